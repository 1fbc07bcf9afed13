/*
 * Binds map rows to list items that show a plan name with start and end times, read under the keys
 * myplanname, starttime and endtime. Each item view is inflated once and its TextViews are kept in
 * a ViewHolder set as the tag, so reused views only get new text.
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
 * 我的计划列表的适配器
 * 
 */
public class MyPlanAdapter extends BaseAdapter {

	private List<Map<String, Object>> data;
	private Context context;

	public MyPlanAdapter(List<Map<String, Object>> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no position is ever requested.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.myplanadapter_item, null);
			holder.myplanname = (TextView) convertView.findViewById(R.id.myplanname);
			holder.starttime = (TextView) convertView.findViewById(R.id.starttime);
			holder.endtime = (TextView) convertView.findViewById(R.id.endtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String.valueOf renders a missing key as the text null rather than throwing.
		holder.myplanname.setText(String.valueOf(data.get(position).get("myplanname")));
		holder.starttime.setText(String.valueOf(data.get(position).get("starttime")));
		holder.endtime.setText(String.valueOf(data.get(position).get("endtime")));
		return convertView;
	}

	class ViewHolder {
		private TextView myplanname, starttime, endtime;
	}

}
