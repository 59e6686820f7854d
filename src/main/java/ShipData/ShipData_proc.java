/*
 * Folds one decoded AIS message into a ship record. updateShipData first derives a class code from
 * the message id and bumps the receive or transmit counter. It then hands the message's typed body
 * to the matching AisMsg_proc_MsgNN copier, which overwrites record fields and in most cases sets
 * ClassType again. For own-ship messages it finally replaces the position with one from the
 * system's RMC or mobile source, depending on the position mode. The copiers can also be called
 * directly; each writes only the fields its message carries, so fields from other message types
 * keep their earlier values.
 */
package ShipData;

import ais.message.AisMsg_01;
import ais.message.AisMsg_02;
import ais.message.AisMsg_03;
import ais.message.AisMsg_04;
import ais.message.AisMsg_05;
import ais.message.AisMsg_18;
import ais.message.AisMsg_19;
import ais.message.AisMsg_21;
import ais.message.AisMsg_24;
import ais.message.Ais_MsgData;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.SystemInfo;

public class ShipData_proc
{

	/**
	 * Expects AisData to carry the body that matches MsgId (Msg01 for id 1 and so on), and only
	 * that one body is read. The record is changed in place; nothing is stored elsewhere.
	 */
	public static void updateShipData (ShipData_2 ShipData_, Ais_MsgData AisData)
	{
		// Runs before the copiers, so for ids 1 to 5, 18, 19 and 21 the copier's own ClassType
		// assignment is what remains. This result only persists for id 24 and for ids that have no
		// copier.
		ShipData_.ClassType = getClassType (ShipData_.ClassType, AisData);

		// TxRx 0 counts as received and 1 as transmitted; any other value changes neither counter.
		if (AisData.TxRx == 0)
		{
			ShipData_.RxCount++;
		}
		else
			if (AisData.TxRx == 1)
			{
				ShipData_.TxCount++;
			}
			else
			{}

		switch (AisData.MsgId)
		{
			// Ids without a copier leave the record's data fields untouched; only the class code
			// and counters set above change.
			default:
				printf ("----------------------------------------\r\n[ShipData_proc]\r\n");
				printf ("########################################ShipData_proc for Msg = %d, not implement yet\r\n\r\n",
						AisData.MsgId);
				break;
			case 1:
				AisMsg_proc_Msg01 (ShipData_, AisData.Msg01);
				break;
			case 2:
				AisMsg_proc_Msg02 (ShipData_, AisData.Msg02);
				break;
			case 3:
				AisMsg_proc_Msg03 (ShipData_, AisData.Msg03);
				break;
			case 4:
				AisMsg_proc_Msg04 (ShipData_, AisData.Msg04);
				break;
			case 5:
				AisMsg_proc_Msg05 (ShipData_, AisData.Msg05);
				break;
			case 18:
				AisMsg_proc_Msg18 (ShipData_, AisData.Msg18);
				break;
			case 19:
				AisMsg_proc_Msg19 (ShipData_, AisData.Msg19);
				break;
			case 21:
				AisMsg_proc_Msg21 (ShipData_, AisData.Msg21);
				break;
			case 24:
				AisMsg_proc_Msg24 (ShipData_, AisData.Msg24);
				break;

		}


		//OwnShip
		if (AisData.OwnShip == true)
		{
			// Placed after the switch so that, for own-ship messages, the system position replaces
			// the latitude and longitude the copier just wrote. Mode 2 takes the RMC position and
			// mode 1 the mobile position, both only once the RMC flag is set. Any other mode, or
			// an unset flag, keeps the message's position.
			int PosMode = AisService.GetPosMode ();
			if ((PosMode == 2) && (SystemInfo.GetbGetRMCflag () == true))
			{
				ShipData_.Latitude = SystemInfo.GetRmcLatToSaveShipData ();
				ShipData_.Longitude = SystemInfo.GetRmcLonToSaveShipData ();
			}
			else if ((PosMode == 1) && (SystemInfo.GetbGetRMCflag () == true))
			{
				ShipData_.Latitude = SystemInfo.GetMobileLatToSaveShipData ();
				ShipData_.Longitude = SystemInfo.GetMobileLonToSaveShipData ();
			}
		}
	}

	/**
	 * Returns the class code to store, starting from the record's current one. Worked: a first
	 * message 6 on a record whose ClassType is 0 yields 600. A later message 7 keeps 600 because
	 * ClassType is no longer 0, and message 24 never changes it.
	 */
	private static int getClassType (int ClassType, Ais_MsgData AisData)
	{
		switch (AisData.MsgId)
		{
			default:
				if (!(AisData.MsgId == 24 || ClassType != 0))
				{
					ClassType = AisData.MsgId * 100;
				}
				break;

			case 1:
			case 2:
			case 3:
				// Each clause tests the id before reading a body, so only the body matching MsgId
				// is dereferenced; status 14 gives SART, anything else CLASS_A.
				if ((AisData.MsgId == 3 && AisData.Msg03.NavigationalStatus == 14)
						|| (AisData.MsgId == 2 && AisData.Msg02.NavigationalStatus == 14)
						|| (AisData.MsgId == 1 && AisData.Msg01.NavigationalStatus == 14))
				{
					ClassType = ShipData_Type.SART;
				}
				else
				{
					ClassType = ShipData_Type.CLASS_A;
				}
				break;


			case 4:
				ClassType = ShipData_Type.BASE_STATION;
				break;

			case 18:
				// Unit flag 0 maps to CLASS_B_SO and any other value to CLASS_B_CS.
				if (AisData.Msg18.ClassB_UnitFlag == 0)
				{
					ClassType = ShipData_Type.CLASS_B_SO;
				}
				else
				{
					ClassType = ShipData_Type.CLASS_B_CS;
				}
				break;

			case 21:
				ClassType = ShipData_Type.ATON_STATION;
				break;
		}
		return ClassType;
	}


	/**
	 * Copies the position report fields and the SOTDMA communication state, then picks the class
	 * from the MMSI block: 970xxxxxx is SART, 972xxxxxx MOB, 974xxxxxx EPIRB, anything else
	 * CLASS_A. Worked: MMSI 970123456 with status 14 becomes SART named "SART ACTIVE:970123456",
	 * and the same MMSI with status 0 is named "SART TEST:970123456".
	 */
	public static void AisMsg_proc_Msg01 (ShipData_2 ShipData_, AisMsg_01 AisMsg01_)
	{
		ShipData_.MMSI = AisMsg01_.MMSI;
		ShipData_.NavigationStatus = AisMsg01_.NavigationalStatus;
		ShipData_.ROT_ais = AisMsg01_.ROT;
		ShipData_.SOG = AisMsg01_.SOG;
		ShipData_.PositionAccuracy = AisMsg01_.PositionAccuracy;
		ShipData_.Latitude = AisMsg01_.Latitude;
		ShipData_.Longitude = AisMsg01_.Longitude;
		ShipData_.COG = AisMsg01_.COG;
		ShipData_.TrueHeading = AisMsg01_.TrueHeading;
		ShipData_.TimeStamp = AisMsg01_.TimeStamp;
		ShipData_.SpecialManoeuvreIndicator = AisMsg01_.SpecialManoeuvreIndicator;
		ShipData_.RAIMflag = AisMsg01_.RAIMflag;
		ShipData_.CommStateSoTdma_SyncState = AisMsg01_.CommState_SoTdma.SyncState;
		ShipData_.CommStateSoTdma_TimeOut = AisMsg01_.CommState_SoTdma.TimeOut;
		ShipData_.CommStateSoTdma_SubMessage = AisMsg01_.CommState_SoTdma.SubMessage;

		if (ShipData_.MMSI >= 970000000 && ShipData_.MMSI <= 970999999)
		{
			ShipData_.ClassType = ShipData_Type.SART;
			if (ShipData_.NavigationStatus == 14)
			{
				ShipData_.Name = "SART ACTIVE:" + ShipData_.MMSI;
			}
			else
			{
				ShipData_.Name = "SART TEST:" + ShipData_.MMSI;
			}
		}
		else if (ShipData_.MMSI >= 972000000 && ShipData_.MMSI <= 972999999)
		{
			ShipData_.ClassType = ShipData_Type.MOB;
			if (ShipData_.NavigationStatus == 14)
			{
				ShipData_.Name = "MOB ACTIVE:" + ShipData_.MMSI;
			}
			else
			{
				ShipData_.Name = "MOB TEST:" + ShipData_.MMSI;
			}
		}
		else if (ShipData_.MMSI >= 974000000 && ShipData_.MMSI <= 974999999)
		{
			ShipData_.ClassType = ShipData_Type.EPIRB_AIS;
			if (ShipData_.NavigationStatus == 14)
			{
				ShipData_.Name = "EPIRB AIS ACTIVE:" + ShipData_.MMSI;
			}
			else
			{
				ShipData_.Name = "EPIRB AIS TEST:" + ShipData_.MMSI;
			}
		}
		else
		{
			// Ordinary MMSIs keep their existing Name. A SART code that getClassType chose for
			// status 14 is replaced here by CLASS_A.
			ShipData_.ClassType = ShipData_Type.CLASS_A;
		}
	}

	/**
	 * Same copy as message 1, except that ROT is narrowed to a byte and the class is set to
	 * CLASS_A with no MMSI-block check and no name.
	 */
	public static void AisMsg_proc_Msg02 (ShipData_2 ShipData_, AisMsg_02 AisMsg02_)
	{
		ShipData_.MMSI = AisMsg02_.MMSI;
		ShipData_.NavigationStatus = AisMsg02_.NavigationalStatus;
		ShipData_.ROT_ais = (byte) AisMsg02_.ROT;
		ShipData_.SOG = AisMsg02_.SOG;
		ShipData_.PositionAccuracy = AisMsg02_.PositionAccuracy;
		ShipData_.Latitude = AisMsg02_.Latitude;
		ShipData_.Longitude = AisMsg02_.Longitude;
		ShipData_.COG = AisMsg02_.COG;
		ShipData_.TrueHeading = AisMsg02_.TrueHeading;
		ShipData_.TimeStamp = AisMsg02_.TimeStamp;
		ShipData_.SpecialManoeuvreIndicator = AisMsg02_.SpecialManoeuvreIndicator;
		ShipData_.RAIMflag = AisMsg02_.RAIMflag;
		ShipData_.CommStateSoTdma_SyncState = AisMsg02_.CommState_SoTdma.SyncState;
		ShipData_.CommStateSoTdma_TimeOut = AisMsg02_.CommState_SoTdma.TimeOut;
		ShipData_.CommStateSoTdma_SubMessage = AisMsg02_.CommState_SoTdma.SubMessage;

		ShipData_.ClassType = ShipData_Type.CLASS_A;
	}

	/**
	 * Unlike messages 1 and 2, this stores the ITDMA communication state fields; the record's
	 * SOTDMA fields keep their earlier values.
	 */
	public static void AisMsg_proc_Msg03 (ShipData_2 ShipData_, AisMsg_03 AisMsg03_)
	{
		ShipData_.MMSI = AisMsg03_.MMSI;
		ShipData_.NavigationStatus = AisMsg03_.NavigationalStatus;
		ShipData_.ROT_ais = (byte) AisMsg03_.ROT;
		ShipData_.SOG = AisMsg03_.SOG;
		ShipData_.PositionAccuracy = AisMsg03_.PositionAccuracy;
		ShipData_.Latitude = AisMsg03_.Latitude;
		ShipData_.Longitude = AisMsg03_.Longitude;
		ShipData_.COG = AisMsg03_.COG;
		ShipData_.TrueHeading = AisMsg03_.TrueHeading;
		ShipData_.TimeStamp = AisMsg03_.TimeStamp;
		ShipData_.SpecialManoeuvreIndicator = AisMsg03_.SpecialManoeuvreIndicator;
		ShipData_.RAIMflag = AisMsg03_.RAIMflag;
		ShipData_.CommStateITdma_SyncState = AisMsg03_.CommState_ITdma.SyncState;
		ShipData_.CommStateITdma_SlotIncrement = AisMsg03_.CommState_ITdma.SlotIncrement;
		ShipData_.CommStateITdma_NoOfSlot = AisMsg03_.CommState_ITdma.NoOfSlot;
		ShipData_.CommStateITdma_KeepFlag = AisMsg03_.CommState_ITdma.KeepFlag;

		ShipData_.ClassType = ShipData_Type.CLASS_A;
	}

	/**
	 * Base station report: only MMSI, position, accuracy and RAIM are taken. The name is built as
	 * "BS:" plus the MMSI, so MMSI 2734512 gives "BS:2734512".
	 */
	public static void AisMsg_proc_Msg04 (ShipData_2 ShipData_, AisMsg_04 AisMsg04_)
	{
		ShipData_.MMSI = AisMsg04_.MMSI;
		ShipData_.PositionAccuracy = AisMsg04_.PositionAccuracy;
		ShipData_.Latitude = AisMsg04_.Latitude;
		ShipData_.Longitude = AisMsg04_.Longitude;
		ShipData_.RAIMflag = AisMsg04_.RAIMflag;

		ShipData_.ClassType = ShipData_Type.BASE_STATION;
		ShipData_.Name = "BS:" + AisMsg04_.MMSI;
	}

	/**
	 * Static and voyage data: identity, dimensions, ETA and destination are copied as given, and
	 * position fields are not touched.
	 */
	public static void AisMsg_proc_Msg05 (ShipData_2 ShipData_, AisMsg_05 AisMsg05_)
	{
		ShipData_.MMSI = AisMsg05_.MMSI;
		ShipData_.AisVersion = AisMsg05_.AisVersion;
		ShipData_.IMO = AisMsg05_.IMOnumber;
		ShipData_.CallSign = AisMsg05_.CallSign;
		ShipData_.Name = AisMsg05_.Name;
		ShipData_.TypeOfShip_CargoType = AisMsg05_.TypeOfShip_CargoType;
		ShipData_.Dimension_A = AisMsg05_.Dimension.A;
		ShipData_.Dimension_B = AisMsg05_.Dimension.B;
		ShipData_.Dimension_C = AisMsg05_.Dimension.C;
		ShipData_.Dimension_D = AisMsg05_.Dimension.D;
		ShipData_.EPFS_type = AisMsg05_.EPFS_type;
		ShipData_.ETA_Month = AisMsg05_.ETA_Month;
		ShipData_.ETA_Day = AisMsg05_.ETA_Day;
		ShipData_.ETA_Hour = AisMsg05_.ETA_Hour;
		ShipData_.ETA_Minute = AisMsg05_.ETA_Minute;
		ShipData_.MaxPresentStaticDraught = AisMsg05_.MaxPresentStaticDraught;
		ShipData_.Destination = AisMsg05_.Destination;
		ShipData_.DTE = AisMsg05_.DTE;

		ShipData_.ClassType = ShipData_Type.CLASS_A;
	}

	/**
	 * Class B position report. ClassType ends as CLASS_B_CS whatever ClassB_UnitFlag holds, which
	 * replaces the SO or CS choice made in getClassType.
	 */
	public static void AisMsg_proc_Msg18 (ShipData_2 ShipData_, AisMsg_18 AisMsg18_)
	{
		ShipData_.MMSI = AisMsg18_.MMSI;
		ShipData_.SOG = AisMsg18_.SOG;
		ShipData_.PositionAccuracy = AisMsg18_.PositionAccuracy;
		ShipData_.Latitude = AisMsg18_.Latitude;
		ShipData_.Longitude = AisMsg18_.Longitude;
		ShipData_.COG = AisMsg18_.COG;
		ShipData_.TrueHeading = AisMsg18_.TrueHeading;
		ShipData_.TimeStamp = AisMsg18_.TimeStamp;
		ShipData_.ClassB_UnitFlag = AisMsg18_.ClassB_UnitFlag;
		ShipData_.ClassB_DisplayFlag = AisMsg18_.ClassB_DisplayFlag;
		ShipData_.ClassB_DscFlag = AisMsg18_.ClassB_DscFlag;
		ShipData_.ClassB_BandFlag = AisMsg18_.ClassB_BandFlag;
		ShipData_.ClassB_Msg22Flag = AisMsg18_.ClassB_Msg22Flag;
		ShipData_.AssignedModFlag = AisMsg18_.AssignedModFlag;
		ShipData_.RAIMflag = AisMsg18_.RAIMflag;
		ShipData_.CommState_ITdmaFlag = AisMsg18_.CommState_SelectFlag;
		// Select flag 1 fills the ITDMA fields and any other value fills the SOTDMA ones; the set
		// not chosen keeps its earlier values.
		if (ShipData_.CommState_ITdmaFlag == 1)
		{
			ShipData_.CommStateITdma_SyncState = AisMsg18_.CommState.ITDMA.SyncState;
			ShipData_.CommStateITdma_SlotIncrement = AisMsg18_.CommState.ITDMA.SlotIncrement;
			ShipData_.CommStateITdma_NoOfSlot = AisMsg18_.CommState.ITDMA.NoOfSlot;
			ShipData_.CommStateITdma_KeepFlag = AisMsg18_.CommState.ITDMA.KeepFlag;
		}
		else
		{
			ShipData_.CommStateSoTdma_SyncState = AisMsg18_.CommState.SOTDMA.SyncState;
			ShipData_.CommStateSoTdma_TimeOut = AisMsg18_.CommState.SOTDMA.TimeOut;
			ShipData_.CommStateSoTdma_SubMessage = AisMsg18_.CommState.SOTDMA.SubMessage;
		}

		ShipData_.ClassType = ShipData_Type.CLASS_B_CS;
	}

	/**
	 * Extended class B report that combines position and static data; no communication state is
	 * copied.
	 */
	public static void AisMsg_proc_Msg19 (ShipData_2 ShipData_, AisMsg_19 AisMsg19_)
	{
		ShipData_.MMSI = AisMsg19_.MMSI;
		ShipData_.SOG = AisMsg19_.SOG;
		ShipData_.PositionAccuracy = AisMsg19_.PositionAccuracy;
		ShipData_.Latitude = AisMsg19_.Latitude;
		ShipData_.Longitude = AisMsg19_.Longitude;
		ShipData_.COG = AisMsg19_.COG;
		ShipData_.TrueHeading = AisMsg19_.TrueHeading;
		ShipData_.TimeStamp = AisMsg19_.TimeStamp;
		ShipData_.Name = AisMsg19_.Name;
		ShipData_.TypeOfShip_CargoType = AisMsg19_.TypeOfShip_CargoType;
		ShipData_.Dimension_A = AisMsg19_.Dimension.A;
		ShipData_.Dimension_B = AisMsg19_.Dimension.B;
		ShipData_.Dimension_C = AisMsg19_.Dimension.C;
		ShipData_.Dimension_D = AisMsg19_.Dimension.D;
		ShipData_.EPFS_type = AisMsg19_.EPFS_type;
		ShipData_.RAIMflag = AisMsg19_.RAIMflag;
		ShipData_.DTE = AisMsg19_.DTE;
		ShipData_.AssignedModFlag = AisMsg19_.AssignedModFlag;

		ShipData_.ClassType = ShipData_Type.CLASS_B_CS;
	}

	public static void AisMsg_proc_Msg21 (ShipData_2 ShipData_, AisMsg_21 AisMsg21_)
	{
		ShipData_.MMSI = AisMsg21_.MMSI;
		ShipData_.Name = AisMsg21_.Name;
		ShipData_.PositionAccuracy = AisMsg21_.PositionAccuracy;
		ShipData_.Latitude = AisMsg21_.Latitude;
		ShipData_.Longitude = AisMsg21_.Longitude;
		ShipData_.RAIMflag = AisMsg21_.RAIMflag;
		ShipData_.OffPosition = AisMsg21_.OffPosition;
		ShipData_.Virtualflag = AisMsg21_.Virtualflag;

		ShipData_.ClassType = ShipData_Type.ATON_STATION;
		// Name was reassigned from the message just above, so repeated message 21s yield a single
		// "AtoN:" prefix rather than stacking it.
		ShipData_.Name = "AtoN:" + ShipData_.Name;
	}

	/**
	 * Static data arrives in two parts: PartNo 0 gives only the name, and any other value gives
	 * the type, vendor fields, call sign and dimensions. Neither MMSI nor ClassType is written, so
	 * both keep what the record already held.
	 */
	public static void AisMsg_proc_Msg24 (ShipData_2 ShipData_, AisMsg_24 AisMsg24_)
	{
		if (AisMsg24_.PartNo == 0)
		{
			//PartA
			ShipData_.Name = AisMsg24_.Name;
		}
		else
		{
			//PartB
			ShipData_.TypeOfShip_CargoType = AisMsg24_.TypeOfShip_CargoType;
			ShipData_.ManufacturerID = AisMsg24_.ManufacturerID;
			ShipData_.UnitModelCode = AisMsg24_.UnitModelCode;
			ShipData_.UnitSerialNumber = AisMsg24_.UnitSerialNumber;
			ShipData_.CallSign = AisMsg24_.CallSign;
			ShipData_.Dimension_A = AisMsg24_.Dimension.A;
			ShipData_.Dimension_B = AisMsg24_.Dimension.B;
			ShipData_.Dimension_C = AisMsg24_.Dimension.C;
			ShipData_.Dimension_D = AisMsg24_.Dimension.D;
		}
	}

	private static void printf (String fmt, Object... args)
	{
		String.format (fmt, args);
	}

}
