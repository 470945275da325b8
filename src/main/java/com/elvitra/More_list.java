/*
 * Lists the busy periods held in Constant.selectArrayList, one row per entry showing its date and
 * its start and end times reformatted for display. The list is read once when the screen is
 * created, and both the back button and submit simply close the screen.
 */
package com.elvitra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitra.constant.Constant;
import com.elvitra.info.Fetch_helper_busy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class More_list extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_list);
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backlayoutmore);

		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.listView1);
		CustomList customList = new CustomList(More_list.this,
				Constant.selectArrayList);
		listView.setAdapter(customList);
	}
	
	/**
	 * Same effect as the back button: closes the screen.
	 */
	public void submit(View v){
		
		finish();
		
	}
	/**
	 * Adapter that inflates a fresh more_book_time row on every getView call instead of reusing
	 * the recycled view.
	 */
	public class CustomList extends ArrayAdapter<Fetch_helper_busy> {
		private final Activity context;
		private final ArrayList<Fetch_helper_busy> arrayLists;

		public CustomList(Activity context,
				ArrayList<Fetch_helper_busy> freearrayLists) {
			super(context, R.layout.more_book_time, freearrayLists);
			this.context = context;
			this.arrayLists = freearrayLists;

		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.more_book_time,
					null, true);
			Fetch_helper_busy fetch_helpers = arrayLists.get(position);
			TextView td = (TextView) rowView.findViewById(R.id.td1);
			EditText fromTime = (EditText) rowView.findViewById(R.id.fromTime1);
			EditText toTime = (EditText) rowView.findViewById(R.id.toTime1);

			try {
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
				// Converts a yyyy-MM-dd start date to dd/MM/yyyy; if parsing fails, the date view
				// keeps whatever text the layout gives it.
				String date = df2.format(df1.parse(fetch_helpers.getStartDate()));
				td.setText(date);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
			// Converts 24-hour times to 12-hour form with a marker, e.g. "14:30" becomes "02:30
			// PM" in an English locale. Both conversions share one try, so a bad start time leaves
			// the end time unset too.
			try {
				String d1 = sdf2.format(sdf1.parse(fetch_helpers.getStart_time()));
				fromTime.setText(d1);
				String d2 = sdf2.format(sdf1.parse(fetch_helpers.getEnd_time()));
				toTime.setText(d2);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return rowView;
		}
	}
}
