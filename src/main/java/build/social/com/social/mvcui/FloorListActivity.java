/*
 * Lists in a grid the rooms that GetDeviceList returns for the stored RID, and opens the screen
 * selected by the fromKey extra for the tapped room. onCreate sets up views, adapter and click
 * handling before the request starts, so floors and floorAdapter exist when the response arrives.
 * Before a screen opens, the room id is written to detail preferences under roomid rather than
 * passed in the intent. When fromKey is user, a tap on a room whose ResidentType is not 1 is
 * refused. A single room that a tap would allow skips the grid entirely.
 */
package build.social.com.social.mvcui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import build.social.com.social.BaseLogin;
import build.social.com.social.R;
import build.social.com.social.adapter.FloorAdapter;
import build.social.com.social.bean.Floor;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloorListActivity extends BaseLogin {
    private LinearLayout covert_left_dao;
    private List<Floor> floors;

    private GridView gridView;

    private FloorAdapter floorAdapter;

    /**
     * Holds the fromKey extra, which picks the target screen and turns on the resident-type check
     * only when it equals user.
     */
    private String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_list);

        initView();
        initData();
        initEvent();
        initHttp();
        Door.add1(this);
    }

    void initView() {
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        gridView = (GridView) findViewById(R.id.gridview);
    }

    void initData() {
        // getExtras must be non-null here, so callers have to start this screen with extras.
        type = getIntent().getExtras().getString("fromKey");
        floors = new ArrayList<Floor>();
        floorAdapter = new FloorAdapter(this);
        floorAdapter.setOrders(floors);
        gridView.setAdapter(floorAdapter);
    }

    void initEvent() {
        covert_left_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fromKey with no match in getChooseActivity makes every tap show the invalid
                // toast.
                Class clz = getChooseActivity();
                if (clz == null) {
                    Toast.makeText(FloorListActivity.this,"无效",Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, a room with ResidentType 2 is refused under fromKey user but opens
                // under fromKey open.
                if (!floors.get(position).getResidentType().equals("1") && type.equals("user")) {
                    Toast.makeText(FloorListActivity.this,"您不是户主不能查看住户信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                moveFloor(floors.get(position).getRoomID(),clz);
            }
        });
    }

    /**
     * Stores the room id first, then starts clz with no extras.
     */
    void moveFloor(String id,Class clz) {
        SPHelper.setDetailMsg(this,"roomid",id);
        Intent intent = new Intent(this,clz);
        startActivity(intent);
    }

    /**
     * The two arrays are parallel: the position of type in name picks the class at the same
     * position, so user at 1 gives LinkManActivity. With no match the method returns null, and the
     * arrays must stay in the same order.
     */
    Class getChooseActivity() {
        String[] name = {"open","user","build/social/com/social/service","device"};
        Class[] subClaz = {DoorsActivity.class,LinkManActivity.class, ChoseServiceActivity.class, DeviceDoorActivity.class};
        for(int i = 0;i<name.length;i++) {
            if (name[i].equals(type)) {
                return subClaz[i];
            }
        }
        return null;
    }

    void initHttp() {
        Map<String,String> param = new HashMap<String, String>();
        param.put("rid", SPHelper.getBaseMsg(this, "RID", ""));
        // A GET request carrying only the stored RID.
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+"ICManagerAPI.asmx/GetDeviceList", param, BaseAsyncTask.HttpType.Get,"",this) {
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    // A null result, or one without State, shows nothing.
                    if (result != null && result.contains("State")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("State").equals("1")) {
                            JSONArray array = jsonObject.getJSONArray("Result");
                            for (int i =0;i<array.length();i++) {
                                // Each element needs all seven keys. getString throws on a missing
                                // one, and the catch below shows the exception message as a toast.
                                JSONObject object = array.getJSONObject(i);
                                Floor floor = new Floor();
                                floor.setBuildingName(object.getString("BuildingName"));
                                floor.setDeviceNO(object.getString("DeviceNO"));
                                floor.setRoomID(object.getString("RoomID"));
                                floor.setCommunityName(object.getString("CommunityName"));
                                floor.setUnitName(object.getString("UnitName"));
                                floor.setEntranceName(object.getString("EntranceName"));
                                floor.setResidentType(object.getString("ResidentType"));
                                floors.add(floor);
                            }
                            // With exactly one room that a tap would allow, the list is skipped:
                            // that room opens directly and this screen closes.
                            if (floors.size() == 1 && (floors.get(0).getResidentType().equals("1") || !type.equals("user"))) {
                                Class clz = getChooseActivity();
                                moveFloor(floors.get(0).getRoomID(),clz);
                                finish();
                            } else {
                                // This branch covers zero or several rooms, or one room a tap
                                // would refuse. The grid is refreshed from floors, which was
                                // handed to the adapter in initData and is not passed again.
                                floorAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any State other than 1 only shows the failure toast, and floors
                            // stays empty.
                            Toast.makeText(FloorListActivity.this,"失败",Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(FloorListActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        }.execute("");
    }
}
