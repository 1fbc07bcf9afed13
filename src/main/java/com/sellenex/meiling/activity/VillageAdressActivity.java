/*
 * Edits a single address string that is kept through Futil under Command.ADDRESS. The screen loads
 * the stored value into the text field and lets the user overwrite it, either by typing or by
 * tapping the image to fill it from a Baidu location result. Saving writes the text back. Back and
 * save both start AddTaskActivity and finish this screen, but only save stores the text. The
 * location client is kept in a field so that later taps, the listener and onPause all stop the
 * same client.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.meiling.R;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;

public class VillageAdressActivity extends Activity implements
		View.OnClickListener {
	private TextView back, baocun, name;
	private EditText address;
	private Context context;
	private ImageView imageView1;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.villageadress);
		Sysapplication.getInstance().addActivity(this);
		context = this;
		// init must run before initFutil, because initFutil writes into the address field that
		// init looks up.
		init();

		initFutil();
	}

	private void initFutil() {
		String detail = Futil.getValue(context, Command.ADDRESS, 2).toString();
		address.setText(detail);
	}

	private void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		baocun = (TextView) findViewById(R.id.baocun);
		baocun.setOnClickListener(this);

		name = (TextView) findViewById(R.id.name);
		name.setText("小区地址");
		address = (EditText) findViewById(R.id.address);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			initLocation();
			break;
		case R.id.back:
			// Back leaves the stored address unchanged and drops any edits made on this screen.
			Intent intent = new Intent(context, AddTaskActivity.class);

			startActivity(intent);
			finish();
			break;
		case R.id.baocun:
			String detail = address.getText().toString();

			Futil.saveValue(context, Command.ADDRESS, detail, 2);

			startActivity(new Intent(context, AddTaskActivity.class));
			finish();
			break;
		default:
			break;
		}

	}

	// 初始化百度定位
	private void initLocation() {
		// A client started by an earlier tap is stopped before the new one starts.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("gcj02"); // 设置返回的坐标类型为gcj02
		// With a 1000 ms span the client would keep requesting fixes, but the listener stops it
		// after the first result, so only one result is used per tap.
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers the case where the location image was never tapped.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without an address leaves the field as it is.
			if (location.getCity() != null) {
				address.setText(location.getCity() + location.getDistrict()
						+ location.getStreet() + location.getStreetNumber());
			}
			// The client is stopped after any result, even one without a city, so each tap gives
			// at most one address update.
			mLocationClient.stop();
		}
	}

}
