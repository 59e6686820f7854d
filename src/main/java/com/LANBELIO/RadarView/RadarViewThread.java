/*
 * Runs a background loop that redraws an AIS radar picture on a SurfaceHolder about every 100 ms.
 * Each cycle copies the shared target table into ShipDataArray, reports the target count to the
 * activity's Handler, and then draw() paints range rings, the own ship, filtered targets, the
 * control icons and the anchor-watch overlay. UI-thread calls such as touch(), MultiTouch(),
 * setScroll() and SetScrollingFlag() only store values, which the next frame reads. The activity
 * learns of taps, mode changes and SART alarms through Handler messages. The constructor loads the
 * settings and bitmaps, and setHolder() must run before the loop starts, because it builds every
 * icon that draw() uses.
 */
package com.LANBELIO.RadarView;

import ShipData.ShipData_2;
import ShipData.ShipData_Type;
import ShipData.ShipData_vector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.R;

import ext.AndroidLog;
import ext.AndroidMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RadarViewThread extends Thread{
	/**
	 * Checked right after each sleep in run(); setRunning(false) or ReleaseBitMap() clears it and
	 * ends the loop. It is separate from mIsRunning, which only stops the loop after the current
	 * frame.
	 */
	private boolean running=true;
	private static final String mLogTag = "RadarViewThread: ";
	private SurfaceHolder holder;
	private Bitmap 	CenterBitmap;
	private Bitmap 	CompassBitmap;
	private Bitmap	BM_Anchor_On;
	private Bitmap	BM_Anchor_Off;
	private Bitmap	BM_TxOn;
	private Bitmap	BM_TxOff;
	private Bitmap	BM_RxOn;
	private Bitmap	BM_RxOff;
	private Bitmap	BM_TxShutdown;
	private Bitmap	BM_SartAct;
	private Bitmap	BM_SartTest;
	private Bitmap 	BM_AtoN;
	private Bitmap 	BM_AtoN_Virtual;
	private Bitmap 	BM_AtoN_OffPosition;
	private Bitmap 	BM_BaseStation;
	private Bitmap	BM_AtoN_Virtual_OffPosition;

	private int CenterX;
	private int CenterY;
	private int ScrollX;
	private int ScrollY;
	private int touchX;
	private int touchY;
	/**
	 * Written into both coordinates of a Point by CalPos when a target falls outside the drawn
	 * area; callers test for that pair to skip the target.
	 */
	private static final int INVALID_POS=999999999;
	private int screenWidth;
	private int screenHeight;
	private RadarViewActivity 						activity;
	private CopyOnWriteArrayList<RadarViewOverlay> 	overlays;
	private Boolean 								bScrolling=false;								//是否僅實施拖曳,拖曳距離很長的話,識別號目標會很消耗效能,所有拖曳過程中不處理
	private Handler 								mRadarViewActivityHandler;
	private int 				 					OrientationMode=0;								//0:北上模式  1:首上模式
	/**
	 * Pixels per range ring. setHolder() replaces this starting value with MaxScreenLen/12, and
	 * CalPos divides by it to turn nautical miles into pixels.
	 */
	private int 						cDistP=70;												//離中心距離(pixel)
	private double 					dUnit;		
	/**
	 * Nautical miles covered by one cDistP step. zoomIn() halves it, zoomOut() doubles it, and
	 * CalPos scales distances by cDistP/cDistNm.
	 */
	private float 									cDistNm;										//畫面雷達範圍半徑(nm) 
	private String 									distanceUnit;
	private double 									rotation=0;										//旋轉的角度
	/**
	 * Filled by the constructor at 0.5 degree steps, so index = angle*2, for angles from 0 to
	 * 359.5 degrees.
	 */
	private static float[]							SinLUT	=new float[720];						//SIN值兌應表
	private static float[]							CosLUT	=new float[720];						//COS值兌應表
	private static final double						DegRadConv = 0.017453292519943295;
	private ConcurrentHashMap 						MapSettings;									//其他設定參數
	/**
	 * Static, so the selected MMSI outlives this thread object. -1 means nothing is selected, and
	 * a second hit on the same MMSI triggers the info message.
	 */
	private static long				 				TouchMMSI=-1;									//被點擊到的目標MMSI
	private Boolean 								bDoubleTouchToShowInfo=false;					//執行第二次點擊動作,會顯示StationInforma
	private int										anchorMode=0;
	private long									AnchorLongitude;
	private long									AnchorLatitude;
	private int										rv_AnchorWatchRadius;
	private RadarViewOverlay						RxOnIcon;
	private RadarViewOverlay						RxOffIcon;
	private RadarViewOverlay						TxOnIcon;
	private RadarViewOverlay						TxOffIcon;
	private RadarViewOverlay						TxShutdown;
	private RadarViewOverlay 						CenterIcon;
	private DrawBitmap 								CompassIcon;
	private DrawBitmap 								AnchorIcon;
	private DrawBitmap 								AnchorIcon_off;
	private DrawBitmap 								AnchorIcon_on;
	private int										ShipIconSize=15;	
	private boolean 								anchorWatch_outOfRange=false;					//錨泊監測是否超過安全半徑
	private float 									DefLon;
	private float 									DefLat;
	private int 				 					FingerMoveStep=50;								//雙指伸縮多少距離會觸發一次縮放的動作
	private Boolean 								bTxShutdown=false;
	private CopyOnWriteArrayList<ShipData_2> 		ShipDataArray=new CopyOnWriteArrayList<ShipData_2>();
	public ShipData_2 								OwnShip;
	private boolean 								GetShipDataNow=false;							//此變數是為了防止在TreeMap目標資料還沒更新完畢,就拿去RadarView Class那邊繪製地圖
	private boolean 								bValidPos_OwnShip=false;						//顯示的自己的船位為有效值?
	private int 									MaxScreenLen;
	private int 									MultiTouchMoveStep			=-1;			//兩指觸碰螢幕時,目前兩指距離
	private int 									MultiTouchMoveStepInit		=-1;			//記錄兩指按下時第一個刻度
	private boolean 								bMutiTouch=false;								//記錄是否正處於雙指按下狀態
	private boolean									ShowShipName=false;								//是否於海圖上顯示船名
	private boolean  								bUpdateMapSettings=false;						
	
	public float getDefLon() {
		return DefLon;
	}


	public float getDefLat() {
		return DefLat;
	}
	//-----------------------------------
	public boolean getAnchorWatch_outOfRange() {
		return anchorWatch_outOfRange;
	}
	//-----------------------------------
	public int getOrientationMode() {
		return OrientationMode;
	}
	public float getScale(){
		return cDistNm;
	}
	public int getScrollX(){
		return ScrollX;
	}
	public int getScrollY(){
		return ScrollY;
	}
	
	
	/**
	 * Loop flag for run(); stopThread() clears it, and the loop then ends after finishing the
	 * current frame.
	 */
	private boolean mIsRunning=true;

	//----------------------------------------------------------
	public void stopThread(){
		mIsRunning=false;
	}//end of public void stopThread(){
	
	
	/**
	 * Each cycle runs in a fixed order: sleep, running check, optional settings reload, target
	 * snapshot, count message to the activity, Tx shutdown read, draw. The snapshot must come
	 * before draw() because draw() reads OwnShip and ShipDataArray.
	 */
	@Override
	public void run() {
		mIsRunning=true;
		while (mIsRunning) {
			 try {
				 // An interrupt during this sleep recycles every bitmap and clears running, so the
				 // check below returns before anything tries to draw with recycled bitmaps.
				 Thread.sleep(100);
			 } catch (InterruptedException e) {
				 ReleaseBitMap();
				 AndroidLog.writeDebugMsg('d' ,mLogTag,"thread was interrupted");
			 }// end of try {
			 if (!running) return;		                              	 
		     // zoomIn()/zoomOut() set this flag while handling touch inside draw(), so the new
		     // settings are fetched one cycle later, on this thread.
		     if (bUpdateMapSettings){
		    	 bUpdateMapSettings=false;
		    	 MapSettings=activity.UpdateSettings();
		     }//end of if (bUpdateMapSettings)
		     
			 // Also refreshes OwnShip and bValidPos_OwnShip, which drawShips() and draw() read
			 // later in the same cycle.
			 GetShipDataFromTreeMap();
			 // diaglogue窗中的船舶總數
			 Message	msgDialog=Message.obtain();
			 Bundle 	bn=new Bundle();
			 bn.putString("TargetNum",  Integer.toString(ShipDataArray.size()));
			 msgDialog.what = AndroidMsg.RadarView_UI_Update;
			 msgDialog.setData(bn);
			 mRadarViewActivityHandler.sendMessage(msgDialog);
			//-----------------------------------
			 bTxShutdown=activity.GetbTxShutdown(); 
			 draw();

		}//end of while (mIsRunning) 
	}//end of public void run() {
	
	//----------------------------------------------------------
	
	private void ReleaseBitMap(){
		// Runs only from the interrupt handler in run(). It clears running first, so the loop
		// returns instead of drawing again with recycled bitmaps.
		ShipDataArray.clear();
        running=false;
		CenterBitmap.recycle();		
		CompassBitmap.recycle();	
		BM_Anchor_On.recycle();	
		BM_Anchor_Off.recycle();	
		BM_TxOn.recycle();	
		BM_TxOff.recycle();	
		BM_RxOn.recycle();	
		BM_RxOff.recycle();
		BM_TxShutdown.recycle();
		BM_SartAct.recycle();
		BM_SartTest.recycle();
		BM_AtoN.recycle();
		BM_AtoN_Virtual.recycle();
		BM_AtoN_OffPosition.recycle();
		BM_BaseStation.recycle();
		BM_AtoN_Virtual_OffPosition.recycle();
    }
	
	//---------------------------------------------------------------------------

	//繪製船舶位置在雷達地圖上
	private void drawShips(Canvas canvas,int r) {
		// Projects each target relative to the own ship's position, drops positions of 91/181 or
		// more and targets outside the view, applies the type filter mask, and draws a
		// type-specific icon. Touch hit-testing is done here per icon, in list order.
		Point 		tPoint=null;
		Boolean 	bTouch;
		int 		VirtualFlag;
		int 		OffPositionFlag;
		
		//targetship<-------------------------------------------------
		float sLat=DefLat;					//船位資料無效時,會先以上次拿到的有效值來做計算
		float sLon=DefLon;
		float tLat;
		float tLon;

		// When the own-ship fix is invalid, the last valid position kept in DefLat/DefLon stays
		// the projection centre, so targets remain in place.
		if (bValidPos_OwnShip){
			sLat=OwnShip.GetLatitude();
			sLon=OwnShip.GetLongitude();
			DefLon=sLon;					//儲存最新的有效值
			DefLat=sLat;					//儲存最新的有效值
		}//end of if (bValidPos_OwnShip){

		for (ShipData_2 sd: ShipDataArray){
			bTouch=false;
			//-----------------------
			tLat=sd.GetLatitude();
			tLon=sd.GetLongitude();
			if (tLat>=91 || tLon>=181){ 
				Thread.yield();
				continue;	//此filter會將無衛星訊號時所被指定的91,181位置給filter掉
			}//end of if (tLat>=91 || tLon>=181){
			// r is the ring count from draw(). With dealTXandRX true, targets outside the view
			// come back as the INVALID_POS pair.
			tPoint=CalPos(sLat, sLon, tLat, tLon,r,rotation,true);	
			
			if (tPoint.x==INVALID_POS && tPoint.y==INVALID_POS){		//此為沒有落在螢幕範圍的點,不需處理
				Thread.yield();
				continue;
			}//end of if (tPoint.x==INVALID_POS && tPoint.y==INVALID_POS){	

			//-----------------------type filter	
			int Filter=AisService.FilterAisTypeMask;
			// Screen y grows downward, so the north offset tPoint.y is subtracted from CenterY
			// while the east offset is added to CenterX.
			if (sd.ClassType==ShipData_Type.SART || sd.ClassType==ShipData_Type.MOB || sd.ClassType==ShipData_Type.EPIRB_AIS){
				if((Filter & 0x40)>0 ||(Filter & 0x80)>0 ||(Filter & 0x100)>0){
					continue;
				}//end of if((Filter & 0x40)>0 ||(Filter & 0x80)>0 ||(Filter & 0x100)>0){
				DrawSart drawship;
				if (sd.NavigationStatus==14) drawship = new DrawSart(sd,BM_SartAct,MapSettings, CenterX+tPoint.x, CenterY-tPoint.y,ShipIconSize+10);//實際求生
			    else  drawship = new DrawSart(sd,BM_SartTest,MapSettings, CenterX+tPoint.x, CenterY-tPoint.y,ShipIconSize+10);//測試用的
				drawship.scroll(ScrollX, ScrollY);
				// A hit clears touchX/touchY, so only the first icon hit in list order gets the
				// tap. A hit on the MMSI already selected requests the detail view, which
				// TouchAction_Zoom() sends on the next frame.
				if (TouchAction_Ship(drawship)){
					bTouch=true;	
					if (TouchMMSI==sd.MMSI) bDoubleTouchToShowInfo=true;//再次按到目標船舶的話,顯示該目標詳細資訊
					TouchMMSI=sd.MMSI;
				}//end of if (TouchAction_Ship(drawship)){
				drawship.draw(canvas,bTouch);
			}//end of if (sd.ClassType==ShipData_Type.SART || sd.ClassType==ShipData_Type.MOB || sd.ClassType==ShipData_Type.EPIRB_AIS){
			else if (sd.ClassType==ShipData_Type.BASE_STATION){
				// A filtered target jumps straight to the next one and skips the 2 ms sleep at the
				// end of the loop body.
				if((Filter & 0x2)>0) continue;
				DrawBaseStation drawship=new DrawBaseStation(sd,BM_BaseStation,CenterX+tPoint.x,CenterY-tPoint.y,ShipIconSize+10);
				drawship.scroll(ScrollX, ScrollY);
				if (TouchAction_Ship(drawship)){
					bTouch=true;	
					if (TouchMMSI==sd.MMSI) bDoubleTouchToShowInfo=true;//再次按到目標船舶的話,顯示該目標詳細資訊
					TouchMMSI=sd.MMSI;
				}//end ofif (TouchAction_Ship(drawship)){
				drawship.draw(canvas,bTouch);
			}//end of}else if (sd.ClassType==ShipData_Type.BASE_STATION){
			else if ( sd.ClassType==ShipData_Type.ATON_STATION ){
				VirtualFlag		=sd.Virtualflag;
				OffPositionFlag	=sd.OffPosition;
				if((Filter & 0x20)>0) continue;
				DrawAtoN drawship;
				// The bitmap comes from two flags: OffPosition picks the normal or off-position
				// set, and Virtualflag picks real or virtual within it.
				if (OffPositionFlag==0){
					if(VirtualFlag==0) drawship=new DrawAtoN(sd,BM_AtoN,CenterX+tPoint.x,CenterY-tPoint.y,ShipIconSize+10);
					else drawship=new DrawAtoN(sd,BM_AtoN_Virtual,CenterX+tPoint.x,CenterY-tPoint.y,ShipIconSize+10);
				}else{
					if(VirtualFlag==0) drawship=new DrawAtoN(sd,BM_AtoN_OffPosition,CenterX+tPoint.x,CenterY-tPoint.y,ShipIconSize+10);
					else  drawship=new DrawAtoN(sd,BM_AtoN_Virtual_OffPosition,CenterX+tPoint.x,CenterY-tPoint.y,ShipIconSize+10);
				}//end of else{
				drawship.scroll(ScrollX, ScrollY);
				if (TouchAction_Ship(drawship)){
					bTouch=true;	
					if (TouchMMSI==sd.MMSI) bDoubleTouchToShowInfo=true;//再次按到目標船舶的話,顯示該目標詳細資訊
					TouchMMSI=sd.MMSI;
				}//end ofif (TouchAction_Ship(drawship)){
				drawship.draw(canvas,bTouch);
			}//end of else if ( sd.ClassType==ShipData_Type.ATON_STATION ){
			else{
				// Class A is hidden by bit 0x4, and both Class B kinds by bit 0x8 or 0x10.
				if((sd.ClassType==ShipData_Type.CLASS_A && (Filter & 0x4)>0) ||
				   ((sd.ClassType==ShipData_Type.CLASS_B_CS ||sd.ClassType==ShipData_Type.CLASS_B_SO) && (((Filter & 0x8)>0)||((Filter & 0x10)>0)))) continue;
				DrawShip drawship = new DrawShip(sd,MapSettings, CenterX+tPoint.x, CenterY-tPoint.y,rotation,cDistP,ShipIconSize+10,false,ShowShipName);
				drawship.scroll(ScrollX, ScrollY);
				if (TouchAction_Ship(drawship)){
					bTouch=true;	
					if (TouchMMSI==sd.MMSI) bDoubleTouchToShowInfo=true;//再次按到目標船舶的話,顯示該目標詳細資訊
					TouchMMSI=sd.MMSI;
				}//end ofif (TouchAction_Ship(drawship)){
				
				// The selection colour takes priority over the CPA alarm colour, so a selected
				// target in alarm shows as selected.
				if (TouchMMSI==sd.MMSI) drawship.color=-0xff0100;
				else if (sd.bCpaAlarm) drawship.color=-0x10000;
					
				drawship.draw(canvas,bTouch);
			}//end of }else{
			
			// A short sleep per target spreads the drawing load over time. With many targets, one
			// frame takes at least 2 ms times the target count.
			// An interrupt is set again, so that run() sees it at its next sleep.
			try{
				Thread.sleep(2);	
			}catch(InterruptedException e){Thread.currentThread().interrupt();}	
		}//end of for (ShipData_2 sd: ShipDataArray){
	}//end of private void drawShips
	
	/**
	 * Paint order is background, range rings, own ship, targets, screen icons, then the anchor
	 * overlay, so the icons stay above the chart. The canvas is locked here and posted at the end;
	 * a null canvas skips the frame.
	 */
	private void draw() {
		Point tPoint;
		//-----------------------------------
		double[] AnchorPosi = new double[4]; 
		double ACdistance=0;//與錨泊點距離
		//-----------------------------------
		Canvas canvas = holder.lockCanvas();
		Paint paint = new Paint();
		if (canvas == null) return;
		canvas.drawColor(-7946007); 
		overlays.clear();
		DashPathEffect dak;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG)); 	//加強canvas繪圖的質量
		//-----------------------------------
		TouchAction_Zoom();//處理和縮放有關的觸控事件
		//-----------------------------------
		boolean busyScrolling=(bScrolling) && (ShipDataArray.size()>200);
		// Ring count: with cDistP = MaxScreenLen/12 from setHolder(), a 1920x1080 surface gives
		// cDistP 160 and r = 1920/160 = 12.
		int radius=1*Math.max(screenHeight, screenWidth);
		int r=radius/cDistP;//渲染多遠範圍範圍,單位pixel 


		
		
		//-----------------------------接下來要繪製的圖示都是會螢幕旋轉的物件
		// 如果scrolling且目標個數多於200個的話,跳過目標繪製(+效能)(no scrolling的話,一率更新)
		DrawCircles drawCircles=new DrawCircles(r, -329224, cDistP, CenterX, CenterY,1, cDistNm);
		drawCircles.scroll(ScrollX, ScrollY);
		drawCircles.draw(canvas);//繪製距離圈
		
		
		
		//ownship<-------------------------------------------------
		ShipData_2 ownShip = OwnShip;
	    // Heading-up mode rotates the chart by the own ship's COG; a COG of 3600 or more, or
	    // north-up mode, gives rotation 0.
	    if( (OrientationMode==1)&&OwnShip.GetCOG()<3600) rotation=ownShip.GetCOG_R();
	    else rotation=0;
	    DrawShip drawship = new DrawShip(ownShip,MapSettings, CenterX, CenterY,rotation,cDistP,ShipIconSize+10,true,false);
	    drawship.scroll(ScrollX, ScrollY);
		// The own ship is hit-tested like a target, so it can also be selected and tapped twice
		// for its info.
		if (TouchAction_Ship(drawship)){
			if (TouchMMSI==ownShip.MMSI) bDoubleTouchToShowInfo=true;
			TouchMMSI=ownShip.MMSI;
		}//endo of if (TouchAction_Ship(drawship)){
		if (TouchMMSI==ownShip.MMSI) drawship.color=-0xff0100;
		else  drawship.color=-0x1000000;
		drawship.draw(canvas);

		//-----------------

		//targetship
		if (!GetShipDataNow && !busyScrolling){
			// Skipped while a drag is in progress with more than 200 targets, which keeps dragging
			// responsive; targets return once SetScrollingFlag(false) arrives.
			drawShips(canvas,r);
        }//end of if (!GetShipDataNow && !busyScrolling){
		
		//------------------------------------------------------------------------------------螢幕上的點擊icon
		CenterIcon.draw(canvas);//回到中心的功能icon
		//-------------------
		if (activity.isRx()) RxOnIcon.draw(canvas);
		else  RxOffIcon.draw(canvas);
		//-------------------
		if (AisService.DeviceFlag.getSilentModeDetect()) TxShutdown.draw(canvas);
		else if (!bTxShutdown){
			// A detected silent mode or bTxShutdown shows the shutdown icon; otherwise the icon
			// follows activity.isTx().
			if (activity.isTx()) TxOnIcon.draw(canvas);
			else  TxOffIcon.draw(canvas);
		}//end of if (!bTxShutdown){
		else TxShutdown.draw(canvas);
		//-------------------
		float angle;
		// The compass turns opposite to the chart: with rotation 90 it is drawn at 270, so its
		// north mark still points to true north.
		if(rotation==0) angle=0;
		else angle=360-(float)rotation;
		CompassIcon.UpbateRotateAngle(angle);
		CompassIcon.draw(canvas);
		//-------------------
		
		//-----------------------------雷達中心點是否為要設定錨泊監測的顯示模式< -------------------------------------
		if (( anchorMode==1)  && (  (OwnShip.Latitude ==54600000) || (OwnShip.Longitude==108600000) ) ) 	{//無效位置(91,181)
			// An anchor watch cannot run without a valid own-ship fix, so it is dropped here as
			// soon as the raw position holds the invalid marker.
			anchorMode=0;
		}//end of if (( anchorMode==1)  && (  (OwnShip.Latitude ==54600000) || (OwnShip.Longitude==108600000) ) )
		
		//錨是否要抬起
		if (anchorMode==0){		
			AnchorIcon=AnchorIcon_off;
			AnchorIcon.draw(canvas);
		}//end of if (anchorMode==0){
		  
		//錨目前的是否為已下錨<------------------------------------------------------------------------------------------------------------------------
		if (anchorMode==1){
			// 抓到錨泊點的經緯度>------------------------------------------------------------------------------
			//獲取錨嶼的 經度
			if ((AnchorLongitude & 0x8000000)==0x8000000){//0x8000000 是否為負數
			    // Bit 27 marks a negative longitude: the sign bit is cleared, the remaining 27
			    // bits are inverted with the XOR, and the result is negated and divided by 600000.
			    // This puts it on the scale of GetLongitude() for the distance check below.
			    AnchorPosi[0] = AnchorLongitude - 134217728;
			    AnchorPosi[0] = (long)AnchorPosi[0] ^ 0x7ffffff;		//AnchorPosi[0]*-1=~AnchorPosi[0]+1  電腦通常以補數來記錄負數
			    AnchorPosi[0] = -1*AnchorPosi[0] / 600000.0f;
			}else{
				AnchorPosi[0] = AnchorLongitude / 600000.0f;
			}//end of else{
			//獲取錨嶼的 緯度
			if ((AnchorLatitude & 0x4000000)==0x4000000){   //0x4000000 是否為負數
			    // Same decoding for latitude, with 0x4000000 as the sign bit and 26 value bits.
			    AnchorPosi[1] = AnchorLatitude-67108864;
			    AnchorPosi[1] = (long)AnchorPosi[1] ^ 0x3ffffff;		//AnchorPosi[1]*-1=~AnchorPosi[1]+1  電腦通常以補數來記錄負數
			    AnchorPosi[1] = -1*AnchorPosi[1] / 600000.0f;
			}else{
				 AnchorPosi[1] = AnchorLatitude / 600000.0f;
			}//end of else{
           //抓到本船的經緯度
			//ship 
		    AnchorPosi[2] = (double)ownShip.GetLongitude();
		    AnchorPosi[3] = (double)ownShip.GetLatitude();
		    //------------------------------------------------------------------------------
		  //計算船此刻與錨點的距離(公尺)
		    //pos 0 /1 為錨的經緯度   2 /3 為本船的經緯度
		    double tRotation=rotation;
		    // getDistance returns nautical miles here, and the factor 1852 converts that to metres
		    // for comparison with rv_AnchorWatchRadius.
		    ACdistance=1852*DrawFunccion.getDistance(AnchorPosi[0],AnchorPosi[1],AnchorPosi[2],AnchorPosi[3]);
		    
		    //繪製錨點之座標 > ------------------------------------------------------------------------------
		    
		    tPoint=CalPos((float)AnchorPosi[3] , (float)AnchorPosi[2],(float)AnchorPosi[1], (float)AnchorPosi[0],r,tRotation,false);	
		    // Projected twice: tPoint is unculled and feeds the dashed line, while tPoint2 is
		    // culled and only places the anchor icon when the anchor is in view. Both are offsets
		    // from the own ship, with the own ship as centre.
		    Point tPoint2=CalPos((float)AnchorPosi[3] , (float)AnchorPosi[2],(float)AnchorPosi[1], (float)AnchorPosi[0],r,tRotation,true);	
		    //<------------------------------------------------------------------------------錨點之座標 繪製錨點之座標 end
		    anchorWatch_outOfRange=false;
		    // Recomputed every frame, so the flag clears as soon as the ship drifts back inside
		    // the radius.
		    if (rv_AnchorWatchRadius<ACdistance) anchorWatch_outOfRange=true;
		   
	      AnchorIcon=AnchorIcon_on;
	      AnchorIcon.draw(canvas);
		  //繪製和錨的距離
		  paint.setColor(Color.BLACK);
		  paint.setTextSize((float) (AnchorIcon.size * 0.75));
		  // The distance text sits under the anchor button, starting one icon size to its left,
		  // one icon size plus one text height lower.
		  float textX=AnchorIcon.posX - AnchorIcon.size;
		  float textY=AnchorIcon.posY + AnchorIcon.size + paint.getTextSize();
		  canvas.drawText(String.format("%.2fm",ACdistance),textX,textY,paint);

		  paint.setStyle(Paint.Style.STROKE);
		    
		  dak=new DashPathEffect(new float[]{10,10},0);
			paint.setPathEffect(dak);
			paint.setColor(Color.RED);
			paint.setStrokeWidth(10);
			
			// Drawn from the own-ship icon's position, so the line and anchor marker follow
			// scrolling together with the own ship.
			canvas.drawLine(drawship.posX,drawship.posY , drawship.posX+tPoint.x,drawship.posY -tPoint.y, paint);
			// Both coordinates hold INVALID_POS when the point is culled, so this passes only for
			// a point that is visible.
			if (tPoint2.y<INVALID_POS ||  tPoint2.x<INVALID_POS ){
				DrawBitmap anchorInMapIcon = new DrawBitmap(0 , BM_Anchor_On, (int)(AnchorIcon.size/2)  , (int)(drawship.posX+tPoint2.x), (int)(drawship.posY -tPoint2.y),3);
			    anchorInMapIcon.draw(canvas);
			}
			
			
		}//end of if (anchorMode==1){
		//< ---------------------------------------------------------錨泊監測是否為已下錨    ------------錨目前的是否為已下錨
		
		
	    holder.unlockCanvasAndPost(canvas);
	}//end of private void draw() 
	
	
	//判斷此圖示物件是否被點擊到
	private boolean TouchAction_Ship(RadarViewOverlay icon){
		// A hit clears the pending touch, so one tap selects at most one object per frame.
		if(icon.getCollRect().contains(touchX , touchY)){
			touchX = -1;
			touchY = -1;
		    return true;
		}//end of if(icon.getCollRect().contains(touchX , touchY)){
		return false;
		
	}//end of private void TouchAction_Ship(RadarViewOverlay icon){
	
	//-----------------------縮放能力
	private void TouchAction_Zoom(){
		// Pinch zoom counts how many FingerMoveStep intervals the finger spacing has moved since
		// the last baseline and applies that many zoom steps. It then checks the centre, compass
		// and anchor icons in that order, and finally sends any pending double-tap info request.
		int StepsRequired 	= 0;	//目前須進行幾次zoom_+/-
		int zoomOutFlag 	= 0;
		int zoomInFlag 		= 0;
		//-----------------------
		if (bMutiTouch){
			if ((MultiTouchMoveStep>0) && (MultiTouchMoveStepInit>0)){
				//-----------------------計算先要zoom_in,還是zoom_out 以及縮放幾次 	
				if ((MultiTouchMoveStep-MultiTouchMoveStepInit)>0) {//zoom in +
					// Example: FingerMoveStep 216, baseline 300, current 750 gives (750-300)/216 =
					// 2 zoomIn() calls.
					StepsRequired=(MultiTouchMoveStep - MultiTouchMoveStepInit)/FingerMoveStep;
					zoomInFlag=1;
				}else if((MultiTouchMoveStep-MultiTouchMoveStepInit)<0){	//zoom out -
					StepsRequired=(-MultiTouchMoveStep + MultiTouchMoveStepInit)/FingerMoveStep;
					zoomOutFlag=1;
				}//end of else if((MultiTouchMoveStep-MultiTouchMoveStepInit)<0){
				//-----------------------
				if (StepsRequired >0 ){
					for (int a=0;a<StepsRequired;a++){
						if (zoomOutFlag==1){
							zoomOut();
						}else if(zoomInFlag==1){
							zoomIn();	
						}//end of else if(zoomInFlag==1){
					}//end of for (int a=0;a<StepsRequired;a++){
					// The baseline moves to the current spacing, so in the example the 18 px left
					// over after two steps is not carried forward.
					MultiTouchMoveStepInit=MultiTouchMoveStep;
				}//end of if (StepsRequired >0 ){
			}//end of if ((MultiTouchMoveStep>0) && (MultiTouchMoveStepInit>0)){
		}//end of if (bMutiTouch){
		
		// Only one of these three icons can take a tap per frame, and each clears touchX/touchY so
		// drawShips() no longer sees it.
		if(CenterIcon.getCollRect().contains(touchX , touchY)){//畫面回到中心
			touchX = -1;
			touchY = -1;
		    ScrollX=0;
		    ScrollY=0;
		}else if(CompassIcon.getCollRect().contains(touchX , touchY)){
			// Toggles between 0 (north up) and 1 (heading up) and tells the activity, which can
			// then save the mode.
			OrientationMode=(OrientationMode+1)%2;
			Message msg1=Message.obtain();
			msg1.what=AndroidMsg.RadarView_Update_OrientationMode;
			mRadarViewActivityHandler.sendMessage(msg1);
			touchX = -1;
			touchY = -1;
		}else if(AnchorIcon.getCollRect().contains(touchX , touchY)){
			// Turning the watch on happens here directly; turning it off is left to the activity
			// through a message with arg1=0.
			if (anchorMode==0){
				SetAnchorMode(1);
			}else{
				Message	msg=Message.obtain();
				msg.what=AndroidMsg.RadarView_Disable_AnchorMode;
				msg.arg1=0;
				mRadarViewActivityHandler.sendMessage(msg);
			}//end of else{
		    touchX = -1;
		    touchY = -1;
		}
		//-----------------------
		if (bDoubleTouchToShowInfo){	
		    // bDoubleTouchToShowInfo was set during the previous frame's hit-testing. After the
		    // message is sent, TouchMMSI goes back to -1, so a third tap starts a new selection.
		    touchX = -1;
		    touchY = -1;
			bDoubleTouchToShowInfo=false;
			if (TouchMMSI!=-1){
				Message	msg=new Message();
				Bundle b=new Bundle();
				msg.what=AndroidMsg.Touch_ShowShipInfo;
				b.putString("MMSI", String.valueOf(TouchMMSI));
				msg.setData(b);
				mRadarViewActivityHandler.sendMessage(msg);
				TouchMMSI=-1;
			}//end of if (TouchMMSI!=-1){
		}//end of if (bDoubleTouchToShowInfo){
	}//end of private void TouchAction_Zoom(){
	
	
	//-----------------------
	public Point CalPos(float sLat, float sLon, float tLat, float tLon,int radius,double angle,boolean dealTXandRX) {
		// Returns the target's offset from the own ship in pixels, x east and y north, with its
		// own sign rather than screen axes. In heading-up mode with a non-zero angle, the target
		// is first rotated about the own ship by the lookup tables.
		Point 	tP	= new Point(0, 0);
		int tDistP_max=radius-1;							//一個半徑為radius的圈圈內的有效範圍
		double 	tDist_1;
		double 	tDist_2;
		// radius is the ring count from draw(), so radiusNm spans radius-1 rings: r = 12 and
		// cDistNm = 0.5 give 5.5 nm.
		double  radiusNm=(tDistP_max)*cDistNm;				//圈圈半徑多少NM

		//以自船位置為座標中心軸 +angle
		if(OrientationMode!=0){										
			if (angle!=0){
				float DeltaLat, DeltaLon ,rotatedLat ,rotatedLon;
				float fAngle=(float)angle;
				if (fAngle>=360) fAngle%=360;
				// The lookup index is the angle in half degrees, so 37.3 degrees gives index 74
				// (37.0 degrees).
				int sDegree=(int)(fAngle*2); 						//LUT每0.5度一筆資料,共720筆
				DeltaLon=tLon-sLon;	
				DeltaLat=tLat-sLat;
				rotatedLon=(DeltaLon)*CosLUT[sDegree]-(DeltaLat)*SinLUT[sDegree];
				rotatedLat=(DeltaLon)*SinLUT[sDegree]+(DeltaLat)*CosLUT[sDegree];
				tLon=sLon+rotatedLon;
				tLat=sLat+rotatedLat;
			}//end of if (angle!=0){
		}//end of  if(OrientationMode!=0){
		//-----------------------
		tDist_1=0.5f*(sLat+tLat);
		// The east-west distance is measured along the mean latitude, and the north-south distance
		// below along the mean longitude, so each axis is computed on its own.
		tDist_1=DrawFunccion.getDistance2(sLon,tDist_1,tLon,tDist_1);// nm. unit
		tDist_2=0.5f*(sLon+tLon);
		tDist_2=DrawFunccion.getDistance2(tDist_2,sLat,tDist_2,tLat);
		if (dealTXandRX){
			// A target is culled when either axis distance passes radiusNm, so the visible area is
			// a square, not a circle. The two coordinates then hold INVALID_POS, and callers test
			// for that pair.
			if  (tDist_1>radiusNm || tDist_2 >radiusNm){
				tP.x=INVALID_POS;
				tP.y=INVALID_POS;
				return tP;	
			}//end of if (tDist_1>radiusNm || tDist_2 >radiusNm){
			// Example: 1.5 nm east, dUnit 1, cDistP 160, cDistNm 0.5 gives x = 1.5*160/0.5 = 480
			// px.
			tP.x=(int)(tDist_1*dUnit*cDistP/cDistNm);
			tP.y=(int)(tDist_2*dUnit*cDistP/cDistNm);
			// Both axes are divided by 5 until neither is above 10000, which keeps the direction
			// and pulls the point inward; the signs are applied only after this loop.
			while (tP.x>10000 || tP.y>10000){ 
				tP.x/=5;
				tP.y/=5;
			}//end of while (tP.x>10000 || tP.y>10000){
		}else{
			// With dealTXandRX false there is no culling and no limit, so the anchor line keeps
			// its true direction and length even off screen.
			tP.x=(int)(tDist_1*dUnit*cDistP/cDistNm);
			tP.y=(int)(tDist_2*dUnit*cDistP/cDistNm);
		}//end of else{
		// The distances have no direction, so the sign comes from which side of the own ship the
		// target lies.
		if (tLon<sLon) tP.x=-tP.x;
		if (tLat<sLat) tP.y=-tP.y;
		return(tP);
	}//end of public Point CalPos
	//-----------------------
	public void setCenter(){
		// Centre of the surface frame; draw() offsets every position from here.
		CenterX= (int) holder.getSurfaceFrame().centerX();
		CenterY=(int) holder.getSurfaceFrame().centerY();
	}//end of public void setCenter(){
	
	//-----------------------
	public void setHolder(SurfaceHolder holder) {
		
		// Sizes derive from the longer surface side: for 1920x1080, FingerMoveStep = 216, cDistP =
		// 160, IconUnit = 73, icons 146 px in from the edges and the bottom row at 1080 - 292 =
		// 788.
		this.holder=holder;
		setCenter();
		screenWidth = this.holder.getSurfaceFrame().width();
		screenHeight = this.holder.getSurfaceFrame().height();

		// Pinch sensitivity scales with the surface height, so a zoom step needs the same share of
		// the screen on any device.
		FingerMoveStep=screenHeight/5;
		MaxScreenLen=Math.max(screenHeight, screenWidth);
		
		// Twelve rings fit across the longer side, matching r = 12 in draw().
		cDistP=MaxScreenLen/12;
		
		
		// Every icon is sized and placed in multiples of this unit, and the Rx icon sits 1.5 units
		// below the Tx icon.
		int IconUnit=MaxScreenLen/26;
		//--------先用簡單的放在右上角
		int rightX=screenWidth-(2*IconUnit);
		int leftX=2*IconUnit;
		int topY=2*IconUnit;
		int bottomY=screenHeight-(4*IconUnit);
		int secondRowY=(int)(2*IconUnit+(1.5*IconUnit));
		//--------
		CenterIcon=new DrawBitmap(0,CenterBitmap,IconUnit,rightX,topY,0);
		//--------
		CompassIcon = new DrawBitmap(0,CompassBitmap,IconUnit,leftX,bottomY,3);

		// 先用簡單的放在右下角
		AnchorIcon = new DrawBitmap(0,BM_Anchor_Off,IconUnit,rightX,bottomY,3);
		AnchorIcon_off= new DrawBitmap(0,BM_Anchor_Off,IconUnit,rightX,bottomY,3);
		AnchorIcon_on= new DrawBitmap(0,BM_Anchor_On,IconUnit,rightX,bottomY,3);

		RxOnIcon=new DrawBitmap(0,BM_RxOn,IconUnit,leftX,secondRowY,1);
		RxOffIcon=new DrawBitmap(0,BM_RxOff,IconUnit,leftX,secondRowY,1);
		TxOnIcon=new DrawBitmap(0,BM_TxOn,IconUnit,leftX,topY,1);
		TxOffIcon=new DrawBitmap(0,BM_TxOff,IconUnit,leftX,topY,1);
		TxShutdown=new DrawBitmap(0,BM_TxShutdown,IconUnit,leftX,topY,2);

	}//end of public void setHolder(SurfaceHolder holder) {
	
	//-----------------------
	public void setRunning(boolean running) {
		this.running=running;
	}//end of public void setRunning(boolean running) {
	//----------------------------------
	public void setScale(float s){
		cDistNm=s;
	}//end of public void setScale.
	//-----------------------
	public void setScroll(int tmpScrollx,int tmpScrolly,int x,int y){
		
		// Scroll offsets are clamped to half the longer screen side, so MaxScreenLen 1920 allows
		// -960 to 960 on each axis.
		ScrollX=x;
		ScrollY=y;
		int MapLenUpperLimit=(int) (0.5*MaxScreenLen);
		int MapLenLowerLimit=-MapLenUpperLimit;
		
		if  (ScrollX < MapLenLowerLimit){
			ScrollX=MapLenLowerLimit;
		}else if (  MapLenUpperLimit < ScrollX ){
			ScrollX=MapLenUpperLimit;
		}
		
		
		if  (ScrollY <MapLenLowerLimit){
			ScrollY=MapLenLowerLimit;
		}else if (  MapLenUpperLimit < ScrollY ){
			ScrollY=MapLenUpperLimit;
		}
		
	}//end of public void setScroll
		
	//-----------------------
	public void touch(int tmpX , int tmpY){
		// Stored for the next frame. Hit tests clear it back to -1 once it has been consumed, so a
		// single tap acts once.
		touchX = tmpX;
		touchY = tmpY;
	}//end of public void touch
	
	//-----------------------多指觸控 ----------------------
	public void MultiTouch(int Val){
		// Val is the current finger spacing and -1 means the pinch ended. The first value after -1
		// becomes the baseline that TouchAction_Zoom() measures against.
		if ((Val!=-1)&& (!bMutiTouch)){
			bMutiTouch=true;
			MultiTouchMoveStepInit=Val;
		}//end of if ((Val!=-1)&& (!bMutiTouch)){
		
		if ((Val==-1)&& (bMutiTouch)){
			bMutiTouch=false;
			MultiTouchMoveStepInit=-1;
		}//end of if ((Val==-1)&& (bMutiTouch)){
		
		// Always stored, so during a pinch TouchAction_Zoom() sees the latest spacing on every
		// frame.
		MultiTouchMoveStep=Val;
		
	}//end of public void MultiTouch(int Val){
		
	//-----------------------
	public void zoomIn(){
		// Each step halves the scale, and a step is allowed only while it is at least 0.01, so
		// 0.01 can still go to 0.005. The settings are saved, and bUpdateMapSettings makes run()
		// reload them.
		if (cDistNm >=0.01){
			setScale(cDistNm/2);
			activity.saveSettings();
			bUpdateMapSettings= true;
		}//end of if (cDistNm >=0.01){
	}//end of public void zoomIn(){
	public void zoomOut(){
		// Each step doubles the scale while it is at most 100, so 100 can still go to 200; it then
		// saves and flags a reload like zoomIn().
		if (cDistNm <=100){
			setScale(cDistNm*2);
			activity.saveSettings();
			bUpdateMapSettings= true;
		}//end of if (cDistNm<=100){
	}//end of public void zoomOut(){
	//--------------------
	public int  getMultiTouchMoveStep(){
		return MultiTouchMoveStep;
	}//end of public int getMultiTouchMoveStep(){
	public int getAnchorMode() {
		return anchorMode;
	}
	public void SetAnchorMode(int mode) {
		// Enabling copies the own ship's raw position as the anchor point. With no valid fix the
		// mode reverts to 0 and the anchor stores the invalid marker values, which draw() also
		// treats as invalid.
		this.anchorMode = mode;
		if (anchorMode==1 )	{
			if (  (OwnShip.Latitude ==54600000) || (OwnShip.Longitude==108600000) ) 	{//無效位置(91,181)
				//無效值
				anchorMode=0;
				AnchorLatitude=54600000;	
				AnchorLongitude=108600000;	
			} else { 
				AnchorLatitude= OwnShip.Latitude;//拿本船的位置	
				AnchorLongitude=OwnShip.Longitude;
			}// end of else
		}//end of if (anchorMode==1)
		//取得更新錨泊模式的狀態
		Message msg=Message.obtain();
		// Sent for every call, whether or not the mode actually changed, so the activity can read
		// getAnchorMode() and the anchor position.
		msg.what =AndroidMsg.RadarView_Update_AnchorMode;
		mRadarViewActivityHandler.sendMessage(msg);
		
		
	}
	public long getAnchorLongitude() {
		return AnchorLongitude;
	}
	public long getAnchorLatitude() {
		return AnchorLatitude;
	}
	public void SetScrollingFlag(boolean flag) {
		bScrolling = flag;
	}
	/**
	 * RadarView Thread constructor
	 * 
	 * @param activity the radar view activity
	 */
	//-----------------------
	
	public RadarViewThread(RadarViewActivity activity) {
		// Reads each setting with a cast, so a missing key or a value of another type throws here
		// (NullPointerException on unboxing, or ClassCastException). The bitmaps are loaded before
		// setHolder() builds icons from them.
		this.activity=activity;
		overlays = new CopyOnWriteArrayList<RadarViewOverlay>();
		MapSettings=activity.getSettings();
		cDistNm =(Float)MapSettings.get("ScaleNm");
		distanceUnit="nm";
		// distanceUnit is set to "nm" just above, so dUnit is 1 here.
		if  (distanceUnit.equals( "km")){		//地圖上顯示的是公尺單位?
			 dUnit=1.8532;
		}else {
			 dUnit=1;
		}//end of }else {
			
		DefLon =(Float)MapSettings.get("DefLon");
		DefLat =(Float)MapSettings.get("DefLat");
		ShipIconSize=(Integer)MapSettings.get("ShipIconSize");
		ShowShipName=(Boolean)(MapSettings.get("ShowShipName"));
		//-----------------------
		OrientationMode=(Integer)(MapSettings.get("OrientationMode"));
		//-----------------------
		anchorMode =(Integer)(MapSettings.get("AnchorMode")); 
		AnchorLongitude=(Long)(MapSettings.get("AnchorLongitude"));
		AnchorLatitude=(Long)(MapSettings.get("AnchorLatitude"));
		rv_AnchorWatchRadius = (Integer)(MapSettings.get("AnchorWatchRadius")) ;
		
		
		// Each bitmap is decoded once here and later recycled only by ReleaseBitMap().
		CenterBitmap = readBitMap(this.activity.getApplicationContext(),R.drawable.rv_centericon);
		CompassBitmap = readBitMap(this.activity.getApplicationContext(),R.drawable.rv_compassicon);
		BM_Anchor_On=readBitMap(this.activity.getApplicationContext(),R.drawable.rv_anchor_on);
		BM_Anchor_Off=readBitMap(this.activity.getApplicationContext(),R.drawable.rv_anchor_off);
		
		BM_TxOn=readBitMap(this.activity.getApplicationContext(),R.drawable.tx_on);
		BM_TxOff=readBitMap(this.activity.getApplicationContext(),R.drawable.tx_off);
		BM_RxOn=readBitMap(this.activity.getApplicationContext(),R.drawable.rx_on);
		BM_RxOff=readBitMap(this.activity.getApplicationContext(),R.drawable.rx_off);
		BM_TxShutdown=readBitMap(this.activity.getApplicationContext(),R.drawable.tx_shutdown);
		
		BM_SartAct=readBitMap(this.activity.getApplicationContext(),R.drawable.sart_act);
		BM_SartTest=readBitMap(this.activity.getApplicationContext(),R.drawable.sart_test);
		
	    BM_AtoN=readBitMap(this.activity.getApplicationContext(),R.drawable.aton);
	    BM_AtoN_Virtual=readBitMap(this.activity.getApplicationContext(),R.drawable.aton_virtual);
	    BM_AtoN_OffPosition=readBitMap(this.activity.getApplicationContext(),R.drawable.aton_off_position);
	    BM_BaseStation=readBitMap(this.activity.getApplicationContext(),R.drawable.basestation);
	    BM_AtoN_Virtual_OffPosition=readBitMap(this.activity.getApplicationContext(),R.drawable.aton_virtual_off_position);
	    
	    //sin-cos
	    float tTheta=0;
	    // Fills the static lookup tables with 720 entries from 0 to 359.5 degrees; each new thread
	    // fills them again with the same values.
	    for (int c=0;c<720;c++){
	    	CosLUT[c]=(float) Math.cos(tTheta*DegRadConv);
	    	SinLUT[c]=(float) Math.sin(tTheta*DegRadConv); 
	    	tTheta+=0.5f;
	    }//end of  for (int c=0;c<720;c++){
		//---------
		mRadarViewActivityHandler = this.activity.getHandler();
	}//end of public RadarViewThread(RadarViewActivity activity) {
	//编码 读取资源 Bitmap
	private Bitmap readBitMap(Context context, int resId){
		// Decodes a raw resource as RGB_565, which has no alpha channel and uses 2 bytes per
		// pixel, and closes the stream after decoding.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private void GetShipDataFromTreeMap() {
		long MMSI;
		String sMMSI;
		Hashtable<String, ShipData_2> tShipDataTralget=null;
		//-----------------------
		ShipData_2 tShipData;
		// Rebuilds the target list from scratch each cycle, so targets removed from the shared
		// table disappear on the next frame.
		ShipDataArray.clear();
		GetShipDataNow=true;
		tShipData= new ShipData_2();
		OwnShip = ShipData_vector.getOwnShipData();
		OwnShip.ShipColor= Color.BLACK;
		tShipDataTralget=new Hashtable<String, ShipData_2>();
		// The table is cloned before iteration, so changes made to it elsewhere do not disturb
		// this loop; the ShipData_2 objects themselves are shared.
		tShipDataTralget= (Hashtable<String, ShipData_2>) ShipData_vector.getShipData_TreeMap().clone();
		//-----------------------
		for(Map.Entry<String,ShipData_2> entry:tShipDataTralget.entrySet()  ){
			sMMSI=entry.getKey();
			MMSI=Long.valueOf(sMMSI);
			// Keys must parse as numbers, or Long.valueOf throws. The own ship's own entry is
			// replaced by OwnShip, which is then recoloured and added to the list like any target.
			if (OwnShip.MMSI==MMSI) tShipData=OwnShip;
			else tShipData=tShipDataTralget.get(sMMSI);
			//-----------------------
			tShipData.ShipColor= -32988;
			ShipDataArray.add(tShipData);
			//----------在出現SART發報的第一瞬間通知RadarViewActivity做顯示
			if (tShipData.NavigationStatus==14 && !tShipData.bSartAlarm){
				// Sent on every refresh while a target reports status 14 and its bSartAlarm is
				// false; nothing here sets that flag.
				Message msgDialog=Message.obtain();
				msgDialog.what = AndroidMsg.RadarView_SART_ALARM;
				Bundle bundle=new Bundle();
				bundle.putString("MMSI",Long.toString(tShipData.GetMMSI()));
				msgDialog.setData(bundle);
				mRadarViewActivityHandler.sendMessage(msgDialog);
			}//end of if (tShipData.NavigationStatus==14 && !tShipData.bSartAlarm){
		}//end of for(Map.Entry<String,ShipData_2> entry:tShipDataTralget.entrySet()){
		GetShipDataNow=false;
		
		// Decides whether drawShips() uses the live own-ship position or the last valid one kept
		// in DefLat/DefLon.
		if (OwnShip.GetLatitude()>=91 || OwnShip.GetLongitude()>=181) bValidPos_OwnShip=false;
		else bValidPos_OwnShip=true;	
	}//end of private void GetShipDataFromTreeMap() {
	
}//end of RadarViewThread extends Thread{
