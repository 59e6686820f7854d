/*
 * Pairs a field with its data type and bit width; getLong turns an object into a long through its
 * string form, returning 0 for null.
 */
package ais.message;

public class AisMsgFormat {
	public Object Field;
	public Ais_DT DataType;
	public int BitLen;
	
	AisMsgFormat(Object Field, Ais_DT DataType, int BitLen) { 
		this.Field=Field; 
		this.DataType = DataType;
		this.BitLen = BitLen;
	}
	

	public static long getLong(Object obj_x) {
		if(obj_x==null)
			return 0;
		else
			return Long.valueOf(""+obj_x); 
	}
}
