/*
 * Decodes an aid-to-navigation report from a bit-packed byte array into public fields and prints
 * them through dump. The constructor runs Unpack once. Unpack reads the fixed 272-bit layout in
 * order with Ais_MsgCodec.FieldPick and getString. It then reads an optional name extension only
 * when data_len reaches past bit 272. The field initializers give defaults, but Unpack assigns
 * every field except Name_ext, which it sets only when the extension is present.
 */
package ais.message;

import ais.Ais_Utility;

// @brief Data entity of Aid-to-Navigation Report (21)
public class AisMsg_21 {

    /**
     * The 1-bit spare after AssignedModeFlag, read only to keep the bit position aligned.
     */
    public byte spare;
    public int MsgId = 21;                    //6 bit
    public byte RepeatIndicator = 0;        //2 bit
    public int MMSI = 0;                    //30 bit
    public byte TypeOfAtoN = 0;            //5 bit
    public String Name = new String();   //120 bit
    public byte PositionAccuracy = 0;        //1bit
    public long Longitude = 108600000L;        //28 bit
    public long Latitude = 54600000L;            //27 bit
    public Ais_Dimension Dimension = new Ais_Dimension();
    public byte EPFS_Type = 0;            //4 bit
    public byte TimeStamp = 60;            //6 bit
    public byte OffPosition = 0;            //1 bit
    public byte AtoNStatus = 0;            //8 bit
    public byte RAIMflag = 0;                //1 bit
    public byte Virtualflag = 0;            //1 bit
    public byte AssignedModeFlag = 0;        //1 bit
    //(1bit spare)
    public String Name_ext = new String(); //up to 84 bit

    public AisMsg_21(byte[] Data, short data_len) {
        Unpack(Data, data_len);
    }

    public void Unpack(byte[] Data, short data_len) {
        // 읽고자 하는 위치(초기설정은 0)
        int pos = 0;

        MsgId = Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
        RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);        pos += 2;
        MMSI = Ais_MsgCodec.FieldPick(Data, pos, 30);                pos += 30;

        TypeOfAtoN = (byte) Ais_MsgCodec.FieldPick(Data, pos, 5);            pos += 5;

        // After the 43 bits of id, repeat indicator, MMSI and type, the name occupies bits 43 to
        // 162.
        Name = Ais_MsgCodec.getString(Data, data_len, pos, 120);            pos += 120;

        PositionAccuracy = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        Longitude = Ais_MsgCodec.FieldPick(Data, pos, 28);        pos += 28;
        Latitude = Ais_MsgCodec.FieldPick(Data, pos, 27);        pos += 27;
        Dimension.A = (short) Ais_MsgCodec.FieldPick(Data, pos, 9);            pos += 9;
        Dimension.B = (short) Ais_MsgCodec.FieldPick(Data, pos, 9);            pos += 9;
        Dimension.C = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);            pos += 6;
        Dimension.D = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);            pos += 6;
        EPFS_Type = (byte) Ais_MsgCodec.FieldPick(Data, pos, 4);                pos += 4;
        TimeStamp = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
        OffPosition = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);            pos += 1;
        AtoNStatus = (byte) Ais_MsgCodec.FieldPick(Data, pos, 8);                pos += 8;
        RAIMflag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);                pos += 1;
        Virtualflag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);                pos += 1;
        AssignedModeFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        spare = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);                pos += 1;

        // The fixed fields total 272 bits: 43 before the name, 120 for the name, then 109 for
        // position, dimensions, status and flags. So this value equals where the reads above end.
        pos = 272;
        // Only a payload longer than 272 bits carries the extension. A data_len of 272 leaves
        // Name_ext empty, while 296 leads to a getString call at bit 272 with the full 84-bit
        // width, along with data_len.
        if (pos < data_len)
            Name_ext = Ais_MsgCodec.getString(Data, data_len, pos, 84);
    }

    public void dump() {

        printf_debug("----------------------------------------\r\n" +
                "[AIS Msg 21]\r\n");
        printf_debug("MsgId = %d\r\n", MsgId);
        printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
        printf_debug("MMSI = %09d\r\n", MMSI);
        printf_debug("TypeOfAtoN = %d\r\n", TypeOfAtoN);
        printf_debug("Name = %s\r\n", Name);
        printf_debug("PositionAccuracy = %d\r\n", PositionAccuracy);
        printf_debug("Longitude = %d\r\n", Longitude);
        printf_debug("Latitude = %d\r\n", Latitude);
        printf_debug("Dimension.A = %d\r\n", Dimension.A);
        printf_debug("Dimension.B = %d\r\n", Dimension.B);
        printf_debug("Dimension.C = %d\r\n", Dimension.C);
        printf_debug("Dimension.D = %d\r\n", Dimension.D);
        printf_debug("EPFS_Type = %d\r\n", EPFS_Type);
        printf_debug("TimeStamp = %d\r\n", TimeStamp);
        printf_debug("OffPosition = %d\r\n", OffPosition);
        // Printed as two hex digits. Because the 8-bit value is cast to byte, a status of 0xC0 is
        // held as -64, and Java's %X on a Byte still shows it as C0.
        printf_debug("AtoNStatus = %02X\r\n", AtoNStatus);
        printf_debug("RAIMflag = %d\r\n", RAIMflag);
        printf_debug("Virtualflag = %d\r\n", Virtualflag);
        printf_debug("AssignedModeFlag = %d\r\n", AssignedModeFlag);
        // Prints the empty string when the payload held no extension.
        printf_debug("Name_ext = %s\r\n", Name_ext);
    }

    private static void printf_debug(String fmt, Object... args) {
        Ais_Utility.printf_debug(fmt, args);
    }
}
