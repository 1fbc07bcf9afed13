/*
 * Lets the user review and edit the community and property details of a task, change the community
 * logo, and send the edits to the server. A TaskBean passed in the Intent is copied into Futil
 * key-value storage (mode 2), and initGet fills the views from that storage. Editing screens are
 * opened from the rows, and most of those calls finish this activity. onResume posts the displayed
 * community and property text back through the two edit requests. A new logo goes through the
 * album/camera popup, the crop activity, then a file upload whose success triggers a fresh
 * community edit.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.bean.TaskBean;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener both for its own rows and for the three buttons inside the photo
 * popup, so onClick handles ids from two layouts.
 */
public class AddTaskActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Holds this activity so that anonymous callbacks and delayed Runnables can reach it for
	 * storage calls, toasts and starting activities.
	 */
	private Context context;
	
	private Intent intent;
		
	private TaskBean taskBean;
	
	private RelativeLayout xqlogo,wq,wj,wd,imgV_Str_publicannoucement_back;
	
	private RelativeLayout rrl_villagename;//小区名称
	private RelativeLayout rrl_villageadress;//小区地址
	
	private RelativeLayout rrl_PropertyNumber;//物业电话
	
	private RelativeLayout rrl_villagePicture;//小区照片
	
	private RelativeLayout rrl_Nearbymerchants;//附近商家
	
	private RelativeLayout rrl_Propertycompany;//物业公司
	private RelativeLayout rrl_architecturalpattern;//建筑形式
	private RelativeLayout rrl_buildingoccupancy;//建筑总入住户数
	
	private RelativeLayout rrl_taskdetail;//任务详情
	
	private RelativeLayout rrl_Buildingdateinformation;//楼栋数据信息
	
	private CircleImageView imag;
	
	private TextView address,community_name,property_full_name,property_short_name,property_address,property_telephone,bulding_nums,community_photos_nums,seller_nums;
	
	private TextView tv_Str_public_iformation,tv_villageName,tv_villageadress,tv_PropertyNumber, tv_Propertycompany, tv_architecturalpattern,
	tv_buildingoccupancy,tv_property_full_name,tv_property_short_name,tv_property_address,tv_property_telephone;
	private ImageView img_public_pup;
	
	String community_id1,property_id1,task_name1,task_source1,task_content1,community_name1,address1,
			property_full_name1,property_short_name1,property_address1,property_telephone1,bulding_nums1,community_photos_nums1,seller_nums1;
	/**
	 * Request codes for the editing screens opened with startActivityForResult; onActivityResult
	 * only branches on the three image codes below.
	 */
	private int villagenamerCode=1,villageadressCode=2,PropertyNumberCode=3,PropertycompanyCode=4,architecturalpatternCode=5,BuilderOccupancyCode=6;
	
	/**
	 * File name only (no directory) of the cropped logo; getImageToView sets it and
	 * xutils_community_logo uploads IMAGE_DIR + separator + sub, so the upload must follow the
	 * crop.
	 */
	private String sub="";
	private String url_image="";
	/**
	 * Each URL is built from the same module/function/action triple that the matching request also
	 * sends as the m, f and a params.
	 */
	private String url_community=Futil.getUrl("mlhl_api","task","edit_community"),
			url_community_logo=Futil.getUrl("mlhl_api","upload","logo"),
			url_property=Futil.getUrl("mlhl_api","task","edit_property");
	private Bitmap bm;
	
	/**
	 * Chain for a new logo: IMAGE or CAMERA result starts the crop with RESULT_REQUEST_CODE, and
	 * the crop result is shown and uploaded.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private Bitmap bm2;
	private Bitmap photos;
	/**
	 * Target file of the current crop, created in startPhotoZoom and read back in getImageToView;
	 * it is null until a crop has been started.
	 */
	private File file;
	
	private String portraitName="";
	
	private View popView;
	private PopupWindow popwindow;
	private Button choose_album,pop_quxiao,choose_photo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: setContentView must come before any findViewById, init binds imag
		// before initGet uses it, and initView binds the TextViews that initGet fills and that
		// onResume later reads.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtask);
		context= AddTaskActivity.this;
		initIntent();
		
		// Builds the popup before init, so popwindow already exists when the logo row can be
		// clicked.
		inits();//加载popwindow
		
		init();
		initView();//初始化字段
		initGet();//初始化控件
		
	}
	
	/**
	 * Without a TaskBean, the views are bound and filled here from whatever storage already holds,
	 * and onCreate binds and fills them again right after. With a TaskBean, its fields are written
	 * to storage first, so initGet shows the task's values.
	 */
	private void initIntent() {
		intent=getIntent();
		taskBean=(TaskBean) intent.getSerializableExtra("TaskBean");
		Log.v("Tag", "----taskBean111----"+taskBean);
		if(taskBean==null){
			Log.v("Tag", "----taskBean222----"+taskBean);
			init();
			initView();//初始化字段
			initGet();//初始化控件
		}else{
			String community_ids=taskBean.getCommunity_id();
			String property_ids=taskBean.getProperty_id();
			String task_names=taskBean.getTask_name();
			String task_sources=taskBean.getTask_source();
			String task_contents=taskBean.getTask_content();
			String post_times=taskBean.getPost_time();
			String finish_times=taskBean.getFinish_time();
			String community_names=taskBean.getCommunity_name();
			String community_logos=taskBean.getCommunity_logo();
			String addresss=taskBean.getAddress();
			String property_full_names=taskBean.getProperty_full_name();
			String property_short_names=taskBean.getProperty_short_name();
			String property_addresss=taskBean.getProperty_address();
			String property_telephones=taskBean.getProperty_telephone();
			String service_times=taskBean.getService_time();
			String property_logos=taskBean.getProperty_logo();
			String bulding_numss=taskBean.getBulding_nums();
			String community_photos_numss=taskBean.getCommunity_photos_nums();
			Log.v("TAG", "----bulding_numss-----"+bulding_numss);
			String seller_numss=taskBean.getSeller_nums();
			
			
			// Each field is stored under its own Command key in mode 2. initGet, the edit requests
			// and the other editing screens read these keys back, including COMMUNITY_ID, which
			// both edit requests send.
			Futil.saveValue(context,Command.COMMUNITY_ID, community_ids, 2);
			Futil.saveValue(context,Command.PROPERTY_ID, property_ids, 2);
			Futil.saveValue(context,Command.TASK_NAME, task_names, 2);
			Futil.saveValue(context,Command.TASK_SOURCE, task_sources, 2);
			Futil.saveValue(context,Command.TASK_CONTENT, task_contents, 2);
			Futil.saveValue(context,Command.POST_TIME, post_times, 2);
			Futil.saveValue(context,Command.FINISH_TIME, finish_times, 2);
			Futil.saveValue(context,Command.COMMUNITY_NAME, community_names, 2);
			Futil.saveValue(context,Command.COMMUNITY_LOGO, community_logos, 2);
			Futil.saveValue(context,Command.ADDRESS, addresss, 2);
			Futil.saveValue(context,Command.PROPERTY_FULL_NAME, property_full_names, 2);
			Futil.saveValue(context,Command.PROPERTY_SHORT_NAME, property_short_names, 2);
			Futil.saveValue(context,Command.PROPERTY_ADDRESS, property_addresss, 2);
			Futil.saveValue(context,Command.PROPERTY_TELEPHONE, property_telephones, 2);
			Futil.saveValue(context,Command.SERVICE_TIME, service_times, 2);
			Futil.saveValue(context,Command.PROPERTY_LOGO, property_logos, 2);
			Futil.saveValue(context, Command.BULDING_NUMS, bulding_numss, 2);
			Futil.saveValue(context,Command.COMMUNITY_PHOTOS_NUMS, community_photos_numss, 2);
			Futil.saveValue(context,Command.SELLER_NUMS, seller_numss, 2);
			
			// Copies the task's logo into the separate XIUGAI_COMMUNITY_LOGO slot. xutls_community
			// always sends that slot, so until an upload replaces it the current logo is sent
			// unchanged.
			String communitylogo=Futil.getValue(context, Command.COMMUNITY_LOGO, 2).toString();//任务返回数据获得小区头像
			Futil.saveValue_community_logo(context, Command.XIUGAI_COMMUNITY_LOGO, communitylogo, 2);
		}
		
	}
	/**
	 * 获取信息
	 */
	private void initView() {
		// Binds the display fields only. Their text is the source of truth for the edit requests,
		// because xutls_community and xutls_property read getText() rather than storage.
		community_name=(TextView) findViewById(R.id.community_name);//小区名称(community_name)
		address=(TextView) findViewById(R.id.address);//小区地址(address)
		
		//物业
		property_full_name=(TextView) findViewById(R.id.property_full_name);//物业全称property_full_name
		property_short_name=(TextView) findViewById(R.id.property_short_name);//物业简称property_short_name
		property_address=(TextView) findViewById(R.id.property_address);//物业地址property_address
		property_telephone=(TextView) findViewById(R.id.property_telephone);//物业电话property_telephone
		
		
		bulding_nums=(TextView) findViewById(R.id.bulding_nums);//楼栋数bulding_nums
		community_photos_nums=(TextView) findViewById(R.id.community_photos_nums);//图片数community_photos_nums
		seller_nums=(TextView) findViewById(R.id.seller_nums);//附近商家seller_nums
		
		
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the foreground, including the first start. The current on-screen
		// community and property values are posted each time, whether or not anything changed.
		xutls_community();
		xutls_property();
		super.onResume();
	}
	

	private void initGet() {
		// Reads each value from storage with toString(); this relies on Futil.getValue returning
		// an object for every key.
		community_name.setText(Futil.getValue(context, Command.COMMUNITY_NAME, 2).toString());
		address.setText(Futil.getValue(context, Command.ADDRESS, 2).toString());
		property_full_name.setText(Futil.getValue(context, Command.PROPERTY_FULL_NAME, 2).toString());
		property_short_name.setText(Futil.getValue(context, Command.PROPERTY_SHORT_NAME, 2).toString());
		property_address.setText(Futil.getValue(context, Command.PROPERTY_ADDRESS, 2).toString());
		property_telephone.setText(Futil.getValue(context, Command.PROPERTY_TELEPHONE, 2).toString());
		
		
		Log.v("Tag", "-------BULDING_NUMS------"+Futil.getValue(context, Command.BULDING_NUMS, 2).toString());
		// Counts are wrapped in parentheses, so a stored building count of "12" displays as
		// "(12)".
		bulding_nums.setText("("+Futil.getValue(context, Command.BULDING_NUMS, 2).toString()+")");//楼栋数bulding_nums
		community_photos_nums.setText("("+Futil.getValue(context, Command.COMMUNITY_PHOTOS_NUMS, 2).toString()+")");//图片数community_photos_nums
		seller_nums.setText("("+Futil.getValue(context, Command.SELLER_NUMS, 2).toString()+")");//附近商家seller_nums
		
		String commimagid=Futil.getValue(context, Command.COMMUNITY_LOGO, 2).toString();
		// The logo is loaded by URL: the stored logo value is appended to the Command.RESPONSE2
		// prefix, so the stored value must be a relative path or id, not a full URL.
		imag.setImageUrl(context, Command.RESPONSE2+commimagid);
		
	}

	/**
	 * Binds the header, sets its title, hides the header's extra image, and registers this
	 * activity as listener on every editable row. The row for the logo opens the popup.
	 */
	private void init() {
		intent=getIntent();
		imgV_Str_publicannoucement_back=(RelativeLayout) findViewById(R.id.imgV_Str_publicannoucement_back);
		imgV_Str_publicannoucement_back.setOnClickListener(this);
		
		tv_Str_public_iformation=(TextView) findViewById(R.id.tv_Str_public_iformation);
		tv_Str_public_iformation.setText("完善任务");
		img_public_pup=(ImageView) findViewById(R.id.img_public_pup);
		img_public_pup.setVisibility(View.GONE);
		
		rrl_taskdetail=(RelativeLayout) findViewById(R.id.rrl_taskdetail);
		rrl_taskdetail.setOnClickListener(this);
		
		
		rrl_villagename=(RelativeLayout) findViewById(R.id.rrl_villagename);
		rrl_villagename.setOnClickListener(this);
		
		rrl_villageadress=(RelativeLayout) findViewById(R.id.rrl_villageadress);
		rrl_villageadress.setOnClickListener(this);
		
		rrl_PropertyNumber=(RelativeLayout) findViewById(R.id.rrl_PropertyNumber);
		rrl_PropertyNumber.setOnClickListener(this);
		wq=(RelativeLayout) findViewById(R.id.wq);
		wq.setOnClickListener(this);
		
		
		rrl_Buildingdateinformation=(RelativeLayout) findViewById(R.id.rrl_Buildingdateinformation);
		rrl_Buildingdateinformation.setOnClickListener(this);	
		rrl_villagePicture=(RelativeLayout) findViewById(R.id.rrl_villagePicture);
		rrl_villagePicture.setOnClickListener(this);
		
		rrl_Nearbymerchants=(RelativeLayout) findViewById(R.id.rrl_Nearbymerchants);
		rrl_Nearbymerchants.setOnClickListener(this);
		wj=(RelativeLayout) findViewById(R.id.wj);
		wj.setOnClickListener(this);
		wd=(RelativeLayout) findViewById(R.id.wd);
		wd.setOnClickListener(this);
		
		
		tv_villageadress=(TextView) findViewById(R.id.tv_villageadress);
		
		tv_PropertyNumber=(TextView) findViewById(R.id.tv_PropertyNumber);
		tv_Propertycompany=(TextView) findViewById(R.id.tv_Propertycompany);
		
		tv_architecturalpattern=(TextView) findViewById(R.id.tv_architecturalpattern);
		tv_buildingoccupancy=(TextView) findViewById(R.id.tv_buildingoccupancy);
		
		xqlogo=(RelativeLayout) findViewById(R.id.xqlogo);//小区logo照片
		xqlogo.setOnClickListener(this);
		imag=(CircleImageView) findViewById(R.id.imag);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The building-data, name, address and property-name/short-name/address/phone rows start
		// their editor and then finish this activity. The picture, merchants and task-detail rows
		// leave it on the back stack.
		case R.id.rrl_Buildingdateinformation:
			Intent intent_Buildingdateinformation=new Intent(this,BuildingDateInformationActivity.class);
			startActivity(intent_Buildingdateinformation);
			finish();
			break;
		case R.id.rrl_villagePicture:
			Intent intent_villagePicture=new Intent(this,TaskCellImage.class);
			startActivity(intent_villagePicture);
			break;
		case R.id.rrl_Nearbymerchants:
			Intent intent_nearbymerchants=new Intent(this,TaskMerchantListActivity.class);
			startActivity(intent_nearbymerchants);
			break;
		case R.id.rrl_taskdetail:
			//任务详情
			Intent intenttoTaskDetail=new Intent(this,TaskDetailAddActivity.class);
			startActivity(intenttoTaskDetail);
			break;
		case R.id.rrl_villagename:
			//小区名称
			Intent intent_villagename=new Intent(this,VillageNameActivity.class);
			intent_villagename.putExtra("name", "小区名称");
			// Started for a result with villagenamerCode but followed by finish(), so this
			// instance does not stay to receive onActivityResult.
			startActivityForResult(intent_villagename, villagenamerCode);
			finish();
			break;
		case R.id.rrl_villageadress:
			Intent intent_villageadress=new Intent(this,VillageAdressActivity.class);
			intent_villageadress.putExtra("name", "小区地址");
			startActivityForResult(intent_villageadress, villageadressCode);
			finish();
			break;
			
		case R.id.xqlogo://小区照片
			// Shows the full-screen popup anchored at the bottom; its album, camera and cancel
			// buttons come back into this same onClick.
			popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.wq://物业全称
			Intent wq=new Intent(this,VillagePropertyNameActivity.class);
			startActivity(wq);
			finish();
			break;
			
		case R.id.wj://物业简称
			Intent wj=new Intent(this,VillagePropertyShortNameActivity.class);
			startActivity(wj);
			finish();
			break;
		case R.id.wd://物业地址
			Intent wd=new Intent(this,VillagePropertyAddressActivity.class);
			startActivity(wd);
			finish();
			break;
		case R.id.rrl_PropertyNumber://物业电话
			Intent intent_PropertyNumber=new Intent(this,VillagePropertyNumActivity.class);
			intent_PropertyNumber.putExtra("name", "物业电话");
			startActivityForResult(intent_PropertyNumber, PropertyNumberCode);
			finish();
			break;
		case R.id.imgV_Str_publicannoucement_back://返回按钮
			// Leaving clears the stored community logo slot, so the next task does not send a
			// stale logo. It then opens MainActivity and switches its static tab host to the
			// "icategary" tab.
			Futil.clearValues_community_logo(context);
			startActivity(new Intent(context,MainActivity.class));
			MainActivity.mTabHost.setCurrentTabByTag("icategary");
			break;
			
		case R.id.choose_album://从相册中选择；
			// Picks any image through ACTION_GET_CONTENT; the returned content Uri is cropped in
			// onActivityResult.
			Intent intentFromGallery = new Intent();
			// 设置文件类型
			intentFromGallery.setType("image/*");
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			popwindow.dismiss();
			break;
			 
		case R.id.choose_photo:// 手机拍照；
			// The camera writes to IMAGE_DIR/camera.jpg through EXTRA_OUTPUT; onActivityResult
			// falls back to that same file when the result carries no Uri.
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Command.IMAGE_DIR,"camera.jpg")));
		
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			popwindow.dismiss();
			break;
			
		case R.id.pop_quxiao:// 取消
			// Only closes the popup; no request is started.
			popwindow.dismiss();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Inflates the popup with FILL_PARENT in both directions and focusable true, so it covers the
	 * screen and takes input while shown.
	 */
	private void inits() {
		
		popView = LayoutInflater.from(context).inflate(R.layout.popwindows, null);
		popwindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// Any touch on the popup's root dismisses it. Returning false leaves the event unconsumed,
		// so the buttons inside still get their click.
		popView.setOnTouchListener(new View.OnTouchListener() {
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
	
	
	/**
	 * 小区信息修改
	 */
	private void xutls_community() {
		// The server routes by the m/f/a triple, which must match url_community and the access
		// token's arguments.
		HashMap<String, String> params=new HashMap<String,String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "edit_community");
		Log.v("TAG", "11111111111111111111111111111");
		params.put("access_token", Futil.getAccessToken("mlhl_api","task","edit_community"));
		Log.v("TAG", "-----------修改小区access_token-------");
		params.put("user_id", Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put("session_rndid", Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		Log.v("TAG", "---------------community_id-----------"+Futil.getValue(context, Command.COMMUNITY_ID, 2).toString());
		params.put("community_id", Futil.getValue(context, Command.COMMUNITY_ID, 2).toString());
		
		
		// The name and address are taken from the TextViews, so whatever initGet or a later edit
		// put there is what gets saved.
		params.put("ovapp_data[community_name]", community_name.getText().toString());//小区名称
		params.put("ovapp_data[address]", address.getText().toString());//小区地址
		
		// Sends the logo from the editable slot. Its value is either the task's original logo
		// copied in initIntent or the path returned by a successful upload.
		params.put("ovapp_data[community_logo]", Futil.getValue_community_logo(context, Command.XIUGAI_COMMUNITY_LOGO, 2).toString());
		
		// Adds the parameters common to every request before sending; it must run after all
		// task-specific keys are in the map.
		AddStableParams.addStableParams(params);
		Log.v("TAG", "-----------修改小区========-------");

		GetJSONObjectPostUtil util=new GetJSONObjectPostUtil(url_community, params,new GetJsonListener() {
			
			@Override
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					
					// State "1" means saved. The returned name and address overwrite storage so
					// the next initGet shows the server's values. The returned community_logo is
					// only logged.
					if(state.equals("1")){
						Log.v("TAG", "-----------修改小区1111111111111111========-------");
						JSONObject object = result.getJSONObject("return_data");
						String community_name1=object.getString("community_name");
						String address=object.getString("address");
						
						Log.v("TAG", "--------小区信息修改community_name-------------"+community_name1);
						Log.v("TAG", "--------小区信息修改address--------------------"+address);
						Futil.saveValue(context,Command.COMMUNITY_NAME, community_name1, 2);
						Futil.saveValue(context,Command.ADDRESS, address, 2);
						//小区logo修改
						String community_logo=object.optString("community_logo");
						Log.v("Tag", "---修改后的community_logo---"+community_logo);
						
					}else if(state.equals("5")){
						String message=result.getString("return_data");
						Futil.setMessage(context, message);
						Handler handlerpost=new Handler();
						handlerpost.postDelayed(new Runnable(){
						    public void run() {
						    	Intent intent=new Intent(context,LoginActivity.class);
								startActivity(intent);
								Futil.clearValues(context);
								Sysapplication.getInstance().exit();//关闭所有activity
						    }
						}, 1000);
						
					}else{
						String message=result.getString("return_data");
						Futil.setMessage(context, message);
						
					}
					
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			@Override
			public void onFailed(HttpException e, String message) {
				Log.v("TAG", "------------msg----------"+message);
			}
		});
		// Starts the request; the listener methods run when it completes.
		util.getHttpHandler();
		
	}
	
	
	
	/**
	 * 修改小区logo
	 */
	private void xutils_community_logo() {
		// The image file is sent separately as the third constructor argument; the map only
		// carries routing, session and size fields.
		HashMap<String, String> map=new HashMap<String,String>();
		map.put("m", "mlhl_api");
		map.put("f", "upload");
		map.put("a", "logo");
		Log.v("TAG", "11111111111111111111111111111");
		map.put("access_token", Futil.getAccessToken("mlhl_api","upload","logo"));
		Log.v("TAG", "-------------comm  logo修改------------");
		map.put("user_id", Futil.getValue(context, Command.USER_ID, 2).toString());
		map.put("session_rndid", Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		// up_folder and upload_file are both set to the stored session_rndid value.
		map.put("up_folder", Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		map.put("upload_file", Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		// Asks the server for a 300 by 300 logo, the same size the crop produces.
		map.put("logo_width", "300");
		map.put("logo_height","300");
		

		AddStableParams.addStableParams(map);
		// Uploads IMAGE_DIR + separator + sub, the cropped file whose name getImageToView
		// extracted.
		GetJSONObjectPostFile2 file=new GetJSONObjectPostFile2(url_community_logo, map,Command.IMAGE_DIR + File.separator+sub,new GetJsonListener() {
			
			@Override
			public void onSuccessed(JSONObject result) {
				
				try {
					String return_data=result.getString("return_data");
					String state = result.getString("state");
					
					// On state "1", return_data is the new logo value. It replaces the editable
					// slot, and xutls_community is called at once so the community record points
					// to the new logo.
					if(state.equals("1")){
						Log.v("ATG", "++++++++++++++++++++++++++++++++++");
						Log.v("ATG", "-----------------------"+return_data);
						Futil.saveValue_community_logo(context, Command.XIUGAI_COMMUNITY_LOGO, return_data, 2);
						xutls_community();//修改小区信息
				
					}else{
						Log.v("ATG", "-----------------------"+return_data);
					
						
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailed(HttpException e, String message) {
				Futil.setMessage(context, "请检查网络");
			}
		});
		file.getHttpHandler();
		
	}
	
	
	

	/**
	 * 物业信息修改
	 */
	private void xutls_property() {
		// Same request shape as xutls_community, with the property fields and the edit_property
		// route.
		HashMap<String, String> map=new HashMap<String,String>();
		map.put("m", "mlhl_api");
		map.put("f", "task");
		map.put("a", "edit_property");
		Log.v("TAG", "11111111111111111111111111111");
		map.put("access_token", Futil.getAccessToken("mlhl_api","task","edit_property"));
		Log.v("TAG", "-------------物业信息修改access_token------------");
		map.put("user_id", Futil.getValue(context, Command.USER_ID, 2).toString());
		map.put("session_rndid", Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		Log.v("TAG", "hhhhhhhhhhhhhhhhhhhhhhhhhhhh");
		
		map.put("community_id", Futil.getValue(context, Command.COMMUNITY_ID, 2).toString());
		
		map.put("ovapp_data[property_full_name]", property_full_name.getText().toString());//物业全称
		// Logs both the stored and the on-screen full name; only the on-screen text is sent.
		Log.v("TAG", "----修改参数内存----"+Futil.getValue(context, Command.PROPERTY_FULL_NAME, 2).toString());
		Log.v("TAG", "----修改参数gettext----"+property_full_name.getText().toString());
		map.put("ovapp_data[property_short_name]",property_short_name.getText().toString());//物业简称
		map.put("ovapp_data[property_address]", property_address.getText().toString());//物业地址
		map.put("ovapp_data[property_telephone]", property_telephone.getText().toString());//物业电话
		
		
		AddStableParams.addStableParams(map);
		GetJSONObjectPostUtil util=new GetJSONObjectPostUtil(url_property, map,new GetJsonListener() {
			
			@Override
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					// On state "1", the four returned property fields overwrite storage under the
					// same keys initGet reads.
					if(state.equals("1")){
					JSONObject jsonr = result.getJSONObject("return_data");
					String property_full_name1=jsonr.getString("property_full_name");
					String property_short_name1=jsonr.getString("property_short_name");
					String property_address1=jsonr.getString("property_address");
					String property_telephone2=jsonr.getString("property_telephone");
					
					
					Log.v("TAG", "--------物业信息修改property_telephone--------------------"+property_telephone2);
					Log.v("TAG", "--------物业信息修改property_address--------------------"+property_address1);
					Log.v("TAG", "--------物业信息修改property_full_name--------------------"+property_full_name1);
					Log.v("TAG", "--------物业信息修改property_short_name--------------------"+property_short_name1);
					
					Futil.saveValue(context,Command.PROPERTY_TELEPHONE, property_telephone2, 2);
					Futil.saveValue(context,Command.PROPERTY_ADDRESS, property_address1, 2);
					Futil.saveValue(context,Command.PROPERTY_FULL_NAME, property_full_name1, 2);
					Futil.saveValue(context,Command.PROPERTY_SHORT_NAME, property_short_name1, 2);
				
					Log.v("TAG", "物业信息修改保存property_full_name==="+Futil.getValue(context, Command.PROPERTY_FULL_NAME, 2).toString());
				
				}else if(state.equals("5")){
					String message=result.getString("return_data");
					Futil.setMessage(context, message);
					Handler handlerpost=new Handler();
					handlerpost.postDelayed(new Runnable(){
					    public void run() {
					    	Intent intent=new Intent(context,LoginActivity.class);
							startActivity(intent);
							Futil.clearValues(context);
							Sysapplication.getInstance().exit();//关闭所有activity
					    }
					}, 1000);
					
				}else{
					String message=result.getString("return_data");
					Futil.setMessage(context, message);
					
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		@Override
		public void onFailed(HttpException e, String message) {
			// A transport failure shows a fixed toast asking the user to check the network;
			// nothing is stored.
			Futil.setMessage(context, "请检查网络");	
		}
		});
		util.getHttpHandler();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception in the branches below, such as a null data Intent in the gallery branch,
		// is caught and dropped without a message.
		try {
			// RESULT_CANCELED results are ignored entirely, so a cancelled pick, shot or crop
			// leaves the current logo and stored values unchanged.
			if (resultCode != RESULT_CANCELED)
				switch (requestCode) {
				case IMAGE_REQUEST_CODE:
					// A gallery pick is cropped straight from the returned Uri at 300 pixels.
					startPhotoZoom(data.getData(),300);
					break;
					
				case CAMERA_REQUEST_CODE:
					Uri uri=null;
					if (data != null && data.getData() != null) {
						uri= data.getData();
						startPhotoZoom(uri, 300);
					} else {
						// When the camera was given EXTRA_OUTPUT it may return no Intent, or one
						// without data. The photo is then read from the same IMAGE_DIR/camera.jpg
						// path that the choose_photo case passed in, so the two paths must stay
						// identical.
						uri= Uri.fromFile(new File(Command.IMAGE_DIR,"camera.jpg"));
						startPhotoZoom(uri, 300);
					}
					break;
					 
				case RESULT_REQUEST_CODE:
					// The crop result is only used when an Intent came back; getImageToView then
					// needs its extras to be non-null.
					if (data != null) {
						getImageToView(data);
					}
					break;

				}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {

		}

	}
	/**
	 * Starts the system crop action on the image with a 1:1 aspect and an output of size by size
	 * pixels; with size 300 this gives 300x300. The crop is written to a new unique file in
	 * IMAGE_DIR, and its result comes back as RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		
		String sj="";
		// Builds a four-character suffix; nextInt(9) yields 0 to 8, so each character is a digit
		// from 0 to 8, for example "3075".
		for(int i=0;i<4;i++){
			Random random=new Random();
			int sjs=random.nextInt(9);
			sj+=sjs;
		}
		File dir = new File(Command.IMAGE_DIR);
		// mkdir creates only the last directory level, so the parent of IMAGE_DIR must already
		// exist.
		if (!dir.exists())
			dir.mkdir();
		// The name combines user id, a 14-digit yyyyMMddHHmmss timestamp and the random suffix.
		// For user 42 this gives "_42_" + timestamp + "_3075.jpg". Two crops in the same second
		// differ only by the suffix.
		portraitName ="_"+Futil.getValue(AppcationHome.getContext(), Command.USER_ID, 2).toString()+"_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+"_"+sj+".jpg";
		
		file = new File(Command.IMAGE_DIR, portraitName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

		// Also asks for the bitmap in the result extras, which getImageToView uses to decide that
		// the crop returned data.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
		 
		}
	
	/**
	 * Runs only when the crop result carries extras. It records the crop file path under AVATAR,
	 * shows the file and uploads it. It relies on file having been set by the startPhotoZoom call
	 * that produced this result.
	 */
	private void getImageToView(Intent data) {
		Bundle extras =data.getExtras();
		Log.v("TAG", "---------------1111111111-------------");
		if (extras != null) {
			Log.v("TAG", "---------------2222222222222-------------");
			photos = (Bitmap) extras.getParcelable("data");
			Log.v("TAG", "---------------3333333333333-------------");
			
			// Stores the full path of the crop file, then reads it back through the application
			// context; the two calls use the same AVATAR key and mode 2.
			Futil.saveValue(this, Command.AVATAR, file.getAbsolutePath(), 2);//裁剪头像图片存储sd路径
			
			url_image = (String) Futil.getValue(AppcationHome.getContext(), Command.AVATAR, 2);//获得sd头像图片的路径
			
			// An empty stored path skips both the preview and the upload.
			if(!url_image.equals("")){
				sub=url_image;
				// Keeps only the text after the last slash, so a path ending in
				// "/_42_<timestamp>_3075.jpg" leaves "_42_<timestamp>_3075.jpg". The name is then
				// joined again with IMAGE_DIR, which is also the directory the upload reads from.
				if (sub.contains("/")) {
					sub = sub.substring(sub.lastIndexOf("/") + 1);// 保存的图像名字，filename包含了sd卡的全路径需要去除目录名
				}
				// Decodes the saved crop from disk rather than using the returned bitmap; if
				// decoding fails the old image stays, but the upload still runs.
				bm = BitmapFactory.decodeFile(Command.IMAGE_DIR + File.separator + sub);//获得iamgeview的bitmap
				
				if (bm != null) {
					imag.setImageBitmap(bm);
				}
				// The upload below runs asynchronously; its success handler writes the new logo
				// value into XIUGAI_COMMUNITY_LOGO and then sends it with xutls_community.
				xutils_community_logo();//修改小区LOGO
				
			}
		}
	}


	
}
