/*
 * Overlay that draws one vessel with a speed vector and an optional name: a target as a rotated
 * triangle, the own ship as a disc. The constructor reads the vector time and scale from the
 * shared settings map. It turns course, speed and heading into a screen direction in tenths of a
 * degree relative to the display heading. draw passes the symbol's anchor point into
 * DrawFunccion.drawVector.
 */
package com.LANBELIO.RadarView;

import ShipData.ShipData_2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.concurrent.ConcurrentHashMap;

public class DrawShip extends RadarViewOverlay {
	
	private int Sog;
	private int Cog;
	private int vectorTime;
	private float scaleNm;
	private int cDistPixel;
	private boolean bOwnShip;
	private int Heading;
	private int rotation;
	private ShipData_2 Target;
	private int direction;
	private boolean ShowShipName;
	
	public DrawShip(ShipData_2 Target,ConcurrentHashMap map,int cx, int cy, double heading,int cDistPixel, int size, boolean bOwnShip, boolean ShowShipName) {
		super(Target.GetColor(), size, cx, cy);
		// Both keys must be present with these boxed types, or the unboxing throws.
		vectorTime  = (Integer) map.get("AheadTime");
		scaleNm  = (Float) map.get("ScaleNm");
		
		this.cDistPixel = (int) (cDistPixel);
		this.bOwnShip = bOwnShip;
		this.Cog = Target.GetCOG();
		// Course is in tenths of a degree; one subtraction folds values from 3600 up to 7199 back
		// into range.
		if( Cog >= 3600 )
		{
			Cog = Cog - 3600;			
		}
		
		this.Sog = Target.GetSOG();
		// 1023 means speed not available
		if( Sog == 1023 )
		{
			this.Sog = 0;			
		}
		
		Heading = Target.GetTrueHeading();
		
		// The display heading in degrees becomes negative tenths, so adding it rotates courses
		// into the display frame; heading 30 gives -300.
		this.rotation =(int) ((-heading) * 10);
			
		// A true heading from 0 to 359 degrees is used when present, otherwise course. Heading 30
		// with true heading 10 gives (10-30)*10 = -200, wrapped below to 3400.
		if( Heading >= 0 && Heading < 360 )
		{
			this.direction = (int) ((Heading-heading)*10);
		}
		else
		{
			direction = (int) (Cog + rotation);								
		}

		if( direction < 0 )
		{
			direction = direction + 3600;
		}
		else if( direction >= 3600 )
		{
			direction = direction - 3600;
		}
		this.Target = Target;
		this.ShowShipName = ShowShipName;
	}

	public void draw(Canvas c, Boolean b) {
		Rect rect;
		Point j = null;

		Paint p = new Paint();
		if (!bOwnShip) {
			j = DrawFunccion.drawTriangle(c, color, size, posX, posY, Sog, direction);
		} else {
			j = DrawFunccion.drawOwnShip(c, color, size, posX, posY, Sog, direction);
		}
			
		// Pixels per nautical mile times vector time in hours: AheadTime 6, cDistPixel 100 and
		// ScaleNm 2 give 0.1 * 50 = 5, so Sog 120 draws 5*120/10 = 60 px.
		float vectorLen = (float)vectorTime/60.0f * (cDistPixel/scaleNm);
		
		// The vector follows course, not heading, from the bow tip for targets or the centre for
		// the own ship; the sum is left unwrapped because sin and cos accept any angle.
		DrawFunccion.drawVector(c, j.x, j.y, Sog, Cog+ (int)rotation, vectorLen, bOwnShip, size);
			if (b) {
				p.setColor(Color.RED);
				int size = this.width;
				p.setStyle(Style.STROKE);
				// The highlight box spans size on each side of the centre.
				rect = new Rect(posX-this.size, posY-this.size, posX + this.size, posY + this.size);
				c.drawRect(rect, p);
			}

			// Names that are blank after trimming are not drawn.
			if( !"".equals(Target.Name.trim()) 
					&& ShowShipName
			)
			{
				int TextSize = size + 10;
				p.setColor(Color.BLACK);
		    	p.setTextSize(TextSize);	
				c.drawText(Target.Name, posX, posY + height + TextSize, p);	
			}
	}
	
	/**
	 * Same symbol and vector as draw(Canvas, Boolean), without the highlight box or name.
	 */
	public void draw(Canvas c) {
		Point j = null;

		if (!bOwnShip) {
			j = DrawFunccion.drawTriangle(c, color, size, posX, posY, Sog, direction);
		} else {
			j = DrawFunccion.drawOwnShip(c, color, size, posX, posY, Sog, direction);
		}
			
		float vectorLen = (float)vectorTime/60.0f * (cDistPixel/scaleNm);
		
		DrawFunccion.drawVector(c, j.x, j.y, Sog, Cog+ (int)rotation, vectorLen, bOwnShip, size);
	}
	
	/**
	 * Replaces the direction computed in the constructor; the vector still uses course.
	 */
	public void setDirection(int direction){
		this.direction = direction;
	}
	
		
}
