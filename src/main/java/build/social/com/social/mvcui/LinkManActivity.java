/*
 * Shows the residents of the current room in a list fetched from the server, and lets the user
 * add, edit, reorder and delete them. onCreate runs initView, which builds the adapter, before
 * initViewData, which attaches it. The list is loaded in onResume and on pull-to-refresh through
 * initData, which clears and refills the shared mlist in place and then sorts it. Reordering asks
 * the server to swap two residents, and only on success swaps their SequenceNumber in the local
 * database and in memory. Deletion goes through a confirmation dialog that reads the row index
 * saved in mposition.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.adapter.LinkManAdapter;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.LinkMan;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.DBhelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkManActivity extends Activity{

    private final String TAG = LinkManActivity.class.getSimpleName();

    private TextView btn_add = null;
    private LinearLayout covert_left_dao = null;
    private TextView tv_user_address = null;
    private ListView lst_linkman = null;
    /**
     * Backing list of linkmanAdapter. It is cleared and refilled rather than replaced, so the
     * adapter keeps the same list reference.
     */
    private List<LinkMan> mlist = null;
    private LinkManAdapter linkmanAdapter = null;
    private PtrClassicFrameLayout test_list_view_frame;
    /**
     * Row chosen by a long press or by the adapter's delete callback. The confirm button of
     * dialog() reads it later, so it must be set before dialog() is called.
     */
    private int mposition = 0;


    /**
     * Outcome callbacks for changeServerOrder: success when the response's Result is "true",
     * failed with the raw response text otherwise, and exception when the response cannot be
     * parsed as JSON.
     */
    interface HandlerResult {

        void success();

        void failed(String msg);

        void exception(Exception exc);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content_link_man);
        // initView must run first, because it creates linkmanAdapter and initViewData uses it.
        initView();
        initViewData();
        Door.add1(LinkManActivity.this);
    }

    /**
     * Binds an empty list to the adapter and sets up the pull-to-refresh frame. Rows arrive later
     * from onResume or from a refresh.
     */
    void initViewData ()
    {
        mlist = new ArrayList<>();
        linkmanAdapter.setOrders(mlist);
        lst_linkman.setAdapter(linkmanAdapter);

        test_list_view_frame = (PtrClassicFrameLayout) this.findViewById(R.id.test_list_view_frame);

        // Load-more is turned off; the listener only calls loadMoreComplete, so the footer never
        // stays waiting.
        test_list_view_frame.setLoadMoreEnable(false);
        test_list_view_frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                test_list_view_frame.loadMoreComplete(true);
            }
        });
        test_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // initMemData only starts an asynchronous request, so refreshComplete runs at
                // once, before the new rows have arrived.
                initMemData();
                test_list_view_frame.refreshComplete();
            }
        });
    }
    /**
     * Opens EditUserActivity. A negative position, as the add button passes, opens it with no
     * extras for a new resident. A valid position passes that resident's RID and object.
     */
    void editUser(int position)
    {
        Intent intent = new Intent(LinkManActivity.this,EditUserActivity.class);
        if(position >= 0)
        {
            // A row whose RID equals the logged-in user's stored RID is refused with a toast, and
            // no screen is opened.
            if(mlist.get(position).getRid().equals(SPHelper.getBaseMsg(LinkManActivity.this, "RID", "")))
            {
                Toast.makeText(LinkManActivity.this, "不能编辑自己", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("rid",mlist.get(position).getRid());
            intent.putExtra("data",mlist.get(position));


        }
        startActivity(intent);
    }

    void initView() {
        CommHelper.inertLog(SocialApplication.instance(),"LinkManList", "normal");
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        tv_user_address = (TextView) findViewById(R.id.tv_user_address);
        lst_linkman = (ListView) findViewById(R.id.lst_linkman);
        lst_linkman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editUser(position);
            }
        });
        lst_linkman.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Saved before the own-row check, so the check and a later dialog both refer to
                // this row.
                mposition = position;

                // The user's own row cannot be deleted. Returning true still consumes the long
                // press, so no item click follows it.
                if(mlist.get(position).getRid().equals(SPHelper.getBaseMsg(LinkManActivity.this, "RID", "")))
                    return true;

                dialog();
                return true;
            }
        });

        btn_add = (TextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editUser(-1);
            }
        });

        covert_left_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkManActivity.this.finish();
            }
        });

        linkmanAdapter = new LinkManAdapter(LinkManActivity.this,new LinkManAdapter.LinkManCallback() {
            @Override
            public void handlerUp(int position) {
                // Moving up swaps with position - 1, so row 0 is refused. Moving down swaps with
                // position + 1, so the last row is refused. Both checks keep change() inside the
                // list bounds.
                if(position == 0)
                {
                    Toast.makeText(LinkManActivity.this, "已经是第一位", Toast.LENGTH_LONG).show();
                    return;
                }
                change(position,true);
            }

            @Override
            public void handlerDown(int position) {
                if(position == mlist.size() - 1)
                {
                    Toast.makeText(LinkManActivity.this,"已经是最后一位",Toast.LENGTH_LONG).show();
                    return;
                }
                change(position,false);
            }

            @Override
            public void del(int position) {
                // Stores the row for dialog() to read, the same way the long-press path does.
                mposition = position;
                dialog();
            }
        });
    }
    /**
     * Sorts mlist in place by ascending SequenceNumber and redraws the list. For example, sequence
     * numbers 3, 1, 2 are shown as 1, 2, 3.
     */
    void sortList()
    {
        Collections.sort(mlist, new Comparator<LinkMan>() {
            @Override
            public int compare(LinkMan lhs, LinkMan rhs) {

                return lhs.getSequenceNumber() - rhs.getSequenceNumber();
            }
        });
        linkmanAdapter.notifyDataSetChanged();
    }
    /**
     * Swaps the row at position with its neighbour above (isUp) or below. The server swap comes
     * first. Only on success are the two sequence numbers exchanged: for example, from = 2 and to
     * = 1 become from = 1 and to = 2. sortList then moves the rows to match.
     */
    void change(int position,boolean isUp)
    {
        final LinkMan from = mlist.get(position);
        final LinkMan to = mlist.get(isUp? position - 1:position + 1);
        changeServerOrder(from.getRid(), to.getRid(), new LinkManActivity.HandlerResult(){
            @Override
            public void success() {
               // Both database writes read the sequence numbers before the in-memory swap below,
               // so these steps must stay in this order.
               updateUserMsg(from.getRid(),to.getSequenceNumber());
               updateUserMsg(to.getRid(),from.getSequenceNumber());

                int seq = from.getSequenceNumber();
                from.setSequenceNumber(to.getSequenceNumber());
                to.setSequenceNumber(seq);

                sortList();
            }

            @Override
            public void failed(String msg) {
                Toast.makeText(LinkManActivity.this,msg +"失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void exception(Exception msg) {
                Toast.makeText(LinkManActivity.this,msg.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Writes seq to the SequenceNumber column of the apm_linkman row with this RID. Each call
     * opens and closes its own DBhelper.
     */
    void updateUserMsg(String rid,int seq)
    {
        ContentValues cv = new ContentValues();
        cv.put("SequenceNumber",seq);
        DBhelper helper = new DBhelper();
        helper.open();
        helper.update("apm_linkman", cv, " RID=?", new String[]{rid});
        helper.close();
    }
    /**
     * Sends both RIDs and the stored room ID as a GET request to ChangeSequence. The response's
     * Result field decides which HandlerResult method runs.
     */
    void changeServerOrder(String ridOne,String ridTwo,final LinkManActivity.HandlerResult handler)
    {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("ridOne",ridOne);
        params.put("ridTwo",ridTwo);
        params.put("roomID",SPHelper.getDetailMsg(LinkManActivity.this,"roomid",""));

       BaseAsyncTask task = new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+"ICManagerAPI.asmx/ChangeSequence",params, BaseAsyncTask.HttpType.Get,"",this) {
            @Override
            public void handler(String content) throws RuntimeException {
                try
                {
                    JSONObject json = new JSONObject(content);
                    // Result is compared as the string "true", so any other value, including a
                    // missing-case variant, is reported through failed.
                    if(json.getString("Result").equals("true"))
                    {
                        handler.success();
                    }
                    else
                    {
                        handler.failed(content);
                    }
                }
                catch (JSONException ex)
                {
                    handler.exception(ex);
                }
            }
        };
        task.execute("");
    }
    void ChangeOrder()
    {
        initData();
        Collections.sort(mlist, new Comparator<LinkMan>() {
            @Override
            public int compare(LinkMan lhs, LinkMan rhs) {

                return lhs.getSequenceNumber() - rhs.getSequenceNumber();
            }
        });

        linkmanAdapter.notifyDataSetChanged();
    }


    /**
     * Asks for delete confirmation; cancelling only dismisses the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LinkManActivity.this);
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mposition is checked against the current size, because initData may have
                        // cleared and refilled mlist after the index was stored.
                        if(mposition >= 0 && mposition < mlist.size())
                        {
                            delMan(mposition);
                        }
                        else
                        {
                            Toast.makeText(LinkManActivity.this,"不存在",Toast.LENGTH_LONG).show();
                        }
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        initMemData();
    }
    /**
     * Entry point shared by onResume and pull-to-refresh.
     */
    void initMemData()
    {
        initData();
    }

    /**
     * Fetches the room's residents with a GET request to GetResidentsByRid. When State is "1",
     * mlist is rebuilt from the Result array, the address line is filled, and the list is sorted.
     * Any other State shows a toast and leaves mlist untouched. A JSON error shows its message.
     */
    void initData() {
        HashMap<String, String> json = new HashMap<String, String>();
        json.put("roomID", SPHelper.getDetailMsg(LinkManActivity.this, "roomid", ""));
        Log.d(TAG, "roomID为：" + SPHelper.getDetailMsg(LinkManActivity.this, "roomid", ""));
        BaseAsyncTask task = new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+"ICManagerAPI.asmx/GetResidentsByRid", json,
                BaseAsyncTask.HttpType.Get,"",this) {

            @Override
            public void handler(String content) throws RuntimeException{
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("State").equals("1")) {
                        JSONArray array = json.getJSONArray("Result");
                        // Cleared only after State is confirmed, so a failed load keeps the rows
                        // already shown.
                        mlist.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject child = array.getJSONObject(i);
                            LinkMan linkMan = new LinkMan();
                            linkMan.setRid(child.getString("RID"));
                            linkMan.setResidentName(child.getString("ResidentName"));
                            linkMan.setPhoneNumber(child.getString("PhoneNumber"));
                            linkMan.setSequenceNumber(child.getInt("SequenceNumber"));
                            linkMan.setResidentType(child.getString("ResidentType"));
                            linkMan.setEmail(child.getString("Email"));
                            linkMan.setBirdthday(child.getString("Birthday"));
                            linkMan.setGender(child.getString("Sex"));
                            linkMan.setAddress(child.getString("Address"));
                            linkMan.setDesc1(child.getString("Description"));
                            linkMan.setIndety(child.getString("IdentityNumber"));
                            mlist.add(linkMan);
                        }

                        System.out.println("array:" + array);
                        JSONObject addres = array.getJSONObject(0);//只取第一个
                        tv_user_address.setText("我的住址:" + addres.getString("CommunityName") + addres.getString("BuildingName") + "号楼" + addres.getString("UnitName") + "单元" + addres.getString("RoomNumber") + "室");

                        // The server's row order is not relied on; sorting by SequenceNumber fixes
                        // the display order.
                        sortList();
                    } else {
                        Toast.makeText(LinkManActivity.this, "失败", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(LinkManActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };

        task.execute("");

    }
    /**
     * Asks the server to delete the resident at position. That row is removed locally only when
     * Result is "true", so a refused request leaves the list unchanged.
     */
    void delMan(final int position)
    {
        HashMap<String,String> para = new HashMap<String, String>();
        para.put("rid",mlist.get(position).getRid());
        para.put("roomID",SPHelper.getDetailMsg(LinkManActivity.this,"roomid",""));
        BaseAsyncTask task = new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+"ICManagerAPI.asmx/DeleteResident", para,
                BaseAsyncTask.HttpType.Get,"",LinkManActivity.this) {
            @Override
            public void handler(String content) throws RuntimeException{
                try {
                    JSONObject json = new JSONObject(content);
                    if(json.getString("Result").equals("true"))
                    {
                        mlist.remove(position);
                        linkmanAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Toast.makeText(LinkManActivity.this, "失败", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(LinkManActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }


            }
        };
        task.execute("");
    }
}
