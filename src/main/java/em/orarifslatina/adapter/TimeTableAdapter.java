/*
 * Builds each list row from a TimeTable item: it inflates the given layout, writes the item's time
 * into the hour view, and shows or hides the feriale icon by the flag fixed at construction, so
 * the icon looks the same on every row.
 */
package em.orarifslatina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import em.orarifslatina.R;
import em.orarifslatina.entity.TimeTable;

import java.util.ArrayList;

public class TimeTableAdapter extends ArrayAdapter<TimeTable> {

	private Context context;
	private int resourceLayout;
	private boolean isIconaFerialeVisible;

	public TimeTableAdapter(Context context, int textViewResourceId,
			ArrayList<TimeTable> objects, int resourceLayout, String typeDay, boolean isIconaFerialeVisible) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resourceLayout = resourceLayout;
		this.isIconaFerialeVisible=isIconaFerialeVisible;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call and convertView is never reused, so resourceLayout
		// must contain both R.id.hour and R.id.feriale.
		View rowView = inflater.inflate(resourceLayout, null);

		TimeTable tm = getItem(position);

		TextView textView1 = (TextView) rowView.findViewById(R.id.hour);
		textView1.setText(String.valueOf(tm.get_time()));
		
		ImageView feriale = (ImageView) rowView.findViewById(R.id.feriale);
		if(this.isIconaFerialeVisible){
			feriale.setVisibility(View.VISIBLE);
		}else{
			feriale.setVisibility(View.INVISIBLE);
		}
			

		
		return rowView;
	}

}
