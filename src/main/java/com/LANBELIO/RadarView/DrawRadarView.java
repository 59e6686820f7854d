/*
 * A SurfaceView that lends its surface to a RadarViewThread and turns touch input into calls on
 * it: one-finger drags scroll, two-finger moves report pinch distance, and a touch-down is passed
 * on as a tap. The thread field is static, so every instance shares the thread given to the latest
 * constructor. surfaceCreated supplies the holder and starts the thread.
 */
package com.LANBELIO.RadarView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawRadarView extends SurfaceView implements SurfaceHolder.Callback
{

	@SuppressWarnings("unused")
	private static final String TAG = "DRAW";

	private int MoveX, MoveY;
	private float xDown = 0;
	private float yDown = 0;
	@SuppressWarnings("unused")
	private int screenWidth;
	@SuppressWarnings("unused")
	private int screenHeight;
	private long lastClick = 0;
	
	private float MoveStarX = 0;
	private float MoveStarY = 0;
	private float PreMoveX = 0;
	private float PreMoveY = 0;
	/**
	 * Set once two pointers move and held until UP or CANCEL, so the finger left after a pinch
	 * does not scroll.
	 */
	private boolean bMutiTouch = false;

	private SurfaceHolder holder;
	private static RadarViewThread mRadarViewThread;

	
	public DrawRadarView(Context context, RadarViewThread RadarViewThread)
	{
		super(context);

		holder = this.getHolder();
		holder.addCallback(this);
		mRadarViewThread = RadarViewThread;
		
	} 

	public RadarViewThread getThread()
	{
		return mRadarViewThread;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		mRadarViewThread.setHolder(holder);
		this.screenWidth = holder.getSurfaceFrame().width();
		this.screenHeight = holder.getSurfaceFrame().height();

		
		mRadarViewThread.setRunning(true);
		mRadarViewThread.setPriority(Thread.MAX_PRIORITY - 1);
		// A Java Thread can only be started once; when the surface is created again the running
		// thread goes on drawing on the new holder.
		if (mRadarViewThread.getState() == Thread.State.NEW)
			mRadarViewThread.start();		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int i = 0;
		float touchx = 0;
		float touchy = 0;
		int x0, y0, x1, y1, distance;
		try
		{
			// Each event blocks the calling thread for 50 ms before it is handled.
			Thread.sleep(50);
			touchx = event.getX();
			touchy = event.getY();

			i = event.getAction();

			switch (i)
			{		
			case MotionEvent.ACTION_DOWN:
			{
				MoveStarX = event.getX();
				MoveStarY = event.getY();
				PreMoveX = event.getX();
				PreMoveY = event.getY();
				
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				mRadarViewThread.SetScrollingFlag(true);
				float x = event.getX();
				float y = event.getY();
				int pointerCount = event.getPointerCount(); 
				if (pointerCount == 1 && !bMutiTouch){
					// The delta since the previous event is added to the thread's current scroll:
					// scrollX 100, PreMoveX 200 and x 215 give MoveX 115.
					MoveX = (int) (mRadarViewThread.getScrollX() + x - PreMoveX);				
					MoveY = (int) (mRadarViewThread.getScrollY() + y - PreMoveY);
					mRadarViewThread.setScroll((int)MoveStarX, (int)MoveStarY, MoveX, MoveY);
					
					// Moving the reference point keeps the next delta incremental; without it each
					// event would re-add the whole drag.
					PreMoveX = x;
					PreMoveY = y;
				}
				else if(pointerCount == 2){
					bMutiTouch = true;
					
					x0 = (int) event.getX(0);
					y0 = (int) event.getY(0);
					x1 = (int) event.getX(1);
					y1 = (int) event.getY(1);

					// pinch distance between the two pointers
					distance = (int)Math.sqrt(Math.pow((x1-x0), 2) + Math.pow((y1-y0), 2));
					
					mRadarViewThread.MultiTouch(distance);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				mRadarViewThread.SetScrollingFlag(false);
				if(bMutiTouch){
					bMutiTouch = false;
					// A distance of -1 is sent once when a pinch finishes.
					mRadarViewThread.MultiTouch(-1);
				}
				break;
			}
			default:
				// Other action codes, including secondary-pointer down/up values that carry a
				// pointer index, return here and skip the tap below.
				return true;
			}
		}
		catch (InterruptedException e)
		{
		};

		lastClick = System.currentTimeMillis();
		
		// The tap is delivered only for ACTION_DOWN, while holding the holder's monitor.
		synchronized (getHolder())
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				mRadarViewThread.touch((int) touchx, (int) touchy);
		}
		
		return true;		

	}

	public void surfaceDestroyed(SurfaceHolder arg0) 
	{
	}
}
