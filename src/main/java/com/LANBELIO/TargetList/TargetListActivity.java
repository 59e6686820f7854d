/*
 * Shows the AIS targets as a sortable list that refreshes every five seconds while the screen is
 * in the foreground. Each refresh copies the shared ship table, fills the adapter's list from the
 * copy and sorts it by the current rule. The refresh is started from a Timer thread or a header
 * click by a message to UIupdater, which runs an AsyncTask. The list is refilled on the main
 * thread, then onPostExecute updates the headers and redraws. The mBackgroundTask flag allows only
 * one refresh at a time. Tapping a row opens TargetShipInfoActivity with that ship's data as a
 * Bundle.
 */
package com.LANBELIO.TargetList;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.RadarView.RadarViewActivity;
import com.LANBELIO.SettingPage.SettingActivity;

import ext.AndroidLog;
import ext.AndroidMsg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TargetListActivity extends Activity
{
    //*****  Titlebar  *****//
    private TextView      TV_Title_MMSI;
    private TextView      TV_Title_BRG;
    private TextView      TV_Title_RNG;
    private TextView      TV_TitleSOG;

    //*****  List View  *****//
    private ListView      lvTargetList;
    private MyCustomAdapter adapter;

    /**
     * Owned by the adapter as its backing list, so it is only cleared and refilled on the main
     * thread and always followed by notifyDataSetChanged.
     */
    private ArrayList<ShipData_2> mShipDataArray;
    /**
     * Column widths in pixels, set once in CreateLayout and reused for the header views and for
     * every row.
     */
    private int wMMSI;
    private int wBRG;
    private int wRNG;
    private int wSOG;


    /**
     * Pixel text sizes; these starting values are replaced in CreateLayout before any row is
     * drawn.
     */
    private int TextSize = 20;
    private int TextSize_Title = 20;
    private int WidthPixel;
    private int HeightPixel;

    int     tmrCount = 0;
    int     RowCount = 0;
    /**
     * True only while GetShipDataFromTreeMap is copying and sorting the table.
     */
    public boolean GetShipDataNow = false;
    /**
     * Latest copy of the shared ship table; the list is refilled from it on every refresh.
     */
    private Hashtable hashmap = new Hashtable();

    /**
     * Own-ship data, read again on every refresh.
     */
    public ShipData_2 OwnShip;

    private static final String  TAG = "AIS-TARGL";



    //*****  Icon  *****//
    private LinearLayout  IconBar;


                                // Sort Rule
private final int    SortByMMSI_SmallestOnTop = 0;
private final int    SortByMMSI_OldestOnTop   = 1;
private final int    SortByBRG_SmallestOnTop  = 2;
private final int    SortByBRG_OldestOnTop    = 3;
private final int    SortByRNG_SmallestOnTop  = 4;
private final int    SortByRNG_OldestOnTop    = 5;


/**
 * Current sort rule. Each column has an even rule in ascending order and the next odd rule in
 * reverse order; 0 sorts by name or MMSI.
 */
private int    TL_SortRule = SortByMMSI_SmallestOnTop;

	/**
	 * Created in onCreate and registered with AisService in onResume, so it is set before it is
	 * first used.
	 */
	private Handler mSelfHandler;
    /**
     * A new Timer is made in each onResume, because a cancelled Timer cannot schedule tasks again.
     */
    private Timer   mTimer;


    // Starts a background refresh unless one is already running
    Handler UIupdater = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // UIupdater is built on the main thread, so this check and mBackgroundTask are only
            // touched there; a request that arrives during a refresh is dropped.
            if (mBackgroundTask) {
                return;
            }
            // Cleared again by updateUi at the end of the refresh.
            mBackgroundTask = true;
            new updateUiTask().execute();
        }
    };
    private boolean mBackgroundTask;

    private static final String LOGTAG = "TargetListActivity: ";


    /**
     * ActivityのLife Cycleメソッド
     * **/
    @Override
    protected void onStart() {
        super.onStart();
        writeLog('d', "onStart");
    }

    @Override
    protected void onPause() {
        writeLog('d', "onPause");
        // Unregisters before cancelling the timer, so no further service messages or refreshes
        // arrive while the screen is in the background.
        AisService.unregisterHandler(AndroidMsg.ID_TARGET_LIST_VIEW);
        mTimer.cancel();
        super.onPause();

    }

    @Override
    protected void onStop() {
        writeLog('d', "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        writeLog('d', "onDestroy");
        // The list is shared with the adapter, so clearing either one empties both.
        mShipDataArray.clear();
        lvTargetList = null;    // 解放
        adapter.clear();        // clear the adapter.
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        writeLog('d', "onResume");
        AisService.registerHandler(AndroidMsg.ID_TARGET_LIST_VIEW, mSelfHandler);
        // Delay 0 gives an immediate refresh on resume, then one every 5000 ms.
        mTimer = new Timer("Timer_UpdateTarget");
        mTimer.scheduleAtFixedRate(new UpdateTargetListTimerTask(), 0, 5000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        writeLog('d', "onCreate");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_target_list);      // Call layout resource

        // findView must run before CreateLayout, which sizes the views it looks up.
        findView();                         // Call getting view resource

        CreateLayout();                     // Call get display pixel size

        mShipDataArray = new ArrayList<ShipData_2>();
        // The adapter and the activity share mShipDataArray, so a sort or refill shows after
        // notifyDataSetChanged.
        adapter = new MyCustomAdapter(this, R.layout.target_list_item, mShipDataArray);
        lvTargetList.setAdapter(this.adapter);
        lvTargetList.getDivider().setAlpha(0);                               // ListView line　非表示

        lvTargetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // ディスプレイに表示されている項目の中で
            // このListViewをクリックしたとき
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // positionから項目（アイテム名：ShipData）を取得
            	ShipData_2 ship = mShipDataArray.get(position);

                // The position indexes the same list the adapter draws, so it selects the ship in
                // the tapped row.
                showAisFullInfo(ship);

            }
        });

        // Fills the list once so it is not empty before the first timer tick.
        GetShipDataFromTreeMap();

        //******************************************************//
        //***************    Initialize Handler    *************//
        //******************************************************//
        mSelfHandler = new MyHandler(this);

        // Set after the first load, so the first timer message can start a refresh.
        mBackgroundTask = false;
    }


    //*************************************//
    //*******   Handler Definition    *****//
    //*************************************//

    private static class MyHandler extends Handler
    {
        /**
         * A weak reference lets a finished activity be collected while messages are still queued;
         * those messages are then ignored.
         */
        private final WeakReference<TargetListActivity> mActivity;

        public MyHandler(TargetListActivity activity) {
            mActivity = new WeakReference<TargetListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TargetListActivity activity = mActivity.get();

            // Null once the activity has been collected.
            if (activity != null) {
                activity.processMsg(msg);
            }
        }
    }

    private void processMsg(Message msg)
    {
        switch (msg.what) {
            default:
                break;
        }

    }

    //********************************************************//
    //************                          ******************//
    //************    findView Procedure    ******************//
    //************                          ******************//
    //********************************************************//
    private void findView()
    {
        //*****  Title Bar View  *****//
        TV_Title_MMSI = (TextView)  findViewById(R.id.txvTitle_MMSI);
        TV_Title_BRG  = (TextView)  findViewById(R.id.txvTitle_BRG);
        TV_Title_RNG  = (TextView)  findViewById(R.id.txvTitle_RNG);
        TV_TitleSOG   = (TextView)  findViewById(R.id.txvTitleSOG);

        //*****  List View  *****//
        lvTargetList = (ListView)findViewById(R.id.listViewShipList);

        //*****  Icon Bar  *****//
        IconBar     = (LinearLayout) findViewById(R.id.LL_SL_IconBar);
    }
    //********************************************************//
    //************                          ******************//
    //************   End of findView Proc   ******************//
    //************                          ******************//
    //********************************************************//

    //********************************************************//
    //************                          ******************//
    //************     IconBar Procedure    ******************//
    //************                          ******************//
    //********************************************************//
    public void onImgbSlRadarViewClick(View v)
    {
        // finish removes this screen, so Back does not return to the list.
        startActivity(new Intent(this, RadarViewActivity.class));
        finish();
    }

    public void onImgbSlShipListClick(View v)
    {
        // Already on this screen, so the click has no effect.
        return;

    }

    public void onImgbSlSettingClick(View v)
    {
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }

    public void onImgbSlMyVesselClick(View v)
    {
        startActivity(new Intent(this, OwnShipInfoActivity.class));
        finish();
    }
    //********************************************************//
    //************                          ******************//
    //************  End of IconBar Procedure ******************//
    //************                          ******************//
    //********************************************************//

    //********************************************************//
    //************                           *****************//
    //************  CreateLayout Procedure   *****************//
    //************                           *****************//
    //********************************************************//
    public void CreateLayout()
    {
        DisplayMetrics metrics = new DisplayMetrics();    // Display Object
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  //Pixel info.
        WidthPixel = metrics.widthPixels;
        // 50 pixels are taken off the height; e.g. a 1280-pixel screen gives 1230.
        HeightPixel = metrics.heightPixels - 50;    // Sub Notify bar Height

        // With 1230, the title text is 1230 / 38 = 32 px and the row text is (int)(32 * 0.80) = 25
        // px; row text never goes below 10 px.
        TextSize_Title = HeightPixel / 38;
        TextSize = (int)(TextSize_Title * 0.80);
        if(TextSize < 10)
        {
            TextSize = 10;
        }
        //*******************************************//
        //***********    Icon Bar Size    ***********//
        //*******************************************//
        RelativeLayout.LayoutParams layoutParametersIconBar;
        layoutParametersIconBar = (RelativeLayout.LayoutParams) IconBar.getLayoutParams();

        // The icon bar takes a tenth of the usable height, e.g. 123 px.
        layoutParametersIconBar.height = HeightPixel / 10;
        IconBar.setLayoutParams(layoutParametersIconBar);

        layoutParametersIconBar.height = HeightPixel / 10;
        int IconSize = HeightPixel / 10 / 2;

        // Name/MMSI gets half the width and the other three columns a sixth each; at 720 px that
        // is 360 + 120 + 120 + 120.
        wMMSI = WidthPixel / 2;
        wBRG = wMMSI/3;
        wRNG = wMMSI/3;
        wSOG = wMMSI/3;

        //*******************************************//
        //********   Title Bar & TextView   *********//
        //*******************************************//
        TV_Title_MMSI.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_Title);
        TV_Title_MMSI.setWidth(wMMSI);

        TV_Title_BRG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_Title);
        TV_Title_BRG.setWidth(wBRG);

        TV_Title_RNG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_Title);
        TV_Title_RNG.setWidth(wRNG);

        TV_TitleSOG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_Title);
        TV_TitleSOG.setWidth(wSOG);


    }
    //********************************************************//
    //************                           *****************//
    //************ End of CreateLayout Procedure *************//
    //************                           *****************//
    //********************************************************//


    // Periodically requests a refresh of the target list
    class UpdateTargetListTimerTask extends TimerTask {
        public void run()
        {

            // what = 1 is the same request that ClickSortRuleProc sends; UIupdater does not check
            // it.
            Message message = Message.obtain();
            message.what = 1;
            // TimerTask runs on the Timer thread, so it hands the work to the main-thread handler.
            UIupdater.sendMessage(message);
        }
    }



    /**
     * The list is the adapter's, so it is refilled on the main thread, before updateUi.
     */
    private void doInBkg() {
            // Posted from the task's thread before doInBackground returns, so it is queued on the
            // main thread ahead of onPostExecute and the reload runs before updateUi.
            runOnUiThread(new Runnable() {
                public void run() {
                    GetShipDataFromTreeMap();
                }
            });
    }

    /**
     * Runs on the main thread after the list is reloaded.
     */
    private void updateUi() {
            RowCount = 0;
            SetTitleText(TL_SortRule);
            adapter.notifyDataSetChanged();

            // Lets the next timer tick or sort click start a refresh.
            mBackgroundTask = false;
    }

    private class updateUiTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Thread.currentThread().setName("AsyncTask_TargetList");
            // Only posts the reload; no ship data is read on this thread.
            doInBkg();
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread once the reload has been queued.
            updateUi();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public class MyCustomAdapter extends ArrayAdapter<ShipData_2> {

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<ShipData_2> objects)
    	{
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = getLayoutInflater().inflate(R.layout.target_list_item, parent, false);
            // Rows alternate grey and white by their position in the list.
            if (position%2 == 0)
            {
                row.setBackgroundColor(0xffe6e6e6);
            }
            else
            {
                row.setBackgroundColor(0xffffffff);
            }
            RowCount++;
            // Counts the rows drawn, wrapping at 100.
            if (RowCount >= 100)
            {
                RowCount = 0;
            }

            // Reads the shared list by the position the ListView asks for.
            ShipData_2 ship = mShipDataArray.get(position);

            //********************************************************//
            //************                          ******************//
            //************  Name/ MMSI Text Proc.   ******************//
            //************                          ******************//
            //********************************************************//

            TextView MMSI_text = (TextView) row.findViewById(R.id.txvItemMMSI);
            MMSI_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
            MMSI_text.setWidth(wMMSI);
            // A target with its CPA alarm set shows its name or MMSI in red.
            if (ship.bCpaAlarm == true)
            {
                MMSI_text.setTextColor(Color.RED);
            }
            else
            {
                MMSI_text.setTextColor(Color.BLACK);
            }

            if ("".equals(ship.Name.trim()))
            {   // Name is not available
                // A name that is empty or all spaces falls back to the MMSI padded to nine digits,
                // e.g. 1234567 shows as 001234567.
                MMSI_text.setText(String.format(Locale.getDefault(), "%09d", ship.MMSI));
            }
            else
            {   // Name is available
                MMSI_text.setText(String.format("%s", ship.Name));
                MMSI_text.setEllipsize(TextUtils.TruncateAt.END);
            }

            //********************************************************//
            //************                          ******************//
            //************     BRG Text Procedure   ******************//
            //************                          ******************//
            //********************************************************//
            TextView BRG_text = (TextView) row.findViewById(R.id.txvItemBRG);
            BRG_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
            BRG_text.setWidth(wBRG);

            // A bearing of -1 marks an unknown value.
            if (ship.Bearing == -1)
            {   // Bearing is not available
                BRG_text.setText(" N/A");
            }
            else
            {   // Bearing is available
            	// Width 6 with two decimals: 45.5 shows as " 45.50".
            	BRG_text.setText(String.format(Locale.getDefault(), "%6.2f", ship.Bearing));
            }

            //********************************************************//
            //************                          ******************//
            //************     RNG Text Procedure   ******************//
            //************                          ******************//
            //********************************************************//
            TextView RNG_text = (TextView) row.findViewById(R.id.txvItemRNG);
            RNG_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
            RNG_text.setWidth(wRNG);

            // A range of -1 marks an unknown value, as for the bearing.
            if (ship.Range == -1)
            {   // Range is not available
              	RNG_text.setText(" N/A");
            }
            else
            {   // Range is available
            	RNG_text.setText(String.format(Locale.getDefault(), "%6.2f", ship.Range));
            }

            //********************************************************//
            //************                          ******************//
            //************     SOG Text Procedure   ******************//
            //************                          ******************//
            //********************************************************//
            TextView SOG_text = (TextView) row.findViewById(R.id.txvItemSOG);
            SOG_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
            SOG_text.setWidth(wSOG);

            int dipSOG = ship.GetSOG();
            // GetSOG returning 1023 is shown as not available; otherwise the value from GetSOG_R
            // is shown.
            if (dipSOG == 1023)
            {   // SOG is not available
                SOG_text.setText(" N/A");
            }
            else
            {   // SOG is available
                SOG_text.setText(String.format(Locale.getDefault(), "%6.2f", ship.GetSOG_R()));
            }
            return row;
        }
    }

    //********************************************************//
    //************                                ************//
    //************  List View and Get Target      ************//
    //************  Information Procedure         ************//
    //************                                ************//
    //********************************************************//
    private void GetShipDataFromTreeMap()
    {

        //  STEP 1
        mShipDataArray.clear();                         // clear the ship list.

        //  STEP 2
        GetShipDataNow = true;
        // Own ship is read again on each refresh, together with the target table.
        OwnShip = ShipData_vector.getOwnShipData();     // Get own ship information

        // Clones the shared table (Hashtable.clone is shallow), so later additions and removals by
        // other code do not change this snapshot, though the ShipData_2 objects are shared.
        hashmap= (Hashtable)(ShipData_vector.getShipData_TreeMap()).clone(); //その時点の艦船情報で上書きする

        // Hashtable gives no fixed order, so the sort that follows sets the row order.
        mShipDataArray.addAll(hashmap.values());  //  ############# HashTable用 #############


        //  STEP 3
        SortShipList(TL_SortRule);


        // Cleared only after the sort, so the flag covers the whole copy-and-sort.
        GetShipDataNow = false;
    }

    //********************************************************//
    //************                                *************//
    //************  Transfer to AIS full info     *************//
    //************  Information  (Target info.)   ************//
    //************                                *************//
    //********************************************************//

    public void showAisFullInfo(ShipData_2 ship)
    {
        Intent intent = new Intent(this, TargetShipInfoActivity.class);
        // The key "TARGETBUNDLE" must match the one read in TargetShipInfoActivity.onCreate.
        intent.putExtra("TARGETBUNDLE", ship.getBundle());
        // Opened with request code 5.
        startActivityForResult(intent, 5);
    }


    //********************************************************//
    //************                       ********************//
    //************ List View Sort Proc.  ********************//
    //************                       ********************//
    //********************************************************//
    public void SortShipList(int sortRule)
    {
        // Collections.sort is stable, so ships that compare equal keep their order from the table
        // copy.
        switch( sortRule )
        {
            case SortByMMSI_SmallestOnTop:
                Collections.sort(mShipDataArray, new Comparator<ShipData_2>() {
                    public int compare(ShipData_2 ship1, ShipData_2 ship2) {
                        String strcmp1;
                        String strcmp2;

                        // An empty or null name falls back to the nine-digit MMSI, so named and
                        // unnamed ships share one ordering; digits come before letters, so unnamed
                        // ships usually sort first.
                        if ("".equals(ship1.Name) || ship1.Name == null) {
                            strcmp1 = String.format(Locale.getDefault(), "%09d", ship1.MMSI);
                        } else {
                            strcmp1 = ship1.Name;
                        }

                        if ("".equals(ship2.Name) || ship2.Name == null) {
                            strcmp2 = String.format(Locale.getDefault(), "%09d", ship2.MMSI);
                        } else {
                            strcmp2 = ship2.Name;
                        }

                        // Case is ignored, so "alpha" and "ALPHA" compare equal.
                        return strcmp1.compareToIgnoreCase(strcmp2);
                    }
                });

                    break;

            case SortByMMSI_OldestOnTop:
                Collections.sort(mShipDataArray, new Comparator<ShipData_2>() {
                    public int compare(ShipData_2 ship1, ShipData_2 ship2) {
                        String strcmp1;
                        String strcmp2;

                        if ("".equals(ship1.Name) || ship1.Name == null) {
                            strcmp1 = String.format(Locale.getDefault(), "%09d", ship1.MMSI);
                        } else {
                            strcmp1 = ship1.Name;
                        }

                        if ("".equals(ship2.Name) || ship2.Name == null) {
                            strcmp2 = String.format(Locale.getDefault(), "%09d", ship2.MMSI);
                        } else {
                            strcmp2 = ship2.Name;
                        }

                        // The arguments are swapped, giving the reverse of the rule above.
                        return strcmp2.compareToIgnoreCase(strcmp1);
                    }
                });
                break;

            case SortByBRG_SmallestOnTop:
                Collections.sort(mShipDataArray, new Comparator<ShipData_2>() {
                    public int compare(ShipData_2 ship1, ShipData_2 ship2) {
                        // Two decimals are kept: 123.7 gives 12370.
                        int cmp1 = (int) (ship1.Bearing * 100);
                        // A bearing of -1 gives -100 and becomes 99900, so unknown bearings sort
                        // after every real bearing.
                        if( cmp1 == -100)   cmp1 = 99900;

                        int cmp2 = (int) (ship2.Bearing * 100);
                        if( cmp2 == -100)   cmp2 = 99900;

                        // Keys are at most a few tens of thousands, so the subtraction cannot
                        // overflow.
                        return cmp1 - cmp2;
                    }
                });
                break;

            case SortByBRG_OldestOnTop:
                Collections.sort(mShipDataArray, new Comparator<ShipData_2>() {
                    public int compare(ShipData_2 ship1, ShipData_2 ship2) {
                        // No remapping here: -1 stays -100, and the descending order still puts
                        // unknown bearings last.
                        int cmp1 = (int) (ship1.Bearing * 100);
                        int cmp2 = (int) (ship2.Bearing * 100);
                        return cmp2 - cmp1;
                    }
                });
                break;

            case SortByRNG_SmallestOnTop:
                Collections.sort(mShipDataArray, new Comparator<ShipData_2>() {
                    public int compare(ShipData_2 ship1, ShipData_2 ship2) {
                        // Two decimals are kept, as for the bearing: a range of 2.9 gives 290.
                        int cmp1 = (int) (ship1.Range * 100);
                        // 99900 places unknown ranges after every range below 999.00.
                        if( cmp1 == -100)   cmp1 = 99900;

                        int cmp2 = (int) (ship2.Range * 100);
                        if( cmp2 == -100)   cmp2 = 99900;

                        return cmp1 - cmp2;
                    }
                });
                break;

            case SortByRNG_OldestOnTop:
                Collections.sort(mShipDataArray, new Comparator<ShipData_2>() {
                    public int compare(ShipData_2 ship1, ShipData_2 ship2) {
                        // As with bearing, -1 stays -100 and sorts last in descending order.
                        int cmp1 = (int) (ship1.Range * 100);
                        int cmp2 = (int) (ship2.Range * 100);
                        return cmp2 - cmp1;
                    }
                });
                break;

            default:
                break;

        }
    }

    public void SetTitleText(int sortRule)
    {

        // Each header starts with its plain label; only the column that is the current sort key
        // gets the order suffix.
        String strT =(String) getText(R.string.NameAndMMSI);

        if( sortRule == SortByMMSI_SmallestOnTop)
        {
            strT = strT + " ";
            strT = strT + (String) getText(R.string.SmallestOnTop);
        }
        else if( sortRule == SortByMMSI_OldestOnTop)
        {
            strT = strT + " ";
            strT = strT + (String) getText(R.string.OldestOnTop);
        }
        TV_Title_MMSI.setText(strT);


        strT =(String) getText(R.string.BRG);
        if(sortRule == SortByBRG_SmallestOnTop)
        {
            strT = strT + " ";
            strT = strT + (String) getText(R.string.SmallestOnTop);
        }
        else if(sortRule == SortByBRG_OldestOnTop)
        {
            strT = strT + " ";
            strT = strT + (String) getText(R.string.OldestOnTop);
        }
        TV_Title_BRG.setText(strT);

        strT =(String) getText(R.string.RNG);
        if(sortRule == SortByRNG_SmallestOnTop)
        {
            strT = strT + " ";
            strT = strT + (String) getText(R.string.SmallestOnTop);
        }
        else if(sortRule == SortByRNG_OldestOnTop)
        {
            strT = strT + " ";
            strT = strT + (String) getText(R.string.OldestOnTop);
        }

        // The SOG header is never changed, since there is no SOG sort.
        TV_Title_RNG.setText(strT);


    }

    public void onTV_SortMMSI_Click(View v)
    {
        // Tapping the header that is already the sort key flips its order.
        if( TL_SortRule == SortByMMSI_SmallestOnTop)
        {
            TL_SortRule = SortByMMSI_OldestOnTop;
        }
        else if( TL_SortRule == SortByMMSI_OldestOnTop)
        {
            TL_SortRule = SortByMMSI_SmallestOnTop;
        }
        else
        {
            // Coming from another column always starts in ascending order.
            TL_SortRule = SortByMMSI_SmallestOnTop;
        }

        ClickSortRuleProc();

    }

    public void onTV_SortBRG_Click(View v)
    {
        // Same toggle as for name/MMSI, applied to bearing.
        if( TL_SortRule == SortByBRG_SmallestOnTop)
        {
            TL_SortRule = SortByBRG_OldestOnTop;
        }
        else if( TL_SortRule == SortByBRG_OldestOnTop)
        {
            TL_SortRule = SortByBRG_SmallestOnTop;
        }
        else
        {
            TL_SortRule = SortByBRG_SmallestOnTop;
        }
        ClickSortRuleProc();
    }

    public void onTV_SortRNG_Click(View v)
    {
        // Same toggle, applied to range.
        if( TL_SortRule == SortByRNG_SmallestOnTop)
        {
            TL_SortRule = SortByRNG_OldestOnTop;
        }
        else if( TL_SortRule == SortByRNG_OldestOnTop)
        {
            TL_SortRule = SortByRNG_SmallestOnTop;
        }
        else
        {
            TL_SortRule = SortByRNG_SmallestOnTop;
        }
        ClickSortRuleProc();
    }

    public void ClickSortRuleProc()
    {
        // The new rule takes effect at the next reload; if a refresh is already running this
        // request is dropped and that refresh or the next tick applies it.
        Message message = Message.obtain();
        message.what = 1;

        UIupdater.sendMessage(message);

    }

    //********************************************************//
    //************                      *********************//
    //************  Write Debug Log     *********************//
    //************                      *********************//
    //********************************************************//
    private void writeLog(char type, String msg)
    {
        // Tags every message with LOGTAG.
        AndroidLog.writeDebugMsg(type, LOGTAG, msg);
        return;
    }

}
