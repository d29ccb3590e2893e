// Stand-in for the Google Maps SDK (not served here): a marker on the map.
package com.google.android.gms.maps.model;

public class Marker {
}
