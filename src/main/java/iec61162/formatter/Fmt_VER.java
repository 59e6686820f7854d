/*
 * Holds one VER sentence as public fields. Decompose reads positions 1 to 10 of an already split
 * sentence array, leaving index 0 unread, and fills each field, putting a default in place of any
 * empty one. getBundle then copies the string fields into an Android Bundle. Either constructor
 * can be followed by getBundle; the no-argument one leaves every string empty rather than null.
 */
package iec61162.formatter;

import android.os.Bundle;

public class Fmt_VER {
    /*****************Variable********************************/
    public byte TotalSentence;       /*  1  此次传输需要多少句  */
    public byte SentenceNo;          /*  2  此次传输第几句  F1-xx  */
    public String SequentialMsg;   /*  3  消息id号              */
    public String DeviceType;       /*  4  设备类别  F4--xx        */
    public String VendorID;         /*  5  制造商ID  F4--xx         */
    public String UniqueIdentifier;    /*  6  唯一标识                    */
    public String ManufacturerSerialNum; /*  7  产品序列号            */
    public String ModelCode;          /*  8  型号代码             */
    public String SoftwareVersion;               /*  9  软件版本              */
    public String HardwareVersion;               /*  10  硬件版本              */
    /*****************Variable********************************/
    public Fmt_VER()
    { TotalSentence=0;
        SentenceNo=0;
        SequentialMsg=new String();
        DeviceType=new String();
        VendorID=new String();
        UniqueIdentifier=new String();
        ManufacturerSerialNum=new String();
        ModelCode=new String();
        SoftwareVersion=new String();
        HardwareVersion=new String();
    }
    /*****************构造函数******************************************/
    public Fmt_VER(String[] buffer) { Decompose(buffer); }

    /*================================解析$AIVER===============================
   *int Decompose(String[] buf)
   *    空字段使用默认值
   * out -> struct
   *RETURN 0:sucess
   *===============================================================*/
    public int Decompose(String[] buffer){
        // Numbers are cast to byte, so "200" is stored as -56. A non-numeric field makes parseInt
        // throw, and the array must hold at least 11 entries or the indexing throws.
        if( buffer[1].length()!=0 )
            TotalSentence=(byte)Integer.parseInt(buffer[1]);
        else
            TotalSentence=0;

        if( buffer[2].length()!=0 )
            SentenceNo=(byte)Integer.parseInt(buffer[2]);
        else
            SentenceNo=0;

        // An empty message ID and an empty device type both fall back to "0", while the
        // identification fields below fall back to "N/A".
        if( buffer[3].length()!=0 )
            SequentialMsg= buffer[3];
        else
            SequentialMsg= "0";

        if(buffer[4].length()!=0)
            DeviceType=buffer[4];
        else
            DeviceType="0";

        if(buffer[5].length()!=0)
            VendorID=buffer[5];
        else
            VendorID="N/A";

        if(buffer[6].length()!=0)
            UniqueIdentifier=buffer[6];
        else
            UniqueIdentifier="N/A";

        if(buffer[7].length()!=0)
            ManufacturerSerialNum=buffer[7];
        else
            ManufacturerSerialNum="N/A";

        if(buffer[8].length()!=0)
            ModelCode=buffer[8];
        else
            ModelCode="N/A";

        if(buffer[9].length()!=0)
            SoftwareVersion=buffer[9];
        else
            SoftwareVersion="N/A";

        if(buffer[10].length()!=0)
            HardwareVersion=buffer[10];
        else
            HardwareVersion="N/A";

        return 0;
    }
    /**
     * Keys match the field names. The two sentence counts are not copied, and a put under a key
     * already present replaces the earlier value.
     */
    public Bundle getBundle(){
        Bundle bundle=new Bundle();

        bundle.putString("DeviceType", DeviceType);
        bundle.putString("VendorID", VendorID);
        bundle.putString("UniqueIdentifier", UniqueIdentifier);
        bundle.putString("ManufacturerSerialNum", ManufacturerSerialNum);
        bundle.putString("ModelCode", ModelCode);
        bundle.putString("SoftwareVersion", SoftwareVersion);
        bundle.putString("HardwareVersion", HardwareVersion);
        bundle.putString("SequentialMsg", SequentialMsg);
        bundle.putString("DeviceType",DeviceType);
        bundle.putString("DeviceType", DeviceType);

        return bundle;
    }
}
