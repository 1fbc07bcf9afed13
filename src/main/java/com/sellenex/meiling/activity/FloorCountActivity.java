/*
 * Edits a single stored value, the floor count kept under Command.FLOORS_NUMBER. The box is
 * prefilled from storage, and baocun saves the text back. Both back and baocun open
 * BuilderDetailActivity and finish this screen.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.meiling.R;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;

public class FloorCountActivity extends Activity implements View.OnClickListener{
	private EditText ev_detail;
	private TextView back;
	private TextView baocun;
	private RelativeLayout imgV_Str_publicannoucement_back;
	private TextView tv_Str_public_iformation;
	private ImageView img_public_pup;
	private TextView tv_right;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unitcount);
		
		
		
		context = this;
		init();
		initLinear();
		initFutil();
	}
	private void initFutil() {
		// Prefills the box from the same storage slot, mode 2, that baocun writes.
		ev_detail.setText(Futil.getValue(context, Command.FLOORS_NUMBER, 2).toString());
		
	}
	private void initLinear() {
		back.setOnClickListener(this);
		baocun.setOnClickListener(this);
		
	}
	private void init() {
		ev_detail = (EditText) findViewById(R.id.danyuanshu);
		back = (TextView) findViewById(R.id.back);
		baocun = (TextView) findViewById(R.id.baocun);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back discards any edit: it opens BuilderDetailActivity without saving.
			Intent intents = new Intent(context, BuilderDetailActivity.class);
			startActivity(intents);
			
			finish();
			break;
			
		case R.id.baocun:
			
			String floorcount = ev_detail.getText().toString();
			// The raw text is stored unchecked, so an empty or non-numeric entry is saved as is.
			Futil.saveValue(context, Command.FLOORS_NUMBER, floorcount, 2);

			Intent intent = new Intent(context, BuilderDetailActivity.class);
			
			startActivity(intent);
			finish();
			break;
			
		default:
			break;
		}
		
	}
	
}
