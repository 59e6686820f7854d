/*
 * Decodes one AIS binary message into a typed holder. The constructor reads the message ID and
 * MMSI from the bit payload through Ais_MsgCodec.FieldPick. getMsgData then builds the AisMsg_NN
 * object for that ID and stores it in the one matching field, leaving the rest null. errorCode
 * reports the outcome: 0 when decoded, 1 for a length mismatch or an ID without a case, and -1 for
 * a message 12 meant for another ship. updateAisMsgData later adds link details from the sentence
 * that carried the payload, and dump prints the field chosen by MsgId.
 */
package ais.message;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import iec61162.I62_DATA;

public class Ais_MsgData
{
    /**
     * errorCode is reset and MsgId is set before getMsgData runs, because getMsgData switches on
     * MsgId and only ever raises errorCode.
     */
    public Ais_MsgData(byte[] in_msg, short bitLen)
    {
        errorCode = 0;
        MsgId = (byte) Ais_MsgCodec.FieldPick(in_msg, 0, 6);
        MMSI = Ais_MsgCodec.FieldPick(in_msg, 8, 30);
        getMsgData(in_msg, bitLen);
    }

    /**
     * IDs 1 to 4 and 18 must be exactly 168 bits, and 19 must be 312 bits. The other listed IDs
     * are built at any length. On a mismatch errorCode becomes 1 and the method returns before
     * building the object, so that field stays null. For example, a type 1 message of 166 bits
     * leaves Msg01 null with errorCode 1.
     */
    public void getMsgData(byte[] m_Msg, short bitLen)
    {
        switch (MsgId)
        {
            case 1:
                if (bitLen != 168)
                {
                    errorCode = 1;
                    return;
                }
                Msg01 = new AisMsg_01(m_Msg, bitLen);
                break;
            case 2:
                if (bitLen != 168)
                {
                    errorCode = 1;
                    return;
                }
                Msg02 = new AisMsg_02(m_Msg, bitLen);
                break;
            case 3:
                if (bitLen != 168)
                {
                    errorCode = 1;
                    return;
                }
                Msg03 = new AisMsg_03(m_Msg, bitLen);
                break;
            case 4:
                if (bitLen != 168)
                {
                    errorCode = 1;
                    return;
                }
                Msg04 = new AisMsg_04(m_Msg, bitLen);
                break;
            case 5:
                Msg05 = new AisMsg_05(m_Msg, bitLen);
                break;
            case 6:
                Msg06 = new AisMsg_06(m_Msg, bitLen);

                break;
            case 7:
                Msg07 = new AisMsg_07(m_Msg, bitLen);

                break;
            case 8:
                Msg08 = new AisMsg_08(m_Msg, bitLen);

                break;
            case 12:
                ShipData_2 own = ShipData_vector.getOwnShipData();
                // Msg12 stays assigned even when errorCode is set to -1 below, so callers must
                // check errorCode rather than null to know whether to act on it.
                Msg12 = new AisMsg_12(m_Msg, bitLen);
                // Once own MMSI is known, a message addressed to another ship is discarded (-1).
                if (Msg12.DestinationId != own.MMSI && own.MMSI != 0)
                    errorCode = -1; //-1 表示放弃此call
                break;
            case 13:
                Msg13 = new AisMsg_13(m_Msg, bitLen);
                break;
            case 14:
                Msg14 = new AisMsg_14(m_Msg, bitLen);

                break;
            case 18:
                if (bitLen != 168)
                {
                    errorCode = 1;
                    return;
                }
                Msg18 = new AisMsg_18(m_Msg, bitLen);
                break;
            case 19:
                if (bitLen != 312)
                {
                    errorCode = 1;
                    return;
                }
                Msg19 = new AisMsg_19(m_Msg, bitLen);
                break;
            case 21:
                Msg21 = new AisMsg_21(m_Msg, bitLen);

                break;
            case 24:
                Msg24 = new AisMsg_24(m_Msg, bitLen);
                break;
            // Any ID without a case gets errorCode 1 and builds no message object.
            default:
                errorCode = 1;//消息不识别

        }

    }

    /**
     * Calls dump on the field that matches MsgId, so it should only run after getMsgData built
     * that field (errorCode 0 or -1). Otherwise the field is null.
     */
    public void dump()
    {
        switch (MsgId)
        {
            case 1:
                Msg01.dump();
                break;
            case 2:
                Msg02.dump();
                break;
            case 3:
                Msg03.dump();
                break;
            case 4:
                Msg04.dump();
                break;
            case 5:
                Msg05.dump();
                break;
            case 6:
                Msg06.dump();
                break;
            case 7:
                Msg07.dump();
                break;
            case 8:
                Msg08.dump();
                break;
            case 9:
                Msg09.dump();
                break;
            case 11:
                Msg11.dump();
                break;
            case 12:
                Msg12.dump();
                break;
            case 13:
                Msg13.dump();
                break;
            case 14:
                Msg14.dump();
                break;
            case 17:
                Msg17.dump();
                break;
            case 18:
                Msg18.dump();
                break;
            case 19:
                Msg19.dump();
                break;
            case 20:
                Msg20.dump();
                break;
            case 21:
                Msg21.dump();
                break;
            case 22:
                Msg22.dump();
                break;
            case 23:
                Msg23.dump();
                break;
            case 24:
                Msg24.dump();
                break;
            case 25:
                Msg25.dump();
                break;
            case 26:
                Msg26.dump();
                break;
            default:
                break;
        }

    }

    /**
     * Slot, frame and TxRx are reset on every call. TxRx stays 2 (unknown) unless the sentence
     * names a channel. A VDM sentence marks the message as received from another station, and a
     * VDO sentence marks it as the own ship's.
     */
    public void updateAisMsgData(I62_DATA in_data)
    {
        byte channel;

        Slot = -1;
        frame = -1;
        TxRx = 2; //default

        switch (in_data.getFormatter())
        {
            case "VDM":
                OwnShip = false;
                if (in_data.FmtVDM.Channel != '_')
                {
                    // Turns the channel letter into an index, so 'A' gives 0 and 'B' gives 1. When
                    // the channel is '_', Channel keeps its earlier value, which is -1 on a fresh
                    // object.
                    channel = (byte) (in_data.FmtVDM.Channel - (byte) ('A'));
                    TxRx = 0;//0 =Rx
                    Channel = channel;
                }
                break;
            case "VDO":
                OwnShip = true;
                if (in_data.FmtVDO.Channel != '_')
                {
                    channel = (byte) (in_data.FmtVDO.Channel - (byte) ('A'));
                    TxRx = 1;//1 = Tx
                    Channel = channel;
                }
                break;
            default:
                break;

        }
    }

    /**
     * 0 when decoded, 1 when the length was wrong or the ID unknown, -1 when a message 12 is
     * discarded.
     */
    public int errorCode = 0;
    public byte TxRx = 0;
    public byte Channel = -1;
    public short frame = 0;
    /**
     * Stays 2250 until updateAisMsgData runs; that call sets it to -1.
     */
    public short Slot = 2250;
    public byte MsgId = 0;
    public long MMSI = 0;
    public boolean OwnShip = false;
    public AisMsg_01 Msg01;
    public AisMsg_02 Msg02;
    public AisMsg_03 Msg03;
    public AisMsg_04 Msg04;
    public AisMsg_05 Msg05;
    public AisMsg_06 Msg06;
    public AisMsg_07 Msg07;
    public AisMsg_08 Msg08;
    public AisMsg_09 Msg09;
    public AisMsg_11 Msg11;
    public AisMsg_12 Msg12;
    public AisMsg_13 Msg13;
    public AisMsg_14 Msg14;
    public AisMsg_17 Msg17;
    public AisMsg_18 Msg18;
    public AisMsg_19 Msg19;
    public AisMsg_20 Msg20;
    public AisMsg_21 Msg21;
    public AisMsg_22 Msg22;
    public AisMsg_23 Msg23;
    public AisMsg_24 Msg24;
    public AisMsg_25 Msg25;
    public AisMsg_26 Msg26;

}
