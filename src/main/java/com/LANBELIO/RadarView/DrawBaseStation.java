/*
 * Draws a square bitmap centred on its position, outlined in red when selected, and reports the
 * same square as its collision area.
 */
package com.LANBELIO.RadarView;

import ShipData.ShipData_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawBaseStation extends RadarViewOverlay {
	private Bitmap bmp;
	private ShipData_2 Target;
	private int width; 
	private int height;

	
	public DrawBaseStation(ShipData_2 Target,Bitmap bmp, int posX, int posY, int size) {
		super(Target.GetColor(), 0, posX, posY);
		
		// Scaling happens once, at construction; size is half the resulting side length.
		this.bmp = Bitmap.createScaledBitmap(bmp, size*2, size*2, true);
		this.width = this.bmp.getWidth();
		this.height = this.bmp.getHeight();
		this.Target = Target;
		// posX and posY become the top-left corner: with size 8 the bitmap is 16 px, and a centre
		// at (50, 50) is stored as (42, 42).
		this.posX = this.posX-(width/2);
		this.posY = this.posY-(height/2);
		
	}

	public void draw(Canvas c,Boolean Selected) {
		c.drawBitmap(bmp, posX, posY, null);
		if(Selected){
			Paint paint = new Paint();   
            paint.setColor(Color.RED);  
	        Rect recf = null; 
	        int nWidth = width;
	        paint.setStyle(Paint.Style.STROKE); 
	        // Both sides use width, which matches the bitmap since it was scaled square.
	        recf = new Rect(posX, posY, posX+nWidth, posY+nWidth);
	        c.drawRect(recf,paint);
		}

	}
	
	@Override
	public Rect getCollRect() {
		// get the target collision rectangle
		return new Rect(posX, posY, posX + width, posY + height);
	}

}
