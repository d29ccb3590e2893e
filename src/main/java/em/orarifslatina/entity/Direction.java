package em.orarifslatina.entity;

/**
 * Holds the start, end and name of a direction. Any of the three can be null.
 */
public class Direction {

	private String _start;
	private String _end;
	private String _name;

	/********************************************CONSTRUCT*****************************************************************************/
	public Direction(String start, String end, String name) {
		super();
		this._start = start;
		this._end = end;
		this._name = name;
	}
	
	/**
	 * Leaves every field null. Callers must set the fields, or handle null from the getters.
	 */
	public Direction() {
		super();
		this._start = null;
		this._end = null;
		this._name = null;
	}

	/********************************************SET*****************************************************************************/
	/**
	 * @param _start the _start to set
	 */
	public void set_start(String _start) {
		this._start = _start;
	}


	/**
	 * @param _end the _end to set
	 */
	public void set_end(String _end) {
		this._end = _end;
	}


	/**
	 * @param _name the _name to set
	 */
	public void set_name(String _name) {
		this._name = _name;
	}
	
	/********************************************GET*****************************************************************************/
	/**
	 * @return the _start
	 */
	public String get_start() {
		return _start;
	}

	/**
	 * @return the _end
	 */
	public String get_end() {
		return _end;
	}

	/**
	 * @return the _name
	 */
	public String get_name() {
		return _name;
	}
	

	
	
	
	



}
