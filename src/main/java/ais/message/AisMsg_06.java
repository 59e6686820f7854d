package ais.message;

import ais.Ais_Utility;

/**
 * Binary ASM Message
 */
public class AisMsg_06 
{
	/**
	 * Message ID
	 */
	public int MsgId = 6;
	/**
	 * Repeat Indicator
	 */
	public byte RepeatIndicator = 0;
	/**
	 * MMSI, source ship
	 */
	public int MMSI = 0;
	/**
	 * Sequence Number
	 */
	public byte SequenceNo;
	
	/**
	 * Destination ship's MMSI
	 */
	public long DestinationId;
	
	/**
	 * Retransmit Flag
	 */
	public byte RetransmitFlag;
	/**
	 * spare
	 */
	public byte spare2;
	/**
	 * Application Designator (DAC)
	 */
	public short DAC;
	/**
	 * Function Designator (FID)
	 */
	public byte FunctionId;

	/**
	 * Binary Data for finer application
	 */
	public byte[] BinaryData;
	/**
	 * Binary Data's length in bit
	 */
	public short BinaryDataBitLen;
	
	/**
	 * Constructor
	 * @param payload
	 * @param bitLen
	 */
	public AisMsg_06(byte[] payload, short bitLen)
	{
		// All fields are set by Unpack, so this object holds only what was decoded from the
		// payload.
		Unpack(payload, bitLen);
	}
		
	/**
	 * Unpack the message
	 * @param payload
	 * @param bitLen : number of valid bit in payload
	 */
	public void Unpack(byte[] payload, short bitLen)
	{
        // Fields are read at fixed bit offsets from the start of the payload: 6-bit id, 2-bit
        // repeat indicator, 30-bit MMSI.
        MsgId = (int)Ais_MsgCodec.FieldPick(payload, 0, 6);
        RepeatIndicator = (byte)Ais_MsgCodec.FieldPick(payload, 6, 2);
        MMSI = (int)Ais_MsgCodec.FieldPick(payload, 8, 30);

        SequenceNo = (byte)Ais_MsgCodec.FieldPick(payload, 38, 2);
        DestinationId = Ais_MsgCodec.FieldPick(payload, 40, 30);
        RetransmitFlag = (byte)Ais_MsgCodec.FieldPick(payload, 70, 1);
        spare2 = (byte)Ais_MsgCodec.FieldPick(payload, 71, 1);
        // Bits 0..71 are the fixed header, so the application data starts at bit 72, which is byte
        // offset 9. A bitLen of 72 or less leaves zero data bits.
        BinaryDataBitLen = (short)Math.max(0, bitLen - 72);
        // Rounds bits up to whole bytes and caps the count at what the payload holds past byte 9,
        // never negative. Example: bitLen 100 gives 28 bits, so (28+7)/8 = 4 bytes.
        int byte_num = Math.max(0, Math.min((BinaryDataBitLen + 7) / 8, payload.length - 9));
        BinaryData = new byte[byte_num];
        // The copy starts at the DAC, so BinaryData includes the DAC and FID bits as well as the
        // data after them.
        Ais_MsgCodec.byteCopy(BinaryData, 0, payload, 9, byte_num);
        // DAC and FID are read from the same bits that were copied into BinaryData: the first 10
        // and next 6 bits after bit 72.
        DAC = (short)Ais_MsgCodec.FieldPick(payload, 72, 10);
        FunctionId = (byte)Ais_MsgCodec.FieldPick(payload, 82, 6);
	}	
	/**
	 * Dump the message to the debug output
	 */
	public void dump()
	{
		printf_debug("----------------------------------------\r\n[AIS Msg 06]\r\n");
		printf_debug("MsgId = %d\r\n", MsgId);
		printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
		printf_debug("MMSI = %09d\r\n", MMSI);
		printf_debug("SequenceNo = %d\r\n", SequenceNo);
		printf_debug("DestinationId = %09d\r\n", DestinationId);
		printf_debug("RetransmitFlag = %d\r\n", RetransmitFlag);
		printf_debug("DAC = %d\r\n", DAC);
		printf_debug("FunctionId = %d\r\n", FunctionId);
		if (null!=BinaryData)
		{
			printf_debug("Binary Data, %d-bit,  %d-byte (include DAC & Functoin ID)\r\n", BinaryDataBitLen, BinaryData.length);
			for (int i = 0; i < BinaryData.length; ++i)
			{
                printf_debug("0x%02X ", BinaryData[i]);
			}
			printf_debug("\r\n");
		}
	}
	
	/**
	 * Forwards to Ais_Utility.printf_debug
	 * @param format
	 * @param args
	 */
	private static void printf_debug(String format, Object... args)
    {
        Ais_Utility.printf_debug(format, args);
    }

}
