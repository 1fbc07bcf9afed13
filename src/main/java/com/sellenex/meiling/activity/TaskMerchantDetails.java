/*
 * Shows one merchant's details for a task and lets the user edit them and manage its photos. The
 * bean passed in the launching intent is copied field by field into Futil storage, and the text
 * views and every request read that storage rather than the bean. onCreate builds the photo-source
 * popup, the open/closed popup and the delete dialog. onResume posts the current field values to
 * the edit endpoint and reloads the photo grid. A new photo goes from the gallery or camera to the
 * crop activity to a file in Command.IMAGE_DIR whose name is kept in sub, and the next xutls call
 * uploads it. A long press stores a photo id, and confirming the dialog deletes that photo and
 * reloads the grid.
 */
package com.sellenex.meiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.adapter.TaskMerchantDetailsAdapter;
import com.sellenex.meiling.bean.TaskMerchantBean;
import com.sellenex.meiling.bean.TaskMerchantPhotoBean;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.AppcationHome;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostFile3;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostUtil;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and long-click listener, so the buttons of the layout, both
 * popups and the dialog all reach onClick and are told apart by view id.
 */
public class TaskMerchantDetails extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private Context context ;
	private ImageView back;
	private TextView seller_name, address, telephone, business_hours, is_closed;
	private RelativeLayout sm, sy, sd, sh, ys, photo;
	private Intent intent;
	private View popView;
	private Button choose_album, choose_photo, pop_quxiao;
	private PopupWindow popwindow;
	private PopupWindow popwindow_dep;
	private View popViews;
	private TextView dep1, dep2;
	/**
	 * IMAGE_REQUEST_CODE and CAMERA_REQUEST_CODE both lead into the crop step; RESULT_REQUEST_CODE
	 * marks the crop result that getImageToView handles.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;

	// 完后自动保存在SD卡中
	private File file;
	private Bitmap photos;

	private String url_image = "";
	/**
	 * Name only, with no directory, of the last cropped photo; xutls attaches IMAGE_DIR plus this
	 * name and then resets it to "", so "" means there is nothing new to upload.
	 */
	private String sub = "";
	private String portraitName = "";
	private String url = Futil.getUrl("mlhl_api", "task",
			"edit_seller");
	private Bitmap bm;
	private GridView gridView;
	/**
	 * Positions in onItemClick and onItemLongClick index this list, so it must hold exactly what
	 * the grid adapter shows.
	 */
	private List<TaskMerchantPhotoBean> datas;
	private TaskMerchantDetailsAdapter adapter;
	private ImageView imag;
	private TextView quxiao;
	private TextView shanchu;
	public Dialog Adialog3;
	private TaskMerchantBean taskMerchantBean ;
	private String url_photo = Futil.getUrl("mlhl_api","task","seller_photos");
	private String url_delete = Futil.getUrl("mlhl_api","task","del_seller_photos");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_village_detail_merchant_details);
		// context must be set before init_pop, which inflates the popup with it.
		context = this;
		init_pop();
		// initIntent stores the bean's fields, which initFutils reads later; with no bean,
		// whatever values were stored last are shown.
		initIntent();
		init();
		initView();
		// initLinear attaches listeners to views found in init and initView, so it must come after
		// both.
		initLinear();
		initFutils();
		initHours();
	}

	private void initIntent() {
		intent = getIntent();
		taskMerchantBean =   (TaskMerchantBean)intent.getSerializableExtra("TaskMerchantBean");
		Log.v("Tag", "----taskMerchantBean----"+taskMerchantBean);
		// With no bean, storage is left untouched and the view setup runs here as well as in
		// onCreate.
		if (taskMerchantBean == null) {
			
			Log.v("Tag", "----taskMerchantBean222----"+taskMerchantBean);
			init();
			initView();
			initLinear();
			initFutils();
			initHours();
		} else {
			
			String seller_ids =  taskMerchantBean.getSeller_id();
			String community_ids =  taskMerchantBean.getCommunity_id();
			String seller_names =  taskMerchantBean.getSeller_name();
			String telephones =  taskMerchantBean.getTelephone();
			String addresss =  taskMerchantBean.getAddress();
			String business_hourss =  taskMerchantBean.getBusiness_hours();
			String min_icos = taskMerchantBean.getMin_ico();
			String is_closeds = taskMerchantBean.getIs_closed();
			String photo_addresss = taskMerchantBean.getPhoto_address();
			// initFutils and the request builders read these keys back, not the bean.
			Futil.saveValue(context, Command.COMMUNITY_ID, community_ids, 2);
			Futil.saveValue(context, Command.SELLER_ID, seller_ids, 2);
			Futil.saveValue(context, Command.SELLER_NAME, seller_names, 2);
			Futil.saveValue(context, Command.TELEPHONE, telephones, 2);
			Futil.saveValue(context, Command.ADDRESS, addresss, 2);
			Futil.saveValue(context, Command.BUSINESS_HOURS, business_hourss, 2);
			Futil.saveValue(context, Command.MIN_ICO, min_icos, 2);
			Futil.saveValue(context, Command.IS_CLOSED, is_closeds, 2);
			Futil.saveValue(context, Command.PHOTO_ADDRESS, photo_addresss, 2);
			Log.v("TAG", "---图片地址----"+Futil.getValue(context, Command.PHOTO_ADDRESS, 2).toString());
		}
		
	}
	@Override
	protected void onResume() {
		// onActivityResult runs before onResume, so just after a crop sub is already set and this
		// call uploads the new photo; otherwise it resends only the text fields.
		xutls();
		// Both branches start the reload from an empty list; datas was created in init, so it is
		// never null here.
		if (datas.isEmpty()) {
			xutls_photo();
		} else {
			datas.clear();
			xutls_photo();
		}
		super.onResume();
	}
	private void initFutils() {
		seller_name.setText(Futil.getValue(context, Command.SELLER_NAME, 2).toString());
		address.setText(Futil.getValue(context, Command.ADDRESS, 2).toString());
		telephone.setText(Futil.getValue(context, Command.TELEPHONE, 2).toString());
		business_hours.setText(Futil.getValue(context, Command.BUSINESS_HOURS, 2).toString());
		// Stored "Y" shows 是 and "N" shows 否; any other value leaves the text view unchanged.
		// xutls maps the label back the same way.
		String sys = Futil.getValue(context, Command.IS_CLOSED, 2).toString();
		if (sys.equals("Y")) {
			is_closed.setText("是");
		} else if(sys.equals("N")){
			is_closed.setText("否");
		}
	}

	private void init() {
		context = this;
		gridView = (GridView)findViewById(R.id.gv1);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		// ColorDrawable(0) is fully transparent, which hides the grid's pressed highlight.
		gridView.setSelector(new ColorDrawable(0)); 
		initDialog_delete();
		datas = new ArrayList<TaskMerchantPhotoBean>();
		String s = Futil.getValue(context, Command.PHOTO_ADDRESS, 2).toString();
		String m = Command.RESPONSE2;
		Log.v("TAG", "11111111111111111111111111111111"+m+s);
		photo = (RelativeLayout) findViewById(R.id.photo);
		imag = (ImageView) findViewById(R.id.imag);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		sm = (RelativeLayout) findViewById(R.id.sm);
		sd = (RelativeLayout) findViewById(R.id.sd);
		sh = (RelativeLayout) findViewById(R.id.sh);
		ys = (RelativeLayout) findViewById(R.id.ys);
		sy = (RelativeLayout) findViewById(R.id.sy);
		seller_name = (TextView) findViewById(R.id.seller_name);
		address = (TextView) findViewById(R.id.address);
		telephone = (TextView) findViewById(R.id.telephone);
		business_hours = (TextView) findViewById(R.id.business_hours);
		is_closed = (TextView) findViewById(R.id.is_closed);
	}

	private void initLinear() {
		back.setOnClickListener(this);
		sm.setOnClickListener(this);
		sd.setOnClickListener(this);
		sh.setOnClickListener(this);
		ys.setOnClickListener(this);
		sy.setOnClickListener(this);
		photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.photo:
			// The popup is FILL_PARENT in both directions, so it covers the screen.
			popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.sd:
			// Each field editor is started and this screen finished, which takes it off the back
			// stack.
			startActivity(new Intent(context, TaskMerchantDetailsAddress.class));
			finish();
			break;
		// 是否停业选择
		case R.id.dep1:
			// The label is set before xutls because xutls reads is_closed from this text view, so
			// the choice is posted at once.
			is_closed.setText("是");
			xutls();
			popwindow_dep.dismiss();
			break;
		case R.id.dep2:
			is_closed.setText("否");
			xutls();
			popwindow_dep.dismiss();
			break;
		case R.id.choose_album:
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*"); // 设置文件类型
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			popwindow.dismiss();
			break;
		case R.id.choose_photo:
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full picture to camera.jpg in IMAGE_DIR.
			intentFromCapture.putExtra(

			MediaStore.EXTRA_OUTPUT,

			Uri.fromFile(new File(Command.IMAGE_DIR, "camera.jpg")));
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			popwindow.dismiss();
			break;
		case R.id.pop_quxiao:
			popwindow.dismiss();
			break;
		case R.id.quxiao:
			Adialog3.dismiss();
			break;
		case R.id.shanchu:
			// The grid is reloaded once the server has answered the delete.
			xutls_delete();
			Adialog3.dismiss();
			break;
		case R.id.sm:
			startActivity(new Intent(context, TaskMerchantDetailsName.class));
			finish();
			break;
		case R.id.sh:
			startActivity(new Intent(context, TaskMerchantDetailsPhone.class));
			finish();
			break;
		case R.id.ys:
			startActivity(new Intent(context, TaskMerchantDetailsTime.class));
			finish();
			break;
		case R.id.sy:
			popwindow_dep.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	private void init_pop() {
		popView = LayoutInflater.from(context).inflate(R.layout.popwindows,
				null);
		popwindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		// Touches that no button takes reach this listener and close the popup; returning false
		// leaves the event unconsumed.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A cancelled result is ignored. An exception, such as a null data intent in the
			// gallery case, is caught and dropped, so the pick then does nothing.
			if (resultCode != RESULT_CANCELED) {
				switch (requestCode) {
				case IMAGE_REQUEST_CODE:
					startPhotoZoom(data.getData(), 150);
					break;
				case CAMERA_REQUEST_CODE:

					if (data != null && data.getData() != null) {
						Uri uri = data.getData();
						startPhotoZoom(uri, 150);
					} else {
						// The camera was told to write to camera.jpg through EXTRA_OUTPUT, so with
						// no result intent, or one without data, the picture is read back from
						// that same file.
						Uri uri = Uri.fromFile(new File(Command.IMAGE_DIR,
								"camera.jpg"));
						startPhotoZoom(uri, 150);
					}
					break;
				// The crop result carries the bitmap because startPhotoZoom asked for return-data.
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
	 * Starts the system crop action with a 4:5 aspect hint but a size by size output (150 by 150
	 * from every caller), asking both for a file at file and for the bitmap in the result; the
	 * answer returns as RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 5);

		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);

		intent.putExtra("scaleUpIfNeeded", true);
		// Four random digits, each 0 to 8 because nextInt(9) excludes 9, for example "3071".
		String sj = "";
		for (int i = 0; i < 4; i++) {
			sj = sj + new Random().nextInt(9);
		}
		// 保存到本地
		File dir = new File(Command.IMAGE_DIR);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// The name is "_<user id>_<yyyyMMddHHmmss>_<four digits>.jpg"; the timestamp is to the
		// second and the random digits make two crops in the same second unlikely to clash.
		portraitName = "_"
				+ Futil.getValue(AppcationHome.getContext(), Command.USER_ID, 2).toString()
				+ "_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ "_" + sj + ".jpg";
		file = new File(Command.IMAGE_DIR, portraitName);

		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * Takes the cropped bitmap from the "data" extra, stores file's absolute path under AVATAR,
	 * reads it back and keeps only the part after the last '/' in sub, then decodes IMAGE_DIR plus
	 * sub into bm. Since file was made in IMAGE_DIR, that rebuilt path is file's own path. Of
	 * these values, xutls reads only sub.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		Log.v("TAG", "---------------1111111111-------------");
		if (extras != null) {
			Log.v("TAG", "---------------2222222222222-------------");
			photos = extras.getParcelable("data");
			Log.v("TAG", "---------------3333333333333-------------");
			Futil.saveValue(this, Command.AVATAR, file.getAbsolutePath(), 2);
			Log.v("ATG", "---------------4444444444444-----------------");
			url_image = (String) Futil.getValue(AppcationHome.getContext(), Command.AVATAR,
					2);
			Log.v("ATG", "---------------55555555555555555555-----------------");
			if (!url_image.equals("")) {
				Log.v("ATG", "---------------466666666666666666-----------------");
				sub = url_image;
				if (sub.contains("/")) {
					// For example "a/b/c.jpg" becomes "c.jpg".
					sub = sub.substring(sub.lastIndexOf("/") + 1);
					Log.v("ATG", "---------------7777777777777777777777-----------------");
				}
				bm = BitmapFactory.decodeFile(Command.IMAGE_DIR
						+ File.separator + sub);
				Log.v("ATG", "---------------88888888888888888----------------");
			}
		}

	}

	/**
	 * Builds the open/closed popup whose two entries, dep1 and dep2, go to onClick; touches
	 * outside them close it as in init_pop.
	 */
	private void initHours() {
		popViews = LayoutInflater.from(context).inflate(
				R.layout.popwindow_ishours, null);
		popwindow_dep = new PopupWindow(popViews, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popViews.setOnTouchListener(new View.OnTouchListener() {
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
		dep1.setOnClickListener(this);
		dep2.setOnClickListener(this);

	}

	/**
	 * Builds the edit_seller POST from stored ids and session values plus the text views' current
	 * text, with map_lat and map_lng fixed at "0", and sends it with IMAGE_DIR plus sub as the
	 * file path. On state "1" the server's returned fields are stored, so storage then holds what
	 * the server accepted.
	 */
	private void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "edit_seller");

		params.put("access_token",
				Futil.getAccessToken("mlhl_api", "task", "edit_seller"));
		params.put(Command.USER_ID, Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());

		params.put("seller_id",
				Futil.getValue(context, Command.SELLER_ID, 2).toString());
		params.put("ovapp_data[community_id]", 
				Futil.getValue(context, Command.COMMUNITY_ID, 2).toString());
		params.put("ovapp_data[seller_name]", seller_name.getText().toString());
		params.put("ovapp_data[address]", address.getText().toString());
		params.put("ovapp_data[telephone]", telephone.getText().toString());
		params.put("ovapp_data[business_hours]", business_hours.getText().toString());
		params.put("ovapp_data[map_lat]", "0");
		params.put("ovapp_data[map_lng]", "0");
		params.put("up_folder", "seller_photos");
		// A label other than 是 or 否 leaves is_closed out of the request.
		String is = is_closed.getText().toString();
		if (is.equals("是")) {
			params.put("ovapp_data[is_closed]", "Y");
		} else if (is.equals("否")) {
			params.put("ovapp_data[is_closed]", "N");
		}
		AddStableParams.addStableParams(params);
		// Taken now because sub is reset at the end of this method, before the callback can run.
		final boolean withPhoto = !sub.equals("");
		new GetJSONObjectPostFile3(url, params, Command.IMAGE_DIR + File.separator + sub, new GetJsonListener() {
			@Override
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					if (state.equals("1")) {
						JSONObject object = result.getJSONObject("return_data");
						String telephone = object.getString("telephone");
						String address = object.getString("address");
						String business_hours = object.getString("business_hours");
						String community_id = object.getString("community_id");
						String seller_name = object.getString("seller_name");
						String is_closed= object.getString("is_closed");
						Futil.saveValue(context, Command.TELEPHONE, telephone, 2);
						Futil.saveValue(context, Command.ADDRESS, address, 2);
						Futil.saveValue(context, Command.BUSINESS_HOURS, business_hours, 2);
						Futil.saveValue(context, Command.COMMUNITY_ID, community_id, 2);
						Futil.saveValue(context, Command.SELLER_NAME, seller_name, 2);
						Futil.saveValue(context, Command.IS_CLOSED, is_closed, 2);
						// The grid is reloaded only when a photo went with the request.
						if (withPhoto) {
							xutls_photo();
						}
					} else if(state.equals("5")) {
						//状态变码重新登陆  延迟1秒登陆页面
						Futil.setMessage(context, result.getString("return_data"));
						// The redirect waits one second so the server message can show first, then
						// opens LoginActivity, clears stored values and exits.
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable(){
						public void run(){
							intent = new Intent(context, LoginActivity.class);
							startActivity(intent);
							Futil.clearValues(context) ;
							Sysapplication.getInstance().exit();
						  }
						 
						 }, 1000);	
					}else {
						// Any other state shows the server's message and stores nothing.
						Futil.setMessage(context, result.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(HttpException error, String msg) {
				
			}
		}).getHttpHandler();
		// Reset right after the request starts, so the same photo is not sent again by the next
		// xutls call.
		sub = "";
	}


	/**
	 * Fetches the seller's photo list and rebinds the grid with a new adapter. Entries with an
	 * empty photo_address are skipped, so grid positions follow datas, not the server's array
	 * indices.
	 */
	private void xutls_photo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "seller_photos");
		params.put("access_token", Futil.getAccessToken("mlhl_api", "task", "seller_photos"));
		params.put(Command.USER_ID, Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID, Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		params.put("seller_id", Futil.getValue(context, Command.SELLER_ID, 2).toString());
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url_photo, params, new GetJsonListener() {
			@SuppressLint("NewApi")
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					if (state.equals("1")) {
						JSONArray array= result.getJSONArray("return_data");
						// Cleared before filling so that repeated loads from onResume, an upload
						// or a delete do not duplicate entries.
						datas.clear();
						for (int i = 0; i < array.length(); i++) {
							TaskMerchantPhotoBean item = new TaskMerchantPhotoBean();
							JSONObject obj = array.getJSONObject(i);
							String seller_photos_id = obj.getString("seller_photos_id");
							String photo_address= obj.getString("photo_address");
							String photo_address_thumbnail= obj.getString("photo_address_thumbnail");
							if (!photo_address.equals("")) {
								item.setSeller_photos_id(seller_photos_id);
								item.setPhoto_address(photo_address);
								item.setPhoto_address_thumbnail(photo_address_thumbnail);
								datas.add(item);
							}
						}
						adapter = new TaskMerchantDetailsAdapter(context, datas);
						gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else if (state.equals("5")){
						//状态变码重新登陆  延迟1秒登陆页面
						Futil.setMessage(context, result.getString("return_data"));
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable(){
						public void run(){
							intent = new Intent(context, LoginActivity.class);
							startActivity(intent);
							Futil.clearValues(context) ;
							Sysapplication.getInstance().exit();
						  }
						 
						 }, 1000);	
					} else {
						// On any other state the grid is rebound to datas unchanged, with no
						// message shown.
						adapter = new TaskMerchantDetailsAdapter(context, datas);
						gridView.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(HttpException error, String msg) {
				
			}
		}).getHttpHandler();
	}
	/**
	 * The dialog is 90 percent of the display width, for example 1080 px gives 972, and wraps its
	 * content in height.
	 */
	private void initDialog_delete() {
		Adialog3 = new Dialog(this, R.style.dialog);
		Adialog3.setCanceledOnTouchOutside(true);
		Adialog3.setCancelable(true);
		View view = this.getLayoutInflater().inflate(
				R.layout.shanchutishi, null);
		quxiao = (TextView) view.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		shanchu = (TextView) view.findViewById(R.id.shanchu);
		shanchu.setOnClickListener(this);
		Adialog3.setContentView(view);
		android.view.WindowManager.LayoutParams params = Adialog3
				.getWindow().getAttributes();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		params.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		params.height = LayoutParams.WRAP_CONTENT;
		Adialog3.getWindow().setAttributes(params);
	}
	/**
	 * Sends the id stored by onItemLongClick under SELLER_PHOTOS_ID as seller_photos_id_string,
	 * with is_clear "N". State "1" shows a success message and reloads the grid; states other than
	 * "1" and "5" are ignored.
	 */
	private void xutls_delete() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "del_seller_photos");
		params.put("access_token", Futil.getAccessToken("mlhl_api", "task", "del_seller_photos"));
		params.put(Command.USER_ID, Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID, Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		params.put("seller_id", Futil.getValue(context, Command.SELLER_ID, 2).toString());
		params.put("seller_photos_id_string", Futil.getValue(context, Command.SELLER_PHOTOS_ID, 2).toString());
		params.put("is_clear", "N");
		AddStableParams.addStableParams(params);
		new GetJSONObjectPostUtil(url_delete, params, new GetJsonListener() {
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					if (state.equals("1")) {
						Futil.setMessage(context, "删除成功");
						xutls_photo();
					} else if (state.equals("5")){
						//状态变码重新登陆  延迟1秒登陆页面
						Futil.setMessage(context, result.getString("return_data"));
						Handler handlerpost = new Handler();
						handlerpost.postDelayed(new Runnable(){
						public void run(){
							Intent intent = new Intent(context, LoginActivity.class);
							startActivity(intent);
							Futil.clearValues(context) ;
							Sysapplication.getInstance().exit();
						  }
						 
						 }, 1000);	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(HttpException error, String msg) {
				
			}
		}).getHttpHandler();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped photo's full address is handed on through storage under PHOTO_ADDRESS, not as
		// an intent extra.
		Futil.saveValue(context, Command.PHOTO_ADDRESS, datas.get(position).getPhoto_address(), 2) ;
		startActivity(new Intent(context, FullImageActivity.class));
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The id is stored before the dialog opens so that confirming deletes this photo;
		// returning true consumes the press, so onItemClick does not fire as well.
		Futil.saveValue(context, Command.SELLER_PHOTOS_ID, datas.get(position).getSeller_photos_id(), 2);
		Adialog3.show() ;
		return true;
	}

}
