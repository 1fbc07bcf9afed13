/*
 * Binds a list of BuildingDateInformationBean rows to list items that show the building number and
 * the unit, floor and room counts. getView inflates the item layout once per row view and caches
 * its four TextViews in a ViewHolder stored as the view's tag. When a view is reused, only the
 * text is refilled from the bean at that position.
 */
package com.sellenex.meiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.bean.BuildingDateInformationBean;

import java.util.List;

/**
 * 任务楼栋列表的适配器
 * 
 */
public class BuildingDateInformationActivityAdapter extends BaseAdapter {

	private List<BuildingDateInformationBean> data;
	private Context context;

	public BuildingDateInformationActivityAdapter(List<BuildingDateInformationBean> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list never asks getItem or getView for a position.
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
			// Views passed back as convertView were created in this branch, so the cast on reuse
			// finds a ViewHolder in the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.buildingdateinformationactivityadapter_item, null);
			holder.building_no = (TextView) convertView.findViewById(R.id.building_no);
			holder.unit_number = (TextView) convertView.findViewById(R.id.unit_number);
			holder.floors_number = (TextView) convertView.findViewById(R.id.floors_number);
			holder.room_number = (TextView) convertView.findViewById(R.id.room_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.building_no.setText(data.get(position).getBuilding_no());
		// Each count gets a label prefix, so a unit count of 3 shows as 单元数：3.
		holder.unit_number.setText("单元数：" + data.get(position).getUnit_number());
		holder.floors_number.setText("楼层数：" + data.get(position).getFloors_number());
		holder.room_number.setText("房间数：" + data.get(position).getRoom_number());
		return convertView;
	}

	class ViewHolder {
		private TextView building_no, unit_number, floors_number, room_number;
	}

}
