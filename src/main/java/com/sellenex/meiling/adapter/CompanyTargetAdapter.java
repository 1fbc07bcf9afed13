/*
 * Binds rows given as maps to list items with title, content, time and publisher fields, read
 * under the keys biaoti, content, time and publishtargetname. Item views are inflated once and
 * their TextViews are cached in a ViewHolder tag, so reused views only have their text replaced.
 */
package com.sellenex.meiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.meiling.R;

import java.util.List;
import java.util.Map;

/**
 * 企业目标列表的适配器
 * 
 */
public class CompanyTargetAdapter extends BaseAdapter {

	private List<Map<String, Object>> data;
	private Context context;

	public CompanyTargetAdapter(List<Map<String, Object>> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, which keeps getItem and getView from being called.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.companytargetadapter_item, null);
			holder.biaoti = (TextView) convertView.findViewById(R.id.biaoti);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.publishtargetname = (TextView) convertView.findViewById(R.id.publishtargetname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String.valueOf turns a missing key or a null value into the text null, and any other
		// value into its toString form, so 2 becomes 2.
		holder.biaoti.setText(String.valueOf(data.get(position).get("biaoti")));
		holder.content.setText(String.valueOf(data.get(position).get("content")));
		holder.time.setText(String.valueOf(data.get(position).get("time")));
		holder.publishtargetname.setText(String.valueOf(data.get(position).get("publishtargetname")));
		return convertView;
	}

	class ViewHolder {
		private TextView biaoti, content, time, publishtargetname;
	}

}
