/*
 * Edits the stored room number. The field starts with the value under Command.ROOM_NUMBER, and
 * save writes the field text back under that key. Both save and back start RoomDetailActivity and
 * finish this screen, and the started detail screen shows and submits whatever value is stored.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;

/**
 * 修改房间号
 */
public class RoomEditRoom extends Activity implements View.OnClickListener {

	private TextView back, title, baocun;
	private EditText num;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_xiugai);
		context = this;
		initView();// 初始化控件
		initLinear();// 给控件添加监听器
		initFutil();// 第一次先回显保存的信息

	}

	private void initView() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("房间号");
		baocun = (TextView) findViewById(R.id.baocun);

		num = (EditText) findViewById(R.id.num);
	}

	private void initLinear() {
		back.setOnClickListener(this);
		baocun.setOnClickListener(this);
	}

	private void initFutil() {
		num.setText(Futil.getValue2(context, Command.ROOM_NUMBER, 2)
				.toString());
	}

	// 控件的监听器方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back leaves the stored value as it was, so the detail screen shows the old number.
			startActivity(new Intent(context, RoomDetailActivity.class));
			this.finish();
			break;
		case R.id.baocun:
			String room_number = num.getText().toString();

			// The text is stored as typed, including an empty value, with no check.
			Futil.saveValue2(context, Command.ROOM_NUMBER, room_number, 2);

			startActivity(new Intent(context, RoomDetailActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}

}
