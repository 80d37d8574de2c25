/*
 * Fills the nested image grid of a published-post row. Each item is cast to
 * MinePublishPostBean.ResultBean.ImgListBean, so every element of the list must be one. Its img
 * URL is then loaded into iv_iamge of item_tieba_list_image, using the middle-square placeholder
 * and a circular transform. Image taps are wired by MinePublishPostAdapter, not here.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.bean.MinePublishPostBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class MinePublishPostImageAdapter extends BaseAdapter {
	public MinePublishPostImageAdapter(Context mContext, List mData, RequestManager mRequestManager) {
		super(mContext, mData, mRequestManager);
	}

	@Override
	public void convert(BaseRecycleHolder holder, Object item, int position) {
		MinePublishPostBean.ResultBean.ImgListBean data = (MinePublishPostBean.ResultBean.ImgListBean) item;
		holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager, data.getImg(), R.id
				.iv_iamge, new GlideCircleTransform(mContext));
	}

	@Override
	protected int getLayoutId(int viewType) {
		return R.layout.item_tieba_list_image;
	}
}
