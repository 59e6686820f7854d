/*
 * Draws a bitmap rescaled on every draw call, in a shape picked by the type given at construction.
 * Its top-left corner sits size pixels left of and above posX, posY.
 */
package com.LANBELIO.RadarView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class DrawBitmap extends RadarViewOverlay {
	private Bitmap bmp;
	private int type = 0;
	private float Rotate = 0;
	
	public DrawBitmap(int color, Bitmap bmp, int size, int posX, int posY, int Type) {
		super(color, size, posX, posY);
		
		this.bmp = bmp;
		this.type = Type;
	}

	@Override
	public void draw(Canvas c) {

		// Type 1 is 2*size wide and size tall, so it sits wholly above the point; type 2 is 3*size
		// wide and extends 2*size to the right of the point.
		if(type==1){
			Bitmap bitmapOrg = Bitmap.createScaledBitmap(bmp, size*2, size, true);
			c.drawBitmap(bitmapOrg, posX - size, posY - size , null);
		}
		else if(type==2){
			Bitmap bitmapOrg = Bitmap.createScaledBitmap(bmp, size*3, size, true);
			c.drawBitmap(bitmapOrg, posX - size, posY - size , null);
		}
		else if(type==3){
			// preRotate turns the bitmap about its own centre before postTranslate moves it, so
			// the image spins in place around posX, posY. Rotate is in degrees.
			Matrix matrix = new Matrix();
			Bitmap bitmapOrg = Bitmap.createScaledBitmap(bmp, size*2, size*2, false);
			matrix.preRotate(Rotate, bitmapOrg.getWidth()/2, bitmapOrg.getHeight()/2);	
			matrix.postTranslate(posX - size,posY - size);
			c.drawBitmap(bitmapOrg,matrix,null);

		}
		else{
			// Any other type draws a 2*size square centred on the point.
			Bitmap bitmapOrg = Bitmap.createScaledBitmap(bmp, size*2, size*2, true);
			c.drawBitmap(bitmapOrg, posX - size, posY - size , null);
		}
	}
	
	public void UpbateRotateAngle(float Angle){
		Rotate = Angle;
	}

}
