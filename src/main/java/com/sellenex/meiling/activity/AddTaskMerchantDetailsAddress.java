package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.ContentValues;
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
import com.sellenex.meiling.bean.Bin;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the merchant address. The value is held with saveValue5 under TASKADDRESS and read
 * back by AddMercheantActivity when it restarts.
 */
public class AddTaskMerchantDetailsAddress extends Activity implements
		View.OnClickListener {

	private TextView back, baocun, name;
	private EditText ev_detail;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private MyLocationListener mMyLocationListener;
	private Context context;
	private ImageView imageView1;
	private List<Bin> list = new ArrayList<Bin>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.villageadress);
		Sysapplication.getInstance().addActivity(this);
		context = this;
		initView();
		initFutil();

	}

	private void initFutil() {
		ev_detail.setText(Futil.getValue5(context, Command.TASKADDRESS, 2).toString());
	}

	private void initView() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);

		baocun = (TextView) findViewById(R.id.baocun);
		baocun.setOnClickListener(this);

		name = (TextView) findViewById(R.id.name);
		name.setText("商家地址");

		ev_detail = (EditText) findViewById(R.id.address);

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
			// Leaves without saving, so the stored address keeps its previous value.
			startActivity(new Intent(context, AddMercheantActivity.class));
			finish();
			break;

		case R.id.baocun:
			String detail = ev_detail.getText().toString();			
			// An empty string is saved as is, and AddMercheantActivity then refuses to submit.
			Futil.saveValue5(context, Command.TASKADDRESS, detail, 2);
			
			startActivity(new Intent(context, AddMercheantActivity.class));
			finish();
			break;

		}

	}

	/**
	 * Every tap stops the client of an earlier tap, then creates and starts a new one. The
	 * listener stops the current client after the first fix, even though the scan interval is
	 * 1000 ms. Coordinates are gcj02, and setIsNeedAddress(true) is needed for the address fields
	 * to be filled.
	 */
	private void initLocation() {
		// A client started by an earlier tap is stopped before the new one starts.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		int span = 1000;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	public void onPause() { // 暂停定位
		super.onPause();
		// Stays null until the locate icon is tapped.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	public class MyLocationListener implements BDLocationListener {

		private String addrstr;// 地址
		private String province;// 省
		private String city;// 市
		private String district;// 区
		private String street;// 街道
		private String floor;// 室号
		private double altitude;// 高度
		private double latitude;// 纬度
		private String streetnumber;// 门牌号

		@Override
		public void onReceiveLocation(BDLocation location) {

			StringBuffer sb = new StringBuffer(256);
			addrstr = location.getAddrStr();
			/***
			 * 获取省市区
			 * */
			province = location.getProvince();
			city = location.getCity();
			district = location.getDistrict();
			street = location.getStreet();
			floor = location.getFloor();
			streetnumber = location.getStreetNumber();
			altitude = location.getAltitude();
			latitude = location.getLatitude();

			// A fix without an address leaves the field as it is. Any other null part shows as the
			// text "null", because Java string concatenation renders null that way.
			if (city != null) {
				ev_detail.setText(city + district + street + streetnumber);
			}
			// 停止定位
			mLocationClient.stop();

			ContentValues values = new ContentValues();
			if (list.size() == 0) {
				values.put("addrstr", addrstr);
				values.put("city", city);
				values.put("district", district);
				values.put("street", street);

				values.put("streetnumber", streetnumber);

			} else {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getAddrstr().equals(addrstr)
							&& list.get(i).getCity().equals(city)
							&& list.get(i).getDistrict().equals(district)
							&& list.get(i).getStreet().equals(street)
							&& list.get(i).getStreetnumber()
									.equals(streetnumber)) {
					} else {
						values.put("addrstr", addrstr);
						values.put("city", city);
						values.put("district", district);
						values.put("street", street);
						values.put("streetnumber", streetnumber);
					}
				}

			}

		}

	}

}
