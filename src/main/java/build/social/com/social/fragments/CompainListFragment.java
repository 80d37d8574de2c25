/*
 * Shows the resident's complaints from the HouseServiceAPI service one page at a time, with
 * pull-to-refresh, load-more, tap to open details and long-press to delete. Each reload is
 * initPage, which resets the page counter to 1 and empties mlist, followed by initData, which
 * posts the request for the current page and appends the parsed rows. onResume, refresh and a
 * successful delete all use this pair. Every change to mlist is followed by notifyDataSetChanged.
 * The resident ID, room ID and service address come from SPHelper and ConsBaseURL.
 */
package build.social.com.social.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.adapter.CompainAdapter;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.Compain;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.CompainDetailActivity;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompainListFragment extends Fragment {
    private View view;
    private ListView lst_mlist;
    private CompainAdapter adapter;
    private List<Compain> mlist;
    private PtrClassicFrameLayout test_list_view_frame;
    /**
     * Next page to request, starting at 1. initData sends it, and only a successful reply advances
     * it.
     */
    private int index = 1;
    /**
     * Number of rows asked for in each request.
     */
    private int pageSize = 10;
    /**
     * ID that delData sends. The confirm button sets it just before the request goes out.
     */
    private String complainID = "";
    /**
     * Row position saved on long-press. The delete dialog reads the row's ID at this index when it
     * is shown.
     */
    private int mindex = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_compain_list, container, false);
        // initView must come first, because initPage uses mlist and adapter, which stay null until
        // initView creates them.
        initView();
        initPage();
        return view;
    }
    void initPage() {
        // Both steps are needed together. Without index = 1 the next request would continue from a
        // later page, and without clearing, new rows would be appended after the old ones.
        index = 1;mlist.clear();
        adapter.notifyDataSetChanged();
    }
    void initView(){
        CommHelper.inertLog(SocialApplication.instance(),"CompainList", "normal");
        test_list_view_frame = (PtrClassicFrameLayout) view.findViewById(R.id.test_list_view_frame);
        lst_mlist = (ListView) view.findViewById(R.id.lst_mlist);
        adapter=new CompainAdapter(getActivity());
        // mlist starts empty here. Rows are added only by the reply handler in initData.
        mlist = new ArrayList<>();
        adapter.setOrders(mlist);
        lst_mlist.setAdapter(adapter);
        test_list_view_frame.setLoadMoreEnable(true);
        test_list_view_frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the page held in index; the reply appends its rows to those already
                // shown.
                initData();
                test_list_view_frame.loadMoreComplete(true);
            }
        });
        test_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts again from page 1 with an empty list before fetching.
                initPage();
                initData();
                test_list_view_frame.refreshComplete();
            }
        });
        lst_mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                mindex=i;
                dialog();
                // Returning true consumes the long-press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        lst_mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), CompainDetailActivity.class);
                // The cast needs Compain to be Serializable at runtime. CompainDetailActivity
                // receives the row under the key data.
                intent.putExtra("data",(Serializable) mlist.get(i));
                startActivity(intent);
            }
        });
    }
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String pressedID = mlist.get(mindex).getComplainID();
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                // The ID was read from mindex when the dialog was shown, at long-press time.
                complainID=pressedID;
                delData(dialog);
            }
        });
        builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Posts the stored complainID with the saved room ID to CancelHouseComplainOrder. Only on
     * State 1 is the dialog dismissed and the list reloaded from page 1. Any other State shows the
     * server's Msg, and a reply that can't be parsed shows the exception message.
     */
    void delData(final DialogInterface dialog){
        Map<String,String> map=new HashMap<String,String>();
        map.put("complainID",complainID);
        map.put("roomID", SPHelper.getDetailMsg(getActivity(),"roomid",""));
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity())+"HouseServiceAPI.asmx/CancelHouseComplainOrder", map, BaseAsyncTask.HttpType.Post,"",getActivity()) {
            @Override
            public void handler(String data) throws RuntimeException {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getString("State").equals("1")) {
                        dialog.dismiss();
                        initPage();
                        initData();
                    } else {
                        Toast.makeText(getActivity(), json.getString("Msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }.execute("");
    }
    void initData(){
        // Records which page this request is for, so the reply can tell whether index moved while
        // the request was in flight.
        final int requestIndex = index;
        Map<String,String> map=new HashMap<String,String>();
        map.put("residentID", SPHelper.getBaseMsg(getActivity(),"RID",""));
        map.put("pageIndex",index+"");
        map.put("pageSize",pageSize+"");
        map.put("roomID", SPHelper.getDetailMsg(getActivity(),"roomid",""));
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity())+"HouseServiceAPI.asmx/GetHouseComplainList", map, BaseAsyncTask.HttpType.Post,"",getActivity()) {
            @Override
            public void handler(String data) throws RuntimeException {
                // Drops a stale reply whose rows would land on the wrong page. For example, page 2
                // is requested (requestIndex 2) and then a refresh sets index to 1; the page-2
                // reply sees 2 != 1 and is ignored.
                if (requestIndex != index) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getString("State").equals("1")) {
                        // Advancing here makes the next request ask for the following page. After
                        // page 1 succeeds, index is 2 and load-more sends pageIndex 2.
                        index++;
                        JSONArray array=json.getJSONArray("Result");
                        // An empty Result adds no rows, but index has already advanced.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object=array.getJSONObject(i);
                            Compain compain=new Compain();
                            compain.setComplainID(object.getString("ComplainID"));
                            compain.setCContent(object.getString("CContent"));
                            compain.setTitle(object.getString("Title"));
                            compain.setCreateTime(object.getString("CreateTime"));
                            mlist.add(compain);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(),json.getString("Msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }.execute("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment, including its first display, reloads the list from page 1.
        initPage();
        initData();
    }
}
