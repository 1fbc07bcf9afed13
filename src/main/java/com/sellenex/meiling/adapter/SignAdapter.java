/*
 * Binds map rows to list items with two texts, read under the keys data and village. Item views
 * are inflated once and their TextViews are cached in a ViewHolder tag, so recycled views are
 * refilled from the map at the new position.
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
 * 移动考勤记录列表的适配器
 * 
 */
public class SignAdapter extends BaseAdapter {

	private List<Map<String, Object>> data;
	private Context context;

	public SignAdapter(List<Map<String, Object>> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.signadapter_item, null);
			holder.data = (TextView) convertView.findViewById(R.id.data);
			holder.village = (TextView) convertView.findViewById(R.id.village);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Inside getView, data is the adapter's list and holder.data is the TextView.
		// String.valueOf shows a missing key as the text null.
		holder.data.setText(String.valueOf(data.get(position).get("data")));
		holder.village.setText(String.valueOf(data.get(position).get("village")));
		return convertView;
	}

	class ViewHolder {
		private TextView data, village;
	}

}
