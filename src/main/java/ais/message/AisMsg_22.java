/*
 * Decodes an AIS channel management bit array into public fields and can print them for debugging.
 * The constructor calls Unpack, which reads each field with Ais_MsgCodec.FieldPick at fixed bit
 * offsets. Bit 139 decides whether bits 69 to 138 hold a geographic box or two station IDs. Box
 * corners are scaled from 1/10 minute to 1/10000 minute so they share the units of the field
 * defaults. dump reads the same flag to print only the variant that was decoded.
 */
package ais.message;

import ais.Ais_Utility;

/*
AIS Message 22: Channel management (assigned mode command)

Field                   Bits  Bit-Offset  Comment
Message ID              6     0           22
Repeat Indicator        2     6
User ID (MMSI)          30    8
spare                   2     38
ChannelA                12    40          VDL A channel number
ChannelB                12    52          VDL B channel number
TxRxMode                4     64
Power                   1     68
AddressedMsgFlag == 0 (geographic area):
  NE Longitude          18    69
  NE Latitude           17    87
  SW Longitude          18    104
  SW Latitude           17    122
AddressedMsgFlag != 0 (addressed):
  Station ID 1          30    69
  Station ID 2          30    104
AddressedMsgFlag        1     139
ChannelA Bandwidth      1     140
ChannelB Bandwidth      1     141
Transitional Zone Size  3     142
*/
public class AisMsg_22 {    
    // 1
    public int      MsgId = 22;
    public byte     RepeatIndicator = 0;
    public int      MMSI = 0;
    public byte     spare1;
    public short    ChannelA = 0;
    public short    ChannelB = 0;
    public byte     TxRxMode = 0;
    public byte     Power = 0;
    // 2
    public byte     AddressedMsgFlag = 0; // AddressedMsgFlag == 0 ... Geographical area definition
    public long     Longitude_NE = 108600000;   /**< Longitude in [1/10000 minute], default 181 degrees */
    public long     Latitude_NE = 54600000;     /**< Latitude  in [1/10000 minute], default 91 degrees */
    public long     Longitude_SW = 108600000;   /**< Longitude in [1/10000 minute], default 181 degrees */
    public long     Latitude_SW = 54600000;     /**< Latitude  in [1/10000 minute], default 91 degrees */
    // 2
    public long     StationId1 = 0;
    public long     StationId2 = 0;
    // 3
    public byte     ChannelABandwidth = 0;
    public byte     ChannelBBandwidth = 0;
    public byte     TransitionalZoneSize = 0;
    public byte     spare;
    
    // Constructor (translate from AIS Message Byte Array)
    public AisMsg_22(byte[] message, short MessageLength) {
        // Decoding happens at once; the class has no other constructor, so each instance is filled
        // from a message.
        Unpack(message, MessageLength );
    }
    
    /***********************************************************************
    * \brief    Message Unpack
    *   from an AIS Message (Bit-Array)
    ***********************************************************************/
    public void Unpack(byte[] message, short MessageLength) {
    // offset tracks the next bit to read, and each read adds its width, so the common part runs
    // from bit 0 to bit 68 in table order.
    int         offset = 0;
      MsgId = Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;
      RepeatIndicator = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);     offset += 2;
      MMSI = Ais_MsgCodec.FieldPick( message, offset, 30);      offset += 30;
      spare1 = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);     offset += 2;
      ChannelA = (short) Ais_MsgCodec.FieldPick( message, offset, 12);      offset += 12;
      ChannelB = (short) Ais_MsgCodec.FieldPick( message, offset, 12);      offset += 12;
      TxRxMode = (byte) Ais_MsgCodec.FieldPick( message, offset, 4);     offset += 4;
      Power = (byte) Ais_MsgCodec.FieldPick( message, offset, 1);     offset += 1;
    
      // The flag sits after both variants, at bit 139, so it is read out of order; each branch
      // then jumps back to bit 69.
      this.AddressedMsgFlag = (byte) Ais_MsgCodec.FieldPick( message, 139, 1);
      // Fields of the branch not taken keep their earlier values (defaults or those from a
      // previous Unpack), so readers must check AddressedMsgFlag first.
      if(  this.AddressedMsgFlag == 0  ) {
          // 2
          offset = 69;
          // Longitudes take 18 bits and latitudes 17, with the NE corner before the SW corner,
          // ending at bit 139.
          this.Longitude_NE = (long) Ais_MsgCodec.FieldPick( message, offset, 18);      offset += 18;
          this.Latitude_NE = (long) Ais_MsgCodec.FieldPick( message, offset, 17);      offset += 17;
          this.Longitude_SW = (long) Ais_MsgCodec.FieldPick( message, offset, 18);      offset += 18;
          this.Latitude_SW = (long) Ais_MsgCodec.FieldPick( message, offset, 17);      offset += 17;
          // [1/10 minute] > [1/10000 minute]
          this.Longitude_NE *= 1000;
          // Example: a raw longitude of 108600 tenths of a minute (181 degrees × 600) becomes
          // 108600000, which is the field default.
          this.Latitude_NE *= 1000;
          this.Longitude_SW *= 1000;
          this.Latitude_SW *= 1000;
        }
      else {
          // 2
          offset = 69;
          this.StationId1 = (long) Ais_MsgCodec.FieldPick( message, offset, 30);      offset += 30;
          
          // offset is reset rather than carried on: 69 + 30 ends at 99, while station ID 2 starts
          // at 104, so bits 99 to 103 are skipped.
          offset = 104;
          this.StationId2 = (long) Ais_MsgCodec.FieldPick( message, offset, 30);      offset += 30;
      }
      // 3
      offset = 140;
      // A fixed offset is needed because the two branches leave offset at different bits (139 and
      // 134).
      this.ChannelABandwidth = (byte) Ais_MsgCodec.FieldPick( message, offset, 1);      offset += 1;
      this.ChannelBBandwidth = (byte) Ais_MsgCodec.FieldPick( message, offset, 1);      offset += 1;
      this.TransitionalZoneSize = (byte) Ais_MsgCodec.FieldPick( message, offset, 3);      offset += 3;
      // Transitional zone size ends at bit 144, so the rest of the message from bit 145 goes to
      // spare.
      offset = 145;
      this.spare = (byte) Ais_MsgCodec.FieldPick( message, offset, 23);      offset += 23;

    }

    /***********************************************************************
    * \brief    dump Message for Debug 
    ***********************************************************************/
    public void dump() {
      printf_debug( "----------------------------------------\r\n[AIS Msg 22]\r\n" );
      printf_debug( "MsgId = %d\r\n", MsgId  );
      printf_debug( "RepeatIndicator = %d\r\n", RepeatIndicator );
      // %09d pads the MMSI with leading zeros to nine digits.
      printf_debug( "MMSI = %09d\r\n", MMSI );
      printf_debug( "ChannelA = %d\r\n", ChannelA );
      printf_debug( "ChannelB = %d\r\n", ChannelB );
      printf_debug( "TxRxMode = %d\r\n", TxRxMode );
      printf_debug( "Power = %d\r\n", Power );
  
        // The same test as in Unpack, so only the decoded variant is printed; the flag itself is
        // printed after both.
        if( AddressedMsgFlag == 0 ) {
            printf_debug( "Longitude_NE = %d\r\n", Longitude_NE );
            printf_debug( "Latitude_NE = %d\r\n", Latitude_NE );
            printf_debug( "Longitude_SW = %d\r\n", Longitude_SW );
            printf_debug( "Latitude_SW = %d\r\n", Latitude_SW );
        }
        else {
            printf_debug( "StationId1 = %09d\r\n", StationId1 );
            printf_debug( "StationId2 = %09d\r\n", StationId2 );
        }
      printf_debug( "AddressedMsgFlag = %d\r\n", AddressedMsgFlag );
      printf_debug( "ChannelABandwidth = %d\r\n", ChannelABandwidth );
      printf_debug( "ChannelBBandwidth = %d\r\n", ChannelBBandwidth );
      printf_debug( "TransitionalZoneSize = %d\r\n", TransitionalZoneSize );
    }

    /**
     * Passes the format and arguments unchanged to Ais_Utility.printf_debug.
     */
    private static void printf_debug( String format, Object... args ) {
        Ais_Utility.printf_debug( format, args );
    }            
}
