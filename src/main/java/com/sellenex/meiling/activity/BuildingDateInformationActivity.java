/*
 * Lets a user create, list and delete the buildings of one community on a three-page ViewPager:
 * page 0 generates a numbered batch, page 1 saves one building, and page 2 lists what the server
 * holds. The header button tv_right carries each page's action, and onClick picks that action from
 * its current label ("生成", "保存" or "清空"). Each request sends the same base parameters through
 * GetJSONObjectPostUtil and branches on the reply's "state": "1" is success and "5" leads to the
 * login screen. The list request fills datas, which the item click and long click read by position
 * and store through Futil.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.adapter.BuildingDateInformationActivityAdapter;
import com.sellenex.meiling.adapter.MyAdapter;
import com.sellenex.meiling.bean.BuildingDateInformation;
import com.sellenex.meiling.bean.BuildingDateInformationBean;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostUtil;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, page changes and list clicks, so every clickable view,
 * including the rows inside the dialogs, is routed through the one onClick by view id.
 */
public class BuildingDateInformationActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private RelativeLayout imgV_Str_publicannoucement_back;
	private TextView tv_Str_public_iformation;
	private ImageView img_public_pup;
	private ViewPager viewPager;// 页卡内容
	/**
	 * Page views in pager order: index 0 is the batch form, 1 the single-building form and 2 the
	 * list; MyAdapter receives this list in init.
	 */
	private List<View> lists = new ArrayList<View>();
	private MyAdapter myAdapter;
	private TextView textView1, textView2, textView3;
	/**
	 * Header action button; its label, not the page index, decides what onClick does, so any code
	 * that changes pages must also set this label.
	 */
	private TextView tv_right;

	private EditText edt_floorPrefix;// 文字
	private EditText louhao;
	private EditText loushu;
	/**
	 * Holds the building use chosen in Adialog2 for page 0; xutls_add maps its text to
	 * architectural_purpose.
	 */
	private TextView edt_startfloorNumber;// 楼房用途
	private EditText edt_allfloorCount;
	/**
	 * Floor count of page 0, sent as floors_number; edt_allfloorCount beside it is sent as
	 * unit_number.
	 */
	private EditText edt_allfloorCosunt;
	private EditText tian;
	private TextView geju;
	private TextView yongtu;

	// 游标
	private ImageView imageView = null;
	// 设置要给多宽的图片
	private Bitmap cursor = null;
	/**
	 * Places the cursor bitmap at x = offSet inside imageView; the page animations move it
	 * relative to that start.
	 */
	private Matrix matrix = new Matrix();
	/** 动画图片偏移量 */
	private int offSet = 0;
	/**
	 * Width in pixels of the cursor bitmap, set in initeCursor; together with offSet it fixes the
	 * cursor x for each page.
	 */
	private int bmWidth = 0;
	/** 当前页卡编号 */
	private int currentItem = 0;
	/**
	 * The activity itself, set in onCreate; the anonymous request listeners use it for Futil calls
	 * and Intents.
	 */
	private Context context;
	/**
	 * Each dialog is built once in init and shown or dismissed from onClick: Adialog and
	 * Adialoggeju pick a pattern, Adialog2 and Adialog4 pick a use, Adialog3 confirms one deletion
	 * and Adialog_all confirms clearing.
	 */
	public Dialog Adialog;
	public Dialog Adialog2;
	public Dialog Adialog3;
	private Dialog Adialog4;
	private Dialog Adialog_all;
	public Dialog Adialoggeju;
	private TextView tv_banlou;
	private TextView tv_tongzilou;
	private TextView tv_talou;
	private Animation animation;
	private EditText ceng;
	private EditText shuliang;
	private TextView tv_banlou3;
	private TextView tv_tongzilou3;
	private TextView tv_talou3;
	private TextView tv_shangpu;
	private TextView tv_xiezilou;
	private TextView tv_shangpuAndjuminlou;
	private TextView tv_Str_juminlou;
	private TextView tv_shangpu4;
	private TextView tv_xiezilou4;
	private TextView tv_shangpuAndjuminlou4;
	private TextView tv_Str_juminlou4;
	private EditText edt_buildingdata;
	private TextView edt_floorPrefixs;
	private LinearLayout rrl_talou3;
	private RelativeLayout rrl_banlou3;
	private LinearLayout rrl_tongzilou3;
	private RelativeLayout rrl_shangpu;
	private LinearLayout rrl_xiezilou;
	private LinearLayout rrl_shangpuAndjuminlou;
	private LinearLayout rrl_Str_juminlou;
	private RelativeLayout rrl_shangpu4;
	private LinearLayout rrl_xiezilou4;
	private LinearLayout rrl_shangpuAndjuminlou4;
	private EditText edt_buildingData;
	private TextView tv_architectureal;
	private TextView quxiao;
	private TextView shanchu;
	private TextView quxiao4;
	private TextView shanchu4;
	private LinearLayout rrl_Str_juminlou4;
	private View rrl_tongzilou;
	private View rrl_talou;
	private View rrl_banlou;
	
	/**
	 * Read from the Futil store in initFutil, after init; every request sends it, and no request
	 * is sent before onCreate returns.
	 */
	private String community_id;
	/**
	 * Each URL names the same m, f and a values that its request also puts into params.
	 */
	private String url = Futil.getUrl("mlhl_api", "task", "building_list");//建筑楼号
	/**
	 * url_add and url_add2 name the same do_building action, and url_delete and url_delete_all the
	 * same del_building action.
	 */
	private String url_add = Futil.getUrl("mlhl_api", "task", "do_building");//建筑楼编辑
	private String url_add2 = Futil.getUrl("mlhl_api", "task", "do_building");//建筑楼编辑
	private String url_delete = Futil.getUrl("mlhl_api", "task", "del_building");//建筑楼号删除
	private String url_delete_all = Futil.getUrl("mlhl_api", "task", "del_building");//建筑楼号删除
	/**
	 * Rows of page 2 in server order; setThread refills it, and the list click handlers index it
	 * by position, so it must match what the adapter shows.
	 */
	private List<BuildingDateInformationBean> datas;
	BuildingDateInformationActivityAdapter adapters;
	private Intent intent;
	private ListView listView;
 private List<BuildingDateInformation> list;
 ListView lv_floor;
 private MyfloorAdapter adapter;
 /**
  * Builds the pages and dialogs first and reads community_id after that; no request is sent here,
  * so the list arrives only once page 2 is selected.
  */
 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.buildingdateinformation);

		Sysapplication.getInstance().addActivity(this);//杀activity
		
		
		context = this;
          intent = getIntent();
		
		init();
		initFutil();

	}
	/**
	 * Must run before any request, since each request sends community_id.
	 */
	private void initFutil() {
		
		community_id = Futil.getValue(context, Command.COMMUNITY_ID, 2)
				.toString();

	}
	private void init() {
		initheader();
		
		
		
		// 获得窗口大小
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		float density = metric.density;
		int densityDpi = metric.densityDpi;

		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.cursor);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// The cursor view spans one third of the screen, e.g. 360 px on a 1080 px screen, matching
		// the width of one tab.
		params.width = width / 3;
		imageView.setLayoutParams(params);

		// 加载三个页面
		View view1 = getLayoutInflater().inflate(
				R.layout.buildingdateinformation_left, null);
		View view2 = getLayoutInflater().inflate(
				R.layout.buildingdateinformaion_middle, null);
		View view3 = getLayoutInflater().inflate(
				R.layout.buildingdateinformation_right, null);

		lists.add(view1);
		lists.add(view2);
		lists.add(view3);

		// The form fields are looked up on the inflated page views rather than on the activity,
		// since the pages are not yet attached to the window when init runs.
		edt_floorPrefix = (EditText) view1.findViewById(R.id.edt_floorPrefix);
		
		louhao = (EditText) view1.findViewById(R.id.louhao);
		
		loushu = (EditText) view1.findViewById(R.id.loushu);
		
		edt_startfloorNumber = (TextView) view1
				.findViewById(R.id.edt_startfloorNumber);
		edt_startfloorNumber.setOnClickListener(this);
		edt_floorPrefixs = (TextView) view1.findViewById(R.id.edt_floorPrefixs);
		edt_floorPrefixs.setOnClickListener(this);
        
	
		initDialog();
		initDialog2();
		initDialog3();
		initDialog4();
		initDialog_delete();
		initDialog_delete_all();
		edt_allfloorCount = (EditText) view1
				.findViewById(R.id.edt_allfloorCount);
		edt_allfloorCosunt = (EditText) view1
				.findViewById(R.id.edt_allfloorCosunt);

		tian = (EditText) view2.findViewById(R.id.tian);
		geju = (TextView) view2.findViewById(R.id.geju);
		geju.setOnClickListener(this);
		yongtu = (TextView) view2.findViewById(R.id.yongtu);
		yongtu.setOnClickListener(this);
		shuliang = (EditText) view2.findViewById(R.id.shuliang);
		ceng = (EditText) view2.findViewById(R.id.ceng);
		// Both fields point to the same ListView of page 2; the click listeners are set through
		// lv_floor and the adapters through listView.
		lv_floor = (ListView)view3.findViewById(R.id.listView);
		listView = (ListView) view3.findViewById(R.id.listView);
		lv_floor.setOnItemClickListener(this);
		lv_floor.setOnItemLongClickListener(this);
		 list = new ArrayList<BuildingDateInformation>();
		datas  = new ArrayList<BuildingDateInformationBean>();
		initeCursor();
		myAdapter = new MyAdapter(lists);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(myAdapter);
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * Centres the cursor bitmap inside the first third of the screen: offSet is the margin on each
	 * side of the bitmap within one tab. With a 1080 px screen and a 120 px bitmap, offSet = (1080
	 * - 360) / 6 = 120, so the bitmap spans x 120 to 240 within the 0 to 360 tab; integer division
	 * drops any remainder.
	 */
	private void initeCursor() {
		cursor = BitmapFactory.decodeResource(getResources(),
				R.drawable.ml1x_33);
		// 获得图片宽度
		bmWidth = cursor.getWidth();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		offSet = (dm.widthPixels - bmWidth * 3) / 6;
		matrix.setTranslate(offSet, 0);
		imageView.setImageMatrix(matrix);
		currentItem = 0;

	}

	/**
	 * Sets the title and shows tv_right with "生成", the label that matches page 0 at start.
	 */
	private void initheader() {
		imgV_Str_publicannoucement_back = (RelativeLayout) findViewById(R.id.imgV_Str_publicannoucement_back);
		imgV_Str_publicannoucement_back.setOnClickListener(this);
		tv_Str_public_iformation = (TextView) findViewById(R.id.tv_Str_public_iformation);
		tv_Str_public_iformation.setText("楼号信息");
		img_public_pup = (ImageView) findViewById(R.id.img_public_pup);
		img_public_pup.setVisibility(View.GONE);
		tv_right = (TextView) findViewById(R.id.tv_right);
       tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("生成");
		tv_right.setOnClickListener(this);

	}

	/**
	 * Builds the pattern picker for page 0; its three rows copy their label text into
	 * edt_floorPrefixs. The window is sized after setContentView to 90% of the display width, e.g.
	 * 972 px on a 1080 px display, with its height wrapping the content.
	 */
	private void initDialog() {
		Adialog = new Dialog(this, R.style.dialog);
		Adialog.setCanceledOnTouchOutside(true); // 默认true:dialog窗口外触摸时，dialog消失掉
		Adialog.setCancelable(true);// 默认true：可以按back键取消Dialog
		View view = getLayoutInflater().inflate(
				R.layout.architectural_patterndialog, null);
		rrl_talou = (LinearLayout) view.findViewById(R.id.rrl_talou);
		rrl_tongzilou = (LinearLayout) view.findViewById(R.id.rrl_tongzilou);
		rrl_banlou = (RelativeLayout) view.findViewById(R.id.rrl_banlou);
		// These ids are looked up on the dialog's own view, so textView1 to textView3 here are the
		// dialog's labels, not the tab TextViews of the activity.
		tv_banlou = (TextView) view.findViewById(R.id.textView1);
		tv_tongzilou = (TextView) view.findViewById(R.id.textView2);
		tv_talou = (TextView) view.findViewById(R.id.textView3);
		rrl_talou.setOnClickListener(this);
		rrl_banlou.setOnClickListener(this);
		rrl_tongzilou.setOnClickListener(this);
		
		Adialog.setContentView(view);

		WindowManager.LayoutParams params = Adialog.getWindow().getAttributes();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		params.width = (int)(display.getWidth() * 0.9);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		Adialog.getWindow().setAttributes(params);
	}

	/**
	 * Use picker for page 0; onClick writes fixed strings into edt_startfloorNumber rather than
	 * reading tv_shangpu and the other labels.
	 */
	private void initDialog2() {
		Adialog2 = new Dialog(this, R.style.dialog);
		Adialog2.setCanceledOnTouchOutside(true); // 默认true:dialog窗口外触摸时，dialog消失掉
		Adialog2.setCancelable(true);// 默认true：可以按back键取消Dialog
		View view = getLayoutInflater().inflate(R.layout.builderoccupancydialog,
				null);
		rrl_shangpu = (RelativeLayout) view.findViewById(R.id.rrl_shangpu);
		rrl_shangpu.setOnClickListener(this);
		rrl_xiezilou = (LinearLayout) view.findViewById(R.id.rrl_xiezilou);
		rrl_xiezilou.setOnClickListener(this);
		rrl_shangpuAndjuminlou = (LinearLayout) view
				.findViewById(R.id.rrl_shangpuAndjuminlou);
		rrl_shangpuAndjuminlou.setOnClickListener(this);
		rrl_Str_juminlou = (LinearLayout) view
				.findViewById(R.id.rrl_Str_juminlou);
		rrl_Str_juminlou.setOnClickListener(this);
		tv_shangpu = (TextView) view.findViewById(R.id.tv_shangpu);
		tv_xiezilou = (TextView) view.findViewById(R.id.tv_xiezilou);
		tv_shangpuAndjuminlou = (TextView) view
				.findViewById(R.id.tv_shangpuAndjuminlou);
		tv_Str_juminlou = (TextView) view.findViewById(R.id.tv_Str_juminlou);

		Adialog2.setContentView(view);

		WindowManager.LayoutParams params = Adialog2.getWindow().getAttributes();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		params.width = (int)(display.getWidth() * 0.9);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		Adialog2.getWindow().setAttributes(params);
	}

	/**
	 * Pattern picker for page 1; its rows set geju to fixed strings, which xutls_add2 maps to the
	 * codes 0, 1 and 2.
	 */
	private void initDialog3() {
		Adialoggeju = new Dialog(this, R.style.dialog);
		Adialoggeju.setCanceledOnTouchOutside(true); // 默认true:dialog窗口外触摸时，dialog消失掉
		Adialoggeju.setCancelable(true);// 默认true：可以按back键取消Dialog
		View view = getLayoutInflater().inflate(
				R.layout.architectural_patterndialogs, null);
		rrl_talou3 = (LinearLayout) view.findViewById(R.id.rrl_talou3);
		rrl_tongzilou3 = (LinearLayout) view.findViewById(R.id.rrl_tongzilou3);
		rrl_banlou3 = (RelativeLayout) view.findViewById(R.id.rrl_banlou3);
		tv_banlou3 = (TextView) view.findViewById(R.id.textView1);
		tv_tongzilou3 = (TextView) view.findViewById(R.id.textView2);
		tv_talou3 = (TextView) view.findViewById(R.id.textView3);
		rrl_talou3.setOnClickListener(this);
		rrl_banlou3.setOnClickListener(this);
		rrl_tongzilou3.setOnClickListener(this);
	

		Adialoggeju.setContentView(view);

		WindowManager.LayoutParams params = Adialoggeju.getWindow().getAttributes();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		params.width = (int)(display.getWidth() * 0.9);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		Adialoggeju.getWindow().setAttributes(params);
	}

	/**
	 * Use picker for page 1, feeding yongtu; the tv_ ids match those in Adialog2's layout but are
	 * looked up in this dialog's own view.
	 */
	private void initDialog4() {
		Adialog4 = new Dialog(this, R.style.dialog);
		Adialog4.setCanceledOnTouchOutside(true); // 默认true:dialog窗口外触摸时，dialog消失掉
		Adialog4.setCancelable(true);// 默认true：可以按back键取消Dialog
		View view = getLayoutInflater().inflate(
				R.layout.builderoccupancydialogs, null);
		rrl_shangpu4 = (RelativeLayout) view.findViewById(R.id.rrl_shangpu4);
		rrl_shangpu4.setOnClickListener(this);
		rrl_xiezilou4 = (LinearLayout) view.findViewById(R.id.rrl_xiezilou4);
		rrl_xiezilou4.setOnClickListener(this);
		rrl_shangpuAndjuminlou4 = (LinearLayout) view
				.findViewById(R.id.rrl_shangpuAndjuminlou4);
		rrl_shangpuAndjuminlou4.setOnClickListener(this);
		rrl_Str_juminlou4 = (LinearLayout) view
				.findViewById(R.id.rrl_Str_juminlou4);
		rrl_Str_juminlou4.setOnClickListener(this);
		tv_shangpu4 = (TextView) view.findViewById(R.id.tv_shangpu);
		tv_xiezilou4 = (TextView) view.findViewById(R.id.tv_xiezilou);
		tv_shangpuAndjuminlou4 = (TextView) view
				.findViewById(R.id.tv_shangpuAndjuminlou);
		tv_Str_juminlou4 = (TextView) view.findViewById(R.id.tv_Str_juminlou);

		Adialog4.setContentView(view);

		WindowManager.LayoutParams params = Adialog4.getWindow().getAttributes();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		params.width = (int)(display.getWidth() * 0.9);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		Adialog4.getWindow().setAttributes(params);
	}
	/**
	 * Confirmation for deleting one building: shanchu sends xutls_delete for the id that
	 * onItemLongClick stored, while quxiao only closes the dialog.
	 */
	private void initDialog_delete() {
		Adialog3 = new Dialog(this, R.style.dialog);
		Adialog3.setCanceledOnTouchOutside(true); // 默认true:dialog窗口外触摸时，dialog消失掉
		Adialog3.setCancelable(true);// 默认true：可以按back键取消Dialog
		View view = getLayoutInflater().inflate(R.layout.shanchutishi,
				null);
		
		quxiao = (TextView) view.findViewById(R.id.quxiao); 
		quxiao.setOnClickListener(this);
		shanchu = (TextView) view.findViewById(R.id.shanchu);
		shanchu.setOnClickListener(this);
		
		Adialog3.setContentView(view);

		WindowManager.LayoutParams params = Adialog3.getWindow().getAttributes();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		params.width = (int)(display.getWidth() * 0.9);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		Adialog3.getWindow().setAttributes(params);
	}
	/**
	 * Confirmation for clearing the list: shanchu4 sends xutls_delete_all, while quxiao4 only
	 * closes the dialog.
	 */
	private void initDialog_delete_all() {
		Adialog_all = new Dialog(this, R.style.dialog);
		Adialog_all.setCanceledOnTouchOutside(true); // 默认true:dialog窗口外触摸时，dialog消失掉
		Adialog_all.setCancelable(true);// 默认true：可以按back键取消Dialog
		View view = getLayoutInflater().inflate(R.layout.shanchutishi2,
				null);
		quxiao4 = (TextView) view.findViewById(R.id.quxiao4);
		quxiao4.setOnClickListener(this);
		shanchu4 = (TextView) view.findViewById(R.id.shanchu4);
		shanchu4.setOnClickListener(this);
		
		Adialog_all.setContentView(view);

		WindowManager.LayoutParams params = Adialog_all.getWindow().getAttributes();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		params.width = (int)(display.getWidth() * 0.9);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		Adialog_all.getWindow().setAttributes(params);
	}

	/**
	 * Requests the community's building list. The m, f and a values also feed
	 * Futil.getAccessToken, so the three must stay in step with url.
	 */
	private void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "building_list");
		params.put("access_token",
				Futil.getAccessToken("mlhl_api", "task", "building_list"));
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		params.put("community_id", community_id);
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				// Saved before parsing, so a reply with any state replaces the copy that onFailed
				// falls back on.
				Futil.saveValue(context, "buildinglist", result.toString(), 2);
				Log.v("TAG", "11111111111111111111111111111");
				setThread(result);

				
			}

			// If the stored value cannot be parsed, the JSONException leaves result null and the
			// list stays as it was.
			@Override
			public void onFailed(HttpException error, String msg) {
				// 请求失败时使用本地缓存的列表
				JSONObject result = null;
				try {
					result = new JSONObject(Futil.getValue(context,"buildinglist", 2).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result!=null) {
				setThread(result);
				}
				
			}

		}).getHttpHandler();
	}
	/**
	 * Parses a building_list response into datas and binds a new adapter to the list. state "1"
	 * is success: datas is filled anew, so an answer that comes after another shows each building
	 * once. state "5" shows the server message and, after one second, opens the login screen,
	 * clears stored values and exits all activities. Any other state rebinds the rows already
	 * held. A missing key throws JSONException, which is only printed, so nothing is rebound in
	 * that case.
	 */
	public void  setThread(JSONObject result){
		try {
			String state = result.getString("state");
			if (state.equals("1")) {
				JSONArray array = result.getJSONArray("return_data");
				// The row count is stored as a string under BULDING_NUMS, e.g. "4" for four rows,
				// before datas is rebuilt.
				String s = array.length()+"";
				Futil.saveValue(context, Command.BULDING_NUMS, s, 2);
				datas.clear();
				// Every field is read with getString, so a row that lacks one ends the loop early;
				// the rows added before it stay in datas, but no adapter is bound.
				for (int i = 0; i < array.length(); i++) {
					BuildingDateInformationBean item =  new BuildingDateInformationBean();
					JSONObject object = array.getJSONObject(i);
					
					String building_id = object.getString("building_id");
					String community_id = object.getString("community_id");
					
					String architecture_pattern = object.getString("architecture_pattern");
					String architectural_purpose = object.getString("architectural_purpose");
					String building_no = object.getString("building_no");
					String unit_number = object.getString("unit_number");
					String floors_number = object.getString("floors_number");
					String room_number = object.getString("room_number");
					
					item.setBuilding_id(building_id);
					item.setCommunity_id(community_id);
					item.setArchitecture_pattern(architecture_pattern);
					item.setArchitectural_purpose(architectural_purpose);
					item.setBuilding_no(building_no);
					item.setUnit_number(unit_number);
					item.setFloors_number(floors_number);
					item.setRoom_number(room_number);
					datas.add(item);
								
				}
				
				adapters = new BuildingDateInformationActivityAdapter(datas, context );
				listView.setAdapter(adapters);
				adapters.notifyDataSetChanged();
				
			} else if (state.equals("5")) {
				// On state "5", return_data is read as the message text rather than as an array.
				Futil.setMessage(context, result.getString("return_data"));
				Handler handlerpost = new Handler();
				handlerpost.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 跳转到登录页，清除本地数据，杀掉所有的activity
						Intent intent = new Intent(context,
								LoginActivity.class);
						startActivity(intent);
						Futil.clearValues(context);
						Sysapplication.getInstance().exit();
					}
				}, 1000);
			} else {

				adapters = new BuildingDateInformationActivityAdapter(datas, context );
				listView.setAdapter(adapters);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a batch of buildings from page 0: the names go in building_no_string and the shared
	 * attributes under ovapp_data keys. A pattern or use text that matches none of the listed
	 * strings leaves its key out of params.
	 */
	private void xutls_add() {
		Log.v("TAG", "========xutls_add========xutls_add=====xutls_add=====xutls_add==========");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "do_building");
		Log.v("TAG", "=======qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq=======");
		params.put("access_token",
				Futil.getAccessToken("mlhl_api", "task", "do_building"));
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		Log.v("TAG", "========wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww======");
		params.put("ovapp_data[community_id]", community_id);
		
		
		String edt_floorPrefixS = edt_floorPrefix.getText().toString();//文字
		 // louhao and loushu hold decimal integers; onClick refuses them empty.
		 int louhaoS = Integer.parseInt(louhao.getText().toString());//楼号
       Log.v("TAG", "*******edt_floorPrefixS******"+edt_floorPrefixS);	
       Log.v("TAG", "*******louhaoS*******"+louhaoS);	
		int loushuS = Integer.parseInt(loushu.getText().toString());//数量
		Log.v("TAG", "*******loushuS*******"+loushuS);
		Log.v("TAG", "========eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee==========");
		String floorPrefix = "";
		Log.v("TAG", "========fffffffffffffffffffffffffffffffffffff==========");
		// The prefix "A" with start 3 and count 2 gives "A3号楼,A4号楼,", every name followed by a
		// comma; a count of 0 or less leaves the string empty.
		for (int i = 0; i < loushuS; i++) {
			Log.v("TAG", "========vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv========");
			floorPrefix+=edt_floorPrefixS+(louhaoS+i)+"号楼"+",";
			Log.v("TAG", "******************");
			Log.v("TAG", "******************"+floorPrefix );
		
		}
	
		
		params.put("building_no_string", floorPrefix
				);
	     String jianzhugeju = edt_floorPrefixs.getText().toString();
		
		// Pattern labels map to codes: 板楼 to "0", 筒子楼 to "1", 塔楼 to "2".
		if(jianzhugeju.equals("板楼")){
			params.put("ovapp_data[architecture_pattern]",
					"0");
		} else if(jianzhugeju.equals("筒子楼")){
			params.put("ovapp_data[architecture_pattern]",
					"1");
		}else if(jianzhugeju.equals("塔楼")){
			params.put("ovapp_data[architecture_pattern]",
					"2");
		}
		
		String jianzhuyongtu = edt_startfloorNumber.getText().toString();
		
		// Use labels map to "0" to "3" in the order 商铺, 写字楼, 商住两用, 居民楼.
		if(jianzhuyongtu .equals("商铺")){
			params.put("ovapp_data[architectural_purpose]",
					"0");
		} else if(jianzhuyongtu .equals("写字楼")){
			params.put("ovapp_data[architectural_purpose]",
					"1");
		}else if(jianzhuyongtu .equals("商住两用")){
			params.put("ovapp_data[architectural_purpose]",
					"2");
		}else if(jianzhuyongtu .equals("居民楼")){
			params.put("ovapp_data[architectural_purpose]",
					"3");
		}
		
		// edt_allfloorCount goes in as unit_number and edt_allfloorCosunt as floors_number, both
		// exactly as typed.
		params.put("ovapp_data[unit_number]",
				edt_allfloorCount.getText().toString());
		params.put("ovapp_data[floors_number]", edt_allfloorCosunt.getText()
				.toString());
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url_add, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					if (state.equals("1")) {
						JSONArray array = result.getJSONArray("return_data");

						// Each returned row is read field by field; a row that lacks any of these
						// keys throws JSONException, which is only printed, and the page does not
						// switch.
						for (int i = 0; i < array.length(); i++) {
						
							JSONObject object = array.getJSONObject(i);

							String building_id = object.getString("building_id");
							String community_id = object.getString("community_id");
							String architecture_pattern = object
									.getString("architecture_pattern");
							String architectural_purpose = object
									.getString("architectural_purpose");
							String building_no = object
									.getString("building_no");
							String unit_number = object.getString("unit_number");
							String floors_number = object
									.getString("floors_number");
						
						}

						// Moving from page 0 to the list page fires onPageSelected, which fetches
						// the list again so the new buildings appear.
						viewPager.setCurrentItem(2);
						tv_right.setText("清空");
						
						

					} else if (state.equals("5")) {
						Futil.setMessage(context, result.getString("return_data"));
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable() {
							@Override
							public void run() {
								//跳转到登录页，清除本地数据，杀掉所有的activity
								Intent intent = new Intent(context, LoginActivity.class);
								startActivity(intent);
								Futil.clearValues(context);
								Sysapplication.getInstance().exit();
							}
						}, 1000);
					} else {
						
						// Any other state shows return_data as the message and leaves the form as
						// it is.
						Futil.setMessage(context, result.getString("return_data"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed request shows nothing and leaves the form as it is.
			@Override
			public void onFailed(HttpException error, String msg) {

			}

		}).getHttpHandler();
	}

	/**
	 * Saves one building from page 1: tian is sent as building_no_string exactly as typed, with no
	 * suffix or comma added, and geju and yongtu map to the same codes as in xutls_add.
	 */
	private void xutls_add2() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "do_building");
		params.put("access_token",
				Futil.getAccessToken("mlhl_api", "task", "do_building"));
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		params.put("ovapp_data[community_id]",
				community_id);
		String d = tian.getText().toString();
		
		
		Log.v("TAG", "===================================="+d);
		params.put("building_no_string",
				tian.getText().toString());
		String jianzhugeju = geju.getText().toString();
	
		
		if(jianzhugeju.equals("板楼")){
			params.put("ovapp_data[architecture_pattern]",
					"0");
		} else if(jianzhugeju.equals("筒子楼")){
			params.put("ovapp_data[architecture_pattern]",
					"1");
		}else if(jianzhugeju.equals("塔楼")){
			params.put("ovapp_data[architecture_pattern]",
					"2");
		}
		
		String jianzhuyongtu = yongtu.getText().toString();
		
		if(jianzhuyongtu .equals("商铺")){
			params.put("ovapp_data[architectural_purpose]",
					"0");
		} else if(jianzhuyongtu .equals("写字楼")){
			params.put("ovapp_data[architectural_purpose]",
					"1");
		}else if(jianzhuyongtu .equals("商住两用")){
			params.put("ovapp_data[architectural_purpose]",
					"2");
		}else if(jianzhuyongtu .equals("居民楼")){
			params.put("ovapp_data[architectural_purpose]",
					"3");
		}
		// shuliang is sent as unit_number and ceng as floors_number.
		params.put("ovapp_data[unit_number]",
				shuliang.getText().toString());
		params.put("ovapp_data[floors_number]", ceng.getText()
				.toString());
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url_add2, params,
				new GetJsonListener() {

					@Override
					public void onSuccessed(JSONObject result) {
						try {
							String state = result.getString("state");
							// Unlike xutls_add, this handler shows no message for states other
							// than "1" and "5".
							if (state.equals("1")) {
								JSONArray array = result
										.getJSONArray("return_data");

								for (int i = 0; i < array
										.length(); i++) {

									JSONObject object = array
											.getJSONObject(i);
									String building_id = object.getString("building_id");
									String community_id = object.getString("community_id");
									String architecture_pattern = object
											.getString("architecture_pattern");
									String architectural_purpose = object
											.getString("architectural_purpose");
									String building_no = object
											.getString("building_no");
									String unit_number = object.getString("unit_number");
									String floors_number = object
											.getString("floors_number");
									

									
								}

								// setCurrentItem triggers onPageSelected before the next line
								// runs, which sets the same text.
								viewPager.setCurrentItem(2);
								tv_right.setText("清空");

							} else if (state.equals("5")) {
								Futil.setMessage(context, result.getString("return_data"));
								Handler handlerpost = new Handler();
								handlerpost.postDelayed(new Runnable() {
									@Override
									public void run() {
										//跳转到登录页，清除本地数据，杀掉所有的activity
										Intent intent = new Intent(context, LoginActivity.class);
										startActivity(intent);
										Futil.clearValues(context);
										Sysapplication.getInstance().exit();
									}
								}, 1000);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(HttpException error,
							String msg) {
						
					}

				}).getHttpHandler();
	}


	
	//删除
	private void xutls_delete() {
		// The building id comes from the Futil store, where onItemLongClick saved it; is_clear "N"
		// here and "Y" in xutls_delete_all is the only difference between the two requests.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "del_building");
		params.put("access_token",
				Futil.getAccessToken("mlhl_api", "task", "del_building"));
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		params.put("building_id_string",Futil.getValue(context, Command.BUILDING_ID, 2).toString());
		params.put("community_id",community_id);
		params.put("is_clear","N");
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url_delete, params,
				new GetJsonListener() {

					@Override
					public void onSuccessed(JSONObject result) {
						try {

							String state = result.getString("state");
							if (state.equals("1")) {
								
								// The success text is fixed here and is not taken from
								// return_data.
								Futil.setMessage(context, "删除成功");
								// Both branches reload; datas is cleared first when it holds rows.
								if (datas.isEmpty()) {
								xutls();
								}else {
									datas.clear();
								xutls();
								}

							} else if (state.equals("5")) {
								Futil.setMessage(context, result.getString("return_data"));
								Handler handlerpost = new Handler();
								handlerpost.postDelayed(new Runnable() {
									@Override
									public void run() {
										//跳转到登录页，清除本地数据，杀掉所有的activity
										Intent intent = new Intent(context, LoginActivity.class);
										startActivity(intent);
										Futil.clearValues(context);
										Sysapplication.getInstance().exit();
									}
								}, 1000);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(HttpException error,
							String msg) {
						
					}

				}).getHttpHandler();
	}
	//清空
	private void xutls_delete_all() {
		// Sends the same request as xutls_delete but with is_clear "Y"; building_id_string still
		// carries the last id stored under BUILDING_ID.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "del_building");
		params.put("access_token",
				Futil.getAccessToken("mlhl_api", "task", "del_building"));
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		params.put("building_id_string",Futil.getValue(context, Command.BUILDING_ID, 2).toString());
		params.put("community_id",community_id);
		params.put("is_clear","Y");
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url_delete_all, params,
				new GetJsonListener() {

					@Override
					public void onSuccessed(JSONObject result) {
						try {

							String state = result.getString("state");
							if (state.equals("1")) {
								
								Futil.setMessage(context, "清空成功");
								// As after a single delete, the list is reloaded; only the message
								// text differs.
								if (datas.isEmpty()) {
								xutls();
								}else {
									datas.clear();
								xutls();
								}
								
							} else if (state.equals("5")) {
								Futil.setMessage(context, result.getString("return_data"));
								Handler handlerpost = new Handler();
								handlerpost.postDelayed(new Runnable() {
									@Override
									public void run() {
										//跳转到登录页，清除本地数据，杀掉所有的activity
										Intent intent = new Intent(context, LoginActivity.class);
										startActivity(intent);
										Futil.clearValues(context);
										Sysapplication.getInstance().exit();
									}
								}, 1000);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(HttpException error,
							String msg) {
						
					}

				}).getHttpHandler();
	}

	

	/**
	 * Dispatches by view id across the tabs, the dialog rows and the header. Tab clicks set
	 * tv_right's label directly, and the page change that follows sets the same label again in
	 * onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			viewPager.setCurrentItem(0);
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("生成");
			break;
		case R.id.textView2:
			viewPager.setCurrentItem(1);
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("保存");
			break;
		// The three rows of Adialog copy their label text; the rows of the other pickers write
		// fixed strings.
		case R.id.rrl_banlou:
			String architectureal_banlou = tv_banlou.getText().toString();
			edt_floorPrefixs.setText(architectureal_banlou);
			Adialog.dismiss();
			break;
		case R.id.rrl_tongzilou:
			String architectureal_tongzilou = tv_tongzilou.getText().toString();
			edt_floorPrefixs.setText(architectureal_tongzilou);
			Adialog.dismiss();
			break;
		case R.id.rrl_talou:
			String architectureal_talou = tv_talou.getText().toString();
			edt_floorPrefixs.setText(architectureal_talou);
			Adialog.dismiss();
			break;
		case R.id.textView3:
			viewPager.setCurrentItem(2);	
			tv_right.setVisibility(View.VISIBLE);
		    tv_right.setText("清空");
			break;
		case R.id.rrl_banlou3:
			geju.setText("板楼");
			Adialoggeju.dismiss();
			break;
		case R.id.rrl_tongzilou3:
			geju.setText("筒子楼");
			Adialoggeju.dismiss();
			break;
		case R.id.rrl_talou3:
			geju.setText("塔楼");
			Adialoggeju.dismiss();
		
			break;
		case R.id.rrl_shangpu:
			edt_startfloorNumber.setText("商铺");
			Adialog2.dismiss();
			break;
		case R.id.rrl_xiezilou:
			edt_startfloorNumber.setText("写字楼");
			Adialog2.dismiss();
			break;
		case R.id.rrl_shangpuAndjuminlou:
			edt_startfloorNumber.setText("商住两用");
			Adialog2.dismiss();
			break;
		case R.id.rrl_Str_juminlou:
			edt_startfloorNumber.setText("居民楼");
			Adialog2.dismiss();
			
			break;
		case R.id.rrl_shangpu4:
			yongtu.setText("商铺");
			Adialog4.dismiss();
			break;
		case R.id.rrl_xiezilou4:
			yongtu.setText("写字楼");
			Adialog4.dismiss();
			break;
		case R.id.rrl_shangpuAndjuminlou4:
			yongtu.setText("商住两用");
			Adialog4.dismiss();
			break;
		case R.id.rrl_Str_juminlou4:
			yongtu.setText("居民楼");
			Adialog4.dismiss();
			
			break;
		case R.id.geju:
			Adialoggeju.show();
			break;
		case R.id.yongtu:
			Adialog4.show();
			break;

		case R.id.edt_floorPrefixs:
			Adialog.show();

			break;
		case R.id.edt_startfloorNumber:
			Adialog2.show();

			break;
		// Back starts AddTaskActivity and finishes this screen instead of returning through the
		// back stack.
		case R.id.imgV_Str_publicannoucement_back:
			startActivity(new Intent(context, AddTaskActivity.class));
			finish();
			break;
		case R.id.tv_right:
			// The three label checks are separate ifs; because the requests run asynchronously,
			// the label does not change during this click, so only one branch runs.
			if (tv_right.getText().equals("生成")) {
			
				// Checks run in form order and stop at the first empty field, showing a message
				// for it; the request is sent only when all seven fields hold text.
				if(edt_floorPrefix.length()==0){
					Futil.setMessage(context, "请输入楼号名称");
				}else if (louhao.length()==0) {
					Futil.setMessage(context, "请输入起始楼号");
				}else if (loushu.length()==0) {
					Futil.setMessage(context, "请输入楼栋数量");
				}else if (edt_floorPrefixs.length()==0) {
					Futil.setMessage(context, "请选择建筑格局");
				}else if (edt_startfloorNumber.length()==0) {
					Futil.setMessage(context, "请选择建筑用途");
				}else if (edt_allfloorCount.length()==0) {
					Futil.setMessage(context, "请输入单元数量");
				}else if (edt_allfloorCosunt.length()==0) {
					Futil.setMessage(context, "请输入楼层数");
				}else {
					xutls_add();
				}
				
				

			} if (tv_right.getText().equals("保存")) {
				
				// Page 1 follows the same rule for its five fields.
				if (tian.length()==0) {
					Futil.setMessage(context, "请输入楼号名称");
				} else if(geju.length()==0) {
					Futil.setMessage(context, "请选择建筑格局");
				}else if (yongtu.length()==0) {
					Futil.setMessage(context, "请选择建筑用途");
				}else if (shuliang.length()==0) {
					Futil.setMessage(context, "请输入单元数量");
				}else if (ceng.length()==0) {
					Futil.setMessage(context, "请输入楼层数");
				}else {
					xutls_add2();
				}

			} if (tv_right.getText().equals("清空")) {
				Log.v("TAG","-------------------------清空");
				Adialog_all.show();
			}
            
		     
			break;
		case R.id.quxiao:
			Adialog3.dismiss();	
			
		     
		break;
		case R.id.shanchu:
			// The dialog is dismissed right after the request is queued; the reply arrives later
			// through the listener.
			xutls_delete();
			Adialog3.dismiss();	
			
		     
		break;
		case R.id.quxiao4:
			Adialog_all.dismiss();	
			
		     
		break;
		case R.id.shanchu4:
			xutls_delete_all();
			Adialog_all.dismiss();	
			
		     
		break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Slides the cursor from the previous page's x to the new page's x, relative to the matrix
		// start offSet: page 0 is at 0, page 1 at offSet*2+bmWidth and page 2 at
		// offSet*4+bmWidth*2. With offSet 120 and bmWidth 120 these are 0, 360 and 720, one tab
		// width apart.
		switch (position) {
		case 0:
			if (currentItem == 1) {
				animation = new TranslateAnimation(offSet * 2 + bmWidth, 0, 0, 0);
			} else if (currentItem == 2) {
				animation = new TranslateAnimation(offSet * 4 + bmWidth *2, 0, 0,
						0);
			
			}
			tv_right.setText("生成");
			break;
		case 1:
			if (currentItem == 0) {
				animation = new TranslateAnimation(0, offSet * 2 + bmWidth, 0, 0);
			} else if (currentItem == 2) {
				animation = new TranslateAnimation(offSet * 4 + bmWidth * 2,
						offSet * 2 + bmWidth, 0, 0);
			   
			}
			tv_right.setText("保存");
			break;
		case 2:
			if (currentItem == 0) {
				animation = new TranslateAnimation(0, offSet * 4 + bmWidth * 2,
						0, 0);
			} else if (currentItem == 1) {
				animation = new TranslateAnimation(offSet * 2 + bmWidth,
						offSet * 4 + bmWidth * 2, 0, 0);
			}
			// setThread fills datas anew. Selecting this page always fetches the list again.
			if (datas.isEmpty()) {
			xutls();
			}else {
				datas.clear();
			xutls();
			}
			tv_right.setText("清空");

			break;
		default:
			break;
		}
		// Updated only after the switch, since the cases read the previous page from it.
		currentItem = position;
		animation.setDuration(200);
		animation.setFillAfter(true);// 设置图片停在动画结束位置
		imageView.startAnimation(animation);

	}
    //楼号信息列表，点击跳转页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Copies each field of the tapped row into the Futil store and then opens
		// BuilderDetailActivity with an Intent that carries no extras. Writing COMMUNITY_ID here
		// replaces the stored value that initFutil read, while this activity's community_id field
		// keeps its earlier value.
		intent=new Intent(this, BuilderDetailActivity.class);
		Futil.saveValue(context, Command.BUILDING_ID, datas.get(position).getBuilding_id(), 2);
		Futil.saveValue(context, Command.COMMUNITY_ID, datas.get(position).getCommunity_id(), 2);
		Futil.saveValue(context, Command.ARCHITECTURE_PATTERN, datas.get(position).getArchitecture_pattern(), 2);
		Futil.saveValue(context, Command.ARCHITECTURAL_PURPOSE, datas.get(position).getArchitectural_purpose(), 2);
		Futil.saveValue(context, Command.BUILDING_NO, datas.get(position).getBuilding_no(), 2);
		Futil.saveValue(context, Command.UNIT_NUMBER, datas.get(position).getUnit_number(), 2);
		Futil.saveValue(context, Command.FLOORS_NUMBER, datas.get(position).getFloors_number(), 2);
		Futil.saveValue(context, Command.ROOM_NUMBER, datas.get(position).getRoom_number(), 2);
		startActivity(intent);
		
	}
	 //长按删除
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores only the id that xutls_delete will send, then asks for confirmation.
			Futil.saveValue(context, Command.BUILDING_ID, datas.get(position).getBuilding_id(), 2);
			Adialog3.show();
			
			// Returning true consumes the long press, so onItemClick does not also run for it.
			return true;
		}	
	/**
	 * Adapter over BuildingDateInformation rows that shows getBuildName in flooritem; it reuses
	 * convertView through a ViewHolder tag, so findViewById runs once per inflated row.
	 */
	private class MyfloorAdapter extends BaseAdapter {

		private List<BuildingDateInformation> data;
		Context context;

		public MyfloorAdapter(List<BuildingDateInformation> data, Context context) {
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows no rows instead of failing.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id argument of the click callbacks cannot tell rows
			// apart; position must be used instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			
			// A recycled view already carries the ViewHolder that was set as its tag when it was
			// inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.flooritem, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_floorname = (TextView) convertView
						.findViewById(R.id.tv_floorname);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_floorname.setText(data.get(position).getBuildName());
		
			
			
			return convertView;
		}

		/**
		 * Caches the row's name view so getView does not look it up again.
		 */
		public class ViewHolder {
			TextView tv_floorname;
			

		}

	}

}
