/*
 * Holds the last VER, SSD and VSD sentences through plain setters and getters. They live in static
 * fields shared by every instance.
 */
package com.LANBELIO.AmecAIS;

import iec61162.formatter.Fmt_SSD;
import iec61162.formatter.Fmt_VER;
import iec61162.formatter.Fmt_VSD;

public class Iec61162Data {

    public Iec61162Data() {
        init();
    }

    /**
     * Only VER is cleared, so creating an instance forgets the stored version sentence but keeps
     * SSD and VSD.
     */
    public void init() {
        mFmtVER = null;
    }

    private static Fmt_VER mFmtVER;
    private static Fmt_SSD mFmtSSD;
    private static Fmt_VSD mFmtVSD;

    public void setVER(Fmt_VER fmtVer) {
        mFmtVER = fmtVer;
    }

    public void setSSD(Fmt_SSD fmtSsd) {
        mFmtSSD = fmtSsd;
    }

    public void setVSD(Fmt_VSD fmtVsd) {
        mFmtVSD = fmtVsd;
    }

    public Fmt_VER getVER() {
        return mFmtVER;
    }

    public Fmt_SSD getSSD() {
        return mFmtSSD;
    }

    public Fmt_VSD getVSD() {
        return mFmtVSD;
    }

}
