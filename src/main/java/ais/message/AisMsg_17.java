/*
 * Decodes a binary DGNSS broadcast payload into public fields and prints them through dump. The
 * constructor runs Unpack once. Unpack moves a bit offset through the fixed 80-bit header with
 * Ais_MsgCodec.FieldPick and scales the two position fields. It then slices the rest of the
 * payload into 40-bit correction entries, each held as a DiffCorrectData object. diffCorrectData
 * stays null when data_len leaves room for no whole entry, so dump checks for null before printing
 * entries.
 */
package ais.message;

import ais.Ais_Utility;

// @brief Data entity of DGNSS Broadcast Binary Message(17)
public class AisMsg_17 {

    public byte spare1;
    public byte spare2;
    /**
     * Null until Unpack finds at least one whole 40-bit entry after bit 80; otherwise it holds
     * (data_len - 80) / 40 entries.
     */
    public DiffCorrectData[] diffCorrectData = null;

    public int MsgId = 17;                   // 6 bit
    public byte RepeatIndicator                = 0;    // 2 bit
    public int MMSI                            = 0;    // 30 bit
    public long Longitude                      = 108600000L;   // 18 bit
    public long Latitude                       = 54600000L;   // 17 bit

    public AisMsg_17(byte[] Data, short data_len) {
        diffCorrectData = null;
        Unpack(Data, data_len);
    }

    public void Unpack(byte[] Data, short data_len) {
        // 읽고자 하는 위치(초기설정은 0)
        int pos = 0;

        MsgId = Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
        RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);        pos += 2;
        MMSI = Ais_MsgCodec.FieldPick(Data, pos, 30);                pos += 30;

        spare1 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);                pos += 2;
        Longitude = Ais_MsgCodec.FieldPick(Data, pos, 18);            pos += 18;
        Latitude = Ais_MsgCodec.FieldPick(Data, pos, 17);            pos += 17;

        // Raw position values are multiplied by 1000 here, so a raw Longitude of 1234 is stored as
        // 1234000.
        Longitude *= 1000;
        Latitude *= 1000;

        spare2 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 5);                pos += 5;

        // The header widths 6+2+30+2+18+17+5 add up to 80, so this matches where the header reads
        // end; entries are always addressed from bit 80.
        pos = 80; // start pos of data
        // each correction entry is 40 bit
        int len = (data_len - 80) / 40;
        if (len <= 0) return;

        diffCorrectData = new DiffCorrectData[len];
        for (int i = 0; i < len; i++) {
            diffCorrectData[i] = new DiffCorrectData();
            // Each entry's widths, 6+10+13+3+5+3, total 40, so pos reaches the next entry's start
            // without a reset.
            diffCorrectData[i].MsgType = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);                pos += 6;
            diffCorrectData[i].StationId = (short) Ais_MsgCodec.FieldPick(Data, pos, 10);                pos += 10;
            diffCorrectData[i].Zcount = (short) Ais_MsgCodec.FieldPick(Data, pos, 13);                pos += 13;
            diffCorrectData[i].SequenceNo = (byte) Ais_MsgCodec.FieldPick(Data, pos, 3);                pos += 3;
            diffCorrectData[i].DataWord = (byte) Ais_MsgCodec.FieldPick(Data, pos, 5);                pos += 5;
            diffCorrectData[i].Health = (byte) Ais_MsgCodec.FieldPick(Data, pos, 3);                pos += 3;
        }
    }

    public void dump() {

        printf_debug("----------------------------------------\r\n" +
                "[AIS Msg 17]\r\n");
        printf_debug("MsgId = %d\r\n", MsgId);
        printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
        printf_debug("MMSI = %09d\r\n", MMSI);
        printf_debug("Longitude = %d\r\n", Longitude);
        printf_debug("Latitude = %d\r\n", Latitude);

        // Needed because Unpack leaves diffCorrectData null when the payload holds no whole entry.
        if (diffCorrectData == null)
            return;

        for (int i = 0; i < diffCorrectData.length; i++)
            diffCorrectData[i].dump();
    }

    /**
     * Forwards to Ais_Utility.printf_debug, so lines printed by the outer and inner dump share one
     * output path.
     */
    private static void printf_debug(String fmt, Object... args) {
        Ais_Utility.printf_debug(fmt, args);
    }

    /**
     * Holds one 40-bit correction entry whose fields Unpack writes directly. Its dump prints after
     * the header printed by the outer dump, using the outer class's private static printf_debug.
     */
    class DiffCorrectData {

        public byte MsgType;                    //          6 bit
        public short StationId;                //          10 bit
        public short Zcount;                    //          13 bit
        public byte SequenceNo;                //          3 bit
        public byte DataWord;                    //          5 bit
        public byte Health    ;                //          3 bit

        public void dump() {
            printf_debug("MsgType = %d\r\n", MsgType);
            printf_debug("StationId = %d\r\n", StationId);
            printf_debug("Zcount = %d\r\n", Zcount);
            printf_debug("SequenceNo = %d\r\n", SequenceNo);
            printf_debug("DataWord = %d\r\n", DataWord);
            printf_debug("Health = %d\r\n", Health);
        }
    }
}
