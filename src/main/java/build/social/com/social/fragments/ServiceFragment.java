/*
 * Lists the resident's house service orders page by page from the HouseServiceAPI service, lets
 * the user filter them by service type with a spinner, and lets them cancel one with a long press.
 * onCreateView runs initView to wire the list, pull-to-refresh and load-more, then initData to set
 * up the adapter and request the type list. onResume then calls fresh, which clears both order
 * lists and loads page 1. Each page reply appends to allDataList (every loaded order) and to
 * mdataList (the rows shown), and filterData rebuilds mdataList from allDataList. index,
 * loadingIndex and requestGen together keep one page request in flight and drop replies sent
 * before a refresh.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.adapter.AlterAdapter;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.AlterBean;
import build.social.com.social.bean.ServerDetail;
import build.social.com.social.bean.ServiceType;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.ServiceDetaiActivity;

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

public class ServiceFragment extends Fragment {
    private View view;
    private ListView lst_mlist;
    private PtrClassicFrameLayout test_list_view_frame;

    private List<AlterBean> mlist;
    private AlterAdapter madapter;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private List<String> data_list;
    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them;
     * spinner positions index it one for one because initSpringData builds the spinner labels from
     * it in the same order.
     */
    public static List<ServiceType> mtypeList = new ArrayList<>();
    /**
     * Rows passed to the adapter; click, long-press and cancel all look orders up in it by
     * position, and filterData refills it in place from allDataList.
     */
    private List<ServerDetail> mdataList;
    /**
     * Every order loaded since the last fresh(), unfiltered; filterData uses it as its source.
     */
    private List<ServerDetail> allDataList;

    /**
     * Next page number to request. It starts at 1, is reset by fresh() and is advanced by each
     * successful list response.
     */
    private int index=1;
    /**
     * Page number of the list request in flight, or 0 when none is pending.
     */
    private int loadingIndex=0;
    /**
     * Bumped by fresh() so replies to requests sent before the reset are ignored.
     */
    private int requestGen=0;
    /**
     * Position in mdataList of the long-pressed row, read later by delData and again by its reply
     * handler.
     */
    private int selIndex=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_, container, false);
        // initView must run before initData, because initData sets the adapter on the list found
        // in initView.
        initView();
        initData();
        return view;
    }

    void initView(){
        CommHelper.inertLog(SocialApplication.instance(), "ServerList", "normal");
        lst_mlist= (ListView) view.findViewById(R.id.lst_mlist);
        // 开始查找view
        test_list_view_frame = (PtrClassicFrameLayout) view.findViewById(R.id.test_list_view_frame);
        // 设置加载更多支持
        test_list_view_frame.setLoadMoreEnable(true);
        // Load more asks for the next page through hasmore; loadMoreComplete(true) runs at once,
        // so the widget is told loading finished before the asynchronous page arrives.
        test_list_view_frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                hasmore();
                test_list_view_frame.loadMoreComplete(true);
            }
        });
        // Pull-to-refresh reloads from page 1 through fresh(); refreshComplete likewise runs
        // before the reply arrives.
        test_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fresh();
                test_list_view_frame.refreshComplete();
            }
        });

        lst_mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ServiceDetaiActivity.class);
                // position indexes mdataList, the filtered rows, so the detail screen gets the
                // order that is shown; the cast requires ServerDetail to implement Serializable.
                intent.putExtra("data",(Serializable)mdataList.get(position));
                startActivity(intent);
            }
        });

        lst_mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the row for delData; returning true consumes the long press so the
                // normal click does not also open the detail screen.
                selIndex=position;
                dialog();
                return true;
            }
        });

        // These lists exist before initData runs; initData then swaps mdataList for the list it
        // passes to the adapter.
        mdataList=new ArrayList<>();
        allDataList=new ArrayList<>();
    }

    void hasmore(){
        // Skips the request when the next page is already in flight. Example: once page 2 is sent,
        // index and loadingIndex are both 2, so a second load-more returns here; the reply sets
        // loadingIndex to 0 and index to 3, and the next call asks for page 3. A reply without
        // State 1 leaves index at 2, so that page is asked for again.
        if(loadingIndex==index){
            return;
        }
        initServiceData();
    }

    void fresh(){
        // Clears both lists and redraws before the request, so the old rows disappear at once;
        // madapter must already exist, which initData ensures before onResume calls this.
        mdataList.clear();
        allDataList.clear();
        madapter.notifyDataSetChanged();
        index=1;
        // Any reply still pending carries the old generation and is discarded by its handler, so
        // its rows are not appended after the reset.
        requestGen++;
        initServiceData();
    }


    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认取消吗?");
        builder.setTitle("提示");
        // Only the positive button calls delData, which receives the dialog so it can dismiss it
        // once the server accepts.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delData(dialog);
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 取消选中的服务订单
     */
    void delData(final DialogInterface dialog) {
        Map<String,Object> params=new HashMap<>();
        // serviceID comes from the row at selIndex in mdataList, the filtered list, so it matches
        // the row the user long-pressed.
        params.put("serviceID",mdataList.get(selIndex).getServiceID());
        params.put("roomID", SPHelper.getDetailMsg(getActivity(),"roomid",""));

        // The reply is read as JSON with a State field and, when State is not 1, a Msg field that
        // is shown to the user.
        BaseAsyncTask baseAsyncTask=new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity()) +"HouseServiceAPI.asmx/CancelHouseServiceOrder",params, BaseAsyncTask.HttpType.Post,"",getActivity()){
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject object=new JSONObject(result);
                    // On State "1" only the local row changes: its state becomes "5" with the
                    // matching name and the list redraws, with no page reload. allDataList holds
                    // the same object, so the change survives later filtering.
                    if(object.getString("State").equals("1")) {
                        mdataList.get(selIndex).setOrderState("5");
                        mdataList.get(selIndex).setOrderStateName("已取消");
                        madapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }else{
                        Toast.makeText(getActivity(),object.getString("Msg"),Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e){
                    // A reply that is not valid JSON, or that lacks State or Msg, shows the
                    // parser's message instead.
                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();

                }
            }
        };
        baseAsyncTask.execute("");
    }

    void filterData(ServiceType type){
        // Rebuilds from allDataList rather than from the current rows, so switching types never
        // loses orders hidden by an earlier filter.
        mdataList.clear();
        String str=type.getTypeName();
        // Any type whose name contains 选择 shows every loaded order; any other type keeps only the
        // orders whose TypeName equals it exactly.
        if(str.contains("选择")){
            mdataList.addAll(allDataList);
        }else{
            for(ServerDetail data : allDataList){
                if(data.getTypeName().equals(str)){
                    mdataList.add(data);
                }
            }
        }
        madapter.notifyDataSetChanged();
    }


    void initData(){
        index=1;
        madapter=new AlterAdapter(getActivity());
        // This new list replaces the one from initView and is passed to setOrders; later code only
        // clears and refills it and never reassigns it.
        mdataList=new ArrayList<>();
        madapter.setOrders(mdataList);
        lst_mlist.setAdapter(madapter);
        spinner= (Spinner) view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before the type list arrives are ignored; after that, position
                // maps straight into mtypeList.
                if(mtypeList.size()>0){
                    filterData(mtypeList.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        data_list = new ArrayList<String>();

        Map<String,Object> params=new HashMap<>();
        // The type list is fetched once per view; on success mtypeList is replaced wholesale and
        // the spinner is built from it.
        BaseAsyncTask baseAsyncTask=new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity()) +"HouseServiceAPI.asmx/GetHouseServiceTypeList",params, BaseAsyncTask.HttpType.Get,"",getActivity()){
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject json=new JSONObject(result);
                    // The contains check skips replies whose text has no State at all; a
                    // JSONException is only logged, which leaves the spinner empty.
                    if(result.contains("State")&&json.getString("State").equals("1")){
                        mtypeList.clear();
                        JSONArray arr = json.getJSONArray("Result");
                        for(int a=0;a<arr.length();a++){
                            ServiceType data=new ServiceType();
                            data.setServiceTypeID(arr.getJSONObject(a).getString("ServiceTypeID"));
                            data.setTypeName(arr.getJSONObject(a).getString("TypeName"));
                            mtypeList.add(data);
                        }
                        initSpringData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        baseAsyncTask.execute("");
    }

    void initServiceData(){
        // Marks this page as in flight and captures the current generation, which the handler
        // compares when the reply arrives.
        loadingIndex=index;
        final int gen=requestGen;
        Map<String,Object> params=new HashMap<>();
        params.put("residentID",SPHelper.getBaseMsg(getActivity(),"RID",""));
        // pageSize is fixed at 10, and pageIndex is sent as text.
        params.put("pageSize",10);
        params.put("pageIndex",index+"");
        params.put("roomID",SPHelper.getDetailMsg(getActivity(),"roomid",""));

        BaseAsyncTask baseAsyncTask=new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity()) +"HouseServiceAPI.asmx/GetHouseServiceList",params, BaseAsyncTask.HttpType.Get,"",getActivity()){
            @Override
            public void handler(String result) throws RuntimeException {
                // If a refresh happened after this request was sent, gen is stale; the reply is
                // dropped and loadingIndex is left to the newer request.
                if(gen!=requestGen){
                    return;
                }
                // Cleared before parsing, so even a failed or unparsable reply lets hasmore ask
                // again.
                loadingIndex=0;
                try {
                    JSONObject json=new JSONObject(result);
                    if(result.contains("State")&&json.getString("State").equals("1")){
                        // The page number advances only when the State check passes.
                        index++;
                        try {
                            // Result is read as a string and parsed again, which accepts it
                            // whether the server sends an array or a string holding one.
                            JSONArray arr = new JSONArray(json.getString("Result"));
                            for(int a=0;a<arr.length();a++){
                                JSONObject data = arr.getJSONObject(a);
                                ServerDetail order=new ServerDetail();
                                order.setTypeName(data.getString("TypeName"));
                                order.setBuildingID(data.getString("BuildingID"));
                                order.setBuildingName(data.getString("BuildingName"));
                                order.setCommunityID(data.getString("CommunityID"));
                                order.setCommunityName(data.getString("CommunityName"));
                                order.setCreateTime(data.getString("CreateTime"));
                                order.setHouseNumber(data.getString("HouseNumber"));
                                order.setOrderState(data.getString("OrderState"));
                                order.setOrderStateName(data.getString("OrderStateName"));
                                order.setPos("pos");
                                order.setResidentID(data.getString("ResidentID"));
                                order.setResidentName(data.getString("ResidentName"));
                                order.setServiceDesc(data.getString("ServiceDesc"));
                                // ServiceID arrives as text and is parsed to an int; the other
                                // fields are copied as strings, and pos and typ get fixed values.
                                order.setServiceID(Integer.parseInt(data.getString("ServiceID")));
                                order.setServiceType(data.getString("ServiceType"));
                                order.setUnitID(data.getString("UnitID"));
                                order.setUnitName(data.getString("UnitName"));
                                order.setTyp("2");
                                // The same object goes into both lists, so a change made through
                                // one of them, such as a cancel, shows in the other.
                                allDataList.add(order);
                                mdataList.add(order);
                            }
                            // A type chosen in the spinner filters the reloaded list as well.
                            if(spinner.getSelectedItemPosition()>0){
                                // Position 0 is excluded, so with the first type selected the rows
                                // stay as loaded, unfiltered.
                                filterData(mtypeList.get(spinner.getSelectedItemPosition()));
                            }
                            madapter.notifyDataSetChanged();
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        baseAsyncTask.execute("");
    }

    void initSpringData(){
        // Labels follow mtypeList's order, which the spinner listener relies on; data_list is only
        // appended to and starts empty from initData.
        for(ServiceType tp:mtypeList){
            data_list.add(tp.getTypeName());
        }
        // Returns without touching the spinner when the reply lands after the fragment has left
        // its activity, since ArrayAdapter needs a context.
        if (getActivity() == null) {
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so the initial page load happens here.
        // Returning from the detail screen reloads from page 1 and discards the loaded pages and
        // any pending reply.
        fresh();
    }
}
