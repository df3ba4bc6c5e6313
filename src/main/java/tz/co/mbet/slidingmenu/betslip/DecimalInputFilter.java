/*
 * Filters text edits: it rebuilds the text an edit would produce and rejects the edit unless that
 * text matches a decimal pattern fixed at construction.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts an edit only when the text it leaves is a plain decimal number with at most
 * digitsBefore digits before the point and digitsAfter digits after it.
 */
class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    DecimalInputFilter(int digitsBefore, int digitsAfter) {
        // With (5, 2), the texts "12345.67", "12.", "." and "" match. "123456" and "1.234" do not.
        pattern = Pattern.compile("[0-9]{0," + digitsBefore + "}(\\.[0-9]{0," + digitsAfter + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the would-be text: the part of dest before the edit, then the inserted source
        // range, then the part of dest after the replaced range.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // null keeps the edit as typed, and "" drops it.
        return pattern.matcher(result).matches() ? null : "";
    }
}
