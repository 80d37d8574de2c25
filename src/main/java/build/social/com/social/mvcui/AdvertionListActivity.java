/*
 * Shows a paged list of notices for one notice type, with pull-to-refresh and load-more, and opens
 * a tapped notice in ReportActivity. onCreate calls initView, which creates the list and adapter,
 * then initViewData, which reads the type extras and attaches the refresh handlers, then initData
 * for the first page. This order matters: initViewData writes to txt_title found in initView, and
 * initData sends the typid set in initViewData. mposition is the next page to request. Load-more
 * asks for that page, and refresh resets it to 1 through firstLoad.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.adapter.AdvertDescAdapter;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.AdvertDesc;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertionListActivity extends Activity {

    private TextView txt_title;

    /**
     * Next page index to request, starting at 1. It rises by one only after a reply with State
     * "1".
     */
    private int mposition = 1;

    /**
     * Rows per page, sent as the pageSize parameter.
     */
    private int pageSize = 10;

    private LinearLayout covert_left_dao;//返回按钮

    private List<AdvertDesc> mlist;//消息列表

    private AdvertDescAdapter advertDescAdapter;

    private ListView lst_linkman;//消息列表

    private PtrClassicFrameLayout test_list_view_frame;//下拉刷新列表控件

    /**
     * Set from the intent in initViewData. typid is sent as typeId and typnm becomes the title.
     */
    private String typid = "";
    private String typnm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertion_list);
        initView();
        initViewData();
        initData();
        Door.add1(this);
    }

    /**
     * 初始化数据
     */
    void initViewData() {

        typid = getIntent().getStringExtra("typid");
        typnm = getIntent().getStringExtra("typnm");

        // txt_title must already be bound, which initView does before this method runs.
        txt_title.setText(typnm);

        test_list_view_frame = (PtrClassicFrameLayout) findViewById(R.id.test_list_view_frame);

        test_list_view_frame.setLoadMoreEnable(true);

        // Reaching the bottom requests page mposition. loadMoreComplete is called as soon as the
        // request is started, not when it returns.
        test_list_view_frame.setOnLoadMoreListener( new OnLoadMoreListener() {   //列表滑动到底
            @Override
            public void loadMore() {
                initData();
                test_list_view_frame.loadMoreComplete(true);
            }
        });
        // Pull-to-refresh restarts from page 1 through firstLoad. refreshComplete likewise runs
        // right after the request is sent.
        test_list_view_frame.setPtrHandler(new PtrDefaultHandler() {    //下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                firstLoad();
                test_list_view_frame.refreshComplete();
            }
        });

    }

    /**
     * 初始化组件
     */
    void initView() {

        CommHelper.inertLog(SocialApplication.instance(),"NotifyList","normal");

        txt_title = (TextView) findViewById(R.id.txt_title);

        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);

        lst_linkman = (ListView) findViewById(R.id.lst_linkman);

        mlist = new ArrayList<>();

        lst_linkman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AdvertionListActivity.this, ReportActivity.class);
                intent.putExtra("pagenm", mlist.get(position).getNoticeTitle());
                // The detail link carries the stored RID and the tapped notice's id. Position
                // indexes mlist directly, so mlist must hold the same rows in the same order as
                // the adapter.
                intent.putExtra("url", "http://203.0.113.10:9500/TextEdit/Show.aspx?rid=" + SPHelper.getBaseMsg(AdvertionListActivity.this, "RID", "") + "&noticeID=" + mlist.get(position).getNoticedID());
                startActivity(intent);
            }
        });

        covert_left_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertionListActivity.this.finish();
            }
        });

        advertDescAdapter = new AdvertDescAdapter(AdvertionListActivity.this);

        advertDescAdapter.setOrders(mlist);

        lst_linkman.setAdapter(advertDescAdapter);

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Resets paging to page 1 and empties the list before requesting, so the first page replaces
     * old rows instead of following them.
     */
    void firstLoad(){
        mposition=1;

        // The adapter is notified at once so the list view never lays out a stale item count.
        mlist.clear();
        advertDescAdapter.notifyDataSetChanged();

        initData();

    }

    /**
     * 初始化列表
     */
    void initData() {

        // Records the page this request is for, so the handler can tell whether mposition moved
        // while the request was in flight.
        final int page = mposition;
        HashMap<String, Object> params = new HashMap<>();
        params.put("rid", SPHelper.getBaseMsg(this, "RID", ""));
        params.put("typeId", typid);
        params.put("pageIndex", mposition + "");
        params.put("pageSize", pageSize + "");

        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)
                + "PushAPI.asmx/GetPushNoticeList", params, BaseAsyncTask.HttpType.Get, "", this) {
            @Override
            public void handler(String output) throws RuntimeException {
                // A reply whose page no longer equals mposition is dropped. For example, two
                // load-more calls both send page 2. The first reply raises mposition to 3, so the
                // second, still tagged 2, is ignored and page 2 is not appended twice.
                if (page != mposition) {
                    return;
                }
                try {

                    JSONObject json = new JSONObject(output);
                    if (json.getString("State").equals("1")) { //1为成功

                        // Advancing only on success means a rejected page is asked for again on
                        // the next load-more.
                        mposition += 1;//每次请求完毕后，请求的页数等于跟着变化
                        JSONArray orders = json.getJSONArray("Result");

                        // Rows are appended after the existing ones in reply order. A page with
                        // zero rows still raises mposition.
                        for (int i = 0; i < orders.length(); i++) {
                            JSONObject order = orders.getJSONObject(i);
                            AdvertDesc item = new AdvertDesc();
                            item.setIsRead(order.getString("IsRead"));
                            item.setNoticedID(order.getString("NoticedID"));
                            item.setNoticeTitle(order.getString("NoticeTitle"));
                            item.setPos(order.getString("Pos"));
                            item.setPushTime(order.getString("PushTime"));
                            mlist.add(item);
                        }

                        advertDescAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(AdvertionListActivity.this, json.getString("Msg"), Toast.LENGTH_SHORT).show();

                        // The server message is also passed to CommHelper.inertLog at error level.
                        CommHelper.inertLog(SocialApplication.instance(),json.getString("Msg"),"error");

                    }

                } catch (JSONException e) {

                    // Parse failures show the exception message and pass it to CommHelper.inertLog
                    // at error level.
                    Toast.makeText(AdvertionListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    CommHelper.inertLog(SocialApplication.instance(),e.getMessage(),"error");

                }
            }
        }.execute("");
    }
}
