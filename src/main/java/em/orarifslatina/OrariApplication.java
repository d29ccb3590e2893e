/*
 * Sets up the Parse client with the server address from the manifest before any activity runs,
 * since MainActivity queries Parse in its onCreate.
 */
package em.orarifslatina;

import android.app.Application;
import android.content.pm.PackageManager;

import com.parse.Parse;

/**
 * Initializes Parse once per process. The application id and client key are read by Parse from
 * the manifest's meta-data; the server's address is the meta-data com.parse.SERVER_URL.
 */
public class OrariApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			String server = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("com.parse.SERVER_URL");
			Parse.initialize(new Parse.Configuration.Builder(this).server(server).build());
		} catch (PackageManager.NameNotFoundException e) {
			// This cannot normally happen for the app's own package; it is rethrown unchecked so
			// that start-up stops.
			throw new IllegalStateException(e);
		}
	}
}
