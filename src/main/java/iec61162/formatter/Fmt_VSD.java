package iec61162.formatter;

import android.os.Bundle;

import iec61162.I62_Codec;
import iec61162.I62_UTC_time;

/**
 * Holds $AIVSD voyage data; only the ship and cargo type goes out in compose, while Decompose
 * reads every field.
 */
public class Fmt_VSD {
    /*****************Variable********************************/
    private short ShipCargoType = 0;           /*  1  船货类型               */
    private float MaxStaticDraught = 0;     /*  2  船最大吃水 F2--xx               */
    private short PoB = 0;                     /*  3  在船人数  F3--xx             */
    private String Destination = new String();           /*  4  目的地                     */
    private I62_UTC_time UTC_time = new I62_UTC_time();                     /*  5  ETA 时                   */
    /**
     * Day and Month have no initialiser, so they stay 0 until a non-empty field arrives.
     */
    private byte Day;                                           /*  6  ETA  日                    */
    private byte Month;                                         /*  7  ETA  月                    */
    private byte NavStatus = 0;                /*  8  航行状态                       */
    private byte RegionalAppFlag = 0;          /*  9  区域应用                       */
    private String ComposedVSD;
    /******************************构造函数******************************************/
    public Fmt_VSD(){

    }
    /**
     * Fields keep their defaults where a field is empty; buffer needs at least 10 entries.
     */
    public Fmt_VSD(String[] buffer) { Decompose(buffer); }
    /******************************拼接Sentence******************************************/
    /*================================REV6.Sentence Formmater：Navigation DATA - VSD===============================
     *每句的通用格式为：   $AIVSD,x.x,x.x,x.x,c--c,hhmmss.ss,xx,xx,x.x,x.x*hh<CR><LF>
     *VSD Ship and cargo Information ，cycle to be transmitted: once per voyage (prior to departure) and when required
     *VSD ShipCargoType
     *VSD MaxStaticDraught
     *VSD PoB
     *VSD Dest
     *VSD ETA
     *VSD ETA_day
     *VSD ETA_month
     *VSD NavStatus
     *VSD RegionalAppFlag
     *只填入 ShipCargoType，其余字段留空
     *
     *===============================================================*/
    public  String compose(){
        String str=new String();
        str="";

        short ShipCargoType_ = ShipCargoType;
        // A negative type yields an empty first field; the other eight fields are always empty,
        // matching the nine-field layout.
        ComposedVSD=String.format("$AIVSD,%s,,,,,,,,*",(ShipCargoType_>=0?Short.toString(ShipCargoType_):str));

        // The checksum is printed as two upper-case hex digits, so 0x0A becomes "0A".
        str=String.format("%02X",I62_Codec.Calculate_checksum(ComposedVSD.getBytes(),ComposedVSD.length()));    //计算出的校验和
        ComposedVSD+=str;         /*将校验和写入原始数据*/
        ComposedVSD+="\r\n";      /*句尾结束符*/
        return ComposedVSD;
    }

    /*================================解析$AIVSD===============================
   *int Decompose(String[] buf)
   *    空字段保持原值
   * out -> struct
   *RETURN 0:sucess
   *===============================================================*/
    public int Decompose(String[] buffer){
        // Unlike Fmt_VER, empty fields keep the old value, so one object can gather data from
        // successive sentences.
        if(buffer[1].length()!=0)
            ShipCargoType=(short)Integer.parseInt(buffer[1]);
        if(buffer[2].length()!=0)
            MaxStaticDraught=Float.parseFloat(buffer[2]);
        if(buffer[3].length()!=0)
            PoB=(short)Integer.parseInt(buffer[3]);
        if(buffer[4].length()!=0)
            Destination=buffer[4];
        // The ETA time field is parsed by I62_UTC_time; hour, minute and second are read back in
        // getBundle.
        if(buffer[5].length()!=0)
            UTC_time.parser(buffer[5]);
        if(buffer[6].length()!=0)
            Day=(byte)Integer.parseInt(buffer[6]);
        if(buffer[7].length()!=0)
            Month=(byte)Integer.parseInt(buffer[7]);
        if(buffer[8].length()!=0)
            NavStatus=(byte)Integer.parseInt(buffer[8]);
        if(buffer[9].length()!=0)
            RegionalAppFlag=(byte)Integer.parseInt(buffer[9]);
        return 0;
    }

    /*****************************************下面的是关于UI交互界面******非本机数据操作**************************************************/

    public Bundle getBundle(){
        Bundle bundle=new Bundle();

        bundle.putShort("ShipCargoType",ShipCargoType);
        bundle.putFloat("MaxStaticDraught",MaxStaticDraught);
        bundle.putShort("PoB",PoB);
        bundle.putString("Destination",Destination);
        bundle.putByte("Second",UTC_time.Second);
        bundle.putByte("Minute",UTC_time.Minute);
        bundle.putByte("Hour",UTC_time.Hour);
        bundle.putByte("Day",Day);
        bundle.putByte("Month",Month);
        bundle.putByte("NavStatus",NavStatus);
        bundle.putByte("RegionalAppFlag",RegionalAppFlag);

        return bundle;
    }
    /**
     * Only ShipCargoType is taken from the bundle, as a string; a null or empty value leaves it
     * unchanged, and non-numeric text throws NumberFormatException.
     */
    public void upDate(Bundle bundle)
    {
        String str;
        str = new String();

        /*更新VSD结构体*/
        str = bundle.getString("ShipCargoType");
        if(str!=null) if(!str.isEmpty()) {
            ShipCargoType = Short.valueOf(str);
        }

    }
}
