/*
 * Immutable record of one departure time for a direction and a type of day, built in bulk from
 * Parse query results by valueof.
 */
package em.orarifslatina.entity;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class TimeTable {

	private final int _directionId;
	private final String _time;
	private final String _typeDay;

	public TimeTable(int directionId, String time, String typeDay) {
		super();
		this._directionId = directionId;
		this._time = time;
		this._typeDay = typeDay;
	}

	/**
	 * @return the _directionId
	 */
	public int get_directionId() {
		return _directionId;
	}

	/**
	 * @return the _time
	 */
	public String get_time() {
		return _time;
	}

	/**
	 * @return the _typeDay
	 */
	public String get_typeDay() {
		return _typeDay;
	}
	
	public static ArrayList<TimeTable> valueof(List<ParseObject> parseObject) {
		
		ArrayList<TimeTable> list = new ArrayList<TimeTable>();
		
		for (ParseObject po : parseObject) {
			
			// Each ParseObject must hold a numeric direction_Id string; a missing or non-numeric
			// value makes Integer.valueOf throw NumberFormatException and aborts the whole
			// conversion.
			list.add(new TimeTable(Integer.valueOf(po.getString("direction_Id")),
														po.getString("time"),
																po.getString("type_Day")));
		}
		
		return list;
	}

	
}
