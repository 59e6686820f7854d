package com.LANBELIO.AmecAIS;

/**
 * CPA/TCPA between this object (the target) and the ship passed in; default position 91/181 and
 * SOG 102.3 lie outside valid ranges.
 */
public class CPA_TCPA
{

    public float Latitude = 91;
    public float Longitude = 181;
    public float SOG = 102.3f;
    public float COG = 360;
    public float CPA = -1; //NM
    public float TCPA = -1; //Minute

    private final float SMALL_NUM = 1e-8f;	// anything that avoids division overflow
    private class VECTOR
    {
        float x = 0;
        float y = 0;
        float z = 0;
    }

    ;	// Velocity Structure

    private class LonLatScale
    {
        float Xscale = 0;
        float Yscale = 0;
    }

    private class TRACK
    {						// Track Structure
        VECTOR v = new VECTOR();				// direction and length of the track segment
        VECTOR P0 = new VECTOR();				// start vector for the track segment
    }

    ;

    /**
     * Results go into this object's CPA (NM) and TCPA (minutes); a negative TCPA means the closest
     * point is already past.
     */
    public void cpa_distance_time(CPA_TCPA ti)
    {
        CPA_TCPA m_ti = this;
        TRACK m_p1 = new TRACK();
        TRACK m_p2 = new TRACK();
        float t;
        VECTOR disP1;
        VECTOR disP2;
        VECTOR cp;
        //calculate a track for ownership
        CalVector(ti, m_p1, m_p2);

        t = cpa_time(m_p1, m_p2);

        disP1 = Vector_Scale(m_p1.v, t);
        disP2 = Vector_Scale(m_p2.v, t);
        cp = Vector_ADD(m_p1.P0, disP1);//get position of Contact p1 at CPA
        m_ti.CPA = dis(cp, Vector_ADD(m_p2.P0, disP2));//get position of Contact p2 at CPA and calculate distance
        // Speed is in knots and distance in NM, so t is in hours; 0.5 h becomes 30 minutes.
        m_ti.TCPA = t * 60.0f;//Unit Minute
        return;
    }

    private float dis(VECTOR ti, VECTOR own)
    {
        VECTOR a = Vector_Sub(ti, own);
        return norm(a);
    }

    private float norm(VECTOR v)
    {
        return (float) Math.sqrt(dot(v, v));
    }

    private float dot(VECTOR t1, VECTOR t2)
    {
        return t1.x * t2.x + t1.y * t2.y + t1.z * t2.z;
    }

    private VECTOR Vector_Sub(VECTOR sub1, VECTOR sub2)
    {
        VECTOR sub3 = new VECTOR();
        sub3.x = sub1.x - sub2.x;
        sub3.y = sub1.y - sub2.y;
        sub3.z = sub1.z - sub2.z;
        return sub3;
    }

    private VECTOR Vector_Scale(VECTOR In, float t)
    {
        VECTOR Out = new VECTOR();
        Out.x = In.x * t;
        Out.y = In.y * t;
        Out.z = In.z * t;
        return Out;
    }

    private VECTOR Vector_ADD(VECTOR Add1, VECTOR Add2)
    {
        VECTOR Add3 = new VECTOR();
        Add3.x = Add1.x + Add2.x;
        Add3.y = Add1.y + Add2.y;
        Add3.z = Add1.z + Add2.z;
        return Add3;
    }

    // compute the time of CPA for two tracks
    private float cpa_time(TRACK p1, TRACK p2)
    {
        VECTOR dv;
        VECTOR dP;
        float temp1;
        float temp2;
        float t;

        dv = Vector_Sub(p1.v, p2.v); // diff of two velocity vectors
        temp1 = dot(dv, dv); // squared norm of diff of velocity vectors
        // With equal velocities the distance never changes, so time 0 gives the current
        // separation.
        if (temp1 < SMALL_NUM) return 0.0f; // tracks are almost parallel

        dP = Vector_Sub(p1.P0, p2.P0); // diff of estimated Position vectors
        temp2 = -dot(dP, dv);
        // Minimises |dP + t*dv|: t = -(dP·dv)/|dv|².
        t = temp2 / temp1;
        return t;
    }

    private void CalVector(CPA_TCPA ti, TRACK p1, TRACK p2)
    {
        LonLatScale XYscale = new LonLatScale();

        // NM per degree of longitude and latitude at the passed ship's position.
        CalLonLatScale(ti.Longitude, ti.Latitude, XYscale, 1.0f);//每 1.0 度经纬的NM长度

        // Turns compass course (clockwise from north) into a math angle (counter-clockwise from
        // east), e.g. COG 0 becomes 90, kept in locals so that neither object's COG changes.
        float angle = 90.0f - COG;
        float tiAngle = 90.0f - ti.COG;

        p2.P0.x = (Longitude - ti.Longitude) * XYscale.Xscale;
        p2.P0.y = (Latitude - ti.Latitude) * XYscale.Yscale;
        p2.P0.z = 0;
        p2.v.x = (float) (SOG * Math.cos(angle * Math.PI / 180.0));
        p2.v.y = (float) (SOG * Math.sin(angle * Math.PI / 180.0));
        p2.v.z = 0;

        p1.P0.x = 0;
        p1.P0.y = 0;
        p1.P0.z = 0;
        p1.v.x = (float) (ti.SOG * Math.cos(tiAngle * Math.PI / 180.0));
        p1.v.y = (float) (ti.SOG * Math.sin(tiAngle * Math.PI / 180.0));
        p1.v.z = 0;
        return;
    }

    /**
     * Measures a m_Step wide span centred on the point; the lower end is clamped to -180/-90 while
     * the span keeps its width.
     */
    private void CalLonLatScale(float m_LON, float m_LAT, LonLatScale Scale, float m_Step)
    {
        float LON1, LAT1, LON2, LAT2;
        float Scale_temp;

        LON1 = (float) (m_LON - ((double) m_Step) / 2.0);
        if (LON1 < -180.0f)
            LON1 = -180.0f;
        LAT1 = m_LAT;
        LON2 = (float) (LON1 + ((double) m_Step));
        LAT2 = m_LAT;
        // Kilometres divided by 1.852 gives nautical miles.
        Scale_temp = (float) (Cal2PointsDistanceGC(LON1, LAT1, LON2, LAT2) / 1.852);
        Scale.Xscale = Scale_temp / (m_Step);

        LON1 = m_LON;
        LAT1 = (float) (m_LAT - ((double) m_Step) / 2.0);
        if (LAT1 < -90.0f)
            LAT1 = -90.0f;
        LON2 = m_LON;
        LAT2 = (float) (LAT1 + ((double) m_Step));

        Scale_temp = (float) (Cal2PointsDistanceGC(LON1, LAT1, LON2, LAT2) / 1.852);//Unit NM
        Scale.Yscale = Scale_temp / (m_Step);
    }

    private float Cal2PointsDistanceGC(float lon1, float lat1, float lon2, float lat2)
    {
        double lat1_d, lat2_d;
        double lon1_d, lon2_d;
        double temp;

        lat1_d = lat1 / (180.0 / Math.PI);
        lat2_d = lat2 / (180.0 / Math.PI);
        lon1_d = lon1 / (180.0 / Math.PI);
        lon2_d = lon2 / (180.0 / Math.PI);

        temp = Math.sin(lat1_d) * Math.sin(lat2_d) + Math.cos(lat1_d) * Math.cos(lat2_d) * Math.cos(
                lon2_d - lon1_d);
        temp = Math.abs(Math.acos(temp));
        temp = temp * (180.0 / Math.PI);

        // 111.12 km per degree of arc; e.g. 1 degree returns 111.12 km.
        return ((float) (temp * 111.12));//返回大圆距离，Unit Km
    }

}
