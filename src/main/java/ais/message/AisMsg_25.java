package ais.message;

import ais.Ais_Utility;

/*                
AIS Message 25: Single slot binary message

Field 	No. Bits 	Comments
Message ID 	6 	25
Repeat Indicator 	2 	
User ID 	30 	MMSI
Destination Indicator 	1 	1 = addressed
Binary Data Flag 	1 	1 = DAC and Function ID present
Destination ID 	30 	Only when addressed (followed by 2 spare bits)
DAC 	10 	Only when Binary Data Flag is set
Function ID 	6 	Only when Binary Data Flag is set
Data 	Variable 	Binary data is copied including DAC and Function ID
*/
public class AisMsg_25 {
    // 1
    public int      MsgId = 25;
    public byte     RepeatIndicator = 0;
    public int      MMSI = 0;
    public byte     DestinationIndicator = 0;   // 1bit
    public byte     spare1;                     // 2bits
    // 2
    public byte     BinaryDataFlag = 0;         // 1bit (1 = DAC and FunctionId present)
    public long     DestinationId = 0;           // 30bits
    public short    DAC;                         // 10bits
    public byte     FunctionId;                  // 6bits
    // 3
    public byte[]   BinaryData;
    
    public AisMsg_25( byte[] message, short MessageLength ) {
        Unpack( message, MessageLength );
    }
    public void Unpack(  byte[] message, short MessageLength ) {
    int         offset = 0;
      MsgId = (int) Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;
      RepeatIndicator = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);     offset += 2;
      MMSI = (int) Ais_MsgCodec.FieldPick( message, offset, 30);      offset += 30;
      DestinationIndicator = (byte) Ais_MsgCodec.FieldPick( message, offset, 1);     offset += 1;
      BinaryDataFlag = (byte) Ais_MsgCodec.FieldPick( message, offset, 1);     offset += 1;
      // When addressed, the 30-bit Destination ID and 2 spare bits push the data start from bit 40
      // to bit 72.
      if( DestinationIndicator == 1 ) {
          DestinationId = Ais_MsgCodec.FieldPick( message, offset, 30);      offset += 30;
          spare1 = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);      offset += 2;
      }
      // DAC and FunctionId stay part of BinaryData, so offset is not advanced
      if( BinaryDataFlag == 1 ) {
          DAC = (short) Ais_MsgCodec.FieldPick( message, offset, 10);
          FunctionId = (byte) Ais_MsgCodec.FieldPick( message, offset + 10, 6);
      }
      
      // Rounds the remaining bits up to whole bytes. Example: MessageLength 168 with offset 40
      // leaves 128 bits, giving 16 bytes. With offset 72 it leaves 96 bits, giving 12 bytes.
      int ByteLength = (MessageLength - offset) / 8;
      if( ((MessageLength - offset) & 7) != 0 ) {
          ByteLength++;
      }
      // Together with the next check, this keeps the length in 0..available, so the copy never
      // runs past the end of message.
      int available = message.length - offset / 8;
      if( ByteLength > available ) {
          ByteLength = available;
      }
      if( ByteLength < 0 ) {
          ByteLength = 0;
      }
      // BinaryData is always non-null after Unpack, though possibly empty.
      BinaryData = new byte[ByteLength];
      if( ByteLength > 0 ) {
          // offset is always 40 or 72, both whole bytes, so offset / 8 starts exactly at the data
          // (or the DAC). A header change that breaks byte alignment would shift the copied data.
          Ais_MsgCodec.byteCopy( BinaryData, 0, message, offset / 8, ByteLength );
      }
    }
    public void dump() {
      printf_debug( "----------------------------------------\r\n[AIS Msg 25]\r\n" );
      printf_debug( "MsgId = %d\r\n", MsgId );
      printf_debug( "RepeatIndicator = %d\r\n", RepeatIndicator );
      printf_debug( "MMSI = %09d\r\n", MMSI );
      printf_debug( "DestinationIndicator = %d\r\n", DestinationIndicator );
      printf_debug( "BinaryDataFlag = %d\r\n", BinaryDataFlag );
      if( DestinationIndicator != 0 ) {
          printf_debug( "DestinationId = %d\r\n", DestinationId );
      }
      if( BinaryDataFlag != 0 ) {
          printf_debug( "DAC = %d\r\n", DAC );
          printf_debug( "FunctionId = %d\r\n", FunctionId );
      }
      if( BinaryData != null ) {
          printf_debug( "Binary Data, %d-byte (include DAC & Functoin ID)\r\n", BinaryData.length );
          for( int i = 0; i < BinaryData.length; i++ ) {
              printf_debug( "0x%02X ", BinaryData[i] );
          }
          printf_debug( "\r\n" );      
      }
    }
    private static void printf_debug( String format, Object... args ) {
        Ais_Utility.printf_debug( format, args );
    }                
}
