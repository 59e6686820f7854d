package iec61162.formatter;

import iec61162.I62_Utility;

/*******************************************************************************
* Sentence Formmater VDM -Vessel DATA Message and VDO -Vessel DATA Other message
* $--VDM,x.x,x.x,x,A,s--s,x*hh<CR><LF>
*   VDM Number of fragments in currently accumulating message
*   VDM Fragment number of received sentence
*   VDM Sequential message ID for multi-sentence messages
*   VDM Radio channel code. Use the following : A = AIS Channel A ; B = AIS Channel B; No code assigned = non AIS Channel
*   VDM Data payload.
*   VDM Number of fill bits requires to pad the data payload to a 6 bit boundary. Range 0 to 5: hexadecimal character.
* Parser by '!AIVDM' and '!AIVDO'
*
**********************************************************************************/
public class Fmt_VDM {


    public byte TotalSentence;      //  Total number of VDM/VDO sentence
    public byte  SentenceNo;        // This sentence No
    public byte  SeqId;             // Sequential message ID
    public char  Channel;                 //AIS Channel （char）
    public String   EncapsulateData;// Binary Ascii
    public byte NoFill;             //Number of fill bits

    /**
     * Fields keep their defaults until Decompose runs; buffer[0] is the sentence tag and is never
     * read, so buffer must hold at least 7 entries.
     */
    public Fmt_VDM(String[] buffer) { Decompose(buffer); }

    /*******************************
    *Decompose($AIXXX) message to struct
    *return =0  -> Decompose success
    ********************************/
    public int Decompose(String[] buffer) {
        // An empty count or fragment field leaves the previous value (0 on a new object); a
        // non-numeric field throws NumberFormatException.
        if(buffer[1].length() != 0 )
            TotalSentence = (byte)Integer.parseInt(buffer[1]);
        if(buffer[2].length() != 0 )
            SentenceNo = (byte) Integer.parseInt(buffer[2]);
        SeqId=(byte)0;
        if(buffer[3].length()!=0)
            SeqId = (byte)Integer.parseInt(buffer[3]);
        // '_' marks an empty channel field, so a channel-less sentence still gets a printable char
        // for the map key.
        Channel='_';
        if(buffer[4].length()!=0)
            Channel = buffer[4].charAt(0);
        // An empty payload field leaves EncapsulateData null on a new object.
        if(buffer[5].length()!=0)
            EncapsulateData= buffer[5];
        NoFill=(byte)0;
        // Values above 127 wrap when cast to byte; the 0 to 5 range is checked later, by
        // Encapsulation.isPayloadValid.
        if(buffer[6].length()!=0)
            NoFill=(byte)Integer.parseInt(buffer[6]);;
        return 0;
    }
    /*********************************
    *Dump_struct
    *********************************/
    public void dump(){
        // Channel 0x00 prints as 'x', though Decompose itself sets '_' and never 0x00.
        printf_debug("VDM=%d,%d,%d,%c,%s,%d\r\n"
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
