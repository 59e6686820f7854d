package Connect;

import ShipData.ShipDataObserver;
import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example of the Connect library: connects to a transceiver (-Dip, -Dport), keeps the
 * ship table from its sentences, forwards them to TCP clients of -Dforward, and prints the table
 * after -Dseconds.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        Connection connection = new Connection(System.getProperty("ip", "127.0.0.1"), Integer.getInteger("port", 3333));
        connection.getData().addObserver(new ShipDataObserver());
        ConnectionServer server = new ConnectionServer();
        server.setServerPort(Integer.getInteger("forward", 8080));
        server.start();
        // length() is used as the byte count, which matches getBytes() only for single-byte
        // characters such as plain NMEA text.
        connection.getData().getSentenceQueue().addObserver((queue, sentence) ->
                server.forward(((String) sentence).getBytes(), ((String) sentence).length()));
        connection.connect();
        // Runs for -Dseconds, default 5, while sentences arrive and are forwarded.
        Thread.sleep(Long.getLong("seconds", 5) * 1000);
        for (ShipData_2 ship : ShipData_vector.getShipData_TreeMap().values()) {
            // %09d keeps the MMSI at nine digits. trim() lets %-20s line the names up without
            // surrounding spaces.
            System.out.printf("%09d %-20s %9.4f %10.4f%n", ship.MMSI, ship.Name.trim(), ship.GetLatitude(), ship.GetLongitude());
        }
        connection.disconnect();
        server.stop();
    }
}
