/*
 * Shows three choices that each open ServiceActivity with a different string in the type extra,
 * plus an exit area that closes the screen.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import build.social.com.social.R;
import build.social.com.social.helper.Door;

public class ChoseServiceActivity extends Activity {
	private LinearLayout service,componet,alter;
	private LinearLayout ll_phone_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_service);
		Door.add1(this);
		initView();
	}

	void initView(){
		service= (LinearLayout) findViewById(R.id.service);
		componet= (LinearLayout) findViewById(R.id.componet);
		alter= (LinearLayout) findViewById(R.id.alter);
		ll_phone_exit= (LinearLayout) findViewById(R.id.ll_phone_exit);
		service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three listeners differ only in the string passed to handlerClick, which
				// becomes the type extra.
				handlerClick("build/social/com/social/service");
			}
		});
		componet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handlerClick("componet");
			}
		});
		alter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handlerClick("alert");

			}
		});
		ll_phone_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChoseServiceActivity.this.finish();
			}
		});
	};
	/**
	 * This activity is not finished here, so going back from ServiceActivity returns to this list.
	 */
	void  handlerClick(String type){
		Intent intent=new Intent(this,ServiceActivity.class);
	    intent.putExtra("type",type);
		startActivity(intent);

	}
}
