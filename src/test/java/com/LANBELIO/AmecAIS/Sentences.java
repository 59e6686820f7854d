package com.LANBELIO.AmecAIS;

import java.util.ArrayList;
import java.util.List;

/** Test sentences: IEC 61162 checksums, and AIS messages armoured into VDM/VDO parts. */
public final class Sentences {
    /**
     * Bits are kept as '0'/'1' characters, most significant first, until sentences() packs them
     * six at a time.
     */
    private final StringBuilder bits = new StringBuilder();

    /** The body ("$GPRMC,...") with its checksum and CR LF. */
    public static String nmea(String body) {
        // XOR of every character after the leading '$' or '!'. The body must not already hold '*'
        // or a checksum.
        int c = 0;
        for (int i = 1; i < body.length(); i++) {
            c ^= body.charAt(i);
        }
        // Always two upper-case hex digits, zero-padded: a sum of 0x3C gives "*3C".
        return String.format("%s*%02X\r\n", body, c);
    }

    /** An unsigned or two's-complement field of n bits. */
    public Sentences add(int n, long value) {
        // Only the low n bits are written, high bit first. The shift is arithmetic, so add(4, -1)
        // gives "1111", the two's complement.
        for (int i = n - 1; i >= 0; i--) {
            bits.append((value >> i & 1) == 1 ? '1' : '0');
        }
        return this;
    }

    /** A text field of n six-bit characters, padded with '@'. */
    public Sentences text(int n, String s) {
        for (int i = 0; i < n; i++) {
            char c = i < s.length() ? s.charAt(i) : '@';
            // ASCII 64-95 map to 0-31 and 32-63 are kept. 'A' (65) becomes 1, and the '@' padding
            // becomes 0.
            add(6, c >= 64 ? c - 64 : c);
        }
        return this;
    }

    /** Longitude (28 bits) then latitude (27 bits), in 1/10000 minutes. */
    public Sentences position(double lon, double lat) {
        // One degree is 60 minutes, or 600000 ten-thousandths. 121.0 becomes 72600000. Rounding is
        // used, not truncation.
        return add(28, Math.round(lon * 600000)).add(27, Math.round(lat * 600000));
    }

    /** The message as sentences ("!AIVDM" or "!AIVDO") of at most 60 payload characters each. */
    public List<String> sentences(String head, char channel, int seqId) {
        // Pad bits that complete the last character: 168 bits give 0, 170 give 4.
        int fill = (6 - bits.length() % 6) % 6;
        StringBuilder payload = new StringBuilder();
        for (int i = 0; i < bits.length(); i += 6) {
            // A short last group is padded with zeros on the right, which is what fill counts.
            String six = (bits.substring(i, Math.min(i + 6, bits.length())) + "00000").substring(0, 6);
            int v = Integer.parseInt(six, 2);
            // Values 0-39 become '0'-'W' (48-87), and 40-63 become '`'-'w' (96-119).
            payload.append((char) (v < 40 ? v + 48 : v + 56));
        }
        // Ceiling division: 60 characters give one part, 61 give two.
        int parts = (payload.length() + 59) / 60;
        List<String> out = new ArrayList<String>();
        for (int k = 0; k < parts; k++) {
            // The sequence id appears only when there are several parts, and the fill count only
            // on the last part.
            out.add(nmea(String.format("%s,%d,%d,%s,%c,%s,%d", head, parts, k + 1, parts > 1 ? String.valueOf(seqId) : "",
                    channel, payload.substring(k * 60, Math.min(payload.length(), k * 60 + 60)), k == parts - 1 ? fill : 0)));
        }
        return out;
    }

    public String vdm() {
        // Only the first part is returned. That covers messages up to 360 bits.
        return sentences("!AIVDM", 'A', 0).get(0);
    }

    /** Type 1 position report. */
    public static Sentences type1(long mmsi, double lon, double lat, int sogTenths, int cogTenths, int heading) {
        // The widths add up to 168 bits: 28 payload characters in one sentence, with fill 0.
        return new Sentences().add(6, 1).add(2, 0).add(30, mmsi).add(4, 0).add(8, 0).add(10, sogTenths).add(1, 1)
                .position(lon, lat).add(12, cogTenths).add(9, heading).add(6, 30).add(2, 0).add(3, 0).add(1, 0).add(19, 0);
    }
}
