/*
 * Decodes AIS message type 3, a position report, into public fields by handing fixed bit offsets
 * and widths to Ais_MsgCodec.FieldPick. The first 149 bits have the same layout as types 1 and 2.
 * The tail is an ITDMA communication state instead of SOTDMA. Unlike types 1 and 2, the
 * constructor sets no TimeStamp default before unpacking. dump prints the fields through the no-op
 * debug hook and then asks the communication state to dump itself.
 */
package ais.message;

import ais.Ais_Utility;

public class AisMsg_03 {
	public byte SpecialManoeuvreIndicator,RepeatIndicator, NavigationalStatus, PositionAccuracy, RAIMflag, TimeStamp, spare;
	public short ROT,SOG,COG,TrueHeading;
	public CommState_ITDMA CommState_ITdma = new CommState_ITDMA();
	public int MsgId=3, MMSI, Latitude, Longitude;

	public AisMsg_03(byte[] byteData, short BitLen) {
		Unpack(byteData, BitLen);
	}
		
	public void Unpack(byte[] byteData, short BitLen) {
		// The id from the first 6 bits replaces the initializer value of 3.
		MsgId = Ais_MsgCodec.FieldPick(byteData, 0, 6);
		RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(byteData, 6, 2);
		MMSI = Ais_MsgCodec.FieldPick(byteData, 8, 30);
		NavigationalStatus = (byte) Ais_MsgCodec.FieldPick(byteData, 38, 4);
		// Kept in a short, so the full 8-bit range 0 to 255 survives without sign wrap.
		ROT = (short) Ais_MsgCodec.FieldPick(byteData, 42, 8);
		SOG = (short) Ais_MsgCodec.FieldPick(byteData, 50, 10);
		PositionAccuracy = (byte) Ais_MsgCodec.FieldPick(byteData, 60, 1);
		Longitude = Ais_MsgCodec.FieldPick(byteData, 61, 28);
		Latitude = Ais_MsgCodec.FieldPick(byteData, 89, 27);
		// COG uses 12 bits, at most 4095, which fits a short; TrueHeading's 9 bits, at most 511,
		// fit as well.
		COG = (short) Ais_MsgCodec.FieldPick(byteData, 116, 12);
		TrueHeading = (short) Ais_MsgCodec.FieldPick(byteData, 128, 9);
		TimeStamp = (byte) Ais_MsgCodec.FieldPick(byteData, 137, 6);
		SpecialManoeuvreIndicator = (byte) Ais_MsgCodec.FieldPick(byteData, 143, 2);
		spare = (byte) Ais_MsgCodec.FieldPick(byteData, 145, 3);
		RAIMflag = (byte) Ais_MsgCodec.FieldPick(byteData, 148, 1);
		// The ITDMA fields run 149 to 150, 151 to 163, 164 to 166 and 167: 2 + 13 + 3 + 1 = 19
		// bits, which ends at bit 167 like the SOTDMA layout.
		CommState_ITdma.SyncState = (byte) Ais_MsgCodec.FieldPick(byteData, 149, 2);
		// A 13-bit increment reaches at most 8191, within a short.
		CommState_ITdma.SlotIncrement = (short) Ais_MsgCodec.FieldPick(byteData, 151, 13);
		CommState_ITdma.NoOfSlot = (byte) Ais_MsgCodec.FieldPick(byteData, 164, 3);
		CommState_ITdma.KeepFlag = (byte) Ais_MsgCodec.FieldPick(byteData, 167, 1);
	}
	
	public void dump() {
		printf_debug("----------------------------------------\r\n");
		printf_debug("[AIS Msg 03]\r\n");
		printf_debug("MsgId = %d\r\n",MsgId);
		printf_debug("RepeatIndicator = %d\r\n",RepeatIndicator);
		printf_debug("MMSI = %09d\r\n",MMSI);
		printf_debug("NavigationalStatus = %d\r\n",NavigationalStatus);
		printf_debug("ROT = %d\r\n",ROT);
		printf_debug("SOG = %d\r\n",SOG);
		printf_debug("PositionAccuracy = %d\r\n",PositionAccuracy);
		printf_debug("Longitude = %d\r\n",Longitude);
		printf_debug("Latitude = %d\r\n",Latitude);
		printf_debug("COG = %d\r\n",COG);
		printf_debug("TrueHeading = %d\r\n",TrueHeading);
		printf_debug("TimeStamp = %d\r\n",TimeStamp);
		printf_debug("SpecialManoeuvreIndicator = %d\r\n",SpecialManoeuvreIndicator);
		printf_debug("RAIMflag = %d\r\n",RAIMflag);
		// The ITDMA state prints its own fields.
		CommState_ITdma.dump();
	} // dump()

    private static void printf_debug(String text, Object...o) {
    	Ais_Utility.printf_debug(text, o);
    }		
}
