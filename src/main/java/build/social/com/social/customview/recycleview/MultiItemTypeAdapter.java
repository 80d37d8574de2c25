package build.social.com.social.customview.recycleview;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * BaseAdapter whose view type comes from each item: subclasses map an item to a type and the
 * type to a layout.
 */
public abstract class MultiItemTypeAdapter<T> extends BaseAdapter<T> {

    public MultiItemTypeAdapter(Context context, List<T> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
    }

    protected abstract int mulitAapterGetItemViewType(int position, T item);

    @Override
    public int getItemViewType(int position) {
        return mulitAapterGetItemViewType(position, mDatas.get(position));
    }
}
