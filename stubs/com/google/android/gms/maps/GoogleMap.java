// Stand-in for the Google Maps SDK (not served here; a map is a renderer): it draws nothing and
// keeps what it was given, where a test or a run can read it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	public int mapType;
	public CameraPosition camera;

	public void setMapType(int type) {
		mapType = type;
	}

	public void moveCamera(CameraPosition position) {
		camera = position;
	}

	public Marker addMarker(MarkerOptions options) {
		markers.add(options);
		return new Marker();
	}

	/**
	 * Returns nothing in this stub, where the Maps SDK returns the added Polyline.
	 */
	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}
}
