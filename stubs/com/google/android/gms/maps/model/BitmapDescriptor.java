// Stand-in for the Google Maps SDK (not served here): a marker's icon, a drawable or a default
// marker of the given hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

	public final int resourceId;
	public final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
