/*
 * Fills the nested image grid of a profile post row. Each item is cast to
 * TaDetailBean.ResultBean.BbsConListBean.ImgListBean, so the list handed in by TaDetailAdapter
 * must hold only those. Its img URL is loaded into iv_iamge of item_tieba_list_image with the
 * middle-square placeholder and a circular transform. Tap handling is attached by TaDetailAdapter.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.bean.TaDetailBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class TaDetailListImageAdapter extends BaseAdapter {

	public TaDetailListImageAdapter(Context mContext, List mData, RequestManager mRequestManager) {
		super(mContext, mData, mRequestManager);
	}

	@Override
	public void convert(BaseRecycleHolder holder, Object item, int position) {
		TaDetailBean.ResultBean.BbsConListBean.ImgListBean data = (TaDetailBean.ResultBean.BbsConListBean.ImgListBean) item;
		holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager, data.getImg(), R.id
				.iv_iamge, new GlideCircleTransform(mContext));
	}

	@Override
	protected int getLayoutId(int viewType) {
		return R.layout.item_tieba_list_image;
	}
}
