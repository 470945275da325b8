/*
 * A booking screen that takes a list of dates and a list of busy bookings from its start intent.
 * For each date it builds a sorted list of busy intervals plus free gaps, each trimmed by 30
 * minutes at both ends. Dates appear in one horizontal list. Tapping a date fills a second list
 * with that day's intervals, green for free and red for busy. Tapping a free interval opens a
 * confirm dialog whose times can be changed with a time picker, and confirmed picks go into the
 * shared Constant.selectArrayList. submit closes the screen only once every date has a pick.
 */
package com.elvitra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.elvitra.constant.Constant;
import com.elvitra.info.Fetch_helper_busy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;

public class After_Calender extends SherlockActivity {
	/**
	 * One entry per date, holding that day's sorted full interval list and its free-slot list;
	 * filled in onCreate and searched by the date-list click.
	 */
	ArrayList<Fetch_helper_busy> arrayListnew = new ArrayList<Fetch_helper_busy>();
	/**
	 * Every busy booking from the intent, each with a start date and "HH:mm" start and end times.
	 */
	ArrayList<Fetch_helper_busy> arrayList;
	/**
	 * The dates to book, one row each in the date list; submit checks each of them for a pick.
	 */
	ArrayList<Fetch_helper_busy> Filter_location1;
	/**
	 * Set by the date-list click; the confirm handler files new picks under this date.
	 */
	String date;
	HorizontalListView datelist;
	/**
	 * Position of the last clicked date row, recolored green once a pick for it is confirmed.
	 */
	int listItem;
	private int mHour;
	private int mMinute;
	/**
	 * Receives the picker's result, keeps it as the picker's next start value and writes it to
	 * whichever field isCheck names.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};
	static final int TIME_DIALOG_ID = 0;
	private EditText Fromtime, toTime;
	/**
	 * "0" sends picker results to the from field, "1" to the to field.
	 */
	private String isCheck = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after__calender);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater2 = LayoutInflater.from(After_Calender.this);
		final View mLogoView = inflater2.inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton settingButton = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("Booking");
		// Picks left over from an earlier visit must not count toward submit, so the shared list
		// starts empty.
		Constant.selectArrayList.clear();
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		settingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(After_Calender.this, Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});
		try {
			// Both lists must arrive under "key" and "arrayList"; the code below uses them without
			// a null check.
			Bundle bundel = getIntent().getExtras();
			if (bundel != null) {
				Filter_location1 = (ArrayList<Fetch_helper_busy>) bundel.getSerializable("key");
				arrayList = (ArrayList<Fetch_helper_busy>) bundel.getSerializable("arrayList");

			}
		} catch (Exception e) {
		}
		// Seeds the time picker with the current clock time.
		Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		Log.d("size", String.valueOf(Filter_location1.size()));
		datelist = (HorizontalListView) findViewById(R.id.hlvSimpleListDate);
		final HorizontalListView Timelist = (HorizontalListView) findViewById(R.id.hlvSimpleListTime);
		for (int j = 0; j < Filter_location1.size(); j++) {
			Fetch_helper_busy busy1 = Filter_location1.get(j);
			// Holds this date's bookings as "start-end" strings in arrayList order; the gap math
			// below treats the first entry as earliest, the last as latest and neighbours as
			// consecutive.
			ArrayList<String> busyarrayList = new ArrayList<String>();
			for (int i = 0; i < arrayList.size(); i++) {
				Fetch_helper_busy busy = arrayList.get(i);
				if (busy1.getStartDate().equals(busy.getStartDate())) {
					busyarrayList.add(busy.getStart_time() + "-" + busy.getEnd_time());
				}

			}
			// "HH" is hour 0-23, so a formatted midnight reads "00:00".
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
			ArrayList<String> freeArrayList = new ArrayList<String>();
			// A date with no bookings makes get(0) throw; the catch leaves both lists empty, so
			// that date shows no time rows.
			try {
				String[] strings = busyarrayList.get(0).split("-");
				Date date1 = dateFormat.parse("00:00");
				Date date2 = dateFormat.parse(strings[0]);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date2);
				cal.add(Calendar.MINUTE, -30);
				String newTime = dateFormat.format(cal.getTime());
				// The gap is split into days, hours and minutes, and it yields a slot only when it
				// exceeds 30 minutes: a first start of "09:00" gives 9h and "00:00-08:30", "00:45"
				// gives "00:00-00:15", and "00:20" gives nothing.
				long difference = date2.getTime() - date1.getTime();
				int days = (int) (difference / (1000 * 60 * 60 * 24));
				int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
				int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

				if (min > 30 || hours >= 1) {
					freeArrayList.add("00:00-" + newTime);
				}

				String strings1[] = busyarrayList.get(busyarrayList.size() - 1).split("-");
				// The closing gap runs to 23:59: a last end of "17:00" leaves 6h59m and adds
				// "17:30-23:59".
				Date date3 = dateFormat.parse("23:59");
				Date date4 = dateFormat.parse(strings1[1]);
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(date4);
				cal1.add(Calendar.MINUTE, 30);
				String newTime1 = dateFormat.format(cal1.getTime());
				long difference1 = date3.getTime() - date4.getTime();
				int days1 = (int) (difference1 / (1000 * 60 * 60 * 24));
				int hours1 = (int) ((difference1 - (1000 * 60 * 60 * 24 * days1)) / (1000 * 60 * 60));
				int min1 = (int) (difference1 - (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1)) / (1000 * 60);

				if (min1 > 30 || hours1 >= 1) {
					freeArrayList.add(newTime1 + "-" + "23:59");
				}
				// Each gap between one booking's end and the next one's start is padded by 30
				// minutes per side, but only whole hours qualify: "11:00" to "13:00" gives
				// "11:30-12:30", exactly one hour gives "11:30-11:30", 50 minutes or an overlap
				// gives nothing.
				for (int i = 0; i < busyarrayList.size() - 1; i++) {
					String middlestringfirst = busyarrayList.get(i);
					String middlestringsecond = busyarrayList.get(i + 1);
					String slipt1[] = middlestringfirst.split("-");
					String slipt2[] = middlestringsecond.split("-");

					Date Middledate1 = dateFormat.parse(slipt1[1]);
					Date Middledate2 = dateFormat.parse(slipt2[0]);

					Calendar cal2 = Calendar.getInstance();
					cal2.setTime(Middledate1);
					cal2.add(Calendar.MINUTE, 30);
					String MiddlenewTime = dateFormat.format(cal2.getTime());

					Calendar cal3 = Calendar.getInstance();
					cal3.setTime(Middledate2);
					cal3.add(Calendar.MINUTE, -30);
					String MiddlenewTime1 = dateFormat.format(cal3.getTime());

					long Middledifference = Middledate2.getTime() - Middledate1.getTime();
					int Middledays = (int) (Middledifference / (1000 * 60 * 60 * 24));
					int Middlehours = (int) ((Middledifference - (1000 * 60 * 60 * 24 * Middledays)) / (1000 * 60 * 60));
					int Middlemin = (int) (Middledifference - (1000 * 60 * 60 * 24 * Middledays) - (1000 * 60 * 60 * Middlehours)) / (1000 * 60);

					if (Middlehours >= 1) {
						freeArrayList.add(MiddlenewTime + "-" + MiddlenewTime1);
					}
				}
				// Busy and free strings are merged so the time list shows both; if a parse fails
				// earlier this is skipped and slots found so far stay only in the free list.
				busyarrayList.addAll(freeArrayList);
			} catch (Exception e) {
			}
			// Plain string order equals time order because every time is zero-padded "HH:mm", e.g.
			// "08:30-09:00" sorts before "10:00-11:00".
			Collections.sort(busyarrayList);
			Fetch_helper_busy freearrayLists = new Fetch_helper_busy();
			freearrayLists.setArrayList(busyarrayList);
			freearrayLists.setStartDate(busy1.getStartDate());
			freearrayLists.setFreeArray(freeArrayList);
			arrayListnew.add(freearrayLists);

		}
		// The position indexes Filter_location1, which also backs the date adapter; the matching
		// day is found by date string, a later match overrides an earlier one, and no match leaves
		// both lists null.
		datelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					listItem = position;
					ArrayList<String> freevalues = null, total = null;

					Fetch_helper_busy freearrayLists = Filter_location1.get(position);
					date = freearrayLists.getStartDate();
					for (int i = 0; i < arrayListnew.size(); i++) {
						Fetch_helper_busy busy = arrayListnew.get(i);
						if (date.equals(busy.getStartDate())) {
							freevalues = busy.getFreeArray();
							total = busy.getArrayList();
						}

					}
					CustomLists adapter = new CustomLists(After_Calender.this, total, freevalues);
					Timelist.setAdapter(adapter);
				} catch (Exception e) {
				}
			}
		});
		CustomList customList = new CustomList(After_Calender.this, Filter_location1);

		datelist.setAdapter(customList);

	}

	/**
	 * Each date needs at least one pick with the same start date; with no dates at all, all stays
	 * true and the screen closes.
	 */
	public void submit(View v) {
		try {
			JSONArray tenantArray = new JSONArray();
			// Every date needs a selection of its own; two picks for one date do not stand in
			// for another date.
			boolean all = true;
			for (int i = 0; i < Filter_location1.size(); i++) {
				boolean found = false;
				for (int j = 0; j < Constant.selectArrayList.size(); j++) {
					if (Filter_location1.get(i).getStartDate().equals(Constant.selectArrayList.get(j).getStartDate()))
						found = true;
				}
				if (!found)
					all = false;
			}
			if (all) {
				finish();
			}
			else
			{
				Toast.makeText(After_Calender.this, "Please select time for all date", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Adapter for the date row: each cell shows one entry's start date, inflating a fresh view
	 * every call.
	 */
	public class CustomList extends ArrayAdapter<Fetch_helper_busy> {

		private final Activity context;
		private final ArrayList<Fetch_helper_busy> arrayLists;

		public CustomList(Activity context, ArrayList<Fetch_helper_busy> freearrayLists) {
			super(context, R.layout.row_for_booking_time, freearrayLists);

			this.context = context;
			this.arrayLists = freearrayLists;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.row_for_booking_time, null, true);
			Fetch_helper_busy freearrayLists = arrayLists.get(position);
			TextView textView = (TextView) rowView.findViewById(R.id.textTime);
			RelativeLayout relativeLayout = (RelativeLayout) rowView.findViewById(R.id.rel);
			textView.setText(freearrayLists.getStartDate());
			String calendarDate = freearrayLists.getStartDate().toString();
			return rowView;
		}
	}

	/**
	 * Adapter for one day's intervals; a row is free when its text equals a string in the free
	 * list.
	 */
	public class CustomLists extends ArrayAdapter<String> {

		private final Activity context;
		private final ArrayList<String> totals;
		ArrayList<String> freearrayLists;

		public CustomLists(Activity context, ArrayList<String> total, ArrayList<String> freevalues) {
			super(context, R.layout.row_for_booking_time, total);

			this.totals = total;
			this.context = context;
			this.freearrayLists = freevalues;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.row_for_booking_time, null, true);
			final TextView textView = (TextView) rowView.findViewById(R.id.textTime);
			RelativeLayout relativeLayout = (RelativeLayout) rowView.findViewById(R.id.rel);
			textView.setText(totals.get(position));
			boolean isfree = false;

			// Exact string match, so a busy entry identical to a free slot string also shows
			// green.
			for (int i = 0; i < freearrayLists.size(); i++) {
				if (totals.get(position).equals(freearrayLists.get(i))) {
					isfree = true;

				}
			}
			if (isfree) {
				relativeLayout.setBackgroundColor(Color.GREEN);
			} else {
				relativeLayout.setBackgroundColor(Color.RED);
			}

			// Free status is checked again from the row's displayed text before any dialog opens.
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean istextgreen = false;
					for (int i = 0; i < freearrayLists.size(); i++) {
						if (freearrayLists.get(i).equals(textView.getText().toString())) {
							istextgreen = true;

						}
					}
					if (istextgreen) {
						final LayoutInflater layoutInflaters = LayoutInflater.from(After_Calender.this);
						final View dailogView = layoutInflaters.inflate(R.layout.dialog_layout, null);
						final AlertDialog.Builder alertDialog = new AlertDialog.Builder(After_Calender.this);
						alertDialog.setView(dailogView);
						// These activity fields are reassigned for each dialog, so picker results
						// go to the most recently opened dialog's fields.
						Fromtime = (EditText) dailogView.findViewById(R.id.fromTime);
						toTime = (EditText) dailogView.findViewById(R.id.toTime);
						Fromtime.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showDialog(TIME_DIALOG_ID);
								isCheck = "0";
							}
						});
						toTime.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showDialog(TIME_DIALOG_ID);
								isCheck = "1";
							}
						});
						// The slot text gives the bounds for the confirm check, e.g. "11:30-12:30"
						// yields "11:30" and "12:30".
						String split[] = textView.getText().toString().split("-");
						Fromtime.setText(split[0]);
						toTime.setText(split[1]);
						alertDialog.setTitle("Are you sure you want to select this time slot");
						alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The fields may have been changed with the picker; times outside
								// the free slot are refused.
								if (Fromtime.getText().toString().compareTo(split[0]) < 0
										|| toTime.getText().toString().compareTo(split[1]) > 0) {
									// Rejected picks are not stored and the dialog closes without
									// change.
									Toast.makeText(After_Calender.this, "Helper is not available now, Please select other time slot",
											Toast.LENGTH_LONG).show();
									return;
								}
								Fetch_helper_busy busy = new Fetch_helper_busy();

								busy.setStartDate(date);
								busy.setEndDate(date);
								busy.setStart_time(Fromtime.getText().toString());
								busy.setEnd_time(toTime.getText().toString());
								// The stored times are whatever the fields hold now, within the
								// slot's bounds.
								Constant.selectArrayList.add(busy);
								// For a visible row this is the live view; otherwise it is a
								// freshly built view that the list does not show.
								View v = getViewByPosition(listItem, datelist);
								v.setBackgroundColor(Color.GREEN);

							}
						});
						alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						alertDialog.show();
					} else {
						Toast.makeText(After_Calender.this, "Helper is not available now, Please select other time slot",
								Toast.LENGTH_LONG).show();
					}
				}
			});
			return rowView;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:

			// The final false selects 12-hour display; Activity builds a dialog once per id and
			// reuses it, so later openings keep the picker's last state.
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, false);
		}
		// Any other id gets no dialog.
		return null;
	}

	private void updateDisplay() {
		if (isCheck.equals("0")) {
			// The result matches the "HH:mm" shape the confirm check compares against, e.g. 9 and
			// 5 become "09:05".
			Fromtime.setText(new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
		} else {
			toTime.setText(new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
		}
	}

	/**
	 * Prefixes a zero only for 0 to 9, giving two digits for any hour or minute.
	 */
	private static String pad(int c) {
		return (c >= 10) ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	/**
	 * Visible positions map to child indexes: with first visible 3 and four children, positions 3
	 * to 6 are on screen and 5 returns child 2.
	 */
	public View getViewByPosition(int pos, HorizontalListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}
	

}
