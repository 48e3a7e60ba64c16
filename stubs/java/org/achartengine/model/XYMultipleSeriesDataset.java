// Stand-in for the chart library's list of series.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps series in insertion order; indexes go straight to the list.
 */
public class XYMultipleSeriesDataset {

    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }

    public int getSeriesCount() {
        return series.size();
    }
}
