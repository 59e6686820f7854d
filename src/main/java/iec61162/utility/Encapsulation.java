/*
 * Rebuilds VDM/VDO payloads that span several sentences, then unpacks their 6-bit characters into
 * a bit array. addI62Data decodes a single-sentence message at once. For longer messages it keeps
 * a pending entry per formatter, total count, sequence ID and channel. It appends each consecutive
 * fragment to that entry, and on the last one removes the entry, validates it, and decodes it.
 * Decode turns each character into a value from 0 to 63 with Convert_CharToSixBitBin and packs it
 * MSB-first with rawData_put. The map persists across calls until init or clear empties it.
 */
package iec61162.utility;

import ext.AndroidLog;

import iec61162.I62_DATA;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/*************Encapsulation*****************及相关的操作******分帧相关的操作******************************************/
/*
 * 将多句 $AIVDM/$AIVDO 的 payload 拼接起来，并把 6-bit ASCII 字符解码为比特数据
 * FIELD 6.1.1 DATA PAYLOAD
 *********************************/
public class Encapsulation {

    /**
     * Partly assembled messages; each value is the entry built from its first fragment.
     */
    private Map<String, EncapsulatedData> map;

    public Encapsulation(){
        map = new HashMap<>();
        init();
    }

    /*********************初始化**********************************/
    public void init(){
        map.clear();
    }


    public EncapsulatedData addI62Data(I62_DATA Data){
        EncapsulatedData item = new EncapsulatedData(Data);
        //取得TotalSentence,SentenceNo,SeqId,Channel

        if(item.SentenceNo == 0 ){
            // A sentence number of 0, which includes an empty field, is dropped without touching
            // the map.
            return null;
        }

        // A one-sentence message bypasses the map entirely.
        if(item.TotalSentence == 1){
            if(!isPayloadValid(item)){
                printf_debug("invalid payload\r\n");
                return null;
            }
            Decode(item);
            return item;
        }
        //map -key -> VDM31B
        String key = String.format(Locale.getDefault(),"%s%d%d%c", Data.getFormatter(),(int)item.TotalSentence,(int)item.SeqId,item.Channel);

        // A new first fragment replaces any unfinished entry under the same key.
        if(item.SentenceNo == 1){
            map.remove(key);
            map.put(key,item);
            return null;
        }

        EncapsulatedData pending =  map.get(key);
        if(null == pending){
            printf_debug("map value not found\r\n");
            return null;
        }

        // Only the next fragment in order is appended. A repeated or skipped fragment leaves the
        // pending count and data unchanged.
        if(pending.SentenceNo +1 == item.SentenceNo ){
            //连续
            pending.SentenceNo += 1;
            pending.EncapData += item.EncapData;

        }
        // Once the last fragment is in, the entry leaves the map, whether its payload is valid or
        // not, so a repeated fragment does not decode it again.
        if(pending.TotalSentence == pending.SentenceNo)
        {

            pending.NoFill = item.NoFill;  //NoFill is taken from the last frame
            if(!isPayloadValid(pending)){
                printf_debug("invalid payload\r\n");
                map.remove(key);
                return null;
            }
            map.remove(key);
            Decode(pending);

            return pending;
        }
        // The same object is stored again, so the entry keeps waiting for the next fragment.
        map.put(key,pending);
        return null;
    }

    /*********************清空******************************************/
    public void clear(){
        map.clear();
    }

    /**
     * For example, 28 characters with NoFill 0 give 168 bits and a 22-byte array. The extra byte
     * is needed because rawData_put always writes byteOffset+1.
     */
    private void Decode(EncapsulatedData item) {

        //item.EncapData 进行解码
        //A总长度
        item.rawDataBitLen = (short)(item.EncapData.length()*6 - item.NoFill) ;


        //Encap Data+1,防止最后一部分被忽略掉
        item.rawData = new byte[(item.rawDataBitLen+7)/8+1];
        for(int i = 0; i < item.EncapData.length(); i++ ){
            //ASCII值
            int asciiVal = item.EncapData.charAt(i);
            // An invalid character's -1 becomes the byte 0xFF. The masks in rawData_put then turn
            // it into six set bits.
            int sixBitVal = Convert_CharToSixBitBin(asciiVal);
            //put into raw
            rawData_put(item.rawData,(byte)sixBitVal,i);
        }
    }

    //NoFill 0 to 5, bit length must fit into rawDataBitLen
    private boolean isPayloadValid(EncapsulatedData item){
        if(item.EncapData == null || item.NoFill < 0 || item.NoFill > 5)
            return false;
        // The product is computed as a long, and the range is checked because Decode stores the
        // length in a short.
        long bitLen = (long)item.EncapData.length()*6 - item.NoFill;
        return bitLen >= 0 && bitLen <= Short.MAX_VALUE;
    }

    /**
     * Logs the map size and then each pending entry.
     */
    private void Dump_Map(){
        Collection<EncapsulatedData> values = map.values();
        Iterator<EncapsulatedData> iterator = values.iterator(); //values 为某集合封装了键和值的映射的 collection 视图


        printf_debug("map size = %d\r\n",map.size());
        while(iterator.hasNext()){
            EncapsulatedData item = iterator.next();
            item.Dump_MapValue();
        }
    }
    private void rawData_put(byte[] rawData, byte sixBitVal, int idx) {
        int byteOffset = 0;
        int byteVal = 0;  // 16-bit window starting at byteOffset

        // Four characters fill exactly three bytes, so idx & 3 fixes the bit position within the
        // 16-bit window that starts at byteOffset.
        int absBitOffset = idx*6;
        byteOffset = absBitOffset /8 ;
        switch(idx & 0x03){
            case 0:
                byteVal = (sixBitVal << 10) & 0xfc00;
                break;
            case 1:
                // For example, idx 1 starts at bit 6 of byte 0, so 0x3F shifts to 0x3F0. That
                // gives rawData[0] |= 0x03 and rawData[1] |= 0xF0.
                byteVal = (sixBitVal << 4) & 0x3f0;
                break;
            case 2:
                byteVal = (sixBitVal << 6 ) & 0xfc0;
                break;
            default:
                byteVal = (sixBitVal << 8 ) & 0x3f00;
        }

        // OR-ing keeps the bits already written by the neighbouring characters, which relies on
        // the array starting at zero.
        rawData[byteOffset]   |= ((byteVal >> 8) & 0xff);
        rawData[byteOffset + 1] |= (byteVal & 0xff);

    }

    private void printf_debug(String format, Object... args) {
        AndroidLog.writeDebugMsg('d', "Encapsulation", String.format(format, args));
    }
    /***************************把 6-bit ASCII 字符转换为 0--63 的值，非法字符返回 -1******************************/
    private int Convert_CharToSixBitBin(int asciiVal){
        int ret = -1;//非法字符返回 -1
        if(asciiVal >= 0x30 && asciiVal <= 0x77){//'0' <= asciiVal <= 'w'
            if(asciiVal <= 0x57 || asciiVal >= 0x60){//跳过 0x58--0x5F
                // For example, '0' (0x30) gives 0x58, then 0x80, and masks to 0. '`' (0x60) gives
                // 0x88, which exceeds 0x80, then 0xA8, and masks to 40. 'w' gives 63.
                ret = asciiVal+0x28;
                if(ret > 0x80)
                    ret += 0x20;
                else
                    ret += 0x28;
                ret &= 0x3f;
            }
        }
        return ret;
    }
}
