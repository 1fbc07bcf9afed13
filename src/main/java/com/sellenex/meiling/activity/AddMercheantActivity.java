/*
 * Collects a new merchant's name, address, phone, hours, open flag and photo, then uploads them.
 * Field values live in the store behind getValue5/saveValue5, because each detail screen finishes
 * this activity and starts it again, and initFutils reloads the store on every onCreate. The photo
 * comes from the gallery or the camera, is cropped to a 150 px square file in IMAGE_DIR, and only
 * its file name is kept in sub and under AVATAR. Saving validates the fields, builds the request
 * in xutils from the current TextView text, and leaves at once for TaskMerchantListActivity, so
 * the response is handled after this screen is gone.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.AppcationHome;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostFile3;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMercheantActivity extends Activity implements View.OnClickListener {
	/**
	 * The request codes tested in onActivityResult have the same values as RESULT_CAMERA and
	 * RESULT_GALLERY, which onClick passes to startActivityForResult; changing one pair without
	 * the other sends results to the wrong case.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2;
	private View parentView;
	private RelativeLayout sjmc, sjdz, sjdh, yysj, sfyy,shangchuan;
	private Context context;
	private TextView address, telephone, business_hours, is_closed;
	private PopupWindow popwindow;
	View popView;
	private Button choose_album, choose_photo, pop_quxiao;
	public static Bitmap bimap;
	/**
	 * sub holds only a file name, resolved against Command.IMAGE_DIR whenever the photo is decoded
	 * or uploaded.
	 */
	private String url_image = "", sub = "";
	private ImageView back, imag;
	private LayoutInflater inflater;// 布局填充器
	
	private RelativeLayout imgV_Str_publicannoucement_back;
	
	private TextView tv_Str_public_iformation;
	
	
	private ImageView img_public_pup;
	
	private TextView dep1, dep2;
	private AddVillagePictureActivity.GridAdapter adapter;
	private RelativeLayout photo;
	private LinearLayout ll_popup;
	private PopupWindow pop = null;
	private String portraitName = "";
	/**
	 * Set by startPhotoZoom and read by getImageToView, so a crop result is only handled after
	 * startPhotoZoom has run in this same instance.
	 */
	private File file; // 上传图片临时存储文件
	private Bitmap photos, bm; // 上传的图片
	/**
	 * RESULT_CAMERA is 1 and RESULT_GALLERY is 0, the same values as CAMERA_REQUEST_CODE and
	 * IMAGE_REQUEST_CODE.
	 */
	private static int RESULT_CAMERA = 1, RESULT_GALLERY = 0; // 执行返回时的编号
	private TextView  baocun;
	private TextView seller_name; 
	private PopupWindow popwindow_dep; 
	/**
	 * The m/f/a triple here must match the one put into params and passed to getAccessToken in
	 * xutils().
	 */
	private String url=Futil.getUrl("mlhl_api", "task", "do_seller");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmercheant);
		Sysapplication.getInstance().addActivity(this);
		context = this;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inits builds the photo popup and initHours builds the open-flag popup. initview must run
		// before initListerner and initFutils, which use the views it finds.
		inits();
		initview();
		initListerner();
		initFutils();
		initHours();
		
	}

	
	private void initFutils() {
		// Each field is filled from the store, so values typed on the detail screens show up again
		// when those screens restart this activity.
		seller_name.setText(Futil.getValue5(context, Command.TASKSELLER_NAME, 2).toString());
		address.setText(Futil.getValue5(context,Command.TASKADDRESS, 2).toString());
		telephone.setText(Futil.getValue5(context,Command.TASKTELEPHONE, 2).toString());
		business_hours.setText(Futil.getValue5(context,Command.TASKBUSINESS_HOURS, 2).toString());
		String sys = Futil.getValue5(context,Command.TASKIS_CLOSED, 2)
				.toString();
		// Only "Y" or "N" sets the label. Any other stored value leaves is_closed empty, and the
		// save check for that field then stops the upload.
		if (sys.equals("Y")) {
			is_closed.setText("是");
		} else if (sys.equals("N")) {
			is_closed.setText("否");
		}
		// The cropped photo, kept like the fields while a detail screen replaces this one.
		sub = Futil.getValue5(context, Command.AVATAR, 2).toString();
		// A null bitmap, when the file does not exist, leaves the layout's default image in place.
		bm = BitmapFactory.decodeFile(Command.IMAGE_DIR + File.separator + sub);
		if (bm != null) {
			imag.setImageBitmap(bm);
		}
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		baocun = (TextView) findViewById(R.id.baocun); 
		
		sjmc = (RelativeLayout) findViewById(R.id.sjmc);
		sjdz = (RelativeLayout) findViewById(R.id.sjdz);
		sjdh = (RelativeLayout) findViewById(R.id.sjdh);
		yysj = (RelativeLayout) findViewById(R.id.yysj);
		sfyy = (RelativeLayout) findViewById(R.id.sfyy);

		seller_name = (TextView) findViewById(R.id.seller_name);
		address = (TextView) findViewById(R.id.address);
		telephone = (TextView) findViewById(R.id.telephone);
		business_hours = (TextView) findViewById(R.id.business_hours);
		is_closed = (TextView) findViewById(R.id.is_closed); 
		
		shangchuan=(RelativeLayout) findViewById(R.id.photos);
		imag=(ImageView) findViewById(R.id.imag);
	}

	private void initListerner() { 
		back.setOnClickListener(this);
		baocun.setOnClickListener(this); 
		sjmc.setOnClickListener(this);
		sjdz.setOnClickListener(this);
		sjdh.setOnClickListener(this);
		yysj.setOnClickListener(this);
		sfyy.setOnClickListener(this);
		shangchuan.setOnClickListener(this);
		
	}

	private PopupWindow popupWindow;

	/**
	 * Works as a toggle: a call while the popup is showing only dismisses it, and the next call
	 * builds a new PopupWindow around child. With hasBorder the popup drops directly under anchor,
	 * and x and y are ignored.
	 */
	public void showDropView(View anchor, View child, int x, int y,
			boolean hasBorder) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow = new PopupWindow(child, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			if (hasBorder) {
				popupWindow.showAsDropDown(anchor);
			} else {
				popupWindow.showAsDropDown(anchor, x, y);
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
		
		// Any result except RESULT_CANCELED is processed. Exceptions thrown while handling it are
		// caught below, and nothing is shown for them.
		if (resultCode != Activity.RESULT_CANCELED) {
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// A gallery pick returns a content Uri in data, which goes straight to the cropper.
			startPhotoZoom(data.getData(), 150);
			break;
		case CAMERA_REQUEST_CODE:
			// When EXTRA_OUTPUT is given, the camera may return no Intent, or one without data. The
			// fallback reads the same IMAGE_DIR/camera.jpg path that the choose_photo branch hands
			// to the camera, so the two paths must stay identical.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri, 150);

			} else {
				Uri uri = Uri.fromFile(new File(Command.IMAGE_DIR,
						"camera.jpg"));
				startPhotoZoom(uri, 150);

			}

			break;
		case RESULT_REQUEST_CODE:
			if (data != null) {
				// The crop result needs extras, and getImageToView reads them.
				getImageToView(data);
			}
			break;
		default:
			break;
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	private void inits() { 
		// Builds the photo source popup once. Its buttons route through onClick, and the popup is
		// only shown when the photo row is tapped.
		popView = LayoutInflater.from(context).inflate(R.layout.popwindows,
				null);
		popwindow = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Only a touch that reaches the root view, outside the buttons, dismisses the popup.
		// Returning false does not consume the event.
		popView.setOnTouchListener(new View.OnTouchListener() {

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
	public void startPhotoZoom(Uri uri, int size) {

		// Asks the system crop activity for a square crop, aspect 1:1, scaled to size by size
		// pixels, which is 150 for every caller here.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		String sj = "";
		// Four random digits, each from 0 to 8 because nextInt(9) excludes 9, for example "5028".
		// They keep two crops made in the same second from sharing a name.
		for (int i = 0; i < 4; i++) {
			sj += new Random().nextInt(9);
		}

		File dir = new File(Command.IMAGE_DIR);
		if (!dir.exists()) {
			// mkdir creates only the last directory, so IMAGE_DIR's parent must already exist.
			dir.mkdir();
		}
		// The name has the form "_<user id>_<yyyyMMddHHmmss>_<four digits>.jpg". For user id 42 it
		// is "_42_", then the 14-digit timestamp, then "_5028.jpg".
		portraitName = "_" + Futil.getValue(AppcationHome.getContext(),Command.USER_ID, 2).toString()
				+ "_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ "_" + sj + ".jpg";
		file = new File(Command.IMAGE_DIR, portraitName);
		// The crop is written to this file, and getImageToView later decodes the file rather than
		// the returned bitmap.
		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("return-data", true);
		// 启动系统的裁剪图片的Activity
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	private void getImageToView(Intent data) {
		
		Bundle extras = data.getExtras();
		Log.v("TAG", "---------------1111111111-------------");
		if (extras != null) {
			Log.v("TAG", "---------------2222222222222-------------");
			photos = extras.getParcelable("data");			
			Log.v("TAG", "---------------3333333333333-------------");
			// The full path is stored under AVATAR in one store and read back, then cut to a bare
			// file name for the store that initFutils reads.
			Futil.saveValue(AddMercheantActivity.this, Command.AVATAR,
					file.getAbsolutePath(), 2);
			url_image = (String) Futil.getValue(AppcationHome.getContext(),Command.AVATAR, 2);				
			if(!url_image.equals("")){
				sub = url_image;
			if (sub.contains("/")) {
				// Keeps the text after the last slash, so "/dir/_42_..._5028.jpg" becomes
				// "_42_..._5028.jpg".
				sub = sub.substring(sub.lastIndexOf("/") + 1);
			}
			Futil.saveValue5(context, Command.AVATAR, sub, 2);
			bm = BitmapFactory.decodeFile(Command.IMAGE_DIR +File.separator+sub);
			if(bm !=null){
				imag.setImageBitmap(bm);
			}	
			
			}
			
		}
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.back:
			// Leaves without clearing the store, so an unfinished form comes back the next time
			// this screen opens.
			startActivity(new Intent(context, TaskMerchantListActivity.class));
			finish();
			break;

		case R.id.baocun:
			// Each check stops at the first empty field and shows its prompt. Later fields are not
			// checked until it is filled.
			if (seller_name.length() == 0) {
				Futil.setMessage(context, "请输入商家名称");
				break;
			}

			if (address.length() == 0) {
				Futil.setMessage(context, "请输入商家地址");
				break;
			}

			if (telephone.length() == 0) {
				Futil.setMessage(context, "请输入商家电话");
				break;
			}

			if (business_hours.length() == 0) {

				Futil.setMessage(context, "请输入营业时间");
				break;
			}
			if (is_closed.length() == 0) {
				Futil.setMessage(context, "请选择是否营业");
				break;
			}
			// xutils() builds its params synchronously from the TextViews. The store is cleared
			// once the server has taken the merchant; until then the form can be opened again.
			// The response callback runs after this activity has finished.
			xutils();
			startActivity(new Intent(context, TaskMerchantListActivity.class));
			finish();
			break;

		case R.id.sjmc:
			// Each detail screen edits one field in the store and restarts this activity, which
			// rebuilds the form from it.
			startActivity(new Intent(context, AddTaskMerchantDetailsName.class));
			finish();
			break;

		case R.id.sjdz:
			startActivity(new Intent(context,AddTaskMerchantDetailsAddress.class));
			finish();
			break;

		case R.id.sjdh:
			startActivity(new Intent(context,AddTaskMerchantDetailsPhone.class));
			finish();
			break;

		case R.id.yysj:
			startActivity(new Intent(context, AddTaskMerchantDetailsTime.class));
			finish();
			break;

		case R.id.sfyy:
			// The open flag is chosen in a popup, not on a separate screen, so this activity stays
			// alive.
			popwindow_dep.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.photos:
			popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.dep1:
			is_closed.setText("是");
			// The label and the stored flag are set together. Otherwise a restart would show a
			// different value than the one uploaded.
			Futil.saveValue5(context, Command.TASKIS_CLOSED, "Y", 2);
			popwindow_dep.dismiss();
			break;
		case R.id.dep2:
			is_closed.setText("否");
			Futil.saveValue5(context, Command.TASKIS_CLOSED, "N", 2);
			popwindow_dep.dismiss();
			break;
		case R.id.choose_album:// pop 从相册选取图片
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*"); // 设置文件类型
			intentFromGallery
					.setAction(Intent.ACTION_GET_CONTENT);

			startActivityForResult(intentFromGallery, RESULT_GALLERY);
			popwindow.dismiss();
			break;
		case R.id.choose_photo:// pop 拍照
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to the fixed IMAGE_DIR/camera.jpg, which the camera branch of
			// onActivityResult falls back to.
			intentFromCapture.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Command.IMAGE_DIR,
							"camera.jpg")));
			startActivityForResult(intentFromCapture,
					RESULT_CAMERA);
			popwindow.dismiss();
			break;
		case R.id.pop_quxiao:
			popwindow.dismiss();		
			break;
		}
		}




	private void initHours() {
		// Builds the yes/no popup for the open flag. dep1 and dep2 are handled in onClick.
		popViews = LayoutInflater.from(context).inflate(
				R.layout.popwindow_ishours, null);
		popwindow_dep = new PopupWindow(popViews,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		popViews.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// As with the photo popup, a touch outside the two options closes it.
				if (popwindow_dep.isShowing()) {

					popwindow_dep.dismiss();

				}
				return false;
			}

		});

		dep1 = (TextView) popViews.findViewById(R.id.dep1);
		dep2 = (TextView) popViews.findViewById(R.id.dep2);
		
		dep1.setOnClickListener(this);
		dep2.setOnClickListener(this);
		

	}

	private View popViews;

	// 上传添加商家
	private void xutils() {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "do_seller");
		Log.v("TAG", "-------------------------------------");
		// The token is derived from the same m/f/a values placed in params just above.
		params.put("access_token", Futil.getAccessToken("mlhl_api", "task", "do_seller"));
		Log.v("TAG", "---添加商家access_token--------");
		params.put(Command.USER_ID, Futil.getValue(context,
				Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID, Futil.getValue(context,
				Command.SESSION_RNDID, 2).toString());
		
		// Keys of the form ovapp_data[...] send the merchant fields as one nested form array.
		params.put("ovapp_data[community_id]", Futil.getValue(context,
				Command.COMMUNITY_ID, 2).toString());
		Log.v("TAG", "000000000000000000000000000000000000");
		params.put("ovapp_data[seller_name]", seller_name.getText().toString());
		params.put("ovapp_data[address]", address.getText().toString());		
		params.put("ovapp_data[telephone]", telephone.getText().toString());
		Log.v("TAG", "2222222222222222222222222222222222222");
		params.put("ovapp_data[business_hours]", business_hours.getText()
				.toString());

		params.put("up_folder", "seller_photos");

		String is = is_closed.getText().toString();
		// Converts the label back to the flag: "是" sends Y and "否" sends N. Any other text leaves
		// the parameter out.
		if (is.equals("是")) {
			params.put("ovapp_data[is_closed]", "Y");
		} else if (is.equals("否")) {
			params.put("ovapp_data[is_closed]", "N");
		}
		
		AddStableParams.addStableParams(params);

		new GetJSONObjectPostFile3(url, params,
				Command.IMAGE_DIR + File.separator + sub,
				new GetJsonListener() {

					@Override
					public void onSuccessed(JSONObject json1) {
						try {
							String state = json1.getString("state");
							Log.v("TAG", "+++++++++++添加商家++++++++++++++++++++");
							if (state.equals("1")) {								
								// State "1" means the merchant was accepted, and only then is the
								// form store cleared.
								Futil.clearValues5(context);
								String return_data = json1.getString("return_data");								
								Log.v("TAG", return_data);
								Log.v("TAG", "+++++++++++添加商家444444444444444+++++++");
							} else if (state.equals("5")) {
								Futil.setMessage(context,
										json1.getString("return_data"));
								// State "5" shows the server's message, then after 1000 ms opens
								// LoginActivity, clears the other store and exits every registered
								// activity.
								Handler handlerpost = new Handler();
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
								// Other states only show the server's message, and the store keeps
								// the fields for another try.
								Futil.setMessage(context,json1.getString("return_data"));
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
	
	private Handler handler2 = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message 78 reloads the photo from the "imag" key and trims it to a file name, as
			// getImageToView does.
			if (msg.what == 78) {
				url_image = (String) Futil.getValue(context, "imag", 2);
				if (!url_image.equals("")) {
					sub = url_image;
					if (sub.contains("/")) {
						sub = sub.substring(sub.lastIndexOf("/") + 1);
					}					
					
					bm = BitmapFactory.decodeFile(Command.IMAGE_DIR +File.separator+sub);
					if(bm !=null){
						imag.setImageBitmap(bm);
					}
				
				}

			}
			return false;
		}

	});

}
