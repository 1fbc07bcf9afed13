/*
 * Binds WeekPlanDetail items to list rows that show the responsible person, plan content, plan
 * time and a completion label. Row views are inflated once and their four TextViews are kept in a
 * ViewHolder tag, so reuse only resets the texts.
 */
package com.sellenex.meiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.bean.WeekPlanDetail;

import java.util.List;

/**
 * 周计划详情列表的适配器
 * 
 */
public class WeekPlandetailAdapter extends BaseAdapter {

	private List<WeekPlanDetail> data;
	private Context context;

	public WeekPlandetailAdapter(List<WeekPlanDetail> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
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
			// Only new rows are inflated; a reused row is read back from its tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.weekplandetailadapter_item, null);
			holder.responsible_person = (TextView) convertView.findViewById(R.id.responsible_person);
			holder.plan_content = (TextView) convertView.findViewById(R.id.plan_content);
			holder.plan_time = (TextView) convertView.findViewById(R.id.plan_time);
			holder.is_finish = (TextView) convertView.findViewById(R.id.is_finish);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.responsible_person.setText(data.get(position).getResponsiblePerson());
		holder.plan_content.setText(data.get(position).getPlanContent());
		holder.plan_time.setText(data.get(position).getPlanTime());
		// isFinish picks 已完成 when true and 未完成 when false. Both branches write the label, so a
		// recycled row does not keep the previous plan's status.
		if (data.get(position).isFinish()) {
			holder.is_finish.setText("已完成");
		} else {
			holder.is_finish.setText("未完成");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView responsible_person, plan_content, plan_time, is_finish;
	}

}
