/*
 * Holds a calendar date parsed from a DDMMYY field; the copy constructor and clone both copy it
 * field by field.
 */
package iec61162;

public class I62_Date implements Cloneable{

	public short Year;
	public byte Month;
	public byte Day;
	
	public I62_Date(){
		
		Year = 0;
		Month = 0;
		Day = 0;
	}

	public I62_Date(I62_Date clone){
		
		Year = clone.Year;
		Month = clone.Month;
		Day = clone.Day;
	}
    
	public void parser(String str){
		
		Day = (byte)Integer.parseInt(str.substring(0, 2));
		Month = (byte)Integer.parseInt(str.substring(2, 4));
		// Two-digit years map into 2000 to 2099, so YY of 05 gives Year 2005. An input shorter
		// than six characters throws StringIndexOutOfBoundsException.
		Year = (short)Integer.parseInt(str.substring(4, 6));		
		Year += 2000 ;
	}
	
	public void dump(){
		
		printf_debug("Year = %d\r\n", Year);
		printf_debug("Month = %d\r\n", Month);
		printf_debug("Day = %d\r\n", Day);
	}
	
	private static void printf_debug(String fmt, Object... args) {
		I62_Utility.printf_debug(fmt, args);
	}
	
	@Override 
	public Object clone(){
		
		I62_Date o = null;
		
		try{
			
			o = (I62_Date)super.clone();
			
		}catch(CloneNotSupportedException e){
			
			e.printStackTrace();
			
		}
	
		return o;

	}
}
