package build.social.com.social.customview.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * RecyclerView adapter with one layout per view type: subclasses name the layout and fill each
 * row in convert. A tap on a row goes to the OnCustomItemClickListener, if one is set.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecycleHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected RequestManager mRequestManager;
    private OnCustomItemClickListener<T> mListener;

    public BaseAdapter(Context context, List<T> datas, RequestManager requestManager) {
        mContext = context;
        mDatas = datas;
        mRequestManager = requestManager;
    }

    protected abstract int getLayoutId(int viewType);

    public abstract void convert(BaseRecycleHolder holder, T item, int position);

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecycleHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecycleHolder holder, final int position) {
        final T item = mDatas.get(position);
        // Set before convert, so a click listener convert puts on the row's root replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCustomItemClick(item, position);
                }
            }
        });
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnCustomItemClickListener(OnCustomItemClickListener<T> listener) {
        mListener = listener;
    }

    public interface OnCustomItemClickListener<T> {
        void onCustomItemClick(T item, int position);
    }
}
