package ais.message;

import ais.Ais_Utility;

/**
 * Standard SAR Aircraft Position Message
 */
public class AisMsg_09 
{
		/**
		 * Message ID
		 */
		public int MsgId = 9;
		/**
		 * Repeat Indicator
		 */
		public byte RepeatIndicator;
		/**
		 * MMSI, source ship
		 */
		public int MMSI;
		/**
		 * Altitute in Meter
		 */
		public short Altitude;
		/**
		 * Speed Over Ground
		 */
		public short SOG;
		/**
		 * Position Accuracy flag
		 */
		public byte PositionAccuracy;
		/**
		 * Longitude in 1/10000 minute
		 */
		public int Longitude;
		/**
		 * Latitude in 1/10000 minute
		 */
		public int Latitude;
		/**
		 * Course Over Ground in 1/10 degree
		 */
		public short COG;
		/**
		 * Timestamp in second
		 */
		public byte TimeStamp;
		/**
		 * Altitude Sensor flag 
		 */
		public byte AltitudeSensor;
		/**
		 * spare
		 */
		public byte spare1;
		/**
		 * DTE Data Terminal Equipment flag 
		 */
		public byte DTE;
		/**
		 * spare
		 */
		public byte spare2;
		/**
		 * Assigned Mode Flag
		 */
		public byte AssignedModFlag;
		/**
		 * RAIM flag
		 */
		public byte RAIMflag;
		/**
		 * Communication State selector flag
		 */
		public byte CommState_SelectFlag;
		/**
		 * CommState_SOTDMA or CommState_ITDMA
		 */
		public CommunicationState CommState = new CommunicationState();
		
		

		/**
		 * Construction
		 * @param payload
		 * @param bitLen
		 */
		public AisMsg_09(byte[] payload, short bitLen)
		{
			// All fields are filled from fixed offsets, whatever the value of bitLen.
			Unpack(payload, bitLen);
		}
		
		/**
		 * Unpack the binary message
		 * @param payload 
		 * @param bitLen : number of valid bit in payload
		 */
		public void Unpack(byte[] payload, short bitLen)
		{
			MsgId = (int)Ais_MsgCodec.FieldPick(payload, 0, 6);
			RepeatIndicator = (byte)Ais_MsgCodec.FieldPick(payload, 6, 2);
			MMSI = (int)Ais_MsgCodec.FieldPick(payload, 8, 30);
			// Altitude, SOG and COG are stored as raw field values with no scaling applied.
			Altitude = (short)Ais_MsgCodec.FieldPick(payload, 38, 12);
			SOG = (short)Ais_MsgCodec.FieldPick(payload, 50, 10);
			PositionAccuracy = (byte)Ais_MsgCodec.FieldPick(payload, 60, 1);
			// Longitude takes 28 bits and latitude 27 bits. They are kept as raw unsigned values,
			// so negative positions are not sign-extended here.
			Longitude = (int)Ais_MsgCodec.FieldPick(payload, 61, 28);
			Latitude = (int)Ais_MsgCodec.FieldPick(payload, 89, 27);
			COG = (short)Ais_MsgCodec.FieldPick(payload, 116, 12);
			TimeStamp = (byte)Ais_MsgCodec.FieldPick(payload, 128, 6);
			AltitudeSensor = (byte)Ais_MsgCodec.FieldPick(payload, 134, 1);
			spare1 = (byte)Ais_MsgCodec.FieldPick(payload, 135, 7);
			DTE = (byte)Ais_MsgCodec.FieldPick(payload, 142, 1);
			spare2 = (byte)Ais_MsgCodec.FieldPick(payload, 143, 3);
			AssignedModFlag = (byte)Ais_MsgCodec.FieldPick(payload, 146, 1);
			RAIMflag = (byte)Ais_MsgCodec.FieldPick(payload, 147, 1);
			// This bit chooses which layout is used for bits 149..167: zero means SOTDMA, and any
			// other value means ITDMA.
			CommState_SelectFlag = (byte)Ais_MsgCodec.FieldPick(payload, 148, 1);
			if (0 == CommState_SelectFlag) //SOTDMA
			{
				// ITdmaFlag tells CommState which of its two members holds the decoded values. The
				// other member keeps its previous contents.
				CommState.ITdmaFlag = 0;
				// SOTDMA layout: 2-bit sync state, 3-bit timeout and 14-bit submessage, ending at
				// bit 168.
				CommState.SOTDMA.SyncState = (byte)Ais_MsgCodec.FieldPick(payload, 149, 2);
				CommState.SOTDMA.TimeOut = (byte)Ais_MsgCodec.FieldPick(payload, 151, 3);
				CommState.SOTDMA.SubMessage = (short)Ais_MsgCodec.FieldPick(payload, 154, 14);
			}
			else 
			{
				CommState.ITdmaFlag = 1;
				// ITDMA layout: 2-bit sync state, 13-bit slot increment, 3-bit slot count and a
				// keep flag, ending at bit 168.
				CommState.ITDMA.SyncState = (byte)Ais_MsgCodec.FieldPick(payload, 149, 2);
				CommState.ITDMA.SlotIncrement = (short)Ais_MsgCodec.FieldPick(payload, 151, 13);
				CommState.ITDMA.NoOfSlot = (byte)Ais_MsgCodec.FieldPick(payload, 164, 3);
				CommState.ITDMA.KeepFlag = (byte)Ais_MsgCodec.FieldPick(payload, 167, 1);
			}
		}
		
		/**
		 * Dump the message to the debug output
		 */
		public void dump()
		{
			printf_debug("----------------------------------------\r\n[AIS Msg 09]\r\n");
			printf_debug("MsgId = %d\r\n", MsgId);
			printf_debug("RepeatIndicator = %d\r\n", RepeatIndicator);
			printf_debug("MMSI = %09d\r\n", MMSI);
			printf_debug("Altitude = %d\r\n", Altitude);
			printf_debug("SOG = %d\r\n", SOG);
			printf_debug("PositionAccuracy = %d\r\n", PositionAccuracy);
			printf_debug("Longitude = %d\r\n", Longitude);
			printf_debug("Latitude = %d\r\n", Latitude);
			printf_debug("COG = %d\r\n", COG);
			printf_debug("TimeStamp = %d\r\n", TimeStamp);
			printf_debug("AltitudeSensor = %d\r\n", AltitudeSensor);
			printf_debug("DTE = %d\r\n", DTE);
			printf_debug("AssignedModFlag = %d\r\n", AssignedModFlag);
			printf_debug("RAIMflag = %d\r\n", RAIMflag);
			printf_debug("CommState_SelectFlag = %d\r\n", CommState_SelectFlag);
			CommState.dump();
		}
		
		private static void printf_debug(String format, Object... args)
	    {
	        Ais_Utility.printf_debug(format, args);
	    }
	
}
