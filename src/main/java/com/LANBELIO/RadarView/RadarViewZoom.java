/*
 * Draws a square button filled with the given color, centered on posX/posY and reaching size
 * pixels to each side, with a white text label on top. A "+" or "-" label is drawn at twice size
 * with its own offset, and any other text is drawn at size.
 */
package com.LANBELIO.RadarView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class RadarViewZoom extends RadarViewOverlay {
    private String text;

    public RadarViewZoom(int posX, int posY, int size, int color, String text) {

        super(color, size, posX, posY);
        this.text = text;

    }

    @Override
    public void draw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        RectF mRect = new RectF(posX - size, posY - size, posX + size, posY + size);

        // Quarter of size, used to shift the label toward the center; e.g. size 40 gives 10, so
        // "+" is drawn at 80px starting at posX-21 with its baseline at posY+30.
        final float size_set = size / 4;

        canvas.drawRect(mRect, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 2);
        // "+" and "-" get separately tuned offsets, since the two glyphs differ in width and
        // height.
        if ("+".equals(text)) {
            paint.setTextSize(size * 2);
            canvas.drawText(text, (float) (posX - (2.1f * size_set)), (float) (posY + size_set * 3), paint);
        } else if ("-".equals(text)) {
            paint.setTextSize(size * 2);
            canvas.drawText(text, (float) (posX - (1.5f * size_set)), (float) (posY + size_set * 2.6f), paint);
        } else {
            // Other labels use half the text size and a smaller shift of size_set/2 on both axes.
            paint.setTextSize(size);
            canvas.drawText(text, posX - (float) (size_set / 2), posY + (float) (size_set / 2), paint);
        }
    }
}
