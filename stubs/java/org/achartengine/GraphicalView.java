// Stand-in for the chart library's chart view: draws a plain line chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

    final XYMultipleSeriesDataset dataset;
    final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        float top = m[0];
        float left = m[1];
        float bottom = getHeight() - m[2];
        float right = getWidth() - m[3];
        paint.setStyle(Paint.Style.FILL);
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        paint.setStrokeWidth(2);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        double yMin = renderer.getYAxisMin();
        double ySpan = renderer.getYAxisMax() - yMin;
        if (ySpan <= 0) {
            ySpan = 1;
        }
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
            int n = series.getItemCount();
            // Each series is scaled to its own X range, and any X axis bounds set on the renderer
            // are ignored, unlike the library, which uses those bounds when they are set; no
            // labels, grid or legend are drawn either.
            double xMin = Double.MAX_VALUE;
            double xMax = -Double.MAX_VALUE;
            for (int i = 0; i < n; i++) {
                xMin = Math.min(xMin, series.getX(i));
                xMax = Math.max(xMax, series.getX(i));
            }
            double xSpan = xMax - xMin;
            paint.setColor(r.getColor());
            float px = 0;
            float py = 0;
            for (int i = 0; i < n; i++) {
                float x = xSpan > 0 ? left + (float) ((series.getX(i) - xMin) / xSpan * (right - left))
                        : (left + right) / 2;
                float y = bottom - (float) ((series.getY(i) - yMin) / ySpan * (bottom - top));
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                if (r.isFillPoints()) {
                    canvas.drawCircle(x, y, renderer.getPointSize(), paint);
                }
                px = x;
                py = y;
            }
        }
    }
}
