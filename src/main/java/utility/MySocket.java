/*
 * Lists the usable network interfaces and wraps one TCP socket. updateList refreshes the static
 * NIC_StrList with labels that join each interface's IPv4 address to its display name.
 * validateIPv4Address checks dotted IPv4 text. connect, disconnect and send return 0 for success
 * and 1 otherwise. send and getInputStream depend on the streams that connect stores; they are
 * null before a successful connect and again after disconnect.
 */
package utility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MySocket {

	private static ArrayList<NetworkInterface> NIC_AryList;
	public static String[] NIC_StrList;

	private Socket socket = new Socket();
	private OutputStream socket_OutStream = null;
	private InputStream socket_InStream = null;

	private final static String PATTERN = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
	                                      "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
	
	public static boolean validateIPv4Address(final String ip) {
		Pattern pattern = Pattern.compile(PATTERN);
		Matcher matcher = pattern.matcher(ip);
		return matcher.matches();
	}

	@SuppressLint("NewApi")
	private static boolean checkNICavailable(NetworkInterface nic) {
		try {
			if (nic.isLoopback()) {
				return false;
			}
		} catch (SocketException e1) {
		}

		try {
			if (nic.isPointToPoint()) {
				return false;
			}
		} catch (SocketException e1) {
		}

		if (nic.isVirtual()) {
			return false;
		}

		try {
			if (!nic.isUp()) {
				return false;
			}
		} catch (SocketException e1) {
		}

		return true;
	}

	public static void updateList() {

		// The name-ordered TreeSet sorts interfaces by name and keeps only one of any that share a
		// name.
		Set<NetworkInterface> set = new TreeSet<NetworkInterface>(new NIC_Compare());
		set.clear();
		Enumeration<NetworkInterface> nets = null;
		try {
			nets = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		for (NetworkInterface netint : Collections.list(nets)) {

			if (!checkNICavailable(netint))
				continue;

			set.add(netint);
		}

		// NIC_AryList and NIC_StrList are rebuilt together, so index i of one matches index i of
		// the other.
		NIC_AryList = new ArrayList<NetworkInterface>(set);
		NIC_StrList = new String[NIC_AryList.size()];

		for (int i = 0; i < NIC_AryList.size(); i++) {
			// The address starts empty, so an interface without an IPv4 address gets the label "()
			// name". If it has several IPv4 addresses, the last one wins.
			String tempNIC_IP = new String();
			NetworkInterface netint = NIC_AryList.get(i);

			for (InetAddress inetAddress : Collections.list(netint.getInetAddresses())) {
				byte[] ip = inetAddress.getAddress();
				if (ip.length == 4) {
					// The & 0xff turns a signed byte into 0–255; for example, byte -64 becomes
					// 192.
					tempNIC_IP = String.format(Locale.getDefault(), "%d.%d.%d.%d", ip[0] & 0xff, ip[1] & 0xff, ip[2] & 0xff, ip[3] & 0xff);
				}
				printf_debug("\r\n", 0);
			}

			NIC_StrList[i] = String.format("(%s) %s", tempNIC_IP, netint.getDisplayName());
		}
	}

	/********************************************
	 * 
	 * Socket Connect & Disconnect & Read & Write
	 ********************************************/
	public int connect(InetAddress dstAddr, int port) {

		// A closed socket (after disconnect or a failed connect) cannot connect again.
		if (socket.isClosed()) {
			socket = new Socket();
		}

		// An already connected socket also returns 1, with no new connection attempt.
		if (socket.isConnected()) {
			return 1;
		}

		try {
			// The connect call has no timeout. An IOException is only logged, and the isConnected
			// check below decides the result.
			socket.connect(new InetSocketAddress(dstAddr, port));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (!socket.isConnected()) {
			return 1;
		}

		// The streams are stored only after the socket reports connected; send and getInputStream
		// read these fields.
		try {
			socket_InStream = socket.getInputStream();
			socket_OutStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}

		return 0;
	}

	public int disconnect() {
		if (socket.isConnected() == false) {
			// not connect, return success.
			return 0;
		}

		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If close failed, the streams are kept and 1 is returned.
		if (socket.isClosed() == false) {
			return 1;
		}

		// Clearing the streams makes send return 1 until connect succeeds again.
		socket_InStream = null;
		socket_OutStream = null;

		return 0;
	}

	/**
	 * Writes the first len bytes of send_Data and flushes them. It returns 1 when there is no
	 * stream or on an IOException.
	 */
	public int send(byte[] send_Data, int len) {
		if (socket_OutStream == null) {
			return 1;
		}

		try {
			socket_OutStream.write(send_Data, 0, len);
			socket_OutStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}

		return 0;
	}

	public InputStream getInputStream() {
		return socket_InStream;
	}

	/**************
	 * 
	 * Debug Print
	 **************/
	private static void printf_debug(String format, Object... args) {
	}
}
