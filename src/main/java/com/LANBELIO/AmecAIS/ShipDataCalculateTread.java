/*
 * Runs one background pass over every ship in the shared ship map and measures each target against
 * the own ship captured when the thread is built. The constructor snapshots the own ship, the
 * current time as text, the CPA/TCPA limits and the own coordinates. run() then walks a map
 * iterator and, for each target, either computes CPA/TCPA, bearing and range and writes the ship
 * back, or removes it when its receive time is too old. At the end it hands the combined alarm
 * flag to AisService and drops bCalculate.
 */
package com.LANBELIO.AmecAIS;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import com.LANBELIO.RadarView.DrawFunccion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class ShipDataCalculateTread extends Thread
{
	/**
	 * True from construction until the pass finishes or fails; callers poll it through
	 * GetbCalculate.
	 */
	public boolean bCalculate = false;
	/**
	 * Sticky for one pass: once any target alarms it stays true, and run() publishes it to
	 * AisService at the end.
	 */
	public boolean bSetCpaAlarm = false;
	private int CheckNum = 0;
	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ShipData_2 OwnShip,TargetShip;
	private String date;
	private Date OwnDate,TargetDate;
	private Iterator ShipDataIterator;
	private int CPA_Num, TCPA_Num;//定義cpa、tcpa的自訂值
	private float OwnLon, OwnLat;
	public ShipDataCalculateTread() 
	{
		bCalculate = true;
		bSetCpaAlarm = false;
		CheckNum = 0;
		OwnShip = ShipData_vector.getOwnShipData();
		date = sDateFormat.format(new java.util.Date()); 
		
		/**更新目前cpa和tcpa的自訂值**/				
		CPA_Num = AisService.GetCpaNum();
		TCPA_Num = AisService.GetTCpaNum();
		
		//自船座標無效時使用預設座標計算bearing/range
		if( ( OwnShip.GetLatitude() >= 91 ) ||  ( OwnShip.GetLongitude() >= 181 ) )
		{
			OwnLon = AisService.GetDefaultLon();
			OwnLat = AisService.GetDefaultLat();
		}
		else
		{
			OwnLon = OwnShip.GetLongitude();
			OwnLat = OwnShip.GetLatitude();
		}
		
		// The iterator is taken once here, and run() looks up each ship by the key it yields.
		ShipDataIterator = ShipData_vector.getShipData_TreeMap().entrySet().iterator();
	}
	public void run()
	{
		try
		{	
			while( ShipDataIterator.hasNext() )
			{
				TargetShip = ShipData_vector.findShipData_fromMap( (String)((Map.Entry)ShipDataIterator.next()).getKey() );
				if( ( date == null ) || ( TargetShip.RxTime == null) )//沒有時間資料時直接計算
				{	
					if( GetCpaTcpa(OwnShip,TargetShip) )
						bSetCpaAlarm = true;
					TargetShip.Bearing = DrawFunccion.getBearing( OwnLon, OwnLat,
							TargetShip.GetLongitude(), TargetShip.GetLatitude());
					TargetShip.Range = DrawFunccion.getDistance( OwnLon, OwnLat,
							TargetShip.GetLongitude(),TargetShip.GetLatitude() );
					ShipData_vector.updateShipData_toMap(TargetShip,false,false);
				}
				else
				{
					//日期正規化
					OwnDate = sDateFormat.parse(date);
					
					// RxTime must follow the same yyyy-MM-dd HH:mm:ss pattern; a parse failure
					// lands in the catch, which ends the pass without publishing the alarm flag.
					TargetDate = sDateFormat.parse(TargetShip.RxTime);
					// Integer division truncates to whole minutes, so a gap of 18 min 59 s
					// (1139000 / 60000 = 18) still counts as current.
					if( ( ( Math.abs(OwnDate.getTime()-TargetDate.getTime()) )/(60*1000) ) <= 18)
					{
						if( GetCpaTcpa(OwnShip,TargetShip) )
							bSetCpaAlarm = true;
						TargetShip.Bearing = DrawFunccion.getBearing( OwnLon, OwnLat,
								TargetShip.GetLongitude(), TargetShip.GetLatitude());
						TargetShip.Range = DrawFunccion.getDistance( OwnLon, OwnLat,
								TargetShip.GetLongitude(),TargetShip.GetLatitude() );
						ShipData_vector.updateShipData_toMap(TargetShip,false,false);
					}
					else//超時的資料刪除
						ShipData_vector.removeShipData_toMap(TargetShip);
				}		
				// Gives other threads a turn after each ship during a long pass.
				yield();
			}
			if( !ShipDataIterator.hasNext() )
			{
				bCalculate = false;
				AisService.SetbCpaTcpaAlarm(bSetCpaAlarm);
			}
		}
		catch(Exception e)
		{
			bCalculate = false;
			e.printStackTrace();
		}
	}
	public boolean GetbCalculate()
	{
		return bCalculate;
	}
	/**
	 * Fills the target's CPA and TCPA and returns whether they fall inside the limits; position,
	 * SOG and COG are read from the OwnShip and TargetShip fields, while the results go to yShip.
	 */
	public boolean GetCpaTcpa(ShipData_2 xShip, ShipData_2 yShip)//計算目標船和自船之間的CPA&TCPA
	{
		boolean bCpaAlarmResult = false;
		
		// When either ship carries the 91/181 position marker, yShip keeps its old CPA, TCPA and
		// bCpaAlarm and the result is false.
		if (
				( xShip.GetLatitude() != 91	) &&
				( xShip.GetLongitude() != 181	) &&
			    (yShip.GetLatitude() != 91		) &&
			    (yShip.GetLongitude() != 181	)
			)
		{
			CPA_TCPA cpa_tcpa_x = new CPA_TCPA();
			CPA_TCPA cpa_tcpa_y = new CPA_TCPA();

			cpa_tcpa_x.Latitude = OwnShip.GetLatitude();
			cpa_tcpa_x.Longitude = OwnShip.GetLongitude();
			cpa_tcpa_x.SOG = OwnShip.GetSOG_R();
			cpa_tcpa_x.COG = OwnShip.GetCOG_R();
	
			cpa_tcpa_y.Latitude = TargetShip.GetLatitude();
			cpa_tcpa_y.Longitude = TargetShip.GetLongitude();
			cpa_tcpa_y.SOG = TargetShip.GetSOG_R();
			cpa_tcpa_y.COG = TargetShip.GetCOG_R();
			
			// Computes the target relative to the own ship passed in and leaves CPA and TCPA in
			// the target object's fields.
			cpa_tcpa_y.cpa_distance_time( cpa_tcpa_x );
			
			yShip.CPA = cpa_tcpa_y.CPA;
			yShip.TCPA = cpa_tcpa_y.TCPA;
			
			// A negative CPA or TCPA leaves bCpaAlarm unchanged and returns false.
			if( ( cpa_tcpa_y.CPA >= 0.0f ) && ( cpa_tcpa_y.TCPA >= 0.0f ) )
			{
				/**當計算出來的cpa與tcpa符合自定義cpa與tcpa時，將其cpaalarm給true
				 */
				if( cpa_tcpa_y.CPA <= CPA_Num && cpa_tcpa_y.TCPA <= TCPA_Num && cpa_tcpa_y.TCPA != 0 )
				{
					yShip.bCpaAlarm = true;
					bCpaAlarmResult =  true;
				}
				
				else
				{
					yShip.bCpaAlarm = false;
					bCpaAlarmResult =  false;
				}
			}
		}
		CheckNum++;
		return bCpaAlarmResult;
	}	
}
