/*
 * Shows a form for a new task with community and property company details, fills it from values
 * stored under the NEW* keys, and posts it to the add_task endpoint. Each text row opens its own
 * editor screen and finishes this one, while the two logo rows open a bottom popup offering
 * gallery or camera. A picked image goes through the system crop activity into a named file in
 * Command.IMAGE_DIR, is shown in whichever logo view tu_xian points at, and is uploaded; the
 * server's returned path is then stored under the matching logo key. Saving checks the required
 * fields in order before xutls sends the request.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.util.CircleImageView;
import com.sellenex.meiling.util.RoundImageView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建任务
 */
public class NewTaskActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView baocun;// 保存
	private RelativeLayout xqmc;// 小区名称
	private RelativeLayout xqdz;// 小区地址
	private RelativeLayout xqlogo;// 小区logo
	/**
	 * Set by the xqlogo and wylogo clicks before the popup opens, then read after cropping to pick
	 * the view that shows the bitmap and the key that stores the uploaded path. Being static, it
	 * outlives this activity instance.
	 */
	private static CircleImageView tu_xian;//点击的提醒，哪张图片被点击了
	private RelativeLayout wygsqc;// 物业公司全称
	private RelativeLayout wygsjc;// 物业公司简称
	private RelativeLayout wygsdz;// 物业公司地址
	private RelativeLayout wygsdh;// 物业公司电话
	private RelativeLayout wygsfwsj;// 物业公司服务时间
	private RelativeLayout wylogo;// 物业公司logo
	private RelativeLayout renwumingcheng;
	private RelativeLayout renwuneirong;
	private TextView task_name;//页面获取的任务名称
	private TextView task_content;//页面获取的任务内容
	private TextView community_name;//页面获取的住宅名称
	private TextView address;//页面获取的住宅地址
	private RoundImageView community_logo;//住宅logo
	private TextView property_full_name;//页面获取的物业公司全称
	private TextView property_short_name;//页面获取的物业公司简称
	private TextView property_address;//页面获取的物业公司地址
	private TextView property_telephone;//页面获取的物业公司电话
	private TextView service_time;//页面获取的物业公司服务时间
	private RoundImageView property_logo;//物业公司图片logo
	private PopupWindow popwindow2;
	private View popView2;
	private Button choose_album2;
	private Button pop_quxiao2;
	private Button choose_photo2;
	private CircleImageView imag;//住宅logo图片
	private CircleImageView imag2;//物业公司logo图片
	private PopupWindow popwindow;
	private View popView;
	private Button choose_album;
	private Button pop_quxiao;
	private Button choose_photo;
	private LayoutInflater inflater = null;
	private Bitmap photos;// 本地的图片资源
	private String url_image="";// 头像地址
	/**
	 * Output file of the crop, set in startPhotoZoom and read back in getImageToView.
	 */
	private File file;
	/**
	 * Request codes for the three steps handled in onActivityResult: gallery pick, camera shot,
	 * crop.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static int RESULT_CAMERA =1;// 拍照结果码
	private static int RESULT_GALLERY= 0;// 相册选取码
	/**
	 * File name, without directory, of the last cropped image; xutls4 uploads IMAGE_DIR/sub, so it
	 * must be set before xutls4 runs.
	 */
	private String sub = "";
	private Bitmap bm;
	private Bitmap bm2;
	private Context context;
	private String url = Futil.getUrl("mlhl_api","task","add_task");//添加任务的接口

	private String url_upload = Futil.getUrl("mlhl_api","upload","logo");//上传图片的接口
	private String portraitName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newtask);
		Sysapplication.getInstance().addActivity(this);
		context = this;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
		init2();
		initView();
		initLinear();
		xuti();
	}
	
	private void init() {
		// 自定义的弹出框布局
		popView = LayoutInflater.from(context).inflate(R.layout.popwindows, null);
		// Full-screen and focusable, so the popup covers the form and takes key input while shown.
		popwindow = new PopupWindow(popView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,true);// 创建PopupWindow
		// A touch that reaches popView itself, outside the buttons, closes the popup; returning
		// false leaves the event unconsumed.
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popwindow.isShowing()) {
					popwindow.dismiss();// 关闭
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
	
	private void init2() {
		// Builds a second full-screen popup in the same way from popwindows2, with its three
		// buttons passed to onClick.
		popView2 = LayoutInflater.from(context).inflate(R.layout.popwindows2,
				null);
		popwindow2 = new PopupWindow(popView2, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popwindow2.isShowing()) {
					popwindow2.dismiss();
				}
				return false;
			}
		});

		choose_album2 = (Button) popView2.findViewById(R.id.choose_album2);
		pop_quxiao2 = (Button) popView2.findViewById(R.id.pop_quxiao2);
		choose_photo2 = (Button) popView2.findViewById(R.id.choose_photo2);
		choose_album2.setOnClickListener(this);
		choose_photo2.setOnClickListener(this);
		pop_quxiao2.setOnClickListener(this);
	}

	/**
	 * Routes the header buttons and every form row to onClick; needs initView to have filled these
	 * fields first.
	 */
	private void initLinear() {
		back.setOnClickListener(this);
		baocun.setOnClickListener(this);//保存
		xqmc.setOnClickListener(this);
		xqdz.setOnClickListener(this);
		xqlogo.setOnClickListener(this);
		wygsqc.setOnClickListener(this);
		wygsjc.setOnClickListener(this);
		wygsdz.setOnClickListener(this);
		wygsdh.setOnClickListener(this);
		wygsfwsj.setOnClickListener(this);
		wylogo.setOnClickListener(this);
		renwumingcheng.setOnClickListener(this);
		renwuneirong.setOnClickListener(this);		
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		baocun = (TextView) findViewById(R.id.baocun);
		xqmc = (RelativeLayout) findViewById(R.id.xqmc);
        xqdz = (RelativeLayout) findViewById(R.id.xqdz);
		xqlogo = (RelativeLayout) findViewById(R.id.xqlogo);
		wygsqc = (RelativeLayout) findViewById(R.id.wygsqc);
		wygsjc = (RelativeLayout) findViewById(R.id.wygsjc);
		wygsdz = (RelativeLayout) findViewById(R.id.wygsdz);
		wygsdh = (RelativeLayout) findViewById(R.id.wygsdh);
		wygsfwsj = (RelativeLayout) findViewById(R.id.wygsfwsj);
		wylogo = (RelativeLayout) findViewById(R.id.wylogo);
		renwumingcheng = (RelativeLayout) findViewById(R.id.renwumingcheng);
		renwuneirong = (RelativeLayout) findViewById(R.id.renwuneirong);
		task_name = (TextView) findViewById(R.id.task_name);//任务名称
		task_content = (TextView) findViewById(R.id.task_content);//任务内容
		community_name = (TextView) findViewById(R.id.community_name);//小区名称
		address = (TextView) findViewById(R.id.address);//小区地址
		imag = (CircleImageView) findViewById(R.id.imag);
		property_full_name = (TextView) findViewById(R.id.property_full_name);//物业公司全称
		property_short_name = (TextView) findViewById(R.id.property_short_name);//物业公司简称
		property_address = (TextView) findViewById(R.id.property_address);//物业地址
		property_telephone = (TextView) findViewById(R.id.property_telephone);//物业公司电话
		service_time = (TextView) findViewById(R.id.service_time);//物业公司服务时间
		imag2 = (CircleImageView) findViewById(R.id.imag2);

	}
	
	/**
	 * Fills the form from values kept under the NEW* keys. The edit rows finish this screen when
	 * they open, so the form is filled from these stored values each time it is created. The
	 * community logo is stored as a relative path and gets Command.RESPONSE2 prefixed
	 * here; the property logo value is used as stored.
	 */
	private void xuti(){
		community_name.setText(Futil.getValue4(context, Command.NEWCOMMUNITY_NAME,2).toString());
		address.setText(Futil.getValue4(context, Command.NEWADDRESS,2).toString());
		property_full_name.setText(Futil.getValue4(context,  Command.NEWPROPERTY_FULL_NAME,2).toString());
		property_short_name.setText(Futil.getValue4(context,  Command.NEWPROPERTY_SHORT_NAME,2).toString());
		property_address.setText(Futil.getValue4(context,  Command.NEWPROPERTY_ADDRESS,2).toString());
		property_telephone.setText(Futil.getValue4(context,  Command.NEWPROPERTY_TELEPHONE,2).toString());
		task_name.setText(Futil.getValue4(context, Command.NEWTASK_NAME,2).toString());
		task_content.setText(Futil.getValue4(context, Command.NEWTASK_CONTENT,2).toString());
		service_time.setText(Futil.getValue4(context,  Command.NEWSERVICE_TIME,2).toString());
		String response2 = Command.RESPONSE2;
		                     
		String logo = Futil.getValue4(context, Command.NEWSCOMMUNITY_LOGO,2).toString();
		imag.setImageUrl(context,response2+logo);
		imag2.setImageUrl(context,Futil.getValue4(context, Command.NEWSPROPERTY_LOGO,2).toString());
	}
	
	/**
	 * Builds and posts the add_task request: routing keys m, f and a, an access token for that
	 * route, user id and session id from store 2, the common parameters from AddStableParams, then
	 * the form values under bracketed ovapp_task, ovapp_data and ovapp_data2 keys.
	 */
	private void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "add_task");
		Log.v("TAG", "11111111111111111111111111111");
		params.put("access_token", Futil.getAccessToken("mlhl_api","task","add_task"));
		  
		params.put("user_id", Futil.getValue(context, Command.USER_ID,2).toString());// 用户id
		
		params.put("session_rndid",Futil.getValue(context, Command.SESSION_RNDID,2).toString());// 用户令牌
		  Log.v("TAG", "hhhhhhhhhhhhhhhhhhhhhhhhhhhh");
		AddStableParams.addStableParams(params);
		 Log.v("TAG", "1llkkkkkkkkkkkkkkkkkkkk1");
		params.put("ovapp_task[task_name]", task_name.getText().toString());//任务名称
		// The task source is a fixed value for every task created here.
		params.put("ovapp_task[task_source]", "自建任务");
		params.put("ovapp_task[task_content]", task_content.getText().toString());//任务内容
		params.put("ovapp_data[community_name]", community_name.getText().toString());//小区名称
		Log.v("TAG", "hhhhhhhhhhhhhhhhhhhhhhh");
		params.put("ovapp_data[address]", address.getText().toString());//小区地址
		Log.v("TAG", "rrrrrrrrrrrrrrrrrrrrrr");
		params.put("ovapp_data2[property_full_name]", property_full_name.getText().toString());//物业公司全称
		Log.v("TAG", "gggggggggggggggggggggggg");
		params.put("ovapp_data2[property_short_name]", property_short_name.getText().toString());//物业公司简称
		Log.v("TAG", "ccccccccccccccccccccccc");
		params.put("ovapp_data2[property_address]", property_address.getText().toString());//物业公司地址
		Log.v("TAG", "ssssssssssssssssssss");
		params.put("ovapp_data2[property_telephone]", property_telephone.getText().toString());//物业公司电话
		Log.v("TAG", "dddddddddddddddaaaaaaaaaaaa");
		params.put("ovapp_data2[service_time]", service_time.getText().toString());//物业公司服务时间
		// Both logos are sent under the raw Command key names and read from store 4, not from the
		// image views, so only a path saved by xutls4's success branch, or one already stored, is
		// sent.
		params.put(Command.NEWSCOMMUNITY_LOGO, Futil.getValue4(context, Command.NEWSCOMMUNITY_LOGO,2).toString());
		params.put(Command.NEWSPROPERTY_LOGO, Futil.getValue4(context, Command.NEWSPROPERTY_LOGO,2).toString());
		Log.v("TAG", "ddddddddddddddd");
		// The callback branches on the state field of the reply: 1 means saved, 5 means the
		// session is no longer valid, anything else carries a message in return_data.
		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

			@Override
			public void onSuccessed(JSONObject result) {
				try {
					Log.v("TAG", "-----------------------------");
					String state = result.getString("state");
					Log.v("TAG", "=============================");
					if (state.equals("1")) {
						Log.v("TAG", "****************************");
						// Store 4 is cleared and the nine text values are then written back under
						// their keys, while the two logo keys are not rewritten; the next form
						// thus starts with the same texts and no logos.
						Futil.clearValues4(context);
						finish();
						
						Futil.saveValue4(context, Command.NEWCOMMUNITY_NAME,community_name.getText().toString(),2);//小区名称
						Futil.saveValue4(context, Command.NEWADDRESS,address.getText().toString(),2);//小区地址
						Futil.saveValue4(context, Command.NEWPROPERTY_FULL_NAME,property_full_name.getText().toString(),2);//物业公司全称
						Futil.saveValue4(context, Command.NEWPROPERTY_SHORT_NAME,property_short_name.getText().toString(),2);//物业公司简称
						Futil.saveValue4(context, Command.NEWPROPERTY_ADDRESS,property_address.getText().toString(),2);//物业公司地址
						Futil.saveValue4(context, Command.NEWPROPERTY_TELEPHONE,property_telephone.getText().toString(),2);//物业公司电话
						Futil.saveValue4(context, Command.NEWSERVICE_TIME,service_time.getText().toString(),2);//物业公司服务
						Futil.saveValue4(context, Command.NEWTASK_NAME,task_name.getText().toString(),2);//任务名称
						Futil.saveValue4(context, Command.NEWTASK_CONTENT,task_content.getText().toString(),2);//任务内容
						
					} else if (state.equals("5")) {
						//被踢走的怎样标识,清除本地保存的数据，停留在登录页面
						Futil.setMessage(context, result.getString("return_data"));
						// After a 1000 ms delay, opens the login screen, clears store 2 and exits
						// the activities registered with Sysapplication, leaving time for the
						// message to show.
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(context,LoginActivity.class);
								startActivity(intent);
								Futil.clearValues(context);
								Sysapplication.getInstance().exit();
							}
						}, 1000);
					} else {
						// State等于其他：显示错误信息
						Futil.setMessage(context, result.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Failed执行：请求连接失败

			@Override
			public void onFailed(HttpException error, String msg) {
				// Any request failure gets the same network message; msg and error are not shown.
				Futil.setMessage(context, "请检查网络");
			}
		}).getHttpHandler();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.baocun://保存事件
			// Fields are checked in order and only the first empty one is reported. length()
			// counts characters, so a value of spaces passes. The short name and service time are
			// not checked and may be sent empty.
			if (task_name.length()==0) {
				Futil.setMessage(context, "请输入任务名称");
			}else if (task_content.length()==0) {
				Futil.setMessage(context, "请输入任务内容");
			}else if (community_name.length()==0) {
				Futil.setMessage(context, "请输入小区名称");
			}else if (address.length()==0) {
				Futil.setMessage(context, "请输入小区地址");
			}else if (property_full_name.length()==0) {
				Futil.setMessage(context, "请输入物业公司全称");
			}else if (property_address.length()==0) {
				Futil.setMessage(context, "请输入小区地址");
			}else if (property_telephone.length()==0) {
				Futil.setMessage(context, "请输入小区电话");
			}else{
			// This screen finishes once the server has taken the task; until then the form stays as
			// it is.
			xutls();
		}
			break;
		case R.id.xqlogo:
			// Both logo rows open the same popup, popwindow; only tu_xian tells the later steps
			// which logo is being set.
			tu_xian = imag;//图片被点击，保存
			popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.renwumingcheng:
			// Each text row opens its editor and finishes this screen; the editor's value reaches
			// the form when xuti runs in the next onCreate.
			intent = new Intent(context, NewTasksName.class);// 任务名称
			startActivity(intent);
			finish();
			break;
		case R.id.renwuneirong:
			intent = new Intent(context, NewTasksContent.class);// 任务内容
			startActivity(intent);
			finish();
			break;
		case R.id.xqmc:
			intent = new Intent(context, NewTaskCellName.class);// 小区名称
			startActivity(intent);
			finish();
			break;
		case R.id.xqdz:
			intent = new Intent(context, NewTaskCellAddress.class);// 小区地址
			startActivity(intent);
			finish();
			break;
		case R.id.wygsqc:
			intent = new Intent(context, NewTaskFullName.class);// 物业全称
			startActivity(intent);
			finish();
			break;
		case R.id.wygsjc:
			intent = new Intent(context, NewTaskShortName.class);// 物业简称
			startActivity(intent);
			finish();
			break;
		case R.id.wygsdz:
			intent = new Intent(context, NewTaskPropertyAddress.class);// 物业地址
			startActivity(intent);
			finish();
			break;
		case R.id.wygsdh:
			intent = new Intent(context, NewTaskPropertyPhone.class);// 物业电话
			startActivity(intent);
			finish();
			break;
		case R.id.wygsfwsj:
			intent = new Intent(context, NewTaskTime.class);// 服务时间
			startActivity(intent);
			finish();
			break;
		case R.id.wylogo:
			tu_xian = imag2;
			popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		
		case R.id.choose_album:
			// 进入相册
			 Intent intentFromGallery = new Intent();
			 intentFromGallery.setType("image/*"); // 设置文件类型
			 intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);  
			 startActivityForResult(intentFromGallery,IMAGE_REQUEST_CODE);
			 popwindow.dismiss();
			break;
		case R.id.choose_photo:
			// 调用相机
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 存储照片文件
			File f = new File(Command.IMAGE_DIR, "camera.jpg");
			// The camera writes to camera.jpg in IMAGE_DIR. The camera result branch reads this
			// file back when the returned Intent is null or has no data.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			// The popup is dismissed right after launching, so it is gone when the result returns.
			startActivityForResult(intentFromCapture,CAMERA_REQUEST_CODE);
			popwindow.dismiss();
			break;
		case R.id.pop_quxiao:
			popwindow.dismiss();
			break;
		}
	}
	
	//上传图片
		private void xutls4() {
			// Uploads the cropped file to the logo endpoint; logo_width and logo_height of 300
			// match the 300 size passed to startPhotoZoom.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("m", "mlhl_api");
			map.put("f", "upload");
			map.put("a", "logo");
			map.put("access_token", Futil.getAccessToken("mlhl_api","upload","logo"));
			map.put(Command.USER_ID, Futil.getValue(context,Command.USER_ID,2).toString());// 用户id
			map.put(Command.SESSION_RNDID, Futil.getValue(context,Command.SESSION_RNDID,2).toString());// 用户令牌
			map.put("up_folder", "logo");
			map.put("logo_width", "300");
			Log.v("ATG", "=========================================");
			map.put("logo_height", "300");
			AddStableParams.addStableParams(map);
			// The path is built from sub, so this must run after getImageToView has set it.
			new GetJSONObjectPostFile2(url_upload, map, Command.IMAGE_DIR + File.separator + sub,
					new GetJsonListener() {

						@Override
						public void onSuccessed(JSONObject result) {
							try {
								String return_data = result.getString("return_data");
								Log.v("ATG", "--------------------------------");
								// return_data is read before the state check, so on success it
								// holds the stored path and on failure the message to show.
								if (result.getString("state").equals("1")) {
									Log.v("ATG", "++++++++++++++++++++++++++++++++++");
									Log.v("ATG", "-----------------------" + return_data);
									// Reference comparison against the two view fields; if tu_xian
									// is neither, the returned path is not stored.
									if (tu_xian == imag){//住宅图片
										Futil.saveValue4(context, Command.NEWSCOMMUNITY_LOGO,return_data,2);//图片
									}else if(tu_xian == imag2){//物业图片
										// The property logo is saved with Command.RESPONSE2
										// already prefixed, while the community logo is prefixed
										// when xuti reads it; both views end up loading RESPONSE2
										// plus the returned path.
										Futil.saveValue4(context, Command.NEWSPROPERTY_LOGO,Command.RESPONSE2+return_data,2);//图片
									}
											
								} else {
									Futil.setMessage(context, return_data);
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
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			try {
				if (resultCode != RESULT_CANCELED) {
					switch (requestCode) {
					case IMAGE_REQUEST_CODE:
						startPhotoZoom(data.getData(), 300);
						break;
					case CAMERA_REQUEST_CODE:
						// Some camera apps return the image Uri in data; otherwise the code falls
						// back to camera.jpg, the file named in EXTRA_OUTPUT when the camera was
						// launched.
						if (data != null && data.getData() != null) {
							Uri uri = data.getData();
							startPhotoZoom(uri, 300);
						} else {
							File f = new File(Command.IMAGE_DIR,"camera.jpg");
							Uri uri = Uri.fromFile(f);
							startPhotoZoom(uri, 300);
						}
						break;
					case RESULT_REQUEST_CODE:
						// The crop result is handled only when data is present, since
						// getImageToView reads its extras.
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
		 * Asks the system crop activity for a square crop (aspect 1:1) scaled to size by size
		 * pixels, written to a new file in IMAGE_DIR; return-data true also asks for the bitmap in
		 * the result extras under data.
		 */
		public void startPhotoZoom(Uri uri, int size) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// crop为true是设置在开启的Intent中设置显示的view可以剪裁
			intent.putExtra("crop", "true");
			// aspectX aspectY是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX,outputY是剪裁图片的宽高
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);

			String img = "";
			// 产生纯数字的随机数
			for (int i = 0; i < 4; i++) {
				// nextInt(9) yields 0 to 8, and four draws are appended as text, for example 5, 0,
				// 8, 2 giving "5082".
				img += new Random().nextInt(9);
			}
			File dirsFile = new File(Command.IMAGE_DIR);
			if (!dirsFile.exists()) {
				// mkdir creates only the last directory level, so the parent of IMAGE_DIR must
				// already exist.
				dirsFile.mkdir();
			}

			// With user id 42 and digits 5082 the name is "_42_" plus the yyyyMMddHHmmss timestamp
			// plus "_5082.jpg"; timestamp and random digits keep repeated crops from reusing a
			// file.
			portraitName = "_" + Futil.getValue(AppcationHome.getContext(), Command.USER_ID,2).toString()+ "_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + img + ".jpg";

			// 本次获取的路径
			file = new File(Command.IMAGE_DIR, portraitName);
			// 将剪裁后的照片通过系统的Intent，保存到本地
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

			intent.putExtra("return-data", true);
			startActivityForResult(intent, RESULT_REQUEST_CODE);
		}
		
		private void getImageToView(Intent data) {
			// Nothing happens unless the crop result carries extras; the bitmap read into photos
			// is not what gets displayed.
			Bundle extras = data.getExtras();
			Log.v("TAG", "---------------1111111111-------------");
			if (extras != null) {
				Log.v("TAG", "---------------2222222222222-------------");
				photos = extras.getParcelable("data");
				Log.v("TAG", "---------------3333333333333-------------");
				// The crop file's full path is saved under AVATAR in store 2 and read straight
				// back, overwriting any earlier value.
				Futil.saveValue(this, Command.AVATAR, file.getAbsolutePath(),2);
				
				url_image = (String) Futil.getValue(AppcationHome.getContext(),Command.AVATAR,2);
				if (!url_image.equals("")) {
					sub = url_image;
					if (sub.contains("/")) {
						// Keeps only the part after the last slash, for example
						// ".../_42_<timestamp>_5082.jpg" becomes "_42_<timestamp>_5082.jpg", which
						// is then joined back onto IMAGE_DIR.
						sub = sub.substring(sub.lastIndexOf("/") + 1);
					}
					// The image is decoded from the crop output file; if that file cannot be
					// decoded bm is null and the view is left unchanged, yet the upload below
					// still runs.
					bm = BitmapFactory.decodeFile(Command.IMAGE_DIR
							+ File.separator + sub);
					if (bm!= null) {
						tu_xian.setImageBitmap(bm);
					}
					xutls4();// 上传图片
				}
			}
		}
}
