// Stand-in for Google Play Services (not served here): receives location updates. It is the
// platform's listener, so that LocationClient can hand it to the LocationManager as it is.
package com.google.android.gms.location;

public interface LocationListener extends android.location.LocationListener {
}
