/*
 * Decodes a UTC/date response payload into public fields. The constructor hands the bytes to
 * Unpack, which reads each field at a fixed bit offset with Ais_MsgCodec.FieldPick. dump prints
 * the result and ends with the embedded SOTDMA state's own dump. No selector bit is read, so the
 * trailing communication state is always parsed as SOTDMA.
 */
package ais.message;

import ais.Ais_Utility;

/**
 * UTC/Date Response Message
 */
public class AisMsg_11 
{
	/**
	 * Message ID
	 */
	public int MsgId = 11;
	/**
	 * Repeat Indicator
	 */
	public byte RepeatIndicator;
	/**
	 * MMSI, source ship
	 */
	public int MMSI;
	/**
	 * UTC Year 
	 */
	public short UTC_Year;
	/**
	 * UTC Month
	 */
	public byte UTC_Month;
	/**
	 * UTC Day
	 */
	public byte UTC_Day;
	/**
	 * UTC Hour
	 */ 
	public byte UTC_Hour;
	/**
	 * UTC Minute
	 */
	public byte UTC_Minute;
	/**
	 * UTC Second
	 */
	public byte UTC_Second;
	/**
	 * Position Accuracy Flag
	 */
	public byte PositionAccuracy;
	/**
	 * Longitude in 1/10000 minute
	 */
	public long Longitude;
	/**
	 * Latitude in 1/10000 minute
	 */
	public long Latitude;
	/**
	 * EPFS Type
	 */
	public byte EPFS_Type;
	/**
	 * spare
	 */
	public byte spare1;
	/**
	 * Logn Range Control flag
	 */
	public byte LongRange_ctrl;
	/**
	 * RAIMflag 
	 */
	public byte RAIMflag;
	/**
	 * SOTDMA communication state
	 */
	public CommState_SOTDMA CommState_SoTdma = new CommState_SOTDMA();

	/**
	 * Constructor
	 * @param payload
	 * @param bitLen
	 */
	public AisMsg_11(byte[] payload, short bitLen)
	{
		Unpack(payload, bitLen);
	}
	
	/**
	 *  Unpack the binary message
	 * @param payload
	 * @param bitLen: number of valid bit in payload
	 */
	public void Unpack(byte[] payload, short bitLen)
	{
		// Fields are packed back to back, each offset being the previous offset plus its width.
		// For example, the year starts at 38 and takes 14 bits, ending at 52 where the month
		// begins. Moving or resizing one field means shifting every field after it.
		MsgId = (int)Ais_MsgCodec.FieldPick(payload, 0, 6);
        RepeatIndicator = (byte)Ais_MsgCodec.FieldPick(payload, 6, 2);
        MMSI = (int)Ais_MsgCodec.FieldPick(payload, 8, 30);
        UTC_Year = (short)Ais_MsgCodec.FieldPick(payload, 38, 14);
        UTC_Month = (byte)Ais_MsgCodec.FieldPick(payload, 52, 4);
        UTC_Day = (byte)Ais_MsgCodec.FieldPick(payload, 56, 5);
        UTC_Hour = (byte)Ais_MsgCodec.FieldPick(payload, 61, 5);
        UTC_Minute = (byte)Ais_MsgCodec.FieldPick(payload, 66, 6);
        UTC_Second = (byte)Ais_MsgCodec.FieldPick(payload, 72, 6);
        PositionAccuracy = (byte)Ais_MsgCodec.FieldPick(payload, 78, 1);
        // Longitude occupies bits 79 to 106 and latitude bits 107 to 133, so the EPFS type starts
        // at bit 134.
        Longitude = (long)Ais_MsgCodec.FieldPick(payload, 79, 28);
        Latitude = (long)Ais_MsgCodec.FieldPick(payload, 107, 27);
        EPFS_Type = (byte)Ais_MsgCodec.FieldPick(payload, 134, 4);
        // The long range flag at bit 138 comes before the 9-bit spare at 139. These reads follow
        // bit order rather than the order of the field declarations, and their offsets do not
        // overlap.
        LongRange_ctrl = (byte)Ais_MsgCodec.FieldPick(payload, 138, 1);
        spare1 = (byte)Ais_MsgCodec.FieldPick(payload, 139, 9);
        RAIMflag = (byte)Ais_MsgCodec.FieldPick(payload, 148, 1);
        
        // The last 19 bits, 149 to 167, fill the SOTDMA state: 2 sync bits, 3 timeout bits and a
        // 14-bit sub message. That makes the whole layout 168 bits long.
        CommState_SoTdma.SyncState = (byte)Ais_MsgCodec.FieldPick(payload, 149, 2);
        CommState_SoTdma.TimeOut = (byte )Ais_MsgCodec.FieldPick(payload, 151, 3);
        CommState_SoTdma.SubMessage = (short)Ais_MsgCodec.FieldPick(payload, 154, 14);
	}
	
    /**
    * Dump the message to the debug output
    */
	public void dump()
	{
		printf_debug("----------------------------------------\r\n[AIS Msg 11]\r\n");
		printf_debug("MsgId = %d\r\n", MsgId);
		printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
		printf_debug("MMSI = %09d\r\n", MMSI);
		printf_debug("UTC_Year = %d\r\n", UTC_Year);
		printf_debug("UTC_Month = %d\r\n", UTC_Month);
		printf_debug("UTC_Day = %d\r\n", UTC_Day);
		printf_debug("UTC_Hour = %d\r\n", UTC_Hour);
		printf_debug("UTC_Minute = %d\r\n", UTC_Minute);
		printf_debug("UTC_Second = %d\r\n", UTC_Second);
		printf_debug("PositionAccuracy = %d\r\n", PositionAccuracy);
		printf_debug("Longitude = %d\r\n", Longitude);
		printf_debug("Latitude = %d\r\n", Latitude);
		printf_debug("EPFS_Type = %d\r\n", EPFS_Type);
		printf_debug("LongRange_ctrl = %d\r\n", LongRange_ctrl);
		printf_debug("spare1 = %d\r\n", spare1);
		printf_debug("RAIMflag = %d\r\n", RAIMflag);
		CommState_SoTdma.dump();
	}
	
	private static void printf_debug(String format, Object... args)
    {
        Ais_Utility.printf_debug(format, args);
    }
}
