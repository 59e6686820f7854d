/*
 * Stand-in for the charting library GpsDetailsActivity uses, which no reachable registry serves.
 * Written from that page's calls alone; only the members it calls are here.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds chart views. */
public class ChartFactory {
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        // Unlike AChartEngine, which throws when dataset and renderer differ in series count, no
        // check is made here.
        return new GraphicalView(context, new BarChart(dataset, renderer, type));
    }
}
