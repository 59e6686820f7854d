/*
 * Orders network interfaces by their name string, so MySocket's set sorts and deduplicates them.
 */
package utility;

import java.net.NetworkInterface;
import java.util.Comparator;

class NIC_Compare implements Comparator<NetworkInterface> {

	@Override
	public int compare(NetworkInterface lhs, NetworkInterface rhs) {
		return lhs.getName().compareTo(rhs.getName());
	}

}
