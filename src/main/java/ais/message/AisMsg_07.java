/*
 * Decodes a bit-packed acknowledge payload into public fields. The constructor clears the four
 * destination slots and then calls Unpack. Unpack reads a fixed 40-bit header, then up to four
 * 32-bit destination entries, and dump prints every field through Ais_Utility.
 */
package ais.message;

import ais.Ais_Utility;

/**
 * Binary acknowledge message
 */
public class AisMsg_07 
{
	/**
	 * Message ID
	 */
	public int MsgId = 7;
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
	 * Destination ships' IDs
	 */
	public long[] Destination = new long[4];
	/**
	 * Sequence numbers, one per destination
	 */
	public byte[] SequenceNo = new byte[4];
	
	public AisMsg_07(byte[] payload, short bitLen)
	{
		
		// Any slot the payload does not reach keeps this zero, so dump still has a value to print
		// for all four.
		for (int i=0; i< 4; i++)
		{
			Destination[i] = 0;
			SequenceNo[i] = 0;
		}

		Unpack(payload, bitLen);
	}
	
	
	
	public void Unpack(byte[] payload, short bitLen)
	{
		MsgId = (int)Ais_MsgCodec.FieldPick(payload, 0, 6);
		RepeatIndicator = (byte)Ais_MsgCodec.FieldPick(payload, 6, 2);
		MMSI = (int)Ais_MsgCodec.FieldPick(payload, 8, 30);
		spare1 = (byte)Ais_MsgCodec.FieldPick(payload, 38, 2);
		int bit_offset = 40;

		// Each entry spans 32 bits: 30 added in the body plus 2 in the loop step. With bitLen 104,
		// entries start at 40 and 72, and an offset of 104 then ends the loop.
		for (int i = 0; (i < 4) && (bit_offset < bitLen); ++i, bit_offset += 2)
		{
			Destination[i] = Ais_MsgCodec.FieldPick(payload, bit_offset, 30);
			bit_offset += 30;
			SequenceNo[i] = (byte)Ais_MsgCodec.FieldPick(payload, bit_offset, 2);
		}
	}
		
	
	public void dump()
	{
		printf_debug("----------------------------------------\r\n[AIS Msg 07\r\n");
		printf_debug("MsgId = %d\r\n", MsgId);
		printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
		printf_debug("MMSI = %09d\r\n", MMSI);
		for (int i = 0; i < 4; ++i)
		{
			printf_debug("Destination[%d] = %09d\r\n", i, Destination[i]);
			printf_debug("SequenceNo[%d] = %d\r\n", i, SequenceNo[i]);
		}
		
		
	}
	
	private static void printf_debug(String format, Object... args)
    {
        Ais_Utility.printf_debug(format, args);
    }

}
