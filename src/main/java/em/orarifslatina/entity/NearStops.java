package em.orarifslatina.entity;

/**
 * A nearby stop with its proximity and coordinates. NearStopsComparator sorts on proximity alone,
 * smallest first.
 */
public class NearStops {

	private String _name;
	private float _proximity;
	private double _latitude;
	private double _longitude;

	/**
	 * Nothing is checked, so proximity and coordinates are stored exactly as given.
	 */
	public NearStops(String name, float proximity, double latitude, double longitude) {
		super();
		this._name = name;
		this._proximity = proximity;
		this._latitude =latitude;
		this._longitude=longitude;
	}

	/**
	 * @return the _latitude
	 */
	public double get_latitude() {
		return _latitude;
	}

	/**
	 * @return the _longitude
	 */
	public double get_longitude() {
		return _longitude;
	}

	/**
	 * @param _latitude the _latitude to set
	 */
	public void set_latitude(double _latitude) {
		this._latitude = _latitude;
	}

	/**
	 * @param _longitude the _longitude to set
	 */
	public void set_longitude(double _longitude) {
		this._longitude = _longitude;
	}
	
	
	
	/********************************************GET*****************************************************************************/
	/**
	 * @return the _name
	 */
	public String get_name() {
		return _name;
	}

	/**
	 * @return the _proximity
	 */
	public float get_proximity() {
		return _proximity;
	}
	
	
	/********************************************SET*****************************************************************************/
	/**
	 * @param _name the _name to set
	 */
	public void set_name(String _name) {
		this._name = _name;
	}

	/**
	 * @param _proximity the _proximity to set
	 */
	public void set_proximity(float _proximity) {
		// Changing proximity does not reorder a list that is already sorted, so re-sort after
		// updating.
		this._proximity = _proximity;
	}
	
	



}
