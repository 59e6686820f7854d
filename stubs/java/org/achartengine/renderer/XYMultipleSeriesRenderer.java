/*
 * Stand-in for the charting library GpsDetailsActivity uses, which no reachable registry serves.
 * Written from that page's calls alone; only the members it calls are here.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Settings of a whole chart: series colours, axis range, labels, text sizes and colours. */
public class XYMultipleSeriesRenderer {
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    public float labelsTextSize = 10;
    public float legendTextSize = 12;
    public double xMin;
    public double xMax;
    public double barSpacing;
    /**
     * BarChart never reads this, unlike AChartEngine, which uses it as the approximate number of x
     * labels.
     */
    public int xLabels = 5;
    public Paint.Align yLabelsAlign = Paint.Align.CENTER;
    public int backgroundColor;
    public boolean applyBackgroundColor;
    public int marginsColor;

    public void addSeriesRenderer(XYSeriesRenderer r) { seriesRenderers.add(r); }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public void setLegendTextSize(float size) { legendTextSize = size; }
    public void setXAxisMin(double min) { xMin = min; }
    public void setXAxisMax(double max) { xMax = max; }
    public void setBarSpacing(double spacing) { barSpacing = spacing; }
    public void setXLabels(int count) { xLabels = count; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public void setMarginsColor(int color) { marginsColor = color; }
}
