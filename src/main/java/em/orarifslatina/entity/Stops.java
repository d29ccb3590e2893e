package em.orarifslatina.entity;

/**
 * A stop on one direction, with its coordinates and flags for being a first or last stop.
 */
public class Stops {

	private Direction _direction;
	private double _latitude;
	private double _longitude;
	private String _name;
	private boolean _isStart;
	private boolean _isEnd;
	

	/**
	 * The Direction is stored by reference, so later changes to that object show through this
	 * stop.
	 */
	public Stops(Direction direction, String name, double latitude, double longitude, boolean isStart,boolean isEnd) {
		super();
		this._direction = direction;
		this._name = name;
		this._latitude =latitude;
		this._longitude=longitude;
		this._isStart = isStart;
		this._isEnd = isEnd;
	}
	
	/**
	 * 
	 * @param direction
	 * @param name
	 * @param latitude
	 * @param longitude
	 * @param isStart 1=true
	 * @param isEnd 1=true
	 */
	public Stops(Direction direction, String name, double latitude, double longitude, int isStart,int isEnd) {
		super();
		this._direction = direction;
		this._name = name;
		this._latitude =latitude;
		this._longitude=longitude;
		// Only exactly 1 gives true. 0, 2 and -1 all give false.
		this._isStart = isStart==1;
		this._isEnd = isEnd==1;
	}
	
	/**
	 * The default stop has no direction or name and no flags, and sits at 0.0, 0.0. That is a real
	 * coordinate, so it cannot mark an unset stop by itself.
	 */
	public Stops() {
		super();
		this._direction = null;
		this._latitude =0.0;
		this._longitude=0.0;
		this._name = null;
		this._isStart = false;
		this._isEnd = false;
	}


	
	
	/********************************************GET*****************************************************************************/
	
	/**
	 * @return the _direction
	 */
	public Direction get_direction() {
		return _direction;
	}

	/**
	 * @return the _name
	 */
	public String get_name() {
		return _name;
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
	 * @return the _isStart
	 */
	public boolean is_isStart() {
		// The start and end flags are independent, so both can be true.
		return _isStart;
	}

	/**
	 * @return the _isEnd
	 */
	public boolean is_isEnd() {
		return _isEnd;
	}
	
	/********************************************SET*****************************************************************************/
	
	

	/**
	 * @param _isStart the _isStart to set
	 */
	public void set_isStart(boolean _isStart) {
		this._isStart = _isStart;
	}

	/**
	 * @param _isEnd the _isEnd to set
	 */
	public void set_isEnd(boolean _isEnd) {
		this._isEnd = _isEnd;
	}

	/**
	 * @param _direction the _direction to set
	 */
	public void set_direction(Direction _direction) {
		this._direction = _direction;
	}

	/**
	 * @param _name the _name to set
	 */
	public void set_name(String _name) {
		this._name = _name;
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
	
	
}
