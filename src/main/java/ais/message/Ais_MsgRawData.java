/*
 * Keeps its own copy of a raw AIS bit payload together with its length in bits.
 */
package ais.message;

public class Ais_MsgRawData
{
    public Ais_MsgRawData()
    {
        rawData = new byte[150];
        rawData_BitLen = 0;
    }

    public Ais_MsgRawData(byte[] in_rawData, short in_rawData_BitLen)
    {
        // The bit length is clamped to 0 up to the input's size, so a 170-bit length copies 22
        // bytes and never reads past the input array.
        int bitLen = Math.max(0, Math.min((int) in_rawData_BitLen, in_rawData.length * 8));
        int len = (bitLen + 7) / 8;

        rawData = new byte[len];
        System.arraycopy(in_rawData, 0, rawData, 0, len);

        rawData_BitLen = (short) bitLen;
    }

    public byte[] rawData;
    public short rawData_BitLen;
}
