/*
 * Draws count concentric rings around posX, posY, spaced size pixels apart, and can label each
 * ring with its distance. drawText 1 puts light NM labels above and below each ring, and drawText
 * 2 puts a grey km label above it.
 */
package com.LANBELIO.RadarView;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawCircles extends RadarViewOverlay {
	private int count;
	private int drawText;
	private float scale;
	public DrawCircles(int count, int color, int size, int posX, int posY, int drawText, float scale) {
		super(color, size, posX, posY);
		
		this.count = count;
		this.drawText = drawText;
		this.scale = scale;
	}

	@Override
	public void draw(Canvas c) {
		Paint paint = new Paint();      
		paint.setStyle(Paint.Style.STROKE); 
		paint.setColor(this.color);
		
        for (int i=0; i<count; i++){
            // Ring i has radius size*(i+1), so count 3 and size 50 give rings of 50, 100 and 150.
            c.drawCircle(posX, posY, size*(i+1), paint);
            if(this.drawText==1){
                // The top label's baseline is 10 px above the ring and the bottom one's is 40 px
                // below it, so both clear the line. With scale 0.5, ring index 1 is labelled "1.0
                // NM".
                DrawText topText = new DrawText(0xfffafbf8,40, posX, -10+(posY-size*(i+1)), Float.toString((float)scale*(i+1))+" NM");
                topText.setCenter(true);
                topText.draw(c);
                DrawText bottomText = new DrawText(0xfffafbf8,40, posX, posY+size*(i+1)+40, Float.toString((float)scale*(i+1))+" NM");
                bottomText.setCenter(true);
                bottomText.draw(c);
            }
            
            if(this.drawText==2){
                // The km label shows scale*(i+1), the ring's number times the scale, like the NM
                // labels. Example: scale 2 and ring 0 show "2.0 km".
                DrawText kmText = new DrawText(0xff888888,40, posX, 10+(posY-size*(i+1)), Float.toString(scale*(i+1))+" km");
                kmText.setCenter(true);
                kmText.draw(c);
            }
        }
		
	}

}
