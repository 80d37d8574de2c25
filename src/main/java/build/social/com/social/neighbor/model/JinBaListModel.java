/*
 * Requests one page of forum boards from bbs.asmx/getAllThreeClass and passes the result to a
 * BaseListener. Each success appends to the same data list, which is never cleared here, so the
 * listener gets every board this instance has fetched so far.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴吧进入贴吧详情页的model层
 */

public class JinBaListModel {

    private final String TAG = JinBaListModel.class.getSimpleName();

    private HttpUtils httpUtils;
    private Gson gson;
    BaseListener listener;
    private List<Object> data;

    //进入贴吧详情的Model层
    public JinBaListModel(BaseListener<List<Object>> listener) {
        this.listener = listener;
        // HttpUtils is built with a 5000 ms timeout, and a cache expiry of 0 keeps repeated GETs
        // from being answered from its cache.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
    }

    //获取贴吧标签列表的数据
    public void getTieBaListData(Context context, String rId, final String pageIndex, final String pageSize) {
        RequestParams params = new RequestParams();
        // The rId argument is sent under the name userId.
        params.addQueryStringParameter("userId", rId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/getAllThreeClass", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.d(TAG, "获取贴吧进入贴吧标签信息的数据成功:"+responseInfo.result);
                if (responseInfo.result != null) {
                    TieBaJinBaBean jinBaBean = gson.fromJson(responseInfo.result.toString(), TieBaJinBaBean.class);
                    // A state other than "1" adds nothing, yet the listener below still gets the
                    // current list as a success.
                    if (responseInfo !=  null && jinBaBean.getState().equals("1")) {
                        if (jinBaBean.getResult() != null){
                            data.addAll(jinBaBean.getResult());
                        }
                    }
                    listener.onRequestSuccess(data);
                }else {
                    // An empty result is reported as a success with null, not through
                    // onRequestError.
                    listener.onRequestSuccess(null);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取贴吧进入贴吧标签信息的数据失败");
                // HTTP or network failures reported by HttpUtils arrive here and go to
                // onRequestError with the exception.
                listener.onRequestError(e);
            }
        });
    }

}
