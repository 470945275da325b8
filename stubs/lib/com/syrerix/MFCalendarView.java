// Stand-in for MFCalendarView (com.syrerix): a month grid with previous and next arrows; days given to setEvents
// show their dot, and a tap on a day reports it as "yyyy-MM-dd".
package com.syrerix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerix.mfcalendarview.R;

public class MFCalendarView extends LinearLayout {

	private final Calendar month = Calendar.getInstance();
	private final TextView title;
	private final DaysAdapter days = new DaysAdapter();
	private ArrayList<String> events = new ArrayList<String>();
	private onMFCalendarViewListener listener;

	public MFCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.mf_calendarview, this, true);
		month.set(Calendar.DAY_OF_MONTH, 1);
		title = (TextView) findViewById(R.id.title);
		showTitle();
		((GridView) findViewById(R.id.gridview)).setAdapter(days);
		findViewById(R.id.previous).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMonth(-1);
			}
		});
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMonth(1);
			}
		});
	}

	public void setOnCalendarViewListener(onMFCalendarViewListener listener) {
		this.listener = listener;
	}

	public void setEvents(ArrayList<String> events) {
		this.events = events;
		days.notifyDataSetChanged();
	}

	private void showMonth(int step) {
		month.add(Calendar.MONTH, step);
		showTitle();
		days.notifyDataSetChanged();
		listener.onDisplayedMonthChanged(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR),
				new SimpleDateFormat("MMMM", Util.getLocale()).format(month.getTime()));
	}

	private void showTitle() {
		title.setText(new SimpleDateFormat("MMMM yyyy", Util.getLocale()).format(month.getTime()));
	}

	// Blank cells up to the first day's weekday, then one cell per day.
	private class DaysAdapter extends BaseAdapter {

		private int blanks() {
			return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
		}

		@Override
		public int getCount() {
			return blanks() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		@Override
		public Object getItem(int position) {
			int day = position - blanks() + 1;
			return day < 1 ? null : String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR),
					month.get(Calendar.MONTH) + 1, day);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = LayoutInflater.from(getContext()).inflate(R.layout.calendar_item, parent, false);
			final String date = (String) getItem(position);
			TextView text = (TextView) cell.findViewById(R.id.date);
			View dot = cell.findViewById(R.id.date_icon);
			dot.setVisibility(events.contains(date) ? View.VISIBLE : View.INVISIBLE);
			if (date != null) {
				text.setText(String.valueOf(position - blanks() + 1));
				cell.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onDateChanged(date);
					}
				});
			}
			return cell;
		}
	}
}
