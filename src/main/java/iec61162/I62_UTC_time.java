/*
 * Holds a UTC time of day parsed from an hhmmss[.fraction] field. The defaults 24:60:60 lie
 * outside any valid time.
 */
package iec61162;

public class I62_UTC_time implements Cloneable{

	public byte Hour;
	public byte Minute;
	public byte Second;
	public short MilliSecond;
	
	public I62_UTC_time(){
	
		Hour = 24;
		Minute = 60;
		Second = 60;
		MilliSecond = 0;
	}
	
	public I62_UTC_time(I62_UTC_time clone){
		
		Hour = clone.Hour;
		Minute = clone.Minute;
		Second = clone.Second;
		MilliSecond = clone.MilliSecond;
		
	}
	
	public void parser(String str){
		
		Hour = (byte) Integer.parseInt(str.substring(0, 2));
		Minute = (byte) Integer.parseInt(str.substring(2, 4));
		Second = (byte) Integer.parseInt(str.substring(4, 6));

		// The fraction starts after the '.' at index 6 and is read as a plain integer of its
		// digits. So "123519.25" gives 25 but "123519.250" gives 250, and shorter inputs keep
		// MilliSecond unchanged.
		if(8<=str.length())
			MilliSecond = (short) Integer.parseInt(str.substring(7, str.length()));
		
	}
	
	public void dump(){
		
		printf_debug("Hour = %d\r\n", Hour);
		printf_debug("Minute = %d\r\n", Minute);
		printf_debug("Second = %d\r\n", Second);
		printf_debug("MilliSecond = %d\r\n", MilliSecond);
	}
	
	private static void printf_debug(String fmt, Object... args) {
		I62_Utility.printf_debug(fmt, args);
	}
	
	@Override 
	public Object clone(){
		
		I62_UTC_time o = null;
		
		try{
			
			o = (I62_UTC_time)super.clone();
			
		}catch(CloneNotSupportedException e){
			
			e.printStackTrace();
			
		}
	
		return o;

	}
	
}
