package iec61162.utility;

import ext.AndroidLog;

import iec61162.I62_DATA;
import iec61162.formatter.Fmt_VDM;
import iec61162.formatter.Fmt_VDO;

//用来存放$AIVDO $AIVDM  Encapsulated data
public class EncapsulatedData {

    /**
     * Set from outside via setDone; nothing in this class sets it to true.
     */
    private boolean mDone; //判断封装的数据收集齐了没，表明包据解析完毕，
    public char  Channel;                 //AIS Channel （char）
    public String EncapData;// $AIVDO $AIVDM分帧时使用

    /**
     * Bytes hold 6-bit values packed MSB first; only the first rawDataBitLen bits carry data.
     */
    public byte rawData[]; // 解码后的比特数据
    public short rawDataBitLen;
    /************************
    * 字段备注
    * Field 1		Number of fragments in currently accumulating message	1 to 9
    * Field 2		Fragment number of received sentence	1 to 9
    * Field 3		Sequential message ID for multi-sentence messages	0 to 9
    * Field 4		Radio channel code. Use the following : ‘A’ = AIS Channel A ; ‘B’ = AIS Channel B; No code assigned = non AIS Channel	A or B
    * Field 5		Data payload. See 6.1.1 for definition 	Refer to 6.1.1
    * Field 6		Number of fill bits requires to pad the data payload to a 6 bit boundary. Range 0 to 5	0 to 5
    *
    * ********/
    public byte TotalSentence;                //Total number of IEC61162 and IEC62287 VDM/VDO sentence
    public byte  SentenceNo;                 // This sentence No
    public byte  SeqId;                         // Sequential message ID
    public byte NoFill;                         //Number of fill bits

    // 初始化
    private void init(){
        // Channel 0 differs from the '_' that the formatters use for an empty field, so it only
        // lasts until setI62Data runs.
        Channel = 0;
        TotalSentence = 0;
        SentenceNo = 0;
        SeqId = 0;
        NoFill = 0;
        EncapData = new String();
        rawDataBitLen = 0;
        mDone = false;
    }
    /**
     * Copies fields 1 to 6 from the parsed VDM or VDO; for any other formatter the init defaults
     * remain.
     */
    public EncapsulatedData(I62_DATA Data ) {

        init();
        setI62Data(Data);  //Field 1-6 of IEC61162 VDO/VDM

    }

    private void setI62Data(I62_DATA Data){
        String formatter = Data.getFormatter();
        switch(formatter){
            case "VDM":
                ConvertToEncapData_VDM(Data.FmtVDM);
                break;
            case "VDO":
                ConvertToEncapData_VDO(Data.FmtVDO);
                break;
        }
    }
    public void setDone(boolean done){
        mDone = done;
    }
    public boolean isDone(){
        return mDone;
    }

    private void ConvertToEncapData_VDM(Fmt_VDM FmtVDM){
        TotalSentence = FmtVDM.TotalSentence;
        SentenceNo = FmtVDM.SentenceNo;
        SeqId = FmtVDM.SeqId;
        Channel = FmtVDM.Channel; // Radio Channel code
        EncapData = FmtVDM.EncapsulateData;
        NoFill = FmtVDM.NoFill;
    }
    private void ConvertToEncapData_VDO(Fmt_VDO FmtVDO){
        TotalSentence = FmtVDO.TotalSentence;
        SentenceNo = FmtVDO.SentenceNo;
        SeqId = FmtVDO.SeqId;
        Channel = FmtVDO.Channel; // Radio Channel code
        EncapData = FmtVDO.EncapsulateData;
        NoFill = FmtVDO.NoFill;
    }

    public void Dump_MapValue(){
        printf_debug("%d,%d,%d,%c,%s\r\n",TotalSentence,SentenceNo,SeqId,Channel,EncapData);
    }

    public void Dump_rawData(){
        printf_debug("rawDataBitLen = %d\r\n", rawDataBitLen);

        // Prints whole bytes, so up to 7 padding bits after rawDataBitLen are shown too; rawData
        // must be set by decoding first.
        for (int i = 0; i*8 < rawDataBitLen; i++) {
            byte byteVal = rawData[i];
            int mask;
            for (mask = 0x80; mask > 0; mask >>= 1) {
                if (0 == (byteVal & mask)) {
                    printf_debug("0");
                } else {
                    printf_debug("1");
                }
            }
            printf_debug(" ");
        }
        printf_debug("\r\n");

    }
    private void printf_debug(String format, Object... args){
        AndroidLog.writeDebugMsg('d', "Encapsulation", String.format(format, args));
    }

}
