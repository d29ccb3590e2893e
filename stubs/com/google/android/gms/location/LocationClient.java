// Stand-in for Google Play Services (not served here): the fused location client. It hands on to
// the platform's LocationManager and its GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {

	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Runnable onConnected;
	private boolean connected;

	/**
	 * failedListener is ignored in this stub, which never fails to connect; Play Services calls
	 * onConnectionFailed.
	 */
	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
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

	/** Replaces the listener's earlier request, if any, as the LocationManager does. */
	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		// No connected check here, unlike Play Services, which throws IllegalStateException before
		// onConnected.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, listener,
				Looper.getMainLooper());
	}

	public void removeLocationUpdates(LocationListener listener) {
		manager.removeUpdates(listener);
	}
}
