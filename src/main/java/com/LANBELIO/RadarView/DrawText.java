package com.LANBELIO.RadarView;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A line of text on the radar view, with its baseline at the position; centred on it when
 * setCenter(true).
 */
public class DrawText extends RadarViewOverlay {
	private String text;
	private boolean center = false;

	public DrawText(int color, int textSize, int posX, int posY, String text) {
		super(color, textSize, posX, posY);
		this.text = text;
	}

	public void setCenter(boolean center) {
		this.center = center;
	}

	@Override
	public void draw(Canvas c) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setTextSize(size);
		// With CENTER the middle of the text is at posX, and with LEFT the text starts there. The
		// baseline is at posY either way.
		paint.setTextAlign(center ? Paint.Align.CENTER : Paint.Align.LEFT);
		c.drawText(text, posX, posY, paint);
	}
}
