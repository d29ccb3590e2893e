/*
 * Shows the details of one scheduled run. It reads the direction id, start stop and time from the
 * launching intent, draws that direction's stops on a map and finds the stop nearest the device.
 * onCreate and onResume connect the location client. Its onConnected callback loads the stops from
 * the SQLite database, marks the last known position and the nearest stop, then draws every stop
 * and the route lines. Route lines, and the estimated time from the start stop to the nearest
 * stop, are fetched through NetworkUtil on background threads and posted back with runOnUiThread.
 * onConnected relies on mDb and mMap, which onCreate sets only after calling connect().
 */
package em.orarifslatina;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import em.orarifslatina.dataprovider.DbHelper;
import em.orarifslatina.entity.Direction;
import em.orarifslatina.entity.NearStops;
import em.orarifslatina.entity.NearStopsComparator;
import em.orarifslatina.entity.Stops;
import em.orarifslatina.network.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;

public class Details extends Activity implements
GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener,
GoogleMap.OnMyLocationButtonClickListener,LocationListener { 

	
/**
 * Readable database opened in onCreate and used by every query in this activity, including those
 * run on background threads.
 */
private SQLiteDatabase mDb;

/**
 * Coordinates of the last known fix, copied in SetMyLocationOnMap.
 */
private double latitude, longitude;
/**
 * Red marker placed at the last known position by SetMyLocationOnMap.
 */
private Marker myLastMarker ;
/**
 * Chosen by SetNearStop. The ExtimatedTime thread reads it, so SetNearStop assigns it before
 * starting that thread.
 */
private NearStops near;
/**
 * Selects the Stops rows, the header background, and the marker and line colours. Direction 1 gets
 * the green icon and line set.
 */
private int directionId;
private LatLng myPos;

/**
 * Updates are delivered to onLocationChanged about every 5 s. The 16 ms fastest interval lets them
 * arrive sooner when other clients request faster fixes.
 */
private static final LocationRequest REQUEST = LocationRequest.create()
		.setInterval(5000) // 5 seconds
		.setFastestInterval(16) // 16ms = 60fps
		.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

/**
 * Created lazily by setUpLocationClientIfNeeded, so onCreate and every onResume reuse the same
 * client.
 */
private LocationClient mLocationClient = null;

GoogleMap mMap;

/**
 * Fixed starting camera: zoom 14, no rotation, tilted 25 degrees.
 */
static final CameraPosition LATINA = new CameraPosition.Builder()
.target(new LatLng(41.467589, 12.903651)).zoom(14).bearing(0).tilt(25)
.build(); 
	
DbHelper db;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setUpLocationClientIfNeeded();
		mLocationClient.connect();
		
		// setTheme only affects views inflated afterwards, so SetActionBar has to run before
		// setContentView.
		SetActionBar();
		
		setContentView(R.layout.details);
		
		Intent i=getIntent();
		// Defaults to 0 when the extra is missing. ChangeActionBarColor gives 0 no drawable.
		directionId = i.getIntExtra("direction", 0);
		ChangeActionBarColor(directionId);
		
		db=new DbHelper(this);
		mDb = db.getReadableDatabase();
		SetInformation(i);
		
		CreateMap();
		
	}

	/**
	 * Copies the "start" and "time" extras straight into the header text views.
	 */
	private void SetInformation(Intent i) {
		String time = i.getStringExtra("time");
		String start = i.getStringExtra("start");
		
		TextView startTv = (TextView) findViewById(R.id.start_b);
		startTv.setText(start);
		TextView timeTv = (TextView) findViewById(R.id.hour_b);
		timeTv.setText(time);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setUpLocationClientIfNeeded();
		mLocationClient.connect();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume connects again, and onConnected then requests the updates again.
		mLocationClient.removeLocationUpdates(this);
		mLocationClient.disconnect();
	}

	/**
	 * Takes the map from the layout's MapFragment and moves the camera to LATINA without
	 * animation.
	 */
	private void CreateMap() {
		mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
				.getMap();
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		
		mMap.moveCamera(CameraUpdateFactory.newCameraPosition(LATINA));
	}

	/**
	 * Measures the distance in metres from myPos to each stop and sorts the list with
	 * NearStopsComparator. Element 0 of that order is taken as the nearest stop, shown in
	 * near_stop_b and marked green.
	 */
	private void SetNearStop(LatLng myPos, ArrayList<Stops> list) {
		ArrayList<NearStops> nearstops = new ArrayList<NearStops>();
		for (int i = 0; i < list.size(); i++) {
			// distanceBetween writes the distance into results[0]. A longer array would also
			// receive bearings.
			float[] results = new float[1];
			Location.distanceBetween(myPos.latitude, myPos.longitude,
					list.get(i).get_latitude(), list.get(i).get_longitude(), results);
			nearstops.add(new NearStops(list.get(i).get_name(), results[0], list.get(i).get_latitude(), list.get(i).get_longitude()));

		}
		Collections.sort(nearstops, new NearStopsComparator());

		near = nearstops.get(0);
		
		TextView tv = (TextView) findViewById(R.id.near_stop_b);
		tv.setText(near.get_name());
	
		
		
		mMap.addMarker(new MarkerOptions()
				.position(
						new LatLng(near.get_latitude(), near.get_longitude()))
				.title("La fermata più vicina")
				.snippet(near.get_name())
				.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
				.visible(true));

		// Started only after near is assigned, because the background thread reads it.
		ExtimatedTime();
	}

	/**
	 * Loads name, coordinates and start/end flags for every stop of the direction. Each row runs
	 * its own Directions query through getDirectionsByDirectionId. An empty result gives an empty
	 * list.
	 */
	private ArrayList<Stops> GetAllLatLng(int directionId) {
		
		ArrayList<Stops> stops=new ArrayList<Stops>();
		
		String sql = "SELECT  Name,latitude,longitude,isStart,isEnd FROM Stops where direction_Id= '" + directionId+"'";
	
		Cursor c = mDb.rawQuery(sql, null);
		
		while (c.moveToNext()) {
			stops.add(new Stops(getDirectionsByDirectionId(directionId),c.getString(0), c.getDouble(1), c.getDouble(2), c.getInt(3),c.getInt(4)));
		}

		return stops;
	}

	/**
	 * On API levels below HONEYCOMB_MR2 the theme is left unchanged.
	 */
	private void SetActionBar(){
		// Set TitleBar
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					// Only for Android 3.2 and higher. For older version of
					// android the default title bar will appear
					this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
				}
	}

	/**
	 * Joins the stop names with " - " and puts no separator after the last one. For example, [A,
	 * B, C] gives "A - B - C" and an empty list gives "".
	 */
	private String FormatStops(ArrayList<Stops> arrayList) {
		String stop="";
		int i=0;
		
		while( i < arrayList.size())
		{
			if(i == arrayList.size()-1)
				stop+=arrayList.get(i).get_name();
			else
				stop+=arrayList.get(i).get_name()+" - ";
			
			i++;
		}
		return stop;
	}

	/**
	 * Builds stops with names and flags only, with coordinates set to 0.0. Boolean.parseBoolean
	 * yields true only when the column text is "true", ignoring case.
	 */
	private ArrayList<Stops> GetStopsByDirectionId(int directionId){
				
		ArrayList<Stops> list=new ArrayList<Stops>();
		
		String sql = "SELECT Name,isStart,isEnd FROM Stops WHERE direction_Id= '" + directionId+"'";
	
		Cursor c = mDb.rawQuery(sql, null);
		Direction direction=getDirectionsByDirectionId(directionId);
		Stops stop;
		
		while (c.moveToNext()) {
			
			stop=new Stops(direction, c.getString(0), 0.0, 0.0, Boolean.parseBoolean(c.getString(1)),Boolean.parseBoolean(c.getString(2)));
			list.add(stop);
		}
	    	
		return list;
	}

	/**
	 * Ids 3 and 4, 1 and 2, 5, and 7 each pick a header drawable. Any other id keeps the layout's
	 * own background.
	 */
	private void ChangeActionBarColor(int id) {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.header);

		if (id == 3 || id == 4) {
			rl.setBackgroundResource(R.drawable.fs_bkg);
		} else if (id == 1 || id == 2) {
			rl.setBackgroundResource(R.drawable.fs_exp_bkg);
		} else if (id == 5 || id == 5) {
			rl.setBackgroundResource(R.drawable.q4q5_bkg);
		} else if (id == 7) {
			rl.setBackgroundResource(R.drawable.linea_c_bkg);
		}
	}
	
	/**
	 * Reads the first matching Directions row and passes its columns 1 to 3, by position, to
	 * Direction.
	 */
	private Direction getDirectionsByDirectionId(int id){
		
		String sql = "SELECT  * FROM Directions where _Id= '" + id+"'";
		Cursor c = mDb.rawQuery(sql, null);
		c.moveToFirst();
		return new Direction(c.getString(1),c.getString(2),c.getString(3));
	}
	
	/**
	 * The activity serves as both the connection callback and the failure listener.
	 */
	private void setUpLocationClientIfNeeded() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext(), this, // ConnectionCallbacks
					this); // OnConnectionFailedListener
		}
	}
	
	/**
	 * Returning false leaves the map's default handling of the button in place.
	 */
	@Override
	public boolean onMyLocationButtonClick() {
		
		return false;
	}

	/**
	 * Only stores the new position. Markers and the nearest stop are not recomputed here.
	 */
	@Override
	public void onLocationChanged(Location location) {
		myPos = new LatLng(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	/**
	 * Runs after every successful connect, including each one made by onResume. Stops are drawn
	 * whether or not a position was found.
	 */
	@Override
	public void onConnected(Bundle connection) {
		
		final ArrayList<Stops> stopList = GetAllLatLng(directionId);
		
		// SetMyLocationOnMap returns the myPos field. When no last location exists, it can still
		// return a position stored by an earlier connect or by onLocationChanged.
		myPos = SetMyLocationOnMap();
		

		
		if(myPos != null)
			SetNearStop(myPos, stopList);
		else {
			Toast.makeText(this, "Non è stato possibile trovare la tua posiziona,attiva la rete Wi-fi oppure il GPS",
					Toast.LENGTH_LONG).show();
		}
		SetAllStopsOnMap(stopList);
	}

	/**
	 * Fetches one coordinate list per route segment off the main thread, then adds the markers and
	 * polylines on the UI thread.
	 */
	private void SetAllStopsOnMap(ArrayList<Stops> stops) {
		
		
		
		Thread thread = new Thread()
		{
			NetworkUtil nu = new NetworkUtil();
			@Override
		    public void run() {
		    	
		    	final ArrayList<ArrayList<LatLng>> polyLine = nu.GetPolyLinesOfTwoPoint(stops);
		    	
		    	// Map objects may only be changed on the UI thread, so all drawing is posted back
		    	// here.
		    	runOnUiThread(new Runnable() { 
		            @Override 
		            public void run() {
		            	 
		            	for(Stops s : stops)
		            		
		            	{
		            		if(directionId == 1)
		            		{
		            			// isStart is checked before isEnd, so a stop with both flags gets
		            			// the start icon.
		            			if(s.is_isStart())
			            		{
			            			mMap.addMarker(new MarkerOptions()
			                		.position(new LatLng(s.get_latitude(), s.get_longitude()))
			                		.title(s.get_name())
			                		.snippet(s.get_name())
			                		.icon(BitmapDescriptorFactory.fromResource(R.drawable.exp_marker_start)));
			            		}
		            			else if(s.is_isEnd())
			            		{
			            			mMap.addMarker(new MarkerOptions()
			                		.position(new LatLng(s.get_latitude(), s.get_longitude()))
			                		.title(s.get_name())
			                		.snippet(s.get_name())
			                		.icon(BitmapDescriptorFactory.fromResource(R.drawable.exp_marker_end)));
			            		}
			            		else
			            		{
			            			mMap.addMarker(new MarkerOptions()
			                		.position(new LatLng(s.get_latitude(), s.get_longitude()))
			                		.title(s.get_name())
			                		.snippet(s.get_name())
			                		.icon(BitmapDescriptorFactory.fromResource(R.drawable.exp_marker)));
			            		}
		            		}
		            		else
		            		{
		            		if(s.is_isStart())
		            		{
		            			mMap.addMarker(new MarkerOptions()
		                		.position(new LatLng(s.get_latitude(), s.get_longitude()))
		                		.title(s.get_name())
		                		.snippet(s.get_name())
		                		.icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_marker_partenza)));
		            		}
		            		else if(s.is_isEnd())
		            		{
		            			mMap.addMarker(new MarkerOptions()
		                		.position(new LatLng(s.get_latitude(), s.get_longitude()))
		                		.title(s.get_name())
		                		.snippet(s.get_name())
		                		.icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_marker_arrivo)));
		            		}
		            		else
		            		{
		            			mMap.addMarker(new MarkerOptions()
		                		.position(new LatLng(s.get_latitude(), s.get_longitude()))
		                		.title(s.get_name())
		                		.snippet(s.get_name())
		                		.icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_marker)));
		            		}
		            		}
		            	}
		            	// Adds one 5 px polyline per list returned by NetworkUtil: green_exp for
		            	// direction 1, blue for all others.
		            	for(ArrayList<LatLng> pl: polyLine)
		            	{	
		            		if(directionId == 1){
		            		mMap.addPolyline(new PolylineOptions().addAll(pl).width(5).color(getResources().getColor(R.color.green_exp)));
		            		
		            		}
		            		else
		            		{
		            			mMap.addPolyline(new PolylineOptions().addAll(pl).width(5).color(Color.BLUE));
		            		}
		            	}
		            }
		    	});
		        
		    }
		  };
	  
		thread.start();
	}

	/**
	 * Starts periodic updates, then uses the cached last location, which is null when the client
	 * has no fix yet.
	 */
	private LatLng SetMyLocationOnMap() {
		

	    mLocationClient.requestLocationUpdates(REQUEST, this);  // LocationListener
	    
	    Location loc =  mLocationClient.getLastLocation();
	    
	    if (loc != null) { 
	        latitude = loc.getLatitude();
	        longitude = loc.getLongitude();
	        
	        myPos=new LatLng(latitude, longitude);
	        myLastMarker=mMap.addMarker(new MarkerOptions().position(myPos).title("La mia posizione").snippet("").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).visible(true));

	       
	    }
	    return myPos;
	}

	/**
	 * Runs the start-stop query and the NetworkUtil time estimate on a background thread, then
	 * writes the resulting text to time_arrived on the UI thread.
	 */
	private void ExtimatedTime() {
		Thread thread = new Thread()
		{
			
			NetworkUtil nu = new NetworkUtil();
			private String exTime;
			
			@Override
		    public void run() {
		        
		    	// Runs the database query on this worker thread through the shared mDb.
		    	Stops startStop = GetStartStop(directionId);
		    	exTime = nu.ExtimatedTimeFromStart(new LatLng(startStop.get_latitude(), startStop.get_longitude()), new LatLng(near.get_latitude(), near.get_longitude()));
		    	
		    	
		    	
		    	
		    	runOnUiThread(new Runnable() { 
		            @Override 
		            public void run() {
		            	((TextView) findViewById(R.id.time_arrived)).setText(exTime);
		            }
		    	});
		        
		    }
		  };
	  
		thread.start();
	}

	/**
	 * Selects the direction's row whose isStart equals '1'. Because of SELECT *, columns are read
	 * by position: 2 is the name, 3 and 4 are the coordinates, and 5 and 6 are the flags.
	 */
	private Stops GetStartStop(int directionId) {
		
		String sql = "SELECT  * FROM Stops where direction_Id= '" + directionId+"' and isStart='1'";
		Cursor c = mDb.rawQuery(sql, null);
		c.moveToFirst();
	
	return new Stops(getDirectionsByDirectionId(directionId),c.getString(2), c.getDouble(3), c.getDouble(4), Boolean.parseBoolean(c.getString(5)),Boolean.parseBoolean(c.getString(6)));
	}

	@Override
	public void onDisconnected() {
	}
}
