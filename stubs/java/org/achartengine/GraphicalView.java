/*
 * Stand-in for the charting library GpsDetailsActivity uses, which no reachable registry serves.
 * Written from that page's calls alone; only the members it calls are here.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.BarChart;

/** A view that draws one chart over its whole area. */
public class GraphicalView extends View {
    private final BarChart chart;

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }
}
