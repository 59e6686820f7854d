/*
 * Stand-in for the charting library GpsDetailsActivity uses, which no reachable registry serves.
 * Written from that page's calls alone; only the members it calls are here.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * Bar chart. STACKED puts the bars of all series at one x on top of each other, in series order,
 * each in its renderer's colour.
 */
public class BarChart {
    public enum Type { DEFAULT, STACKED }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Type type;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.type = type;
    }

    public void draw(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawColor(renderer.marginsColor);
        float left = renderer.labelsTextSize * 3, right = width - renderer.labelsTextSize;
        float top = renderer.legendTextSize * 2, bottom = height - renderer.labelsTextSize * 2;
        if (renderer.applyBackgroundColor) {
            paint.setColor(renderer.backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double yMax = 1;
        for (XYSeries s : dataset.getSeries()) {
            for (int i = 0; i < s.getItemCount(); i++) {
                yMax = Math.max(yMax, type == Type.STACKED ? stackTop(s, s.getX(i)) : s.getY(i));
            }
        }
        double xRange = renderer.xMax - renderer.xMin;
        if (xRange <= 0) {
            return;
        }
        float unit = (float) ((right - left) / xRange);
        float barWidth = (float) (unit / (1 + renderer.barSpacing));
        float yScale = (float) ((bottom - top) / yMax);
        int n = dataset.getSeries().size();
        for (int k = 0; k < n; k++) {
            XYSeries s = dataset.getSeries().get(k);
            paint.setColor(renderer.seriesRenderers.get(k).getColor());
            for (int i = 0; i < s.getItemCount(); i++) {
                double x = s.getX(i);
                float cx = left + (float) (x - renderer.xMin) * unit;
                float w = type == Type.STACKED ? barWidth : barWidth / n;
                float x0 = type == Type.STACKED ? cx - w / 2 : cx - barWidth / 2 + k * w;
                double base = type == Type.STACKED ? stackTop(s, x) - s.getY(i) : 0;
                canvas.drawRect(x0, bottom - (float) (base + s.getY(i)) * yScale, x0 + w,
                        bottom - (float) base * yScale, paint);
            }
        }
        paint.setColor(Color.LTGRAY);
        paint.setTextSize(renderer.labelsTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
            float cx = left + (float) (label.getKey() - renderer.xMin) * unit;
            canvas.drawText(label.getValue(), cx, bottom + renderer.labelsTextSize * 1.5f, paint);
        }
        paint.setTextAlign(renderer.yLabelsAlign);
        canvas.drawText("0", left - 2, bottom, paint);
        // Only two y labels are drawn, 0 and the top value cut to an integer, whereas AChartEngine
        // places several numeric labels along the y axis.
        canvas.drawText(String.valueOf((int) yMax), left - 2, top + renderer.labelsTextSize, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(renderer.legendTextSize);
        float lx = left;
        for (int k = 0; k < n; k++) {
            paint.setColor(renderer.seriesRenderers.get(k).getColor());
            canvas.drawRect(lx, top - renderer.legendTextSize * 1.5f, lx + renderer.legendTextSize,
                    top - renderer.legendTextSize * 0.5f, paint);
            String title = dataset.getSeries().get(k).getTitle();
            canvas.drawText(title, lx + renderer.legendTextSize * 1.5f, top - renderer.legendTextSize * 0.5f, paint);
            lx += paint.measureText(title) + renderer.legendTextSize * 3;
        }
    }

    /** The sum of the y values at x of the given series and the series before it. */
    private double stackTop(XYSeries upTo, double x) {
        double sum = 0;
        for (XYSeries s : dataset.getSeries()) {
            for (int i = 0; i < s.getItemCount(); i++) {
                if (s.getX(i) == x) {
                    sum += s.getY(i);
                }
            }
            if (s == upTo) {
                break;
            }
        }
        return sum;
    }
}
