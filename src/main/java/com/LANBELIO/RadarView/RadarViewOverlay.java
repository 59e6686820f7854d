package com.LANBELIO.RadarView;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Base of everything drawn on the radar view: a colour, a size and a centre position that the
 * pan offset moves. Its touch box is size pixels around the position.
 */
public class RadarViewOverlay {
	public int color;
	public int size;
	public int posX;
	public int posY;
	public int width;
	public int height;

	public RadarViewOverlay(int color, int size, int posX, int posY) {
		this.color = color;
		this.size = size;
		this.posX = posX;
		this.posY = posY;
	}

	public void draw(Canvas c) {
	}

	public Rect getCollRect() {
		// The touch box is a square 2*size wide around the position. For example, size 5 at (100,
		// 50) gives (95, 45) to (105, 55).
		return new Rect(posX - size, posY - size, posX + size, posY + size);
	}

	/**
	 * Moves by an offset, not to an absolute position.
	 */
	public void scroll(int x, int y) {
		posX += x;
		posY += y;
	}
}
