/*
 * Decodes AIS message type 5, static and voyage data, from a packed bit array. Numeric fields come
 * from Ais_MsgCodec.FieldPick with fixed offsets and widths. The call sign, name and destination
 * come from Ais_MsgCodec.getString, which also receives the message's BitLen. Fields run end to
 * end from bit 0 to bit 423, 424 bits in total. The constructor seeds the strings as empty and
 * then unpacks. dump sends the fields to the debug hook, which prints nothing.
 */
package ais.message;

import ais.Ais_Utility;

public class AisMsg_05 {
	public byte AisVersion, ETA_Month, ETA_Day, ETA_Hour, ETA_Minute, RepeatIndicator,EPFS_type, DTE, spare;
	public short TypeOfShip_CargoType,MaxPresentStaticDraught;
	/**
	 * A 30-bit IMO number is stored in a long, so values up to 2^30 - 1 need no narrowing.
	 */
	public long IMOnumber;
	public String CallSign,Destination,Name;
	public Ais_Dimension Dimension = new Ais_Dimension();
	public int MsgId = 5, MMSI;

	public AisMsg_05(byte[] byteData, short BitLen) {
		// Each string is replaced by Unpack through getString, so these empty values remain only
		// if unpacking stops first.
		CallSign = new String();
		Name = new String();
		Destination = new String();
		Unpack(byteData, BitLen);
	}
		
	public void Unpack(byte[] byteData, short BitLen) {
		MsgId = Ais_MsgCodec.FieldPick(byteData, 0, 6);
		RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(byteData, 6, 2);
		MMSI = Ais_MsgCodec.FieldPick(byteData, 8, 30);
		AisVersion = (byte) Ais_MsgCodec.FieldPick(byteData, 38, 2);
		// The IMO number occupies bits 40 to 69, so the call sign starts at 70.
		IMOnumber = Ais_MsgCodec.FieldPick(byteData, 40, 30);
		// BitLen reaches only the string reads; each text width is a multiple of 6, so 42 = 7 x 6
		// and 120 = 20 x 6.
		CallSign = Ais_MsgCodec.getString(byteData, BitLen, 70, 42);
		// The name runs 112 to 231, so ship type starts at 232.
		Name = Ais_MsgCodec.getString(byteData, BitLen, 112, 120);
		TypeOfShip_CargoType = (short) Ais_MsgCodec.FieldPick(byteData, 232, 8);
		// A and B are 9 bits, at most 511, and fit a short; C and D are 6 bits, at most 63, and
		// fit a byte.
		Dimension.A = (short) Ais_MsgCodec.FieldPick(byteData, 240, 9);
		Dimension.B = (short) Ais_MsgCodec.FieldPick(byteData, 249, 9);
		Dimension.C = (byte) Ais_MsgCodec.FieldPick(byteData, 258, 6);
		Dimension.D = (byte) Ais_MsgCodec.FieldPick(byteData, 264, 6);
		// The ETA parts after this field take 4, 5, 5 and 6 bits, reaching bit 293, so the draught
		// starts at 294.
		EPFS_type = (byte) Ais_MsgCodec.FieldPick(byteData, 270, 4);
		ETA_Month = (byte) Ais_MsgCodec.FieldPick(byteData, 274, 4);
		ETA_Day = (byte) Ais_MsgCodec.FieldPick(byteData, 278, 5);
		ETA_Hour = (byte) Ais_MsgCodec.FieldPick(byteData, 283, 5);
		ETA_Minute = (byte) Ais_MsgCodec.FieldPick(byteData, 288, 6);
		MaxPresentStaticDraught = (short) Ais_MsgCodec.FieldPick(byteData, 294, 8);
		// The destination spans 302 to 421, which leaves bits 422 and 423 for DTE and spare.
		Destination = Ais_MsgCodec.getString(byteData, BitLen, 302, 120);
		DTE = (byte) Ais_MsgCodec.FieldPick(byteData, 422, 1);
		spare = (byte) Ais_MsgCodec.FieldPick(byteData, 423, 1);
	}

	public void dump() {
		printf_debug("----------------------------------------\r\n");
		printf_debug("[AIS Msg 05]\r\n");
		printf_debug("MsgId = %d\r\n",MsgId);
		printf_debug("RepeatIndicator = %d\r\n",RepeatIndicator);
		printf_debug("MMSI = %09d\r\n",MMSI);
		printf_debug("AisVersion = %d\r\n",AisVersion);
		printf_debug("IMOnumber = %d\r\n",IMOnumber);
		printf_debug("CallSign = %s\r\n",CallSign);
		// This label text differs from the field it prints, which is Name.
		printf_debug("UTCName_Hour = %s\r\n",Name);
		printf_debug("TypeOfShip_CargoType = %d\r\n",TypeOfShip_CargoType);
		printf_debug("Dimension.A = %d\r\n",Dimension.A);
		printf_debug("Dimension.B = %d\r\n",Dimension.B);
		printf_debug("Dimension.C = %d\r\n",Dimension.C);
		printf_debug("Dimension.D = %d\r\n",Dimension.D);
		printf_debug("EPFS_type = %d\r\n",EPFS_type);
		printf_debug("ETA_Month = %d\r\n",ETA_Month);
		printf_debug("ETA_Day = %d\r\n",ETA_Day);
		printf_debug("ETA_Hour = %d\r\n",ETA_Hour);
		printf_debug("ETA_Minute = %d\r\n",ETA_Minute);
		printf_debug("MaxPresentStaticDraught = %d\r\n",MaxPresentStaticDraught);
		printf_debug("Destination = %s\r\n",Destination);
		printf_debug("DTE = %d\r\n",DTE);
	} // dump()

    private static void printf_debug(String text, Object...o) {
    	Ais_Utility.printf_debug(text, o);
    }		
}
