/*
 * Runs the same lookup, apply and store path as ShipDataController.update, but through
 * ShipData_vector's static methods, so the records it touches are class-level state. It does not
 * subscribe itself, so an owner has to pass it to addObserver on a ConnectionData.
 */
package ShipData;

import Connect.ConnectionData;

import ais.message.Ais_MsgData;

import java.util.Observable;
import java.util.Observer;

public class ShipDataObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		if (observable.getClass().equals(ConnectionData.class) == false) {
			return;
		}
		if (data.getClass().equals(Ais_MsgData.class) == false) {
			return;
		}

		Ais_MsgData msgData = (Ais_MsgData) data;

		ShipData_2 ptrSd;

		if (msgData.OwnShip == true) {
			ptrSd = ShipData_vector.getOwnShipData();
		} else {
			ptrSd = ShipData_vector.findShipData_fromMap(msgData.MMSI);
		}
		if (ptrSd == null) {
			// ShipData new
			ptrSd = new ShipData_2();
			ptrSd.MMSI = msgData.MMSI;
		}
		ShipData_proc.updateShipData(ptrSd, msgData);
		ShipData_vector.updateShipData_toMap(ptrSd, msgData.OwnShip, true);
	}
}
