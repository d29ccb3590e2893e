/*
 * Works both as a command-line tool and as a set of helpers for the tests. run() loads optional
 * SQL and a GPS fix from system properties, builds the launcher activity, waits for the list or an
 * error toast and prints the rows; given a row, it taps that row and prints the map screen. until
 * pumps the main looper because Parse replies, connection callbacks and map drawing all arrive as
 * posted work, and drawn and text turn a screen into comparable strings.
 */
package em.orarifslatina;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import em.orarifslatina.dataprovider.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric, its host here, and prints what its screens show:
 * mvn -q test -Dtest=Run -Dsql=example/stops.sql -Dgps=41.4650,12.9045 [-Drow=N]
 * It fills the Directions and Stops tables from the SQL file, gives the device the GPS fix, starts
 * the manifest's launcher activity and prints the list; with a row number it taps that row and
 * prints the map screen. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Each property is optional: without sql the tables stay empty, and without gps there is
		// no fix.
		if (System.getProperty("sql") != null)
			load(app, System.getProperty("sql"));
		if (System.getProperty("gps") != null) {
			String[] latLng = System.getProperty("gps").split(",");
			fix(app, Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
		}
		// Resolved from the manifest, so the tool starts whichever activity is declared as the
		// launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// MainActivity either sets an adapter or shows a toast, so waiting for either one ends on
		// both paths.
		until(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
		if (list.getAdapter() == null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.hour)).getText()
					+ (row.findViewById(R.id.feriale).getVisibility() == View.VISIBLE ? "  [feriale]" : ""));
		}
		if (System.getProperty("row") == null)
			return;
		// The printed rows and the row property count from 1, while the list counts from 0.
		list.performItemClick(null, Integer.parseInt(System.getProperty("row")) - 1, 0);
		Details details = show(shadowOf(main).getNextStartedActivity());
		System.out.println("Start: " + text(details, R.id.start_b) + "   Time: " + text(details, R.id.hour_b));
		System.out.println("Nearest stop: " + text(details, R.id.near_stop_b) + "   Estimated time: " + text(details, R.id.time_arrived));
		if (ShadowToast.getLatestToast() != null)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		for (String drawn : drawn(details))
			System.out.println(drawn);
	}

	/** Starts the map screen and waits until its stops, and the estimated time if any, are shown. */
	static Details show(Intent intent) {
		Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
		// Stop markers carry a drawable, while the position markers carry only a hue, so a nonzero
		// resourceId means the stops are drawn. An empty nearest stop means there is no fix;
		// otherwise the estimated time must appear too.
		until(() -> details.mMap.markers.stream().anyMatch(m -> m.getIcon().resourceId != 0)
				&& (text(details, R.id.near_stop_b).isEmpty() || !text(details, R.id.time_arrived).isEmpty()));
		return details;
	}

	/** What the map was given: its markers, then its lines. */
	static List<String> drawn(Details details) {
		List<String> drawn = new ArrayList<String>();
		for (MarkerOptions m : details.mMap.markers)
			drawn.add("Marker " + m.getPosition() + " \"" + m.getTitle() + "\" " + (m.getIcon().resourceId != 0
					? details.getResources().getResourceEntryName(m.getIcon().resourceId) : "hue " + m.getIcon().hue));
		for (PolylineOptions p : details.mMap.polylines) {
			// The mask drops the alpha: a colour of 0xFF2E7D32 prints as #2E7D32.
			StringBuilder line = new StringBuilder(String.format("Line width %.0f colour #%06X:", p.getWidth(), p.getColor() & 0xFFFFFF));
			for (LatLng point : p.getPoints())
				line.append(' ').append(point);
			drawn.add(line.toString());
		}
		return drawn;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until done, for 60 seconds at most. */
	static void until(BooleanSupplier done) {
		// Makes 600 rounds of 100 ms; after that it returns without an error, so the caller's own
		// asserts report the failure.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs each statement of an SQL file on the app's database. */
	static void load(Context context, String sqlFile) throws Exception {
		// Opening the helper creates both tables first, so the file needs only inserts; creating
		// those tables again would fail.
		SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
		// Statements are split at every semicolon, so no string literal in the file may contain
		// one.
		for (String statement : new String(Files.readAllBytes(Paths.get(sqlFile)), "UTF-8").split(";"))
			if (!statement.trim().isEmpty())
				db.execSQL(statement);
		db.close();
	}

	/** Gives the device a GPS fix. */
	static void fix(Application app, double latitude, double longitude) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		// The fix becomes the GPS provider's last known location, which
		// LocationClient.getLastLocation reads, and it is passed to registered listeners.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}
}
