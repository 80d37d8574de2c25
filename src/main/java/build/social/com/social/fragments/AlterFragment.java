/*
 * Shows the current room's repair orders in a pull-to-refresh list, ten per page. A spinner
 * filters them by type, a tap opens an order and a long press offers to cancel it. initAlterData
 * appends each fetched page to allDataList and mdataList, and filterData rebuilds mdataList, the
 * list the adapter shows, from allDataList. index names the next page to fetch, loading stops
 * load-more from starting a second request, and selIndex carries the long-pressed row to
 * cancelOrder. Every request goes through BaseAsyncTask, so every reply is handled on the main
 * thread.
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
import build.social.com.social.bean.ServerDetail;
import build.social.com.social.bean.ServiceType;
import build.social.com.social.cons.Cons;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.ServiceDetaiActivity;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room's repair orders page by page, with a type filter, tap for details and long press to cancel; the repair
 * sibling of ServiceFragment. mtypeList (first entry the 请选择 placeholder) also feeds ServiceEditActivity.
 */
public class AlterFragment extends Fragment {
    /**
     * The list is static, so it outlives the fragment and is shared. initTypes clears and refills
     * it, and its positions match the spinner's, which the selection listener relies on.
     */
    public static List<ServiceType> mtypeList = new ArrayList<>();
    private View view;
    private Spinner spinner;
    private AlterAdapter madapter;
    /**
     * allDataList keeps every loaded order and mdataList only those that pass the current filter.
     * mdataList must stay the same object handed to the adapter, so it is cleared and refilled,
     * never replaced.
     */
    private final List<ServerDetail> mdataList = new ArrayList<>(), allDataList = new ArrayList<>();
    /**
     * index starts at 1, the first page requested from the server; selIndex is a position in
     * mdataList.
     */
    private int index = 1, selIndex;
    /**
     * True from the moment a page request starts until its reply arrives.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_, container, false);
        CommHelper.inertLog(SocialApplication.instance(), "AlterList", "normal");
        final PtrClassicFrameLayout frame = (PtrClassicFrameLayout) view.findViewById(R.id.test_list_view_frame);
        frame.setLoadMoreEnable(true);
        frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Skipped while a page is in flight, so scrolling doesn't request the same page
                // twice.
                if (!loading) {
                    initAlterData();
                }
                // The footer is released at once; the rows come later, when the reply's handler
                // runs.
                frame.loadMoreComplete(true);
            }
        });
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                fresh();
                // Likewise, the refresh header closes before the new first page arrives.
                frame.refreshComplete();
            }
        });
        ListView lst_mlist = (ListView) view.findViewById(R.id.lst_mlist);
        madapter = new AlterAdapter(getActivity());
        // The adapter holds mdataList itself, so changing that list and calling
        // notifyDataSetChanged updates the screen.
        madapter.setOrders(mdataList);
        lst_mlist.setAdapter(madapter);
        lst_mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the filtered mdataList, which matches the rows on screen; the
                // order goes to the detail screen as the data extra.
                startActivity(new Intent(getActivity(), ServiceDetaiActivity.class).putExtra("data", mdataList.get(position)));
            }
        });
        lst_mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // Kept for cancelOrder, which runs only after the user confirms in the dialog.
                selIndex = position;
                dialog();
                return true;
            }
        });
        spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Spinner position p is mtypeList entry p, because initTypes fills both in the
                // same loop.
                filterData(mtypeList.get(position).getTypeName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        initTypes();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the list restarts at page 1 whenever it is shown
        // again.
        fresh();
    }

    void fresh() {
        // Both lists are emptied and the adapter is told at once, so stale rows vanish before page
        // 1 comes back.
        mdataList.clear();
        allDataList.clear();
        madapter.notifyDataSetChanged();
        index = 1;
        initAlterData();
    }

    void filterData(String name) {
        mdataList.clear();
        for (ServerDetail d : allDataList) {
            // A name containing 选择 is the placeholder entry and lets every order through; any
            // other name keeps only orders whose TypeName equals it exactly.
            if (name.contains("选择") || d.getTypeName().equals(name)) {
                mdataList.add(d);
            }
        }
        madapter.notifyDataSetChanged();
    }

    void initTypes() {
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity()) + Cons.GET_ALTER_TYPES, new HashMap<String, String>(), BaseAsyncTask.HttpType.Get, "", getActivity()) {
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only State 1 counts as success; any other reply leaves the old types and
                    // spinner in place.
                    if (!json.getString("State").equals("1")) {
                        return;
                    }
                    mtypeList.clear();
                    List<String> names = new ArrayList<>();
                    JSONArray arr = json.getJSONArray("Result");
                    for (int a = 0; a < arr.length(); a++) {
                        ServiceType type = new ServiceType();
                        type.setServiceTypeID(arr.getJSONObject(a).getString("MaintainTypeID"));
                        type.setTypeName(arr.getJSONObject(a).getString("TypeName"));
                        mtypeList.add(type);
                        names.add(type.getTypeName());
                    }
                    // The reply can arrive after the fragment is detached; mtypeList is then
                    // refilled, but the spinner is left alone.
                    if (getActivity() == null) {
                        return;
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute("");
    }

    void initAlterData() {
        Map<String, String> params = new HashMap<>();
        params.put("residentID", SPHelper.getBaseMsg(getActivity(), "RID", ""));
        params.put("pageSize", "10");
        params.put("pageIndex", index + "");
        params.put("roomID", SPHelper.getDetailMsg(getActivity(), "roomid", ""));
        loading = true;
        // page records which page this request asked for, for the check in handler.
        final int page = index;
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity()) + Cons.GET_ALTER_LISTS, params, BaseAsyncTask.HttpType.Get, "", getActivity()) {
            @Override
            public void handler(String result) throws RuntimeException {
                loading = false;
                // A reply for a page other than the one now awaited comes from before a refresh.
                if (page != index) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.getString("State").equals("1")) {
                        return;
                    }
                    // index moves on only after a successful reply, so a failed page is requested
                    // again on the next load.
                    index++;
                    JSONArray arr = json.getJSONArray("Result");
                    for (int a = 0; a < arr.length(); a++) {
                        // A missing or mistyped field throws JSONException and ends the loop.
                        // Orders already added from this page stay, index has already moved on,
                        // and notifyDataSetChanged is skipped.
                        JSONObject d = arr.getJSONObject(a);
                        ServerDetail order = new ServerDetail();
                        order.setServiceID(d.getInt("OrderID"));
                        order.setServiceType(d.getString("MaintainType"));
                        order.setServiceDesc(d.getString("MaintainDesc"));
                        order.setServiceTime(d.getString("MaintainTime"));
                        order.setResidentID(d.getString("ResidentID"));
                        order.setResidentName(d.getString("ResidentName"));
                        order.setCommunityName(d.getString("CommunityName"));
                        order.setBuildingName(d.getString("BuildingName"));
                        order.setUnitName(d.getString("UnitName"));
                        order.setHouseNumber(d.getString("HouseNumber"));
                        order.setOrderState(d.getString("OrderState"));
                        order.setOrderStateName(d.getString("OrderStateName"));
                        order.setCreateTime(d.getString("CreateTime"));
                        order.setTypeName(d.getString("TypeName"));
                        order.setTyp("1");
                        // Each order goes into both lists; at this point mdataList is unfiltered.
                        allDataList.add(order);
                        mdataList.add(order);
                    }
                    // Position 0 is the placeholder that shows all orders, so only a real type
                    // needs the list rebuilt.
                    if (spinner.getSelectedItemPosition() > 0) {
                        filterData(mtypeList.get(spinner.getSelectedItemPosition()).getTypeName());
                    }
                    madapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute("");
    }

    void dialog() {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确认取消吗?")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder();
                    }
                })
                .setNegativeButton("取消", null).create().show();
    }

    void cancelOrder() {
        // The order is taken before the request, so the reply updates that same object even if the
        // list changes in the meantime.
        final ServerDetail order = mdataList.get(selIndex);
        Map<String, String> params = new HashMap<>();
        params.put("maintainID", order.getServiceID() + "");
        params.put("roomID", SPHelper.getDetailMsg(getActivity(), "roomid", ""));
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(getActivity()) + Cons.DEL_MAINTAIN_ORDER, params, BaseAsyncTask.HttpType.Post, "", getActivity()) {
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject json = new JSONObject(result);
                    // On success the order is marked cancelled locally, as state 5 named 已取消, and
                    // is not reloaded.
                    if (json.getString("State").equals("1")) {
                        order.setOrderState("5");
                        order.setOrderStateName("已取消");
                        madapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), json.getString("Msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Parse failures, such as the empty reply of a failed request, are shown as a
                    // toast with the exception message.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }.execute("");
    }
}
