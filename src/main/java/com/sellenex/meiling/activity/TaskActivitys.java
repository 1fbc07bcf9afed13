/*
 * Shows tasks in two tabs, pending and finished, each a pull-to-refresh list inside a ViewPager,
 * with a cursor image under the tab titles that slides between them. The static is_finishs flag
 * holds the active tab. A page change sets it to "N" or "Y" and calls xutils, which posts a
 * task_list request carrying that flag and the stored user and session values. setThread runs on a
 * successful response, or on the cached copy after a failure. It turns return_data into TaskBean
 * rows for the active tab's list, shows that tab's empty label, or, on state "5", returns to login
 * and exits. start_num is shared by both tabs and only decides in setThread whether a fresh list
 * and adapter are built.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.meiling.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.adapter.MyAdapter;
import com.sellenex.meiling.adapter.TaskAdapters;
import com.sellenex.meiling.adapter.TaskAdapters2;
import com.sellenex.meiling.bean.TaskBean;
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
 * Acts as its own click, page-change and two-way refresh listener, so one set of handlers serves
 * both tab lists; the refresh callbacks don't say which list was pulled, and the target tab comes
 * only from is_finishs.
 */
public class TaskActivitys extends Activity implements View.OnClickListener,
ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private Intent intent;
	private LinearLayout lly_rightimg;
	private Dialog Adialog;
	private Context context;
	private boolean iseditstatus = false;
	private boolean ischeckAll = true;
	private Bitmap cursor;
	private ImageView img_public_pup;
	private TextView textView1, textView2, textView3, wu1, wu2;
	private ViewPager viewPager;
	private MyAdapter myAdapter;
	ImageView imageView;
	/**
	 * Holds the two inflated tab pages in ViewPager order, index 0 pending and index 1 finished;
	 * init fills it before onCreate hands it to MyAdapter.
	 */
	private List<View> lists = new ArrayList<View>();
	/** 动画图片偏移量 */
	private int offSet;

	/** 动画图片宽度 */
	private int bmWidth;

	/** 当前页编号 */
	private int currentItem;
	private Matrix matrix = new Matrix();
	private Animation animation;
	private ImageView Imgv_header_left;
	private TextView tv_Str_public_iformation;
	private TaskAdapters taskAdaptermiddle, taskAdapterright;

	private TaskAdapters2 adapter2;
	private String url = Futil.getUrl("mlhl_api", "task", "task_list");
	private String  community_id,property_id,task_name,task_source;
	private String task_content;
	private List<TaskBean> datas;
	private List<TaskBean> noCompletedlist;// 未完成list
	private List<TaskBean> completedlist;
	/**
	 * Set to 1 by pull-down and raised by pull-up; it is not put into the request params, and
	 * setThread reads it only to choose between a new list with a new adapter (1) and refilling
	 * the current list in place (above 1).
	 */
	private int start_num = 1; // 起始位，从1开始；
	private double record_total;// 任务总记录数；
	private double per_pager_nums = 6;// 每个页面记录数；
	int page_total = (int) Math.ceil(record_total / per_pager_nums);// 页数；

	private String  community_name,address,property_full_name,property_short_name,property_address,property_telephone;
	private String   bulding_nums,  community_photos_nums,  seller_nums;
	
    private PopupWindow popupWindow;
    
	PullToRefreshListView taskmiddle;
	ListView taskleft;
	PullToRefreshListView taskright;
	private TaskAdapters  adapter;
	/**
	 * Static, so every instance of this screen shares one value; both the is_finish request param
	 * and the cache key "taskac" plus this value follow it.
	 */
	private static String is_finishs="N";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasks);
		// Registers this screen with Sysapplication, whose exit() is called when setThread sees
		// state "5".
		Sysapplication.getInstance().addActivity(this);
		context = this;
		// A new screen shows the pending tab, whichever tab an earlier one was left on.
		is_finishs = "N";
		// init must come first: initeCursor sets a matrix on the imageView that init looks up, and
		// MyAdapter needs the two pages that init adds to lists.
		init();
		initeCursor();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		myAdapter = new MyAdapter(lists);
		viewPager.setAdapter(myAdapter);
		// Setting the first page raises no onPageSelected, so the first load comes from onResume.
		viewPager.setOnPageChangeListener(this);

	}

	
	/**
	 * Builds the task_list POST from the fixed m/f/a route values, an access token from Futil for
	 * the same route, the active tab's is_finish, and the stored user and session ids, then lets
	 * AddStableParams add its common fields to the same map before sending.
	 */
	private void xutils() {
		HashMap<String, String> params = new HashMap<>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "task_list");
		params.put("access_token", Futil.getAccessToken("mlhl_api", "task", "task_list"));	
		Log.v("TAG", "---------任务列表access_token:  "+is_finishs);
		params.put("is_finish",is_finishs);
		Log.v("TAG", "---------is_finishs:  "+is_finishs);	
		params.put(Command.USER_ID, Futil.getValue(context, Command.USER_ID,2).toString());
		params.put(Command.SESSION_RNDID, Futil.getValue(context, Command.SESSION_RNDID,2).toString());
		
		AddStableParams.addStableParams(params);
		// Both callbacks read is_finishs when they run, not when the request was built, so the
		// cache key and the list that gets filled follow the tab active at that moment.
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				// Each tab has its own cache key, so a failed request replays the last
				// successful response for the same is_finish value.
				Futil.saveValue(context,"taskac" + is_finishs, result.toString(),2);
				Log.v("TAG", "11111111111111111111111111111");
				setThread(result);
			}

			@Override
			public void onFailed(HttpException error, String msg) {
				// 请求失败时使用缓存的上次结果
				JSONObject result=null;
				try {
					// If the cached text doesn't parse as JSON, the caught exception leaves result
					// null, setThread is skipped and both lists keep what they showed.
					result = new JSONObject(Futil.getValue(context, "taskac" + is_finishs,2).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(result!=null){
				setThread(result);
				}
			}

		}).getHttpHandler();
	}

	/**
	 * Dispatches on the response's state: "1" builds rows, "0" with the exact text 没有数据！ shows the
	 * active tab's empty label, "5" logs out, and any other value binds the current datas to the
	 * pending list.
	 */
	public void setThread(JSONObject result) {
		try {
			// Both refresh indicators stop before anything that can throw, so a malformed response
			// still ends the pull animation on whichever list was pulled.
			taskmiddle.onRefreshComplete();
			taskright.onRefreshComplete();
			String state = result.getString("state");
			if (state.equals("1")) {
				
				JSONArray array = result.getJSONArray("return_data");
				
				(is_finishs.equals("N") ? wu1 : wu2).setVisibility(View.GONE);
				// Page 1 goes into a new list, so the list of the other tab keeps its own rows;
				// later pages replace the rows of the adapter's list.
				if (start_num == 1) {
					datas = new ArrayList<TaskBean>();
				} else {
					datas.clear();
				}
				// Every key read below must be present, including the nested community and
				// property objects; one missing key throws, the catch at the end swallows it, and
				// the partly filled page is never bound or notified.
				for (int i = 0; i < array.length(); i++) { 
					TaskBean item = new TaskBean();
					JSONObject object = array.getJSONObject(i);
					// These locals shadow the same-named fields, which this parsing never sets.
					String community_id = object.getString("community_id");
					Log.v("TAG","---------community_id:  "+community_id);
					
					String property_id = object.getString("property_id");
					Log.v("TAG","---------property_id:  "+property_id);
					
					String task_name = object.getString("task_name");
					Log.v("TAG","---------task_name:  "+task_name);
					
					String task_source = object.getString("task_source");
					Log.v("TAG","---------task_source:  "+task_source);
					
					
					String task_content = object.getString("task_content");
					Log.v("TAG","---------task_content:  "+task_content);
					
					String post_time = object.getString("post_time");
					
					String finish_time = object.getString("finish_time");
					
					
					// 小区信息
					JSONObject object1 = object.getJSONObject("community");
					
					  String community_name = object1.getString("community_name");
					  
					  String community_logo = object1.getString("community_logo");
					  
					  String address = object1.getString("address");
					  Log.v("TAG","-----物业公司信息----");
					// 物业信息
					JSONObject object2 = object.getJSONObject("property");
				    String property_full_name = object2.getString("property_full_name");
					  
					   String property_short_name = object2.getString("property_short_name");
					   
					   String property_address = object2.getString("property_address");
					   
					   String property_telephone = object2.getString("property_telephone");
					   
					   String service_time = object2.getString("service_time");
					   
					    String property_logo = object2.getString("property_logo");
					     // These three counts are read from the task object itself, not from its
					     // community or property objects.
					     String bulding_nums = object.getString("bulding_nums");
					     String community_photos_nums = object.getString("community_photos_nums");
					     String seller_nums = object.getString("seller_nums");
					     Log.v("TAG","-----*****************************----");	
					    item.setCommunity_id(community_id);
						item.setProperty_id(property_id);
						
						item.setTask_name(task_name);
						item.setTask_source(task_source);
						item.setTask_content(task_content);
						item.setPost_time(post_time);
						
						item.setFinish_time(finish_time);

						item.setCommunity_name(community_name);
						item.setCommunity_logo(community_logo);
						item.setAddress(address);

						item.setProperty_full_name(property_full_name);
						item.setProperty_short_name(property_short_name);
						item.setProperty_address(property_address);
						item.setProperty_telephone(property_telephone);
						item.setService_time(service_time);
						item.setProperty_logo(property_logo);

						item.setBulding_nums(bulding_nums);
						item.setCommunity_photos_nums(community_photos_nums);
						item.setSeller_nums(seller_nums);

						datas.add(item); 
					}
				// adapter is one field shared by both tabs; after a page-1 load it wraps the list
				// just built for that tab, so notifying it only refreshes the active tab if that
				// tab made the last page-1 load.
				if(is_finishs.equals("N")){
					Log.v("TAG","------nnnnnnnnnnnnnnnnnnnnnnnnnnn------");
					if(start_num==1){
						adapter = new TaskAdapters(datas, context);
						taskmiddle.setAdapter(adapter);
						
					}else{
				adapter.notifyDataSetChanged();
					}
				   } else if(is_finishs.equals("Y")){
					if(start_num==1){
				adapter = new TaskAdapters(datas, context);
				Log.v("TAG","------yyyyyyyyyyyyyyyyyyyyyyyyyyy------");
				taskright.setAdapter(adapter);
						}else{
					adapter.notifyDataSetChanged();
						}
				 }
			} else if (state.equals("0")) {
				Log.v("TAG","------没有数据没有数据------");
				String wus = result.getString("return_data");
				Log.v("TAG","------没有数据4444------"+wus);
				// The server text must match exactly; any other text under state "0" leaves both
				// labels as they were.
				if(wus.equals("没有数据！")){
					if(is_finishs.equals("N")){
						wu1.setVisibility(View.VISIBLE);
						wu2.setVisibility(View.GONE);
					} else if(is_finishs.equals("Y")){
						wu2.setVisibility(View.VISIBLE);
						wu1.setVisibility(View.GONE);
					}
				}
			} else if (state.equals("5")) {
				Futil.setMessage(context, result.getString("return_data"));

				// 延迟一秒后回到登录页并退出
				Handler handlerpost = new Handler();
				// The one-second delay gives the message from setMessage time on screen before
				// LoginActivity starts, stored values are cleared and Sysapplication exits.
				handlerpost.postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(context,
								LoginActivity.class);
						startActivity(intent);
						Futil.clearValues(context);
						Sysapplication.getInstance().exit();
					}
				}, 1000);
			} else {
				// Whichever tab is active, this branch binds the current datas to the pending list
				// only.
				adapter = new TaskAdapters(datas, context);
				taskmiddle.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
	
	/**
	 * Looks up the header and tab views, sizes the cursor, inflates both tab pages and wires their
	 * lists. Both empty labels share the id wu but are looked up in their own page, so wu1 and wu2
	 * stay distinct.
	 */
	private void init() {
		Imgv_header_left = (ImageView) findViewById(R.id.Imgv_header_left);
		Imgv_header_left.setVisibility(View.INVISIBLE);

		img_public_pup = (ImageView) findViewById(R.id.img_public_pup);
		img_public_pup.setImageResource(R.drawable.ml1x_32);

		tv_Str_public_iformation = (TextView) findViewById(R.id.tv_Str_public_iformation);
		tv_Str_public_iformation.setText("任务");

		lly_rightimg = (LinearLayout) findViewById(R.id.lly_rightimg);
		lly_rightimg.setOnClickListener(this);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setOnClickListener(this);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		imageView = (ImageView) findViewById(R.id.cursor);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// One tab per half of the screen, e.g. 1080 px wide gives a 540 px cursor view.
		params.width = width / 2;
		imageView.setLayoutParams(params);

		View view2 = getLayoutInflater().inflate(R.layout.task_middles, null);
		View view3 = getLayoutInflater().inflate(R.layout.task_rights, null);
		

		lists.add(view2);
		lists.add(view3);
		
		taskmiddle = (PullToRefreshListView) view2.findViewById(R.id.lv_task_middle);
		
		wu1=(TextView) view2.findViewById(R.id.wu);
		wu2=(TextView) view3.findViewById(R.id.wu);
		taskright = (PullToRefreshListView) view3.findViewById(R.id.lv_taskright);
		// BOTH enables the pull-down and pull-up callbacks at the end of this class.
		taskmiddle.setMode(PullToRefreshBase.Mode.BOTH);
		taskmiddle.setOnRefreshListener(this);
		taskright.setMode(PullToRefreshBase.Mode.BOTH);
		taskright.setOnRefreshListener(this);
		// Starts with an empty list so the pull-up handler has a list to test before any response.
		datas = new ArrayList<TaskBean>();
		
		taskmiddle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position goes to the parent's adapter rather than indexing datas, so it is
				// resolved by whatever adapter the ListView holds.
				TaskBean item = (TaskBean) parent.getAdapter().getItem(position);
				intent = new Intent(context, AddTaskActivity.class);
				Bundle bundle = new Bundle();
				// The row goes to AddTaskActivity as a Serializable extra, together with the title
				// passed as biaoti.
				bundle.putSerializable("TaskBean", item);
				intent.putExtras(bundle);
				intent.putExtra("biaoti", "完善任务");
				TaskActivitys.this.startActivity(intent);
			}
		});
		
		taskright.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TaskBean item = (TaskBean) parent.getAdapter().getItem(position);
				intent = new Intent(context, AddTaskActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TaskBean", item);
				intent.putExtras(bundle);
				intent.putExtra("biaoti", "完善任务");
				TaskActivitys.this.startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		Log.v("TAG", "--------------onResume---------"+(Futil.getValue(context, Command.PROPERTY_FULL_NAME,
				2).toString()));
		
		super.onResume();
		// Every resume refetches the current tab. The lists keep the rows they show until
		// setThread puts the answer in place of them.
		xutils();
	
	
		
	}

	private void initeCursor() {
		// 得到图片的宽度
		cursor = BitmapFactory.decodeResource(getResources(), R.drawable.ml1x_33);
		// Centres the cursor bitmap inside the first half of the screen: offSet = (W/2 - b)/2,
		// e.g. W 1080 and b 200 give (1080 - 400)/4 = 170.
		bmWidth = cursor.getWidth();

		// 获取分辨率宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		offSet = (dm.widthPixels - bmWidth * 2) / 4;

		matrix.setTranslate(offSet, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
		currentItem = 0;// 表示进入时当前的页面为0页
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			textView1.setBackgroundResource(R.drawable.ml1x_34);
			textView2.setBackgroundResource(R.drawable.white);
			viewPager.setCurrentItem(0);
			break;
		case R.id.textView2:
			textView1.setBackgroundResource(R.drawable.white);
			textView2.setBackgroundResource(R.drawable.ml1x_34);
			viewPager.setCurrentItem(1);
			break;
		case R.id.lly_rightimg:
			Intent intent = new Intent(this, NewTaskActivity.class);
			intent.putExtra("biaoti", "新建任务");
			Futil.clearValues4(context);
			TaskActivitys.this.startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	
		switch (arg0) {
		case 0:
			if (currentItem == 1) {
				// offSet*2 + bmWidth is the distance between the two centred positions, e.g. 2*170
				// + 200 = 540, exactly half of a 1080 px screen.
				animation = new TranslateAnimation(offSet * 2+bmWidth, 0, 0, 0);
			} else if (currentItem == 2) {
				animation = new TranslateAnimation(offSet * 4+bmWidth*2, 0, 0, 0);
			}
			textView1.setBackgroundResource(R.drawable.ml1x_34);
			textView2.setBackgroundResource(R.drawable.white);
			// The flag is set before onResume so xutils sends the new tab's value.
			is_finishs="N";
			// onResume is called directly here to reuse its fetch path.
			onResume();
			break;
		case 1:
			if (currentItem == 0) {
				animation = new TranslateAnimation(0, offSet * 2+bmWidth, 0, 0);
			} else if (currentItem == 2) {
				animation = new TranslateAnimation(offSet * 2+bmWidth*2,
						offSet * 2+bmWidth, 0, 0);
			}
			textView1.setBackgroundResource(R.drawable.white);
			textView2.setBackgroundResource(R.drawable.ml1x_34);
			is_finishs="Y";
			onResume();
			break;

		default:
			break;
		}

		// Updated only after the switch, because the branches above compare against the previous
		// page.
		currentItem = arg0;
		animation.setDuration(500);
		animation.setFillAfter(true); // 当页面切换结束时，图片停到切换到区域

		imageView.startAnimation(animation); // 开始播放动画

	}
	
	/**
	 * Toggles a full-size focusable popup: a call while it is showing only dismisses it.
	 * firstPosition true anchors it directly below parent; otherwise x and y offset it.
	 */
	public void showDropView(final View parent, View child, int x,
			int y, boolean firstPosition) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {

			popupWindow = new PopupWindow(child,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
			// A background drawable lets the popup close on a touch outside it or on back.
			popupWindow.setBackgroundDrawable(new ColorDrawable());

			if (firstPosition) {
				popupWindow.showAsDropDown(parent);
			} else {
				popupWindow.showAsDropDown(parent, x, y);
			}
		}
	}

	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	
	/**
	 * Builds, but does not show, an edit/delete dialog half the display width; edit opens
	 * AddTaskActivity with no extras, and delete removes the row at position from noCompletedlist
	 * and notifies taskAdaptermiddle.
	 */
	private void initDialog(final int position) {
		Adialog = new Dialog(this, R.style.dialog);
		Adialog.setCanceledOnTouchOutside(true);
		Adialog.setCancelable(true);
		View view = getLayoutInflater().inflate(R.layout.delete_editdialog, null);

		TextView tv_edit = (TextView) view.findViewById(R.id.textView1);
		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TaskActivitys.this, AddTaskActivity.class);
				startActivity(intent);
				
				Adialog.dismiss();

			}
		});

		TextView tv_delete = (TextView) view.findViewById(R.id.textView2);
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				noCompletedlist.remove(position);
				taskAdaptermiddle.notifyDataSetChanged();
				Adialog.dismiss();
			}
		});

		Adialog.setContentView(view);
		android.view.WindowManager.LayoutParams layoutParams = Adialog
				.getWindow().getAttributes();
		WindowManager manager = this.getWindowManager();
		Display defaultDisplay = manager.getDefaultDisplay();

		// For example, a 1080 px wide display gives a 540 px wide dialog.
		layoutParams.width = (int) (defaultDisplay.getWidth() * 0.5);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		Adialog.getWindow().setAttributes(layoutParams);

	}
	
	/**
	 * 重写返回键事件，使之能到返回首页
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not finish this screen: it resolves the home activity and launches it, leaving
		// this activity in its task. Every other key goes to the default handling.
		boolean result = true;
		final PackageManager packageManager = getPackageManager();
		// 查找符合主界面的应用
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		final ResolveInfo info = packageManager.resolveActivity(intent, 0);

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityInfo actInfo = info.activityInfo;
			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startIntent.setComponent(new ComponentName(actInfo.packageName, actInfo.name));
			startActivitySafely(startIntent);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;

	}

	/**
	 * 以FLAG_ACTIVITY_NEW_TASK启动界面，启动失败时提示
	 * */
	private void startActivitySafely(Intent intent) {
		// NEW_TASK is added so the home activity starts in its own task; a missing or forbidden
		// activity only shows a short toast.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// datas is replaced before the check, so isEmpty is always true here and the else branch
		// never runs; the shown rows stay until setThread's page-1 path swaps in a new adapter.
		datas = new ArrayList<TaskBean>();
		start_num = 1;
		if (datas.isEmpty()) {
			xutils();

		} else {
			datas.clear();
			xutils();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing datas empties the list the adapter may be showing before the answer arrives.
		// The view isn't notified until setThread clears the list again, refills it and calls
		// notifyDataSetChanged.
		start_num++;
		if (datas.isEmpty()) {
			xutils();

		} else {
			datas.clear();
			xutils();
		}

	}

}
