/*
 * Shows a fixed list of three message categories that is built in code; nothing is fetched.
 * initView finds the list and wires the back bar to finish the screen. initData then creates the
 * items and gives them to NotifyAdapter.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import build.social.com.social.R;
import build.social.com.social.adapter.NotifyAdapter;
import build.social.com.social.bean.MessgeBean;
import build.social.com.social.helper.Door;

import java.util.ArrayList;
import java.util.List;

/*

消息--》催缴物业费   停水   停电
 */
public class NotifyListActivity extends Activity implements View.OnClickListener{
    private List<MessgeBean> mlist = null;
    private ListView lst_butlers = null;
    private LinearLayout covert_left_dao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content_notify_list);

        initView();
        initData();

        Door.add1(NotifyListActivity.this);

    }
    void initView()
    {
        lst_butlers = (ListView) findViewById(R.id.lst_butlers);

        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);

        covert_left_dao.setOnClickListener(this);
    }
    /**
     * Ids 1 to 3 are added in list order, so each row's position plus one equals its id.
     */
    void initData()
    {
        mlist = new ArrayList<>();
        MessgeBean bean = new MessgeBean();
        bean.setId(1);
        bean.setTitle("催缴物业费");

        MessgeBean bean1 = new MessgeBean();
        bean1.setId(2);
        bean1.setTitle("停水");

        MessgeBean bean2 = new MessgeBean();
        bean2.setId(3);
        bean2.setTitle("停电");


        mlist.add(bean);
        mlist.add(bean1);
        mlist.add(bean2);

        // A new adapter is made on every call, so calling initData again replaces the rows rather
        // than appending to them.
        NotifyAdapter adapter = new NotifyAdapter(this);
        adapter.setOrders(mlist);
        lst_butlers.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.covert_left_dao:
                this.finish();
                break;
            default:
                break;
        }
    }
}
