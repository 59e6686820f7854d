/*
 * Decodes a Class B position report from a bit-packed byte array into public fields and prints
 * them on request. The constructor first creates CommState and then runs Unpack. Unpack moves a
 * bit offset through 149 bits of fixed fields with Ais_MsgCodec.FieldPick. It then reads a 19-bit
 * communication state whose layout depends on the selector bit just read. Unpack fills CommState
 * in place, so it must exist before Unpack runs; dump prints the top-level fields and ends by
 * handing off to CommState.dump.
 */
package ais.message;

import ais.Ais_Utility;

// @brief Data entity of Standard Class B CS Position Report Message (18)
public class AisMsg_18 {

    public int MsgId = 18;                      // 6 bit
    public byte RepeatIndicator                    ;    // 2 bit
    public int MMSI                               ;    // 30 bit
    public byte spare1                            ;    // 8 bit
    public short SOG                              ;    // 10 bit
    public byte PositionAccuracy    ;    // 1 bit
    public int Longitude                        ;   // 28 bit
    public int Latitude                         ;   // 27 bit
    public short COG                              ;    // 12 bit
    public short TrueHeading                      ;    // 9 bit
    public byte TimeStamp                        ;    // 6 bit
    public byte spare2                            ;    // 2 bit
    public byte ClassB_UnitFlag                    ;    // 1 bit
    public byte ClassB_DisplayFlag ;    // 1 bit
    public byte ClassB_DscFlag        ;    // 1 bit
    public byte ClassB_BandFlag    ; // 1 bit
    public byte ClassB_Msg22Flag    ; // 1 bit
    public byte AssignedModFlag    ; // 1 bit
    public byte RAIMflag        ; // 1 bit
    public byte CommState_SelectFlag;   // 1 bit, SOTDMA or ITDMA communication state selector flag
    /**
     * Unpack writes into this object field by field rather than replacing it, so the instance
     * built in the constructor is the one callers see. Its ITdmaFlag records which of its two
     * layouts Unpack filled.
     */
    public CommunicationState        CommState;     // 19 bit

    public AisMsg_18(byte[] Data, short data_len) {

        // Must come before Unpack, because Unpack assigns into CommState's members and would throw
        // a NullPointerException on a null CommState.
        CommState = new CommunicationState();

        Unpack(Data, data_len);
    }

    public void Unpack(byte[] Data, short data_len) {
        // 읽고자 하는 위치(초기설정은 0)
        int pos = 0;

        // The widths 6+2+30+8+10+1+28+27+12+9+6+2 plus eight 1-bit flags bring pos to 149 before
        // the communication state. Changing any width shifts every later field.
        MsgId = Ais_MsgCodec.FieldPick(Data, pos, 6);            pos += 6;
        RepeatIndicator = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);    pos += 2;
        MMSI = Ais_MsgCodec.FieldPick(Data, pos, 30);            pos += 30;
        spare1 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 8);            pos += 8;
        SOG = (short) Ais_MsgCodec.FieldPick(Data, pos, 10);            pos += 10;
        PositionAccuracy = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        // Longitude and Latitude keep the raw picked value with no scaling, unlike the
        // multiplication by 1000 in message 17.
        Longitude = Ais_MsgCodec.FieldPick(Data, pos, 28);        pos += 28;
        Latitude = Ais_MsgCodec.FieldPick(Data, pos, 27);        pos += 27;
        COG = (short) Ais_MsgCodec.FieldPick(Data, pos, 12);            pos += 12;
        TrueHeading = (short) Ais_MsgCodec.FieldPick(Data, pos, 9);            pos += 9;
        TimeStamp = (byte) Ais_MsgCodec.FieldPick(Data, pos, 6);            pos += 6;
        spare2 = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);            pos += 2;
        ClassB_UnitFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        ClassB_DisplayFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);    pos += 1;
        ClassB_DscFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        ClassB_BandFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);    pos += 1;
        ClassB_Msg22Flag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);    pos += 1;
        AssignedModFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);    pos += 1;
        RAIMflag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        CommState_SelectFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);    pos += 1;

        // Selector 0 reads the SOTDMA layout (2+3+14 bits) and any other value reads the ITDMA
        // layout (2+13+3+1 bits). Both are 19 bits, so pos ends at 168 either way. Only the branch
        // taken receives new values; the other sub-structure is left as it was.
        if (CommState_SelectFlag == 0) {
            CommState.ITdmaFlag = 0;
            CommState.SOTDMA.SyncState = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);    pos += 2;
            CommState.SOTDMA.TimeOut = (byte) Ais_MsgCodec.FieldPick(Data, pos, 3);    pos += 3;
            CommState.SOTDMA.SubMessage = (short) Ais_MsgCodec.FieldPick(Data, pos, 14);    pos += 14;
        }
        else {
            CommState.ITdmaFlag = 1;
            CommState.ITDMA.SyncState = (byte) Ais_MsgCodec.FieldPick(Data, pos, 2);    pos += 2;
            CommState.ITDMA.SlotIncrement = (short) Ais_MsgCodec.FieldPick(Data, pos, 13);    pos += 13;
            CommState.ITDMA.NoOfSlot = (byte) Ais_MsgCodec.FieldPick(Data, pos, 3);        pos += 3;
            CommState.ITDMA.KeepFlag = (byte) Ais_MsgCodec.FieldPick(Data, pos, 1);        pos += 1;
        }
    }

    /**
     * Prints every field except the two spares, then passes the communication state to
     * CommState.dump.
     */
    public void dump() {
        printf_debug("----------------------------------------\r\n" +
                "[AIS Msg 18]\r\n");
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
        printf_debug("ClassB_UnitFlag = %d\r\n", ClassB_UnitFlag);
        printf_debug("ClassB_DisplayFlag = %d\r\n", ClassB_DisplayFlag);
        printf_debug("ClassB_DscFlag = %d\r\n", ClassB_DscFlag);
        printf_debug("ClassB_BandFlag = %d\r\n", ClassB_BandFlag);
        printf_debug("ClassB_Msg22Flag = %d\r\n", ClassB_Msg22Flag);
        printf_debug("AssignedModFlag = %d\r\n", AssignedModFlag);
        printf_debug("RAIMflag = %d\r\n", RAIMflag);
        printf_debug("CommState_SelectFlag = %d\r\n", CommState_SelectFlag);

        CommState.dump();
    }

    /**
     * Forwards to Ais_Utility.printf_debug so all of dump's lines share one output path.
     */
    private static void printf_debug(String fmt, Object... args) {
        Ais_Utility.printf_debug(fmt, args);
    }
}
