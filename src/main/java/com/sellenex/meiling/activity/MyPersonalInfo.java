/*
 * Shows and edits the logged-in user's profile: nickname, real name, phone, birthday, sex,
 * department and avatar. onCreate fills the views from values stored through Futil, then sends
 * them straight back with xutls3. Edits made on this screen (the sex toggles, the department popup
 * and the birthday wheel) each update a view first and then call xutls3. xutls3 posts the whole
 * form and keeps the fields locally. Name, nickname and phone are edited in other activities. The
 * avatar goes from the gallery or camera to a crop, then through getImageToView to the xutls4
 * upload. A server state of "5" from either request shows the message, then a second later opens
 * LoginActivity, clears stored values and calls Sysapplication.exit.
 */
package com.sellenex.meiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.time.NumericWheelAdapter;
import com.sellenex.meiling.time.OnWheelScrollListener;
import com.sellenex.meiling.time.WheelView;
import com.sellenex.meiling.util.CircleImageView;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.AppcationHome;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostFile2;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostUtil;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class MyPersonalInfo extends Activity implements OnClickListener {
	private ImageView back;
	private CircleImageView imag;// 头像
	private TextView tv_nan, tv_nv, nicheng, namess, phone, date2, tv_name;// 男,女,昵称，姓名，手机号，生日，部门
	private RelativeLayout wodeerweima, photo, date1, dianhua, dep;// 我的二维码，修改头像,日期选择器,电话,部门
	private TextView baocun;// 保存

	private Context context;
	private Intent intent;
	/**
	 * url_image holds the stored avatar path and sub holds its file name after the last "/". sub
	 * is used both to decode the local bitmap and as the file that xutls4 uploads, so
	 * getImageToView must set it before xutls4 runs.
	 */
	private String url_image = "", sub = "";
	private String portraitName = "";
	private Bitmap bm, photos;
	private LayoutInflater inflater = null;

	/**
	 * These three codes are matched in onActivityResult: 0 is the gallery pick, 1 is the camera
	 * capture and 2 is the crop result.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static int RESULT_CAMERA = 1;
	private static int RESULT_GALLERY = 0;

	private Handler handler2 = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {

			if (msg.what == 78) {

				url_image = (String) Futil.getValue(context, "imag", 2);

				if (!url_image.equals("")) {
					sub = url_image;
					if (sub.contains("/")) {
						sub = sub.substring(sub.lastIndexOf("/") + 1);
					}

					bm = BitmapFactory.decodeFile(Command.IMAGE_DIR
							+ File.separator + sub);
					if (bm != null) {
						imag.setImageBitmap(bm);
					}
				}
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personal_information);
		Sysapplication.getInstance().addActivity(this);
		context = this;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Order matters. initView binds the views that initLinear, xutls and xutls3 use. xutls
		// must come before xutls3, because xutls3 reads every value back from the views that xutls
		// has just filled. initDep only has to run before a department popup click can arrive.
		init();
		initView();
		initLinear();
		xutls();
		xutls3();
		initDep();
	}

	private View popView;
	private Button choose_album, pop_quxiao, choose_photo;
	private PopupWindow popwindow, popwindow_dep;

	@SuppressLint("InflateParams")
	private void init() {

		// The inflated popup holds the album, camera and cancel buttons. All three are routed to
		// this activity's onClick.
		popView = LayoutInflater.from(context).inflate(R.layout.popwindows,
				null);

		// The popup fills the screen and is focusable. A touch on the
		// background dismisses it. Returning false lets the buttons still receive their clicks.
		popwindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		popView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popwindow.isShowing()) {
					popwindow.dismiss();
				}
				return false;
			}
		});
		choose_album = (Button) popView.findViewById(R.id.choose_album);
		pop_quxiao = (Button) popView.findViewById(R.id.pop_quxiao);
		choose_photo = (Button) popView.findViewById(R.id.choose_photo);

		choose_album.setOnClickListener(this);
		choose_photo.setOnClickListener(this);
		pop_quxiao.setOnClickListener(this);

	}

	private View popViews;
	private TextView dep1, dep2, dep3, dep4;

	/**
	 * Builds the department popup the same way as init: full screen, focusable, and dismissed by
	 * any touch on its view. dep1 to dep4 set the four department names in onClick, and xutls3
	 * maps those names to ids 1 to 4.
	 */
	private void initDep() {
		popViews = LayoutInflater.from(context).inflate(
				R.layout.popwindow_dep, null);

		popwindow_dep = new PopupWindow(popViews, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		popViews.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popwindow_dep.isShowing()) {
					popwindow_dep.dismiss();
				}
				return false;
			}
		});
		dep1 = (TextView) popViews.findViewById(R.id.dep1);
		dep2 = (TextView) popViews.findViewById(R.id.dep2);
		dep3 = (TextView) popViews.findViewById(R.id.dep3);
		dep4 = (TextView) popViews.findViewById(R.id.dep4);

		dep1.setOnClickListener(this);
		dep2.setOnClickListener(this);
		dep3.setOnClickListener(this);
		dep4.setOnClickListener(this);
	}

	/**
	 * Reads each profile field from Futil storage with group 2 and shows it. Department id "0"
	 * clears the label and ids "1" to "4" map to the four names, so a stored "3" shows "运营部". Any
	 * other id leaves the layout's text untouched.
	 */
	private void xutls() {
		nicheng.setText(Futil.getValue(context, Command.NICK_NAME, 2)
				.toString());
		namess.setText(Futil.getValue(context, Command.TURE_NAME, 2).toString());
		phone.setText(Futil.getValue(context, Command.MOBILE_PHONE, 2)
				.toString());
		date2.setText(Futil.getValue(context, Command.BIRTHDAY, 2).toString());

		String urls = Futil.getValue(context, Command.TOUXIANG, 2).toString();

		Log.v("TAG", "===============URLS================" + urls);
		imag.setImageUrl(context, urls);

		String department_id = Futil
				.getValue(context, Command.DEPARTMENT_ID, 2).toString();
		if (department_id.equals("0")) {
			tv_name.setText("");
		} else if (department_id.equals("1")) {
			tv_name.setText("技术部");
		} else if (department_id.equals("2")) {
			tv_name.setText("客服部");
		} else if (department_id.equals("3")) {
			tv_name.setText("运营部");
		} else if (department_id.equals("4")) {
			tv_name.setText("售后部");
		}

		// Only "男" or "女" changes the toggle colours; any other stored value leaves both toggles
		// as laid out.
		String sex = Futil.getValue(context, Command.SEX, 2).toString();
		if (sex.equals("男")) {
			tv_nan.setBackgroundColor(getResources().getColor(
					R.drawable.green));
			tv_nv.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nan.setTextColor(getResources().getColor(R.color.white));
			tv_nv.setTextColor(getResources().getColor(R.color.black));

		} else if (sex.equals("女")) {
			tv_nv.setBackgroundColor(getResources().getColor(
					R.drawable.green));
			tv_nan.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nan.setTextColor(getResources().getColor(R.color.black));
			tv_nv.setTextColor(getResources().getColor(R.color.white));

		}

	}

	/**
	 * These fields are initialised before onCreate. The module, file and action strings here must
	 * match the m, f and a params and the getAccessToken arguments in the request that uses each
	 * URL.
	 */
	private String url = Futil.getUrl("mlhl_api", "user",
			"save_userinfo");
	private String url_upload = Futil.getUrl("mlhl_api", "upload",
			"avatar");

	private void xutls2() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "user");
		params.put("a", "save_userinfo");
		params.put(
				"access_token",
				Futil.getAccessToken("mlhl_api", "user",
						"save_userinfo"));
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");

					if (state.equals("1")) {

						JSONObject return_data = result
								.getJSONObject("return_data");

						String ture_name = return_data.getString("ture_name");
						String nick_name = return_data.getString("nick_name");
						String birthday = return_data.getString("birthday");
						String sex = return_data.getString("sex");
						String department_id = return_data
								.getString("department_id");
						String telephone = return_data.getString("telephone");

						nicheng.setText(nick_name);
						namess.setText(ture_name);
						date2.setText(birthday);
						if (sex.equals("男")) {
							tv_nan.setBackgroundColor(getResources().getColor(
									R.drawable.green));
							tv_nv.setBackgroundColor(getResources().getColor(
									R.color.white));
							tv_nan.setTextColor(getResources().getColor(
									R.color.white));
							tv_nv.setTextColor(getResources().getColor(
									R.color.black));

						} else if (sex.equals("女")) {
							tv_nv.setBackgroundColor(getResources().getColor(
									R.drawable.green));
							tv_nan.setBackgroundColor(getResources().getColor(
									R.color.white));
							tv_nan.setTextColor(getResources().getColor(
									R.color.black));
							tv_nv.setTextColor(getResources().getColor(
									R.color.white));

						}
						tv_name.setText(department_id);
						phone.setText(telephone);
					} else if (state.equals("5")) {
						Futil.setMessage(context,
								result.getString("return_data"));
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable() {
							public void run() {
								intent = new Intent(context, LoginActivity.class);
								startActivity(intent);
								Futil.clearValues(context);

								Sysapplication.getInstance().exit();
								
							}
						}, 1000);
					} else {
						Futil.setMessage(context,
								result.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(HttpException error, String msg) {
				Futil.setMessage(context, "请检查网络");
			}
		}).getHttpHandler();
	}

	/**
	 * Posts the full form to save_userinfo, taking every value from the views, so a caller must
	 * update the view before calling. Sex and department are written to local storage as soon as
	 * the request is built. Names, phone and birthday are stored only when the reply's state is
	 * "1".
	 */
	private void xutls3() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "user");
		params.put("a", "save_userinfo");
		params.put(
				"access_token",
				Futil.getAccessToken("mlhl_api", "user",
						"save_userinfo"));
		params.put("user_id",
				Futil.getValue(context, Command.USER_ID, 2).toString());
		Log.v("TAG",
				"USER_ID=="
						+ Futil.getValue(context, Command.USER_ID, 2)
								.toString());
		params.put("session_rndid",
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());

		// The stable params are added before the ovapp_data fields, so they are already present
		// when the form values join the map.
		AddStableParams.addStableParams(params);

		params.put("ovapp_data[ture_name]", namess.getText().toString());
		Log.v("TAG", "ture_name==" + namess.getText().toString());
		params.put("ovapp_data[nick_name]", nicheng.getText().toString());
		Log.v("TAG", "nick_name==" + nicheng.getText().toString());
		params.put("ovapp_data[birthday]", date2.getText().toString());
		// The sex key is sent only if one toggle reports isPressed at this moment. Otherwise
		// ovapp_data[sex] is left out and the stored SEX is not touched.
		if (tv_nan.isPressed()) {
			params.put("ovapp_data[sex]", "男");

			Futil.saveValue(context, Command.SEX, "男", 2);
		} else if (tv_nv.isPressed()) {
			params.put("ovapp_data[sex]", "女");
			Futil.saveValue(context, Command.SEX, "女", 2);

		}

		// This is the reverse of the mapping in xutls: "客服部" sends and stores "2". An empty or
		// unknown label sends no department key at all.
		if (tv_name.getText().toString().equals("技术部")) {
			params.put("ovapp_data[department_id]", "1");
			Futil.saveValue(context, Command.DEPARTMENT_ID, "1", 2);

		} else if (tv_name.getText().toString().equals("客服部")) {
			params.put("ovapp_data[department_id]", "2");
			Futil.saveValue(context, Command.DEPARTMENT_ID, "2", 2);

		} else if (tv_name.getText().toString().equals("运营部")) {
			params.put("ovapp_data[department_id]", "3");
			Futil.saveValue(context, Command.DEPARTMENT_ID, "3", 2);

		} else if (tv_name.getText().toString().equals("售后部")) {
			params.put("ovapp_data[department_id]", "4");
			Futil.saveValue(context, Command.DEPARTMENT_ID, "4", 2);

		}
		Log.v("TAG", "department_id==" + tv_name.getText().toString());
		params.put("ovapp_data[telephone]", phone.getText().toString());
		Log.v("TAG", "telephone==" + phone.getText().toString());

		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				try {

					String state = result.getString("state");
					// On success the shown texts become the new stored values, which xutls will
					// load the next time this screen is created.
					if (state.equals("1")) {

						Futil.saveValue(context, Command.TURE_NAME, namess
								.getText().toString(), 2);
						Futil.saveValue(context, Command.NICK_NAME, nicheng
								.getText().toString(), 2);
						Futil.saveValue(context, Command.MOBILE_PHONE, phone
								.getText().toString(), 2);
						Futil.saveValue(context, Command.BIRTHDAY, date2
								.getText().toString(), 2);
					} else if (state.equals("5")) {
						Futil.setMessage(context,
								result.getString("return_data"));
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(context,
										LoginActivity.class);
								startActivity(intent);
								Futil.clearValues(context);
								Sysapplication.getInstance().exit();
							}
						}, 1000);
					} else {
						Futil.setMessage(context,
								result.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(HttpException error, String msg) {
				Futil.setMessage(context, "请检查网络");
			}
		}).getHttpHandler();
	}

	/**
	 * Binds every view this screen uses from my_personal_information. The comments show what each
	 * view holds.
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.back);// 返回
		tv_nan = (TextView) findViewById(R.id.tv_nan);// 男
		tv_nv = (TextView) findViewById(R.id.tv_nv);// 女
		wodeerweima = (RelativeLayout) findViewById(R.id.wodeerweima);// 我的二维码
		baocun = (TextView) findViewById(R.id.baocun);// 保存
		photo = (RelativeLayout) findViewById(R.id.photo);// 修改头像
		nicheng = (TextView) findViewById(R.id.nicheng);// 昵称
		namess = (TextView) findViewById(R.id.namess);// 姓名
		phone = (TextView) findViewById(R.id.phone);// 手机号
		date1 = (RelativeLayout) findViewById(R.id.date1);// 日期
		date2 = (TextView) findViewById(R.id.date2);// 日期
		tv_name = (TextView) findViewById(R.id.tv_name);// 部门
		imag = (CircleImageView) findViewById(R.id.imag);// 头像
		dianhua = (RelativeLayout) findViewById(R.id.dianhua);// 电话
		dep = (RelativeLayout) findViewById(R.id.dep);// 部门

	}

	/**
	 * 点击事件
	 */
	private void initLinear() {
		nicheng.setOnClickListener(this);
		back.setOnClickListener(this);
		tv_nan.setOnClickListener(this);
		tv_nv.setOnClickListener(this);
		baocun.setOnClickListener(this);
		photo.setOnClickListener(this);
		namess.setOnClickListener(this);
		date2.setOnClickListener(this);
		date1.setOnClickListener(this);
		dianhua.setOnClickListener(this);
		dep.setOnClickListener(this);

	}

	/**
	 * One handler serves the activity's own views and the buttons of both popups, dispatching on
	 * the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saves the current nickname, starts MainActivity with it as the "name" extra, and then
		// uses MainActivity's static tab host and icons. Those static fields must already be set,
		// or this throws.
		case R.id.back:
			intent = new Intent(MyPersonalInfo.this, MainActivity.class);
			String nick_name = nicheng.getText().toString();
			intent.putExtra("name", nick_name);
			Futil.saveValue(context, Command.NICK_NAME, nick_name, 2);
			context.startActivity(intent);
			MainActivity.mTabHost.setCurrentTabByTag("imain");
			MainActivity.imageone.setImageResource(R.drawable.ml1x_93);
			MainActivity.imagetwo.setImageResource(R.drawable.ml1x_94);
			MainActivity.imagethree.setImageResource(R.drawable.ml1x_95);
			MainActivity.imagefour.setImageResource(R.drawable.ml1x_100);
			finish();
			break;
		// finish is called straight after xutls3 queues the request, so the result arrives after
		// the screen is gone.
		case R.id.baocun:

			xutls3();

			finish();

			break;
		// Name, nickname and phone are edited in separate activities. This screen finishes instead
		// of waiting for a result, so it rebuilds from stored values when it is next created.
		case R.id.nicheng:
			startActivity(new Intent(context, MyPersonalInfoNicheng.class));
			finish();
			break;
		case R.id.photo:

			popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

			break;
		case R.id.namess:
			startActivity(new Intent(context, MyPersonalInfoName.class));
			finish();
			break;
		case R.id.dianhua:
			startActivity(new Intent(context, MyPersonalInfoPhone.class));
			finish();
			break;
		// A new date picker view is built for each click and shown in a new menuWindow.
		case R.id.date1:

			showPopwindow(getDataPick());

			break;
		case R.id.dep:
			popwindow_dep.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		// Both toggles switch colours first, and then the whole form is posted.
		case R.id.tv_nan:
			tv_nan.setBackgroundColor(getResources().getColor(
					R.drawable.green));
			tv_nv.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nan.setTextColor(getResources().getColor(R.color.white));
			tv_nv.setTextColor(getResources().getColor(R.color.black));
			xutls3();

			break;
		case R.id.tv_nv:
			tv_nv.setBackgroundColor(getResources().getColor(
					R.drawable.green));
			tv_nan.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nan.setTextColor(getResources().getColor(R.color.black));
			tv_nv.setTextColor(getResources().getColor(R.color.white));
			xutls3();

			break;

		// The label is set before xutls3 because xutls3 reads the department from tv_name. Only
		// then is the popup dismissed.
		case R.id.dep1:
			tv_name.setText("技术部");
			xutls3();
			popwindow_dep.dismiss();
			break;
		case R.id.dep2:
			tv_name.setText("客服部");
			xutls3();
			popwindow_dep.dismiss();
			break;
		case R.id.dep3:
			tv_name.setText("运营部");
			xutls3();
			popwindow_dep.dismiss();
			break;
		case R.id.dep4:
			tv_name.setText("售后部");
			xutls3();
			popwindow_dep.dismiss();
			break;
		// The picked image comes back to onActivityResult under IMAGE_REQUEST_CODE and goes on to
		// the crop step.
		case R.id.choose_album:
			// 打开手机相册,设置请求码
			Intent intentFromGallery = new Intent();
			// 设置文件类型
			intentFromGallery.setType("image/*");
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);

			popwindow.dismiss();

			break;
		// The camera is asked to write camera.jpg in IMAGE_DIR. onActivityResult falls back to
		// that same file when the result carries no URI.
		case R.id.choose_photo:
			// 打开手机相机

			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Command.IMAGE_DIR,
							"camera.jpg")));

			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);

			popwindow.dismiss();

			break;
		case R.id.pop_quxiao:

			popwindow.dismiss();

			break;

		default:
			break;
		}

	}

	/**
	 * Uploads the cropped avatar file IMAGE_DIR/sub as a file post through GetJSONObjectPostFile2.
	 * On state "1" the returned return_data is stored under TOUXIANG, which xutls passes to
	 * imag.setImageUrl. Any other state is only logged.
	 */
	private void xutls4() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("m", "mlhl_api");
		map.put("f", "upload");
		map.put("a", "avatar");
		map.put(
				"access_token",
				Futil.getAccessToken("mlhl_api", "upload",
						"avatar"));
		map.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		map.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		map.put("file_save_address", "avatar");
		// The requested 320×320 size matches outputX and outputY in startPhotoZoom.
		map.put("avatar_width", "320");
		Log.v("ATG", "=========================================");
		map.put("avatar_height", "320");

		AddStableParams.addStableParams(map);

		new GetJSONObjectPostFile2(url_upload, map, Command.IMAGE_DIR
				+ File.separator + sub, new GetJsonListener() {
			@Override
			public void onSuccessed(JSONObject result) {

				try {
					String return_data = result.getString("return_data");

					Log.v("ATG", "--------------------------------");

					String state = result.getString("state");

					if (state.equals("1")) {

						Log.v("ATG", "++++++++++++++++++++++++++++++++++");
						Log.v("ATG", "-----------------------" + return_data);
						Futil.saveValue(context, Command.TOUXIANG, return_data,
								2);

					} else {

						Log.v("ATG", "-----------------------" + return_data);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(HttpException error, String msg) {

				Futil.setMessage(context, "请检查网络");

			}
		}).getHttpHandler();

	}

	/**
	 * Cancelled results are ignored. A gallery or camera result goes to startPhotoZoom, and a crop
	 * result goes to getImageToView. Any exception thrown in this block, including one from
	 * super.onActivityResult, is caught and dropped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// 用户取消时不做处理
			if (resultCode != RESULT_CANCELED) {
				switch (requestCode) {
				case IMAGE_REQUEST_CODE:
					startPhotoZoom(data.getData());
					break;
				case CAMERA_REQUEST_CODE:
					if (data != null && data.getData() != null) {
						Uri uri = data.getData();
						startPhotoZoom(uri);
					} else {

						// Some camera apps return no intent, or one without data, when EXTRA_OUTPUT
						// is given, so the file requested in onClick is used instead.
						Uri uri = Uri.fromFile(new File(Command.IMAGE_DIR,
								"camera.jpg"));
						startPhotoZoom(uri);

					}
					break;
				// The crop result is processed only when an intent came back, because
				// getImageToView reads its extras.
				case RESULT_REQUEST_CODE:
					if (data != null) {
						getImageToView(data);
					}
					break;
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}

	}

	/**
	 * Asks an activity that handles the crop action for a square 1:1 crop at 320×320. The output
	 * goes to a new file in IMAGE_DIR, and the bitmap is also requested back. The file name is "_"
	 * + user id + "_" + yyyyMMddHHmmss time + "_" + four digits + ".jpg", so user 57 gives a name
	 * of the form "_57_<time>_<digits>.jpg".
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		String sj = "";
		// Each pass makes a new Random and appends one digit from r.nextInt(9), which is 0 to 8,
		// so the suffix is always four characters.
		for (int i = 0; i < 4; i++) {
			Random r = new Random();
			sj = sj + r.nextInt(9);
		}

		// File.mkdir creates only the last directory, so the parent of IMAGE_DIR must already
		// exist.
		File file1 = new File(Command.IMAGE_DIR);
		if (!file1.exists()) {

			file1.mkdir();
		}

		portraitName = "_"
				+ Futil.getValue(AppcationHome.getContext(), Command.USER_ID, 2)
						.toString()
				+ "_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ "_" + sj + ".jpg";

		// The file is kept in a field because getImageToView stores its path as the avatar after
		// the crop returns.
		file = new File(Command.IMAGE_DIR, portraitName);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

		// return-data asks for the bitmap in the "data" extra. getImageToView goes on only when
		// the result has extras.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private File file;

	/**
	 * Stores the crop output path under AVATAR, reads it back and keeps the part after the last
	 * "/" in sub. It then decodes IMAGE_DIR/sub into the avatar view and calls xutls4 to upload
	 * that same file. The shown image comes from the file on disk, not from the returned extra.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();

		Log.v("TAG", "---------------1111111111-------------");

		if (extras != null) {
			Log.v("TAG", "---------------2222222222222-------------");

			photos = extras.getParcelable("data");

			Log.v("TAG", "---------------3333333333333-------------");

			Futil.saveValue(this, Command.AVATAR, file.getAbsolutePath(), 2);

			url_image = (String) Futil.getValue(AppcationHome.getContext(), Command.AVATAR, 2);


			// With a stored path of ".../_57_<time>_1234.jpg", sub becomes "_57_<time>_1234.jpg".
			// An empty stored value skips both the display and the upload.
			if (!url_image.equals("")) {
				sub = url_image;
				if (sub.contains("/")) {
					sub = sub.substring(sub.lastIndexOf("/") + 1);
				}

				bm = BitmapFactory.decodeFile(Command.IMAGE_DIR
						+ File.separator + sub);
				if (bm != null) {
					imag.setImageBitmap(bm);
				}

				xutls4();
			}

		}

	}

	/**
	 * Holds the date picker popup. It is reset to null on dismiss, so its Set and Cancel buttons
	 * can only dismiss it while it is showing.
	 */
	PopupWindow menuWindow;

	/**
	 * Wraps the given view in a full-screen popup made focusable and given a background drawable,
	 * then shows it at the bottom. The dismiss listener clears menuWindow.
	 */
	private void showPopwindow(View view) {
		menuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;

			}

		});
	}

	private WheelView year;
	private WheelView month;
	private WheelView day;

	/**
	 * Builds a year wheel from 1950 to the current year, a month wheel from 1 to 12 and a day
	 * wheel sized to the current month. Wheel items are offsets, so a year's index is year minus
	 * 1950, and Calendar's 0-based month is moved to 1 to 12. All three wheels start on today's
	 * date.
	 */
	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);
		View view = inflater.inflate(R.layout.datapick, null);
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950,
				curYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(true);// 是否可循环滑动
		// The year and month wheels share scrollListener, which rebuilds the day wheel when either
		// one stops. The day wheel has no listener.
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(true);

		// The current items are set after initDay, so the day index is within the current month's
		// range.
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		TextView bt = (TextView) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The date is built without zero padding: indexes 40, 2 and 4 give "1990-3-5".
				String str = (year.getCurrentItem() + 1950) + "-"
						+ (month.getCurrentItem() + 1) + "-"
						+ (day.getCurrentItem() + 1);

				date2.setText(str);
				// The birthday text is set first because xutls3 sends it from date2.
				xutls3();
				menuWindow.dismiss();
			}
		});

		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;

	}

	private WheelView hour;
	private WheelView mins;

	private View getTimePick() {
		View view = inflater.inflate(R.layout.timepick, null);
		hour = (WheelView) view.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(0,
				23);
		hour.setAdapter(numericWheelAdapter1);
		hour.setLabel("时");
		hour.setCyclic(true);// 是否可循环滑动

		mins = (WheelView) view.findViewById(R.id.mins);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(0,
				59);
		mins.setAdapter(numericWheelAdapter2);
		mins.setLabel("分");
		mins.setCyclic(true);

		hour.setCurrentItem(8);
		mins.setCurrentItem(30);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = hour.getCurrentItem() + ":" + mins.getCurrentItem();
				Toast.makeText(context, str, Toast.LENGTH_LONG).show();
				menuWindow.dismiss();
			}
		});

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;

	}

	// 根据年 ,月来获取对应的天数
	private int getDay(int year, int month) {
		// A year divisible by 4 counts as leap. Months 1, 3, 5, 7, 8, 10 and 12 give 31 days, and
		// February gives 29 or 28. For example, (1996, 2) gives 29, (1999, 2) gives 28 and (2001,
		// 4) gives 30.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * Replaces the day adapter with days 1 to n shown as two digits, so February 1999 lists 01 to
	 * 28.
	 */
	private void initDay(int arg1, int arg2) {
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}

	/**
	 * When the year or month wheel stops, the day range is recomputed from their current items,
	 * converted back to a real year and a 1 to 12 month.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1950;
			int n_month = month.getCurrentItem() + 1;
			initDay(n_year, n_month);
		}
	};

	private void pickPhoto() {
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);

		customBuilder.setTitle("选择照片").setItems(R.array.image_select,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == RESULT_CAMERA) {
						} else {
						}

					}
				});
		Dialog dialog = customBuilder.create();
		dialog.show();
	}

}
