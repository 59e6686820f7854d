/*
 * Overlay that draws a square icon centred on a screen position, labels it with the target's name
 * and can outline it. The constructor turns the inherited centre position into the icon's top-left
 * corner, which both draw and getCollRect use.
 */
package com.LANBELIO.RadarView;

import ShipData.ShipData_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import java.util.concurrent.ConcurrentHashMap;

public class DrawSart extends RadarViewOverlay {
	private Bitmap bmp;
	private int width, height;
	
	private ShipData_2 Target;

	public DrawSart(ShipData_2 Target, Bitmap PlayerIcon, ConcurrentHashMap map, int X, int Y, int PlayerSize) {
		super(Target.GetColor(), 0, X, Y);
		// The icon is scaled to a PlayerSize*2 square, so PlayerSize acts as its half-width.
		bmp = Bitmap.createScaledBitmap(PlayerIcon, PlayerSize*2, PlayerSize*2, true);
		this.width = bmp.getWidth();
		this.height = bmp.getHeight();
		this.Target = Target;
		// posX and posY hold the centre given to the super call; subtracting half the bitmap size
		// moves them to the top-left corner.
		this.posX = posX - (width/2);
		this.posY = posY - (height/2);
	}

	public void draw(Canvas c, Boolean b) {
		Rect rect;
		String str;
		
		c.drawBitmap(bmp, posX, posY, null);
		
		
		Paint p = new Paint();
		
		// Status 14 draws the label in red; any other status uses SART_TEST.
		if( Target.NavigationStatus == 14 )
		{
			p.setColor(Color.RED);
			str = Target.Name;
		}		
		else
		{
			p.setColor(RadarColor.SART_TEST);
			str = Target.Name;
		}
	
	    p.setTextSize(20);		
		// The baseline sits 20 px below the icon's bottom edge, matching the 20 px text size.
		c.drawText(str, posX, posY+height+20, p);
		
		if (b) {
			p.setColor(Color.RED);
			int size = this.width;
			p.setStyle(Style.STROKE);
			rect = new Rect(posX, posY, posX + size, posY + size);
			c.drawRect(rect, p);
		}
	}

	public Rect getCollRect(){
		return new Rect(posX, posY, posX + width, posY + height);
	}
}
