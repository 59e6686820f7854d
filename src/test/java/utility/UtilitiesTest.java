/*
 * Runs the network and queue helpers against real loopback sockets under Robolectric. It covers
 * IPv4 address checks and the interface list, `MySocket` reconnecting and meeting a reset peer,
 * and `Thread_Socket` ending when its link is reset. It also covers `PortConnection` cutting a
 * byte stream into sentences, `Thread_AisMsgProc` draining a port's message queue into the static
 * ship table, the 100-line cap of `SocketQueue`, and `ServerScanThread` passing a UDP reply to a
 * `Handler`. Ports are picked by the system, and short sleeps give the threads time to act.
 */
package utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ShipData.ShipData_vector;

import Thread.Thread_AisMsgProc;

import ais.message.Ais_MsgData;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.LANBELIO.AmecAIS.AppHost;
import com.LANBELIO.AmecAIS.Sentences;
import com.LANBELIO.AmecAIS.ServerScanThread;
import com.LANBELIO.AmecAIS.SocketQueue;

import ext.Fifo_Byte;

import iec61162.I62_DATA;
import iec61162.utility.EncapsulatedData;
import iec61162.utility.Encapsulation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void ipv4CheckAndNetworkList() {
        assertTrue(MySocket.validateIPv4Address("192.168.2.1"));
        assertTrue(MySocket.validateIPv4Address("0.0.0.255"));
        assertFalse(MySocket.validateIPv4Address("256.1.1.1"));
        assertFalse(MySocket.validateIPv4Address("1.2.3"));
        assertFalse(MySocket.validateIPv4Address("a.b.c.d"));
        MySocket.updateList();
        for (String nic : MySocket.NIC_StrList) {
            // Interfaces are listed as strings beginning "(" and the address. No loopback address
            // may appear.
            assertFalse(nic, nic.startsWith("(127."));
        }
    }

    @Test
    public void socketsReconnectAndReportABrokenLink() throws Exception {
        // Port 0 lets the system choose a free port, read back with `getLocalPort`.
        try (ServerSocket device = new ServerSocket(0)) {
            MySocket socket = new MySocket();
            assertEquals(0, socket.connect(InetAddress.getLoopbackAddress(), device.getLocalPort()));
            // Accepting and closing the first connection frees the server for the reconnect after
            // `disconnect`.
            device.accept().close();
            assertEquals(0, socket.disconnect());
            assertEquals(0, socket.connect(InetAddress.getLoopbackAddress(), device.getLocalPort()));
            Socket peer = device.accept();
            // `SO_LINGER` on with a zero timeout makes `close` reset the connection instead of
            // ending it normally. The sleep lets the reset arrive before the next send.
            peer.setSoLinger(true, 0);
            peer.close();
            Thread.sleep(200);
            // The test expects 1 from `send` on the reset link, against 0 from `connect` and
            // `disconnect` above.
            assertEquals(1, socket.send(new byte[] {'$'}, 1));

            Socket link = new Socket(InetAddress.getLoopbackAddress(), device.getLocalPort());
            peer = device.accept();
            Thread_Socket reader = new Thread_Socket(new Fifo_Byte(16), link);
            reader.start();
            peer.setSoLinger(true, 0);
            peer.close();
            // The reader must end by itself within 2 s of its peer resetting the link.
            reader.join(2000);
            assertFalse(reader.isAlive());
            link.close();
        }
    }

    @Test
    public void portConnectionSplitsBytesIntoSentences() throws Exception {
        PortConnection port = new PortConnection();
        List<String> sentences = new ArrayList<String>();
        port.SentenceQueue.addObserver((o, arg) -> sentences.add((String) arg));
        String gsa = Sentences.nmea("$GPGSA,A,3,01,15,,,,,,,,,,,1.8,1.0,1.5");
        String vdm = Sentences.type1(416000002, 121.05, 25.05, 100, 900, 90).vdm();
        // Bytes are fed one at a time across the boundary between two sentences. Each whole
        // sentence is delivered to the observer as a string ending in "\0".
        for (byte b : (gsa + vdm).getBytes()) {
            port.getSentence(b);
        }
        assertEquals(2, sentences.size());
        assertEquals(gsa + "\0", sentences.get(0));
        assertEquals(vdm + "\0", sentences.get(1));
    }

    @Test
    public void aisMessageThreadMergesQueuedMessagesIntoTheShipTable() throws Exception {
        ShipData_vector.clear();
        EncapsulatedData data = new Encapsulation().addI62Data(new I62_DATA(Sentences.type1(416000002, 121.05, 25.05, 100, 900, 90).vdm()));
        PortConnection port = new PortConnection();
        port.AisMsgQueue.add(new Ais_MsgData(data.rawData, data.rawDataBitLen));
        // Slot 0 is null and the queued message sits in slot 1. The test passes only if the thread
        // reaches slot 1 despite the null.
        Thread_AisMsgProc proc = new Thread_AisMsgProc(new PortConnection[] {null, port});
        proc.start();
        // 300 ms for the thread to drain the queue; it is stopped before the table is checked.
        Thread.sleep(300);
        proc.terminate();
        assertNotNull(ShipData_vector.findShipData_fromMap(416000002L));
        assertEquals(25.05, ShipData_vector.findShipData_fromMap(416000002L).GetLatitude(), 1e-4);
    }

    @Test
    public void socketQueueKeepsLinesUpToAHundred() {
        SocketQueue.ClearList();
        SocketQueue.updateMsg_toList("a\nb");
        assertEquals(2, SocketQueue.GetListSize());
        // "a\nb" becomes two entries, and "b" gains a trailing "\n" even though it had none.
        assertEquals("b\n", SocketQueue.GetSocketArray().get(1));
        for (int i = 0; i < 120; i++) {
            SocketQueue.updateMsg_toList("line" + i);
        }
        assertEquals(100, SocketQueue.GetListSize());
        SocketQueue.removeMsg_toList("a\n");
        // After 122 additions the size is held at 100. The test expects removing "a\n" to drop it
        // to 99, so the first line is still kept.
        assertEquals(99, SocketQueue.GetListSize());
    }

    @Test
    public void serverScanThreadHandsPacketsToTheService() throws Exception {
        List<byte[]> got = new ArrayList<byte[]>();
        ServerScanThread scan = new ServerScanThread();
        scan.setSuperHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                byte[] pkt = new byte[msg.arg1];
                System.arraycopy(msg.obj, 0, pkt, 0, msg.arg1);
                // Any message kind other than 28220 is recorded as null, which makes the array
                // check below fail.
                got.add(msg.what == 28220 ? pkt : null);
            }
        });
        try (DatagramSocket probe = new DatagramSocket()) {
            int port = probe.getLocalPort();
            // The probe only finds a free UDP port; closing it lets the scan thread bind that
            // port.
            probe.close();
            scan.setListenPort(port);
            scan.start();
            // Starts with the same 0xC0, 0x01 header that the transceiver stub puts on its scan
            // answers.
            byte[] reply = {(byte) 0xC0, 0x01, 'A', 0};
            try (DatagramSocket out = new DatagramSocket()) {
                out.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), port));
            }
            AppHost.run(300);
            scan.stopThread();
            scan.cancel();
            assertArrayEquals(reply, got.get(0));
        }
    }
}
