/*
 * Seeds a Parse server with five TimeTable rows through its REST interface, then starts the
 * launcher. It checks that only today's day type is listed, in time order, with the feriale mark
 * to match, and that tapping the second row sends the right extras.
 */
package em.orarifslatina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The launcher, on rows put into the Parse server from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Authenticates with the master key so that purge and class writes are allowed; any status of
	 * 300 or more fails the test, with the path as its message.
	 */
	private static void parse(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:1337/parse/" + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("X-Parse-Application-Id", "orarifslatina");
		c.setRequestProperty("X-Parse-Master-Key", "orarifslatina-master");
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			c.getOutputStream().write(body.getBytes("UTF-8"));
		}
		assertTrue(path, c.getResponseCode() < 300);
	}

	@Test
	public void listsTodaysTimesInOrderAndTapOpensTheMap() throws Exception {
		Run.load(RuntimeEnvironment.getApplication(), "example/stops.sql");
		// Empties the class first so that rows from an earlier run cannot add to the list.
		parse("DELETE", "purge/TimeTable", null);
		// Inserted out of time order, so the order of the list comes from the query's sort.
		for (String[] row : new String[][] { { "3", "12:45", "feriale" }, { "1", "08:10", "feriale" }, { "3", "07:30", "feriale" },
				{ "1", "10:15", "festivo" }, { "3", "09:00", "festivo" } })
			parse("POST", "classes/TimeTable", "{\"direction_Id\": \"" + row[0] + "\", \"time\": \"" + row[1]
					+ "\", \"type_Day\": \"" + row[2] + "\"}");
		// Uses the same rule as MainActivity, so the expectations follow whichever day the test
		// runs on.
		boolean feriale = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		Run.until(() -> list.getAdapter() != null);

		List<String> times = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			times.add(((TextView) row.findViewById(R.id.hour)).getText().toString());
			assertEquals(feriale ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.feriale).getVisibility());
		}
		assertEquals(feriale ? Arrays.asList("07:30", "08:10", "12:45") : Arrays.asList("09:00", "10:15"), times);

		// Position 1 is 08:10 on weekdays and 10:15 on Sunday; both belong to direction 1, whose
		// start in stops.sql is Latina Scalo.
		list.performItemClick(null, 1, 0);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(Details.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("direction", 0));
		assertEquals(feriale ? "08:10" : "10:15", details.getStringExtra("time"));
		assertEquals("Latina Scalo", details.getStringExtra("start"));
	}
}
