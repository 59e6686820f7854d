/*
 * Decodes an extended Class B position report from a bit-packed byte array into public fields and
 * prints them through dump. The constructor runs Unpack once. Unpack advances a single bit offset
 * through the layout in fixed order, using Ais_MsgCodec.FieldPick for numeric fields and
 * Ais_MsgCodec.getString for the 120-bit name. Dimension and Name are created when the object is
 * built, so Unpack can write Dimension's parts in place. dump then prints everything except the
 * spares.
 */
package ais.message;

import ais.Ais_Utility;

// @brief Data entity of Extended Class B Equipment Position Report (19)
public class AisMsg_19 {

    public int MsgId = 19;                           // 6 bit
    public byte RepeatIndicator                        ;        // 2 bit
    public int MMSI                                   ;        // 30 bit
    public byte spare1                                ;        // 8 bit
    public short SOG                                  ;        // 10 bit
    public byte PositionAccuracy        ;        // 1 bit
    /**
     * Raw 28-bit and 27-bit picks, stored without scaling.
     */
    public int Longitude;
    public int Latitude;
    public short COG                                  ;        // 12 bit
    public short TrueHeading                          ;        // 9 bit
    public byte TimeStamp                            ;        // 6 bit
    public byte spare2                                ;        // 4 bit
    /**
     * Empty until Unpack replaces it with the text decoded from the 120 bits starting at offset
     * 143.
     */
    public String Name = new String();                                  // 120 bit
    public short TypeOfShip_CargoType                 ;        // 8 bit
    /**
     * Created here because Unpack assigns A, B, C and D on this instance instead of building a new
     * one. A and B are 9-bit values held in shorts, and C and D are 6-bit values held in bytes.
     */
    public Ais_Dimension Dimension = new Ais_Dimension();
    public byte EPFS_type                            ;        // 4 bit
    public byte RAIMflag                            ;        // 1 bit
    public byte DTE                                    ;        // 1 bit
    public byte AssignedModFlag                        ;        // 1 bit
    public byte spare3                                ;        // 4 bit

    public AisMsg_19(byte[] Data, short data_len) {
        Unpack(Data, data_len);
    }

    public void Unpack(byte[] Data, short data_len) {
        // 읽고자 하는 위치(초기설정은 0)
        int pos = 0;

        // The fixed widths 6+2+30+8+10+1+28+27+12+9+6+4 take pos to 143, where the name begins.
        MsgId = Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
        RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);        pos += 2;
        MMSI = Ais_MsgCodec.FieldPick(Data, pos, 30);                pos += 30;
        spare1 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 8);                pos += 8;
        SOG = (short) Ais_MsgCodec.FieldPick(Data, pos, 10);                pos += 10;
        PositionAccuracy = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        Longitude = Ais_MsgCodec.FieldPick(Data, pos, 28);            pos += 28;
        Latitude = Ais_MsgCodec.FieldPick(Data, pos, 27);            pos += 27;
        COG = (short) Ais_MsgCodec.FieldPick(Data, pos, 12);                pos += 12;
        TrueHeading = (short) Ais_MsgCodec.FieldPick(Data, pos, 9);                pos += 9;
        TimeStamp = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
        spare2 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 4);                pos += 4;
        // Unlike FieldPick, getString is also given data_len. Either way, pos advances by the full
        // 120 bits afterwards.
        Name = Ais_MsgCodec.getString(Data, data_len, pos, 120);            pos += 120;
        // After the name, pos is 263. The ship type (8 bits), the four dimension parts (30 bits)
        // and the three flags take it to 308, and spare3 ends the layout at 312.
        TypeOfShip_CargoType = (short) Ais_MsgCodec.FieldPick(Data, pos, 8);            pos += 8;
        Dimension.A = (short) Ais_MsgCodec.FieldPick(Data, pos, 9);                pos += 9;
        Dimension.B = (short) Ais_MsgCodec.FieldPick(Data, pos, 9);                pos += 9;
        Dimension.C = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
        Dimension.D = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
        EPFS_type = (byte) Ais_MsgCodec.FieldPick(Data, pos, 4);            pos += 4;
        RAIMflag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);                pos += 1;
        DTE = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);                pos += 1;
        AssignedModFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        spare3 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 4);                pos += 4;
    }

    /**
     * Lists fields in layout order, leaving out spare1, spare2 and spare3.
     */
    public void dump() {
        printf_debug("----------------------------------------\r\n" +
                "[AIS Msg 19]\r\n");
        printf_debug("MsgId = %d\r\n", MsgId);
        printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
        printf_debug("MMSI = %09d\r\n", MMSI);
        printf_debug("SOG = %d\r\n", SOG);
        printf_debug("PositionAccuracy = %d\r\n", PositionAccuracy);
        printf_debug("Longitude = %d\r\n", Longitude);
        printf_debug("Latitude = %d\r\n", Latitude);
        printf_debug("COG = %d\r\n", COG);
        printf_debug("TrueHeading = %d\r\n", TrueHeading);
        printf_debug("TimeStamp = %d\r\n", TimeStamp);
        printf_debug("Name = %s\r\n", Name);
        printf_debug("TypeOfShip_CargoType = %d\r\n", TypeOfShip_CargoType);
        printf_debug("Dimension.A = %d\r\n", Dimension.A);
        printf_debug("Dimension.B = %d\r\n", Dimension.B);
        printf_debug("Dimension.C = %d\r\n", Dimension.C);
        printf_debug("Dimension.D = %d\r\n", Dimension.D);
        printf_debug("EPFS_type = %d\r\n", EPFS_type);
        printf_debug("RAIMflag = %d\r\n", RAIMflag);
        printf_debug("DTE = %d\r\n", DTE);
        printf_debug("AssignedModFlag = %d\r\n", AssignedModFlag);
    }

    /**
     * Routes every dump line through Ais_Utility.printf_debug.
     */
    private static void printf_debug(String fmt, Object... args) {
        Ais_Utility.printf_debug(fmt, args);
    }
}
