/*
 * Chooses the day type from the device's calendar, fetches that day's TimeTable rows from Parse
 * without blocking the screen and, once they arrive, fills listView1 with them. The adapter and
 * the click listener share one list, so a tapped position is the row shown there. A tap adds the
 * direction's start, read from the local database, to the extras it sends to Details.
 */
package em.orarifslatina;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import em.orarifslatina.adapter.TimeTableAdapter;
import em.orarifslatina.dataprovider.DbHelper;
import em.orarifslatina.entity.TimeTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Launcher: today's timetable from Parse, "feriale" Monday to Saturday and "festivo" on Sunday,
 * ordered by time. A tap opens that row's direction on the map screen.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Read once per onCreate, so the list keeps the day type of the moment the screen was
		// created.
		final String typeDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "festivo" : "feriale";

		ParseQuery<ParseObject> query = ParseQuery.getQuery("TimeTable");
		query.whereEqualTo("type_Day", typeDay);
		// time is ordered as text, so the order holds only for zero-padded HH:MM values: 07:30
		// before 08:10 before 12:45.
		query.orderByAscending("time");
		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> objects, ParseException e) {
				// On failure the list gets no adapter and stays empty; the toast is the only sign
				// of it.
				if (e != null) {
					Toast.makeText(MainActivity.this, "Non è stato possibile scaricare gli orari", Toast.LENGTH_LONG).show();
					return;
				}
				final ArrayList<TimeTable> list = TimeTable.valueof(objects);
				ListView listView = (ListView) findViewById(R.id.listView1);
				listView.setAdapter(new TimeTableAdapter(MainActivity.this, R.layout.list_item, list,
						R.layout.list_item, typeDay, typeDay.equals("feriale")));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						TimeTable tt = list.get(position);
						Intent i = new Intent(MainActivity.this, Details.class);
						i.putExtra("direction", tt.get_directionId());
						i.putExtra("time", tt.get_time());
						i.putExtra("start", GetStart(tt.get_directionId()));
						startActivity(i);
					}
				});
			}
		});
	}

	/**
	 * Needs a Directions row with this _Id: without one, moveToFirst returns false and
	 * getString(0) throws. With the rows of example/stops.sql, direction 1 gives "Latina Scalo".
	 */
	private String GetStart(int directionId) {
		DbHelper db = new DbHelper(this);
		Cursor c = db.getReadableDatabase().rawQuery("SELECT start FROM Directions WHERE _Id = ?",
				new String[] { String.valueOf(directionId) });
		c.moveToFirst();
		String start = c.getString(0);
		c.close();
		db.close();
		return start;
	}
}
