package iec61162.formatter;

import iec61162.I62_Utility;

/*******************************************************************************
* Sentence Formmater VDM -Vessel DATA Message and VDO -Vessel DATA Other message
* $--VDO,x.x,x.x,x,A,s--s,x*hh<CR><LF>
*   VDO Number of fragments in currently accumulating message
*   VDO Fragment number of received sentence
*   VDO Sequential message ID for multi-sentence messages
*   VDO Radio channel code. Use the following : A = AIS Channel A ; B = AIS Channel B; No code assigned = non AIS Channel
*   VDO Data payload.
*   VDO Number of fill bits requires to pad the data payload to a 6 bit boundary. Range 0 to 5: hexadecimal character.
* Parser by '!AIVDM' and '!AIVDO'
*
**********************************************************************************/
public class Fmt_VDO {


    public byte TotalSentence;     //Total number of IEC61162 and IEC62287 VDM/VDO sentence
    public byte  SentenceNo;        // This sentence No
    public byte  SeqId;             // Sequential message ID
    public char  Channel;                 //AIS Channel （char）
    public String   EncapsulateData;// Binary Ascii
    public byte NoFill;             //Number of fill bits

    /**
     * Same field layout and parsing as Fmt_VDM; buffer must hold at least 7 entries, buffer[0]
     * being the tag.
     */
    public Fmt_VDO(String[] buffer) { Decompose(buffer); }

    /*******************************
    *Decompose($AIXXX) message to struct
    *return =0  -> Decompose success
    ********************************/
    public int Decompose(String[] buffer) {
        // An empty count field keeps the previous value, 0 on a new object; non-numeric text
        // throws NumberFormatException.
        if(buffer[1].length() != 0 )
            TotalSentence = (byte)Integer.parseInt(buffer[1]);
        if(buffer[2].length() != 0 )
            SentenceNo = (byte) Integer.parseInt(buffer[2]);
        SeqId=(byte)0;
        if(buffer[3].length()!=0)
            SeqId = (byte)Integer.parseInt(buffer[3]);
        // '_' stands in for an empty channel so that the Encapsulation key still ends in a
        // printable char.
        Channel='_';
        if(buffer[4].length()!=0)
            Channel = buffer[4].charAt(0);
        // An empty payload leaves EncapsulateData null on a new object, and isPayloadValid rejects
        // that.
        if(buffer[5].length()!=0)
            EncapsulateData= buffer[5];
        NoFill=(byte)0;
        // The byte cast wraps values above 127; the fill-bit range of 0 to 5 is enforced only in
        // isPayloadValid.
        if(buffer[6].length()!=0)
            NoFill=(byte)Integer.parseInt(buffer[6]);;
        return 0;
    }
    /*********************************
    *Dump_struct
    *********************************/
    public void dump(){
        // A 0x00 channel prints as 'x'; after Decompose the value is '_' or the first char of the
        // field.
        printf_debug("VDO=%d,%d,%d,%c,%s,%d\r\n"
                    ,(int)TotalSentence
                    ,(int)SentenceNo
                    ,(int)SeqId
                    ,(Channel==0x00?'x':Channel)
                    ,EncapsulateData
                    ,(int)NoFill);
    }

    private static void printf_debug(String format, Object... args){
        I62_Utility.printf_debug(format, args);
    }

}
