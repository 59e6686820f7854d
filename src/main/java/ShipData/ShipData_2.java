/*
 * Holds the state of one AIS station, with fields starting at values that getBundle reads as not
 * available (latitude 91, longitude 181, SOG 1023, COG 3600, heading 511, ROT -128). Getters
 * decode the raw fixed-point fields into degrees, knots, metres and text labels.
 * CalRangeAndBearing fills Range and Bearing relative to a given position. getBundle turns the
 * record into display strings for an Android Bundle, and UpdateBySSD and UpdateByVSD write edited
 * values back from a Bundle.
 */
package ShipData;

import android.os.Bundle;

import com.LANBELIO.RadarView.DrawFunccion;

public class ShipData_2 {
	public long MMSI = 0;
	public long IMO = 0;
	public int ClassType = 0;
	public String Name = new String();
	public String CallSign = new String();
	public long TxCount = 0;
	public long RxCount = 0;
	public byte NavigationStatus = 0;
	/**
	 * (byte)(0xff - 127) is (byte)128, which wraps to -128; getBundle shows ROT as N/A for exactly
	 * this value.
	 */
	public byte ROT_ais = (byte) (0xff - 127);
	public float ROT_sensor = 0.0f;
	/**
	 * SOG is in tenths of a knot and COG in tenths of a degree (see GetSOG_R and GetCOG_R); 1023
	 * and 3600 are the values getBundle renders as N/A.
	 */
	public short SOG = 1023;
	public short COG = 3600;
	public byte PositionAccuracy = 0;
	/**
	 * Fixed-point position at 600000 units per degree (1/10000 minute); the defaults decode to
	 * exactly 91 and 181 degrees, which the degree formatters, CalRangeAndBearing and getBundle
	 * treat as no position.
	 */
	public long Latitude = 91 * 600000;
	public long Longitude = 181 * 600000;
	public short TrueHeading = 511;
	/**
	 * 0b111100 is 60.
	 */
	public short TimeStamp = 0b111100;
	public byte SpecialManoeuvreIndicator = 0;
	public byte RAIMflag = 0;
	public byte CommState_ITdmaFlag = 0;

	public byte CommStateITdma_SyncState = 0;
	public short CommStateITdma_SlotIncrement = 0;
	public byte CommStateITdma_NoOfSlot = 0;
	public byte CommStateITdma_KeepFlag = 0;

	public byte CommStateSoTdma_SyncState = 0;
	public byte CommStateSoTdma_TimeOut = 0;
	public short CommStateSoTdma_SubMessage = 0;
	public byte AisVersion = 0;

	public byte ETA_Month = 0;
	public byte ETA_Day = 0;
	public byte ETA_Hour = 0;
	public byte ETA_Minute = 0;
	/**
	 * Tenths of a metre, e.g. 75 gives 7.5 through GetDraught; getBundle shows 0 as N/A.
	 */
	public short MaxPresentStaticDraught = 0;
	public String Destination = new String();
	public byte ClassB_UnitFlag = 0;
	public byte ClassB_DisplayFlag = 0;
	public byte ClassB_DscFlag = 0;
	public byte ClassB_BandFlag = 0;
	public byte ClassB_Msg22Flag = 0;
	public byte AssignedModFlag = 0;
	public byte DTE = 1;
	/**
	 * Antenna offsets in metres: getBundle reports A+B as length and C+D as beam. C and D are
	 * bytes, so UpdateBySSD cannot take text above 127 for them.
	 */
	public short Dimension_A = 0;
	public short Dimension_B = 0;
	public byte Dimension_C = 0;
	public byte Dimension_D = 0;

	/**
	 * Fields from here on have no initializer, so they start at 0 or null; a TypeOfShip_CargoType
	 * of 0 reads as N/A in GetShipType and as "N/A; Harmless" in GetCargo.
	 */
	public byte EPFS_type;
	public String ManufacturerID;
	public byte UnitModelCode;
	public long UnitSerialNumber;
	public String RxTime;
	public short TypeOfShip_CargoType;
	public byte Virtualflag;
	public byte OffPosition;

	// 算距離用
	public double Range = -1;
	// 算方位用
	public double Bearing = -1;
	// 顯示顏色
	public int ShipColor = 0x0;
	public boolean bSartAlarm = false;
	
	//For CPA TCPA
	public boolean bCpaAlarm = false;
	/**
	 * CPA and TCPA stay -1 until something sets them, and getBundle prints "pass" for both while
	 * either is negative.
	 */
	public float CPA = -1.0f;
	public float TCPA = -1.0f;

	/**
	 * A raw value with bit 0x4000000 set is made negative: that bit is removed, the low 26 bits
	 * are inverted and the result is negated. For example, 0x4000000 becomes 0, then 0x3FFFFFF,
	 * then -67108863 units, about -111.85 degrees. Any other value is divided straight by 600000,
	 * so the default 54600000 gives exactly 91.
	 */
	public float GetLatitude() {
		long la = this.Latitude;
		if ((la & 0x4000000) == 0x4000000) {
			la = la - 0x4000000;
			la = (la ^ 0x3FFFFFF);
			la = la * -1;
			return (float) la / 600000;
		} else {
			return (float) la / 600000;
		}
	}

	/**
	 * Same decoding one bit wider: bit 0x8000000 marks a negative value and the low 27 bits are
	 * inverted. The default 108600000 is below that bit and decodes to 181.
	 */
	public float GetLongitude() {
		long lo = this.Longitude;
		if ((lo & 0x8000000) == 0x8000000) {
			lo = lo - 0x8000000;
			lo = (lo ^ 0x7FFFFFF);
			lo = lo * -1;
			return (float) lo / 600000;
		} else {
			return (float) lo / 600000;
		}
	}

	/**
	 * Returns the bare text "181" when no longitude is known. Otherwise it splits the value into
	 * whole degrees, minutes and seconds by flooring each fractional part times 60. For example,
	 * about -27.2034 gives W and 27, then 0.2034*60 = 12.204 gives 12', then 0.204*60 = 12.24
	 * gives 12". Seconds are truncated, not rounded, and zero counts as E.
	 */
	public String GetLongitude_Degree() {
		float lon = GetLongitude();
		if (lon == 181) {
			return "181";
		}
		String longiStr = "";
		if (lon >= 0) {
			longiStr = "E";
		} else {
			longiStr = "W";
			lon = lon * -1;
		}
		int longiValueHeader = (int) Math.floor(lon);
		float longiValueEnd = lon - longiValueHeader; // 相減後為小數值*60 會剛好為分
		longiValueEnd = longiValueEnd * 60;

		int longiMinVal = (int) Math.floor(longiValueEnd);
		float longiMin = longiValueEnd - longiMinVal; // 相減後小數值*60 會剛好為秒
		longiMin = longiMin * 60;
		// W 27° 12' 12"
		return longiValueHeader + "°" + longiMinVal + "'"
				+ (int) Math.floor(longiMin) + "\" " + longiStr;
	}

	/**
	 * Latitude counterpart of GetLongitude_Degree: 91 is returned as "91", zero and positive
	 * values are N, and each part is truncated, so 25.5 gives 25°30'0" N.
	 */
	public String GetLatitude_Degree() {
		float lat = GetLatitude();
		if (lat == 91) {
			return "91";
		}
		String latiStr = "";
		if (lat >= 0) {
			latiStr = "N";
		} else {
			latiStr = "S";
			lat = lat * -1;
		}
		int laValueHeader = (int) Math.floor(lat);
		float laValueEnd = lat - laValueHeader; // 相減後為小數值*60 會剛好為分
		laValueEnd = laValueEnd * 60;

		int laMinVal = (int) Math.floor(laValueEnd);
		float laMin = laValueEnd - laMinVal; // 相減後小數值*60 會剛好為秒
		laMin = laMin * 60;

		return laValueHeader + "°" + laMinVal + "'" + (int) Math.floor(laMin)
				+ "\" " + latiStr;
	}

	public short GetCOG() {
		return this.COG;
	}

	/**
	 * COG is stored in tenths of a degree, e.g. 1234 gives 123.4.
	 */
	public float GetCOG_R() {
		return (float) this.COG / 10;
	}

	public short GetSOG() {
		return this.SOG;
	}

	/**
	 * SOG is stored in tenths of a knot, e.g. 125 gives 12.5.
	 */
	public float GetSOG_R() {
		return (float) this.SOG / 10;
	}

	public short GetTrueHeading() {
		return this.TrueHeading;
	}

	public void SetColor(int color) {
		this.ShipColor = color;
	}

	public int GetColor() {
		return this.ShipColor;
	}

	public long GetMMSI() {
		return this.MMSI;
	}

	public float GetDraught() {
		return (float) this.MaxPresentStaticDraught * 0.1f;
	}

	/**
	 * Codes 0 to 15 map to labels, with 9 to 13 sharing one reserved label; any other byte,
	 * including negatives, gives N/A.
	 */
	public String GetNavigationStatus() {
		String ansStr = "";
		if (this.NavigationStatus == 0) {
			ansStr = "under way using engine";
		} else if (this.NavigationStatus == 1) {
			ansStr = "at anchor";
		} else if (this.NavigationStatus == 2) {
			ansStr = "not under command";
		} else if (this.NavigationStatus == 3) {
			ansStr = "restricted manoeuvrability";
		} else if (this.NavigationStatus == 4) {
			ansStr = "constrained by her draught";
		} else if (this.NavigationStatus == 5) {
			ansStr = "moored";
		} else if (this.NavigationStatus == 6) {
			ansStr = "aground";
		} else if (this.NavigationStatus == 7) {
			ansStr = "engaged in fishing";
		} else if (this.NavigationStatus == 8) {
			ansStr = "under way sailing";
		} else if ((9 <= this.NavigationStatus)
				&& (this.NavigationStatus <= 13)) {
			ansStr = "reserved for future";
		} else if (this.NavigationStatus == 14) {
			ansStr = "AIS-SART (active)";
		} else if (this.NavigationStatus == 15) {
			ansStr = "AIS-SART (under test)";
		} else {
			ansStr = "N/A";
		}
		return ansStr;
	}

	/**
	 * Classifies by the tens digit, and the ones digit picks the label only in the 30s and 50s.
	 * For example, 52 gives Tug and 74 gives Cargo ship. Values 0 to 19 and 100 or more give N/A,
	 * as do 38, 39, 56 and 57, which set no label.
	 */
	public String GetShipType(short ShipCargoTypeVal) {
		int cargoType_ten = ShipCargoTypeVal / 10;
		int cargoType_type = ShipCargoTypeVal % 10;
		String ansStr = "N/A";
		if (ShipCargoTypeVal == 0) {
			ansStr = "N/A";
		} else if ((cargoType_ten == 1) || (cargoType_ten == 0)) {
			ansStr = "N/A";
		} else if (cargoType_ten == 2) {
			ansStr = "WIG";
		} else if (cargoType_ten == 3) {
			if (ShipCargoTypeVal == 30) {
				ansStr = "Vessel-Fishing";
			} else if (ShipCargoTypeVal == 31) {
				ansStr = "Vessel-Towing";
			} else if (ShipCargoTypeVal == 32) {
				ansStr = "Vessel-Tow,L>200m,W>25m";
			} else if (ShipCargoTypeVal == 33) {
				ansStr = "Vessel-Dredge,Underwater";
			} else if (ShipCargoTypeVal == 34) {
				ansStr = "Vessel-Diving OP";
			} else if (ShipCargoTypeVal == 35) {
				ansStr = "Vessel-Military OP";
			} else if (ShipCargoTypeVal == 36) {
				ansStr = "Vessel-Sailing";
			} else if (ShipCargoTypeVal == 37) {
				ansStr = "Vessel-Pleasure craft";
			}
		} else if (cargoType_ten == 4) {
			ansStr = "HSC";
		} else if (cargoType_ten == 5) {
			if (ShipCargoTypeVal == 50) {
				ansStr = "Pilot vessel";
			} else if (ShipCargoTypeVal == 51) {
				ansStr = "Search & rescue vessel";
			} else if (ShipCargoTypeVal == 52) {
				ansStr = "Tug";
			} else if (ShipCargoTypeVal == 53) {
				ansStr = "Port tenders";
			} else if (ShipCargoTypeVal == 54) {
				ansStr = "Anti-pollution vessel";
			} else if (ShipCargoTypeVal == 55) {
				ansStr = "Law enforcement vessels";
			} else if ((ShipCargoTypeVal == 56) || (ShipCargoTypeVal == 57)) {
				// 56 and 57 stay "N/A"
			} else if (ShipCargoTypeVal == 58) {
				ansStr = "Medical transports";
			} else if (ShipCargoTypeVal == 59) {
				ansStr = "Resolution 18(Mob-83)";
			}
		} else if (cargoType_ten == 6) {
			ansStr = "Passenger ship";
		} else if (cargoType_ten == 7) {
			ansStr = "Cargo ship";
		} else if (cargoType_ten == 8) {
			ansStr = "Tanker";
		} else if (cargoType_ten == 9) {
			ansStr = "Other types of ship";
		}

		return ansStr;
	}

	/**
	 * Codes in the 30s and 50s, and 100 or more, return N/A first; otherwise only the ones digit
	 * selects the label. For example, 72 gives Pollutant Y and 0 gives "N/A; Harmless". A negative
	 * code leaves a negative remainder and ends in N/A.
	 */
	public String GetCargo(short ShipCargoTypeVal) {
		int CargoType_ten = ShipCargoTypeVal / 10;
		int CargoType_type = ShipCargoTypeVal % 10;

		String cargoStr = "DG,HS or MP(Pollutant OS)";
		if (CargoType_ten == 3) {
			return "N/A";
		} else if (CargoType_ten == 5) {
			return "N/A";
		} else if (CargoType_ten >= 10) {
			return "N/A";
		}
		if (CargoType_type == 0) {
			return "N/A; Harmless";
		} else if (CargoType_type == 1) {
			return "DG,HS or MP(Pollutant X)";
		} else if (CargoType_type == 2) {
			return "DG,HS or MP(Pollutant Y)";
		} else if (CargoType_type == 3) {
			return "DG,HS or MP(Pollutant Z)";
		} else if ((CargoType_type == 4) || (CargoType_type == 5)) {
			return cargoStr; /* not able to distinguish between 4 _ 5 */
		} else if ((CargoType_type == 6) || (CargoType_type == 7)
				|| (CargoType_type == 8)) {
			return "Reserved for future use";
		} else if (CargoType_type == 9) {
			return "No additional information";
		} else {
			return "N/A";
		}
	}

	/**
	 * srcX is the reference longitude and srcY the latitude, in the argument order given to
	 * DrawFunccion. A reference above 180 or 90 (plus a small tolerance), such as the 181/91
	 * defaults of a record with no fix, or a missing position on this record, resets Range and
	 * Bearing to -1 instead of computing them.
	 */
	public void CalRangeAndBearing(float srcX, float srcY) {
		// 如果傳進來數字異常表示沒收到自己資料
		boolean err = false;
		if ((srcX > 180 + 0.0001f) || (srcY > 90 + 0.0001f)) {
			err = true;
		}
		if ((GetLatitude() == 91) || (GetLongitude() == 181)) {
			err = true;
		}
		if (err == true) {
			this.Range = -1;
			this.Bearing = -1;
			return;
		}

		this.Range = DrawFunccion.getDistance(srcX, srcY, GetLongitude(),
				GetLatitude());
		this.Bearing = DrawFunccion.getBearing(srcX, srcY, GetLongitude(),
				GetLatitude());
	}

	/**
	 * Builds display strings keyed by field name, replacing each not-available or blank value with
	 * N/A. The raw numbers under A, B, C, D, DTE and ShipCargoType are added at the end, so
	 * UpdateBySSD can parse A to D and DTE back.
	 */
	public Bundle getBundle() {
		Bundle bd = new Bundle();
		bd.putString("MMSI", Long.toString(this.MMSI));
		if (this.IMO == 0) {
			bd.putString("IMO", "N/A");
		} else {
			bd.putString("IMO", Long.toString(this.IMO));
		}
		if (("").equals(this.Name.trim())) {
			bd.putString("Name", "N/A");
		} else {
			bd.putString("Name", this.Name);
		}
		if ((GetLatitude() != 91) && (GetLongitude() != 181)) {
			bd.putString("LAT", GetLatitude_Degree());
			bd.putString("LON", GetLongitude_Degree());
		} else {
			bd.putString("LAT", "N/A");
			bd.putString("LON", "N/A");
		}
		if (this.SOG == 1023) {
			bd.putString("SOG", "N/A");
		} else {
			bd.putString("SOG", Float.toString(GetSOG_R()) + "kn");
		}
		if (this.COG == 3600) {
			bd.putString("COG", "N/A");
		} else {
			bd.putString("COG", Float.toString(GetCOG_R()) + "°");
		}
		if (this.ROT_ais == (-128)) {
			bd.putString("ROT", "N/A");
		} else {
			bd.putString("ROT", Byte.toString(this.ROT_ais) + "°");
		}
		if (this.TrueHeading == (511)) {
			bd.putString("HDG", "N/A");
		} else {
			bd.putString("HDG", Short.toString(this.TrueHeading) + "°");
		}
		bd.putString("ANT_A", Short.toString(this.Dimension_A) + "m");
		bd.putString("ANT_B", Short.toString(this.Dimension_B) + "m");
		bd.putString("ANT_C", Byte.toString(this.Dimension_C) + "m");
		bd.putString("ANT_D", Byte.toString(this.Dimension_D) + "m");

		// The sums are computed as int, so two large shorts do not wrap.
		bd.putString("ShipLength",
				Integer.toString(this.Dimension_A + this.Dimension_B) + "m");
		bd.putString("ShipBeam",
				Integer.toString(this.Dimension_C + this.Dimension_D) + "m");
		if (("").equals(this.CallSign.trim())) {
			bd.putString("CallSign", "N/A");
		} else {
			bd.putString("CallSign", this.CallSign);
		}
		if (this.MaxPresentStaticDraught == 0) {
			bd.putString("Draught", "N/A");
		} else {
			bd.putString("Draught", Float.toString(this.GetDraught()) + "m");
		}
		bd.putString("NavStatus", GetNavigationStatus());
		bd.putString("ShipType", GetShipType(this.TypeOfShip_CargoType));
		bd.putString("Cargo", GetCargo(this.TypeOfShip_CargoType));
		if ((this.Destination == null) || ("").equals(this.Destination.trim())) {
			bd.putString("Dest", "N/A");
		} else {
			bd.putString("Dest", this.Destination);
		}
		// A zero month or day, an hour of 24 or more, or a minute of 60 or more counts as no ETA.
		// Otherwise the values are joined without padding, e.g. month 3, day 7, 09:05 prints as
		// 3/7 9:5.
		if ((this.ETA_Month == 0) || (this.ETA_Day == 0)
				|| (this.ETA_Hour >= 24) || (this.ETA_Minute >= 60)) {
			bd.putString("ETA", "N/A");
		} else {
			String ETA = this.ETA_Month + "/" + this.ETA_Day + " "
					+ this.ETA_Hour + ":"
					+ this.ETA_Minute;
			bd.putString("ETA", ETA);
		}
		// If either value is negative, both print "pass". Otherwise each is shown with two
		// decimals only when below 100, e.g. CPA 1.5 gives " 1.50 NM" and TCPA 120 gives "pass".
		if ((this.CPA < 0) || (this.TCPA < 0)) {
			bd.putString("CPA", "pass");
			bd.putString("TCPA", "pass");
		} else {
			if (this.CPA < 100) {
				bd.putString("CPA", String.format("%5.2f", this.CPA) + " NM");
			} else {
				bd.putString("CPA", "pass");
			}
			if (this.TCPA < 100) {
				bd.putString("TCPA", String.format("%5.2f", this.TCPA)
						+ " min");
			} else {
				bd.putString("TCPA", "pass");
			}
		}
		bd.putString("A", String.valueOf(this.Dimension_A));
		bd.putString("B", String.valueOf(this.Dimension_B));
		bd.putString("C", String.valueOf(this.Dimension_C));
		bd.putString("D", String.valueOf(this.Dimension_D));
		bd.putString("DTE", String.valueOf(this.DTE));
		bd.putString("ShipCargoType", String.valueOf(this.TypeOfShip_CargoType));
		return bd;
	}

	/**
	 * Copies back only non-empty strings for Name, CallSign, A to D and DTE, leaving everything
	 * else unchanged. Short.valueOf and Byte.valueOf throw NumberFormatException on non-numeric or
	 * out-of-range text, such as "200" for C.
	 */
	public void UpdateBySSD(Bundle bd) {
		String temp = bd.getString("Name");

		if ((temp != null) && (!temp.isEmpty())) {
			this.Name = temp;
		}
		temp = bd.getString("CallSign");
		if ((temp != null) && (!temp.isEmpty())) {
			this.CallSign = temp;
		}

		temp = bd.getString("A");
		if ((temp != null) && (!temp.isEmpty())) {
			this.Dimension_A = Short.valueOf(temp);
		}
		temp = bd.getString("B");
		if ((temp != null) && (!temp.isEmpty())) {
			this.Dimension_B = Short.valueOf(temp);
		}
		temp = bd.getString("C");
		if ((temp != null) && (!temp.isEmpty())) {
			this.Dimension_C = Byte.valueOf(temp);
		}

		temp = bd.getString("D");
		if ((temp != null) && (!temp.isEmpty())) {
			this.Dimension_D = Byte.valueOf(temp);
		}
		temp = bd.getString("DTE");
		if ((temp != null) && (!temp.isEmpty())) {
			this.DTE = Byte.valueOf(temp);
		}
	}

	/**
	 * Reads typed values rather than strings: a missing ShipCargoType or NavStatus key yields 0
	 * from the Bundle getters, and a missing Destination yields null, which getBundle prints as
	 * N/A.
	 */
	public void UpdateByVSD(Bundle bd) {
		this.TypeOfShip_CargoType = bd.getShort("ShipCargoType");
		this.Destination = bd.getString("Destination");
		this.NavigationStatus = bd.getByte("NavStatus");
	}
};
