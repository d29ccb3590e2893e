// Stand-in for the Google Maps SDK (not served here; a map is a renderer): a camera move is the
// camera position it moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

	public static CameraPosition newCameraPosition(CameraPosition position) {
		return position;
	}
}
