package ais.message;

import ais.Ais_Utility;

/************************************************************************
* \brief AIS Message Picking API Class                                  *
* \note AIS Message Codec                                               *
************************************************************************/

public class Ais_MsgCodec {
    /***********************************************************************
    * \fn FieldPick
    * \brief Message Bit Field Pick
    *
    * \param *array : Byte Array (AIS Mesage)
    * \param Off : bits offset
    * \param bits : field bit length
    * \return value (if 0 < bits < 32 )
    ***********************************************************************/
    public static int FieldPick( byte[] array, int off, int bits ) {
    // Reads MSB-first. By width, it loads 2, 3, 4 or 5 bytes from byte off/8 into a 40-bit window,
    // leaving room for a field that starts anywhere in its first byte. Every branch reads at least
    // octets+1, so those bytes must exist even if the field ends earlier, or an
    // ArrayIndexOutOfBoundsException is thrown.
    int         octets;
        octets = off >> 3;
        long value;
        if( 24 < bits ) {
            value   = ((long)array[octets] << 8 | (long)array[octets+1] & 0xFF) << 8 | (long)array[octets+2] & 0xFF;
            value   = value << 8 | (long)array[octets+3] & 0xFF;
            value   = value << 8 | (long)array[octets+4] & 0xFF;
        }
        else if( 16 < bits && bits <= 24 ) {
            value   = (((long)array[octets] << 8 | (long)array[octets+1] & 0xFF) << 8 | (long)array[octets+2] & 0xFF) << 8;
            value   = (value | ((int)array[octets+3] & 0xFF)) << 8;
        } else if( 8 < bits && bits <= 16 ) {
            value   = ((long)array[octets] << 8 | (long)array[octets+1] & 0xFF) << 8 | (long)array[octets+2] & 0xFF;
            value   = value << 16;
        } else {
            value = ((long)array[octets] << 8 | (long)array[octets+1] & 0xFF);
            value   = value << 24;
        }
        // Example: off=10, bits=6 gives octets=1. Bytes 1-2 land in bits 39..24. Shifting left by
        // 2 drops message bits 8-9, shifting right by 34 leaves bits 10-15, and the mask is 0x3F.
        value   = value << off - (octets << 3);
        value   = value >> 40 - bits;
        // The mask also clears sign-extension from the first byte, so the result is 0..2^bits-1.
        value   = value & ((1 << bits) - 1);
        
        return (int) value;
    }	
    /***********************************************************************
    * \fn getCharacter
    * \brief Message Character Field Pick
    *
    * \param *array : Byte Array (AIS Mesage)
    * \param arrSize : array size
    * \param bitOff : bits offset
    * \return String (if code not exist or bit is over then arrSize, Empty String)
    ***********************************************************************/
    private static String getCharacter( byte[] array, short arrSize, int bitOff ) {
    byte        ch;
    
        // arrSize is compared with bit offsets, so it is a length in bits. A character reaching
        // past it yields an empty string.
        if( arrSize < bitOff + 6 ) {
            return new String();
        }
        ch = (byte) FieldPick( array, bitOff, 6 );
        // Code 0 yields no character, so it is dropped rather than ending the string.
        if( ch == 0 ) {
            return new String();
        }
        // Codes 1..31 map to 0x41..0x5F (1 becomes 'A'). Codes 32..63 pass unchanged (32 is a
        // space, 48 is '0').
        if( ch < 0x20 ) {
            ch += 0x40;
        }
        return String.format( "%c", ch );
    }
    
    /***********************************************************************
    * \fn getString
    * \brief Message Character Field Pick
    *
    * \param *array : Byte Array (AIS Mesage)
    * \param arrSize : array size
    * \param bitOff : bits offset
    * \param length : length bits (arrSize if <= 0)
    * \return String (if code not exist or bit is over then arrSize)
    ***********************************************************************/
    public static String getString( byte[] array, short arrSize, int bitOff, int length ) {
    int         bits;
    String      str = new String();
    
        if( length <= 0 ) {
            length = arrSize;
        }
        // bits counts the bits consumed including this character. The loop stops when the next
        // character would exceed length or arrSize. Example: length 42 gives 7 characters. A
        // length of 0 or less reads up to arrSize.
        for( bits = 6; bitOff + 6 <= arrSize; bits += 6, bitOff += 6 ) {
            if( length < bits ) { break; }
            str += getCharacter( array, arrSize, bitOff );
        }
        
        return str;
    }
    
    /***********************************************************************
    * \fn byteCopy
    * \brief 
    *
    * \param *dst : dst - Byte Array 
    * \param dstOff : dst offset - Byte Array
    * \param *src : src - Byte Array
    * \param srcOff : src offset - Byte Array
    * \param byteLen : number of bytes to copy
    * \return void
    ***********************************************************************/
    public static void byteCopy(byte[] dst, int dstOff, byte[] src, int srcOff, int byteLen) {
    	// Argument order is destination first, unlike System.arraycopy. Out-of-range offsets or
    	// lengths throw IndexOutOfBoundsException.
    	System.arraycopy( src, srcOff, dst, dstOff, byteLen );
    }
    
    
    private static void printf_debug( String format, Object... args ) {
        Ais_Utility.printf_debug( format, args );
    }    
}
