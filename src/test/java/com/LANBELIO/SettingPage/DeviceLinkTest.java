/*
 * Plays the AIS device over a loopback TCP socket. Before each test, the app, the service and the
 * settings menu are started, and a local ServerSocket on a free port acts as the device. connect
 * drives the TCP/IP screen to dial that socket, accepts the link, and starts a thread that stores
 * every line the app sends in received. Tests write checksummed sentences back through send. They
 * then check the screens, the static device flags and the lines received.
 */
package com.LANBELIO.SettingPage;

import static com.LANBELIO.AmecAIS.Sentences.nmea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.AppHost;
import com.LANBELIO.AmecAIS.MainActivity;
import com.LANBELIO.AmecAIS.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private ServerSocket device;
    private Socket client;
    /**
     * Written by the reader thread and read by the test thread, hence the copy-on-write list;
     * iterating it in the SSD check sees a consistent snapshot.
     */
    private final List<String> received = new CopyOnWriteArrayList<String>();
    private SettingActivity settings;

    @Before
    public void startApp() throws Exception {
        // The device flags are static, so both are cleared before each test; the silent-mode test
        // relies on its flag starting false.
        AisService.DeviceFlag.setSilentModeDetect(false);
        AisService.DeviceFlag.setDeviceVER(false);
        // Port 0 asks the system for any free port; the 3 s accept timeout makes a missing
        // connection fail instead of hang.
        device = new ServerSocket(0);
        device.setSoTimeout(3000);
        AppHost.giveWifiAddress();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.startAisService();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void stopDevice() throws Exception {
        device.close();
    }

    /**
     * Clicks a row of the settings list and builds the screen from the intent that click started.
     * Rows 1, 2 and 3 open the TCP/IP, transceiver and static data screens below.
     */
    private <T extends android.app.Activity> T openSetting(int row, Class<T> screen) {
        ListView list = (ListView) settings.findViewById(R.id.listView_Setting);
        list.performItemClick(null, row, row);
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Connects through the TCP/IP screen and accepts the link as the device. */
    private TcpIpSettingActivity connect() throws Exception {
        TcpIpSettingActivity tcp = openSetting(1, TcpIpSettingActivity.class);
        AppHost.typeAddress(tcp, "127.0.0.1", String.valueOf(device.getLocalPort()));
        tcp.findViewById(R.id.button_Connect).performClick();
        // Gives the app time to dial; accept then blocks until the link arrives, for at most the 3
        // s timeout.
        AppHost.run(200);
        client = device.accept();
        // readLine drops the line ending, so stored lines end with their checksum but carry no CR
        // LF; the loop ends when either side closes the socket.
        new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    received.add(line);
                }
            } catch (Exception e) {
                // the link closed
            }
        }).start();
        AppHost.run(500);
        return tcp;
    }

    private void send(String sentence) throws Exception {
        OutputStream out = client.getOutputStream();
        out.write(nmea(sentence).getBytes());
        out.flush();
        // The 1.5 s pause gives the app time to read, parse and answer before the caller checks
        // anything.
        AppHost.run(1500);
    }

    private static String button(TcpIpSettingActivity tcp) {
        return ((Button) tcp.findViewById(R.id.button_Connect)).getText().toString();
    }

    @Test
    public void tcpScreenConnectsShowsTheLogAndSeesBothKindsOfClose() throws Exception {
        TcpIpSettingActivity tcp = connect();
        assertEquals("Disconnect", button(tcp));
        send("$GPGSA,A,3,01,15,22,30,,,,,,,,,1.8,1.0,1.5");
        assertTrue(((TextView) tcp.findViewById(R.id.LogText)).getText().toString().contains("$GPGSA,A,3,01,15"));
        // Besides showing the sentence in its log, the app is expected to have sent the VER query
        // to the device.
        assertTrue(received.contains("$AIAIQ,VER*3C"));
        // A server scan while connected must leave the link up, so the button still reads
        // Disconnect.
        tcp.btnServerScanClick(null);
        AppHost.run(500);
        assertEquals("Disconnect", button(tcp));

        tcp.findViewById(R.id.button_Connect).performClick();
        AppHost.run(500);
        assertEquals("Connect", button(tcp));

        tcp = connect();
        assertEquals("Disconnect", button(tcp));
        // A close from the device side must also be noticed and must return the button to Connect.
        client.close();
        AppHost.run(1000);
        assertEquals("Connect", button(tcp));
    }

    @Test
    public void aBadIpPartOrPortSendsNothing() throws Exception {
        TcpIpSettingActivity tcp = openSetting(1, TcpIpSettingActivity.class);
        // Three attempts follow: an address part of 256, then port 1000, then a port with a
        // leading space. None of them may reach the device.
        AppHost.typeAddress(tcp, "127.0.0.256", String.valueOf(device.getLocalPort()));
        tcp.findViewById(R.id.button_Connect).performClick();
        AppHost.typeAddress(tcp, "127.0.0.1", "1000");
        tcp.findViewById(R.id.button_Connect).performClick();
        AppHost.typeAddress(tcp, "127.0.0.1", " " + device.getLocalPort());
        tcp.findViewById(R.id.button_Connect).performClick();
        AppHost.run(500);
        assertTrue(((TextView) tcp.findViewById(R.id.LogText)).getText().toString().contains("invalid port number"));
        // A shorter timeout keeps the expected failure quick; the SocketTimeoutException shows
        // that no connection arrived.
        device.setSoTimeout(500);
        try {
            device.accept();
            throw new AssertionError("the app connected");
        } catch (SocketTimeoutException expected) {
            assertEquals("Connect", button(tcp));
        }
    }

    @Test
    public void staticDataApplySendsAWellFormedSsdWithTheNewName() throws Exception {
        connect();
        send("$AIVER,1,1,,B,AMC,123456789,SN0001,AIS-B-100,1.0,1.0");
        StaticDataSettingActivity staticData = openSetting(3, StaticDataSettingActivity.class);
        ((EditText) staticData.findViewById(R.id.SDS_ET_ShipName)).setText("NEW NAME");
        staticData.btnApplyClick(null);
        AppHost.run(1000);
        String ssd = null;
        // Keeps the last $AISSD line, in case more than one was sent.
        for (String line : received) {
            if (line.startsWith("$AISSD")) {
                ssd = line;
            }
        }
        assertTrue(ssd, ssd != null && ssd.contains(",NEW NAME,"));
        // Drops the last three characters, "*" and two hex digits, and rebuilds the line with
        // nmea. Once its CR LF is trimmed, the rebuilt line must equal the one received, so the
        // checksum the app sent is correct.
        assertEquals(nmea(ssd.substring(0, ssd.length() - 3)).trim(), ssd);
        assertTrue(received.contains("$AIAIQ,SSD*39"));
    }

    @Test
    public void silentModeCommandReachesTheDeviceAndItsTextSetsTheFlag() throws Exception {
        connect();
        send("$AIVER,1,1,,B,AMC,123456789,SN0001,AIS-B-100,1.0,1.0");
        TransceiverSettingActivity transceiver = openSetting(2, TransceiverSettingActivity.class);
        ((Switch) transceiver.findViewById(R.id.TS_SW_SilentMode)).setChecked(true);
        transceiver.btn_TS_ApplyClick(null);
        AppHost.run(1500);
        // Applying with the switch on must send this exact configuration sentence, checksum
        // included.
        assertTrue(received.contains("$PAMC,C,CFG,30,1,1,*1D"));
        // The flag was cleared before the test, so only this text from the device can have set it.
        send("$PAMC,C,TXT,100,Tx silent");
        assertTrue(AisService.DeviceFlag.getSilentModeDetect());
    }

    @Test
    public void scanReplyListsTheDeviceAndUseFillsTheFields() throws Exception {
        TcpIpSettingActivity tcp = openSetting(1, TcpIpSettingActivity.class);
        // Fields are key=value pairs separated by NUL. The first two bytes are then overwritten,
        // and the array is posted to the service handler with what 28220 and its length as arg1.
        byte[] reply = "__SYSIP=10.0.0.7\0TCPPORT=4001\0APSSID=AIS-DEMO\0".getBytes();
        reply[0] = (byte) 0xC0;
        reply[1] = 0x01;
        AisService.getHandler().sendMessage(Message.obtain(null, 28220, reply.length, 0, reply));
        AppHost.run(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String listed = shadowOf(dialog).getMessage().toString();
        // The listed text is also the failure message, so a mismatch shows what the dialog held.
        assertTrue(listed, listed.contains("IP: 10.0.0.7") && listed.contains("Port: 4001") && listed.contains("Device Name: AIS-DEMO"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        // Accepting the entry must copy the last address part and the port into the TCP/IP fields.
        assertEquals("7", ((EditText) tcp.findViewById(R.id.edit_ip_4)).getText().toString());
        assertEquals("4001", ((EditText) tcp.findViewById(R.id.edit_port)).getText().toString());
    }
}
