/*
 * Checks, under Robolectric, each step between a received sentence and the ship table. The
 * `receive` helper runs the same chain every test relies on. `I62_DATA` parses and checks the
 * sentence. The shared `Encapsulation` joins fragments into raw bits, `Ais_MsgData` decodes them,
 * and `ShipData_proc` and `ShipData_vector` merge the result into the static ship table, which is
 * cleared before each test. Other tests parse GPS sentences directly, decode message bits without
 * the table, and compose SSD and VSD sentences to parse them back.
 */
package iec61162;

import static com.LANBELIO.AmecAIS.Sentences.nmea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ShipData.ShipData_2;
import ShipData.ShipData_proc;
import ShipData.ShipData_vector;

import ais.message.AisMsg_20;
import ais.message.AisMsg_25;
import ais.message.AisMsg_26;
import ais.message.Ais_MsgData;

import android.os.Bundle;

import com.LANBELIO.AmecAIS.Sentences;

import iec61162.formatter.Fmt_SSD;
import iec61162.formatter.Fmt_VSD;
import iec61162.utility.EncapsulatedData;
import iec61162.utility.Encapsulation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParsingTest {
    /**
     * JUnit builds a new instance for each test method, so fragment reassembly starts empty per
     * test but is shared by all `receive` calls inside one test.
     */
    private final Encapsulation encapsulation = new Encapsulation();

    @Before
    public void emptyTable() {
        // The ship table is reached through static methods and outlives test instances. Without
        // this, a ship from one test would already be found by the next, e.g. by the lookup that
        // expects an empty name in the two-part test.
        ShipData_vector.clear();
    }

    /** What AisService does with a sentence: parse, reassemble, decode, update the ship table. */
    private ShipData_2 receive(String sentence) {
        I62_DATA i62 = new I62_DATA(sentence);
        // Failing here stops the test at the first sentence that does not parse, instead of later
        // at a null record.
        assertEquals(0, i62.errorCode);
        EncapsulatedData data = encapsulation.addI62Data(i62);
        // A null result is taken as "no whole message yet": the first of two fragments gives null,
        // and so does a lone repeat of the last fragment after the message was completed.
        if (data == null) {
            return null;
        }
        Ais_MsgData msg = new Ais_MsgData(data.rawData, data.rawDataBitLen);
        assertEquals(0, msg.errorCode);
        msg.updateAisMsgData(i62);
        // Own-ship messages go to the single own-ship record; any other message is looked up by
        // MMSI in the map.
        ShipData_2 sd = msg.OwnShip ? ShipData_vector.getOwnShipData() : ShipData_vector.findShipData_fromMap(msg.MMSI);
        // First sighting of an MMSI: a fresh record gets the MMSI before the map update below
        // stores it.
        if (sd == null) {
            sd = new ShipData_2();
            sd.MMSI = msg.MMSI;
        }
        ShipData_proc.updateShipData(sd, msg);
        ShipData_vector.updateShipData_toMap(sd, msg.OwnShip, true);
        return sd;
    }

    /**
     * Returns only the record from the last sentence, so for a multi-part message it is the record
     * after the final fragment; null for an empty list.
     */
    private ShipData_2 receiveAll(List<String> sentences) {
        ShipData_2 sd = null;
        for (String s : sentences) {
            sd = receive(s);
        }
        return sd;
    }

    @Test
    public void badSentencesAreRefused() {
        String good = nmea("$GPGSA,A,3,01,15,,,,,,,,,,,1.8,1.0,1.5");
        assertEquals(0, new I62_DATA(good).errorCode);
        // Inserting '0' after '*' and cutting back to the original length shifts the checksum
        // field by one character, so the length is kept but the checksum no longer matches.
        assertNotEquals(0, new I62_DATA(good.replace("*", "*0").substring(0, good.length())).errorCode);
        // Puts 00 in place of the two characters after '*'.
        assertNotEquals(0, new I62_DATA(good.replace(good.substring(good.indexOf('*') + 1, good.indexOf('*') + 3), "00")).errorCode);
        // Same sentence with a start character other than '$'.
        assertNotEquals(0, new I62_DATA("#" + good.substring(1)).errorCode);
        assertNotEquals(0, new I62_DATA("").errorCode);
        assertNotEquals(0, new I62_DATA("$\r\n").errorCode);
        // Only runs the exception constructor; the object is dropped.
        new I62_Exception(new I62_Def());
    }

    @Test
    public void twoPartStaticDataGivesTheVoyageFieldsOnlyWhenComplete() {
        // The position report comes first, so the ship is already in the table when the static
        // fragments arrive.
        receive(Sentences.type1(416000002, 121.05, 25.05, 100, 900, 90).vdm());
        // Fields follow the AIS message 5 layout: 424 bits in all, 71 six-bit characters, which
        // the builder splits into the two sentences expected below.
        List<String> parts = new Sentences().add(6, 5).add(2, 0).add(30, 416000002).add(2, 0).add(30, 9123456)
                .text(7, "BV1234").text(20, "SEA STAR").add(8, 70).add(9, 100).add(9, 20).add(6, 10).add(6, 12)
                .add(4, 1).add(4, 6).add(5, 15).add(5, 12).add(6, 30).add(8, 52).text(20, "KEELUNG").add(1, 0).add(1, 0)
                .sentences("!AIVDM", 'B', 3);
        assertEquals(2, parts.size());
        // The first fragment alone yields nothing, and the ship from the position report still has
        // a blank name.
        assertNull(receive(parts.get(0)));
        assertEquals("", ShipData_vector.findShipData_fromMap(416000002L).Name.trim());
        ShipData_2 sd = receive(parts.get(1));
        assertEquals("SEA STAR", sd.Name.trim());
        assertEquals("BV1234", sd.CallSign.trim());
        assertEquals("KEELUNG", sd.Destination.trim());
        assertEquals(70, sd.TypeOfShip_CargoType);
        assertEquals(100, sd.Dimension_A);
        assertEquals(20, sd.Dimension_B);
        assertEquals(10, sd.Dimension_C);
        assertEquals(12, sd.Dimension_D);
        assertEquals(6, sd.ETA_Month);
        // Draught is compared with the raw 8-bit value written above, so no scaling happens on the
        // way into the record.
        assertEquals(52, sd.MaxPresentStaticDraught);
        // Sending the last fragment again, without a new first fragment, must not rebuild the
        // message.
        assertNull(receive(parts.get(1)));
    }

    @Test
    public void positionReportsGiveTheFieldsTheScreensUse() {
        // The arguments are MMSI, longitude, latitude, SOG, COG and heading. SOG 123 and COG 2705
        // come back as the same integers, so the record keeps the message's own units.
        ShipData_2 a = receive(Sentences.type1(416000002, -70.5, -33.9, 123, 2705, 271).vdm());
        assertEquals(-33.9, a.GetLatitude(), 1e-4);
        assertEquals(-70.5, a.GetLongitude(), 1e-4);
        assertEquals(123, a.GetSOG());
        assertEquals(2705, a.GetCOG());
        assertEquals(271, a.GetTrueHeading());
        assertEquals(2, a.ClassType);
        // Observer at 0.1° west and 0.1° south of the target. East distance 0.1·cos 34° ≈ 0.083
        // against 0.1 north gives atan(0.83) ≈ 39.7°, checked to within 1°.
        a.CalRangeAndBearing(-70.6f, -34.0f);
        assertEquals(39.7, a.Bearing, 1);

        ShipData_2 b = receive(new Sentences().add(6, 18).add(2, 0).add(30, 416000003).add(8, 0).add(10, 65).add(1, 1)
                .position(120.96, 24.95).add(12, 900).add(9, 90).add(6, 30).add(2, 0).add(7, 0b1011100).add(20, 0).vdm());
        assertEquals(24.95, b.GetLatitude(), 1e-4);
        assertEquals(65, b.GetSOG());
        receive(new Sentences().add(6, 24).add(2, 0).add(30, 416000003).add(2, 0).text(20, "BLUE FIN").vdm());
        // Part B carries type, call sign and dimensions. The part A name sent just before must
        // still be in the same record afterwards.
        ShipData_2 b2 = receive(new Sentences().add(6, 24).add(2, 0).add(30, 416000003).add(2, 1).add(8, 37)
                .text(7, "AMC").text(7, "BX5678").add(9, 8).add(9, 4).add(6, 2).add(6, 2).add(6, 0).vdm());
        assertEquals("BLUE FIN", b2.Name.trim());
        assertEquals("BX5678", b2.CallSign.trim());
        assertEquals(37, b2.TypeOfShip_CargoType);
        assertEquals(8, b2.Dimension_A);

        // A message 19 carries position and static data together, so one receive fills both the
        // longitude and the name.
        ShipData_2 b19 = receive(new Sentences().add(6, 19).add(2, 0).add(30, 416000006).add(8, 0).add(10, 80).add(1, 1)
                .position(-0.5, 51.5).add(12, 450).add(9, 45).add(6, 30).add(4, 0).text(20, "EXT CLASS B").add(8, 36)
                .add(9, 7).add(9, 3).add(6, 2).add(6, 1).add(4, 1).add(1, 0).add(1, 0).add(1, 0).add(4, 0).vdm());
        assertEquals(-0.5, b19.GetLongitude(), 1e-4);
        assertEquals("EXT CLASS B", b19.Name.trim());
        assertEquals(7, b19.Dimension_A);

        // The fields follow the message 21 layout. The 1 after the 6-bit timestamp is the
        // off-position flag, and the 1 after the RAIM bit is the virtual flag.
        ShipData_2 aton = receive(new Sentences().add(6, 21).add(2, 0).add(30, 993000001).add(5, 1).text(20, "NORTH BUOY")
                .add(1, 1).position(120.98, 25.02).add(30, 0).add(4, 1).add(6, 61).add(1, 1).add(8, 0).add(1, 0).add(1, 1)
                .add(1, 0).add(1, 0).vdm());
        assertEquals(5, aton.ClassType);
        assertEquals(1, aton.OffPosition);
        assertEquals(1, aton.Virtualflag);
        // The record's name gets an "AtoN:" prefix in front of the transmitted name.
        assertEquals("AtoN:NORTH BUOY", aton.Name.trim());

        ShipData_2 base = receive(new Sentences().add(6, 4).add(2, 0).add(30, 4160001).add(14, 2026).add(4, 12).add(5, 12)
                .add(5, 6).add(6, 0).add(6, 0).add(1, 1).position(121.1, -25.1).add(4, 1).add(10, 0).add(1, 0).add(19, 0).vdm());
        assertEquals(1, base.ClassType);
        assertEquals(-25.1, base.GetLatitude(), 1e-4);
    }

    @Test
    public void anOwnShipVdoLandsInOwnShip() {
        ShipData_2 own = receiveAll(Sentences.type1(416000001, 121.0, 25.0, 100, 450, 45).sentences("!AIVDO", 'A', 0));
        assertSame(ShipData_vector.getOwnShipData(), own);
        assertEquals(416000001, own.MMSI);
        // The tree map is keyed by the MMSI as a string. An own-ship report must appear only in
        // the own-ship slot, never there.
        assertNull(ShipData_vector.getShipData_TreeMap().get("416000001"));
    }

    @Test
    public void gpsSentencesGiveWhatTheGpsPageShows() {
        I62_DATA rmc = new I62_DATA(nmea("$GPRMC,061200,V,3354.000,S,15112.500,W,10.5,45.2,121226,,,A"));
        assertEquals('V', rmc.FmtRMC.Status);
        // Positions are kept as minutes × 10000, negative for south or west: 33°54.000' S gives
        // (33·60+54)·10000 = −20,340,000.
        assertEquals(-(33 * 60 + 54) * 10000L, rmc.FmtRMC.Latitude);
        assertEquals(-(151 * 60 + 12.5) * 10000, rmc.FmtRMC.Longitude, 0);
        // Speed and course are kept in tenths: 10.5 gives 105 and 45.2 gives 452.
        assertEquals(105, rmc.FmtRMC.SOG);
        assertEquals(452, rmc.FmtRMC.COG);
        I62_DATA gsa = new I62_DATA(nmea("$GPGSA,A,2,01,15,,,,,,,,,,,1.8,1.0,1.5"));
        assertEquals(2, gsa.FmtGSA.Mode_D);
        assertEquals(15, gsa.FmtGSA.ID[1]);
        I62_DATA gsv = new I62_DATA(nmea("$GPGSV,2,2,06,27,07,290,11,42,61,153,25"));
        assertEquals(6, gsv.FmtGSV.TotalNoOfSatellites);
        // The index counts blocks within this sentence: entry 1 is the second block here
        // (42,61,153,25), not the second satellite overall.
        assertEquals(42, gsv.FmtGSV.Satellites[1].ID);
        assertEquals(61, gsv.FmtGSV.Satellites[1].Elevation);
        assertEquals(153, gsv.FmtGSV.Satellites[1].Azimuth);
        assertEquals(25, gsv.FmtGSV.Satellites[1].SNR);
        I62_DATA gll = new I62_DATA(nmea("$GPGLL,3354.000,S,15112.500,E,061200,A,A"));
        assertEquals(-(33 * 60 + 54) * 10000L, gll.FmtGLL.Latitude);
        assertEquals((151 * 60 + 12.5) * 10000, gll.FmtGLL.Longitude, 0);
        I62_DATA fine = new I62_DATA(nmea("$GPRMC,061200,A,2503.01234,N,12130.05678,E,10.5,45.2,121226,,,A"));
        // Minutes with five decimals are cut to four, not rounded: 2503.01234 gives 15,030,000 +
        // 123, and 12130.05678 gives 72,900,000 + 567, not 568.
        assertEquals((25 * 60 + 3) * 10000L + 123, fine.FmtRMC.Latitude);
        assertEquals((121 * 60 + 30) * 10000L + 567, fine.FmtRMC.Longitude, 0);
    }

    /** Slot entries and binary data are taken from the message's own bits, not its fill bits. */
    @Test
    public void linkAndBinaryMessagesTakeOnlyTheirOwnBits() {
        // Message 20 with a single slot entry is exactly 72 bits. The second offset must come out
        // 0 rather than be read past the message's end.
        EncapsulatedData m20 = encapsulation.addI62Data(new I62_DATA(new Sentences().add(6, 20).add(2, 0).add(30, 4160001)
                .add(2, 0).add(12, 1000).add(4, 2).add(3, 7).add(11, 750).add(2, 0).vdm()));
        AisMsg_20 slots = new AisMsg_20(m20.rawData, m20.rawDataBitLen);
        assertEquals(1000, slots.OffsetNumber[0]);
        assertEquals(0, slots.OffsetNumber[1]);
        EncapsulatedData m25 = encapsulation.addI62Data(new I62_DATA(new Sentences().add(6, 25).add(2, 0).add(30, 416000002)
                .add(1, 0).add(1, 0).add(16, 0xABCD).vdm()));
        // A 40-bit header plus 16 data bits is 56 bits, padded to 10 characters (60 bits).
        // Counting the 4 padding bits would give 20 data bits and a third byte.
        assertEquals(2, new AisMsg_25(m25.rawData, m25.rawDataBitLen).BinaryData.length);
        EncapsulatedData m26 = encapsulation.addI62Data(new I62_DATA(new Sentences().add(6, 26).add(2, 0).add(30, 416000002)
                .add(1, 0).add(1, 0).add(16, 0xABCD).add(4, 0).add(20, 0).vdm()));
        // The 24 bits that follow the 16 data bits must not be counted as binary data.
        assertEquals(2, new AisMsg_26(m26.rawData, m26.rawDataBitLen).BinaryData.length);
    }

    @Test
    public void composedSsdAndVsdParseBackToTheSameValues() {
        Fmt_SSD ssd = new Fmt_SSD();
        Bundle values = new Bundle();
        values.putString("CallSign", "BV0001");
        values.putString("Name", "OWN VESSEL");
        values.putString("A", "10");
        values.putString("B", "20");
        values.putString("C", "3");
        values.putString("D", "4");
        values.putString("DTE", "0");
        // All values go in as strings under the keys that the parsed bundle is read with below.
        ssd.upDate(values);
        I62_DATA back = new I62_DATA(ssd.compose());
        assertEquals(0, back.errorCode);
        assertEquals("OWN VESSEL", back.FmtSSD.getBundle().getString("Name"));
        assertEquals("BV0001", back.FmtSSD.getBundle().getString("CallSign"));
        assertEquals("20", back.FmtSSD.getBundle().getString("B"));

        Fmt_VSD vsd = new Fmt_VSD();
        Bundle type = new Bundle();
        type.putString("ShipCargoType", "52");
        vsd.upDate(type);
        I62_DATA vsdBack = new I62_DATA(vsd.compose());
        assertEquals(0, vsdBack.errorCode);
        // `ShipCargoType` goes in as the string "52" but comes back from the parsed sentence as a
        // short.
        assertEquals(52, vsdBack.FmtVSD.getBundle().getShort("ShipCargoType"));
    }
}
