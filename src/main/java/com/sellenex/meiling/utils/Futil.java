/*
 * Static helpers shared across screens: two short view animations, a two-button dialog, a
 * custom-layout toast, typed access to several private SharedPreferences files, and request URLs
 * with a daily access token. Each preferences file name is hard-coded in the helper that touches
 * it. saveValue, getValue, clearValues and isLogin all use meilin_share, while the 2, 4, 5 and
 * community_logo variants each use their own file. A value saved with one helper can only be read
 * back through its partner. getUrl and getAccessToken take the same three arguments: getUrl puts
 * them in the query string and getAccessToken hashes them with Command.app_secret and the date.
 */
package com.sellenex.meiling.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.meiling.R;
import com.lidroid.xutils.http.HttpHandler;
import com.sellenex.meiling.xhttptools.Encrypt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Futil {

	private static HttpHandler<String> httpPost;

	/**
	 * Drops the view into place: it starts 50 pixels above its layout position and returns to zero
	 * over one second. The X holder runs from 0 to 0, so horizontal position is unchanged.
	 */
	@SuppressLint("NewApi")
	@TargetApi(11)
	public static void move(View tv) {// 获取动画效果

		// 抖动
		PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
				"translationX", 0, 0);
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
				"translationY", -50, 0);
		ValueAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
				tv, translationX, translationY);
		objectAnimator.setDuration(1000);
		objectAnimator.start();

	}

	/**
	 * Slides the view 500 pixels left over half a second. The animator leaves translationX at -500
	 * when it ends, so the view stays shifted until something resets it.
	 */
	@SuppressLint("NewApi")
	@TargetApi(11)
	public static void move_leftRight(View tv) {// 获取动画效果

		// 左右
		PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
				"translationX", 0, -500);
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
				"translationY", 0, 0);
		ValueAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
				tv, translationX, translationY);
		objectAnimator.setDuration(500);
		objectAnimator.start();

	}

	/**
	 * Both buttons share one listener, which tells them apart by its which argument:
	 * AlertDialog.BUTTON_POSITIVE for yesOrNo1 and BUTTON_NEGATIVE for yesOrNo2.
	 */
	public static void showDialog(Context context, String mesage,
			String yesOrNo1, String yesOrNo2, android.content.DialogInterface.OnClickListener listener) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setMessage(mesage);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				yesOrNo1, listener);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				yesOrNo2, listener);
		alertDialog.show();
	}

	/**
	 * Checks only that the three keys exist, not what they hold, so a stored empty string still
	 * counts as logged in.
	 */
	public static boolean isLogin(Context context) {// 判断用户是否登录
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_share", Context.MODE_PRIVATE); // 通过存放的用户ID、手机号和session_rndid判断用户是否存在
		return sharedPreferences.contains(Command.USER_ID)
				&& sharedPreferences.contains(Command.MOBILE_PHONE)
				&& sharedPreferences.contains(Command.SESSION_RNDID ) ;
	}

	/**
	 * Builds the toast from R.layout.toast, which must contain a TextView with id textView. The
	 * negative y offset places it 210 pixels above the screen centre.
	 */
	public static void setMessage(Context context, String mString) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = LayoutInflater.from(context); // 背景的inflater
		View v = inflater.inflate(R.layout.toast, null);
		TextView tv = (TextView) v.findViewById(R.id.textView); // 放文字的
		tv.setText(mString);
		toast.setView(v);
		toast.setGravity(Gravity.CENTER, 0, -210);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	// -----------------------------------------SharedPreferences
	// 存取方法---------------------------------------------------

	public static void clearValues(Context context) {// 把sharePrefence中的值全清空
		// Clearing meilin_share also drops the login keys, so isLogin returns false afterwards.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_share", Context.MODE_PRIVATE);// 放在preference里面的东西清空
		Editor editor = sharedPreferences.edit();
		editor.clear();
		// commit writes synchronously and returns a boolean that is ignored here, so a failed
		// write goes unreported.
		editor.commit();
	}

	public static void clearValues4(Context context) {// 把sharePrefence中的值全清空
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_new", Context.MODE_PRIVATE);// 放在preference里面的东西清空
		Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	public static void clearValues5(Context context) {// 把sharePrefence中的值全清空
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_shang", Context.MODE_PRIVATE);// 放在preference里面的东西清空
		Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	public static void clearValues_community_logo(Context context) {// 把sharePrefence中的值全清空
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_community_logo", Context.MODE_PRIVATE);// 放在preference里面的东西清空
		Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * type picks the setter: 1 stores an Integer, 2 a String and 3 a Boolean; any other number
	 * writes nothing but still commits. value must match type, or the cast throws
	 * ClassCastException, and a null value with type 1 or 3 throws NullPointerException on
	 * unboxing. For example, saveValue(ctx, Command.USER_ID, "12", 2) stores a string; reading
	 * that key with getValue type 1 would make getInt throw ClassCastException.
	 */
	public static void saveValue(Context context, String key, Object value,
			int type) {// 保存值Key的类型
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_share", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		switch (type) {
		case 1:
			editor.putInt(key, (Integer) value);
			break;

		case 2:
			editor.putString(key, (String) value);
			break;

		case 3:
			editor.putBoolean(key, (Boolean) value);
			break;
		}

		editor.commit();
	}

	/**
	 * Uses the same type codes as saveValue but writes to the meilin_id file, which only getValue2
	 * reads back.
	 */
	public static void saveValue2(Context context, String key, Object value,
			int type) {// 保存值Key的类型
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_id", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		switch (type) {
		case 1:
			editor.putInt(key, (Integer) value);
			break;

		case 2:
			editor.putString(key, (String) value);
			break;

		case 3:
			editor.putBoolean(key, (Boolean) value);
			break;
		}

		editor.commit();// 得到editor后必须commit才能提交
	}

	/**
	 * Writes to meilin_new, the file read by getValue4 and emptied by clearValues4.
	 */
	public static void saveValue4(Context context, String key, Object value,
			int type) {// 保存值Key的类型
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_new", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		switch (type) {
		case 1:
			editor.putInt(key, (Integer) value);
			break;

		case 2:
			editor.putString(key, (String) value);
			break;

		case 3:
			editor.putBoolean(key, (Boolean) value);
			break;
		}

		editor.commit();// 得到editor后必须commit才能提交
	}

	public static void saveValue5(Context context, String key, Object value,
			int type) {// 保存值Key的类型
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_shang", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		switch (type) {
		case 1:
			editor.putInt(key, (Integer) value);
			break;

		case 2:
			editor.putString(key, (String) value);
			break;

		case 3:
			editor.putBoolean(key, (Boolean) value);
			break;
		}

		editor.commit();// 得到editor后必须commit才能提交
	}

	public static void saveValue_community_logo(Context context, String key,
			Object value, int type) {// 保存值Key的类型
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_community_logo", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		switch (type) {
		case 1:
			editor.putInt(key, (Integer) value);
			break;

		case 2:
			editor.putString(key, (String) value);
			break;

		case 3:
			editor.putBoolean(key, (Boolean) value);
			break;
		}

		editor.commit();// 得到editor后必须commit才能提交
	}

	/**
	 * Returns a boxed value that the caller must cast. Type 1 gives the stored int or 0, type 2
	 * the stored string or an empty string, and type 3 the stored boolean or false. Any other type
	 * gives null. Because of these defaults, a missing key looks the same as a stored 0, empty
	 * string or false.
	 */
	public static Object getValue(Context context, String key, int type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_share", Context.MODE_PRIVATE);
		Object object = null;
		switch (type) {
		case 1:
			object = sharedPreferences.getInt(key, 0);
			break;

		case 2:
			if (sharedPreferences.getString(key, "") != null) {
				object = sharedPreferences.getString(key, "");
			}
			break;

		case 3:
			object = sharedPreferences.getBoolean(key, false);
			break;
		}

		return object;
	}

	public static Object getValue4(Context context, String key, int type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_new", Context.MODE_PRIVATE);
		Object object = null;
		switch (type) {
		case 1:
			object = sharedPreferences.getInt(key, 0);
			break;

		case 2:
			if (sharedPreferences.getString(key, "") != null) {
				object = sharedPreferences.getString(key, "");
			}
			break;

		case 3:
			object = sharedPreferences.getBoolean(key, false);
			break;
		}

		return object;
	}

	public static Object getValue5(Context context, String key, int type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_shang", Context.MODE_PRIVATE);
		Object object = null;
		switch (type) {// 不同的类型取不同的值
		case 1:
			object = sharedPreferences.getInt(key, 0);
			break;

		case 2:
			if (sharedPreferences.getString(key, "") != null) {
				object = sharedPreferences.getString(key, "");
			}
			break;

		case 3:
			object = sharedPreferences.getBoolean(key, false);
			break;
		}

		return object;
	}

	public static Object getValue_community_logo(Context context, String key,
			int type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_community_logo", Context.MODE_PRIVATE);
		Object object = null;
		switch (type) {// 不同的类型取不同的值
		case 1:
			object = sharedPreferences.getInt(key, 0);
			break;

		case 2:
			if (sharedPreferences.getString(key, "") != null) {
				object = sharedPreferences.getString(key, "");
			}
			break;

		case 3:
			object = sharedPreferences.getBoolean(key, false);
			break;
		}

		return object;
	}

	// access_token = md5(module + 当天日期（格式为yyyy-MM-dd） + function + 密钥 + action)
	public static String getAccessToken(String module, String function, String action) {

		// The date uses the device's default time zone, so the token changes at local midnight,
		// and two calls made either side of midnight give different tokens. The pieces are joined
		// with no separators before hashing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		String timestr = formatter.format(new Date());
		String access_token = Encrypt.MD5(module + timestr + function
				+ Command.app_secret + action);
		return access_token;
	}

	/**
	 * Appends the query to Command.RESPONSE, which already ends in index.php?. For example, module
	 * user, function info and action get give RESPONSE + "m=user&f=info&a=get". The arguments are
	 * inserted without URL encoding, so they are expected to be plain tokens without &, = or
	 * spaces.
	 */
	public static String getUrl(String module, String function,
			String action) {

		String url = Command.RESPONSE + "m=" + module + "&f=" + function
				+ "&a=" + action;
		return url;
	}

	/**
	 * Reads the meilin_id file written by saveValue2. It uses getValue's type codes and defaults,
	 * except that type 2 returns the string directly, with no null check.
	 */
	public static Object getValue2(Context context, String key, int type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"meilin_id", Context.MODE_PRIVATE);
		Object object = null;
		switch (type) {
		case 1:
			object = sharedPreferences.getInt(key, 0);
			break;
		case 2:
			object = sharedPreferences.getString(key, "");
			break;

		case 3:
			object = sharedPreferences.getBoolean(key, false);
			break;
		}
		return object;
	}

}
