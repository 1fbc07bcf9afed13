// A small stand-in for the Baidu location SDK (com.baidu.location), written for this project:
// start() answers once with the device's last known location (GPS, network, then passive provider)
// and, when asked for, its address from android.location.Geocoder, delivered on the main thread.
// With no known location nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	/**
	 * Delivers one fix whatever the scan span is, whereas Baidu's client keeps sending a new fix
	 * every scanSpan milliseconds when that is 1000 or more.
	 */
	public void start() {
		if (started)
			return;
		started = true;
		boolean needAddress = option.isNeedAddress;
		Thread thread = new Thread(() -> {
			BDLocation fix = locate(needAddress);
			if (fix != null)
				new Handler(Looper.getMainLooper()).post(() -> {
					for (BDLocationListener listener : listeners)
						if (started)
							listener.onReceiveLocation(fix);
				});
		}, "LocationClient");
		thread.setDaemon(true);
		thread.start();
	}

	private BDLocation locate(boolean needAddress) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
				LocationManager.PASSIVE_PROVIDER }) {
			try {
				last = manager.getLastKnownLocation(provider);
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission or no such provider: try the next one
			}
			if (last != null)
				break;
		}
		if (last == null)
			return null;
		BDLocation fix = new BDLocation();
		fix.latitude = last.getLatitude();
		fix.altitude = last.getAltitude();
		if (needAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					StringBuilder lines = new StringBuilder();
					for (int i = 0; i <= a.getMaxAddressLineIndex(); i++)
						lines.append(i > 0 ? " " : "").append(a.getAddressLine(i));
					fix.addrStr = lines.length() > 0 ? lines.toString() : null;
					fix.province = a.getAdminArea();
					fix.city = a.getLocality();
					fix.district = a.getSubLocality();
					fix.street = a.getThoroughfare();
					fix.streetNumber = a.getSubThoroughfare();
				}
			} catch (IOException | IllegalArgumentException e) {
				// no address: the fix goes out without one
			}
		}
		return fix;
	}
}
