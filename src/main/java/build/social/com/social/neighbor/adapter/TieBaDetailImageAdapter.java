/*
 * Fills the nested picture list inside a post row: each element is a
 * TieBaDetailTopBean.ImgListBean whose URL is loaded into one image view. Every position uses the
 * same layout, and a listener can be stored through SetOnTieBaDetailCommentOneListener.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/*************************************
 * <p>
 * 类  名： 帖子图片
 * 功  能:  帖子图片列表的适配器
 *************************************/
public class TieBaDetailImageAdapter extends BaseAdapter {

    private OnTieBaDetailCommentOneListener listener;

    public TieBaDetailImageAdapter(Context context, List datas, RequestManager requestManager) {
        super(context, datas, requestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object object, int position) {
        // The raw List accepts any element, but each must be an ImgListBean or this cast throws.
        TieBaDetailTopBean.ImgListBean item = (TieBaDetailTopBean.ImgListBean) object;
        // Loads through Glide with the middle-square placeholder kind and a circle transform.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager, item.getImg(), R.id.iv_iamge, new GlideCircleTransform(mContext));
    }


    /***********************接口回调*************************/
    public interface OnTieBaDetailCommentOneListener {
        void commentManagerClassOne(TieBaDetailTopBean item);

        void praiseManagerClassOne(TieBaDetailTopBean item);
    }

    /**
     * Replaces any previously stored listener.
     */
    public void SetOnTieBaDetailCommentOneListener(OnTieBaDetailCommentOneListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Single row type: the viewType argument is not used.
        return R.layout.item_tieba_detail_image;
    }

}
