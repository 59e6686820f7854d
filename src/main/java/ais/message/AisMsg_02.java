/*
 * Decodes AIS message type 2, a position report, from a packed bit array into public fields. Each
 * field's start bit and width are passed to Ais_MsgCodec.FieldPick. The fields sit back to back
 * from bit 0 through bit 167. The layout and field set match type 1, except that ROT is held in a
 * short. The constructor presets TimeStamp and then unpacks. dump lists every field through the
 * debug hook, which prints nothing.
 */
package ais.message;

import ais.Ais_Utility;

public class AisMsg_02 {
	public byte SpecialManoeuvreIndicator, RAIMflag, spare, RepeatIndicator, PositionAccuracy, NavigationalStatus, TimeStamp;
	public short ROT,SOG,COG,TrueHeading;
	public int  MMSI,Longitude,Latitude,MsgId=2;
	public CommState_SOTDMA CommState_SoTdma = new CommState_SOTDMA();

	public AisMsg_02(byte[] byteData, short BitLen) {
		// Overwritten by Unpack from bits 137 to 142; this value remains only if unpacking stops
		// before that step.
		TimeStamp = 0x3c;
		Unpack(byteData, BitLen);
	}
		
	public void Unpack(byte[] byteData, short BitLen) {
		// MsgId comes from the leading 6 bits and replaces the default of 2.
		MsgId = Ais_MsgCodec.FieldPick(byteData, 0, 6);
		RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(byteData, 6, 2);
		MMSI = Ais_MsgCodec.FieldPick(byteData, 8, 30);
		NavigationalStatus = (byte) Ais_MsgCodec.FieldPick(byteData, 38, 4);
		// Stored as a short, so an 8-bit value of 200 stays 200 instead of wrapping.
		ROT = (short) Ais_MsgCodec.FieldPick(byteData, 42, 8);
		SOG = (short) Ais_MsgCodec.FieldPick(byteData, 50, 10);
		PositionAccuracy = (byte) Ais_MsgCodec.FieldPick(byteData, 60, 1);
		// The 28-bit longitude starts right after the 1-bit accuracy flag at 60; the 27-bit
		// latitude follows at 61 + 28 = 89.
		Longitude = Ais_MsgCodec.FieldPick(byteData, 61, 28);
		Latitude = Ais_MsgCodec.FieldPick(byteData, 89, 27);
		COG = (short) Ais_MsgCodec.FieldPick(byteData, 116, 12);
		TrueHeading = (short) Ais_MsgCodec.FieldPick(byteData, 128, 9);
		TimeStamp = (byte) Ais_MsgCodec.FieldPick(byteData, 137, 6);
		SpecialManoeuvreIndicator = (byte) Ais_MsgCodec.FieldPick(byteData, 143, 2);
		spare = (byte) Ais_MsgCodec.FieldPick(byteData, 145, 3);
		RAIMflag = (byte) Ais_MsgCodec.FieldPick(byteData, 148, 1);
		// The trailing SOTDMA state is 2 + 3 + 14 bits, running from 149 up to the end at bit 167.
		CommState_SoTdma.SyncState = (byte) Ais_MsgCodec.FieldPick(byteData, 149, 2);
		CommState_SoTdma.TimeOut = (byte) Ais_MsgCodec.FieldPick(byteData, 151, 3);
		CommState_SoTdma.SubMessage = (short) Ais_MsgCodec.FieldPick(byteData, 154, 14);
	}

	public void dump() {
		printf_debug("----------------------------------------\r\n");
		printf_debug("[AIS Msg 02]\r\n");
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
		// The communication state dumps its own fields last.
		CommState_SoTdma.dump();
	} // dump()

    private static void printf_debug(String text, Object...o) {
    	Ais_Utility.printf_debug(text, o);
    }		
}
