// Stand-in for the chart library's point shapes.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
