/*
 * RecyclerView adapter over a list of face comparison results, where each row holds a name text
 * and a round head image from the item_head layout. onCreateViewHolder inflates a row and caches
 * both child views in the holder, and getItemCount reports the list size.
 */
package build.social.com.social.arcfacerecognition.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.arcfacerecognition.faceserver.CompareResult;

import java.util.List;

/**
 * 显示人脸的圆形图片和人名
 */

public class ShowFaceInfoAdapter extends RecyclerView.Adapter<ShowFaceInfoAdapter.CompareResultHolder> {
    /**
     * The caller's list reference is kept, not copied, so edits to that list show up here once the
     * adapter is notified.
     */
    private List<CompareResult> compareResultList;
    private LayoutInflater inflater;
    private Context mContext;

    public ShowFaceInfoAdapter(List<CompareResult> compareResultList, Context context) {
        inflater = LayoutInflater.from(context);
        this.compareResultList = compareResultList;
        this.mContext = context;
    }


    @NonNull
    @Override
    public CompareResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_head, null, false);
        CompareResultHolder holder = new CompareResultHolder(view);
        // Views are looked up once per holder here, so binding does not need findViewById.
        holder.textView = view.findViewById(R.id.tv_item_name); //初始化人名
        holder.imageView = view.findViewById(R.id.iv_item_head_img);    //初始化圆形图片
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CompareResultHolder holder, int position) {
        if (compareResultList == null) {
            return;
        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the early return in onBindViewHolder.
        return compareResultList == null ? 0 : compareResultList.size();
    }

    class CompareResultHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        CompareResultHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
