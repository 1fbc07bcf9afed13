/*
 * Shows one network image full screen, with a back button that closes the screen. The image URL
 * joins the fixed prefix Command.RESPONSE2 with the photo path stored under Command.PHOTO_ADDRESS.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.meiling.R;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.alnera.httptools.LoadNetImageView;

public class FullImageActivity extends Activity implements View.OnClickListener {

	private Context context;
	private ImageView back;
	private LoadNetImageView fullimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.full_image);
		context = this;
		initView();
		initLinear();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		fullimage = (LoadNetImageView) findViewById(R.id.fullimage);
		String s = Command.RESPONSE2;
		String m = Futil.getValue(context, Command.PHOTO_ADDRESS, 2).toString();
		Log.v("TAG", "---------s+m--------------"+s+m);
		// Plain concatenation with no separator added: a prefix "a/" and a stored path "b.png"
		// load "a/b.png".
		fullimage.setImageUrl(context, s+m);
	}

	private void initLinear() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();

			break;
		default:
			break;
		}
	}
}
