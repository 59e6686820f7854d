/*
 * Keeps a collection of ship records current from AIS messages. The constructor subscribes to a
 * ConnectionData. Each notification whose payload is an Ais_MsgData picks either the own-ship
 * record or the record for that MMSI, and makes a new ShipData_2 when there is none. It then lets
 * ShipData_proc apply the message fields and stores the record back through updateShipData_toMap.
 * updateShipdata runs the same lookup, apply and store path from a direct call, and also assigns a
 * display color.
 */
package ShipData;

import Connect.ConnectionData;

import ais.message.Ais_MsgData;

import java.util.Observable;
import java.util.Observer;

public class ShipDataController implements Observer {
	private ConnectionData data;
	private ShipData_vector shipData = new ShipData_vector();

	public ShipDataController(ConnectionData data) {
		this.data = data;
		data.addObserver(this);
	}

	public void updateShipdata(Ais_MsgData msgData) {
		ShipData_2 ptrSd;
		// Colors are ARGB ints: 0xFF000000 is opaque black for the own ship and 0xFFFF7F24 is
		// opaque orange for every other ship; SetColor runs on each message, so it overrides any
		// earlier color.
		int shipcolor = 0x0;
		if (msgData.OwnShip == true) {
			ptrSd = shipData.getOwnShipData();
			shipcolor = 0xFF000000;
		} else {
			ptrSd = shipData.findShipData_fromMap(msgData.MMSI);
			shipcolor = 0xFFFF7F24;
		}
		if (ptrSd == null) {
			ptrSd = new ShipData_2();
			printf("New ship %09d\r\n", msgData.MMSI);
			ptrSd.MMSI = msgData.MMSI;
		} else {
			printf("Exist ship %09d\r\n", msgData.MMSI);
		}
		ptrSd.SetColor(shipcolor);

		ShipData_proc.updateShipData(ptrSd, msgData);
		shipData.updateShipData_toMap(ptrSd, msgData.OwnShip, true);
	}

	private static void printf(String formatString, Object... a) {
		String.format(formatString, a);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Exact class comparison, so a subclass of ConnectionData, or a payload whose class is a
		// subclass of Ais_MsgData, is ignored.
		if (observable.getClass().equals(ConnectionData.class) == false) {
			return;
		}
		if (data.getClass().equals(Ais_MsgData.class) == false) {
			return;
		}

		Ais_MsgData msgData = (Ais_MsgData) data;

		ShipData_2 ptrSd;

		if (msgData.OwnShip == true) {
			ptrSd = shipData.getOwnShipData();
		} else {
			ptrSd = shipData.findShipData_fromMap(msgData.MMSI);
		}
		// A new record gets only its MMSI here; its other fields keep the ShipData_2 defaults
		// until ShipData_proc fills them, and it is held nowhere until the store call below.
		if (ptrSd == null) {
			// ShipData_new
			ptrSd = new ShipData_2();
			ptrSd.MMSI = msgData.MMSI;
		}
		ShipData_proc.updateShipData(ptrSd, msgData);
		shipData.updateShipData_toMap(ptrSd, msgData.OwnShip, true);
	}
}
