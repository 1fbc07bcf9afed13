/*
 * Binds TaskBean items to list rows with a community logo, task name, community name, address,
 * posting time and an optional finish time. Item views are inflated once and cached in a
 * ViewHolder tag. On reuse, every field, including the image and the finish-time visibility, is
 * set again from the bean at that position.
 */
package com.sellenex.meiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.bean.TaskBean;
import com.sellenex.meiling.utils.Command;
import com.alnera.httptools.LoadNetImageView;

import java.util.List;

/**
 * 任务列表（未完成/已完成）的适配器
 * 
 */
public class TaskAdapters extends BaseAdapter {

	private List<TaskBean> data;
	private Context context;

	public TaskAdapters(List<TaskBean> data, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.taskadapters_item, null);
			holder.community_logo = (LoadNetImageView) convertView.findViewById(R.id.community_logo);
			holder.task_name = (TextView) convertView.findViewById(R.id.task_name);
			holder.community_name = (TextView) convertView.findViewById(R.id.community_name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.post_time = (TextView) convertView.findViewById(R.id.post_time);
			holder.finish_time = (TextView) convertView.findViewById(R.id.finish_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaskBean item = data.get(position);
		String logo = item.getCommunity_logo();
		// A logo that is null, empty or "0" shows the bundled ml1x_44 image; any other value is
		// appended to Command.RESPONSE2 and loaded as a URL. Both branches set the image, so a
		// recycled row does not keep the previous task's logo.
		if (logo == null || logo.equals("") || logo.equals("0")) {
			holder.community_logo.setImageResource(R.drawable.ml1x_44);
		} else {
			holder.community_logo.setImageUrl(context, Command.RESPONSE2 + logo);
		}
		holder.task_name.setText(item.getTask_name());
		holder.community_name.setText("小区名称：" + item.getCommunity_name());
		holder.address.setText("小区地址：" + item.getAddress());
		holder.post_time.setText("发布时间：" + item.getPost_time());
		String finish_time = item.getFinish_time();
		// Finish time follows the same empty rule, and "0" hides the line entirely. A value t
		// shows as 完成时间：t. Both branches set visibility because a recycled view may arrive hidden.
		if (finish_time == null || finish_time.equals("") || finish_time.equals("0")) {
			holder.finish_time.setVisibility(View.GONE);
		} else {
			holder.finish_time.setVisibility(View.VISIBLE);
			holder.finish_time.setText("完成时间：" + finish_time);
		}
		return convertView;
	}

	class ViewHolder {
		private LoadNetImageView community_logo;
		private TextView task_name, community_name, address, post_time, finish_time;
	}

}
