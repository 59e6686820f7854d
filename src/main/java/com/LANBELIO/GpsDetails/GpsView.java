/*
 * Draws a satellite sky plot on a SurfaceView: three concentric rings with a compass cross, and
 * one numbered circle per satellite placed by elevation and azimuth, filled green when its ID
 * appears among the GSA IDs. surfaceCreated sizes the plot from the shorter surface side and draws
 * the first frame. DrawGpsViewProc then locks the canvas, draws the map, and draws satellites
 * either from its arguments or from GpsDetailsActivity's static state. DrawGpsMap sets the static
 * MaxRadius that CalGpsPos reads, so the map must be drawn before any satellite is placed. A
 * single GpsPosClass instance is overwritten by CalGpsPos for each satellite.
 */
package com.LANBELIO.GpsDetails;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import iec61162.GPS_Satellite;
import iec61162.formatter.Fmt_GSA;

import java.util.ArrayList;

public class GpsView extends SurfaceView implements SurfaceHolder.Callback{
	
	/**
	 * Copies taken from GpsDetailsActivity by DrawSatellite. The GSA data is replaced only while
	 * the activity reports it complete.
	 */
	private Fmt_GSA GV_GSA_Data;
	private ArrayList<GPS_Satellite> GV_GpsSatelliteList = new ArrayList<GPS_Satellite>();
	private boolean GV_bGSAComplete = false;
	private boolean GV_bGpsDataComplete = false;
	private boolean bCreated = false;
	
	/**
	 * Scratch output of CalGpsPos, reused for every satellite, so its values hold only until the
	 * next CalGpsPos call.
	 */
	private GpsPosClass GpsPos = new GpsPosClass();
	
    private Fmt_GSA mFmtGSA;
    private ArrayList<GPS_Satellite> mGpsSatellite;    
	
    private int screenWidth, screenHeight;
    private int BorderLen;
    private int RadiusGap;
    /**
     * Outer ring radius, three RadiusGap steps. It is static, so all instances share it, and it
     * stays 0 until DrawGpsMap runs.
     */
    private static int MaxRadius;
    private int CenterX, CenterY;
    private int SatelliteSize;
    
    public byte Elevation = 91;
    public short Azimuth = 360;
	
    /**
     * Pixel position written by CalGpsPos; -1, -1 marks an elevation or azimuth out of range.
     */
    public class GpsPosClass{
    	public int PosX = 0;
    	public int PosY = 0;
    }
    
    /**
     * Initialised before the constructor body runs, so the constructor can register this view's
     * callback on it.
     */
    private SurfaceHolder holder = this.getHolder();

        
	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
    		int height) {
    }

	@Override
    public void surfaceCreated(SurfaceHolder holder) {
        screenWidth = holder.getSurfaceFrame().width();
        screenHeight = holder.getSurfaceFrame().height();
        CenterX = this.holder.getSurfaceFrame().centerX();
        CenterY = this.holder.getSurfaceFrame().centerY();
        // The shorter side sets the plot size so all rings fit in either orientation.
        if(screenWidth > screenHeight){
        	BorderLen = screenHeight; 
        }
        else{
        	BorderLen = screenWidth;
        }
        // 80% of the shorter side forms the outer ring's diameter, which is split into three rings
        // and halved to a radius, with integer division at each step. A 600 px side gives
        // 2400/5=480, /3=160, /2=80, so rings of 80, 160 and 240 px.
        RadiusGap = BorderLen*4/5/3/2;
        // With RadiusGap 80, each satellite circle has radius 20.
        SatelliteSize = (int) (RadiusGap*0.25);
        // Null arguments make the first frame read satellites from GpsDetailsActivity.
        DrawGpsViewProc(null , null);      
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
       	
    }
    
    /**
     * Locks and posts the canvas itself, so it must only be called once the surface exists.
     * Satellites come from the list and GSA data given, or from GpsDetailsActivity's own list when
     * either is null.
     */
    public void DrawGpsViewProc(ArrayList<GPS_Satellite> mGpsSatellite , Fmt_GSA mFmtGSA){
    	bCreated = true;
    	Canvas canvas = holder.lockCanvas(); 
        canvas.drawColor(Color.BLACK);
        // The map goes first so satellites are drawn over the rings, and so MaxRadius is set
        // before CalGpsPos uses it.
        DrawGpsMap(canvas);
        if(mGpsSatellite != null && mFmtGSA != null){
        	drawGpsSatellite(canvas, mGpsSatellite, mFmtGSA);
        }else{
        	DrawSatellite(canvas);
        }
        holder.unlockCanvasAndPost(canvas);  
    }
    
	public void setGpsSatellite(ArrayList<GPS_Satellite> mGpsSatellite){
		this.mGpsSatellite = mGpsSatellite;   
	}
	
	public void setFmrGSA(Fmt_GSA mFmtGSA){
		this.mFmtGSA = mFmtGSA;
	}
	
	/**
	 * Uses only the given list and GSA data. A satellite counts as in use when its ID equals one
	 * of the first 12 GSA ID entries, so mFmtGSA.ID must hold at least 12 values.
	 */
	private void drawGpsSatellite(Canvas c, ArrayList<GPS_Satellite> mGpsSatellite , Fmt_GSA mFmtGSA){
		GPS_Satellite mSatellite;
        Paint pSat = new Paint();
        Paint pText = new Paint();
        int textSize;
        int textOffset;
        boolean bOnUse;
        
        pSat.setAntiAlias(true);
        pSat.setStyle(Paint.Style.FILL);
        pSat.setColor(0xff4169e1);
        pText.setColor(Color.BLACK);
        pText.setAntiAlias(true);
        // Label text is 90% of the circle radius and is shifted by 40% of that to sit near the
        // centre; SatelliteSize 20 gives textSize 18 and textOffset 7.
        textSize = (int)(SatelliteSize*0.9);
        pText.setTextSize(textSize);
        textOffset = (int) (textSize*0.4);
              
        for(int i = 0 ; i < mGpsSatellite.size() ; i++){
        	mSatellite = mGpsSatellite.get(i);  
			// Entries with ID 0 and both angles out of range are skipped; all three conditions
			// must hold.
			if(mSatellite.ID == 0 && mSatellite.Elevation > 90 && mSatellite.Azimuth > 359){
				continue;
			}
        	            

        	bOnUse = false;
        	for(int j = 0 ; j < 12 ; j++){
        		if(mSatellite.ID == mFmtGSA.ID[j]){
        			bOnUse = true;
        			break;
        		}
        	}
        	
        	
			// The colour is set afresh for each satellite because the outline step below leaves
			// the Paint black. In-use IDs from 1 to 96 are filled green; unused ones, and in-use
			// IDs outside 1..96 such as 120, get the default colour.
			if(!bOnUse){
				pSat.setColor(0xff4169e1);
			}
			else if(1<=mSatellite.ID && mSatellite.ID<=32){
				pSat.setColor(Color.GREEN);
			}
			else if(33<=mSatellite.ID && mSatellite.ID<=64){
				pSat.setColor(Color.GREEN);
			}
			else if(65<=mSatellite.ID && mSatellite.ID<=96){
				pSat.setColor(Color.GREEN);
			}
			else{
				pSat.setColor(0xff4169e1);//default
			}
        	
        	
        	// -1, -1 from CalGpsPos means the angles are out of range, so nothing is drawn for
        	// this satellite.
        	CalGpsPos(mSatellite.Elevation , mSatellite.Azimuth , GpsPos);
        	if(GpsPos.PosX == -1 && GpsPos.PosY == -1){
        		continue;
        	}
        	pSat.setStyle(Paint.Style.FILL);
        	c.drawCircle(GpsPos.PosX, GpsPos.PosY, SatelliteSize, pSat);
			// The same Paint then draws a black outline of the same radius over the fill.
			pSat.setStyle(Paint.Style.STROKE);
			pSat.setColor(Color.BLACK);
			c.drawCircle(GpsPos.PosX, GpsPos.PosY, SatelliteSize, pSat);
			// Two-digit IDs start 1.5 offsets left of the centre instead of 1 so the wider text
			// stays roughly centred. With textOffset 7, "5" starts 7 px left and "12" starts 10.5
			// px left.
			if(mSatellite.ID >= 10){
				c.drawText(Integer.toString(mSatellite.ID), 
				(float)(GpsPos.PosX - 1.5*textOffset), 
				GpsPos.PosY+textOffset, 
				pText);
			}
			else{
				c.drawText(Integer.toString(mSatellite.ID), 
						GpsPos.PosX-textOffset, 
						GpsPos.PosY+textOffset,  
						pText);
			}
        }
	}
	
	
    /**
     * Reads shared state from GpsDetailsActivity instead of arguments. The satellite list is
     * shallow-copied with clone, so later additions or removals in the activity's list don't
     * change this loop. Nothing beyond the map is drawn until the activity reports the GPS data
     * complete.
     */
    private void DrawSatellite(Canvas c){
		GPS_Satellite mSatellite;
        Paint pSat = new Paint();
        Paint pText = new Paint();
        int textSize;
        int textOffset;
        boolean bOnUse = false;
        
        pSat.setAntiAlias(true);
        pSat.setStyle(Paint.Style.FILL);
        pSat.setColor(0xff4169e1);
        pText.setColor(Color.BLACK);
        pText.setAntiAlias(true);
        textSize = (int)(SatelliteSize*0.9);
        pText.setTextSize(textSize);
        textOffset = (int) (textSize*0.4);
        
        
        GV_GpsSatelliteList = (ArrayList<GPS_Satellite>) GpsDetailsActivity.GpsSatelliteList.clone();
        
        
        GV_bGSAComplete = GpsDetailsActivity.GV_GetbGSAComplete();
        if(GV_bGSAComplete){
        	GV_GSA_Data = GpsDetailsActivity.GSA_Data;
        }
        GV_bGpsDataComplete = GpsDetailsActivity.GetbGpsDataCompleteFlag();
        if(!GV_bGpsDataComplete){
        	return;
        }
              
        for(int i = 0 ; i < GV_GpsSatelliteList.size() ; i++){
        	mSatellite = GV_GpsSatelliteList.get(i);  
			if(mSatellite.ID == 0 && mSatellite.Elevation > 90 && mSatellite.Azimuth > 359){
				continue;
			}

        	// bOnUse ends true only on a match, since each non-matching slot sets it false and a
        	// match breaks out of the loop.
        	if(GV_bGSAComplete){
                for(int j = 0 ; j < 12 ; j++){
                	if(mSatellite.ID == GV_GSA_Data.ID[j]){
                			bOnUse = true;
                			break;
                	}
                	else{
                		bOnUse = false;
                	}
                }
        	}
        	            
        	if(GV_bGpsDataComplete == true){
    			if(!bOnUse){
    				pSat.setColor(0xff4169e1);
    			}
    			else if(1<=mSatellite.ID && mSatellite.ID<=32){
    				pSat.setColor(Color.GREEN);
    			}
    			else if(33<=mSatellite.ID && mSatellite.ID<=64){
    				pSat.setColor(Color.GREEN);
    			}
    			else if(65<=mSatellite.ID && mSatellite.ID<=96){
    				pSat.setColor(Color.GREEN);
    			}
    			else{
    				pSat.setColor(0xff4169e1);//default
    			}
        	
        	
	        	CalGpsPos(mSatellite.Elevation , mSatellite.Azimuth , GpsPos);
	        	if(GpsPos.PosX == -1 && GpsPos.PosY == -1){
	        		continue;
	        	}
	        	pSat.setStyle(Paint.Style.FILL);
	        	c.drawCircle(GpsPos.PosX, GpsPos.PosY, SatelliteSize, pSat);
				pSat.setStyle(Paint.Style.STROKE);
				pSat.setColor(Color.BLACK);
				c.drawCircle(GpsPos.PosX, GpsPos.PosY, SatelliteSize, pSat);
				if(mSatellite.ID >= 10){
					c.drawText(Integer.toString(mSatellite.ID), 
					(float)(GpsPos.PosX - 1.5*textOffset), 
					GpsPos.PosY+textOffset, 
					pText);
				}
				else{
					c.drawText(Integer.toString(mSatellite.ID), 
							GpsPos.PosX-textOffset, 
							GpsPos.PosY+textOffset,  
							pText);
				}
        	}
        }
	}
	
	/**
	 * Ring radii step by RadiusGap out to MaxRadius, with horizontal and vertical lines through
	 * the centre and N, E, S, W drawn just outside the outer ring. The text size is a third of
	 * RadiusGap.
	 */
	private void DrawGpsMap(Canvas c){
		Paint pLine;
		pLine = new Paint();
		pLine.setAntiAlias(true);
		pLine.setStyle(Paint.Style.STROKE);
		pLine.setColor(Color.WHITE);
		c.drawCircle(CenterX, CenterY, RadiusGap, pLine);
		c.drawCircle(CenterX, CenterY, RadiusGap*2, pLine);
		c.drawCircle(CenterX, CenterY, RadiusGap*3, pLine);
		// Stored for CalGpsPos, which scales every satellite offset by it.
		MaxRadius = RadiusGap*3;
		c.drawLine(CenterX-MaxRadius, CenterY, CenterX+MaxRadius, CenterY, pLine);
		c.drawLine(CenterX, CenterY-MaxRadius, CenterX, CenterY+MaxRadius, pLine);
		pLine.setTextSize(RadiusGap/3);
		Paint.FontMetrics fm = pLine.getFontMetrics();     
		// ascent is negative, so descent minus ascent is the full line height.
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
		float[] textWidth = new float[1];    
		pLine.getTextWidths("W", textWidth); 	    
		int GapFonttoRadius = (int) (0.25 * textHeight);
		int GapFonttoRadiusVer = (int) (0.4 * textHeight);
		// W ends GapFonttoRadius left of the ring and E starts that far right, both lowered by 0.4
		// text heights to centre them on the horizontal line. S sits one text height below the
		// ring, and N sits just above it.
		c.drawText("W", CenterX-MaxRadius-textWidth[0]-GapFonttoRadius, CenterY+GapFonttoRadiusVer, pLine);
		c.drawText("E", CenterX+MaxRadius+GapFonttoRadius, CenterY+GapFonttoRadiusVer, pLine);
		c.drawText("S", CenterX-(int)(0.4*textWidth[0]), CenterY+MaxRadius+textHeight, pLine);
		c.drawText("N", CenterX-(int)(0.4*textWidth[0]), CenterY-MaxRadius-GapFonttoRadius, pLine);
	}
	
	public boolean GetCreatedFlag(){
		return bCreated;
	}
	
	public GpsView(Context context) {
		super(context);
		// Registering the callback makes surfaceCreated run, which sizes the plot and draws the
		// first frame.
		holder.addCallback(this);

	}
	
	/**
	 * Projects the sky onto the plot: elevation 90 maps to the centre and elevation 0 to
	 * MaxRadius, with azimuth running clockwise from north at the top. The azimuth is folded into
	 * 0..90, and the quadrant is kept in nMark to fix the signs afterwards. Example with MaxRadius
	 * 240 and centre (300, 300): elevation 45 and azimuth 200 fold to 20 in quadrant 3 at distance
	 * 45/90*240 = 120, giving PosY 112 and PosX -41, so the point lands at (259, 412).
	 */
	public void CalGpsPos(int Elevation , int Azimuth , GpsPosClass GpsPos){
		int nMark = 0;
    	if(Elevation > 90 || Azimuth > 359){
    		GpsPos.PosX = -1; 
    		GpsPos.PosY = -1;
    		return;
    	}

    	if(0 <= Azimuth && Azimuth <= 90){
    		nMark = 1;
    	}
    	else if(91 <= Azimuth && Azimuth <= 180){
    		Azimuth = 180 - Azimuth;
    		nMark = 2;
    	}
    	else if(181 <= Azimuth && Azimuth <= 270){
    		Azimuth = Azimuth - 180;
    		nMark = 3;
    	}
    	else if(271 <= Azimuth && Azimuth <= 359){
    		Azimuth = 360 - Azimuth;
    		nMark = 4;
    	}
    	else{
    		// Only negative azimuths reach here; they are plotted as azimuth 0 with no sign flip,
    		// straight below the centre.
    		nMark = 0;
    		Azimuth = 0;
    	}
    	
    	// Zenith distance in degrees; elevation 90 becomes 0 and lands exactly on the centre.
    	Elevation = 90 - Elevation;
    	if(Elevation == 0){
    		GpsPos.PosY = 0;
    		GpsPos.PosX = 0;
    	}
    	else{
    		GpsPos.PosY = (int) ((Math.cos(rad(Azimuth))*Elevation/90)*MaxRadius); 
    		GpsPos.PosX = (int) ((Math.sin(rad(Azimuth))*Elevation/90)*MaxRadius); 
    	}

    	
    	// Screen Y grows downward, so the north half needs a negative Y and the west half a
    	// negative X.
    	if(nMark == 1){
    		GpsPos.PosY = -GpsPos.PosY;
    	}
    	else if(nMark == 2){
    		// south-east quadrant keeps both signs
    	}
    	else if(nMark == 3){
    		GpsPos.PosX = -GpsPos.PosX;
    	}
    	else if(nMark == 4){
    		GpsPos.PosX = -GpsPos.PosX;
    		GpsPos.PosY = -GpsPos.PosY;
    	}
    	
		// The offsets so far are relative to the plot centre.
		GpsPos.PosX += CenterX;
		GpsPos.PosY += CenterY;
		
    	return; 
	}
    
    private static double rad(double d){ 
    	return d * Math.PI / 180.0; 
    } 
    
}
