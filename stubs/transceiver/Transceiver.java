/*
 * Stand-in for the AIS transceiver, a device that is not rebuilt here. It streams the sentences of
 * a file to each TCP client, over and over; keeps the file's VER, SSD and VSD lines as its answers
 * to AIQ queries, updated by a well-formed SSD or VSD it is sent (an empty field keeps the value it
 * had); answers a PAMC silent-mode command with a "Tx silent" text sentence while silent; shows a
 * PAMC MID sentence; and answers the app's scan on UDP 28220 (going on without it when the port is
 * taken).
 *
 * Run: java stubs/transceiver/Transceiver.java PORT FILE INTERVAL_MS NAME
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Transceiver {
    static final Map<String, String> answers = new ConcurrentHashMap<>();
    static final List<String> stream = new ArrayList<>();
    static volatile boolean silent;
    static int port;
    static long interval;
    static String name;

    public static void main(String[] args) throws Exception {
        port = Integer.parseInt(args[0]);
        interval = Long.parseLong(args[2]);
        name = args[3];
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            line = line.trim();
            String kind = kind(line);
            if (kind.equals("VER") || kind.equals("SSD") || kind.equals("VSD")) {
                answers.put(kind, line);
            } else if (!line.isEmpty()) {
                stream.add(line);
            }
        }
        new Thread(Transceiver::answerScans).start();
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("listening on TCP " + port);
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            }
        }
    }

    /** The sentence formatter: "$AIVDM,..." gives "VDM". */
    static String kind(String line) {
        String head = line.split("[,*]")[0];
        return head.length() == 6 ? head.substring(3) : "";
    }

    static int checksum(String body) {
        int c = 0;
        for (int i = 1; i < body.length() && body.charAt(i) != '*'; i++) {
            c ^= body.charAt(i);
        }
        return c;
    }

    static boolean wellFormed(String line) {
        int star = line.indexOf('*');
        return (line.startsWith("$") || line.startsWith("!")) && star > 0 && line.length() == star + 3
                && line.substring(star + 1).equalsIgnoreCase(String.format("%02X", checksum(line)));
    }

    /** The new sentence with each empty field ("no change") taken from the old one, if any. */
    static String merged(String old, String line) {
        String[] f = line.split("\\*")[0].split(",", -1);
        if (old != null) {
            String[] o = old.split("\\*")[0].split(",", -1);
            for (int i = 1; i < f.length && i < o.length; i++) {
                if (f[i].isEmpty()) {
                    f[i] = o[i];
                }
            }
        }
        String body = String.join(",", f) + "*";
        return body + String.format("%02X", checksum(body));
    }

    static void send(OutputStream out, String line) throws IOException {
        synchronized (out) {
            out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
    }

    static void serve(Socket client) {
        System.out.println("client " + client.getRemoteSocketAddress());
        try {
            OutputStream out = client.getOutputStream();
            new Thread(() -> listen(client, out)).start();
            while (!client.isClosed()) {
                for (String line : stream) {
                    send(out, line);
                    Thread.sleep(interval);
                }
                if (silent) {
                    String text = "$PAMC,C,TXT,100,Tx silent*";
                    send(out, text + String.format("%02X", checksum(text)));
                }
                if (stream.isEmpty()) {
                    Thread.sleep(interval);
                }
            }
        } catch (IOException | InterruptedException e) {
            System.out.println("client gone");
        }
    }

    static void listen(Socket client, OutputStream out) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                String[] f = line.split("[,*]");
                String kind = kind(line);
                if (kind.equals("AIQ") && f.length > 1 && answers.containsKey(f[1])) {
                    send(out, answers.get(f[1]));
                } else if (kind.equals("SSD") || kind.equals("VSD")) {
                    if (wellFormed(line)) {
                        line = merged(answers.get(kind), line);
                        answers.put(kind, line);
                        System.out.println("kept " + line);
                    } else {
                        System.out.println("refused, bad checksum: " + line);
                    }
                } else if (f[0].equals("$PAMC") && f.length > 5 && f[2].equals("CFG") && f[3].equals("30")) {
                    silent = f[5].equals("1");
                    System.out.println("silent mode " + (silent ? "on" : "off"));
                } else if (f[0].equals("$PAMC") && f.length > 3 && f[2].equals("MID")) {
                    System.out.println("MMSI set: " + f[3]);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    static void answerScans() {
        try (DatagramSocket udp = new DatagramSocket(28220)) {
            byte[] buf = new byte[64];
            while (true) {
                DatagramPacket scan = new DatagramPacket(buf, buf.length);
                udp.receive(scan);
                if (scan.getLength() < 2 || buf[0] != (byte) 0xC0 || buf[1] != 0x01) {
                    continue;
                }
                String ip;
                try (DatagramSocket route = new DatagramSocket()) {
                    route.connect(scan.getAddress(), 28220);
                    ip = route.getLocalAddress().getHostAddress();
                }
                byte[] body = ("SYSIP=" + ip + "\0TCPPORT=" + port + "\0APSSID=" + name + "\0").getBytes(StandardCharsets.US_ASCII);
                byte[] reply = new byte[body.length + 2];
                reply[0] = (byte) 0xC0;
                reply[1] = 0x01;
                System.arraycopy(body, 0, reply, 2, body.length);
                udp.send(new DatagramPacket(reply, reply.length, scan.getAddress(), 28220));
                System.out.println("scan from " + scan.getAddress().getHostAddress() + " answered");
            }
        } catch (IOException e) {
            System.out.println("UDP 28220 not available (" + e.getMessage() + "), going on without scan answers");
        }
    }
}
