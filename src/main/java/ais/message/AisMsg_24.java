package ais.message;

import ais.Ais_Utility;

/*
AIS Message 24: Static Data Report
Common
Field         Bits  Remarks
Message ID  6	  24
Repeat indicator  2		 Message repeat count
User ID  30		MMSI number
Part number  2		 0 = Part A; otherwise Part B
Part A
Vessel Name  120		 6-bit characters
Part B
Type of ship and cargo  8		
Vendor ID  18		 6-bit characters
Unit model code  4		 
Unit serial number  20		 
Call Sign  42		 7 six bits characters
Dimension A  9		
Dimension B  9		
Dimension C  6		
Dimension D  6		
Spare  6		 
*/           

public class AisMsg_24 {
    // 1
    public int      MsgId = 24;    // AIS MSG ID, 固定
    public byte     RepeatIndicator = 0;            // 6-7
    public int      MMSI = 0;                
    public byte     PartNo = 0;
        // PartNo.0
        public String   Name = new String();     
        // PartNo.1
        public short    TypeOfShip_CargoType = 0;
        public String   ManufacturerID = new String();
        public byte     UnitModelCode = 0;
        public long     UnitSerialNumber = 0;
        public String   CallSign = new String();
        public Ais_Dimension    Dimension = new Ais_Dimension();
        public byte     spare;
    
    // Constructor (translate from AIS Message Byte Array)
    public AisMsg_24(byte[] message, short MessageLength) {
        Unpack(message, MessageLength );
    }
    
    /***********************************************************************
    * \brief    Message Unpack
    *   from an AIS Message (Bit-Array)
    ***********************************************************************/
    public void Unpack(byte[] message, short MessageLength ) {
      // MessageLength is the message length in bits. Only the string reads use it, as their upper
      // bound.
      int offset = 0;
      MsgId = (int) Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;
      RepeatIndicator = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);     offset += 2;
      MMSI = (int) Ais_MsgCodec.FieldPick( message, offset, 30);      offset += 30;
      // PartNo is 2 bits (0..3). Any nonzero value is decoded as Part B.
      PartNo = (byte) Ais_MsgCodec.FieldPick( message, offset, 2);      offset += 2;
      // Only the selected part's fields are updated. Fields of the other part keep their earlier
      // values.
      if( PartNo == 0 ) {
          // 120 bits give up to 20 characters. A shorter message yields fewer. Code-0 characters
          // are dropped rather than ending the name.
          Name = Ais_MsgCodec.getString( message, MessageLength, offset, 120);      offset += 120;
      }
      else {
          TypeOfShip_CargoType = (short) Ais_MsgCodec.FieldPick( message, offset, 8);      offset += 8;
          // 18 bits are 3 characters. CallSign below is 42 bits, which is 7 characters.
          ManufacturerID = Ais_MsgCodec.getString( message, MessageLength, offset, 18 );      offset += 18;
          UnitModelCode = (byte) Ais_MsgCodec.FieldPick( message, offset, 4);     offset += 4;
          UnitSerialNumber = (long) Ais_MsgCodec.FieldPick( message, offset, 20);      offset += 20;
          CallSign = Ais_MsgCodec.getString( message, MessageLength, offset, 42 );      offset += 42;
          // Dimensions start at bit 132. A and B are 9 bits (0..511); C and D are 6 bits (0..63).
          Dimension.A = (short) Ais_MsgCodec.FieldPick( message, offset, 9);      offset += 9;
          Dimension.B = (short) Ais_MsgCodec.FieldPick( message, offset, 9);      offset += 9;
          Dimension.C = (byte) Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;                      
          Dimension.D = (byte) Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;                      
          spare = (byte) Ais_MsgCodec.FieldPick( message, offset, 6);     offset += 6;                      
      }
    
    }

    /***********************************************************************
    * \brief    dump Message for Debug 
    ***********************************************************************/
    public void dump() {
      printf_debug( "----------------------------------------\r\n[AIS Msg 24]\r\n" );
      printf_debug( "MsgId = %d\r\n", MsgId  );
      printf_debug( "RepeatIndicator = %d\r\n", RepeatIndicator );
      printf_debug( "MMSI = %09d\r\n", MMSI );
      printf_debug( "PartNo = %d\r\n", PartNo );
      if( PartNo == 0 ) {
          printf_debug( "Name = %s\r\n", Name );
      }
      else {
          printf_debug( "TypeOfShip_CargoType = %d\r\n", TypeOfShip_CargoType );
          printf_debug( "ManufacturerID = %s\r\n", ManufacturerID );
          printf_debug( "UnitModelCode = %d\r\n", UnitModelCode  );
          printf_debug( "UnitSerialNumber = %d\r\n", UnitSerialNumber  );
          printf_debug( "CallSign = %s\r\n", CallSign  );
          printf_debug( "Dimension.A = %d\r\n", Dimension.A  );
          printf_debug( "Dimension.B = %d\r\n", Dimension.B  );
          printf_debug( "Dimension.C = %d\r\n", Dimension.C  );
          printf_debug( "Dimension.D = %d\r\n", Dimension.D  );
      }
    }
    
    private static void printf_debug( String format, Object... args ) {
        Ais_Utility.printf_debug( format, args );
    }
}
