package ais.message;

import ais.Ais_Utility;

// @brief Data entity of Data Link Management Message (20)
public class AisMsg_20 {

    public int MsgId              = 20;    // 6 bit
    public byte RepeatIndicator    = 0;    // 2 bit
    /**
     * A long here, unlike the int MMSI in the other messages; %09d still formats it.
     */
    public long MMSI            = 0;    // 30 bit
    public byte spare1            = 0;    // 2 bit
    /**
     * Slot 0 is always read; slots 1..3 are read only while bits remain, and otherwise keep the
     * zeros set by the constructor.
     */
    public short[] OffsetNumber  = new short[4];    // up to 4 * 12bit = 48(bit)
    public byte[] NumberOfSlot  = new byte[4];    // up to 4 * 4bit
    public byte[] TimeOut        = new byte[4];    // up to 4 * 3bit
    public short[] Increment      = new short[4];    // up to 4 * 11bit


    public AisMsg_20(byte[] Data, short data_len) {
        // Zeroing keeps absent trailing slots at 0 even if Unpack is called again on a shorter
        // message; fresh arrays are already zero.
        for (int i = 0; i < 4; i++) {
            OffsetNumber[i] = 0;
            NumberOfSlot[i] = 0;
            TimeOut[i] = 0;
            Increment[i] = 0;
        }
        Unpack(Data, data_len);
    }

    public void Unpack(byte[] Data, short data_len) {
        // 읽고자 하는 위치(초기설정은 0)
        int pos = 0;

        MsgId = Ais_MsgCodec.FieldPick(Data, pos, 6);                    pos += 6;
        RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);            pos += 2;
        MMSI = Ais_MsgCodec.FieldPick(Data, pos, 30);                    pos += 30;

        spare1 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);                    pos += 2;

        OffsetNumber[0] = (short) Ais_MsgCodec.FieldPick(Data, pos, 12);            pos += 12;
        NumberOfSlot[0] = (byte) Ais_MsgCodec.FieldPick(Data, pos, 4);            pos += 4;
        TimeOut[0] = (byte) Ais_MsgCodec.FieldPick(Data, pos, 3);                pos += 3;
        Increment[0] = (short) Ais_MsgCodec.FieldPick(Data, pos, 11);            pos += 11;

        // The first entry ends at bit 70 (40 header + 30), so this reset matches pos.
        pos = 70;    // start pos of data

        // Each later entry is 30 bits and is read only when all of them lie within data_len, so
        // the fill bits after the last entry are not taken for one.
        for (int i = 1; (pos + 30 <= data_len && i < 4); i++) {
            OffsetNumber[i] = (short) Ais_MsgCodec.FieldPick(Data, pos, 12);        pos += 12;
            NumberOfSlot[i] = (byte) Ais_MsgCodec.FieldPick(Data, pos, 4);            pos += 4;
            TimeOut[i] = (byte) Ais_MsgCodec.FieldPick(Data, pos, 3);                pos += 3;
            Increment[i] = (short) Ais_MsgCodec.FieldPick(Data, pos, 11);            pos += 11;
        }
    }

    public void dump() {

        printf_debug("----------------------------------------\r\n" +
                "[AIS Msg 20]\r\n");
        printf_debug("MsgId = %d\r\n", MsgId);
        printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
        printf_debug("MMSI = %09d\r\n", MMSI);

        // Prints all four slots, including ones that were never present in the message.
        for (int i = 0; i < 4; i++) {
            printf_debug("OffsetNumber[%d] = %d\r\n", i, OffsetNumber[i]);
            printf_debug("NumberOfSlot[%d] = %d\r\n", i, NumberOfSlot[i]);
            printf_debug("TimeOut[%d] = %d\r\n", i, TimeOut[i]);
            printf_debug("Increment[%d] = %d\r\n", i, Increment[i]);
        }
    }

    private static void printf_debug(String fmt, Object... args) {
        Ais_Utility.printf_debug(fmt, args);
    }
}
