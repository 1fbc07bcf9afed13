/*
 * Binds TaskMerchantBean items to list rows with a merchant icon, name, telephone, address and
 * business hours. Each row view is inflated once and its views are held in a ViewHolder tag. Every
 * field is set again on reuse from the merchant at that position.
 */
package com.sellenex.meiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.bean.TaskMerchantBean;
import com.sellenex.meiling.utils.Command;
import com.alnera.httptools.LoadNetImageView;

import java.util.List;

/**
 * 小区商家列表的适配器
 * 
 */
public class TaskMerchantListAdapters extends BaseAdapter {

	private List<TaskMerchantBean> data;
	private Context context;

	public TaskMerchantListAdapters(List<TaskMerchantBean> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null data means zero rows, so getItem and getView are not called.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.taskmerchantlistadapters_item, null);
			holder.min_ico = (LoadNetImageView) convertView.findViewById(R.id.min_ico);
			holder.seller_name = (TextView) convertView.findViewById(R.id.seller_name);
			holder.telephone = (TextView) convertView.findViewById(R.id.telephone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.business_hours = (TextView) convertView.findViewById(R.id.business_hours);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaskMerchantBean item = data.get(position);
		String min_ico = item.getMin_ico();
		// An icon that is null, empty or "0" shows the bundled ml1x_44 drawable; otherwise the
		// value is appended to Command.RESPONSE2 and loaded as a URL. Setting the image in both
		// branches keeps a recycled row from showing the previous merchant's icon.
		if (min_ico == null || min_ico.equals("") || min_ico.equals("0")) {
			holder.min_ico.setImageResource(R.drawable.ml1x_44);
		} else {
			holder.min_ico.setImageUrl(context, Command.RESPONSE2 + min_ico);
		}
		holder.seller_name.setText(item.getSeller_name());
		// Text fields get Chinese labels, so a telephone value t shows as 电话：t.
		holder.telephone.setText("电话：" + item.getTelephone());
		holder.address.setText("地址：" + item.getAddress());
		holder.business_hours.setText("营业时间：" + item.getBusiness_hours());
		return convertView;
	}

	class ViewHolder {
		private LoadNetImageView min_ico;
		private TextView seller_name, telephone, address, business_hours;
	}

}
