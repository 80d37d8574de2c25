/*
 * ViewHolder used by BaseAdapter: convert asks it for a row's views by id and sets text, a
 * resource image or a URL image through ImageLoaderUtil. Each view it finds is cached in the
 * holder, so a recycled row skips findViewById.
 */
package build.social.com.social.customview.recycleview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * ViewHolder for the recycler adapters: finds a row's views once by id and fills them.
 */
public class BaseRecycleHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseRecycleHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // Each lookup checks the cache first; on a miss the view is searched under itemView and
        // stored under its id.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: the caller's target type picks V, and a view of another class
        // fails with ClassCastException where the result is assigned.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    public void setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE type, RequestManager requestManager, String url, int viewId, BitmapTransformation transformation) {
        ImageLoaderUtil.displayImage(type, requestManager, url, (ImageView) getView(viewId), transformation);
    }
}
