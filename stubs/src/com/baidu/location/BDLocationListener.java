// A small stand-in for the Baidu location SDK (com.baidu.location), written for this project:
// receives the fixes of a LocationClient on the main thread.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
