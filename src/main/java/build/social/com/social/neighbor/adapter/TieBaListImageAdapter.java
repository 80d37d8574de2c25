/*
 * Fills the small image grid nested inside a post row: each element is one image entry from a
 * post's image list, loaded from its URL into a single square layout.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.bean.TieBaListBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class TieBaListImageAdapter extends BaseAdapter {
    public TieBaListImageAdapter(Context mContext, List mDatas, RequestManager mRequestManager) {
        super(mContext, mDatas, mRequestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object object, int position) {
        // Every element must be an image entry from a post's image list; the picture loads with
        // the middle-square placeholder and the circle crop.
        TieBaListBean.ResultBean.ImgListBean bean = (TieBaListBean.ResultBean.ImgListBean) object;
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE,mRequestManager,bean.getImg(),R.id.iv_iamge,
                new GlideCircleTransform(mContext));
    }

    /**
     * A single layout serves every view type.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_tieba_list_image;
    }
}
