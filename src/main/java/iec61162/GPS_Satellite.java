/*
 * Holds one satellite's ID, elevation, azimuth and SNR. The constructor sets elevation 91, azimuth
 * 360 and SNR 100, which lie outside the usual ranges, and clone makes a copy field by field.
 */
package iec61162;

public class GPS_Satellite implements Cloneable{

	public byte ID;
	public byte Elevation;
	public short Azimuth;
	public byte SNR;
	
	public GPS_Satellite(){
	
		ID = 0;
		Elevation = 91;
		Azimuth =360;
		SNR = 100;
	}
	
	public void dump(){
		
		printf_debug("%02d,%02d,%03d,%02d\r\n", ID, Elevation, Azimuth, SNR);
		
	}
	
	private static void printf_debug(String fmt, Object... args) {
		I62_Utility.printf_debug(fmt, args);
	}
	
	@Override 
	public Object clone(){
		
		GPS_Satellite o = null;
		
		try{
			
			o = (GPS_Satellite)super.clone();
			
		}catch(CloneNotSupportedException e){
			
			e.printStackTrace();
			
		}
	
		return o;
		
	}
}
