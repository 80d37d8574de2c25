/*
 * Parses the LoginBean JSON stored under "LoginParam" and keeps the rows whose room id equals
 * "roomid" in the detail store. Each kept row becomes one line of text through row(), which
 * subclasses override to change what the line shows.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import build.social.com.social.R;
import build.social.com.social.bean.LoginBean;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The doors of the room chosen in FloorListActivity (fromKey "open"), from the rows the login stored.
 */
public class DoorsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doors);
        List<String> rows = new ArrayList<>();
        // With nothing stored, the default "{}" parses to an empty bean whose getResult is null;
        // the next line guards that case.
        LoginBean login = new Gson().fromJson(SPHelper.getBaseMsg(this, "LoginParam", "{}"), LoginBean.class);
        if (login.getResult() != null) {
            for (LoginBean.ResultBean door : login.getResult()) {
                // Rows match only on exact string equality of the room id; a row with a null
                // RoomID would throw here.
                if (door.getRoomID().equals(SPHelper.getDetailMsg(this, "roomid", ""))) {
                    rows.add(row(door));
                }
            }
        }
        ((ListView) findViewById(R.id.lst_mlist)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.covert_left_dao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Door.add1(this);
    }

    /**
     * Package-private hook: DeviceDoorActivity overrides it to show the device number instead of
     * the name.
     */
    String row(LoginBean.ResultBean door) {
        return door.getEntranceName() + "  " + door.getLyName();
    }
}
