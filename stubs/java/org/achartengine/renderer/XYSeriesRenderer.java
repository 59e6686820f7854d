/*
 * Stand-in for the charting library GpsDetailsActivity uses, which no reachable registry serves.
 * Written from that page's calls alone; only the members it calls are here.
 */
package org.achartengine.renderer;

/** How one series is drawn: its colour. */
public class XYSeriesRenderer {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
