// Stand-in for Google Play Services (not served here): the fused location client. It hands on to
// the platform's LocationManager and its GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient {

	private final LocationManager manager;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Runnable onConnected;
	private final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();
	private boolean connected;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
		this.onConnected = () -> callbacks.onConnected(null);
	}

	/** Calls onConnected later on the main thread, once; while connecting or connected it does nothing. */
	public void connect() {
		if (connected)
			return;
		connected = true;
		main.post(onConnected);
	}

	/** A connection that has not called onConnected yet never will. */
	public void disconnect() {
		connected = false;
		main.removeCallbacks(onConnected);
	}

	public Location getLastLocation() {
		return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	/** Replaces the listener's earlier request, if any. */
	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		removeLocationUpdates(listener);
		updates.put(listener, listener::onLocationChanged);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0,
				updates.get(listener), Looper.getMainLooper());
	}

	public void removeLocationUpdates(LocationListener listener) {
		android.location.LocationListener platform = updates.remove(listener);
		if (platform != null)
			manager.removeUpdates(platform);
	}
}
