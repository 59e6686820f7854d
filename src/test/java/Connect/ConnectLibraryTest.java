/*
 * Tests the Connect library over local sockets. One test plays a transceiver on a free port and
 * checks the decoded ship. It then checks that ConnectionServer forwards to a live client and
 * keeps only that client after another one leaves. Another test checks that connecting twice still
 * decodes a sentence once, and the last feeds a sentence straight into ConnectionData.
 * ShipData_vector is a shared static table, so the tests that read it clear it first.
 */
package Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ShipData.ShipDataController;
import ShipData.ShipDataObserver;
import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import com.LANBELIO.AmecAIS.Sentences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectLibraryTest {

    /**
     * Polls every 100 ms for up to 50 tries, about 5 s, because the sentence is decoded
     * asynchronously; returns null if the ship never appears.
     */
    private static ShipData_2 waitForShip(long mmsi) throws InterruptedException {
        for (int i = 0; i < 50 && ShipData_vector.findShipData_fromMap(mmsi) == null; i++) {
            Thread.sleep(100);
        }
        return ShipData_vector.findShipData_fromMap(mmsi);
    }

    @Test
    public void connectionDecodesADevicesSentencesAndTheServerForwards() throws Exception {
        ShipData_vector.clear();
        // Port 0 lets the system pick a free port, which getLocalPort reads back.
        try (ServerSocket device = new ServerSocket(0)) {
            Connection connection = new Connection("127.0.0.1", device.getLocalPort());
            connection.getData().addObserver(new ShipDataObserver());
            connection.connect();
            try (Socket link = device.accept()) {
                OutputStream out = link.getOutputStream();
                out.write(Sentences.type1(416000002, 121.05, -25.05, 100, 900, 90).vdm().getBytes());
                out.flush();
                ShipData_2 ship = waitForShip(416000002L);
                assertNotNull(ship);
                // The sentence gave the speed as 100 and the ship reports 10.0 knots; the southern
                // latitude keeps its minus sign.
                assertEquals(-25.05, ship.GetLatitude(), 1e-4);
                assertEquals(10.0, ship.GetSOG_R(), 1e-4);
            }
            connection.disconnect();
        }

        ConnectionServer server = new ConnectionServer();
        int port;
        // The probe only finds a free port and is closed at once so the server can bind it;
        // another process could take the port in between.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        server.setServerPort(port);
        server.start();
        // Gives the listening thread time to open its socket before any client connects.
        Thread.sleep(300);
        Socket gone = new Socket("127.0.0.1", port);
        try (Socket client = new Socket("127.0.0.1", port)) {
            Thread.sleep(300);
            // The client side closes gone while the server still holds it. Several forwards with
            // pauses follow because a write to a socket the peer has closed usually fails only on
            // a later attempt.
            gone.close();
            byte[] data = "$GPGSA\r\n".getBytes();
            for (int i = 0; i < 5; i++) {
                server.forward(data, data.length);
                Thread.sleep(100);
            }
            InputStream in = client.getInputStream();
            byte[] got = new byte[data.length];
            assertEquals(data.length, in.read(got));
            // socketAry is private, so reflection reads it; the one expected entry is the client
            // that stayed open.
            Field clients = ConnectionServer.class.getDeclaredField("socketAry");
            clients.setAccessible(true);
            assertEquals(1, ((List<?>) clients.get(server)).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReconnectDecodesEachSentenceOnce() throws Exception {
        try (ServerSocket device = new ServerSocket(0)) {
            Connection connection = new Connection("127.0.0.1", device.getLocalPort());
            List<Object> decoded = new ArrayList<Object>();
            connection.getData().addObserver((o, msg) -> decoded.add(msg));
            connection.connect();
            try (Socket first = device.accept()) {
                // The second connect happens while the first link is still open; the sentence goes
                // over the second link and must give exactly one notification.
                connection.connect();
                try (Socket second = device.accept()) {
                    second.getOutputStream().write(Sentences.type1(416000003, 121.05, 25.05, 100, 900, 90).vdm().getBytes());
                    Thread.sleep(500);
                    assertEquals(1, decoded.size());
                }
            }
            connection.disconnect();
        }
    }

    @Test
    public void shipDataControllerObservesTheDataItIsGiven() {
        ShipData_vector.clear();
        ConnectionData data = new ConnectionData();
        // The controller is not kept in a variable and registers on data. processSentence is
        // checked right after the call, so the ship must be in the table without waiting.
        new ShipDataController(data);
        data.processSentence(Sentences.type1(416000004, -70.5, 41.25, 55, 1800, 180).vdm());
        ShipData_2 ship = ShipData_vector.findShipData_fromMap(416000004L);
        assertNotNull(ship);
        assertEquals(-70.5, ship.GetLongitude(), 1e-4);
    }
}
