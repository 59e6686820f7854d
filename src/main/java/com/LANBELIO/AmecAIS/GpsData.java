/*
 * Tracks the latest GPS state from parsed IEC 61162 sentences. updateData sends RMC to position,
 * speed and course, GSA to fix mode, and GSV to a satellite list built across a multi-sentence
 * group. Most of this state is static and shared by all instances, so the no-argument constructor
 * replaces the shared satellite list for everyone. The stored sentences and the position belong to
 * each instance.
 */
package com.LANBELIO.AmecAIS;

import ext.AndroidLog;

import iec61162.GPS_Satellite;
import iec61162.I62_DATA;
import iec61162.I62_Position;
import iec61162.formatter.Fmt_GSA;
import iec61162.formatter.Fmt_GSV;
import iec61162.formatter.Fmt_RMC;

import java.util.ArrayList;
import java.util.Collections;

public class GpsData implements Cloneable {

    private static long mLatitude;
    private static long mLongitude;
    private I62_Position mPosData;
    private static byte mFixMode;
    private static short mSOG;
    private static short mCOG;

    private static ArrayList<GPS_Satellite> mGpsSatelliteList;
    private static boolean mSatelliteComplete;
    private Fmt_GSA mFmtGSA;
    private Fmt_GSV mFmtGSV;
    private Fmt_RMC mFmtRMC;

    public GpsData() {
        init();
    }

    /**
     * Copies only the RMC sentence and skips init, so the copy has no GSA or GSV sentence. It
     * rewrites the shared position, speed and course with the same values.
     */
    public GpsData(GpsData data) {
        updateRMC(new Fmt_RMC(data.mFmtRMC));
    }

    private void init() {
        mFmtGSA = null;
        mFmtGSV = null;
        mFmtRMC = null;
        mGpsSatelliteList = new ArrayList<GPS_Satellite>();
    }

    public long getLatitude() {
        return mLatitude;
    }

    public long getLongitude() {
        return mLongitude;
    }

    public I62_Position getPosData() {
        return mPosData;
    }

    public byte getFixMode() {
        return mFixMode;
    }

    public short getSOG() {
        return mSOG;
    }

    public short getCOG() {
        return mCOG;
    }

    /**
     * Returns null until a full GSV group has arrived. After that it returns the live shared list,
     * which the next sentence numbered 1 clears.
     */
    public ArrayList<GPS_Satellite> getSatellites() {
        if (mSatelliteComplete)
            return mGpsSatelliteList;

        return null;
    }

    public Fmt_GSA getFmtGSA() {
        return mFmtGSA;
    }

    public Fmt_RMC getFmtRMC() {
        return mFmtRMC;
    }

    public void updateData(I62_DATA data) {
        // Check the incoming frame type.
        String formatter = data.getFormatter();
        // Empty formatters and any formatter other than GSA, GSV or RMC are ignored.
        if (!"".equals(formatter)) {
            if ("GSA".equals(formatter)) {
                updateGSA(data.FmtGSA);
            } else if ("GSV".equals(formatter)) {
                updateGSV(data.FmtGSV);
            } else if ("RMC".equals(formatter)) {
                updateRMC(data.FmtRMC);
            }
        }
    }

    private void updateRMC(Fmt_RMC rmc) {
        mFmtRMC = rmc;

        // These are static, so every GpsData instance sees the latest RMC values.
        mLatitude = mFmtRMC.Latitude;
        mLongitude = mFmtRMC.Longitude;
        mPosData = mFmtRMC.Position;
        mSOG = mFmtRMC.SOG;
        mCOG = mFmtRMC.COG;
    }

    private void updateGSA(Fmt_GSA gsa) {
        mFmtGSA = gsa;

        mFixMode = mFmtGSA.Mode_D;
    }

    private void updateGSV(Fmt_GSV gsv) {
        // Sentence 1 starts a new group: it clears the list and marks it incomplete. A later
        // sentence is accepted only if it follows the stored one with the same total and satellite
        // count. For a group of 3, sentence 3 completes the list. If sentence 2 is lost, sentence
        // 3 fails the 1+1 check and the list stays incomplete until the next sentence 1.
        if (gsv.SentenceNo == 1) {
            mFmtGSV = gsv;

            mGpsSatelliteList.clear();
            mSatelliteComplete = false;
        } else {
            if (mFmtGSV == null)
                return;

            if (mFmtGSV.TotalSentence != gsv.TotalSentence)
                return;

            if (mFmtGSV.SentenceNo + 1 != gsv.SentenceNo)
                return;

            if (mFmtGSV.TotalNoOfSatellites != gsv.TotalNoOfSatellites)
                return;
        }
        Collections.addAll(mGpsSatelliteList, gsv.Satellites);

        // The stored first sentence doubles as a progress marker, so its SentenceNo advances as
        // each sentence is accepted.
        mFmtGSV.SentenceNo = gsv.SentenceNo;
        if (mFmtGSV.TotalSentence == mFmtGSV.SentenceNo) {
            mSatelliteComplete = true;
        }
    }

    @SuppressWarnings("unused")
    private void weiteLog(char level, String msg) {
        AndroidLog.writeDebugMsg(level, "GpsData", msg);
    }

    /**
     * super.clone copies the instance fields shallowly, then the copy gets its own clone of the
     * position.
     */
    @Override
    public Object clone() {
        GpsData cloned = null;
        try {
            cloned = (GpsData) super.clone();
            cloned.mPosData = (I62_Position) mPosData.clone();
            ArrayList<GPS_Satellite> satellites = new ArrayList<GPS_Satellite>();
            if (mGpsSatelliteList != null) {
                for (int i = 0; i < mGpsSatelliteList.size(); i++) {
                    satellites.add((GPS_Satellite) mGpsSatelliteList.get(i).clone());
                }
            }
            mGpsSatelliteList = satellites;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloned;
    }

}
