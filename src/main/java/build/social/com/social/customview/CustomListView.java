package build.social.com.social.customview;

import android.content.Context;
import android.util.AttributeSet;

import build.social.com.social.shopping.customview.MyCustomListView;

/** The settings list: a ListView that shows all its rows, as the shop's MyCustomListView does. */
public class CustomListView extends MyCustomListView {
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
