/*
 * Base activity for login screens that posts the user name and password through BaseAsyncTask and,
 * when the reply's State is "1", stores the raw reply, the credentials and each result record's
 * fields with SPHelper. It then fetches the resident's contacts by the RID it just stored,
 * replaces the apm_linkman table with them, and ends in autoLogin. A failed login goes to
 * failed(isauto), while a failed contacts request goes straight to autoLogin, which does nothing
 * here unless a subclass overrides it. setStatusColor separately tints the status bar on API 19
 * and above.
 */
package build.social.com.social;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.DBhelper;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.helper.SystemBarTintManager;
import build.social.com.social.mvcui.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseLogin extends Activity{
	private final String TAG=BaseLogin.class.getSimpleName();
	/**
	 * On API 19+ the status bar is made translucent first, so the tint view drawn behind it shows
	 * top_color. On older versions nothing changes.
	 */
	public void setStatusColor() {
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_color);//通知栏所需颜色
		}
	}
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Setting or clearing only this bit leaves the window's other flags as they were.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The edited flags take effect only once the params are passed back to the window.
		win.setAttributes(winParams);
	}

	/**
	 * isauto picks the failure behaviour: true opens MainActivity with start_model "1" and
	 * finishes this activity, false only shows a toast.
	 */
	public void loginSys(final String key, final String pwd, final boolean isauto) {
		Map<String, String> str = new HashMap<>();
		str.put("userName", key);
		str.put("pwd", pwd);
		BaseAsyncTask base = new BaseAsyncTask("http://203.0.113.10:9500/API/LoginAPI.asmx/UserLogin", str, BaseAsyncTask.HttpType.Post, "", BaseLogin.this) {
			@Override
			public void handler(String result) throws RuntimeException {
				JSONObject object = null;
				Log.e(TAG,"登录获取到的数据");
				try {
					object = new JSONObject(result);
					// Only State "1" counts as success. Any other State, or a JSONException from
					// the body or from a required field, goes to failed(isauto), and values
					// already written stay stored.
					if (object.getString("State").equals("1")) {
						SPHelper.setBaseMsg(BaseLogin.this, "LoginParam", result);
						SPHelper.setBaseMsg(BaseLogin.this, "uid", key);
						SPHelper.setBaseMsg(BaseLogin.this, "pwd", pwd);
						JSONArray array = new JSONArray(object.getString("Result"));
						// Every record writes the same keys, so with several records the last one
						// wins. With an empty array no fields are written, and getPersons receives
						// RID as "".
						for (int i = 0;i < array.length();i++) {
							JSONObject obj = new JSONObject(array.getString(i));
							SPHelper.setBaseMsg(BaseLogin.this, "RID",obj.getString("RID"));
							SPHelper.setBaseMsg(BaseLogin.this, "phone", obj.getString("PhoneNumber"));
							SPHelper.setBaseMsg(BaseLogin.this, "email", obj.getString("Email"));
							SPHelper.setBaseMsg(BaseLogin.this, "IdentityNumber", obj.getString("IdentityNumber"));
							SPHelper.setBaseMsg(BaseLogin.this, "ResidentType", obj.getString("ResidentType"));
							SPHelper.setDetailMsg(BaseLogin.this, "roomid", obj.getString("RoomID"));
							//拓展3
							if(!TextUtils.isEmpty(obj.getString("Extension3"))){
								SPHelper.setBaseMsg(BaseLogin.this, "userIcon", "http://203.0.113.10:9500/head/" + obj.getString("Extension3"));
							}else{
								SPHelper.setBaseMsg(BaseLogin.this, "userIcon", "http://203.0.113.10:9500/head/head1.png");
							}
							//拓展4昵称
							if(!TextUtils.isEmpty(obj.getString("Extension4"))){
								SPHelper.setBaseMsg(BaseLogin.this, "userNickName",obj.getString("Extension4"));
							}else{
								SPHelper.setBaseMsg(BaseLogin.this, "userNickName","编辑昵称");
							}
							//lyXh
							SPHelper.setBaseMsg(BaseLogin.this, "lyXh",obj.getString("lyXh"));
							//lyMac
							SPHelper.setBaseMsg(BaseLogin.this, "lyMac",obj.getString("lyMac"));
							//secretKey
							SPHelper.setBaseMsg(BaseLogin.this, "secretKey", obj.getString("secretKey"));
							//cardNum
							SPHelper.setBaseMsg(BaseLogin.this, "cardNum", obj.getString("cardNum"));
							//MYDeviceNO
							SPHelper.setBaseMsg(BaseLogin.this, "MYDeviceNO", obj.getString("DeviceNO"));
							//machine_type
							SPHelper.setBaseMsg(BaseLogin.this, "machine_type",obj.getString("machine_type"));
							SPHelper.setBaseMsg(BaseLogin.this, "account_token_pwd",obj.getString("account_token_pwd"));
							SPHelper.setBaseMsg(BaseLogin.this, "port",obj.getString("port"));
							System.out.println("登录时返回的信息:"+obj.getString("RID"));
							// Written inside the loop, so this marker is set only when the result
							// has at least one record.
							SPHelper.setBaseMsg(BaseLogin.this, "LoginSuccess", "mpwd");
						}
						//获取联系人
						getPersons(key, SPHelper.getBaseMsg(BaseLogin.this, "RID", ""));
					} else {
						failed(isauto);
					}
				} catch (JSONException e) {
					failed(isauto);
				}
			}
		};
		base.execute("");
	}
	/**
	 * 获取住户联系人并存入本地库
	 */
	void getPersons(final String key, String rid) {
		Map<String, String> str = new HashMap<>();
		str.put("rid", rid);
		// GET request with the rid parameter. The base URL comes from ConsBaseURL.
		BaseAsyncTask base= new BaseAsyncTask(ConsBaseURL.getUrlAPI(BaseLogin.this)+"ICManagerAPI.asmx/GetResidentsByRid", str, BaseAsyncTask.HttpType.Get,"",BaseLogin.this) {
			@Override
			public void handler(String result) throws RuntimeException {
				JSONObject object = null;
				try {
					object = new JSONObject(result);
					if (object.getString("State").equals("1")) {
						// Existing contacts are cleared only on State "1", so a failed request
						// leaves the old table untouched.
						del();
						JSONArray array = new JSONArray(object.getString("Result"));
						DBhelper helper = new DBhelper();
						helper.open();
						// The finally block closes the helper even when a missing field throws
						// midway. The exception then reaches the outer catch, and rows inserted so
						// far remain.
						try {
						for (int i = 0;i < array.length();i++) {
							JSONObject obj = new JSONObject(array.getString(i));
							ContentValues cv2 = new ContentValues();
							cv2.clear();
							cv2.put("id",1);
							cv2.put("RID",obj.getString("RID"));
							cv2.put("IdentityNumber",obj.getString("IdentityNumber"));
							cv2.put("ResidentName",obj.getString("ResidentName"));
							cv2.put("PhoneNumber",obj.getString("PhoneNumber"));
							cv2.put("SequenceNumber",Integer.parseInt(obj.getString("SequenceNumber")));
							cv2.put("ResidentType",obj.getString("ResidentType"));
							// Email alone uses optString, so a missing Email stores "" instead of
							// throwing.
							cv2.put("Email",obj.optString("Email"));
							cv2.put("Sex",obj.getString("Sex"));
							cv2.put("Birthday",obj.getString("Birthday"));
							cv2.put("Description",obj.getString("Description"));
							cv2.put("Address",obj.getString("Address"));
							helper.insert("apm_linkman", cv2);
						}
						} finally {
							helper.close();
						}
						// logion ignores both arguments and calls autoLogin, so success and
						// failure both end there.
						logion(key,"88888888");
					}else{
						autoLogin();
					}
				} catch (JSONException e) {
					autoLogin();
				}
			}};base.execute("");
	}
	void del(){
		DBhelper helper = new DBhelper();
		helper.open();
		// Passes an empty selection with no arguments to DBhelper.delete for apm_linkman.
		helper.delete("apm_linkman", "", new String[]{});
		helper.close();
	}
	void failed(boolean isauto) {
		if (isauto) {
			Intent intent = new Intent(BaseLogin.this,MainActivity.class);
			intent.putExtra("start_model", "1");
			startActivity(intent);
			finish();
		}else{
			Toast.makeText(BaseLogin.this,"用户名密码错误",Toast.LENGTH_LONG).show();;
		}
	}
	void logion(String phone, String pwd) {
		autoLogin();
	}
	/**
	 * Empty here, so the login flow stops after the contacts step unless a subclass overrides
	 * this.
	 */
	public void autoLogin() {

	}
}
