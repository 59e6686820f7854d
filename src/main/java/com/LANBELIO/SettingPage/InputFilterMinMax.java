/*
 * Keeps a text field's edit only when the text it would produce parses as an integer between the
 * two bounds, inclusive, with the bounds allowed in either order.
 */
package com.LANBELIO.SettingPage;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Throws NumberFormatException if either string is not an integer.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The field's text as it would be after the edit: source replaces dest's dstart..dend.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" drops the inserted characters; e.g. with bounds 10..99, typing "5" into an
        // empty field gives 5, which is out of range, so it is dropped.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // With a=10 and b=1, c=5 passes through the second branch. Equal bounds also take that
        // branch and allow only that value.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
