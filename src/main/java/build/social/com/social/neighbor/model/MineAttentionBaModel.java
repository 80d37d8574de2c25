/*
 * Requests one page of the boards a user follows from Bbs.asmx/getGuanzhu_Three and reports them
 * to a BaseListener. The stored context is used only to build the request URL. Successful pages
 * append to data, which is never cleared here, so each callback carries everything this instance
 * has loaded so far.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.MIneAttentionBaBean;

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
 * 贴吧点击我关注的贴吧的Model层
 */

public class MineAttentionBaModel {

    private final String TAG = MineAttentionBaModel.class.getSimpleName();

    private HttpUtils httpUtils;
    private Gson gson;
    BaseListener listener;
    private List<Object> data;
    private List<Object> dataAttention;
    private Context context;

    public MineAttentionBaModel(Context context, BaseListener<List<Object>> listener) {
        this.context = context;
        this.listener = listener;
        // 5000 ms timeout, and a cache expiry of 0 stops repeated GETs from being served from
        // HttpUtils's cache.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataAttention = new ArrayList<>();
    }

    //获取我关注的贴吧的数据
    public void getTieBaListData(String rId, final String pageIndex, final String pageSize) {
        RequestParams params = new RequestParams();
        // Unlike JinBaListModel, the id goes out under the name rId.
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "Bbs.asmx/getGuanzhu_Three", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.d(TAG, "获取我关注的吧的数据成功:"+responseInfo.result);
                if (responseInfo.result != null) {
                    MIneAttentionBaBean jinBaBean = gson.fromJson(responseInfo.result.toString(), MIneAttentionBaBean.class);
                    // When the state is not "1", nothing is appended, but the current list is
                    // still reported as a success.
                    if (responseInfo !=  null && jinBaBean.getState().equals("1")) {
                        if (jinBaBean.getResult() != null){
                            data.addAll(jinBaBean.getResult());
                        }
                    }
                    listener.onRequestSuccess(data);
                }else {
                    // A null body gives a null success, not an error.
                    listener.onRequestSuccess(null);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取我关注的吧的数据失败");
                // Network or HTTP failures reach the listener only through onRequestError.
                listener.onRequestError(e);
            }
        });
    }

}
