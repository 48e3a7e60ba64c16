// Stand-in for the chart library's per-series style.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * The point style is stored but, unlike the library, has no getter.
 */
public class XYSeriesRenderer {

    private int color = Color.BLUE;
    private PointStyle pointStyle = PointStyle.CIRCLE;
    private boolean fillPoints;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }
}
