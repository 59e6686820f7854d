/*
 * Holds many of the same AIS fields as ShipData_2, but each value is an Object or String.
 * Integer-literal defaults box to Integer, so every numeric field starts as an Integer rather than
 * a long, short or byte. Fields without an initializer start null.
 */
package ShipData;

public class ShipData_obj {
	public ShipData_obj() {
	}

	public Object MMSI = 0;
	public Object IMO = 0;
	public String Name = new String();
	public String CallSign = new String();
	public Object TxCount = 0;
	public Object RxCount = 0;
	public Object NavigationStatus = 0;
	/**
	 * ROT_ais starts at 0 here, not at the -128 that ShipData_2 treats as not available.
	 */
	public Object ROT_ais = 0;
	public Object ROT_sensor = 0;
	public Object SOG = 1023;
	public Object COG = 3600;
	public Object PositionAccuracy = 0;
	/**
	 * 54600000 and 108600000 are 91 and 181 times 600000, the same no-position defaults ShipData_2
	 * uses.
	 */
	public Object Latitude = 54600000;
	public Object Longitude = 108600000;
	public Object TrueHeading = 511;
	public Object TimeStamp = 60;
	public Object SpecialManoeuvreIndicator = 0;
	public Object RAIMflag = 0;
	public Object CommState_ITdmaFlag = 0;

	public Object CommStateITdma_SyncState = 0;
	public Object CommStateITdma_SlotIncrement = 0;
	public Object CommStateITdma_NoOfSlot = 0;
	public Object CommStateITdma_KeepFlag = 0;

	public Object CommStateSoTdma_SyncState = 0;
	public Object CommStateSoTdma_TimeOut = 0;
	public Object CommStateSoTdma_SubMessage = 0;
	public Object ClassB_UnitFlag = 0;
	public Object ClassB_DisplayFlag = 0;
	public Object ClassB_DscFlag = 0;
	public Object ClassB_BandFlag = 0;
	public Object ClassB_Msg22Flag = 0;
	public Object ModeFlag = 0;
	public String ManufacturerID;
	public Object UnitModelCode;
	public Object UnitSerialNumber;
	public Object TypeOfShip_CargoType;
	public Object Dimension_A;
	public Object Dimension_B;
	public Object Dimension_C;
	public Object Dimension_D;
}
