/*
 * Holds the call sign, name, numbers A to D, DTE and source id of a sentence, and moves them
 * between three forms. Decompose reads them from a split field array. getBundle and upDate
 * exchange them with an Android Bundle of strings. compose builds the outgoing sentence text. A
 * value of -1 in a numeric field marks it as unavailable, and compose writes it as an empty field.
 */
package iec61162.formatter;

import android.os.Bundle;

import iec61162.I62_Codec;

public class Fmt_SSD {
    private String CallSign = new String();
    private String Name = new String();
    private short A;
    private short B;
    private byte C;
    private byte D;
    private byte DTE;
    private String SourceID = new String();

    private String ComposedSSD;
    
    public Fmt_SSD() { }

    public Fmt_SSD(String[] ss){ Decompose(ss); }
    
    /**
     * Turns the text "N/A" and any negative number into an empty field, then appends the checksum
     * and CRLF. For example, A=-1 with the other numbers at 5 gives "$AISSD,CS,NM,,5,5,5,5,AI*"
     * before the checksum. The result is also kept in ComposedSSD.
     */
    public String compose() {
    	String str_null = "";
    	String cs = str_null;
    	String sName = str_null;
    	String sA = str_null;
    	String sB = str_null;
    	String sC = str_null;
    	String sD = str_null;
    	String sDTE = str_null;
    	String sChecksum = str_null;
    	
    	if (!"N/A".equals(CallSign)) {
    		cs = CallSign;
    	}
    	
    	if (!"N/A".equals(Name)) {
    		sName = Name;
    	}
    	
    	if (A >= 0) {
    		sA = Short.toString(A);
    	}
    	
    	if (B >= 0) {
    		sB = Short.toString(B);
    	}
    	
    	if (C >= 0) {
    		sC = Short.toString(C);
    	}
    	
    	if (D >= 0) {
    		sD = Short.toString(D);
    	}
    	
    	if (DTE >= 0) {
    		sDTE = Short.toString(DTE);
    	}
    	
		ComposedSSD = String.format("$AISSD,%s,%s,%s,%s,%s,%s,%s,AI*", 
    			cs, sName, sA, sB, sC, sD, sDTE);
		
		// The checksum is computed over the text including the leading '$' and trailing '*', then
		// printed as two upper-case hex digits.
		sChecksum = String.format("%02X", I62_Codec.Calculate_checksum(ComposedSSD.getBytes(), ComposedSSD.length()));
		
		ComposedSSD += sChecksum;
		ComposedSSD += "\r\n";
		
    	return ComposedSSD;
    }
    
	/**
	 * Needs at least nine elements. Empty fields keep their previous values, and out-of-range
	 * numbers wrap on the narrowing casts, so "300" in field 5 becomes 44.
	 */
	public int Decompose(String[] ss){
		
		// field 1
		if (ss[1].length() != 0) {
			CallSign = ss[1];          
		} 
				
		// field 2
		if (ss[2].length() != 0) {
			Name = ss[2];          
		} 
		
		// field 3
		if (ss[3].length() != 0) {
			A = (short)Integer.parseInt(ss[3]);          
		} 
				
		// field 4
		if (ss[4].length() != 0) {
			B = (short)Integer.parseInt(ss[4]);          
		} 
		
		// field 5
		if (ss[5].length() != 0) {
			C = (byte)Integer.parseInt(ss[5]);          
		} 
		
		// field 6
		if (ss[6].length() != 0) {
			D = (byte)Integer.parseInt(ss[6]);          
		} 
		
		// field 7
		if (ss[7].length() != 0) {
			DTE = (byte)Integer.parseInt(ss[7]); 
		} 
		
		// field 8
		if (ss[8].length() != 0) {
			SourceID = ss[8];          
		} 
		
		return 0;
	}
	
	/**
	 * Every number is stored as a decimal string, so an unavailable value appears as "-1". upDate
	 * reads back the same keys.
	 */
	public Bundle getBundle(){
		Bundle b = new Bundle();
	    b.putString("CallSign", CallSign);
	    b.putString("Name", Name);
	    b.putString("A", String.valueOf(A));
	    b.putString("B", String.valueOf(B));
	    b.putString("C", String.valueOf(C));
	    b.putString("D", String.valueOf(D));
	    b.putString("DTE", String.valueOf(DTE));
	    b.putString("SourceID", SourceID);
		return b;
	}
	
	public void upDate(Bundle b) {
		
		String str = new String();
		short sA = -1;
		short sB = -1;
		byte bC = -1;
		byte bD = -1;
		str = b.getString("Name");
		if (str != null && !str.isEmpty()) {
			Name = str;
		} 
		
		str = b.getString("CallSign");
		if (str != null && !str.isEmpty()) {
			CallSign = str;
		} 
		
		str = b.getString("A");
		if (str != null && !str.isEmpty()) {
			// Short.valueOf throws NumberFormatException on non-numeric or out-of-range text.
			// Fields assigned before the throw keep their new values.
			sA = Short.valueOf(str);
			A = sA;
		} 
		
		str = b.getString("B");
		if (str != null && !str.isEmpty()) {
			sB = Short.valueOf(str);
			B = sB;
		} 
		
		str = b.getString("C");
		if (str != null && !str.isEmpty()) {
			bC = Byte.valueOf(str);
			C = bC;
		} 
		
		str = b.getString("D");
		if (str != null && !str.isEmpty()) {
			bD = Byte.valueOf(str);
			D = bD;
		} 
		
		// No dimension given: mark all as unavailable
		if (sA < 0 && sB < 0 && bC < 0 && bD < 0) {
			A = -1;
			B = -1;
			C = -1;
			D = -1;
		}
		
		str = b.getString("DTE");
		// A missing or empty DTE key resets DTE to -1, whereas the other fields keep their value
		// in that case.
		if (str != null && !str.isEmpty()) {
			DTE = Byte.valueOf(str);
		} else {
			DTE = -1;
		}
	}
	
}
