package iec61162;

public class I62_Codec {
	
    public static int Calculate_checksum(byte[] buf, int size){
        // The checksum is calculated by XORing each byte of the sentence between,
    	// but not including, the $ or ! and the *. 
    	// A hexadecimal checksum is represented by a * followed by two hexadecimal 
    	// digits representing the 8 bits of the checksum, with the MSB first.
    	int start = 1;
    	
        // Starts from the byte after the delimiter, so buf must hold at least two bytes and index
        // 0 is the $ or !.
        int chk = buf[start];
        // size bounds the scan when no '*' is present; the result is always within 0 to 255.
        for(int i=start+1; i<size; i++){
        	
            if( buf[i] == '*' )
            	break;
            chk ^= buf[i];
            chk &= 0xFF;
        }
        
        return chk;        
    }
    
    public static void appendChecksum(byte[] buf, int size){

    	int len = size;
    	int chk = 0;
    	
    	
    	// buf must have room for three bytes past size: a possible '*' plus two hex digits.
    	if(buf[size-1] != '*'){
    		
    		buf[size] = '*';
    		++len;
        }
    	
    	chk = Calculate_checksum(buf, len);
    	
    	// Upper-case two-digit hex, for example 10 becomes "0A".
    	String str = String.format("%02X", chk);

    	buf[len] = (byte) str.charAt(0);
    	buf[len+1] = (byte) str.charAt(1);
    }	

    public static String appendChecksum(String str){
    	    	
		if(str.charAt(str.length()-1) != '*'){
			
			str = str + "*";
        } 
		
		// Two extra bytes hold the checksum digits after the '*' that was already appended to str.
		byte[] buf = new byte[str.length() + 2];
		
		System.arraycopy(str.getBytes(), 0, buf, 0, str.length());
		
		appendChecksum(buf, str.length());
		
		return new String(buf);
    }
    
}
