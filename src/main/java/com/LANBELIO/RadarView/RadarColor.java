/*
 * Colour constants grouped by name prefix, each packed as 0xAARRGGBB in the int form that
 * Android's Paint and Canvas take. Most are fully opaque.
 */
package com.LANBELIO.RadarView;

public class RadarColor {

	
	public static final int TargetList_WhiteBar		= 0xffffffff;
	public static final int TargetList_GrayBar		= 0xFFE6E6E6;
	
	public static final int CircleNum				= 0xFFFAF9F8;
	/**
	 * CircleNum and Circle share one value, as do ShipOwn and Black, and the three satellite
	 * system colours.
	 */
	public static final int Circle					= 0xFFFAF9F8;
	public static final int ShipOther				= 0xFFFF7F24;
	public static final int ShipOwn					= 0xFF000000;
	public static final int ShipSelect				= 0xFF00FF00;
	public static final int RadarView_Sea 			= 0xFF86C0E9;
	public static final int BackGroundD				= 0xFF5175A1;
	public static final int BackGroundL				= 0xFF2489F0;
	public static final int ZoomTouch				= 0xFFFFFFFF;
	/**
	 * Alpha 0x66 is 102 of 255, about 40% opacity, against the opaque ZoomTouch.
	 */
	public static final int ZoomNonTouch			= 0x66FFFFFF;
	
	public static final int SART_TEST				= 0xFF2E8B57;
	
	public static final int GpsSatellite_BlackGround1	= 0xFF000000;
	public static final int GpsSatellite_BlackGround2	= 0xFF101010;
	
	public static final int GpsSatellite_WAAS		= 0xFF00FF00;
	public static final int GpsSatellite_GLONASS	= 0xFF00FF00;
	public static final int GpsSatellite_GPS		= 0xFF00FF00;		
	public static final int GpsSatellite_NA			= 0xFF4169E1;
	
	
	
	public static final int Black					= 0xFF000000;
	
}
