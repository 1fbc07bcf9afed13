/*
 * Searches communities by keyword and lists the results, falling back to the last cached response
 * when the request fails. A tap on queren makes xutls post the keyword. The JSON answer, fresh or
 * cached, goes through setThread, which rebuilds the shared datas list and the list adapter.
 * onItemClick later reads the tapped row from that same datas list. Everything runs through the
 * Futil storage and the GetJSONObjectPostUtil listener.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.adapter.FirstPageAdapter;
import com.sellenex.meiling.bean.FirstPageBean;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostUtil;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageSearch extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView queren;
	private ListView listView;
	/**
	 * Built once when the activity is constructed, from the same m/f/a triple that xutls also puts
	 * into the request parameters.
	 */
	private String url = Futil.getUrl("mlhl_api", "search",
			"search_community");
	private EditText guan;

	private FirstPageAdapter adapter;

	private Context context;

	private Intent intent;
	private ArrayList<FirstPageBean> datas;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstpagesearch);
		Sysapplication.getInstance().addActivity(this);
		context = this;
		initView();
		initLinear();
	}

	/**
	 * Builds the POST parameters from the stored user id, the stored session id and the current
	 * keyword, then hands them to the request helper. Both outcomes of the request end in
	 * setThread.
	 */
	private void xutls() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "mlhl_api");
		params.put("f", "search");
		params.put("a", "search_community");
		params.put("access_token", Futil.getAccessToken("mlhl_api", "search",
				"search_community"));
		params.put(Command.USER_ID,
				Futil.getValue(context, Command.USER_ID, 2).toString());
		params.put(Command.SESSION_RNDID,
				Futil.getValue(context, Command.SESSION_RNDID, 2).toString());
		// The keyword is sent exactly as typed. An empty box is not blocked here.
		params.put("keyword", guan.getText().toString());
		AddStableParams.addStableParams(params);

		GetJSONObjectPostUtil gjpu = new GetJSONObjectPostUtil(url, params,
				new GetJsonListener() {
					@Override
					public void onSuccessed(JSONObject jsonobject) {
						// Every successful answer overwrites the "firstsearch" cache before it is
						// rendered, so a later failed search can replay the newest result.
						Futil.saveValue(context, "firstsearch",
								jsonobject.toString(), 2);
						Log.v("TAG", "11111111111111111111111111111");
						setThread(jsonobject);

					}

					@Override
					public void onFailed(HttpException e, String msg) {
						// fall back to the last cached search result
						JSONObject njo = null;
						// If the cached text does not parse as JSON, the exception is swallowed,
						// njo stays null and the list is left as it was.
						try {
							njo = new JSONObject(Futil.getValue(context, "firstsearch", 2).toString());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						if(null!=njo){
							setThread( njo);
						}
						
					}
				});
		gjpu.getHttpHandler();
	}

	/**
	 * Shared by the success path and the cache fallback. It branches on the "state" string: "1"
	 * fills the list, "4" logs the user out, and anything else shows return_data as a message.
	 */
	public void setThread(JSONObject jsonobject) {
		JSONObject jo;
		try {
			String state = jsonobject.getString("state");
			// The list is emptied before branching, so every outcome starts from an empty datas.
			// This is why the final notify after the try is needed.
			datas.clear();

			if (state.equals("1")) {
				Log.v("TAG", "2222222222222222222222222222");
				JSONArray ja = jsonobject.getJSONArray("return_data");
				// getString and getJSONObject throw on a missing key. The first incomplete row
				// ends the loop, keeps the rows before it in datas and skips the adapter rebuild
				// below.
				for (int i = 0; i < ja.length(); i++) {
					Log.v("TAG", "3333333333333333333333333333333");
					FirstPageBean firstpagebean = new FirstPageBean();
					jo = ja.getJSONObject(i);
					String community_id = jo.getString("community_id");
					// The value is discarded, but a row without property_id still throws and ends
					// the parse.
					jo.getString("property_id");
					String community_name = jo.getString("community_name");
					String community_logo = jo.getString("community_logo");
					String address = jo.getString("address");

					JSONObject property = jo
							.getJSONObject("property");
					String property_full_name = property
							.getString("property_full_name");
					String property_short_name = property
							.getString("property_short_name");
					String property_address = property
							.getString("property_address");
					String property_telephone = property
							.getString("property_telephone");

					String service_time = property
							.getString("service_time");

					String bulding_nums = jo.getString("bulding_nums");
					String community_photos_nums = jo
							.getString("community_photos_nums");
					String seller_nums = jo.getString("seller_nums");

					firstpagebean.setCommunity_id(community_id);
					firstpagebean.setCommunity_name(community_name);
					firstpagebean.setCommunity_logo(community_logo);
					firstpagebean.setAddress(address);
					firstpagebean.setProperty_telephone(property_telephone);
					firstpagebean.setProperty_full_name(property_full_name);
					firstpagebean.setProperty_short_name(property_short_name);
					firstpagebean.setProperty_address(property_address);
					firstpagebean.setService_time(service_time);
					firstpagebean.setBulding_nums(bulding_nums);
					firstpagebean
							.setCommunity_photos_nums(community_photos_nums);
					firstpagebean.setSeller_nums(seller_nums);
					datas.add(firstpagebean);

				}
				// A fresh adapter is made on every successful search, wrapping the same datas list
				// that onItemClick indexes.
				adapter = new FirstPageAdapter(context, datas);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			} else if (state.equals("4")) {

				// State "4": return_data is shown first, then after a 2000 ms delay the login
				// screen opens, the stored values are cleared and the app's activities are closed.
				Futil.setMessage(context, jsonobject.getString("return_data"));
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
				}, 2000);
			} else {
				// Any other state shows return_data and attaches an adapter over the now empty
				// list, so the old results disappear.
				Futil.setMessage(context, jsonobject.getString("return_data"));
				adapter = new FirstPageAdapter(context, datas);
				listView.setAdapter(adapter);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// datas was cleared above, so the list is told of it whatever was answered.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		queren = (TextView) findViewById(R.id.queren);
		listView = (ListView) findViewById(R.id.listView);
		guan = (EditText) findViewById(R.id.guan);
		// This one list lives as long as the activity. setThread clears and refills it, and
		// onItemClick reads from it by position.
		datas = new ArrayList<FirstPageBean>();
	}

	private void initLinear() {
		back.setOnClickListener(this);
		queren.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// guan has no case in onClick, so tapping it falls to the default branch and does nothing.
		guan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// A search is sent only when queren is tapped, not while typing.
		case R.id.queren:
			xutls();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps straight into datas, because the adapter was built on the same list.
		intent = new Intent(context, VillageDetailActivity.class);
		// The whole bean goes in alongside the separate fields, which requires FirstPageBean to be
		// Serializable or Parcelable for this putExtra overload to compile.
		intent.putExtra("FirstPageBean", datas.get(position));
		intent.putExtra("community_id", datas.get(position)
				.getCommunity_id());
		intent.putExtra("community_name", datas.get(position)
				.getCommunity_name());
		intent.putExtra("address", datas.get(position)
				.getAddress());
		intent.putExtra("property_telephone", datas
				.get(position).getProperty_telephone());
		intent.putExtra("property_full_name", datas
				.get(position).getProperty_full_name());
		intent.putExtra("bulding_nums", datas.get(position)
				.getBulding_nums());
		intent.putExtra("community_photos_nums", datas
				.get(position).getCommunity_photos_nums());
		intent.putExtra("seller_nums", datas.get(position)
				.getSeller_nums());
		intent.putExtra("property_address", datas
				.get(position).getProperty_address());
		intent.putExtra("service_time", datas.get(position)
				.getService_time());
		startActivity(intent);
	}

}
