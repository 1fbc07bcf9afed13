/*
 * Shows one room's unit and room numbers and submits them to the edit_room API as soon as the
 * screen opens. onCreate runs init, initView, initLinear and then xutls, in that order. xutls
 * reads the two TextViews, so it must come after initView fills them from the values stored under
 * Command.UNIT_NUMBER and Command.ROOM_NUMBER. Tapping either row opens its editor and finishes
 * this screen. RoomEditRoom saves the new value and starts this activity again, and the fresh
 * onCreate then shows and submits that value.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostUtil;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomDetailActivity extends Activity implements View.OnClickListener {

	private RelativeLayout imgV_Str_publicannoucement_back;
	private Context context;
	private RelativeLayout danyuanhao;
	private RelativeLayout fangjianhao;
	private TextView danyuan;
	private TextView fangjian;
	/**
	 * Built from the same module, function and action names that xutls sends as m, f and a.
	 */
	private String url = Futil.getUrl("mlhl_api", "task", "edit_room");
	private Intent intent;
	private TextView tv_Str_public_iformation;
	private ImageView img_public_pup;
	private TextView tv_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_detail);
		context = this;
		init();// 标题栏
		initView();// 初始化id
		initLinear();// 初始化点击事件
		xutls();// 请求网络
	}

	// 标题栏初始化
	private void init() {

		imgV_Str_publicannoucement_back = (RelativeLayout) findViewById(R.id.imgV_Str_publicannoucement_back);
		imgV_Str_publicannoucement_back.setOnClickListener(this);
		intent = getIntent();
		tv_Str_public_iformation = (TextView) findViewById(R.id.tv_Str_public_iformation);

		// The title reads unit-room, such as 3-302, built from the stored values.
		String dh = Futil.getValue2(context, Command.UNIT_NUMBER, 2).toString();
		Log.v("TAG", "___________________________________" + dh);

		String fh = Futil.getValue2(context, Command.ROOM_NUMBER, 2)
				.toString();
		Log.v("TAG", "++++++++++++++++++++++++++++++++++=" + fh);

		tv_Str_public_iformation.setText(dh + "-" + fh);

		img_public_pup = (ImageView) findViewById(R.id.img_public_pup);
		img_public_pup.setVisibility(View.GONE);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.GONE);
	}

	private void initView() {

		// Registers this activity with the Sysapplication instance whose exit() the state 5
		// handler calls.
		Sysapplication.getInstance().addActivity(this);

		context = this;

		danyuanhao = (RelativeLayout) findViewById(R.id.danyuanhao);
		fangjianhao = (RelativeLayout) findViewById(R.id.fangjianhao);

		danyuan = (TextView) findViewById(R.id.danyuan);
		fangjian = (TextView) findViewById(R.id.fangjian);

		danyuan.setText(Futil.getValue2(context, Command.UNIT_NUMBER, 2)
				.toString());
		fangjian.setText(Futil.getValue2(context, Command.ROOM_NUMBER, 2)
				.toString());
	}

	private void initLinear() {
		danyuanhao.setOnClickListener(this);
		fangjianhao.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgV_Str_publicannoucement_back:
			finish();
			break;
		case R.id.danyuanhao:
			startActivity(new Intent(context, RoomEditUnit.class));
			// Because this screen finishes, it only comes back when the editor starts it again,
			// which for RoomEditRoom also re-runs the submit.
			finish();
			break;
		case R.id.fangjianhao:
			startActivity(new Intent(context, RoomEditRoom.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交房间信息的修改，请求网络
	 */
	private void xutls() {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("m", "mlhl_api");
		params.put("f", "task");
		params.put("a", "edit_room");
		params.put("access_token",
				Futil.getAccessToken("mlhl_api", "task", "edit_room"));

		// The session fields are read with Futil.getValue, while the displayed numbers come from
		// Futil.getValue2.
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		params.put(
				Command.ROOM_ID,
				Futil.getValue(context, Command.ROOM_ID, 2).toString());

		// Sends exactly what the screen shows, which is the stored value read in initView.
		params.put("ovapp_data[unit_number]", danyuan.getText().toString());
		params.put("ovapp_data[room_number]", fangjian.getText().toString());

		AddStableParams.addStableParams(params);

		new GetJSONObjectPostUtil(url, params, new GetJsonListener() {
			@Override
			public void onSuccessed(JSONObject result) {
				try {
					String state = result.getString("state");
					// State 1 stores the returned numbers under the same keys that initView and
					// RoomEditRoom read; the TextViews are not refreshed here.
					if (state.equals("1")) {
						JSONObject object = result.getJSONObject("return_data");
						String unit_number = object.getString("unit_number");
						
						String room_number = object.getString("room_number");
						

						Futil.saveValue2(context, Command.UNIT_NUMBER,
								unit_number, 2);
						Futil.saveValue2(context, Command.ROOM_NUMBER,
								room_number, 2);

					} else if (state.equals("5")) {
						// State 5 shows the returned message, then after 1000 ms opens the login
						// screen, clears the stored values and calls exit; any other state is
						// ignored.
						Futil.setMessage(
								context,
								result.getString("return_data"));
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
					}
				} catch (JSONException e) {
					// A response without the expected state or return_data fields ends here with
					// nothing changed.
					e.printStackTrace();
				}
			}

			// Request failures leave the screen as it is, with no message.
			@Override
			public void onFailed(HttpException error, String msg) {

			}
		}).getHttpHandler();

	}
}
