/*
 * Base fragment that inflates the subclass layout, sets up a loading dialog helper and click
 * handling on optional no-network and no-data views, then lets the subclass fill the page. Its
 * BaseView methods act on mContentView and loadingUtil, both set in onCreateView, so they must be
 * called only after the view is created. Toast helpers skip work when the fragment is detached,
 * except showShortToast(String).
 */
package build.social.com.social.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import build.social.com.social.BaseView;
import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.LoadingUtil;
import build.social.com.social.customview.recvclerviewother.ToastUtil;

/**
 * Fragment的基类，提供初始化布局、通用的加载框以及无网络、无数据界面的处理。
 */
public abstract class BaseFragment extends Fragment implements BaseView {

	/**
	 * Root view from onCreateView; every view lookup below searches inside it.
	 */
	protected View mContentView;

	/**
	 * Created in initSelfData; showLoading and hideLoading throw a NullPointerException if called
	 * before onCreateView.
	 */
	protected LoadingUtil loadingUtil;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void showLoading() {
		loadingUtil.showLoadingDialog(getContext());
	}
	
	@Override
	public void hideLoading() {
		loadingUtil.dismissLoadDialog();
	}
	
	@Override
	public void setNoNetworkUIVisiable(int visibility) {
		// The no-network layout is optional in a subclass layout, so a missing view is ignored.
		View noNetworkView = mContentView.findViewById(R.id.no_networkview_layout);
		if(noNetworkView != null)
			noNetworkView.setVisibility(visibility);
	}
	
	@Override
	public void setNoDataUIVisiable(int visibility) {
		View noDataView = mContentView.findViewById(R.id.no_data_layout);
		if(noDataView != null)
			noDataView.setVisibility(visibility);
	}
	
	@Override
	public void setNoDataUITxt(String txt) {
		// Empty or null text leaves the current message unchanged.
		if(!TextUtils.isEmpty(txt)){
			TextView noDataTxt = (TextView) mContentView.findViewById(R.id.no_data_text);
			if(noDataTxt != null)
				noDataTxt.setText(txt);
		}
	}

	@Override
	public void setNoDataUITxt(int strId) {
		setNoDataUITxt(getString(strId));
	}

	@Override
	public void showShortToast(String content) {
		ToastUtil.shortToast(getContext(), content);
	}
	
	@Override
	public void showShortToast(int strId) {
		// getResources needs an attached fragment, so the call is skipped when not added.
		if(isAdded()){
			ToastUtil.shortToast(getContext(), getResources().getString(strId));
		}
	}
	
	@Override
	public void showLongToast(String content) {
		if(isAdded()){
			ToastUtil.longToast(getContext(), content);
		}
	}
	
	@Override
	public void showLongToast(int strId) {
		if(isAdded()){
			ToastUtil.longToast(getContext(), getResources().getString(strId));
		}
	}
	
	public boolean isConnect() {
		// getContext is null when detached, so this must run while the fragment is attached.
		ConnectivityManager cManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();

		// Only an active network that is actually connected counts.
		return info != null && info.isConnected();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Order matters: initSelfData and initPage both look up views in mContentView, so it must
		// be inflated first; passing false leaves attaching to the fragment framework.
		mContentView = inflater.inflate(getLayoutId(), container, false);
		initSelfData();
		initPage();
		return  mContentView;
	}

	protected void initSelfData(){
		loadingUtil = new LoadingUtil();
		View noNetworkView = mContentView.findViewById(R.id.no_networkview_layout);
		if(noNetworkView != null)
			noNetworkView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNotWork(v);
				}
			});
		View noDataView = mContentView.findViewById(R.id.no_data_layout);
		if(noDataView != null)
			noDataView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNotData(v);
				}
			});
	}

	/**
	 * 点击无网络界面
	 */
	public void clickNotWork(View v){

	}

	/**
	 * 点击无数据界面
	 */
	public void clickNotData(View v){

	}

	/**
	 * 初始化页面
	 */
	protected abstract void initPage();

	/**
	 * 初始化布局
	 * @return 布局资源id
	 */
	protected abstract int getLayoutId();
}
