/*
 * Creates the two-table schema the first time the database is opened and does nothing else;
 * MainActivity and the tests' loader both open it through this helper.
 */
package em.orarifslatina.dataprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database of directions and their stops. Only the schema is made here; the rows are
 * the user's. Column order matters: Details reads the columns by index.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "orarifslatina.db";
	/**
	 * onCreate runs only for a new database, and onUpgrade is empty, so raising this number alters
	 * no existing table.
	 */
	private static final int DATABASE_VERSION = 1;

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Directions (_Id INTEGER PRIMARY KEY, start TEXT, end TEXT, name TEXT)");
		// isStart and isEnd are 1 or 0.
		db.execSQL("CREATE TABLE Stops (_Id INTEGER PRIMARY KEY, direction_Id INTEGER, Name TEXT, "
				+ "latitude REAL, longitude REAL, isStart INTEGER, isEnd INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
