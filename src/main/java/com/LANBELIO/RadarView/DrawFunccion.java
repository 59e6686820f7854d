/*
 * Static helpers that draw vessel symbols and speed vectors on an Android Canvas, and compute
 * great-circle distance and bearing between lon/lat pairs. Each shape is built around the origin,
 * rotated by a direction in tenths of a degree, then offset to the screen centre. The symbol
 * methods return an anchor point that callers pass to drawVector as the vector's start. getBearing
 * builds its result from two getDistance calls and shares that method's range check and -1 result.
 */
package com.LANBELIO.RadarView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;

public class DrawFunccion {
	
	/**
	 * Equatorial radius in metres; a central angle in radians times this gives metres along the
	 * surface.
	 */
	private static final double EARTH_RADIUS = 6378137;

	// direction is given in tenths of a degree
    public static Point drawTriangle(Canvas c,int color, int size, int cx, int cy, int sog, int direction)
    {
   
    	Paint p;
    			
        p = new Paint();
        p.setStrokeWidth(2);
        p.setColor(color);
        p.setStyle(Style.FILL);
        p.setAntiAlias(true);
    	
        // The tip sits at negative y, which points up on the y-down canvas, so direction 0 draws
        // the bow toward the top of the screen.
        Point trangle1 = new Point(0, -size);
        Point trangle2 = new Point(-(size/2), size);
        Point trangle3 = new Point((size/2), size);
        
        // Tenths of a degree to radians: 900 gives pi/2. With y pointing down the rotation below
        // turns clockwise on screen, so at 900 the tip (0,-size) lands at (size,0) and points
        // right.
        double angle = direction / 1800.0 * Math.PI;
        double sinA = Math.sin(angle);
        double cosA = Math.cos(angle);
        trangle1.set((int)(trangle1.x * cosA + trangle1.y * -sinA), (int)(trangle1.x * sinA + trangle1.y * cosA));
        trangle2.set((int)(trangle2.x * cosA + trangle2.y * -sinA), (int)(trangle2.x * sinA + trangle2.y * cosA));
        trangle3.set((int)(trangle3.x * cosA + trangle3.y * -sinA), (int)(trangle3.x * sinA + trangle3.y * cosA));
    
        // The offset comes after rotation so the shape turns about its own centre, not the canvas
        // origin.
        trangle1.offset(cx, cy);
        trangle2.offset(cx, cy);
        trangle3.offset(cx, cy);
        
        Path rad = new Path();
        rad.moveTo(trangle1.x, trangle1.y);
        rad.lineTo(trangle2.x, trangle2.y);
        rad.lineTo(trangle3.x, trangle3.y);
        rad.lineTo(trangle1.x, trangle1.y);
        rad.close();
        c.drawPath(rad, p);
        
        // The same path is stroked in black after the fill, so the outline sits on top.
        p.setStrokeWidth(2);
        p.setColor(Color.BLACK);
        p.setStyle(Style.STROKE);
        c.drawPath(rad, p);
        
        // The rotated tip is returned so the speed vector starts at the bow.
        return trangle1;
    }
    
    public static Point drawPentagon(Canvas c,int color, int size, int cx, int cy, int sog, int direction)
    {
        Paint p = new Paint();
        p.setStrokeWidth(1);
        p.setColor(color);
        p.setStyle(Style.FILL_AND_STROKE);
        p.setAntiAlias(true);
    	
        Point p1 = new Point(0, -size);
        // Integer division sets the shoulder height: with size 9, 4*9/3 is 12 and 12-9 leaves y =
        // -3.
        Point p2 = new Point(-size/2, -(4*size/3-size));
        Point p3 = new Point(size/2, -(4*size/3-size));
        Point p4 = new Point(-size/2, size);
        Point p5 = new Point(size/2, size);
        Point p6 = new Point(0,0);

        double angle = direction / 1800.0 * Math.PI;
        double sinA = Math.sin(angle);
        double cosA = Math.cos(angle);
        p1.set((int)(p1.x * cosA + p1.y * -sinA), (int)(p1.x * sinA + p1.y * cosA));
        p2.set((int)(p2.x * cosA + p2.y * -sinA), (int)(p2.x * sinA + p2.y * cosA));
        p3.set((int)(p3.x * cosA + p3.y * -sinA), (int)(p3.x * sinA + p3.y * cosA));
        p4.set((int)(p4.x * cosA + p4.y * -sinA), (int)(p4.x * sinA + p4.y * cosA));
        p5.set((int)(p5.x * cosA + p5.y * -sinA), (int)(p5.x * sinA + p5.y * cosA));
        p6.set((int)(p6.x * cosA + p6.y * -sinA), (int)(p6.x * sinA + p6.y * cosA));
    
        p1.offset(cx, cy);
        p2.offset(cx, cy);
        p3.offset(cx, cy);
        p4.offset(cx, cy);
        p5.offset(cx, cy);
        p6.offset(cx, cy);

        Path rad = new Path();
        // The outline runs bow, left shoulder, left stern, right stern, right shoulder; close()
        // joins it back to the bow.
        rad.moveTo(p1.x, p1.y);
        rad.lineTo(p2.x, p2.y);
        rad.lineTo(p4.x, p4.y);
        rad.lineTo(p5.x, p5.y);
        rad.lineTo(p3.x, p3.y);
        rad.close();
        c.drawPath(rad, p);
        
        p.setStrokeWidth(2);
        p.setColor(Color.BLACK);
        p.setStyle(Style.STROKE);
        c.drawPath(rad, p);
        
        return p1;
    }
    
    public static void drawVector(Canvas c,int cx,  int cy, int sog, int direction, float vectorLen, boolean bOwnShip, int size)
    {

    	Point p;
    	int l;
    	if( !bOwnShip )
    	{
    		// Length is vectorLen times sog over 10, negated so the line points up before
    		// rotation; vectorLen 20 and sog 55 give l = -110.
    		l = (int) (vectorLen * -sog / 10.0f);			
    		p = new Point(0, l);
    	}
    	else
    	{
			l = (int) (vectorLen * -sog / 10.0f);			
    		// own ship vector is at least as long as the ship symbol
    		if( -l < size )
    		{
    			// With sog 0, l is 0 and becomes -size, so the own-ship line never vanishes.
    			l = -size;
    		}
    		p = new Point(0, l);
    	}
    	
    	double angle = direction / 1800.0 * Math.PI;
        double sinA = Math.sin(angle);
        double cosA = Math.cos(angle);
    	
        p.set((int)(p.x * cosA + p.y * -sinA), (int)(p.x * sinA + p.y * cosA));
        p.offset(cx, cy);

        Paint mLine = new Paint();
        mLine.setColor(Color.BLACK);
        
        // The line is drawn from the given anchor; only the endpoint was rotated and offset.
        c.drawLine(cx,  cy,p.x, p.y, mLine);	        
    }
    
	// great-circle distance in nautical miles, -1 for invalid coordinates
	public static double getDistance(double lon1, double lat1,
			double lon2, double lat2) {  
		// Only the upper bounds are tested, with small margins above 180 and 90.
		if ((lon1 >= 180.05 || lat1  > 90.02) 
					|| lon2 >= 180.05 || lat2  > 90.02) {
			return -1;	
		}
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lon1) - rad(lon2);
		// Haversine formula: s is the central angle in radians between the two points.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2)
				+ Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
		s = s * EARTH_RADIUS * 10000;
		// Four decimal places of metres are kept, then 1852 metres per nautical mile converts the
		// result; one degree of latitude, about 111319 m, gives about 60.1 NM.
		s = Math.round(s) / 10000.0 / 1852;
		return s;
	}
	
	public static double getDistance2(double lon1, double lat1,
			double lon2, double lat2) {  
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lon1) - rad(lon2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2)
				+ Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
		s = s * EARTH_RADIUS * 10000;
		// Math.round returns a long, so dividing by the integer 10000 truncates to whole metres
		// before the 1852.0 division.
		s = Math.round(s) / 10000 / 1852.0;
		return s;
	}
	
	/**
	 * Returns a bearing in degrees from point 1 to point 2, 0 at north and growing clockwise, or
	 * -1 for out-of-range input.
	 */
	public static double getBearing(double lon1, double lat1, double lon2, double lat2) {
		if ((lon1 >= 180.05 || lat1  > 90.02) 
				|| lon2 >= 180.05 || lat2  > 90.02) {
			return -1;	
		}
		
		double dY, dX, brngW,dDir;
		boolean dLonNeg = false;
		if ((lat2 != lat1) || (lon1 != lon2)) {
			// dY is the east-west leg along lat1 and dX the north-south leg along lon1; both come
			// back unsigned, so their signs are set below.
			dY = getDistance(lon1, lat1, lon2, lat1);
			dX = getDistance(lon1, lat1, lon1, lat2);
			if (lat2 - lat1 < 0) {
				dX = -dX;								
			}
			dDir = lon2 - lon1;
			// A longitude gap over 180 crosses the 180th meridian; dY then keeps its sign and the
			// result is mirrored below if lon1 is negative.
			if (Math.abs(dDir) > 180) {
				if (lon1 < 0)
					dLonNeg = true;
			} 
			else
			{
				if (dDir < 0) {
					dY = -dY;
				}
			}
			// 57.3 approximates degrees per radian. Negating atan2 and adding 90 below turns an
			// angle from east into a clockwise angle from north, so due east (dX 0, dY > 0) gives
			// 90.
			brngW = -57.3 * Math.atan2(dX, dY);
		} else {
			// Identical points end up with bearing 0 after the +90 below.
			brngW = -90;
		}
		brngW = brngW + 90;
		if (dLonNeg == true) {
			brngW = 360 - brngW;	
		}
		// A single wrap into range; exactly 360 is left as is.
		if(brngW > 360){
			brngW -= 360;
		} else if(brngW < 0){
			brngW += 360;
		}
		return brngW;
	}
    
	private static double rad(double d){
		return d * Math.PI / 180.0;
	}
	

    /**
     * Draws a gray disc of radius size with a half-radius disc in the given colour, and returns
     * the centre as the vector anchor.
     */
    public static Point drawOwnShip(Canvas c, int color, int size, int cx, int cy, int sog, int direction)
    {
    	Paint p;
    	p = new Paint();
    	p.setStyle(Style.FILL);
    	p.setColor(Color.GRAY);
        c.drawCircle(cx, cy, size, p);
        p.setColor(color);
        c.drawCircle(cx, cy, size/2, p);
        
        Point point = new Point(0, 0);
        
        point.offset(cx, cy);
        
        return point;
    }


}
