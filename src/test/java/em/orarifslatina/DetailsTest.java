/*
 * Drives the map screen through Run, with a database filled from the example SQL and a simulated
 * GPS fix, and checks its texts, its header drawable and everything handed to the map. Two tests
 * compare an express direction with an ordinary one, one covers a missing fix, and one follows the
 * location listener across stop and restart.
 */
package em.orarifslatina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The map screen, on example/stops.sql, with the directions stand-in from stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // Parse may be initialized once per process: MainActivityTest does it
public class DetailsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fillDatabase() throws Exception {
		// Runs before each test, so every test reads the rows of example/stops.sql.
		Run.load(app, "example/stops.sql");
	}

	private Details start(int direction, String start) {
		// The time extra is always 08:10; only the direction and the start differ between tests.
		return Run.show(new Intent(app, Details.class).putExtra("direction", direction).putExtra("time", "08:10")
				.putExtra("start", start));
	}

	private static int header(Details details) {
		// Gives the drawable resource the header's background was created from, which tells the
		// express header from the plain one.
		return shadowOf(details.findViewById(R.id.header).getBackground()).getCreatedFromResId();
	}

	@Test
	public void expressDirectionShowsExpMarkersGreenLinesNearestStopAndTime() {
		Run.fix(app, 41.4650, 12.9045);
		Details details = start(1, "Latina Scalo");

		assertEquals(R.drawable.fs_exp_bkg, header(details));
		assertEquals("Latina Scalo", Run.text(details, R.id.start_b));
		assertEquals("08:10", Run.text(details, R.id.hour_b));
		assertEquals("Autolinee", Run.text(details, R.id.near_stop_b));
		assertEquals("24 mins", Run.text(details, R.id.time_arrived));
		// The order matters: first the own position in red hue 0 and the nearest stop in green hue
		// 120, then the stops from start to end with their start, middle and end icons, then one
		// line for each consecutive pair.
		assertEquals(Arrays.asList(
				"Marker 41.465,12.9045 \"La mia posizione\" hue 0.0",
				"Marker 41.464,12.904 \"La fermata più vicina\" hue 120.0",
				"Marker 41.528,12.946 \"Latina Scalo\" exp_marker_start",
				"Marker 41.5,12.925 \"Via Epitaffio\" exp_marker",
				"Marker 41.464,12.904 \"Autolinee\" exp_marker_end",
				"Line width 5 colour #2E7D32: 41.528,12.946 41.5,12.925",
				"Line width 5 colour #2E7D32: 41.5,12.925 41.464,12.904"), Run.drawn(details));
	}

	@Test
	public void otherDirectionShowsCustomMarkersBlueLinesAndTimeFromItsOwnStart() {
		Run.fix(app, 41.4680, 12.9030);
		Details details = start(3, "Autolinee");

		assertEquals(R.drawable.fs_bkg, header(details));
		assertEquals("Piazza del Popolo", Run.text(details, R.id.near_stop_b));
		assertEquals("1 min", Run.text(details, R.id.time_arrived));
		// Direction 3 runs the other way, from Autolinee to Latina Scalo, with the custom icons
		// and blue lines.
		assertEquals(Arrays.asList(
				"Marker 41.468,12.903 \"La mia posizione\" hue 0.0",
				"Marker 41.4676,12.9036 \"La fermata più vicina\" hue 120.0",
				"Marker 41.464,12.904 \"Autolinee\" custom_marker_partenza",
				"Marker 41.4676,12.9036 \"Piazza del Popolo\" custom_marker",
				"Marker 41.528,12.946 \"Latina Scalo\" custom_marker_arrivo",
				"Line width 5 colour #0000FF: 41.464,12.904 41.4676,12.9036",
				"Line width 5 colour #0000FF: 41.4676,12.9036 41.528,12.946"), Run.drawn(details));
	}

	@Test
	public void withoutGpsFixShowsToastAndNoNearestStop() {
		// The permission is granted but no fix is simulated, so there is no last known position.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Details details = start(3, "Autolinee");

		assertEquals("Non è stato possibile trovare la tua posiziona,attiva la rete Wi-fi oppure il GPS",
				ShadowToast.getTextOfLatestToast());
		assertEquals("", Run.text(details, R.id.near_stop_b));
		assertEquals("", Run.text(details, R.id.time_arrived));
		assertEquals(5, Run.drawn(details).size()); // the three stops and two lines, no position markers
	}

	@Test
	public void leavingStopsLocationUpdatesAndComingBackStartsThemAgain() {
		Run.fix(app, 41.4680, 12.9030);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		ActivityController<Details> screen = Robolectric.buildActivity(Details.class,
				new Intent(app, Details.class).putExtra("direction", 3)).setup();
		assertEquals(1, gps.getLocationUpdateListeners().size());

		screen.pause().stop();
		assertEquals(0, gps.getLocationUpdateListeners().size());

		screen.restart().start().resume();
		// LocationClient.connect only posts onConnected to the main looper, so updates are
		// requested only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, gps.getLocationUpdateListeners().size());
		// The screen keeps the same GoogleMap, which still holds the two lines from the first
		// start, so two more make four.
		Run.until(() -> screen.get().mMap.polylines.size() == 4); // both connections have drawn their lines
	}
}
