/*
 * Builds a booking screen from two intent lists, dated slots and busy intervals, and cuts both to
 * the FromDate to ToDate range. onCreate orders the in-range dates and groups each date's busy
 * intervals by start time. It then derives free gaps with 20-minute margins and feeds a date strip
 * whose click fills a time strip. Tapping a green (free) interval opens a dialog whose from and to
 * fields open bounded time pickers through mHour, mMinute and isCheck; YES checks the pair and
 * stores one selection per date in Constant.selectArrayList. submit finishes the activity once
 * that list is at least as long as the date list.
 */
package com.elvitra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.elvitra.dialog.RangeTimePickerDialog;
import com.elvitra.info.Fetch_helper_busy;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;

/**
 * The fields below hold the lists built once in onCreate, plus the state passed between the click
 * handlers, the picker listener and updateDisplay.
 */
public class ChetanAct extends SherlockActivity {
	/**
	 * Dated slots from the "key" extra; each has a date string in year-month-day order separated
	 * by "-" and a slot text.
	 */
	ArrayList<Date_Time_Slot> Filter_location1;
	/**
	 * In-range dates in calendar order, each with its slot text. The date strip shows this list
	 * and submit counts against it, so its positions match datelist positions.
	 */
	ArrayList<Fetch_helper_busy> FilterExactNew = new ArrayList<Fetch_helper_busy>();
	/**
	 * In-range dates in input order, filled together with uniArrayList so both lists have the same
	 * size.
	 */
	ArrayList<Fetch_helper_busy> FilterExact = new ArrayList<Fetch_helper_busy>();
	/**
	 * One record per FilterExactNew entry, holding that date's sorted list of busy and free
	 * intervals plus the free intervals alone; the date click reads it.
	 */
	ArrayList<Fetch_helper_busy> arrayListnew = new ArrayList<Fetch_helper_busy>();
	/**
	 * Busy entries whose start date falls in range, each rebuilt with a "start-end" slot string.
	 */
	ArrayList<Fetch_helper_busy> arrayExact = new ArrayList<Fetch_helper_busy>();
	/**
	 * arrayExact regrouped so that all entries of the earliest in-range date come first; busy
	 * entries dated outside uniArrayList are dropped here.
	 */
	ArrayList<Fetch_helper_busy> arrayExactNew = new ArrayList<Fetch_helper_busy>();
	ArrayList<String> busyDateList = new ArrayList<String>();
	/**
	 * In-range date strings, sorted in place after filtering; the regrouping loops walk it.
	 */
	ArrayList<String> uniArrayList = new ArrayList<String>();
	/**
	 * Start times of arrayExactNew as milliseconds from the "HH:mm" parse, sorted so that distinct
	 * times can be walked in ascending order.
	 */
	ArrayList<Integer> arrayMinSort = new ArrayList<Integer>();
	/**
	 * Busy intervals from the "arrayList" extra, each with a start date and "HH:mm" start and end
	 * times.
	 */
	ArrayList<Fetch_helper_busy> arrayList;
	/**
	 * Date of the last clicked date row; the YES handler keys selections by it.
	 */
	String date;
	static final int TIME_DIALOG_ID = 0;
	/**
	 * Hour and minute given to each picker as its starting value, and written back by
	 * mTimeSetListener before updateDisplay copies them into a field.
	 */
	private int mHour;
	private int mMinute;
	/**
	 * Fields of the most recently opened slot dialog. updateDisplay, onCreateDialog and the YES
	 * handler read them, so a tap on a free row must set them first.
	 */
	private EditText Fromtime, toTime;
	/**
	 * "0" sends the next picker result to Fromtime and any other value sends it to toTime; each
	 * field's click handler sets it before opening its picker.
	 */
	private String isCheck = "0";
	HorizontalListView datelist;
	/**
	 * Position of the last clicked date row, used with getViewByPosition to read the date text
	 * back.
	 */
	int listItem;
	/**
	 * Result of comparing the selected date with today in the to-time handler; 0 means the same
	 * day.
	 */
	int value;
	/**
	 * Range bounds as "dd/MM/yyyy" strings from the extras; both range filters parse them with
	 * that pattern.
	 */
	String FromDate = "";
	String ToDate = "";
	boolean ft = false;
	/**
	 * Stores the picked time and lets updateDisplay route it to the field that isCheck chooses.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};
	/**
	 * Whole-day offsets of the current slot or busy entry from FromDate and ToDate, set in the two
	 * filtering loops.
	 */
	int tDdatediff;
	int datediff;
	int datediff1;
	int tDdatediff1;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after__calender);
		// The action bar shows only the inflated custom view, whose back button ends the screen
		// and whose settings button goes to Map.
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		header.setText("Booking");

		// Both shared selection lists are emptied on entry, so choices from an earlier visit don't
		// count toward submit's total.
		Constant.selectArrayList.clear();
		Constant.selectArrayList_Match.clear();

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing Map instance forward and closes the
				// activities above it instead of stacking a new one.
				Intent home = new Intent(ChetanAct.this, Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
				
			}
		});
		// Any exception while reading extras is swallowed. The loops below read Filter_location1
		// and arrayList directly, so the intent is expected to carry both lists and both range
		// strings.
		try {
			Bundle bundel = getIntent().getExtras();
			if (bundel != null) {
				Filter_location1 = (ArrayList<Date_Time_Slot>) bundel.getSerializable("key");
				arrayList = (ArrayList<Fetch_helper_busy>) bundel.getSerializable("arrayList");
				FromDate = bundel.getString("FromDate");
				ToDate = bundel.getString("ToDate");
			} else
				Log.e("tag", "Something is wrong with bundel");
		} catch (Exception e) {
		}
		// Seeds the picker state with the current time; the slot dialogs overwrite it before any
		// picker opens.
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		Log.d("size", "" + Filter_location1.size());
		final HorizontalListView Timelist = (HorizontalListView) findViewById(R.id.hlvSimpleListTime);
		datelist = (HorizontalListView) findViewById(R.id.hlvSimpleListDate);
		
		for(int ki=0;ki<Filter_location1.size();ki++){
			Date_Time_Slot dts1 = Filter_location1.get(ki);
			dts1.getDateString();
			dts1.getTimeSlots();
			Log.d("tag",dts1.getDateString());
			Log.d("tag",dts1.getTimeSlots());
		}
		for(int kj=0;kj<arrayList.size();kj++){
			Fetch_helper_busy abusy = arrayList.get(kj);
			abusy.getStartDate();
			abusy.getStart_time();
			abusy.getEnd_time();
			
		}
		
		for(int kk=0;kk<Filter_location1.size();kk++){
			SimpleDateFormat formatt = new SimpleDateFormat("dd/MM/yyyy");
			Date_Time_Slot dts2 = Filter_location1.get(kk);
			dts2.getDateString();
			dts2.getTimeSlots();
			try {
				Date dateFD = formatt.parse(FromDate);
				Date dateTD = formatt.parse(ToDate);
				// The slot date is rebuilt as day/month/year so that the FromDate and ToDate
				// pattern parses it; a string with fewer than three parts throws and lands in the
				// catch.
				String nn =dts2.getDateString();
				String seperate[] = nn.split("-");
				for (int kf = 0; kf < seperate.length; kf++) {
				}
				String yy = seperate[0];
				String mm = seperate[1];
				String dd = seperate[2];
				String newnn = dd + "/" + mm + "/" + yy;
				Date fromArray = formatt.parse(newnn);
				// The millisecond gap divided by 86,400,000 gives whole days, truncated toward
				// zero. Example: a slot two days after FromDate gives datediff 2, and a slot on
				// ToDate gives tDdatediff 0.
				long different=fromArray.getTime()-dateFD.getTime(); 
				long secondsInMilli = 1000; long minutesInMilli = secondsInMilli * 60; long hoursInMilli = minutesInMilli * 60;
				long daysInMilli = hoursInMilli * 24; long elapsedDays = different/daysInMilli;
				datediff = (int) elapsedDays;
				long different1=fromArray.getTime()-dateTD.getTime(); 
				long secondsInMilli1 = 1000; long minutesInMilli1 = secondsInMilli1 * 60; long hoursInMilli1 = minutesInMilli1 * 60;
				long daysInMilli1 = hoursInMilli1 * 24; long elapsedDays1 = different1/daysInMilli1;
				tDdatediff = (int) elapsedDays1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Keeps slots from FromDate through ToDate with both ends included, and records the
			// date in uniArrayList and Constant.selectArrayList_Match.
			if(datediff>=0 && tDdatediff<=0){
				uniArrayList.add(dts2.getDateString());
				Constant.selectArrayList_Match.add(dts2.getDateString());
				Fetch_helper_busy busy = new Fetch_helper_busy();
				busy.setStartDate(dts2.getDateString());
				busy.setTimeSlot(dts2.getTimeSlots());
				FilterExact.add(busy);
				
			}
			
		}
		// Sorting date
		Collections.sort(uniArrayList);
		// For fixed-width year-month-day strings, the string sort above matches calendar order.
		// Each sorted date then copies every FilterExact entry with that date, so FilterExactNew
		// comes out in date order. A date listed twice in the input sits twice in uniArrayList and
		// matches both entries each time, which gives four copies.
		for (int ch = 0; ch < FilterExact.size(); ch++) { 
			 for (int cf = 0; cf < FilterExact.size(); cf++) {
				 Fetch_helper_busy fb = FilterExact.get(cf); 
				 if(uniArrayList.get(ch).equals(fb.getStartDate())){
				 Fetch_helper_busy ft = new Fetch_helper_busy();
				 ft.setStartDate(fb.getStartDate()); 
				 ft.setTimeSlot(fb.getTimeSlot());
				 
				 FilterExactNew.add(ft); 
				 }
				 
				 } 
			 }
		// Applies the same inclusive range test to busy entries and rebuilds each kept entry with
		// a "start-end" slot string; parse failures are caught without a trace.
		for(int kii=0;kii<arrayList.size();kii++){
			SimpleDateFormat formatt = new SimpleDateFormat("dd/MM/yyyy");
			Fetch_helper_busy busy10 = arrayList.get(kii);
			busy10.getStartDate();
			try {
				Date dateFD = formatt.parse(FromDate);
				Date dateTD = formatt.parse(ToDate);
				String nn =busy10.getStartDate();
				String seperate[] = nn.split("-");
				for (int kf = 0; kf < seperate.length; kf++) {
				}
				String yy = seperate[0];
				String mm = seperate[1];
				String dd = seperate[2];
				String newnn = dd + "/" + mm + "/" + yy;
				Date fromArray = formatt.parse(newnn);
				long different=fromArray.getTime()-dateFD.getTime(); 
				long secondsInMilli = 1000; long minutesInMilli = secondsInMilli * 60; long hoursInMilli = minutesInMilli * 60;
				long daysInMilli = hoursInMilli * 24; long elapsedDays = different/daysInMilli;
				datediff1 = (int) elapsedDays;
				long different1=fromArray.getTime()-dateTD.getTime(); 
				long secondsInMilli1 = 1000; long minutesInMilli1 = secondsInMilli1 * 60; long hoursInMilli1 = minutesInMilli1 * 60;
				long daysInMilli1 = hoursInMilli1 * 24; long elapsedDays1 = different1/daysInMilli1;
				tDdatediff1 = (int) elapsedDays1;
			} catch (Exception e) {
			}
			
			//Date match
			if(datediff1>=0 && tDdatediff1<=0){
				Fetch_helper_busy busy = new Fetch_helper_busy();
				busy.setStartDate(busy10.getStartDate());
				busy.setStart_time(busy10.getStart_time());
				busy.setEnd_time(busy10.getEnd_time());
				busy.setTimeSlot(busy10.getStart_time()+"-"+busy10.getEnd_time());
				arrayExact.add(busy);
				
			}
		}
		// Final date in start date and relative start and end time
				for (int cp = 0; cp < uniArrayList.size(); cp++) { 
					 // For each sorted date, copies every busy entry with that date, so
					 // arrayExactNew is grouped by date in calendar order and keeps input order
					 // within a date.
					 for (int cq = 0; cq < arrayExact.size(); cq++) {
						 Fetch_helper_busy fq = arrayExact.get(cq); 
						 if(uniArrayList.get(cp).equals(fq.getStartDate())){
						 Fetch_helper_busy fu = new Fetch_helper_busy();
						 fu.setStartDate(fq.getStartDate());
						 fu.setStart_time(fq.getStart_time());
						 fu.setEnd_time(fq.getEnd_time());
						 fu.setTimeSlot(fq.getTimeSlot());
						 arrayExactNew.add(fu);
						 }
						 
						 } 
					 }
				//Sorting start times, earliest first
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
				 
				// Collects every busy start time as an int millisecond value so that the times
				// sort numerically; an unparsable start is skipped with a stack trace.
				for(int i=0;i<arrayExactNew.size();i++){
					Fetch_helper_busy busy = arrayExactNew.get(i);
					try{
						busy.getStart_time();
						// "HH:mm" parses onto a single epoch day, so the millisecond value stays
						// under 86,400,000 and fits in an int. Example: 09:30 is 34,200,000 ms
						// plus the zone offset.
						Long lST = dateFormat.parse(busy.getStart_time()).getTime();
						Integer iST = (int) lST.longValue();
						String sST = Integer.toString((int) lST.longValue());
						arrayMinSort.add(iST);
					} catch(Exception e){
						e.printStackTrace();
					}
					
				}
				
				// Start times from all dates are sorted together. The loop below walks each
				// distinct start time once, in that order.
				Collections.sort(arrayMinSort);
				// For each displayed date, builds its busy intervals in start-time order, then its
				// free gaps, then one combined sorted list.
				for(int j=0;j<FilterExactNew.size();j++){
					Fetch_helper_busy dts1 = FilterExactNew.get(j);
					ArrayList<String> busyarrayList = new ArrayList<String>();
					for(int i=0;i<arrayMinSort.size();i++){
						if(i == 0 || !arrayMinSort.get(i).equals(arrayMinSort.get(i - 1)))
						{
							
								// The i-th smallest start time is then matched against the start
								// time of every busy entry of this date. Matching entries are
								// appended as "start-end" strings.
								String minArrayString = Integer.toString(arrayMinSort.get(i).intValue());
							
								// Entries that share a start time are added in their arrayExactNew
								// order. The parse runs again for each pair, so the work grows
								// with dates times start times times entries.
								for(int ti=0;ti<arrayExactNew.size();ti++){
								Fetch_helper_busy busy1 = arrayExactNew.get(ti);
								try{
									String stTime = busy1.getStart_time();
									Long lBusyST = dateFormat.parse(stTime).getTime();
									Integer iBusyST = (int) lBusyST.longValue();
								int minArrayInt = Integer.parseInt(minArrayString);
								if(minArrayInt == iBusyST && dts1.getStartDate().equals(busy1.getStartDate())){
									busyarrayList.add(busy1.getStart_time()+"-"+busy1.getEnd_time());
								}
								} catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					}
					// Free gaps derived from busyarrayList; the list stays empty when the date has
					// no busy entries.
					ArrayList<String> freeArrayList = new ArrayList<String>();
					// Free array
					try{
					// With no busy entries, get(0) throws and the empty catch skips all gap
					// building, so that date shows no intervals at all.
					String aString[] = busyarrayList.get(0).split("-");
					// Leading gap: from 00:00 to 20 minutes before the first start. Both times
					// parse onto the same epoch day, so days is 0. Example: a first start of 09:30
					// gives 9 hours 30 minutes and adds "00:00-09:10"; a start of 00:15 gives 0
					// hours 15 minutes and adds nothing.
					Date date1 = dateFormat.parse("00:00");
					Date date2 = dateFormat.parse(aString[0]);
					Calendar cal = Calendar.getInstance();
					cal.setTime(date2);
					cal.add(Calendar.MINUTE, -20);
					String newTime = dateFormat.format(cal.getTime());
					long difference = date2.getTime() - date1.getTime();
					int days = (int) (difference / (1000*60*60*24));
					int hours = (int) ((difference - (1000*60*60*24*days)) / (1000*60*60));
					int min = (int) (difference - (1000*60*60*24*days) - (1000*60*60*hours)) / (1000*60);
					if(min>20 || hours>=1){
						freeArrayList.add("00:00"+"-"+newTime);
					}
					
					// The trailing gap uses the end time of the entry with the latest start, which
					// sorts last. Example: an end of 18:00 lies 5 hours 59 minutes before 23:59,
					// so "18:20-23:59" is added; an end of 23:40 gives 19 minutes and adds
					// nothing.
					String aStringLast[] = busyarrayList.get(busyarrayList.size()-1).split("-");
					Date date4 = dateFormat.parse("23:59");
					Date date5 = dateFormat.parse(aStringLast[1]);
					Calendar cal1 = Calendar.getInstance();
					cal1.setTime(date5);
					cal1.add(Calendar.MINUTE, 20);
					String newTime1 = dateFormat.format(cal1.getTime());
					long difference1 = date4.getTime() - date5.getTime();
					int days1 = (int) (difference1 / (1000*60*60*24));
					int hours1 = (int) ((difference1 - (1000*60*60*24*days1)) / (1000*60*60));
					int min1 = (int) (difference1 - (1000*60*60*24*days1) - (1000*60*60*hours1)) / (1000*60);
					if(min1 > 30 || hours1 >= 1){
						freeArrayList.add(newTime1+"-"+"23:59");
					}
					
					// Middle gaps run from 20 minutes after one entry's end to 20 minutes before
					// the next entry's start, and need at least one whole hour between them.
					// Example: an end of 10:00 and a next start of 11:30 give 1 hour 30 minutes
					// and add "10:20-11:10". A 50-minute gap adds nothing, and overlapping entries
					// give a negative gap and add nothing.
					for(int i=0;i<busyarrayList.size()-1;i++){
						String aStringm1[] = busyarrayList.get(i).split("-");
						String aStringm2[] = busyarrayList.get(i+1).split("-");
						Date date6 = dateFormat.parse(aStringm1[1]);
						Date date7 = dateFormat.parse(aStringm2[0]);
						Calendar cal2 = Calendar.getInstance();
						cal2.setTime(date6);
						cal2.add(Calendar.MINUTE, 20);
						String newTime2 = dateFormat.format(cal2.getTime());
						Calendar cal3 = Calendar.getInstance();
						cal3.setTime(date7);
						cal3.add(Calendar.MINUTE, -20);
						String newTime3 = dateFormat.format(cal3.getTime());
						long difference2 = date7.getTime() - date6.getTime();
						int days2 = (int) (difference2 / (1000*60*60*24));
						int hours2 = (int) ((difference2 - (1000*60*60*24*days2)) / (1000*60*60));
						int min2 = (int) (difference2 - (1000*60*60*24*days2) - (1000*60*60*hours2)) / (1000*60);
						if(hours2 >=1 ){
							freeArrayList.add(newTime2+"-"+newTime3);
						}
					
					}
					
					// The free gaps join the busy intervals so the time strip shows both;
					// CustomLists colours a row green when its text is also in freeArrayList.
					busyarrayList.addAll(freeArrayList);
				
					} catch(Exception e){
						
					}
					//arrayList for final output
					
					Collections.sort(busyarrayList);
					
					// The sort just above puts "HH:mm-HH:mm" strings in start-time order when
					// hours have two digits, as the gap strings do. This record pairs the date
					// with the combined list and the free list for the date click.
					Fetch_helper_busy freearrayLists = new Fetch_helper_busy();
					freearrayLists.setArrayList(busyarrayList);
					freearrayLists.setStartDate(dts1.getStartDate());
					freearrayLists.setFreeArray(freeArrayList);
					arrayListnew.add(freearrayLists);
				}
				
				
		//Below is the code to display data
		
		datelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Position and date are kept in fields so the slot dialog's handlers can find the
				// row text and key the selection.
				listItem = arg2;
				Fetch_helper_busy freearrayLists = FilterExactNew.get(arg2);
				  date = freearrayLists.getStartDate(); 
				  ArrayList<String> freevalues = null;
				  ArrayList<String> total = null; 
				  // FilterExactNew and arrayListnew are built entry for entry with the same dates,
				  // so a match is found and both lists are set; with repeated dates the last
				  // matching record wins.
				  for(int i=0;i<arrayListnew.size();i++){
					  Fetch_helper_busy busy = arrayListnew.get(i);
					  if(date.equals(busy.getStartDate())){
						  freevalues = busy.getFreeArray(); 
						  total = busy.getArrayList(); } }
				  // A new adapter on each click replaces the time strip's contents with the
				  // clicked date's intervals.
				  CustomLists adapter = new CustomLists(ChetanAct.this, total,freevalues); 
				  Timelist.setAdapter(adapter);
				 					
			}
		});
		
		// The date strip shows FilterExactNew in order, so a click position indexes that list
		// directly.
		CustomList customList = new CustomList(this, FilterExactNew);
		datelist.setAdapter(customList);
		
		// This selects the first date so the time strip is filled on entry. The click handler
		// reads FilterExactNew at the given position, so it runs only when a date is in range.
		if (FilterExactNew.size() > 0)
			datelist.performItemClick(null, 0, 0);
	}
	
	/**
	 * Date-strip adapter; each row shows one entry's start date.
	 */
	public class CustomList extends ArrayAdapter<Fetch_helper_busy>{
		
		private final Activity context;
		private final ArrayList<Fetch_helper_busy> arrayLists;
		 

		public CustomList(Activity context,ArrayList<Fetch_helper_busy> arrayList) {
			super(context, R.layout.row_for_booking_date, arrayList);
			this.context = context;
			this.arrayLists = arrayList;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a new row on every call and ignores the recycled view, so getViewByPosition
			// gets the same date text for rows built off screen.
			View convertView = context.getLayoutInflater().inflate(R.layout.row_for_booking_date,null,true);
			 Fetch_helper_busy freearrayLists = arrayLists.get(position);
			 final TextView textView = (TextView) convertView.findViewById(R.id.textDate); 
			 RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.relDate);
			 textView.setText(freearrayLists.getStartDate());
			 freearrayLists.getStartDate().toString();
			return convertView;
		}
	}
	
	
	/**
	 * Time-strip adapter over one date's combined interval strings. Rows found in the free list
	 * are green and open a booking dialog when tapped; the rest are red.
	 */
	public class CustomLists extends ArrayAdapter<String>{
		
		private final Activity context;
		private final ArrayList<String> totals;
		/**
		 * Ends of the last tapped free interval; the pickers are bounded by these values, not by
		 * the edited field values.
		 */
		String from, to;
		ArrayList<String> freearrayLists;

		public CustomLists(Activity context,ArrayList<String> totals,ArrayList<String> freevalues) {
			super(context, R.layout.row_for_booking_time, totals);
			this.totals = totals;
			this.context = context;
			this.freearrayLists = freevalues;
		}
		
		

		@Override
		public View getView( final int position, View view, ViewGroup parent) {
			// Builds a fresh row on each call, as CustomList does.
			View convertView = context.getLayoutInflater().inflate(R.layout.row_for_booking_time,null,true);
			 final TextView textView = (TextView) convertView.findViewById(R.id.textTime);
			 RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rel);
		
			 textView.setText(totals.get(position));
			 boolean isfree = false ;
		
			 // A row is free if its text exactly equals any free string; each free gap string was
			 // added to the combined list unchanged, so it matches itself.
			 for(int j=0;j<freearrayLists.size();j++)
			 {
				 if(totals.get(position).equals(freearrayLists.get(j))){
				 isfree = true;
				 
				 }
			 }
			
			 // Free slots are green, busy slots red
			 if(isfree == true){
				 layout.setBackgroundColor(Color.GREEN);
				 

				 } else{
				 layout.setBackgroundColor(Color.RED);
			 }
			 
			 textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Checks the row text again at tap time against the same free list.
					boolean istextgreen = false;
					for(int i=0;i<freearrayLists.size();i++){
						if(freearrayLists.get(i).equals(textView.getText().toString()))
						{
							istextgreen = true;
						}
					}
					
					if(istextgreen == true){
						LayoutInflater factory = LayoutInflater.from(ChetanAct.this);
						View view = factory
								.inflate(R.layout.dialog_layout, null);
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChetanAct.this);
						alertDialog.setView(view);
						Fromtime = (EditText) view.findViewById(R.id.fromTime);
						toTime = (EditText) view.findViewById(R.id.toTime);
						// A free string splits at "-" into its start and end, which fill both
						// fields and the from and to bounds.
						String stringFromToTime[] = textView.getText().toString().split("-");
						
						Fromtime.setText(stringFromToTime[0]);
						toTime.setText(stringFromToTime[1]);
						from = stringFromToTime[0];
						to=stringFromToTime[1];
						// Start-field picker: isCheck "0" routes the result to Fromtime. Bounds
						// come from the tapped interval and are checked against the current time
						// when the selected date is today.
						Fromtime.setOnClickListener(new View.OnClickListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onClick(View arg0) {
								int daysFromToday = 0;
								isCheck = "0";

								String selectedFromTime[] = from.split(":");

								int fromHours = Integer
										.parseInt(selectedFromTime[0]);
								int fromMinits = Integer
										.parseInt(selectedFromTime[1]);
								String toHour[] = to.split(":");
								int toHours = Integer.parseInt(toHour[0]);
								int toMinits = Integer.parseInt(toHour[1]);

								if (fromMinits == 0) {
									fromMinits = 0;
								}
								if (toMinits == 0) {
									toMinits = 0;
								}

								// Reads the selected date from the date row at listItem; its text
								// is the year-month-day start date.
								View v = getViewByPosition(listItem,datelist);
								TextView tvdate = (TextView) v.findViewById(R.id.textDate);
								String textViewDate = tvdate.getText().toString();
								SimpleDateFormat formatter = new SimpleDateFormat(
										"dd/MM/yyyy");
								SimpleDateFormat sdf2 = new SimpleDateFormat(
										"yyyy-MM-dd");
								// Today is formatted as year-month-day and reordered below like
								// the row date, so both parse with the day/month/year pattern; the
								// whole-day difference is 0 for today.
								String currentdate = sdf2.format(new Date());
								try{
									String nn =textViewDate;
									String seperate[] = nn.split("-");
									
									String nn1 =currentdate;
									
									String seperate1[] = nn1.split("-");
									for (int kf = 0; kf < seperate.length; kf++) {
									}
									String yy = seperate[0];
									String mm = seperate[1];
									String dd = seperate[2];
									String yy1 = seperate1[0];
									String mm1 = seperate1[1];
									String dd1 = seperate1[2];
									String newnn = dd + "/" + mm + "/" + yy;
									String newnn1= dd1 + "/" + mm1 + "/" + yy1;
									Date fromArray = formatter.parse(newnn);
									Date currentArray = formatter.parse(newnn1);
									
									long different=fromArray.getTime()-currentArray.getTime(); 
								
									long secondsInMilli = 1000; long minutesInMilli = secondsInMilli * 60; long hoursInMilli = minutesInMilli * 60;
									long daysInMilli = hoursInMilli * 24; long elapsedDays = different/daysInMilli;
									
									daysFromToday = (int) elapsedDays;
								}catch(Exception e){
									e.printStackTrace();
								}
								// Today: an interval that ends in an hour before the current hour
								// is rejected. Otherwise the picker starts at the interval start
								// when its hour is not before the current hour, and at the current
								// time if it is. Example: at 14:35 with interval 13:10-16:00, the
								// picker starts at 14:35.
								if (daysFromToday == 0) {
									 Time f1 = new Time(System.currentTimeMillis());
									 int hours = f1.getHours();
									int minits = f1.getMinutes();
									
								  if(toHours<hours){ 
									 Toast.makeText(ChetanAct.this,"Time cannot be in past", Toast.LENGTH_SHORT).show(); } else{
									
									// Selected time can't be in the past
									
									if (fromHours >= hours) { mHour = fromHours; mMinute =
											fromMinits;
											 
											 }
									 else if (fromHours < hours) { mHour = hours; mMinute = minits;
											 
										}
									 else if(fromHours == hours && fromMinits < minits){
										 mHour = hours; mMinute = minits; }
									 else 
									{ mHour = fromHours; mMinute = fromMinits; }
									 
								 // Rejects when start and end share an hour with under 20 minutes
								 // between them. Example: interval 13:00-13:15 opened at 12:40
								 // sets 13:00, sub is 15, so the toast shows.
								 int sub =toMinits-mMinute;				
						
								 if(mHour == toHours && sub<20){
											 Toast.makeText(ChetanAct.this, "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
								
								 }
								 
								 else if(toHours-fromHours ==1){
									
											// For a span that crosses one hour boundary, counts
											// the minutes across it. Example: 10:50-11:05 gives
											// 60-50+5 = 15, which is below 20, so the toast shows.
											int toMinit = 60-fromMinits+toMinits;
											 if(toMinit < 20){
											 Toast.makeText(ChetanAct.this, "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
										} 
		
										else {
												// The picker starts at mHour:mMinute, with setMin
												// given the same value and setMax given the interval
												// end.
												RangeTimePickerDialog tpd = new RangeTimePickerDialog(
														ChetanAct.this, mTimeSetListener,
														mHour, mMinute, true);
		
												tpd.setMin(mHour, mMinute);
												tpd.setMax(toHours, toMinits );
												tpd.show();
											}
										}
										
										else { RangeTimePickerDialog tpd = new
										 RangeTimePickerDialog( ChetanAct.this,
										 mTimeSetListener, mHour, mMinute, true);
										 
										 tpd.setMin(mHour, mMinute); tpd.setMax(toHours, toMinits);
										 tpd.show();
										}
									}
				 
								} else {
									// For a different date
									mHour = fromHours;
									mMinute = fromMinits;
									int diff = toHours-mHour ;	
									int sub =toMinits-mMinute;
									
									if(mHour == toHours && sub<20){
										 Toast.makeText(ChetanAct.this, "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();   
									}
									else if(diff == 1){
									int toMinit = 60-fromMinits+toMinits;
									if(toMinit >= 20){ 
									RangeTimePickerDialog tpd = new RangeTimePickerDialog(
											ChetanAct.this, mTimeSetListener, mHour,
											mMinute, true);
									
									tpd.setMin(fromHours, fromMinits);
									tpd.setMax(toHours, toMinits);
									tpd.show();
										}
									else {
										Toast.makeText(ChetanAct.this, "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
									}
									} 
									else{
										RangeTimePickerDialog tpd = new RangeTimePickerDialog(
												ChetanAct.this, mTimeSetListener, mHour,
												mMinute, true);
										
										tpd.setMin(fromHours, fromMinits);
										tpd.setMax(toHours, toMinits);
										tpd.show();
											} }
							}

						});

						// End-field picker: isCheck "1" routes the result to toTime.
						toTime.setOnClickListener(new View.OnClickListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onClick(View arg0) {
								isCheck = "1";
								String selectedFromTime[] = from.split(":");

								int fromHours = Integer
										.parseInt(selectedFromTime[0]);
								int fromMinits = Integer
										.parseInt(selectedFromTime[1]);
								String toHour[] = to.split(":");
								int toHours = Integer.parseInt(toHour[0]);
								int toMinits = Integer.parseInt(toHour[1]);

								if (fromMinits == 0) {
									fromMinits = 0;
								}
								if (toMinits == 0) {
									toMinits = 0;
								}

								View v = getViewByPosition(listItem,datelist);
								TextView tvdate = (TextView) v.findViewById(R.id.textDate);
								String textViewDate = tvdate.getText().toString();
								SimpleDateFormat formatter = new SimpleDateFormat(
										"dd/MM/yyyy");
								SimpleDateFormat sdf2 = new SimpleDateFormat(
										"yyyy-MM-dd");
								String currentdate = sdf2.format(new Date());
								try{
									SimpleDateFormat formatter1 = new SimpleDateFormat(
											"yyyy-MM-dd");
									
									 	 // Parsing a formatted date drops the time of day, so
									 	 // compareTo gives 0 only when the row date and today are
									 	 // the same calendar date.
									 	 Date currentDateString = formatter1.parse(formatter1.format(new Date()));
									  	 Date expiryDate = formatter1.parse(textViewDate);
										 value=expiryDate.compareTo(currentDateString);
										
								} catch (Exception e) {
									e.printStackTrace();

								}
								
								// Today: the start now shown in Fromtime must not be before the
								// current time; the picker then starts there, bounded by that
								// start and the interval end.
								if (value == 0) {
									final Time f1 = new Time(
											System.currentTimeMillis());
									int hours = f1.getHours();
									int minits = f1.getMinutes();
									String hourMinit = Fromtime.getText().toString().trim();
									String from[] = hourMinit.split(":");
									int strHour = Integer.parseInt(from[0]);
									int strMin = Integer.parseInt(from[1]);
									if (strHour < hours) {
										Toast.makeText(ChetanAct.this,
												"Time cannot be in past",
												Toast.LENGTH_SHORT).show();
									} else if (strHour == hours
											&& strMin < minits) {
										Toast.makeText(ChetanAct.this,
												"Time cannot be in past",
												Toast.LENGTH_SHORT).show();
									}

									else {
										if (strHour >= hours) {
											mHour = strHour;
											mMinute = strMin;
										} else if (strHour < hours) {
											mHour = hours;
											mMinute = minits;
										} else if (strHour == hours
												&& strMin < minits) {
											mHour = hours;
											mMinute = minits;
										} else {
											mHour = strHour;
											mMinute = strMin;
										}

										// Same-hour check as in the start picker: fewer than 20
										// minutes left before the interval end is rejected.
										int sub = toMinits - mMinute;
										if (mHour == toHours && sub < 20) {

											Toast.makeText(
													ChetanAct.this,
													"Time duration cannot be less than 20 minutes",
													Toast.LENGTH_SHORT).show();
										} else {

											RangeTimePickerDialog tpd = new RangeTimePickerDialog(
													ChetanAct.this,
													mTimeSetListener, mHour,
													mMinute, true);

											tpd.setMin(mHour, mMinute);

											tpd.setMax(toHours, toMinits);

											tpd.show();

										}
									}
								
								}else {
									// Other dates: the picker spans the tapped interval and starts
									// at its start.
									mHour = fromHours;
									mMinute = fromMinits;

									RangeTimePickerDialog tpd = new RangeTimePickerDialog(
											ChetanAct.this, mTimeSetListener,
											mHour, mMinute, true);

									tpd.setMin(fromHours, fromMinits);

									tpd.setMax(toHours, toMinits);

									tpd.show();
								}
								
							}
						});

						// YES reads both fields again, checks them against the current time and
						// the 20-minute minimum, then records the choice.
						alertDialog
								.setTitle("Are you sure you want to select this time slot");
						alertDialog.setPositiveButton("YES",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										// daysFromToday stays 0 when parsing fails, so a failed
										// parse is handled as today.
										int daysFromToday = 0;

										String selectedFTime[] = Fromtime
												.getText().toString().split(":");

										int selectedFromHour = Integer
												.parseInt(selectedFTime[0]);
										int selectedFromMinit = Integer
												.parseInt(selectedFTime[1]);

										String selectedToTime[] = toTime
												.getText().toString()
												.split(":");

										int selectedToHour = Integer
												.parseInt(selectedToTime[0]);
										int selectedToMinit = Integer
												.parseInt(selectedToTime[1]);

										View v = getViewByPosition(listItem,datelist);
										final TextView tvdate = (TextView) v.findViewById(R.id.textDate);
										String textViewDate = tvdate.getText()
												.toString();
										SimpleDateFormat formatter = new SimpleDateFormat(
												"dd/MM/yyyy");

										SimpleDateFormat sdf2 = new SimpleDateFormat(
												"yyyy-MM-dd");

										String currentdate = sdf2
												.format(new Date());
										try {
											String nn = textViewDate;
											String seperate[] = nn.split("-");

											String nn1 = currentdate;

											String seperate1[] = nn1
													.split("-");
											for (int kf = 0; kf < seperate.length; kf++) {
											}
											String yy = seperate[0];
											String mm = seperate[1];
											String dd = seperate[2];
											String yy1 = seperate1[0];
											String mm1 = seperate1[1];
											String dd1 = seperate1[2];
											
											String newnn = dd + "/" + mm + "/"
													+ yy;
											String newnn1 = dd1 + "/" + mm1
													+ "/" + yy1;

											Date fromArray = formatter
													.parse(newnn);
											Date currentArray = formatter
													.parse(newnn1);

											long different = fromArray
													.getTime()
													- currentArray.getTime();
											
											long secondsInMilli = 1000;
											long minutesInMilli = secondsInMilli * 60;
											long hoursInMilli = minutesInMilli * 60;
											long daysInMilli = hoursInMilli * 24;
											long elapsedDays = different
													/ daysInMilli;
											daysFromToday = (int) elapsedDays;

										} catch (Exception e) {
											e.printStackTrace();
										}
										if (daysFromToday == 0) {
											

											int diff = selectedToHour
													- selectedFromHour;
											final Time f1 = new Time(
											System.currentTimeMillis());
											int hours = f1.getHours();
											int minits = f1.getMinutes();

											int diffmin = selectedToMinit
													- minits;
											int diffFromMin = selectedFromMinit
													- minits;
											int diffhours = selectedFromHour
													- hours;
											int diffhour = selectedToHour
													- hours;
											
											int tot = 0;

											// Today: both chosen hours must be at or after the
											// current hour, and a chosen time in the current hour
											// must not have an earlier minute; anything else gets
											// the past-time toast. Example: at 14:30, 14:20-15:00
											// fails because 20 is before 30.
											if (selectedFromHour >= hours && selectedToHour >= hours
													&& (selectedFromHour != hours || diffFromMin >= 0)
													&& (selectedToHour != hours || diffmin >= 0)) {
											 // An end at or before the current minute within the
											 // current hour counts as past. Example: at 14:30,
											 // 14:30-14:30 passes the test above but is stopped
											 // here.
											 if (selectedFromHour == hours
											 && selectedToHour == hours&& selectedToMinit <= minits) {
											 
											 Toast.makeText(ChetanAct.this, "Time cannot be in past", Toast.LENGTH_SHORT).show(); 
											
											 }
											else if (selectedFromHour <= hours && selectedToHour <= hours) {
															if (diff == 1) {
																tot = 60
																		- selectedFromMinit
																		+ selectedToMinit;
																if (tot >= 20) {
																	
																	if(Constant.selectArrayList.size()>0){ 
																		  for(int is=0;is<Constant.selectArrayList.size();is++){
																		   Fetch_helper_busy busy_is =Constant.selectArrayList.get(is); 
																		   if(date.equals(busy_is.getStartDate())){
																			 Fetch_helper_busy busy11 = new Fetch_helper_busy();
																		     busy11.setStartDate(date);
																		     busy11.setEndDate(date);
																		     busy11.setStart_time(Fromtime.getText().toString());
																		     busy11.setEnd_time(toTime.getText().toString());
																		     Constant.selectArrayList.set(is,busy11);
																		          View v1 = getViewByPosition(listItem,datelist);
																		          TextView view = (TextView) v1.findViewById(R.id.textDate);
																		          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
																		     break;
																		   }else if(is == Constant.selectArrayList.size() - 1){
																		     Fetch_helper_busy busy11 = new Fetch_helper_busy(); 
																		     busy11.setStartDate(date);
																		     busy11.setEndDate(date);
																		     busy11.setStart_time(Fromtime.getText() .toString() );
																		     busy11.setEnd_time(toTime.getText().toString());
																		     Constant.selectArrayList.add(busy11);
																		          View v2 = getViewByPosition(listItem,datelist);
																		          TextView view = (TextView) v2.findViewById(R.id.textDate);
																		          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
																		           
																		          }
																		  }
																		   }
																		 else{
																		 Fetch_helper_busy busy11 = new Fetch_helper_busy();
																		 busy11.setStartDate(date);
																		 busy11.setEndDate(date);
																		 busy11.setStart_time(Fromtime.getText().toString());
																		 busy11.setEnd_time(toTime.getText().toString());
																		 Constant.selectArrayList.add(busy11);
																			      View v3 = getViewByPosition(listItem,datelist);
																		          TextView view = (TextView) v3.findViewById(R.id.textDate);
																		          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD); } 

																	} else {
																	
																	
																	Toast.makeText(ChetanAct.this,"Time duration cannot be less than 20 minutes",
																			Toast.LENGTH_SHORT).show();

																}
													} else if (diff == 0) {
																// Same hour: the minutes between start and end must
																// reach 20. Example: at 14:30, 14:40-14:55 gives 15
																// and shows the toast.
																int dif = selectedToMinit
																		- selectedFromMinit;
																if (dif < 20) {
																	Toast.makeText(
																			ChetanAct.this,
																			"Time duration cannot be less than 20 minutes",
																			Toast.LENGTH_SHORT)
																			.show();
																} 
																
																else {
																	// Keeps one selection per date. The scan replaces
																	// the entry whose start date equals date and stops;
																	// at the last index with no match it appends. The
																	// loop then reaches the new entry, finds its date
																	// and replaces it with an equal copy before
																	// breaking, so the scan ends.
																	if(Constant.selectArrayList.size()>0){
																	 for(int is=0;is<Constant.selectArrayList.size();is++){
																	   Fetch_helper_busy busy_is =Constant.selectArrayList.get(is); 
																	   if(date.equals(busy_is.getStartDate())){
																		 Fetch_helper_busy busy11 = new Fetch_helper_busy();
																	     busy11.setStartDate(date);
																	     busy11.setEndDate(date);
																	     busy11.setStart_time(Fromtime.getText().toString());
																	     busy11.setEnd_time(toTime.getText().toString());
																	     Constant.selectArrayList.set(is,busy11);
																	          View v4 = getViewByPosition(listItem,datelist);
																	          TextView view = (TextView) v4.findViewById(R.id.textDate);
																	          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD); 
																	     break;
																	   }else if(is == Constant.selectArrayList.size() - 1){
																	     Fetch_helper_busy busy11 = new Fetch_helper_busy(); 
																	     busy11.setStartDate(date);
																	     busy11.setEndDate(date);
																	     busy11.setStart_time(Fromtime.getText().toString()  );
																	     busy11.setEnd_time(toTime.getText().toString());
																	     Constant.selectArrayList.add(busy11);
																	          View v5 = getViewByPosition(listItem,datelist);
																	          TextView view = (TextView) v5.findViewById(R.id.textDate);
																	          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
																	           
																	          }
																	  }
																   }
																	
																	 else{
																	 // With no selections yet, the entry is appended
																	 // directly and the selected date row's text is set
																	 // bold.
																	 Fetch_helper_busy busy11 = new Fetch_helper_busy();
																	 busy11.setStartDate(date);
																	 busy11.setEndDate(date);
																	 busy11.setStart_time(Fromtime.getText().toString());
																	 busy11.setEnd_time(toTime.getText().toString());
																	 Constant.selectArrayList.add(busy11);
																		      View v6 = getViewByPosition(listItem,datelist);
																	          TextView view = (TextView) v6.findViewById(R.id.textDate);
																	          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD); }       
																}

																	} else {
																		 Fetch_helper_busy busy11 = new Fetch_helper_busy();
																		 busy11.setStartDate(date);
																		 busy11.setEndDate(date);
																		 busy11.setStart_time(Fromtime.getText().toString());
																		 busy11.setEnd_time(toTime.getText().toString());
																		 Constant.selectArrayList.add(busy11);
																			      View v66 = getViewByPosition(listItem,datelist);
																		          TextView view = (TextView) v66.findViewById(R.id.textDate);
																		          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
																} 
														} else {
															// At least one chosen hour is after the current
															// hour. A negative hour span, or a same-hour span
															// under 20 minutes, is rejected. Example: at 14:30,
															// 14:50-16:00 gives hf 2 and skips both minute
															// checks.
															mHour = selectedFromHour;
															mMinute = selectedFromMinit;
															int hf = selectedToHour - selectedFromHour;
															int sub = selectedToMinit - mMinute;
															if (hf < 0 || mHour == selectedToHour && sub < 20) {
																Toast.makeText(ChetanAct.this,
																		"Time duration cannot be less than 20 minutes",
																		Toast.LENGTH_SHORT).show();
															} else if (hf == 1) {
																// Crossing one hour boundary needs at least 20
																// minutes. Example: 14:50-15:05 gives 15 and shows
																// the toast.
																tot = 60 - selectedFromMinit + selectedToMinit;
																if (tot < 20) {
																	Toast.makeText(ChetanAct.this,
																			"Time duration cannot be less than 20 minutes",
																			Toast.LENGTH_SHORT).show();
																} else if (Constant.selectArrayList.size() > 0) {
																	// Replaces this date's selection or appends a new
																	// one, as in the same-hour case.
																	for (int is = 0; is < Constant.selectArrayList.size(); is++) {
																		Fetch_helper_busy busy_is = Constant.selectArrayList.get(is);
																		if (date.equals(busy_is.getStartDate())) {
																			Fetch_helper_busy busy11 = new Fetch_helper_busy();
																			busy11.setStartDate(date);
																			busy11.setEndDate(date);
																			busy11.setStart_time(Fromtime.getText().toString());
																			busy11.setEnd_time(toTime.getText().toString());
																			Constant.selectArrayList.set(is, busy11);
																			View v4 = getViewByPosition(listItem, datelist);
																			TextView view = (TextView) v4.findViewById(R.id.textDate);
																			tvdate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
																			break;
																		} else if(is == Constant.selectArrayList.size() - 1) {
																			Fetch_helper_busy busy11 = new Fetch_helper_busy();
																			busy11.setStartDate(date);
																			busy11.setEndDate(date);
																			busy11.setStart_time(Fromtime.getText().toString());
																			busy11.setEnd_time(toTime.getText().toString());
																			Constant.selectArrayList.add(busy11);
																			View v5 = getViewByPosition(listItem, datelist);
																			TextView view = (TextView) v5.findViewById(R.id.textDate);
																			tvdate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
																		}
																	}
																} else {
																	Fetch_helper_busy busy11 = new Fetch_helper_busy();
																	busy11.setStartDate(date);
																	busy11.setEndDate(date);
																	busy11.setStart_time(Fromtime.getText().toString());
																	busy11.setEnd_time(toTime.getText().toString());
																	Constant.selectArrayList.add(busy11);
																	View v6 = getViewByPosition(listItem, datelist);
																	TextView view = (TextView) v6.findViewById(R.id.textDate);
																	tvdate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
																}
															} else if (Constant.selectArrayList.size() > 0) {
																for (int is = 0; is < Constant.selectArrayList.size(); is++) {
																	Fetch_helper_busy busy_is = Constant.selectArrayList.get(is);
																	if (date.equals(busy_is.getStartDate())) {
																		Fetch_helper_busy busy11 = new Fetch_helper_busy();
																		busy11.setStartDate(date);
																		busy11.setEndDate(date);
																		busy11.setStart_time(Fromtime.getText().toString());
																		busy11.setEnd_time(toTime.getText().toString());
																		Constant.selectArrayList.set(is, busy11);
																		View v4 = getViewByPosition(listItem, datelist);
																		TextView view = (TextView) v4.findViewById(R.id.textDate);
																		tvdate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
																		break;
																	} else if(is == Constant.selectArrayList.size() - 1) {
																		Fetch_helper_busy busy11 = new Fetch_helper_busy();
																		busy11.setStartDate(date);
																		busy11.setEndDate(date);
																		busy11.setStart_time(Fromtime.getText().toString());
																		busy11.setEnd_time(toTime.getText().toString());
																		Constant.selectArrayList.add(busy11);
																		View v5 = getViewByPosition(listItem, datelist);
																		TextView view = (TextView) v5.findViewById(R.id.textDate);
																		tvdate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
																	}
																}
															} else {
																Fetch_helper_busy busy11 = new Fetch_helper_busy();
																busy11.setStartDate(date);
																busy11.setEndDate(date);
																busy11.setStart_time(Fromtime.getText().toString());
																busy11.setEnd_time(toTime.getText().toString());
																Constant.selectArrayList.add(busy11);
																View v6 = getViewByPosition(listItem, datelist);
																TextView view = (TextView) v6.findViewById(R.id.textDate);
																tvdate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
															}
														}
														} else{
														// Reached when either chosen time is before the
														// current time.
														Toast.makeText(ChetanAct.this,"Time cannot be in past",Toast.LENGTH_SHORT)
																.show();
														
													} } else {
										
												// Other dates: there is no current-time test; a
												// negative hour span is rejected with the duration
												// message.
												int hdiff = selectedToHour - selectedFromHour;
												if(hdiff < 0){
													Toast.makeText(ChetanAct.this,"Time duration cannot be less than 20 minutes",
															Toast.LENGTH_SHORT).show();
												}else if(hdiff == 1){
													// Example: 09:50-10:05 gives 60-50+5 = 15 and is
													// rejected, while 09:30-10:05 gives 35 and is
													// recorded.
													int tot = 60 - selectedFromMinit + selectedToMinit;
													if (tot >= 20) {
														
														if(Constant.selectArrayList.size()>0){
														for(int is=0;is<Constant.selectArrayList.size();is++){
														    Fetch_helper_busy busy_is =Constant.selectArrayList.get(is);
														    if(date.equals(busy_is.getStartDate()))
														    { 
														     Fetch_helper_busy busy11 = new Fetch_helper_busy();
														     busy11.setStartDate(date);
														     busy11.setEndDate(date);
														     busy11.setStart_time(Fromtime.getText().toString());
														     busy11.setEnd_time(toTime.getText().toString());
														     Constant.selectArrayList.set(is,busy11);
														          View v8 = getViewByPosition(listItem,datelist);
														          TextView view = (TextView) v8.findViewById(R.id.textDate);
														          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
														     break;
														        
														       
														   }
															 	 
														    else if(is == Constant.selectArrayList.size() - 1) 
														  	{
														     Fetch_helper_busy busy11 = new Fetch_helper_busy();
														     busy11.setStartDate(date);
														     busy11.setEndDate(date);
														     busy11.setStart_time(Fromtime.getText().toString());
														     busy11.setEnd_time(toTime.getText().toString());
														     Constant.selectArrayList.add(busy11);
														          View v9 = getViewByPosition(listItem,datelist);
														          TextView view = (TextView) v9.findViewById(R.id.textDate);
														          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
														        }
														       
														   
														   }  	
													
														}
														
														else{
														 Fetch_helper_busy busy11 = new Fetch_helper_busy();
														 busy11.setStartDate(date);
														 busy11.setEndDate(date);
														 busy11.setStart_time(Fromtime.getText().toString());
														 busy11.setEnd_time(toTime.getText().toString());
														 Constant.selectArrayList.add(busy11);
															      View v10 = getViewByPosition(listItem,datelist);
														          TextView view = (TextView) v10.findViewById(R.id.textDate);
														          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD); }       
														   
															
													} else {
														
														
															Toast.makeText(ChetanAct.this,"Time duration cannot be less than 20 minutes",
																	Toast.LENGTH_SHORT).show();

													}
											
												}else if(hdiff == 0){
													// The same hour needs at least 20 minutes; for
													// example, 09:10-09:25 gives 15 and is rejected.
													int dif = selectedToMinit
															- selectedFromMinit;
													if ((selectedFromHour == selectedToHour) && (dif < 20)) {

														Toast.makeText(
																ChetanAct.this,
																"Time duration cannot be less than 20 minutes",
																Toast.LENGTH_SHORT)
																.show();
													}

													else {
														if(Constant.selectArrayList.size()>0){
														for(int is=0;is<Constant.selectArrayList.size();is++){
														    Fetch_helper_busy busy_is =Constant.selectArrayList.get(is);
														    if(date.equals(busy_is.getStartDate()))
														    { 
														     Fetch_helper_busy busy11 = new Fetch_helper_busy();
														     busy11.setStartDate(date);
														     busy11.setEndDate(date);
														     busy11.setStart_time(Fromtime.getText().toString());
														     busy11.setEnd_time(toTime.getText().toString());
														     Constant.selectArrayList.set(is,busy11);
														          View v11 = getViewByPosition(listItem,datelist);
														          TextView view = (TextView) v11.findViewById(R.id.textDate);
														          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
														     break;
														        
														       
														   }
															 	 
														    else if(is == Constant.selectArrayList.size() - 1) 
														  	{
														     Fetch_helper_busy busy11 = new Fetch_helper_busy();
														     busy11.setStartDate(date);
														     busy11.setEndDate(date);
														     busy11.setStart_time(Fromtime.getText().toString());
														     busy11.setEnd_time(toTime.getText().toString());
														     Constant.selectArrayList.add(busy11);
														          View v12 = getViewByPosition(listItem,datelist);
														          TextView view = (TextView) v12.findViewById(R.id.textDate);
														          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
														        }
														       
														   
														   } 
														
															} 
														else{
														 Fetch_helper_busy busy11 = new Fetch_helper_busy();
														 busy11.setStartDate(date);
														 busy11.setEndDate(date);
														 busy11.setStart_time(Fromtime.getText().toString());
														 busy11.setEnd_time(toTime.getText().toString());
														 Constant.selectArrayList.add(busy11);
															      View v13 = getViewByPosition(listItem,datelist);
														          TextView view = (TextView) v13.findViewById(R.id.textDate);
														          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD); }       
														   

													} }
												else{
											
											// Spans of two hours or more are recorded without a
											// minute check. Example: 09:50-11:00 is accepted.
											if(Constant.selectArrayList.size()>0){
												
												 
													for(int is=0;is<Constant.selectArrayList.size();is++){
													 Fetch_helper_busy busy_is =Constant.selectArrayList.get(is); 
													 if(date.equals(busy_is.getStartDate())){
														 Fetch_helper_busy busy11 = new Fetch_helper_busy();
													     busy11.setStartDate(date);
													     busy11.setEndDate(date);
													     busy11.setStart_time(Fromtime.getText().toString());
													     busy11.setEnd_time(toTime.getText().toString());
													     Constant.selectArrayList.set(is,busy11);
													          View v10 = getViewByPosition(listItem,datelist);
													          TextView view = (TextView) v10.findViewById(R.id.textDate);
													          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);        
													     break;
													   }
														 
												    else if(is == Constant.selectArrayList.size() - 1) 
												  	{
												     Fetch_helper_busy busy11 = new Fetch_helper_busy();
												     busy11.setStartDate(date);
												     busy11.setEndDate(date);
												     busy11.setStart_time(Fromtime.getText().toString());
												     busy11.setEnd_time(toTime.getText().toString());
												     Constant.selectArrayList.add(busy11);
												          View v11 = getViewByPosition(listItem,datelist);
												          TextView view = (TextView) v11.findViewById(R.id.textDate);
												          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
												        }
												       
												   }
													
															}
												else{
												 Fetch_helper_busy busy11 = new Fetch_helper_busy();
												 busy11.setStartDate(date);
												 busy11.setEndDate(date);
												 busy11.setStart_time(Fromtime.getText().toString());
												 busy11.setEnd_time(toTime.getText().toString());
												 Constant.selectArrayList.add(busy11);
													  View v12 = getViewByPosition(listItem,datelist);
												          TextView view = (TextView) v12.findViewById(R.id.textDate);
												          tvdate.setTypeface(Typeface.DEFAULT,Typeface.BOLD); }       
												   

											}
											}

									}

								});
						alertDialog.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// NO closes the dialog without touching the selections.
										dialog.cancel();
									}
								});
						alertDialog.show();

					
					
					}else{
						// Tapping a busy row only shows this message.
						Toast.makeText(ChetanAct.this, "Helper is not available now, Please select other time slot", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			return convertView;
		}
		
	}
	
	
	
	/**
	 * Builds the picker for TIME_DIALOG_ID from the current field values, starting at the start
	 * field and bounded by both fields; Fromtime and toTime must already hold "HH:mm" text from a
	 * slot dialog. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog tpd = null;
		switch (id) {
		case TIME_DIALOG_ID:
			// Get selected time on current position on list

			String sFT[] = Fromtime.getText().toString().split(":");
			int sFH = Integer.parseInt(sFT[0]);
			int sFM = Integer.parseInt(sFT[1]);
			String sTT[] = toTime.getText().toString().split(":");
			int sTH = Integer.parseInt(sTT[0]);
			int sTM = Integer.parseInt(sTT[1]);

			if (sFM == 0) {
				sFM = 0;
			}
			if (sTM == 0) {
				sTM = 0;
			}
			mHour = sFH;
			mMinute = sFM;
			tpd = new RangeTimePickerDialog(this, mTimeSetListener, mHour,
					mMinute, true);
			((RangeTimePickerDialog) tpd).setMin(sFH, sFM);
			((RangeTimePickerDialog) tpd).setMax(sTH, sTM);

			break;
		}
		return tpd;
	}

	

	// Time picker
	private void updateDisplay() {

		// Writes the picked time as zero-padded "HH:mm" into the field that isCheck selects.
		// Example: 9 and 5 become "09:05".
		if (isCheck.equals("0")) {
			Fromtime.setText(new StringBuilder().append(pad(mHour)).append(":")
					.append(pad(mMinute)));
		} else {
			toTime.setText(new StringBuilder().append(pad(mHour)).append(":")
					.append(pad(mMinute)));
		}

	}

	/**
	 * Zero-pads values below 10 to two digits: 7 gives "07" and 12 gives "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Returns the view at the given position of the list, taken from the
	 * visible children or else built by the adapter.
	 */
	public View getViewByPosition(int pos, HorizontalListView listView) {
		// Positions from the first visible item through the last attached child are on screen.
		// Example: a first visible position of 3 with 4 children covers 3 to 6, so position 5 is
		// child index 2. Positions outside that range get a fresh view from the adapter that isn't
		// attached to the list, so changes to it don't reach the screen.
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * Marks Constant.isYes and finishes when the selection list holds at least as many entries as
	 * there are displayed dates. Selections are kept one per date and cleared on entry, so with
	 * distinct dates this means every date has a time. Example: three dates and two selections
	 * show the toast.
	 */
	public void submit(View v) {
		Constant.isYes = 1;
		JSONArray buffer = new JSONArray();
		Log.d("", String.valueOf(FilterExactNew.size()));
		Log.d("", String.valueOf(Constant.selectArrayList.size()));
		// buffer gets a displayed date once for every selection whose date differs from it.
		// Example: with two dates and one selection for the first, only the second date is added.
		for (int i = 0; i < FilterExactNew.size(); i++) {
			Fetch_helper_busy freearrayLists = FilterExactNew.get(i);
			for (int j = 0; j < Constant.selectArrayList.size(); j++) {
				Fetch_helper_busy freearrayList = Constant.selectArrayList
						.get(j);
				if (!freearrayLists.getStartDate().equals(
						freearrayList.getStartDate())) {
					buffer.put(freearrayLists.getStartDate());
				}
			}
		}
		TextView view = (TextView) findViewById(R.id.textView1);
		if (buffer == null) {
			buffer.toString().equals("");

		}

		if (FilterExactNew.size() <= Constant.selectArrayList.size()) {
			finish();
		} else {

			Toast.makeText(this, "Please select time for all date",
					Toast.LENGTH_SHORT).show();

		}

	}

}
