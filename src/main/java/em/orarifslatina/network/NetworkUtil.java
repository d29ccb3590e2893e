/*
 * Builds a Directions request for two coordinates, reads the whole reply and keeps its first
 * route. One public method turns each pair of consecutive stops into a decoded list of points; the
 * other reads the first leg's duration text. Failures are logged and come back as a shorter list
 * or as null instead of exceptions.
 */
package em.orarifslatina.network;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import em.orarifslatina.entity.Stops;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Client of the Directions web service (Google's Directions API, JSON). Its calls block, so they
 * run on background threads. The system property directions.url replaces the service's address.
 */
public class NetworkUtil {

	private static final String TAG = "NetworkUtil";
	/**
	 * Read once when the class loads; setting the property later has no effect.
	 */
	private static final String DIRECTIONS_URL = System.getProperty("directions.url",
			"https://maps.googleapis.com/maps/api/directions/json");

	/**
	 * One decoded route per pair of consecutive stops. If a request fails, the routes found
	 * before it are returned.
	 */
	public ArrayList<ArrayList<LatLng>> GetPolyLinesOfTwoPoint(ArrayList<Stops> stops) {
		ArrayList<ArrayList<LatLng>> polyLines = new ArrayList<ArrayList<LatLng>>();
		try {
			// Starts at 1 so that each step pairs stop i-1 with stop i: three stops make two
			// requests and two lines, while zero or one stop makes none.
			for (int i = 1; i < stops.size(); i++) {
				JSONObject route = GetRoute(new LatLng(stops.get(i - 1).get_latitude(), stops.get(i - 1).get_longitude()),
						new LatLng(stops.get(i).get_latitude(), stops.get(i).get_longitude()));
				polyLines.add(DecodePolyLine(route.getJSONObject("overview_polyline").getString("points")));
			}
		} catch (Exception e) {
			Log.e(TAG, "Directions request failed", e);
		}
		return polyLines;
	}

	/**
	 * The route's duration as text, such as "5 mins", or null if the request fails.
	 */
	public String ExtimatedTimeFromStart(LatLng from, LatLng to) {
		try {
			return GetRoute(from, to).getJSONArray("legs").getJSONObject(0).getJSONObject("duration").getString("text");
		} catch (Exception e) {
			Log.e(TAG, "Directions request failed", e);
			return null;
		}
	}

	private JSONObject GetRoute(LatLng from, LatLng to) throws Exception {
		// For 41.528,12.946 to 41.5,12.925 the query is
		// ?origin=41.528,12.946&destination=41.5,12.925&mode=driving.
		URL url = new URL(DIRECTIONS_URL + "?origin=" + from.latitude + "," + from.longitude
				+ "&destination=" + to.latitude + "," + to.longitude + "&mode=driving");
		InputStream in = url.openStream();
		try {
			// The \A delimiter makes the whole stream a single token; an empty reply makes next
			// throw, which the callers catch.
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			return new JSONObject(body).getJSONArray("routes").getJSONObject(0);
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes an encoded polyline: per point, the latitude then the longitude, each a difference
	 * from the previous point in 1e-5 degrees, zigzag-signed, in 5-bit groups offset by 63.
	 */
	private ArrayList<LatLng> DecodePolyLine(String encoded) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] deltas = new int[2];
			for (int k = 0; k < 2; k++) {
				int shift = 0, result = 0, b;
				do {
					// Each character minus 63 is a 5-bit group, lowest first, and a value of 0x20
					// or more means another group follows. The text AA is two single groups of 2,
					// so both deltas are 1 and the point is 0.00001,0.00001.
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				// Zigzag sign: an odd value is negative, so @ gives 1 and then ~0, which is -1.
				deltas[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += deltas[0];
			lng += deltas[1];
			points.add(new LatLng(lat / 1e5, lng / 1e5));
		}
		return points;
	}
}
