/*
 * Base activity that provides the BaseView loading, empty-state and toast helpers by looking views
 * up in the activity's own layout. Overriding setContentView(int) runs initSelfData right after
 * the layout is set, which creates the loading helper and wires the no-network and no-data click
 * hooks. Only this overload does so, so showLoading relies on the layout being set by resource id
 * first.
 */
package build.social.com.social.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import build.social.com.social.BaseView;
import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.LoadingUtil;
import build.social.com.social.customview.recvclerviewother.ToastUtil;

public class BaseRecyvlerViewActivity extends FragmentActivity implements BaseView {

	/**
	 * Null until setContentView(int) runs; showLoading and hideLoading dereference it.
	 */
	protected LoadingUtil loadingUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initSelfData(){
		loadingUtil = new LoadingUtil();
		
		// Runs after the layout exists, so findViewById can see these optional views; a layout
		// without them is skipped.
		View noNetworkView = findViewById(R.id.no_networkview_layout);
		if(noNetworkView != null)
			noNetworkView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNotWork(v);
				}
			});
		View noDataView = findViewById(R.id.no_data_layout);
		if(noDataView != null)
			noDataView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNotData(v);
				}
			});
	}

	public boolean isConnect() {
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();

		// Only an active network that is actually connected counts.
		return info != null && info.isConnected();
	}
	
	@Override
	public void showLoading() {
		loadingUtil.showLoadingDialog(this);
	}

	@Override
	public void hideLoading() {
		loadingUtil.dismissLoadDialog();
	}
	
	@Override
	public void setNoNetworkUIVisiable(int visibility) {
		View noNetworkView = findViewById(R.id.no_networkview_layout);
		if(noNetworkView != null)
			noNetworkView.setVisibility(visibility);
	}
	
	@Override
	public void setNoDataUIVisiable(int visibility) {
		View noDataView = findViewById(R.id.no_data_layout);
		if(noDataView != null)
			noDataView.setVisibility(visibility);
	}
	
	@Override
	public void setNoDataUITxt(String txt) {
		// Empty or null text leaves the current message as is.
		if(!TextUtils.isEmpty(txt)){
			TextView noDataTxt = (TextView) findViewById(R.id.no_data_text);
			if(noDataTxt != null)
				noDataTxt.setText(txt);
		}
	}

	@Override
	public void setNoDataUITxt(int strId) {
		setNoDataUITxt(getString(strId));
	}

	@Override
	public void showShortToast(String str) {
		ToastUtil.shortToast(this, str);
	}

	@Override
	public void showShortToast(int strId) {
		// The activity itself is the context and resource source, so there is no isAdded-style
		// check here as in the fragment base.
		ToastUtil.shortToast(this, getResources().getString(strId));
	}

	@Override
	public void showLongToast(String str) {
		ToastUtil.longToast(this, str);
	}

	@Override
	public void showLongToast(int strId) {
		ToastUtil.longToast(this, getResources().getString(strId));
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

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// The layout is set first so that the findViewById calls in initSelfData find the
		// empty-state views.
		super.setContentView(layoutResID);
		initSelfData();
	}

}
