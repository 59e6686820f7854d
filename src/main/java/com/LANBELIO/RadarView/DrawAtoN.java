/*
 * Holds one scaled, square bitmap centred on a given point and draws it, adding a red outline when
 * selected. The collision rectangle is the bitmap's bounds.
 */
package com.LANBELIO.RadarView;

import ShipData.ShipData_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawAtoN extends RadarViewOverlay {
	private Bitmap bmp;
	private ShipData_2 Target;
	private int width; 
	private int height;

	
	public DrawAtoN(ShipData_2 Target,Bitmap bmp, int posX, int posY, int size) {
		super(Target.GetColor(), 0, posX, posY);
		
		// Scaled once here to a 2*size square, not on each draw.
		this.bmp = Bitmap.createScaledBitmap(bmp, size*2, size*2, true);
		this.width = this.bmp.getWidth();
		this.height = this.bmp.getHeight();
		this.Target = Target;
		// Moves the stored position from the centre to the top-left corner; size 10 and posX 100
		// give a 20 px bitmap at x 90.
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
	        // Width serves for both sides, which holds because the bitmap is square.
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
