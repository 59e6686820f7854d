/*
 * Holds a position both as degree, minute and ten-thousandth-minute parts and as signed totals in
 * ten-thousandths of a minute. The two parser methods fill it from ddmm.mmmm and dddmm.mmmm
 * fields.
 */
package iec61162;

public class I62_Position implements Cloneable{
	
	public long Latitude;
	public long Longitude;
	public byte Lat_Deg;
	public byte Lat_Min;
	public long Lat_MilliMin;
	public char Lat_NS;
	
	public short Lon_Deg;
	public byte Lon_Min;
	public long Lon_MilliMin;
	public char Lon_EW;
	
	public I62_Position(){
		
        // 54600000 is 91 × 60 × 10000 and 108600000 is 181 × 60 × 10000, which matches the
        // defaults Lat_Deg 91 and Lon_Deg 181.
        Latitude = 54600000L;
		Longitude=108600000L;		
		Lat_Deg = 91;
		Lat_Min = 0;
		Lat_MilliMin = 0;
		Lat_NS = 'N';
		
		Lon_Deg = 181;
		Lon_Min = 0;
		Lon_MilliMin = 0;
		Lon_EW = 'E';		
	}
	
	public I62_Position(I62_Position clone){
		
		Latitude = clone.Latitude;
		Longitude = clone.Longitude; 
		
		Lat_Deg = clone.Lat_Deg;
		Lat_Min = clone.Lat_Min;
		Lat_MilliMin = clone.Lat_MilliMin;
		Lat_NS = clone.Lat_NS;
		
		Lon_Deg = clone.Lon_Deg;
		Lon_Min = clone.Lon_Min;
		Lon_MilliMin = clone.Lon_MilliMin;
		Lon_EW = clone.Lon_EW;		
	}
	
	public void parserLatitude(String str, char NS){
		
		String[] parser = str.split("[.]");
		// The minutes are the last two digits before the point, and the degrees are whatever comes
		// before them. A field without '.' makes parser[1] throw.
		int idx = parser[0].length()-2;

		Lat_Deg = (byte)Integer.parseInt(parser[0].substring(0, idx));
		Lat_Min = (byte)Integer.parseInt(parser[0].substring(idx, idx+2));
		
		Lat_MilliMin = Integer.parseInt(parser[1]);
		
		// The fraction is scaled to exactly four digits: longer ones are truncated, shorter ones
		// padded. For "4916.45" with 'N': Deg 49, Min 16, MilliMin 45 becomes 4500, so Latitude =
		// (49*60+16)*10000+4500 = 29564500.
		for(int i=parser[1].length(); i>4; --i){
			
			Lat_MilliMin = Lat_MilliMin/10;
		}
		
		Latitude = Lat_Deg;
		Latitude = Latitude*60 + Lat_Min;
		
		for(int i=parser[1].length(); i<4; ++i){
			
			Lat_MilliMin *= 10;
		}
		Latitude = Latitude*10000 + Lat_MilliMin;
		
		// Any letter other than 'S' is treated as north.
		if(NS == 'S'){
			
			Lat_NS = 'S';
			Latitude = -Latitude;
			
		}else
			Lat_NS = 'N';
	}
	
	public void parserLongitude(String str, char EW){
		
		String[] parser = str.split("[.]");
		int idx = parser[0].length()-2;
		
		// Degrees go into a short because longitudes up to 180 overflow a byte. The scaling
		// matches parserLatitude, and any letter other than 'W' counts as east.
		Lon_Deg = (short)Integer.parseInt(parser[0].substring(0, idx));
		Lon_Min = (byte)Integer.parseInt(parser[0].substring(idx, idx+2));
		
		Lon_MilliMin = Integer.parseInt(parser[1]);
		
		for(int i=parser[1].length(); i>4; --i){
			
			Lon_MilliMin = Lon_MilliMin/10;
		}
				
		Longitude = Lon_Deg;
		Longitude = Longitude*60 + Lon_Min;
		
		for(int i=parser[1].length(); i<4; ++i){
			
			Lon_MilliMin *= 10;
		}
		Longitude = Longitude*10000 + Lon_MilliMin;		
		
		if(EW == 'W'){
			
			Lon_EW = 'W';
			Longitude = -Longitude;
			
		}else
			Lon_EW = 'E';		
	}
	
	public void dump(){
		
		printf_debug("Lat =  %02d %02d.%04d %c\r\n",
				Lat_Deg, Lat_Min, Lat_MilliMin, Lat_NS);
		printf_debug("Lon = %03d %02d.%04d %c\r\n",
				Lon_Deg, Lon_Min, Lon_MilliMin, Lon_EW);		
	}
	
	private static void printf_debug(String fmt, Object... args) {
		I62_Utility.printf_debug(fmt, args);
	}
	
	@Override 
	public Object clone(){
		
		I62_Position o = null;
		
		try{
			
			o = (I62_Position)super.clone();
			
		}catch(CloneNotSupportedException e){
			
			e.printStackTrace();
			
		}
	
		return o;

	}	
}
