/*
 * Decodes an addressed safety-related payload. The constructor calls Unpack, which reads the
 * 72-bit addressing header at fixed offsets and passes the rest to Ais_MsgCodec.getString as text.
 * dump prints the decoded fields.
 */
package ais.message;

import ais.Ais_Utility;

/**
 * Addressed Safety-Related Message
 */
public class AisMsg_12 
{
	/**
	 * Message ID
	 */
	public int MsgId = 12;
	/**
	 * Repeat Indicator
	 */
	public byte RepeatIndicator = 0;
	/**
	 * MMSI, source ship
	 */
	public int MMSI = 0;
	/**
	 * Sequence Number
	 */
	public byte SequenceNo;
	
	/**
	 * Destination ship's MMSI
	 */
	public long DestinationId;
	
	/**
	 * Retransmit Flag
	 */
	public byte RetransmitFlag;
	/**
	 * spare
	 */
	public byte spare1;
	/**
	 * Text string
	 */
	public String Text = new String();
	
	public AisMsg_12(byte[] payload, short bitLen)
	{
		Unpack(payload, bitLen);
	}
	
	/**
	 * Unpack the message
	 * @param payload
	 * @param bitLen : number of valid bit in payload
	 */
	public void Unpack(byte[] payload, short bitLen)
	{
		MsgId = (int)Ais_MsgCodec.FieldPick(payload, 0, 6);
        RepeatIndicator = (byte)Ais_MsgCodec.FieldPick(payload, 6, 2);
        MMSI = (int)Ais_MsgCodec.FieldPick(payload, 8, 30);
        // The sequence number, destination, retransmit flag and spare fill bits 38 through 71.
        // That leaves the text to start at bit 72, which falls on a byte boundary.
        SequenceNo = (byte)Ais_MsgCodec.FieldPick(payload, 38, 2);
        DestinationId = (long)Ais_MsgCodec.FieldPick(payload, 40, 30);
        RetransmitFlag = (byte)Ais_MsgCodec.FieldPick(payload, 70, 1);
        spare1 = (byte)Ais_MsgCodec.FieldPick(payload, 71, 1);
        // Text is decoded from bit 72, the first bit after the header, with the payload's count of
        // valid bits passed alongside it.
        Text = Ais_MsgCodec.getString(payload, bitLen, 72, 0);
	}
	
	
	
	public void dump()
	{

		printf_debug("----------------------------------------\r\n[AIS Msg 12]\r\n");
		printf_debug("MsgId = %d\r\n", MsgId);
		printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
		printf_debug("MMSI = %09d\r\n", MMSI);
		// spare1 is decoded but not printed, so dump shows only the header fields that carry
		// values plus the text.
		printf_debug("SequenceNo = %d\r\n", SequenceNo);
		printf_debug("DestinationId = %09d\r\n", DestinationId);
		printf_debug("RetransmitFlag = %d\r\n", RetransmitFlag);
		printf_debug("Text = %s\r\n", Text);
		
	}
	
	private static void printf_debug(String format, Object... args)
    {
        Ais_Utility.printf_debug(format, args);
    }

}
