/*
 * Stand-in for the charting library GpsDetailsActivity uses, which no reachable registry serves.
 * Written from that page's calls alone; only the members it calls are here.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of one chart, in the order they were added. */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public List<XYSeries> getSeries() {
        return series;
    }
}
