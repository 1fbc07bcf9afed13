// A small stand-in for Tencent XG push (com.tencent.android.tpush), written for this project: there
// is no push service here, so reporting an activity's pause does nothing.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {
	public static void onActivityStoped(Activity activity) {
	}
}
