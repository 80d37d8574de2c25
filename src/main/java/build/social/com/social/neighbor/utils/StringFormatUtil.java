/*
 * Wraps the whole text in a SpannableStringBuilder at construction; fillColor then colours one
 * match and returns this, so the usual call is new StringFormatUtil(context, whole, part,
 * colorRes).fillColor().getResult().
 */
package build.social.com.social.neighbor.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the first occurrence of highlightStr inside wholeStr, e.g. the "name:" in "name:text".
 */
public class StringFormatUtil {

    private Context context;
    private String highlightStr;
    private int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorRes) {
        this.context = context;
        this.highlightStr = highlightStr;
        this.colorRes = colorRes;
        this.result = new SpannableStringBuilder(wholeStr);
    }

    public StringFormatUtil fillColor() {
        // Only the first match counts: for "ab:ab:" and "ab:" start is 0 and the span covers 0 to
        // 3, while no match gives -1 and the text stays plain.
        int start = result.toString().indexOf(highlightStr);
        if (start >= 0) {
            // colorRes is resolved here, not in the constructor, so context must still be usable
            // at this point; calling fillColor again stacks a second span on the same range.
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start,
                    start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
