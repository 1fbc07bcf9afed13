/*
 * Shows Information messages in a list, each item with the message title, body and posting time.
 * Item views are inflated once and their TextViews are cached in a ViewHolder kept as the tag. On
 * reuse, only the texts from the message at that position are set.
 */
package com.sellenex.meiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.bean.Information;

import java.util.List;

/**
 * 我的消息列表的适配器
 * 
 */
public class MyinformationAdapter extends BaseAdapter {

	private List<Information> data;
	private Context context;

	public MyinformationAdapter(List<Information> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, which keeps data.get from being reached.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.myinformationadapter_item, null);
			holder.msg_name = (TextView) convertView.findViewById(R.id.msg_name);
			holder.msg_content = (TextView) convertView.findViewById(R.id.msg_content);
			holder.post_time = (TextView) convertView.findViewById(R.id.post_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the name, content and post time are shown; the message id and hit count are not
		// used here.
		holder.msg_name.setText(data.get(position).getMsg_name());
		holder.msg_content.setText(data.get(position).getMsg_content());
		holder.post_time.setText(data.get(position).getPost_time());
		return convertView;
	}

	class ViewHolder {
		private TextView msg_name, msg_content, post_time;
	}

}
