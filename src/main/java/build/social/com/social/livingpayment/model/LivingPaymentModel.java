/*
 * Sends GET requests through one xUtils HttpUtils client to the base URL from ConsBaseURL, parses
 * each JSON reply with one shared Gson instance and reports through the BaseListener given to the
 * constructor. Two calls read payment data from life.asmx/getUserJf and one removes a follow
 * through bbs.asmx/deleteBbsFollow. Results are handed over as mutable lists owned by this object:
 * data only grows, while dataAttention is shared by the record and delete calls. A null reply body
 * yields onRequestSuccess(null) and a transport failure yields onRequestError.
 */
package build.social.com.social.livingpayment.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.bean.BaseBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.livingpayment.bean.LivingPaymentBean;
import build.social.com.social.livingpayment.bean.LivingPaymentTypeTittleBean;
import build.social.com.social.neighbor.bean.TieBaListBean;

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
 * 功能：与生活缴费信息服务器交互的接口.<br>
 */
public class LivingPaymentModel {
    private final String TAG = LivingPaymentModel.class.getSimpleName();
    private HttpUtils httpUtils;
    private Context context;
    /**
     * Never cleared in this class, so each successful getTieBaListData appends to earlier entries
     * and the listener receives the same growing list every time.
     */
    private List<Object> data;
    /**
     * Shared by getLivingPaymentRecordData and deleteAttentionData; the listener gets this very
     * list, so a later successful call of either method changes contents a caller may still hold.
     */
    private List<Object> dataAttention;
    BaseListener listener;
    private Gson gson;

    /**
     * 构造函数
     */
    public LivingPaymentModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        this.context = context;
        // 5000 is the connection timeout in milliseconds given to the xUtils client.
        this.httpUtils = new HttpUtils(5000);
        // An expiry of 0 keeps xUtils from answering a repeated GET from its cache, so every call
        // reaches the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        this.gson = new Gson();
        data = new ArrayList<>();
        dataAttention = new ArrayList<>();
    }

    /**
     * 功能：获取生活缴费信息的数据
     *
     * @param rId  用户id
     * @param jfDw    缴费单位
     * @param khbh  客户编号
     * @param hm    户名
     * @param yhdz  用户地址
     * @param lx    缴费类型
     * @param provinceId  省id
     * @param cityId  城市id
     * @param price 缴费费用
     */
    public void getTieBaListData(String rId, String jfDw, String khbh, String hm,String yhdz,String lx,String provinceId,String cityId,String price) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("jfDw", jfDw);
        params.addQueryStringParameter("khbh", khbh);
        params.addQueryStringParameter("hm", hm);
        params.addQueryStringParameter("yhdz", yhdz);
        params.addQueryStringParameter("lx", lx);
        params.addQueryStringParameter("ProvinceID", provinceId);
        params.addQueryStringParameter("CityID", cityId);
        params.addQueryStringParameter("price", price);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "life.asmx/getUserJf", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "获取生活缴费信息的数据成功:" + responseInfo.result);
                if (responseInfo.result != null) {
                    // The reply is parsed as TieBaListBean and its Result entries added as they
                    // are; a state other than "1" still calls the listener, with the list
                    // unchanged.
                    TieBaListBean bean = gson.fromJson(responseInfo.result.toString(), TieBaListBean.class);
                    if (responseInfo != null && bean.getState().equals("1")) {
                        if (bean.getResult() != null) {
                            data.addAll(bean.getResult());
                        }
                    }
                    listener.onRequestSuccess(data);
                } else {
                    // Reached when the request succeeded but the body was null; listeners must
                    // handle a null list as well as an empty one.
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取生活缴费信息的数据失败");
                // Only the exception reaches the listener; the server message s is neither logged
                // nor passed on here.
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 功能：获取生活缴费信息记录的数据
     *
     * @param rId 用户id
     * @param type  缴费类型
     */
    public void getLivingPaymentRecordData(String rId, String type) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("lx", type);
        // Same endpoint as getTieBaListData but with only rId and lx on the query.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "life.asmx/getUserJf", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "获取生活缴费记录信息的数据成功:" + responseInfo.result);
                if (responseInfo.result != null) {
                    LivingPaymentBean bean = gson.fromJson(responseInfo.result.toString(), LivingPaymentBean.class);
                    if (responseInfo != null && bean.getState().equals("1")) {
                        dataAttention.clear();
                        // Builds a mixed list: the first Result entry's JfList records, then a
                        // title entry, then the whole parsed bean; with two records the listener
                        // gets four items, indexes 0 and 1 the records, 2 the title and 3 the
                        // bean.
                        dataAttention.addAll(bean.getResult().get(0).getJfList());
                        LivingPaymentTypeTittleBean title = new LivingPaymentTypeTittleBean();
                        title.setTittle("缴费类型");
                        dataAttention.add(title);
                        dataAttention.add(bean);
                    }
                    listener.onRequestSuccess(dataAttention);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取生活缴费记录信息的数据失败:" + e + "::" + s);
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 功能：删除关注信息的数据
     *
     * @param rId            用户id
     * @param bgzId          关注用户的id
     * @param checkAttention 类型
     */
    public void deleteAttentionData(String rId, String bgzId, String checkAttention) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("bgzId", bgzId);
        params.addQueryStringParameter("lx", checkAttention);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/deleteBbsFollow", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "获取取消关注信息的数据成功:" + responseInfo.result);
                if (responseInfo.result != null) {
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    if (responseInfo != null && bean.getState().equals("1")) {
                        // On success the shared list holds only the BaseBean, dropping any records
                        // a previous getLivingPaymentRecordData left there; on another state the
                        // old contents are passed on unchanged.
                        dataAttention.clear();
                        dataAttention.add(bean);
                    }
                    listener.onRequestSuccess(dataAttention);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取取消关注信息的数据失败:" + e + "::" + s);
                listener.onRequestError(e);
            }
        });
    }
}
