/*
 * Holds the process-wide set of known ship records in static state: a Hashtable of other ships
 * keyed by the MMSI's decimal string, plus one separate own-ship record. Every member is static,
 * so all callers and instances share the same data, and constructing an instance wipes it through
 * clear. Lookups compare against the own-ship MMSI before consulting the table.
 */
package ShipData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 建立shipdata的vectoer資料容器
 */

public class ShipData_vector
{
    private static Hashtable<String, ShipData_2> ShipData_TreeMap = new Hashtable<String, ShipData_2>();
    private static ShipData_2 ownShipData = new ShipData_2();

    public ShipData_vector()
    {
        // Clears the shared static table and own-ship record, not per-instance data.
        clear();
    }

    public static void clear()
    {

        ShipData_TreeMap.clear();
        ownShipData = new ShipData_2();
    }

    /**
     * The own ship is returned when its MMSI matches; otherwise this returns the table entry, or
     * null if there is none.
     */
    public static ShipData_2 findShipData_fromMap(long KeyMMSI)
    {
        if (ownShipData.MMSI == KeyMMSI)
        {
            return ownShipData;
        } else
        {
            return (ShipData_TreeMap.get(String.valueOf(KeyMMSI)));
        }

    }

    public static ShipData_2 findShipData_fromMap(String AisData)
    {
        // Long.valueOf throws NumberFormatException for a non-numeric key before the table is
        // consulted.
        if (ownShipData.MMSI == Long.valueOf(AisData).longValue())
        {
            return ownShipData;
        } else
        {
            return (ShipData_TreeMap.get(AisData));
        }
    }

    public static ShipData_2 getOwnShipData()
    {
        return ownShipData;
    }

    public static int GetShipData_size()
    {
        return ShipData_TreeMap.size();
    }

    public static Hashtable<String, ShipData_2> getShipData_TreeMap()
    {
        return ShipData_TreeMap;
    }

    /**
     * Own-ship data replaces the own-ship record and never enters the table. Other records are
     * stamped with local time only when putToMap is set, and are stored only when MMSI is above 0;
     * an entry with the same MMSI is replaced.
     */
    public static void updateShipData_toMap(ShipData_2 ShipData, boolean OwnShip, boolean putToMap)
    {
        if (OwnShip == true)
        {
            ownShipData = ShipData;
        } else
        {
            if (putToMap)
            {
                ShipData.RxTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
            }
            if (ShipData.MMSI > 0 )
            {
                ShipData_TreeMap.put(String.valueOf(ShipData.MMSI), ShipData);
            }
        }
    }

    public static void removeShipData_toMap(ShipData_2 ShipData)
    {
        ShipData_TreeMap.remove(String.valueOf(ShipData.MMSI));
    }

    public static Iterator<ShipData_2> getShipIterator()
    {
        return ShipData_TreeMap.values().iterator();
    }

    /**
     * The parameter order is longitude then latitude, the reverse of the field order. Signed values
     * are stored in the 27/28-bit two's-complement form of AIS messages that the getters read.
     */
    public static void updateOwnShipData_LonLat(long Lon, long Lat)
    {
        // Worked: Lat -1 keeps its low 27 bits and becomes 0x7FFFFFF.
        ownShipData.Latitude = Lat & 0x7FFFFFF;
        ownShipData.Longitude = Lon & 0xFFFFFFF;
    }
}
