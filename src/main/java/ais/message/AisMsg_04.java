/*
 * Decodes AIS message type 4, a report carrying a UTC date and time and a position, from a packed
 * bit array. Fixed bit offsets and widths go to Ais_MsgCodec.FieldPick. The UTC fields run from
 * bit 38 to bit 77, and the position and flags follow them. An SOTDMA communication state fills
 * bits 149 to 167. The constructor only unpacks. dump writes every field, including spare1, to the
 * silent debug hook.
 */
package ais.message;

import ais.Ais_Utility;

public class AisMsg_04 {
	public byte LongRange_ctrl,RepeatIndicator, UTC_Month, UTC_Day, UTC_Hour, UTC_Minute, UTC_Second, PositionAccuracy, EPFS_Type, RAIMflag, spare1;
	public short UTC_Year;
	/**
	 * Declared long, while FieldPick's result is also stored in the int MMSI, so these values are
	 * widened copies of the picked bits.
	 */
	public long Longitude,Latitude;
	public CommState_SOTDMA CommState_SoTdma = new CommState_SOTDMA();
	public int MsgId=4, MMSI;
	
	public AisMsg_04(byte[] byteData, short BitLen) {
		Unpack(byteData, BitLen);
	}
		
	public void Unpack(byte[] byteData, short BitLen) {
		MsgId = Ais_MsgCodec.FieldPick(byteData, 0, 6);	
		RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(byteData, 6, 2);
		MMSI = Ais_MsgCodec.FieldPick(byteData, 8, 30);
		// The 14-bit year reaches at most 16383, within a short.
		UTC_Year = (short) Ais_MsgCodec.FieldPick(byteData, 38, 14);
		// Month, day, hour, minute and second take 4, 5, 5, 6 and 6 bits, so together they run 52
		// + 26 = 78 bits and the accuracy flag lands at 78.
		UTC_Month = (byte) Ais_MsgCodec.FieldPick(byteData, 52, 4);
		UTC_Day = (byte) Ais_MsgCodec.FieldPick(byteData, 56, 5);
		UTC_Hour = (byte) Ais_MsgCodec.FieldPick(byteData, 61, 5);
		UTC_Minute = (byte) Ais_MsgCodec.FieldPick(byteData, 66, 6);
		UTC_Second = (byte) Ais_MsgCodec.FieldPick(byteData, 72, 6);
		PositionAccuracy = (byte) Ais_MsgCodec.FieldPick(byteData, 78, 1);
		// Longitude starts one bit later than in types 1 to 3 (79 versus 61), because the date
		// block comes before it.
		Longitude = Ais_MsgCodec.FieldPick(byteData, 79, 28);
		Latitude = Ais_MsgCodec.FieldPick(byteData, 107, 27);
		EPFS_Type = (byte) Ais_MsgCodec.FieldPick(byteData, 134, 4);
		LongRange_ctrl = (byte) Ais_MsgCodec.FieldPick(byteData, 138, 1);
		// A 9-bit field is narrowed to a byte, so any bit above the low 8 is lost; a picked value
		// of 300 becomes 300 - 256 = 44.
		spare1 = (byte) Ais_MsgCodec.FieldPick(byteData, 139, 9);
		// The RAIM flag sits at bit 148, the same position as in the position reports, so the
		// SOTDMA tail lines up at 149.
		RAIMflag = (byte) Ais_MsgCodec.FieldPick(byteData, 148, 1);
		CommState_SoTdma.SyncState = (byte) Ais_MsgCodec.FieldPick(byteData, 149, 2);
		CommState_SoTdma.TimeOut = (byte) Ais_MsgCodec.FieldPick(byteData, 151, 3);
		CommState_SoTdma.SubMessage = (short) Ais_MsgCodec.FieldPick(byteData, 154, 14);
	}

	public void dump() {
		printf_debug("----------------------------------------\r\n");
		printf_debug("[AIS Msg 04]\r\n");
		printf_debug("MsgId = %d\r\n",MsgId);
		printf_debug("RepeatIndicator = %d\r\n",RepeatIndicator);
		printf_debug("MMSI = %09d\r\n",MMSI);
		printf_debug("UTC_Year = %d\r\n",UTC_Year);
		printf_debug("UTC_Month = %d\r\n",UTC_Month);
		printf_debug("UTC_Day = %d\r\n",UTC_Day);
		printf_debug("UTC_Hour = %d\r\n",UTC_Hour);
		printf_debug("UTC_Minute = %d\r\n",UTC_Minute);
		printf_debug("UTC_Second = %d\r\n",UTC_Second);
		printf_debug("PositionAccuracy = %d\r\n",PositionAccuracy);
		printf_debug("Longitude = %d\r\n",Longitude);
		printf_debug("Latitude = %d\r\n",Latitude);
		printf_debug("EPFS_Type = %d\r\n",EPFS_Type);
		printf_debug("LongRange_ctrl = %d\r\n",LongRange_ctrl);
		printf_debug("spare1 = %d\r\n",spare1);
		printf_debug("RAIMflag = %d\r\n",RAIMflag);
		// The communication state prints last.
		CommState_SoTdma.dump();
	} // dump()

    private static void printf_debug(String text, Object...o) {
    	Ais_Utility.printf_debug(text, o);
    }		

}
