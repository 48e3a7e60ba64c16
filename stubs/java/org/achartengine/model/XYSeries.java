// Stand-in for the chart library's series of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Points stay in add order here, whereas the library's series sorts them by x.
 */
public class XYSeries {

    private final String title;
    private final int scaleNumber;
    private final List<Double> xs = new ArrayList<Double>();
    private final List<Double> ys = new ArrayList<Double>();

    public XYSeries(String title, int scaleNumber) {
        this.title = title;
        this.scaleNumber = scaleNumber;
    }

    public void add(double x, double y) {
        xs.add(x);
        ys.add(y);
    }

    public int getItemCount() {
        return xs.size();
    }

    public double getX(int index) {
        return xs.get(index);
    }

    public double getY(int index) {
        return ys.get(index);
    }
}
