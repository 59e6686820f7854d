/*
 * Decodes a broadcast safety payload. Unpack reads the 40-bit header with Ais_MsgCodec.FieldPick,
 * then decodes the rest as text through getString, and dump prints the result.
 */
package ais.message;

import ais.Ais_Utility;

/**
 * Safety Message
 */
public class AisMsg_14 
{
	/**
	 * Message ID
	 */
	public int MsgId = 14;
	/**
	 * Repeat Indicator
	 */
	public byte RepeatIndicator = 0;
	/**
	 * MMSI, source ship
	 */
	public int MMSI = 0;
	/**
	 * spare
	 */
	public byte spare1;
	/**
	 * Text string
	 */
	public String Text = new String();
	
	public AisMsg_14(byte[] payload, short bitLen)
	{
		Unpack(payload, bitLen);
	}
	
	
	
	public void Unpack(byte[] payload, short bitLen)
	{
		MsgId = (int)Ais_MsgCodec.FieldPick(payload, 0, 6);
		RepeatIndicator = (byte)Ais_MsgCodec.FieldPick(payload, 6, 2);
		MMSI = (int)Ais_MsgCodec.FieldPick(payload, 8, 30);
		spare1 = (byte)Ais_MsgCodec.FieldPick(payload, 38, 2);
		// With no destination field, the text begins at bit 40, which is 32 bits earlier than in
		// the addressed safety message. bitLen is handed on with it.
		Text = Ais_MsgCodec.getString(payload, bitLen, 40, 0);
				
	}
	
	
	public void dump()
	{
		printf_debug("----------------------------------------\r\n[AIS Msg 14]\r\n");
		printf_debug("MsgId = %d\r\n", MsgId);
		printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
		printf_debug("MMSI = %09d\r\n", MMSI);
		printf_debug("Text = %s\r\n", Text);
	}
	
	private static void printf_debug(String format, Object... args)
    {
        Ais_Utility.printf_debug(format, args);
    }
}
