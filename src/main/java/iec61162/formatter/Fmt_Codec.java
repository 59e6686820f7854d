package iec61162.formatter;

import iec61162.I62_UTC_time;

public class Fmt_Codec {
   
    // Returns a default UTC time; the time stamp is not parsed
    static public I62_UTC_time parserUTCtime(String timeStamp){
        I62_UTC_time obj = new I62_UTC_time();

        return obj;
    }
}
