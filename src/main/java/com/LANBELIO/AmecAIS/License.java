/*
 * Shows a license screen of seven text views and scales their font sizes to the display height in
 * pixels.
 */
package com.LANBELIO.AmecAIS;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class License extends Activity{
	
	private TextView TV_Liscence_Title, TV_Liscence_Text1, TV_Liscence_Text2, TV_Liscence_Text3;
	private TextView TV_Liscence_Text4, TV_Liscence_Text5, TV_Liscence_Text6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findViewById, or the lookups below find no views.
		setContentView(R.layout.activity_license);
		
		TV_Liscence_Title = (TextView) findViewById(R.id.License_Title);
		TV_Liscence_Text1 = (TextView) findViewById(R.id.License_TV_Text1);
		TV_Liscence_Text2 = (TextView) findViewById(R.id.License_TV_Text2);
		TV_Liscence_Text3 = (TextView) findViewById(R.id.License_TV_Text3);
		TV_Liscence_Text4 = (TextView) findViewById(R.id.License_TV_Text4);
		TV_Liscence_Text5 = (TextView) findViewById(R.id.License_TV_Text5);
		TV_Liscence_Text6 = (TextView) findViewById(R.id.License_TV_Text6);
		
		// Runs after the lookups above, because CreateLayout sizes those views.
		CreateLayout();
	}
	public void CreateLayout(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
        int WidthPixel = displayMetrics.widthPixels;
        int HeightPixel = displayMetrics.heightPixels;
        
        // Title text is one twenty-fifth of the screen height and body text half of that, both in
        // raw pixels. A 1920-pixel-high screen gives 76 px for the title and 38 px for the rest.
        int heightSet = (int) (HeightPixel / 25f);
        TV_Liscence_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightSet );
        
        heightSet = (int) (heightSet * 0.50f);
        TV_Liscence_Text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightSet );
        TV_Liscence_Text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightSet );
        TV_Liscence_Text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightSet );
        TV_Liscence_Text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightSet );
        TV_Liscence_Text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightSet );
        TV_Liscence_Text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightSet );
	}
}
