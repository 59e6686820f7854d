package ais.message;

import ais.Ais_Utility;

/********************************************************************************************************

AIS Message 23: Group assignment command

Field Descriptions 	Bits 	Comments
Message ID 	6 	23
Repeat Indicator 	2 	
User ID 	30 	MMSI
spare 	2 	
NE Longitude 	18 	1/10 minute
NE Latitude 	17 	1/10 minute
SW Longitude 	18 	1/10 minute
SW Latitude 	17 	1/10 minute
Type of station 	4 	
Type of Ship and Cargo 	8 	
Spare 	22 	
Tx/Rx Mode 	2 	
Reporting Interval 	4 	
Quiet time	4 	
Spare 	6 	
Total # of bits 	160 		
*/

public class AisMsg_23 {    
    // 1
    public int      MsgId = 23;    // AIS MSG ID, 6bits, 23固定
    public byte     RepeatIndicator = 0;        // 6-7
    public int      MMSI = 0;            // 8-37
    public byte     spare1;                        // 38-39
    /**
     * The NE corner starts at bit 40, right after spare1. SW follows at bit 75.
     */
    public long     Longitude_NE = 108600000;   /**< Longitude in [1/10000 minute], default 181 degrees */
    public long     Latitude_NE = 54600000;     /**< Latitude  in [1/10000 minute], default 91 degrees */
    // 1+n
    public long     Longitude_SW = 108600000;   /**< Longitude in [1/10000 minute], default 181 degrees */
    public long     Latitude_SW = 54600000;     /**< Latitude  in [1/10000 minute], default 91 degrees */
    public byte     StationType = 0;            // 4bits
    public short    TypeOfShip_CargoType = 0;   // 8bits
    public byte     spare2;                     // 22bits
    // 2+n
    public byte     TxRxMode = 0;               // 2bits
    public byte     ReportingInterval = 0;      // 4bits
    public byte     QuietTime = 0;              // 4bits
    public byte     spare3;                     // 6bits
    
    // Constructor (translate from AIS Message Byte Array)
    public AisMsg_23(byte[] message, short bitNum ) {
        // bitNum is passed through, but Unpack reads fixed offsets regardless of it.
        Unpack(message, bitNum );
    }
    /***********************************************************************
    * \brief    Message Unpack
    *   from an AIS Message (Bit-Array)
    ***********************************************************************/
    public void Unpack(byte[] message, short bitNum ) {
    // Fields are contiguous, so each read depends on every earlier increment. Changing one width
    // shifts all later fields in the 160-bit layout.
    int         offset = 0;
      MsgId = Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;
      RepeatIndicator = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);     offset += 2;
      MMSI = Ais_MsgCodec.FieldPick( message, offset, 30);     offset += 30;
      spare1 = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);     offset += 2;
      Longitude_NE = (long) Ais_MsgCodec.FieldPick( message, offset, 18);      offset += 18;
      Latitude_NE = (long) Ais_MsgCodec.FieldPick( message, offset, 17);      offset += 17;
      Longitude_SW = (long) Ais_MsgCodec.FieldPick( message, offset, 18);      offset += 18;
      Latitude_SW = (long) Ais_MsgCodec.FieldPick( message, offset, 17);      offset += 17;
      StationType = (byte) Ais_MsgCodec.FieldPick( message, offset, 4);     offset += 4;
      TypeOfShip_CargoType = (short) Ais_MsgCodec.FieldPick( message, offset, 8);     offset += 8;
      spare2 = (byte) Ais_MsgCodec.FieldPick( message, offset, 22);     offset += 22;
      // TxRxMode starts at bit 144, after the 22 spare bits.
      TxRxMode = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);     offset += 2;
      ReportingInterval = (byte) Ais_MsgCodec.FieldPick( message, offset, 4);     offset += 4;
      QuietTime = (byte) Ais_MsgCodec.FieldPick( message, offset, 4);     offset += 4;
      spare3 = (byte) Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;

      // [1/10 minute] > [1/10000 minute]
      Longitude_NE *= 1000;
      Latitude_NE *= 1000;
      Longitude_SW *= 1000;
      Latitude_SW *= 1000;
    }

    /***********************************************************************
    * \brief    dump Message for Debug 
    ***********************************************************************/
    public void dump() {
      // Spare fields are not printed.
      printf_debug( "----------------------------------------\r\n[AIS Msg 23]\r\n" );
      printf_debug( "MsgId = %d\r\n", MsgId );
      printf_debug( "RepeatIndicator = %d\r\n", RepeatIndicator );
      printf_debug( "MMSI = %09d\r\n", MMSI );
      printf_debug( "Longitude_NE = %d\r\n", Longitude_NE );
      printf_debug( "Latitude_NE = %d\r\n", Latitude_NE );
      printf_debug( "Longitude_SW = %d\r\n", Longitude_SW );
      printf_debug( "Latitude_SW = %d\r\n", Latitude_SW );
      printf_debug( "StationType = %d\r\n", StationType );
      printf_debug( "TypeOfShip_CargoType = %d\r\n", TypeOfShip_CargoType );
      printf_debug( "TxRxMode = %d\r\n", TxRxMode );
      printf_debug( "ReportingInterval = %d\r\n", ReportingInterval );
      printf_debug( "QuietTime = %d\r\n", QuietTime );
    }

    private static void printf_debug( String format, Object... args ) {
        Ais_Utility.printf_debug( format, args );
    }                
}
