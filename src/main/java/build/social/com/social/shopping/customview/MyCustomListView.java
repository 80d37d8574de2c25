/*
 * Measures itself tall enough to show all of its rows rather than only the height its parent
 * offers. The three constructors just pass through to ListView.
 */
package build.social.com.social.shopping.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义ListView控件，防止ListView高度被压缩
 */

public class MyCustomListView extends ListView {
    public MyCustomListView(Context context) {
        super(context);
    }

    public MyCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE>>2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode. With AT_MOST, ListView adds up the heights of its rows instead of
        // settling on the parent's height.
        int expandSpec =MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
