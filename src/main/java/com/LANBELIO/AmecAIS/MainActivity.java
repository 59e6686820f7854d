/*
 * Runs the launcher menu. It starts AisService on create and stops it on destroy, sizes and places
 * the menu images from the screen dimensions, and opens other screens from button clicks. Click
 * handlers pass a numeric id through startConnection to startNewActivity, which maps it to an
 * activity. The simulation flag is read from shared preferences into a static field that other
 * classes query through GetbSimMode, and the activity context is kept in a static field for
 * getContext.
 */
package com.LANBELIO.AmecAIS;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LANBELIO.RadarView.RadarViewActivity;
import com.LANBELIO.SettingPage.SettingActivity;
import com.LANBELIO.TargetList.OwnShipInfoActivity;
import com.LANBELIO.TargetList.TargetListActivity;

import ext.AndroidLog;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("unused")
public class MainActivity extends Activity {


	private boolean connected = false;
	/**
	 * Static, so every caller of GetbSimMode and SetbSimMode shares this one value; it is false
	 * until onCreate loads the preference.
	 */
	private static Boolean bSimMode = false;
	private SharedPreferences Setting;
	private ImageView IV_Start;	//RadarView, ListView, Setting					
	private ImageView IV_License, IV_About, IV_Quit;				//License, About, Quit
	private final int NOTIFICATION_num = 1;
    private NotificationManager notificationManager;
    private static Context mContext;
    private int WidthPixel;
    private int HeightPixel;
    /**
     * Click counter for onViewChangeClick, kept between 0 and 10.
     */
    private int MainPicView = 0;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		writeLog('d',  "onCreate");

		AppSetting.setContext(this);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_main);
		// findView must run before CreateLayout, which reads the layout params of the views found
		// here.
		findView();
		CreateLayout();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Setting=getSharedPreferences("AmecAis.Setting",0);
		// Reloaded on every create, so a value set through SetbSimMode lasts only until the next
		// onCreate.
		SetbSimMode(Setting.getBoolean("SimMode",false));
		mContext = this;

	    //start service
	    Intent startIntent = new Intent(this, AisService.class);
		Bundle data = new Bundle();
		startIntent.putExtras(data);
		// onDestroy stops the service again, but the exit button only goes to the home screen, so
		// the service keeps running after it.
		startService(startIntent);
		
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		writeLog('d',  "onStart");
	}

	@Override
    protected void onResume() 
	{
        super.onResume();
        writeLog('d',  "onResume");
    }
	@Override
    protected void onPause() 
	{
		writeLog('d',  "onPause");
        super.onPause();
    }
	@Override
    protected void onStop() 
	{
		writeLog('d',  "onStop");
        super.onStop();
    }	
	@Override
	public void onDestroy(){
		writeLog('d', "onDestroy");
		stopService();
		super.onDestroy();
	}
	
	private void findView()
	{
		IV_Start = (ImageView)findViewById(R.id.Main_IV_Start);
		IV_Quit = (ImageView)findViewById(R.id.Main_IV_Quit);
		IV_About = (ImageView)findViewById(R.id.Main_IV_About);
		IV_License = (ImageView)findViewById(R.id.Main_IV_License);
	}
	 /**
	  * Posts a status bar notification under NOTIFICATION_num; a later notify with the same id
	  * replaces it instead of adding another.
	  */
	 private  void showRunningIcon() {
			int icon = R.drawable.statusbar_icon;
		        CharSequence tickerText = "App Started";
		        long when = System.currentTimeMillis();

		        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		        Notification.Builder builder =new Notification.Builder(this);
		        builder.setSmallIcon(icon);
		        builder.setContentText(tickerText);
		        builder.setWhen(when);


		        Context context = getApplicationContext();
		        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        notificationIntent.setClass(this, MainActivity.class);
		        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
		        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		        notificationManager.notify(NOTIFICATION_num, builder.build());
			}
	/**
	 *  OnClick
	 */
	public void onRadarButtonClick(View buttonview)
	{
		startConnection(1);
	}
	
	public void onAboutButtonClick(View buttonview)
	{
		startConnection(5);
	}
	
	public void onLicenseButtonClick(View buttonview)
	{
		startConnection(6);
	}
	

	/**
	 * Brings up the home screen without finishing this activity, so neither onDestroy nor the
	 * service stop runs here.
	 */
	public void onExitButtonClick(View buttonview)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	private void startConnection(int _id)
	{
        if (!connected)
        {
        	connected = true;
        }
        
        startNewActivity(_id);
	}

	/**
	 * Ids 1 to 6 each start one activity for a result, and any other id starts nothing.
	 * onActivityResult only calls super, so the request codes are not acted on here.
	 */
	public void startNewActivity(int startActivityId)
	{	
		if ( startActivityId == 1)
		{
			startActivityForResult(new Intent(this, RadarViewActivity.class), 1);
		}
		if ( startActivityId == 2)
		{
			startActivityForResult(new Intent(this, TargetListActivity.class), 2); 
		}
		if ( startActivityId == 3)
		{
			startActivityForResult(new Intent(this, SettingActivity.class), 3); 
		}
		if ( startActivityId == 4)
		{
			startActivityForResult(new Intent(this, OwnShipInfoActivity.class), 4);
		}
		if ( startActivityId == 5)
		{
			startActivityForResult(new Intent(this, AppAbout.class), 5);
		}
		if ( startActivityId == 6)
		{
			startActivityForResult(new Intent(this, License.class), 5);
		}
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	
		super.onActivityResult(requestCode, resultCode, data);

	}
	private void stopService() {
        Intent i = new Intent(this, AisService.class);
        stopService(i);
	}

	public static boolean  GetbSimMode(){
		return bSimMode;
	}
	public static void SetbSimMode(boolean bSim){
		bSimMode = bSim;
	}
	
    public void CreateLayout()
    {
    	DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
        
        WidthPixel = displayMetrics.widthPixels;
        HeightPixel = displayMetrics.heightPixels;
        
        // Positions are centre points relative to the screen, sizes relative to the width
        float Start_TopRate = 0.29270834f;
        float Start_LeftRate = 0.31666666f;
        float Start_Wrate = 0.32083333f;
        // Heights reuse the width rate and the screen width, so each image stays square whatever
        // the aspect ratio.
        float Start_Hrate = Start_Wrate;
        // On a 1000 x 2000 screen the start image is 320 px square, centred at x 316 and y 585.
        // Its margins are therefore 316 - 160 = 156 on the left and 585 - 160 = 425 on top.
        int StartTop    = (int) (HeightPixel*Start_TopRate);
        int StartLeft   = (int) (WidthPixel*Start_LeftRate);
        int StartWidth  = (int) (WidthPixel*Start_Wrate);
        int StartHeight = (int) (WidthPixel*Start_Hrate); 
        
        float Quit_TopRate = 0.62708336f;
        float Quit_LeftRate = 0.6166667f;
        float Quit_Wrate = 0.17666666f;
        float Quit_Hrate = Quit_Wrate;
        int   QuitTop    = (int) (HeightPixel*Quit_TopRate);
        int   QuitLeft   = (int) (WidthPixel*Quit_LeftRate);
        int   QuitWidth  = (int) (WidthPixel*Quit_Wrate);
        int   QuitHeight = (int) (WidthPixel*Quit_Hrate); 
        
        float About_TopRate = 0.53333336f;
        float About_LeftRate = 0.43416667f;
        float About_Wrate = 0.19416666f;
        float About_Hrate = About_Wrate;
        int   AboutTop    = (int) (HeightPixel*About_TopRate);
        int   AboutLeft   = (int) (WidthPixel*About_LeftRate);
        int   AboutWidth  = (int) (WidthPixel*About_Wrate);
        int   AboutHeight = (int) (WidthPixel*About_Hrate); 
      
        
        RelativeLayout.LayoutParams Rlp = null;

        // Start
        Rlp = (RelativeLayout.LayoutParams) IV_Start.getLayoutParams();
        Rlp.width = StartWidth;
        Rlp.height = StartHeight;
        // Subtracting half the size from the centre point gives the top-left margin.
        Rlp.setMargins(StartLeft - (int) (WidthPixel*Start_Wrate*0.5), StartTop - (int) (WidthPixel*Start_Wrate*0.5), 0, 0);
        IV_Start.setLayoutParams(Rlp);
        
        // Quit
		Rlp = (RelativeLayout.LayoutParams) IV_Quit.getLayoutParams(); 
        Rlp.width = QuitWidth;
        Rlp.height = QuitHeight;
        Rlp.setMargins(QuitLeft - (int) (WidthPixel*Quit_Wrate*0.5), QuitTop - (int) (WidthPixel*Quit_Wrate*0.5), 0, 0);
        IV_Quit.setLayoutParams(Rlp);
        
        // About
        Rlp = (RelativeLayout.LayoutParams) IV_About.getLayoutParams();
        Rlp.width = AboutWidth;
        Rlp.height = AboutHeight;
        Rlp.setMargins(AboutLeft - (int) (WidthPixel*About_Wrate*0.5), AboutTop - (int) (WidthPixel*About_Wrate*0.5), 0, 0);
        IV_About.setLayoutParams(Rlp);
        
        
        // License, anchored to the bottom right corner
        Rlp = (RelativeLayout.LayoutParams) IV_License.getLayoutParams();
        
        // Height is three quarters of the quit size and width is 2.156 times the height, giving
        // 132 px by 284 px at 1000 px wide.
        Rlp.height = (int)(WidthPixel*Quit_Hrate*0.75f);
        Rlp.width  = (int)(Rlp.height*2.156);
        
        // setMargins takes left, top, right, bottom, so only the right and bottom gaps are set.
        // Each is a quarter of the quit size: 44 px at 1000 px wide.
        Rlp.setMargins(0, 0, (int)(WidthPixel*Quit_Hrate*0.25), (int)(WidthPixel*Quit_Hrate*0.25));
        IV_License.setLayoutParams(Rlp);
    }
    public static float getDensity(Context context) { 

        return context.getResources().getDisplayMetrics().density;

    } 
    /**
     * Multiplies by the display density, so 10 dp at density 2.0 is 20 px.
     */
    public static float convertDpToPixel(float dp, Context context) { 

        return dp * getDensity(context); 

    } 

    /**
     * Divides the given value by the display density, the inverse of convertDpToPixel.
     */
    public static float convertPixelToDp(float dp, Context context) { 

        return dp / getDensity(context); 

    }
    
    
    public void onViewChangeClick(View Obj){
    	
    	MainPicView++;
    	
    	// Clicks step the counter 1, 2, ..., 10, 0. Odd values show null_pic_r and even values
    	// show null_pic_n.
    	if ( MainPicView> 10 )
    	{
    		MainPicView = 0;
    	}
    	
    	Bitmap Pic_Start = null;
    	
    	if ( MainPicView %2 == 0 )
    	{
    		Pic_Start = readBitMap(getApplicationContext(), R.drawable.null_pic_n );
    	}
    	else
    	{
    		Pic_Start = readBitMap(getApplicationContext(), R.drawable.null_pic_r );
    	}
    	
        // All three menu images get the same bitmap object.
        IV_Start.setImageBitmap(Pic_Start);
        IV_Quit.setImageBitmap(Pic_Start);
        IV_About.setImageBitmap(Pic_Start);
        
    }
    
    private Bitmap readBitMap(Context context, int resId){
    	BitmapFactory.Options opt = new  BitmapFactory.Options();
    	// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
    	opt.inPreferredConfig = Bitmap.Config.RGB_565;
    	opt.inPurgeable = true;
    	opt.inInputShareable = true;
    	//获取资源图片
    	InputStream is = context.getResources().openRawResource(resId);
    	// decodeStream returns null if the resource cannot be decoded, and the stream is closed
    	// either way before returning.
    	Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
    	try {
    		is.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return bitmap;
    }
    
    public Context getContext() {
        // Static field set in onCreate, so this returns null until an instance has been created
        // and then reflects the latest one.
        return mContext;
    }
    
    private  void writeLog(char type, String msg) {
		AndroidLog.writeDebugMsg(type, "MainActivity", msg);
	}
}
