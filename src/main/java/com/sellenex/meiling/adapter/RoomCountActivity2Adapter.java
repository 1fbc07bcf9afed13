/*
 * Binds RoomCountActivity2Bean items to grid cells that show a room number and its unit. Each cell
 * view is inflated once and its two TextViews are kept in a ViewHolder tag, so recycled cells only
 * get new text.
 */
package com.sellenex.meiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.bean.RoomCountActivity2Bean;

import java.util.List;

/**
 * 任务楼栋的房间网格的适配器
 * 
 */
public class RoomCountActivity2Adapter extends BaseAdapter {

	private List<RoomCountActivity2Bean> data;
	private Context context;

	public RoomCountActivity2Adapter(List<RoomCountActivity2Bean> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so no cell is requested.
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
			// Only new cells are inflated; a reused cell takes the else branch and reads its tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.roomcountactivity2adapter_item, null);
			holder.room_number = (TextView) convertView.findViewById(R.id.room_number);
			holder.unit_number = (TextView) convertView.findViewById(R.id.unit_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.room_number.setText(data.get(position).getRoom_number());
		// The unit number is followed by the suffix 单元, so unit 2 shows as 2单元.
		holder.unit_number.setText(data.get(position).getUnit_number() + "单元");
		return convertView;
	}

	class ViewHolder {
		private TextView room_number, unit_number;
	}

}
