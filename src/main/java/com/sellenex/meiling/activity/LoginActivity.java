/*
 * Handles phone-and-password login. initcheck validates the two fields, and xutls posts them. On
 * state "1" the returned user fields are stored through Futil, remenber saves the name and
 * optionally the password, and MainActivity opens. Any other state shows return_data. The
 * remember-password checkbox writes its flag as soon as it is tapped.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostUtil;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText et_phonenumber, et_password;
	private CheckBox ck_memberpassword;
	private RelativeLayout RelativeLayout1;
	private LinearLayout tv_regist;
	private TextView findpassword;
	private Button btn_login;

	private ImageView imageView1;
	private ImageView imageView2;
	/**
	 * Holds "yes" or "no", read back from preferences by checkpass.
	 */
	private String isMemory = "";
	static String YES = "yes";
	static String NO = "no";
	private String FILE = "saveUserNamePwd";
	static String name, password;
	private SharedPreferences sp = null;
	private ImageView cha1, cha2, imgv_checked;
	private Context context;
	private String url = Futil.getUrl("mlhl_api", "login", "do_lgoin");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		// init runs right after this and reassigns sp to the "userInfo" preferences, so checkpass
		// and remenber use that file, not FILE.
		sp = getSharedPreferences(FILE, Context.MODE_PRIVATE);
		init();
		checkpass();

	}

	private void checkpass() {

		// The saved name is always restored. The password is restored and the box ticked only when
		// isMemory is "yes".
		isMemory = sp.getString("isMemory", NO);
		name = sp.getString("name", "");
		et_phonenumber.setText(name);

		if (isMemory.equals(YES)) {

			password = sp.getString("password", "");
			et_password.setText(password);
			ck_memberpassword.setChecked(true);

		}

	}

	/**
	 * Always saves the typed name. A ticked box saves the password too. An unticked box only sets
	 * isMemory to "no" and leaves any earlier password in place.
	 */
	public void remenber() {
		if (sp == null){

			sp = getSharedPreferences(FILE, Context.MODE_PRIVATE);
			
		}
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("name", et_phonenumber.getText().toString());

		if (ck_memberpassword.isChecked() == true) {

			editor.putString("password", et_password.getText().toString());
			editor.putString("isMemory", YES);
		} else if (ck_memberpassword.isChecked() == false) {

			editor.putString("isMemory", NO);

		}

		editor.commit();

	}

	// 判断输入信息是否是正确
	private void initcheck() {

		// Checks run in order and stop at the first failure. For example, an 11-digit phone with a
		// 3-character password passes the first three checks and gets the minimum-length prompt.
		// Only inputs passing all four reach xutls.
		if (et_phonenumber.length() < 1) {
			Futil.setMessage(context, "请输入手机号");
		} else if (et_phonenumber.length() != 11) {
			Futil.setMessage(context, "请输入正确的手机号");
		} else if (et_password.length() < 1) {
			Futil.setMessage(context, "请输入密码");
		} else if (et_password.length() < 6 && et_password.length() > 0) {
			Futil.setMessage(context, "密码长度不能小于6");
		} else {
			xutls();
		}
	}

	private void init() {
		context = this;
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
		et_phonenumber.setOnClickListener(this);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password.setOnClickListener(this);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		tv_regist = (LinearLayout) findViewById(R.id.tv_regist);
		RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		tv_regist.setOnClickListener(this);
		findpassword = (TextView) findViewById(R.id.findpassword);
		findpassword.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		ck_memberpassword = (CheckBox) findViewById(R.id.ck_memberpassword);
		ck_memberpassword.setOnClickListener(this);
		// Cleared here, before checkpass runs, so a remembered password is the only prefill.
		et_password.setText("");
	}

	/**
	 * 1 shows imageView1 and 2 shows imageView2. Any other value changes nothing.
	 */
	public void visibleImageView(int visible) {

		if (visible == 1) {
			imageView1.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.GONE);

		} else if (visible == 2) {
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_phonenumber:
			visibleImageView(2);

			break;
		case R.id.et_password:
			visibleImageView(2);

			break;
		case R.id.findpassword:
			Intent intents = new Intent(LoginActivity.this, FindPassword.class);
			startActivity(intents);
			break;
		case R.id.ck_memberpassword:

			// The flag is written at once, without waiting for a successful login.
			SharedPreferences.Editor editor = sp.edit();

			if (ck_memberpassword.isChecked()) {

				editor.putString("isMemory", YES);

			} else {

				editor.putString("isMemory", NO);
			}

			editor.commit();

			break;
		case R.id.btn_login:
			initcheck();
			break;
		case R.id.tv_regist:
			Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
			startActivity(intent);

			break;
		default:
			break;
		}

	}

	private void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "login");
		params.put("a", "do_lgoin");
		params.put("mobile_phone", et_phonenumber.getText().toString());
		params.put("password", et_password.getText().toString());
		params.put("access_token", Futil.getAccessToken("mlhl_api", "login",
				"do_lgoin"));
		AddStableParams.addStableParams(params);
		GetJSONObjectPostUtil gjpu = new GetJSONObjectPostUtil(url, params,
				new GetJsonListener() {
					@Override
					public void onSuccessed(JSONObject jsonobject) {
						JSONObject jo1, jo2;
						try {
							String state = jsonobject.getString("state");
							Log.v("TAG",
									"=================================" + state);
							// Every user_info key is read with getString, so a missing key throws
							// before anything is saved and the user stays on this screen.
							if (state.equals("1")) {

								Log.v("TAG",
										"=================================");
								jo1 = jsonobject.getJSONObject("return_data");
								jo2 = jo1.getJSONObject("user_info");

								String user_id = jo2.getString("user_id");
								Log.v("TAG", "user_id:" + user_id);
								String mobile_phone = jo2
										.getString("mobile_phone");
								Log.v("TAG", "mobile_phone:" + mobile_phone);
								String nick_name = jo2.getString("nick_name");
								Log.v("TAG", "nick_name:" + nick_name);
								String ture_name = jo2.getString("ture_name");
								Log.v("TAG", "ture_name:" + ture_name);
								String department_id = jo2
										.getString("department_id");
								Log.v("TAG", "department_id:" + department_id);
								String money = jo2.getString("money");
								Log.v("TAG", "money:" + money);

								String app_avatar_url = jo2
										.getString("app_avatar_url");
								Log.v("TAG", "app_avatar_url:"
										+ app_avatar_url);
								String birthday = jo2.getString("birthday");
								String avatar = jo2.getString("avatar");
								Log.v("TAG", "avatar:" + avatar);
								String sex = jo2.getString("sex");
								Log.v("TAG", "sex:" + sex);
								String session_rndid = jo2
										.getString("session_rndid");
								String last_login_time = jo2
										.getString("last_login_time");
								Log.v("TAG", "last_login_time:"
										+ last_login_time);
								// These values are read but not kept. A row missing either key
								// still aborts the handler.
								JSONArray jsonarray3 = jo1
										.getJSONArray("department_info");
								for (int k = 0; k < jsonarray3.length(); k++) {
									JSONObject jsjs3 = jsonarray3
											.getJSONObject(k);
									jsjs3.getString("department_id");
									jsjs3.getString("department_name");

								}
								Futil.saveValue(context, Command.USER_ID,
										user_id, 2);
								Futil.saveValue(context, Command.MOBILE_PHONE,
										mobile_phone, 2);
								Futil.saveValue(context, Command.NICK_NAME,
										nick_name, 2);
								Futil.saveValue(context, Command.TURE_NAME,
										ture_name, 2);
								Futil.saveValue(context,
										Command.DEPARTMENT_ID, department_id, 2);
								Futil.saveValue(context, Command.MONEY, money,
										2);
								Futil.saveValue(context, Command.SEX, sex, 2);
								Futil.saveValue(context, Command.APP_AVATAR_URL,
										app_avatar_url, 2);
								Futil.saveValue(context, Command.BIRTHDAY,
										birthday, 2);
								Futil.saveValue(context, Command.AVATAR, avatar,
										2);
								Futil.saveValue(context, Command.SESSION_RNDID,
										session_rndid, 2);
								Futil.saveValue(context,
										Command.LAST_LOGIN_TIME,
										last_login_time, 2);
								
								
								
								
								String s = Futil.getValue(context, Command.APP_AVATAR_URL, 2).toString();
								String m=Futil.getValue(context, Command.AVATAR, 2).toString();
								
								// Reads back the two values just saved and stores them joined as
								// the avatar address: "a/" and "b.png" give "a/b.png".
								Futil.saveValue(context, Command.TOUXIANG, s + m, 2);
								name = et_phonenumber.getText().toString();
								password = et_password.getText().toString();
								// remenber reads the text boxes itself. The static name and
								// password fields set just above are not used by it.
								remenber();
								Intent intent = new Intent(context,
										MainActivity.class);
								startActivity(intent);
								finish();
							} else {

								// Any state other than "1" shows the server's return_data text as
								// the message.
								Futil.setMessage(
										context,
										jsonobject.getString("return_data"));

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailed(HttpException e, String msg) {
						// Any HTTP failure shows the same network prompt, and nothing is stored.
						Futil.setMessage(context, "请检查网络");

					}
				});
		gjpu.getHttpHandler();
	}

	// 判断是否是手机号是为true
	public static boolean isMobileNO(String mobiles) {

		// Matches exactly 11 digits: a 1, then 3, 5 or 8, then nine more digits. "13000000000"
		// matches, and "12000000000" does not.
		String telRegex = "[1][358]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
