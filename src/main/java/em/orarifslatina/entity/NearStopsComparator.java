/*
 * Orders NearStops by ascending proximity, so sorting puts the closest stop first.
 */
package em.orarifslatina.entity;

import java.util.Comparator;

public class  NearStopsComparator implements Comparator<NearStops> {

	@Override
	public int compare(NearStops lhs, NearStops rhs) {

		return Float.compare(lhs.get_proximity(), rhs.get_proximity());

	}

}
