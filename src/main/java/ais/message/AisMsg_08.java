/*
 * Decodes a broadcast binary payload. Unpack reads the 40-bit header and copies everything after
 * it into BinaryData. It then reads the DAC and function designator from the first 16 bits of that
 * same copied region, and dump prints them both as fields and as hex bytes.
 */
package ais.message;

import ais.Ais_Utility;

/**
 * Binary Broadcast Message
 */
public class AisMsg_08 
{
	/**
	 * Message ID
	 */
	public int MsgId = 8;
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
	 * Application Designator (DAC)
	 */
	public short DAC;
	/**
	 * Function Designator (FID)
	 */
	public byte FunctionId;
	/**
	 * Binary Data for finer application
	 */
	public byte[] BinaryData;
	/**
	 * Binary Data's length in bit
	 */
	public short BinaryDataBitLen;
	
	
	
	
	public AisMsg_08(byte[] payload, short bitLen)
	{
		Unpack(payload, bitLen);
	}
	
	
	
	public void Unpack(byte[] payload, short bitLen)
	{
		MsgId = (int)Ais_MsgCodec.FieldPick(payload, 0, 6);
        RepeatIndicator = (byte)Ais_MsgCodec.FieldPick(payload, 6, 2);
        MMSI = (int)Ais_MsgCodec.FieldPick(payload, 8, 30);
        spare1 = (byte)Ais_MsgCodec.FieldPick(payload, 38, 2);
        // Bit 40 is the start of byte 5, so the binary part begins on a byte boundary and can be
        // copied whole bytes at a time. A bitLen under 40 gives 0.
        BinaryDataBitLen = (short)Math.max(0, bitLen - 40);
        // Rounds the bit count up to whole bytes and clamps it to what the array holds past byte
        // 5. For example, bitLen 168 gives 128 bits and 16 bytes, which is cut to 11 if the
        // payload has only 16 bytes.
        int byte_num = Math.max(0, Math.min((BinaryDataBitLen + 7) / 8, payload.length - 5));
        BinaryData = new byte[byte_num];
        Ais_MsgCodec.byteCopy(BinaryData, 0, payload, 5, byte_num);
        DAC = (short)Ais_MsgCodec.FieldPick(payload, 40, 10);
        FunctionId = (byte)Ais_MsgCodec.FieldPick(payload, 50, 6);
	}
	
	
	
	public void dump()
	{
		printf_debug("----------------------------------------\r\n[AIS Msg 08]\r\n");
		printf_debug("MsgId = %d\r\n", MsgId);
		printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
		printf_debug("MMSI = %09d\r\n", MMSI);
		printf_debug("DAC = %d\r\n", DAC);
		printf_debug("FunctionId = %d\r\n", FunctionId);
		if (null!=BinaryData)
		{
			printf_debug("Binary Data, %d-bit,  %d-byte (include DAC & Functoin ID)\r\n", BinaryDataBitLen, BinaryData.length);
			for (int i = 0; i < BinaryData.length; ++i)
			{
                printf_debug("0x%02X ", BinaryData[i]);
			}
			printf_debug("\r\n");
		}
		
	}
	
	private static void printf_debug(String format, Object... args)
    {
        Ais_Utility.printf_debug(format, args);
    }

}
