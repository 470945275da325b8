/*
 * Lets a user book a chosen helper again. It shows the helper passed in the intent, loads that
 * helper's busy periods, collects a date range, times, job details and work location, and posts
 * the booking. fetch_helper_busy fills fetch_helper_busies with raw ranges and expands them into
 * per-day entries in arrayList and dates2, which the calendar popup from initiatePopupWindow marks
 * and searches. The fields must be filled in order: start date, end date, start time, end time.
 * Choices made on another screen come back through the shared Constant lists, which onResume and
 * submit read, and submit turns the range into one time pair per day before submitLabour posts
 * them.
 */
package com.elvitra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.syrerix.MFCalendarView;
import com.syrerix.Util;
import com.syrerix.onMFCalendarViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.dialog.RangeTimePickerDialog;
import com.elvitra.info.Fetch_helper_busy;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression covers every SimpleDateFormat here being built without an explicit Locale, so
 * parsing and formatting use the device default locale. That matters for the "hh:mm a" pattern,
 * whose AM/PM text is written and re-read in that same locale.
 */
@SuppressLint("SimpleDateFormat")
public class Helper_ReBooking extends SherlockActivity {
	private HorizontalListView mHlvSimpleList;
	/**
	 * Today's calendar fields, captured in onCreate. The month is zero-based, as Calendar.MONTH
	 * returns it.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * The date fields hold dd/MM/yyyy text. The time fields hold 12-hour "hh:mm a" text, while the
	 * 24-hour values the booking logic uses live in convertedFromTime and convertedToTime.
	 */
	private EditText fromDate;
	private EditText toTime;
	private EditText toDate;
	private EditText Fromtime;
	private EditText skillType;
	private EditText workLocation;
	private EditText job_title;
	private EditText job_description;
	private EditText jobCategory;
	private TextView helperName;
	private TextView helperLocation;
	private ImageView HelperImage;
	/**
	 * Both fields are bound to the same R.id.listView1 view. list receives the busy-time adapter
	 * when a start date with busy slots is tapped.
	 */
	ListView list, formultiple;
	MFCalendarView calendarView;
	Button button, btnOk;
	TextView header;
	ImageButton settingButton, backButton, btn_calander;
	/**
	 * Dialog id passed to showDialog from the start-time field. onCreateDialog answers it with a
	 * RangeTimePickerDialog1.
	 */
	static final int TIME_DIALOG_ID = 0;
	/**
	 * Whole days between a raw busy range's end and start, recomputed per entry in the end-date
	 * path to choose between expanding the range day by day or keeping a single entry.
	 */
	int datediff;
	/**
	 * The last time set in either picker, stored by mTimeSetListener. updateDisplay then writes it
	 * to whichever field isCheck selects.
	 */
	private int mHour, mMinute;
	JsonPar jsonParser = new JsonPar();
	/**
	 * Routing flag for picked times: "0" sends the next picked time to the start field and "1" to
	 * the end field. It is set when a picker opens and reset whenever the dates change.
	 */
	private String isCheck = "0";
	AlertDialog busy_alert_dialog;
	LinearLayout llBusyTime, llMain;
	/**
	 * Start and end of the chosen range as dd/MM/yyyy, set by the calendar popup. getDates in
	 * submit expands them into the days to book, and they are passed on to the slot screen.
	 */
	String FromDate;
	String ToDate;
	String sucess;
	/**
	 * Comma-joined lists built in submit, one element per booked day at the same position in each
	 * list. submitLabour sends them as the start_date, end_date, start_time and end_time
	 * parameters.
	 */
	String StartDate, EndDate, StartTime, EndTimes;
	String work_typeforDropdown = "hello";

	/**
	 * Raw busy ranges from the web service, each with start and end date strings that getDates
	 * parses as dd/MM/yyyy.
	 */
	ArrayList<Fetch_helper_busy> fetch_helper_busies = new ArrayList<Fetch_helper_busy>();
	/**
	 * One entry per busy day, with the date as yyyy-MM-dd so it can be compared directly with the
	 * dates the calendar reports.
	 */
	ArrayList<Fetch_helper_busy> arrayList = new ArrayList<Fetch_helper_busy>();
	/**
	 * Receives a slot each time a green row in CustomList is tapped while the end date is being
	 * chosen.
	 */
	ArrayList<Fetch_helper_busy> arrayListforbusy = new ArrayList<Fetch_helper_busy>();
	/**
	 * yyyy-MM-dd days that have busy entries, handed to calendarView.setEvents. A day covered by
	 * several ranges appears once per range.
	 */
	ArrayList<String> dates2 = new ArrayList<String>();

	/**
	 * Rebuilt in the end-date path from every raw range, expanded to one yyyy-MM-dd entry per day.
	 */
	ArrayList<String> myDates2 = new ArrayList<String>();
	ArrayList<Fetch_helper_busy> myArrayList = new ArrayList<Fetch_helper_busy>();

	/**
	 * Busy days that fall inside the chosen range, filled when the end date is picked. A non-empty
	 * list sends the user to the slot-selection screen.
	 */
	ArrayList<String> uniarrayLists = new ArrayList<String>();
	/**
	 * idate counts the days from start date to end date in submit, and a negative value blocks the
	 * booking. idate1 counts the days from today to the date tapped in the calendar, and a
	 * negative value is rejected.
	 */
	int idate;
	int idate1;
	/**
	 * True while the calendar popup chooses the start date and false while it chooses the end
	 * date. CustomList reads it too, to decide what a tapped free slot fills.
	 */
	Boolean isForDate = false;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	String convertedFromDate;
	String convertedToDate;
	String dateUpdate=null;
	/**
	 * 24-hour "HH:mm" strings that start as "00:00" until a time is picked. submit splits them on
	 * ":" and parses both halves as integers, so they must keep exactly one colon with numeric
	 * parts.
	 */
	String convertedFromTime="00:00";
	String convertedToTime="00:00";

	/**
	 * Read from private preferences. It is an empty string when no id was stored, and submitLabour
	 * sends it as it is.
	 */
	String UserId;
	private String id;
	private String names;
	private String image;
	private String work_type, skill, location;
	/**
	 * The calendar popup. It is dismissed from onDateChanged once a date is handled, and from
	 * CustomList when a free slot is chosen.
	 */
	AlertDialog alertDialog;

	/**
	 * Builds the screen: a custom action bar, the image loader, the helper details from the intent
	 * extras, and click listeners that make the user pick start date, end date, start time and end
	 * time in that order. It then starts loading the helper's busy periods when a network is
	 * available.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking);

		// The default home, title and logo parts are hidden so only the inflated custom view with
		// its header, back and settings buttons shows.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		ActionBar actionBar = getSupportActionBar();
		View mLogoView = LayoutInflater.from(Helper_ReBooking.this).inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		header = (TextView) mLogoView.findViewById(R.id.header);
		backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		settingButton = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("Booking");

		// The back arrow simply closes this screen, unlike the settings button, which jumps to
		// Map.
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Map instance, so the
		// user lands back on that screen instead of stacking a new one.
		settingButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(Helper_ReBooking.this, Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});

		// Images fade in over 300 ms, are cached in memory and on disk, and decode as RGB_565
		// scaled exactly to the view. The later showImageForEmptyUri(null) replaces the earlier
		// profilepic choice for an empty URI.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.preloader_1) // resource or drawable
				.showImageForEmptyUri(R.drawable.profilepic) // resource or drawable
				.showImageOnFail(R.drawable.profilepic) // resource or drawable
				.cacheInMemory(true).showImageForEmptyUri(null).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

		// The loader is a process-wide singleton that outlives this activity, so it is initialised
		// only when it has not been set up yet.
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		// The user id is read once here and sent later with the booking.
		SharedPreferences prfs = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		UserId = prfs.getString("userid", "");

		// get the put extra value
		Bundle bundle = getIntent().getExtras();
		// getExtras must return a bundle with these keys. id must be non-null because
		// fetch_helper_busy logs it and Log.d rejects a null message, and name must be non-empty
		// because its first character is taken below.
		id = bundle.getString("id");
		names = bundle.getString("name");
		image = bundle.getString("image");
		work_type = bundle.getString("work_type");
		skill = bundle.getString("skill");
		location = bundle.getString("location");

		// The form and the busy-slot panel swap visibility. Tapping a busy start date shows the
		// panel, and btnOk, btn_calander and onBackPressed restore the form.
		llMain = (LinearLayout) findViewById(R.id.llMain);
		llBusyTime = (LinearLayout) findViewById(R.id.llBusyTime);
		llMain.setVisibility(View.VISIBLE);
		llBusyTime.setVisibility(View.GONE);
		// get button id wise
		button = (Button) findViewById(R.id.smd);

		list = (ListView) findViewById(R.id.listView1);

		btnOk = (Button) findViewById(R.id.btn_ok);

		// Leaves the busy-slot panel and restores the form, the "Booking" header and the action
		// bar buttons.
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				header.setText("Booking");
				settingButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				llMain.setVisibility(View.VISIBLE);
				llBusyTime.setVisibility(View.GONE);

			}
		});

		btn_calander = (ImageButton) findViewById(R.id.btn_calander);

		// Restarts the date choice. Times, end date and the shared selection are cleared, the
		// extra button is hidden, and the calendar opens in start-date mode, just as a tap on the
		// start-date field would.
		btn_calander.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				isForDate = true;
				isCheck = "0";
				Fromtime.setText("");
				toTime.setText("");
				toDate.setText("");
				Constant.selectArrayList.clear();
				button.setVisibility(View.INVISIBLE);
				header.setText("Booking");
				settingButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				llMain.setVisibility(View.VISIBLE);
				initiatePopupWindow();
				llBusyTime.setVisibility(View.GONE);

			}
		});

		// get text view id wise
		HelperImage = (ImageView) findViewById(R.id.helperImage);
		helperName = (TextView) findViewById(R.id.helperName);
		helperLocation = (TextView) findViewById(R.id.helperLocation);

		skillType = (EditText) findViewById(R.id.jobtSkill);

		// get edit text id wise
		fromDate = (EditText) findViewById(R.id.fromDate);
		toDate = (EditText) findViewById(R.id.toDate);
		Fromtime = (EditText) findViewById(R.id.fromTime);
		toTime = (EditText) findViewById(R.id.toTime);

		job_title = (EditText) findViewById(R.id.jobtitle);
		job_description = (EditText) findViewById(R.id.jobDescription);
		jobCategory = (EditText) findViewById(R.id.jobCategory);
		workLocation = (EditText) findViewById(R.id.et_workLocation);

		// Opens the location picker with request code 0. onActivityResult reads the chosen text
		// from the "address" extra.
		workLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Helper_ReBooking.this, Customer_Location.class);
				startActivityForResult(intent, 0);
			}
		});
		// Starts a reverse-geocoding lookup of Constant.lat and Constant.log right away. If the
		// response arrives, it writes its first address into workLocation.
		new getAddressAsync().execute();
		jobCategory.setText(work_type);

		/*
		 * set all the value
		 */
		skillType.setText(skill);

		// Any exception from the loader is swallowed so an image problem never stops the screen
		// from being set up. The fallback drawables from options cover load failures.
		try {
			imageLoader.displayImage(image, HelperImage, options);
		} catch (Exception e) {
		}

		helperLocation.setText(location);
		// Upper-cases only the first character, so "ravi kumar" shows as "Ravi kumar". An empty
		// name makes charAt(0) throw.
		helperName.setText(Character.toUpperCase(names.charAt(0)) + names.substring(1));

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		formultiple = (ListView) findViewById(R.id.listView1);

		// Requires both dates before opening the start-time picker. Clearing the end time keeps
		// the end from lagging behind a new start, because the end picker's minimum is derived
		// from the start. showDialog builds the dialog once and reuses it, so its initial time
		// comes from the first opening.
		Fromtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (fromDate.getText().toString().trim().length() < 1) {
					Toast.makeText(Helper_ReBooking.this, "Please enter working start date", Toast.LENGTH_SHORT).show();
				} else {
					if (toDate.getText().toString().trim().length() < 1) {
						Toast.makeText(Helper_ReBooking.this, "Please enter working  end date", Toast.LENGTH_SHORT).show();
					} else {
						showDialog(TIME_DIALOG_ID);
						isCheck = "0";
						toTime.setText("");
					}
				}
			}
		});
		// Requires both dates and a start time. The picker opens at 20 minutes after
		// convertedFromTime and allows nothing earlier, up to 23:59. It is built fresh on every
		// tap so the bound always follows the current start.
		toTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (fromDate.getText().toString().trim().length() < 1) {
					Toast.makeText(Helper_ReBooking.this, "Please enter working start date", Toast.LENGTH_SHORT).show();
				} else {
					if (toDate.getText().toString().trim().length() < 1) {
						Toast.makeText(Helper_ReBooking.this, "Please enter working  end date", Toast.LENGTH_SHORT).show();
					} else {
						if (Fromtime.getText().toString().trim().length() < 1) {
							Toast.makeText(Helper_ReBooking.this, "Please enter working start time", Toast.LENGTH_SHORT).show();
						} else {
								// sdf1 is the 24-hour form that convertedFromTime is stored in.
								SimpleDateFormat sdf1=new SimpleDateFormat("HH:mm");
								SimpleDateFormat sdf2=new SimpleDateFormat("hh:mm a");
									Calendar cal= Calendar.getInstance();
								
								try {
									cal.setTime(sdf1.parse(convertedFromTime));
								} catch (Exception e) {								
									e.printStackTrace();
								}
								// the end time must be at least 20 minutes after the start time
								cal.add(Calendar.MINUTE, 20);
								
								// Example: a start of "10:50" gives 11:10, so h1 is 11 and m1 is
								// 10. A start of "23:50" rolls over to 00:10 and the minimum
								// becomes 00:10.
								Date minEndTime=cal.getTime();
								
								// The minimum end time is formatted and split back into hour and
								// minute integers because the picker takes them separately.
								String totime=sdf1.format(minEndTime);
								String[] minEndParts=totime.split("\\:");
								String hhtoTime=minEndParts[0];
								String mmtoTIme=minEndParts[1];
								
								 
								int h1=Integer.parseInt(hhtoTime);
								int m1=Integer.parseInt(mmtoTIme);
								if(m1==0){
									m1=00;
								}
								
								
								RangeTimePickerDialog tpd = new RangeTimePickerDialog(Helper_ReBooking.this,mTimeSetListener, h1, m1, false);
								tpd.setMin(h1, m1);
								tpd.setMax(23, 59);
								tpd.show();
								
								// isCheck is set after show(), which is in time because the
								// listener runs only later when the user confirms, so
								// updateDisplay writes to the end field.
								isCheck = "1";
						}
					}
				}

			}
		});

		// Choosing a new start date invalidates everything after it: both times, the end date and
		// the shared slot selection are cleared, and the calendar opens in start-date mode.
		fromDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isForDate = true;
				isCheck = "0";
				Fromtime.setText("");
				toTime.setText("");
				toDate.setText("");
				Constant.selectArrayList.clear();
				button.setVisibility(View.INVISIBLE);

				initiatePopupWindow();
			}
		});
		// The end date can be chosen only after a start date. Times and the shared selection are
		// cleared, but convertedFromTime and convertedToTime keep their last values, which the
		// end-date overlap check in the popup reads.
		toDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (fromDate.getText().toString().trim().length() < 1) {
					Toast.makeText(Helper_ReBooking.this, "Please enter working start date", Toast.LENGTH_SHORT).show();
				} else {
					isForDate = false;
					isCheck = "1";
					Fromtime.setText("");
					toTime.setText("");
					Constant.selectArrayList.clear();
					button.setVisibility(View.INVISIBLE);

					initiatePopupWindow();
				}
			}
		});

		// Busy periods are fetched only with a connection. Without one the calendar shows no marks
		// and both the start-date and end-date searches find nothing.
		if (Constant.isNetworkAvailable(Helper_ReBooking.this)) {
			try {
				new fetch_helper_busy().execute();
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(Helper_ReBooking.this, "No internet connection", Toast.LENGTH_SHORT).show();
		}
		if (Constant.isNetworkAvailable(Helper_ReBooking.this)) {
		} else {
			Toast.makeText(Helper_ReBooking.this, "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Answers TIME_DIALOG_ID with a start-time picker that opens at the current time and allows
	 * 00:00 to 23:59. For any other id, or if building fails, it returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
			case TIME_DIALOG_ID:
				try {
					// The current time is formatted and split to get integers. For example,
					// "14:05:33" gives hh 14 and mm 5.
					DateFormat df = new SimpleDateFormat("HH:mm:ss");
					Calendar calobj = Calendar.getInstance();
					String datestart = df.format(calobj.getTime());
					String[] divide = datestart.split("\\:");

					int hh = Integer.parseInt(divide[0]);
					int mm = Integer.parseInt(divide[1]);

					RangeTimePickerDialog1 tpd = new RangeTimePickerDialog1(this, mTimeSetListener, hh, mm, false);
					tpd.setMin(0, 00);
					tpd.setMax(23, 59);

					return tpd;

				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		return null;
	}

	/**
	 * Both pickers share this listener. It only stores the time, and updateDisplay decides from
	 * isCheck which field receives it.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};

	/**
	 * A TimePickerDialog that keeps the selection inside a range. When a spinner moves outside it,
	 * the picker snaps back to the last valid time, and the title shows the time in the locale's
	 * short format. The defaults of -1 and 25 act as no bound until setMin and setMax are called.
	 */
	public class RangeTimePickerDialog1 extends TimePickerDialog {

		private int minHour = -1;
		private int minMinute = -1;

		private int maxHour = 25;
		private int maxMinute = 25;

		private int currentHour = 0;
		private int currentMinute = 0;

		private Calendar calendar = Calendar.getInstance();
		private DateFormat dateFormat;

		/**
		 * The initial time is recorded as the last valid time, so the first out-of-range change
		 * snaps back to it.
		 */
		public RangeTimePickerDialog1(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {

			super(context, callBack, hourOfDay, minute, is24HourView);

			currentHour = hourOfDay;
			currentMinute = minute;

			dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

			// The platform dialog keeps its picker in a private field, read here by reflection. If
			// the field is missing or unreadable the exceptions are swallowed, and the dialog then
			// works without range checks.
			try {
				// hook into the dialog's own picker so out-of-range times are reset
				Field mTimePickerField = this.getClass().getSuperclass().getDeclaredField("mTimePicker");
				mTimePickerField.setAccessible(true);
				TimePicker mTimePicker = (TimePicker) mTimePickerField.get(this);

				// Blocking descendant focus keeps the keyboard out of the spinner text fields, so
				// changes arrive through onTimeChanged, where they can be checked.
				mTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				mTimePicker.setOnTimeChangedListener(this);

			} catch (NoSuchFieldException e) {

			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			}
		}

		/**
		 * Inclusive lower bound: with setMin(9, 30), 09:30 is accepted and 09:29 is reverted.
		 */
		public void setMin(int hour, int minute) {
			minHour = hour;
			minMinute = minute;
		}

		public void setMax(int hour, int minute) {
			maxHour = hour;
			maxMinute = minute;
		}

		/**
		 * Any change before the minimum or after the maximum is replaced by the last valid time.
		 * Example: with a minimum of 09:30 and 09:40 shown, scrolling to 09:20 makes updateTime
		 * restore 09:40 and the title keeps showing 09:40.
		 */
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

			boolean validTime = true;
			if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute)) {
				validTime = false;
			}

			if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute)) {
				validTime = false;
			}

			if (validTime) {
				currentHour = hourOfDay;
				currentMinute = minute;
			}

			updateTime(currentHour, currentMinute);
			updateDialogTitle(view, currentHour, currentMinute);

		}

		/**
		 * The shared calendar keeps its date part, and only hour and minute are overwritten. The
		 * short time format ignores the date anyway.
		 */
		private void updateDialogTitle(TimePicker timePicker, int hourOfDay, int minute) {
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			String title = dateFormat.format(calendar.getTime());
			setTitle(title);
		}
	}

	/**
	 * Formats the stored hour and minute into the field that isCheck selects, then parses the
	 * displayed text back into the matching 24-hour string. Example: 14 and 0 build "14:0", which
	 * lenient parsing reads as 14:00, shown as "02:00 PM" and stored as "14:00".
	 */
	private void updateDisplay() {
		SimpleDateFormat sdf1=new SimpleDateFormat("HH:mm");
		SimpleDateFormat sdf2=new SimpleDateFormat("hh:mm a");
		if(isCheck.equals("0")){
			try {
				Fromtime.setText(sdf2.format(sdf1.parse(new StringBuilder().append(mHour).append(":").append(mMinute).toString())));
				convertedFromTime=sdf1.format(sdf2.parse(Fromtime.getText().toString().trim()));				
			} catch (Exception e) {
				 
				e.printStackTrace();
			}			
		}else{
			try {
				toTime.setText(sdf2.format(sdf1.parse(new StringBuilder().append(mHour).append(":").append(mMinute).toString())));
				convertedToTime=sdf1.format(sdf2.parse(toTime.getText().toString().trim()));
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		
		}
	}

	/**
	 * Left-pads to two digits: 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	/**
	 * Decodes the string with the Base64 class visible in this package and turns the bytes into a
	 * Bitmap. It returns null when decoding throws, and BitmapFactory itself returns null for
	 * bytes that are not an image.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		Bitmap bitmap = null;
		try {
			byte[] encodeByte = Base64.decode(encodedString, 0);
			bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
		return bitmap;
	}

	/**
	 * Validates the form and, if it passes, builds one start/end time pair for each day from
	 * FromDate to ToDate and runs submitLabour. Every check is tried in order, the first failure
	 * shows a toast and ends the call, and nothing is posted.
	 */
	public void submit(View v) {

		try {
			// Finds idate, the whole days from the start date to the end date. The fields hold
			// dd/MM/yyyy, and convertedGetDate turns them into the MM/dd/yyyy the formatter reads.
			// A start on the 5th and an end on the 8th give 3. If either field cannot be parsed,
			// idate keeps its previous value.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

			String str1 = convertedGetDate(toDate.getText().toString().trim());
			Date date1 = formatter.parse(str1);

			String str2 = convertedGetDate(fromDate.getText().toString().trim());
			Date date2 = formatter.parse(str2);

			long different = date1.getTime() - date2.getTime();

			long secondsInMilli = 1000;
			long minutesInMilli = secondsInMilli * 60;
			long hoursInMilli = minutesInMilli * 60;
			long daysInMilli = hoursInMilli * 24;

			long elapsedDays = different / daysInMilli;
			idate = (int) elapsedDays;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Required fields are checked in a fixed order: location, title, description, skills,
		// start time, end time, start day, end day, then the order of the two days.
		if (workLocation.getText().toString().trim().length() < 1) {
			Toast.makeText(Helper_ReBooking.this, "Please enter work location ", Toast.LENGTH_SHORT).show();
		} else {
			if (job_title.getText().toString().trim().length() < 1) {
				Toast.makeText(Helper_ReBooking.this, "Please enter job title ", Toast.LENGTH_SHORT).show();
			} else {
				if (job_description.getText().toString().trim().length() < 1) {
					Toast.makeText(Helper_ReBooking.this, "Please enter job description", Toast.LENGTH_SHORT).show();
				} else {
					if (skillType.getText().toString().trim().length() < 1) {
						Toast.makeText(Helper_ReBooking.this, "Please select skills", Toast.LENGTH_SHORT).show();
					} else {

						if (Fromtime.getText().toString().trim().length() < 1) {
							Toast.makeText(Helper_ReBooking.this, "Please enter working start time", Toast.LENGTH_SHORT).show();
						} else {
							if (toTime.getText().toString().trim().length() < 1) {
								Toast.makeText(Helper_ReBooking.this, "Please enter working  end time", Toast.LENGTH_SHORT).show();
							} else {
								if (fromDate.getText().toString().trim().length() < 1) {
									Toast.makeText(Helper_ReBooking.this, "Please enter working start day", Toast.LENGTH_SHORT).show();
								} else {
									if (toDate.getText().toString().trim().length() < 1) {
										Toast.makeText(Helper_ReBooking.this, "Please enter working  end day", Toast.LENGTH_SHORT).show();
									} else {
										// A negative day count means the end day comes before the
										// start day. The same day gives 0 and is allowed.
										if (idate < 0) {
											Toast.makeText(Helper_ReBooking.this, "To booking day should be  greater than from booking day", Toast.LENGTH_SHORT).show();
										} else {

											// fidate1 becomes the whole days from today to the
											// start date, where 0 means the booking starts today.
											// If the computation throws, fidate1 stays 0 and the
											// start is treated as today.
											int fidate1 = 0;
											SimpleDateFormat fformatter = new SimpleDateFormat("dd/MM/yyyy");
											SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
											SimpleDateFormat fformatter2 = new SimpleDateFormat("yyyy-MM-dd");
											String fcurrentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
											Date ffromArray1;
											Date fcurrentArray1;

											try {

												// convertedGetDate yields MM/dd/yyyy, so its parts
												// are month, day and year. Today's yyyy-MM-dd string
												// splits as year, month and day. Both are
												// reassembled as dd/MM/yyyy before parsing.
												String fnn1 = convertedGetDate(fromDate.getText().toString());

												String fnn2 = fcurrentdate;

												String[] fseperate1 = fnn1.split("/");

												String[] fseperate2 = fnn2.split("-");

												for (int fkf = 0; fkf < fseperate1.length; fkf++) {

												}

												String fyy1 = fseperate1[2];
												String fmm1 = fseperate1[0];
												String fdd1 = fseperate1[1];

												String fyy2 = fseperate2[0];
												String fmm2 = fseperate2[1];
												String fdd2 = fseperate2[2];

												String fnewnn1 = fdd1 + "/" + fmm1 + "/" + fyy1;
												String fnewnn2 = fdd2 + "/" + fmm2 + "/" + fyy2;

												ffromArray1 = fformatter.parse(fnewnn1);
												fcurrentArray1 = fformatter.parse(fnewnn2);

												long fdifferent = ffromArray1.getTime() - fcurrentArray1.getTime();

												long fsecondsInMilli = 1000;
												long fminutesInMilli = fsecondsInMilli * 60;
												long fhoursInMilli = fminutesInMilli * 60;
												long fdaysInMilli = fhoursInMilli * 24;

												long felapsedDays = fdifferent / fdaysInMilli;
												fidate1 = (int) felapsedDays;

											} catch (Exception e) {
												e.printStackTrace();
											}

											// Bookings that start today get an extra check that
											// the start time lies after the current clock time.
											// Later days skip to the else branch, which applies
											// only the ordering and 20-minute checks.
											if (fidate1 == 0) {
												/*
												 * if the booking day is today, the start time must lie after the current time
												 */
												int hours = new Time(System.currentTimeMillis()).getHours();
												// The current local hour and minute are read from
												// the system clock for the comparison below.
												int minits = new Time(System.currentTimeMillis()).getMinutes();

												String time = convertedFromTime;
												String[] timeParts = time.split(":");
												String one = timeParts[0];
												String two = timeParts[1];
												int oneHour = Integer.parseInt(one);
												int oneMin = Integer.parseInt(two);
												// A start in the current minute counts as past. At
												// 10:15 a start of 10:15 is rejected and 10:16
												// passes.
												if (oneHour < hours) {
													Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
												} else if (oneHour == hours && oneMin <= minits) {
													Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
												} else {

													// Both 24-hour strings are split into hour and
													// minute integers for the ordering and duration
													// checks.
													String time1 = convertedFromTime;
													String[] timeParts1 = time1.split(":");
													String one1 = timeParts1[0];
													String two1 = timeParts1[1];

													String time2 = convertedToTime;
													String[] timeParts2 = time2.split(":");
													String one2 = timeParts2[0];
													String two2 = timeParts2[1];

													int oneHour1 = Integer.parseInt(one1);
													int oneMin1 = Integer.parseInt(two1);
													int oneHour2 = Integer.parseInt(one2);
													int oneMin2 = Integer.parseInt(two2);
													// twenty is the end minute minus the start minute,
													// used only when both times share the same hour.
													int twenty = oneMin2 - oneMin1;
													// An end hour before the start hour is rejected.
													// Equal hours need at least 20 minutes between the
													// minutes.
													if (oneHour2 < oneHour1) {
														Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
													} else if (oneHour1 == oneHour2 && twenty < 20) {
														Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
													} else {
														// hu selects how the duration is checked. With 1 the
														// span crosses one hour boundary and (60 - start
														// minute) + end minute must reach 20, so 10:50 to
														// 11:05 gives 15 and is refused. With 0 the minutes
														// alone must differ by 20. A larger difference is
														// always long enough.
														int hu = oneHour2 - oneHour1;
														if (hu == 1) {
															int mu = (60 - oneMin1) + oneMin2;
															if (mu >= 20) {
																// An empty selectArrayList_Match means posting goes
																// ahead directly. Each day of the range still takes
																// its times from a matching entry in
																// Constant.selectArrayList, if there is one, before
																// falling back to the form times.
																if (Constant.selectArrayList_Match.size() == 0) {

																	// isYes and noOfDate are reset before posting.
																	// onResume compares noOfDate with the selection size
																	// and shows the extra button when isYes is 1.
																	Constant.isYes = 0;
																	Constant.noOfDate = 0;
																	{
																		ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																		SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																		SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																		// getDates returns every day from FromDate to ToDate
																		// inclusive, which requires both to be dd/MM/yyyy.
																		// Each day becomes one entry whose date is compared
																		// with the selections as yyyy-MM-dd.
																		for (Date dater : getDates(FromDate, ToDate)) {
																			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																			Fetch_helper_busy busy = new Fetch_helper_busy();
																			busy.setStartDate(df.format(dater));
																			String s = "" + Constant.selectArrayList.size();
																			if (Constant.selectArrayList.size() > 0) {
																				// The scan stops at the first selection for this
																				// day. Entries scanned before it set the form times,
																				// which the match then overwrites. Example: three
																				// days with a selection only for the second give
																				// form times, the chosen slot, then form times.
																				for (int i = 0; i < Constant.selectArrayList.size(); i++) {
																					Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																					String d1 = busy1.getStartDate().toString();
																					String d2 = df.format(dater).toString();
																					if (busy1.getStartDate().equals(df.format(dater))) {
																						busy.setStart_time(busy1.getStart_time());
																						busy.setEnd_time(busy1.getEnd_time());
																						String dt1 = busy1.getStart_time().toString();
																						String dt2 = busy1.getEnd_time().toString();
																						break;

																					}else{
																						busy.setStart_time(convertedFromTime);
																						busy.setEnd_time(convertedToTime);
																						String dt1 = convertedFromTime;
																						String dt2 = convertedToTime;

																					}

																				}
																			} else {
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																			}
																			datesfor.add(busy);
																		}

																		// Four parallel arrays share an index per day. Dates
																		// go from yyyy-MM-dd to dd/MM/yyyy, and the end date
																		// repeats the start date because every entry covers
																		// a single day.
																		JSONArray startDate = new JSONArray();
																		JSONArray endDate = new JSONArray();
																		JSONArray startTime = new JSONArray();
																		JSONArray EndTime = new JSONArray();

																		for (int i = 0; i < datesfor.size(); i++) {
																			Fetch_helper_busy busy = datesfor.get(i);
																			try {
																				startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				startTime.put(busy.getStart_time());
																				EndTime.put(busy.getEnd_time());
																			} catch (Exception e) {
																			}
																		}

																		// Converting each JSONArray to text and stripping
																		// brackets and quotes leaves a comma-separated list.
																		// Example: start times ["09:00","09:30"] become
																		// "09:00,09:30".
																		StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		String a1 = startDate.toString();
																		String a2 = endDate.toString();
																		String a3 = startTime.toString();
																		String a4 = EndTime.toString();
																		String a5 = a1 + a2 + a3 + a4;

																		// The form times are checked once more just before
																		// posting: "09:00" to "09:15" has equal hours and
																		// only 15 minutes, so the toast appears instead.
																		String Atime1 = convertedFromTime;
																		String[] AtimeParts1 = Atime1.split(":");
																		String Aone1 = AtimeParts1[0];
																		String Atwo1 = AtimeParts1[1];

																		String Atime2 = convertedToTime;
																		String[] AtimeParts2 = Atime2.split(":");
																		String Aone2 = AtimeParts2[0];
																		String Atwo2 = AtimeParts2[1];

																		int AoneHour1 = Integer.parseInt(Aone1);
																		int AoneMin1 = Integer.parseInt(Atwo1);
																		int AoneHour2 = Integer.parseInt(Aone2);
																		int Atwo2Min = Integer.parseInt(Atwo2);
																		int Atwenty = Atwo2Min - AoneMin1;

																		if (AoneHour2 < AoneHour1) {
																			Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
																		} else if (AoneHour1 == AoneHour2 && Atwenty < 20) {
																			Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																		} else {
																			// execute() returns at once and the post runs on a
																			// worker thread. The log lines below therefore run
																			// before the server answers.
																			try {
																				new submitLabour().execute();
																			} catch (Exception e) {

																			}

																			Log.d("startDate", startDate.toString());
																			Log.d("endDate", endDate.toString());
																			Log.d("startTime", startTime.toString());
																			Log.d("EndTime", EndTime.toString());
																		}
																	}

																} else if (Constant.selectArrayList.size() == Constant.selectArrayList_Match.size()) {
																	Constant.isYes = 0;
																	Constant.noOfDate = 0;
																	{
																		ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																		SimpleDateFormat formatter1d = new SimpleDateFormat("dd/MM/yyyy");
																		SimpleDateFormat formatter1d1 = new SimpleDateFormat("MM/dd/yyyy");
																		SimpleDateFormat formatter2d = new SimpleDateFormat("yyyy-MM-dd");

																		for (Date dater : getDates(FromDate, ToDate)) {
																			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

																			Fetch_helper_busy busy = new Fetch_helper_busy();
																			busy.setStartDate(df.format(dater));
																			String s = "" + Constant.selectArrayList.size();
																			if (Constant.selectArrayList.size() > 0) {
																				for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																					Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																					String d1 = busy1.getStartDate().toString();
																					String d2 = df.format(dater).toString();
																					if (busy1.getStartDate().equals(df.format(dater))) {
																						busy.setStart_time(busy1.getStart_time());
																						busy.setEnd_time(busy1.getEnd_time());
																						String dt1 = busy1.getStart_time().toString();
																						String dt2 = busy1.getEnd_time().toString();
																						break;
																					}else{
																						busy.setStart_time(convertedFromTime);
																						busy.setEnd_time(convertedToTime);
																						String dt1 = convertedFromTime;
																						String dt2 = convertedToTime;
																					}

																				}
																			} else {
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																			}

																			datesfor.add(busy);

																		}

																		JSONArray startDate = new JSONArray();
																		JSONArray endDate = new JSONArray();
																		JSONArray startTime = new JSONArray();
																		JSONArray EndTime = new JSONArray();

																		for (int i = 0; i < datesfor.size(); i++) {
																			Fetch_helper_busy busy = datesfor.get(i);
																			try {
																				startDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																				endDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																				startTime.put(busy.getStart_time());
																				EndTime.put(busy.getEnd_time());
																			} catch (Exception e) {
																			}
																		}

																		StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		String a1 = startDate.toString();
																		String a2 = endDate.toString();
																		String a3 = startTime.toString();
																		String a4 = EndTime.toString();
																		String a5 = a1 + a2 + a3 + a4;

																		String Btime1 = convertedFromTime;
																		String[] BtimeParts1 = Btime1.split(":");
																		String Bone1 = BtimeParts1[0];
																		String Btwo1 = BtimeParts1[1];

																		String Btime2 = convertedToTime;
																		String[] BtimeParts2 = Btime2.split(":");
																		String Bone2 = BtimeParts2[0];
																		String Btwo2 = BtimeParts2[1];

																		int BoneHour1 = Integer.parseInt(Bone1);
																		int BoneMin1 = Integer.parseInt(Btwo1);
																		int BoneHour2 = Integer.parseInt(Bone2);
																		int Bwo2Min = Integer.parseInt(Btwo2);
																		int Btwenty = Bwo2Min - BoneMin1;

																		if (BoneHour2 < BoneHour1) {
																			Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
																		} else if (BoneHour1 == BoneHour2 && Btwenty < 20) {
																			Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																		} else {
																			int hDif = BoneHour2 - BoneHour1;
																			if (hDif == 1) {
																				int minDif = (60 - oneMin1) + oneMin2;
																				if (minDif >= 20) {
																					new submitLabour().execute();

																					Log.d("startDate", startDate.toString());
																					Log.d("endDate", endDate.toString());
																					Log.d("startTime", startTime.toString());
																					Log.d("EndTime", EndTime.toString());
																				} else {
																					Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																				}
																			} else {
																				try {
																					new submitLabour().execute();
																				} catch (Exception e) {

																				}

																				Log.d("startDate", startDate.toString());
																				Log.d("endDate", endDate.toString());
																				Log.d("startTime", startTime.toString());
																				Log.d("EndTime", EndTime.toString());
																			}
																		}
																	}
																} else {
																	// Reached when some conflicting days still lack a
																	// chosen slot, judged by the two shared list sizes.
																	Toast.makeText(Helper_ReBooking.this, "Please select time for all busy date", Toast.LENGTH_SHORT).show();
																}
															} else {
																Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
															}
														} else if (hu == 0) {
															// Same-hour case: 10:10 to 10:25 gives 15 and is
															// refused, while 10:10 to 10:30 passes.
															int mu = oneMin2 - oneMin1;
															if (mu >= 20) {
																if (Constant.selectArrayList_Match.size() == 0) {
																	Constant.isYes = 0;
																	Constant.noOfDate = 0;
																	{
																		ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																		SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																		SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																		for (Date dater : getDates(FromDate, ToDate)) {
																			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																			Fetch_helper_busy busy = new Fetch_helper_busy();
																			busy.setStartDate(df.format(dater));
																			String s = "" + Constant.selectArrayList.size();
																			if (Constant.selectArrayList.size() > 0) {
																				for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																					Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																					String d1 = busy1.getStartDate().toString();
																					String d2 = df.format(dater).toString();
																					if (busy1.getStartDate().equals(df.format(dater))) {
																						busy.setStart_time(busy1.getStart_time());
																						busy.setEnd_time(busy1.getEnd_time());
																						String dt1 = busy1.getStart_time().toString();
																						String dt2 = busy1.getEnd_time().toString();
																						break;
																					}else{
																						busy.setStart_time(convertedFromTime);
																						busy.setEnd_time(convertedToTime);
																						String dt1 = convertedFromTime;
																						String dt2 = convertedToTime;

																					}

																				}
																			} else {
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																			}

																			datesfor.add(busy);
																		}

																		JSONArray startDate = new JSONArray();
																		JSONArray endDate = new JSONArray();
																		JSONArray startTime = new JSONArray();
																		JSONArray EndTime = new JSONArray();

																		for (int i = 0; i < datesfor.size(); i++) {
																			Fetch_helper_busy busy = datesfor.get(i);
																			try {
																				startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				startTime.put(busy.getStart_time());
																				EndTime.put(busy.getEnd_time());
																			} catch (Exception e) {
																			}
																		}

																		StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		String a1 = startDate.toString();
																		String a2 = endDate.toString();
																		String a3 = startTime.toString();
																		String a4 = EndTime.toString();
																		String a5 = a1 + a2 + a3 + a4;

																		String Ctime1 = convertedFromTime;
																		String[] CtimeParts1 = Ctime1.split(":");
																		String Cone1 = CtimeParts1[0];
																		String Ctwo1 = CtimeParts1[1];

																		String Ctime2 = convertedToTime;
																		String[] CtimeParts2 = Ctime2.split(":");
																		String Cone2 = CtimeParts2[0];
																		String Ctwo2 = CtimeParts2[1];

																		int ConeHour1 = Integer.parseInt(Cone1);
																		int ConeMin1 = Integer.parseInt(Ctwo1);
																		int ConeHour2 = Integer.parseInt(Cone2);
																		int Ctwo2Min = Integer.parseInt(Ctwo2);
																		int Ctwenty = Ctwo2Min - ConeMin1;

																		// An end hour before the start hour is rejected here
																		// a second time, after the per-day arrays have been
																		// built.
																		if (ConeHour2 < ConeHour1) {
																			Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
																		} else if (ConeHour1 == ConeHour2 && Ctwenty < 20) {
																			Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																		} else {
																			try {
																				new submitLabour().execute();
																			} catch (Exception e) {

																			}

																			Log.d("startDate", startDate.toString());
																			Log.d("endDate", endDate.toString());
																			Log.d("startTime", startTime.toString());
																			Log.d("EndTime", EndTime.toString());
																		}
																	}
																} else if (Constant.selectArrayList.size() == Constant.selectArrayList_Match.size()) {
																	Constant.isYes = 0;
																	Constant.noOfDate = 0;
																	{
																		ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																		SimpleDateFormat formatter1d = new SimpleDateFormat("dd/MM/yyyy");
																		SimpleDateFormat formatter1d1 = new SimpleDateFormat("MM/dd/yyyy");
																		SimpleDateFormat formatter2d = new SimpleDateFormat("yyyy-MM-dd");

																		for (Date dater : getDates(FromDate, ToDate)) {
																			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

																			Fetch_helper_busy busy = new Fetch_helper_busy();
																			busy.setStartDate(df.format(dater));
																			String s = "" + Constant.selectArrayList.size();
																			if (Constant.selectArrayList.size() > 0) {
																				for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																					Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																					String d1 = busy1.getStartDate().toString();
																					String d2 = df.format(dater).toString();
																					if (busy1.getStartDate().equals(df.format(dater))) {
																						busy.setStart_time(busy1.getStart_time());
																						busy.setEnd_time(busy1.getEnd_time());
																						String dt1 = busy1.getStart_time().toString();
																						String dt2 = busy1.getEnd_time().toString();
																						break;
																					}else{
																						busy.setStart_time(convertedFromTime);
																						busy.setEnd_time(convertedToTime);
																						String dt1 = convertedFromTime;
																						String dt2 = convertedToTime;

																					}

																				}
																			} else {
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																			}

																			datesfor.add(busy);

																		}

																		JSONArray startDate = new JSONArray();
																		JSONArray endDate = new JSONArray();
																		JSONArray startTime = new JSONArray();
																		JSONArray EndTime = new JSONArray();

																		for (int i = 0; i < datesfor.size(); i++) {
																			Fetch_helper_busy busy = datesfor.get(i);
																			try {
																				startDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																				endDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																				startTime.put(busy.getStart_time());
																				EndTime.put(busy.getEnd_time());
																			} catch (Exception e) {
																			}
																		}

																		StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		String a1 = startDate.toString();
																		String a2 = endDate.toString();
																		String a3 = startTime.toString();
																		String a4 = EndTime.toString();
																		String a5 = a1 + a2 + a3 + a4;

																		String Dtime1 = convertedFromTime;
																		String[] DtimeParts1 = Dtime1.split(":");
																		String Done1 = DtimeParts1[0];
																		String Dtwo1 = DtimeParts1[1];

																		String Dtime2 = convertedToTime;
																		String[] DtimeParts2 = Dtime2.split(":");
																		String Done2 = DtimeParts2[0];
																		String Dtwo2 = DtimeParts2[1];

																		int DoneHour1 = Integer.parseInt(Done1);
																		int DoneMin1 = Integer.parseInt(Dtwo1);
																		int DoneHour2 = Integer.parseInt(Done2);
																		int Dtwo2Min = Integer.parseInt(Dtwo2);
																		int Dtwenty = Dtwo2Min - DoneMin1;

																		if (DoneHour2 < DoneHour1) {
																			Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
																		} else if (DoneHour1 == DoneHour2 && Dtwenty < 20) {
																			Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																		} else {
																			int hDif = DoneHour2 - DoneHour1;
																			if (hDif == 1) {
																				// Example: 10:50 to 11:15 gives hDif 1 and minDif 10
																				// + 15 = 25, so the booking is posted.
																				int minDif = (60 - DoneMin1) + Dtwo2Min;
																				if (minDif >= 20) {
																					new submitLabour().execute();

																					Log.d("startDate", startDate.toString());
																					Log.d("endDate", endDate.toString());
																					Log.d("startTime", startTime.toString());
																					Log.d("EndTime", EndTime.toString());
																				} else {
																					Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																				}
																			} else {
																				try {
																					new submitLabour().execute();
																				} catch (Exception e) {

																				}

																				Log.d("startDate", startDate.toString());
																				Log.d("endDate", endDate.toString());
																				Log.d("startTime", startTime.toString());
																				Log.d("EndTime", EndTime.toString());
																			}
																		}
																	}
																} else {
																	Toast.makeText(Helper_ReBooking.this, "Please select time for all busy date", Toast.LENGTH_SHORT).show();
																}
															} else {
																Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
															}
														} else {
															// Spans of two hours or more need no minute check.
															// The try swallows any exception from building or
															// posting, so such a failure shows no message.
															try {
																if (Constant.selectArrayList_Match.size() == 0) {
																	Constant.isYes = 0;
																	Constant.noOfDate = 0;
																	{
																		ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																		SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																		SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																		for (Date dater : getDates(FromDate, ToDate)) {
																			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																			Fetch_helper_busy busy = new Fetch_helper_busy();
																			busy.setStartDate(df.format(dater));
																			String s = "" + Constant.selectArrayList.size();
																			if (Constant.selectArrayList.size() > 0) {
																				for (int i = 0; i < Constant.selectArrayList.size(); i++) {
																					Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																					String d1 = busy1.getStartDate().toString();
																					String d2 = df.format(dater).toString();
																					if (busy1.getStartDate().equals(df.format(dater))) {
																						busy.setStart_time(busy1.getStart_time());
																						busy.setEnd_time(busy1.getEnd_time());
																						String dt1 = busy1.getStart_time().toString();
																						String dt2 = busy1.getEnd_time().toString();
																						break;
																					}else{
																						busy.setStart_time(convertedFromTime);
																						busy.setEnd_time(convertedToTime);
																						String dt1 = convertedFromTime;
																						String dt2 = convertedToTime;
																					}

																				}
																			} else {
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																			}
																			datesfor.add(busy);
																		}

																		JSONArray startDate = new JSONArray();
																		JSONArray endDate = new JSONArray();
																		JSONArray startTime = new JSONArray();
																		JSONArray EndTime = new JSONArray();

																		for (int i = 0; i < datesfor.size(); i++) {
																			Fetch_helper_busy busy = datesfor.get(i);
																			try {
																				startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				startTime.put(busy.getStart_time());
																				EndTime.put(busy.getEnd_time());
																			} catch (Exception e) {
																			}
																		}

																		StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		String a1 = startDate.toString();
																		String a2 = endDate.toString();
																		String a3 = startTime.toString();
																		String a4 = EndTime.toString();
																		String a5 = a1 + a2 + a3 + a4;

																		String Etime1 = convertedFromTime;
																		String[] EtimeParts1 = Etime1.split(":");
																		String Eone1 = EtimeParts1[0];
																		String Etwo1 = EtimeParts1[1];

																		String Etime2 = convertedToTime;
																		String[] EtimeParts2 = Etime2.split(":");
																		String Eone2 = EtimeParts2[0];
																		String Etwo2 = EtimeParts2[1];

																		int EoneHour1 = Integer.parseInt(Eone1);
																		int EoneMin1 = Integer.parseInt(Etwo1);
																		int EoneHour2 = Integer.parseInt(Eone2);
																		int Etwo2Min = Integer.parseInt(Etwo2);
																		int Etwenty = Etwo2Min - EoneMin1;

																		if (EoneHour2 < EoneHour1) {
																			Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
																		} else if (EoneHour1 == EoneHour2 && Etwenty < 20) {
																			Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																		} else {
																			try {
																				new submitLabour().execute();
																			} catch (Exception e) {

																			}
																			Log.d("startDate", startDate.toString());
																			Log.d("endDate", endDate.toString());
																			Log.d("startTime", startTime.toString());
																			Log.d("EndTime", EndTime.toString());
																		}
																	}

																} else if (Constant.selectArrayList.size() == Constant.selectArrayList_Match.size()) {

																	Constant.isYes = 0;
																	Constant.noOfDate = 0;

																	{
																		ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																		SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																		SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																		for (Date dater : getDates(FromDate, ToDate)) {
																			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																			Fetch_helper_busy busy = new Fetch_helper_busy();
																			busy.setStartDate(df.format(dater));
																			String s = "" + Constant.selectArrayList.size();
																			if (Constant.selectArrayList.size() > 0) {
																				for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																					Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																					String d1 = busy1.getStartDate().toString();
																					String d2 = df.format(dater).toString();
																					if (busy1.getStartDate().equals(df.format(dater))) {
																						busy.setStart_time(busy1.getStart_time());
																						busy.setEnd_time(busy1.getEnd_time());
																						String dt1 = busy1.getStart_time().toString();
																						String dt2 = busy1.getEnd_time().toString();
																						break;

																					}else{
																						busy.setStart_time(convertedFromTime);
																						busy.setEnd_time(convertedToTime);
																						String dt1 = convertedFromTime;
																						String dt2 = convertedToTime;

																					}

																				}
																			} else {
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																			}

																			datesfor.add(busy);
																		}

																		JSONArray startDate = new JSONArray();
																		JSONArray endDate = new JSONArray();
																		JSONArray startTime = new JSONArray();
																		JSONArray EndTime = new JSONArray();

																		for (int i = 0; i < datesfor.size(); i++) {
																			Fetch_helper_busy busy = datesfor.get(i);
																			try {
																				startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																				startTime.put(busy.getStart_time());
																				EndTime.put(busy.getEnd_time());
																			} catch (Exception e) {
																			}
																		}

																		StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																		StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																		String a1 = startDate.toString();
																		String a2 = endDate.toString();
																		String a3 = startTime.toString();
																		String a4 = EndTime.toString();
																		String a5 = a1 + a2 + a3 + a4;

																		String Ftime1 = convertedFromTime;
																		String[] FtimeParts1 = Ftime1.split(":");
																		String Fone1 = FtimeParts1[0];
																		String Ftwo1 = FtimeParts1[1];

																		String Ftime2 = convertedToTime;
																		String[] FtimeParts2 = Ftime2.split(":");
																		String Fone2 = FtimeParts2[0];
																		String Ftwo2 = FtimeParts2[1];

																		int FoneHour1 = Integer.parseInt(Fone1);
																		int FoneMin1 = Integer.parseInt(Ftwo1);
																		int FoneHour2 = Integer.parseInt(Fone2);
																		int FoneMin2 = Integer.parseInt(Ftwo2);
																		int Ftwenty = FoneMin2 - FoneMin1;

																		if (FoneHour2 < FoneHour1) {
																			Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
																		} else if (FoneHour1 == FoneHour2 && Ftwenty < 20) {
																			Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																		} else {
																			int hDif = FoneHour2 - FoneHour1;
																			if (hDif == 1) {
																				int minDif = (60 - FoneMin1) + FoneMin2;
																				if (minDif >= 20) {
																					new submitLabour().execute();

																					Log.d("startDate", startDate.toString());
																					Log.d("endDate", endDate.toString());
																					Log.d("startTime", startTime.toString());
																					Log.d("EndTime", EndTime.toString());
																				} else {
																					Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
																				}
																			} else {
																				try {
																					new submitLabour().execute();
																				} catch (Exception e) {

																				}

																				Log.d("startDate", startDate.toString());
																				Log.d("endDate", endDate.toString());
																				Log.d("startTime", startTime.toString());
																				Log.d("EndTime", EndTime.toString());
																			}
																		}
																	}
																} else {
																	Toast.makeText(Helper_ReBooking.this, "Please select time for all busy date", Toast.LENGTH_SHORT).show();
																}
															} catch (Exception e) {

															}
														}
													}
												}
											} else {
												// Start days after today skip the past-time check.
												// Only the end-after-start and 20-minute rules below
												// apply.
												String time1 = convertedFromTime;
												String[] timeParts1 = time1.split(":");
												String one1 = timeParts1[0];
												String two1 = timeParts1[1];

												String time2 = convertedToTime;
												String[] timeParts2 = time2.split(":");
												String one2 = timeParts2[0];
												String two2 = timeParts2[1];

												int oneHour1 = Integer.parseInt(one1);
												int oneMin1 = Integer.parseInt(two1);
												int oneHour2 = Integer.parseInt(one2);
												int oneMin2 = Integer.parseInt(two2);
												int twenty = oneMin2 - oneMin1;
												// Same rules as for a booking that starts today. A
												// negative hour difference is refused here, so the
												// branches below only see 0, 1 or more.
												if (oneHour2 < oneHour1) {
													Toast.makeText(getApplicationContext(), "Time cannot be in past", Toast.LENGTH_SHORT).show();
												} else if (oneHour1 == oneHour2 && twenty < 20) {
													Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
												} else {
													int hu = oneHour2 - oneHour1;
													if (hu == 1) {
														int mu = (60 - oneMin1) + oneMin2;
														if (mu >= 20) {
															// Log-free counters with no effect. The real
															// decision is the size comparison that follows.
															String s = "" + Constant.selectArrayList_Match.size();
															String s1 = "" + Constant.selectArrayList.size();
															if (Constant.selectArrayList_Match.size() == 0) {
																Constant.isYes = 0;
																Constant.noOfDate = 0;
																{
																	ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																	SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																	SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																	SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																	for (Date dater : getDates(FromDate, ToDate)) {
																		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																		Fetch_helper_busy busy = new Fetch_helper_busy();
																		busy.setStartDate(df.format(dater));
																		String s2 = "" + Constant.selectArrayList.size();
																		if (Constant.selectArrayList.size() > 0) {
																			for (int i = 0; i < Constant.selectArrayList.size(); i++) {
																				Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																				String d1 = busy1.getStartDate().toString();
																				String d2 = df.format(dater).toString();
																				if (busy1.getStartDate().equals(df.format(dater))) {
																					busy.setStart_time(busy1.getStart_time());
																					busy.setEnd_time(busy1.getEnd_time());
																					String dt1 = busy1.getStart_time().toString();
																					String dt2 = busy1.getEnd_time().toString();
																					break;
																				}else{
																					busy.setStart_time(convertedFromTime);
																					busy.setEnd_time(convertedToTime);
																					String dt1 = convertedFromTime;
																					String dt2 = convertedToTime;
																				}

																			}
																		} else {
																			busy.setStart_time(convertedFromTime);
																			busy.setEnd_time(convertedToTime);
																		}

																		datesfor.add(busy);
																	}

																	JSONArray startDate = new JSONArray();
																	JSONArray endDate = new JSONArray();
																	JSONArray startTime = new JSONArray();
																	JSONArray EndTime = new JSONArray();

																	for (int i = 0; i < datesfor.size(); i++) {
																		Fetch_helper_busy busy = datesfor.get(i);
																		try {
																			startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																			endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																			startTime.put(busy.getStart_time());
																			EndTime.put(busy.getEnd_time());
																		} catch (Exception e) {
																		}
																	}

																	StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	String a1 = startDate.toString();
																	String a2 = endDate.toString();
																	String a3 = startTime.toString();
																	String a4 = EndTime.toString();
																	String a5 = a1 + a2 + a3 + a4;

																	// Unlike some sibling branches this launch is not
																	// wrapped in a try. Every branch still launches the
																	// same task with the fields just set.
																	new submitLabour().execute();

																	Log.d("startDate", startDate.toString());
																	Log.d("endDate", endDate.toString());
																	Log.d("startTime", startTime.toString());
																	Log.d("EndTime", EndTime.toString());

																}

															} else if (Constant.selectArrayList.size() == Constant.selectArrayList_Match.size()) {

																Constant.isYes = 0;
																Constant.noOfDate = 0;

																{
																	ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																	SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																	SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																	SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																	for (Date dater : getDates(FromDate, ToDate)) {
																		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																		Fetch_helper_busy busy = new Fetch_helper_busy();
																		busy.setStartDate(df.format(dater));
																		String s2 = "" + Constant.selectArrayList.size();
																		if (Constant.selectArrayList.size() > 0) {
																			for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																				Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																				String d1 = busy1.getStartDate().toString();
																				String d2 = df.format(dater).toString();
																				if (busy1.getStartDate().equals(df.format(dater))) {
																					busy.setStart_time(busy1.getStart_time());
																					busy.setEnd_time(busy1.getEnd_time());
																					String dt1 = busy1.getStart_time().toString();
																					String dt2 = busy1.getEnd_time().toString();
																					break;

																				}else{
																					busy.setStart_time(convertedFromTime);
																					busy.setEnd_time(convertedToTime);
																					String dt1 = convertedFromTime;
																					String dt2 = convertedToTime;

																				}

																			}
																		} else {
																			busy.setStart_time(convertedFromTime);
																			busy.setEnd_time(convertedToTime);
																		}

																		datesfor.add(busy);
																	}

																	JSONArray startDate = new JSONArray();
																	JSONArray endDate = new JSONArray();
																	JSONArray startTime = new JSONArray();
																	JSONArray EndTime = new JSONArray();

																	for (int i = 0; i < datesfor.size(); i++) {
																		Fetch_helper_busy busy = datesfor.get(i);
																		try {
																			startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																			endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																			startTime.put(busy.getStart_time());
																			EndTime.put(busy.getEnd_time());
																		} catch (Exception e) {
																		}
																	}

																	StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	String a1 = startDate.toString();
																	String a2 = endDate.toString();
																	String a3 = startTime.toString();
																	String a4 = EndTime.toString();
																	String a5 = a1 + a2 + a3 + a4;

																	try {
																		new submitLabour().execute();
																	} catch (Exception e) {

																	}

																	Log.d("startDate", startDate.toString());
																	Log.d("endDate", endDate.toString());
																	Log.d("startTime", startTime.toString());
																	Log.d("EndTime", EndTime.toString());
																}
															} else {
																Toast.makeText(Helper_ReBooking.this, "Please select time for all busy date", Toast.LENGTH_SHORT).show();
															}
														} else {
															Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
														}
													} else if (hu == 0) {
														// Same-hour spans need the minutes alone to differ
														// by at least 20: 14:05 to 14:25 passes, while 14:05
														// to 14:20 is refused.
														int mu = oneMin2 - oneMin1;
														if (mu >= 20) {
															String s = "" + Constant.selectArrayList_Match.size();
															String s1 = "" + Constant.selectArrayList.size();
															if (Constant.selectArrayList_Match.size() == 0) {
																Constant.isYes = 0;
																Constant.noOfDate = 0;
																{
																	ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																	SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																	SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																	SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																	for (Date dater : getDates(FromDate, ToDate)) {
																		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																		Fetch_helper_busy busy = new Fetch_helper_busy();
																		busy.setStartDate(df.format(dater));
																		String s2 = "" + Constant.selectArrayList.size();
																		if (Constant.selectArrayList.size() > 0) {
																			for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																				Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																				String d1 = busy1.getStartDate().toString();
																				String d2 = df.format(dater).toString();
																				if (busy1.getStartDate().equals(df.format(dater))) {
																					busy.setStart_time(busy1.getStart_time());
																					busy.setEnd_time(busy1.getEnd_time());
																					String dt1 = busy1.getStart_time().toString();
																					String dt2 = busy1.getEnd_time().toString();
																					break;
																				}else{
																					busy.setStart_time(convertedFromTime);
																					busy.setEnd_time(convertedToTime);
																					String dt1 = convertedFromTime;
																					String dt2 = convertedToTime;

																				}

																			}
																		} else {
																			busy.setStart_time(convertedFromTime);
																			busy.setEnd_time(convertedToTime);
																		}

																		datesfor.add(busy);
																	}

																	JSONArray startDate = new JSONArray();
																	JSONArray endDate = new JSONArray();
																	JSONArray startTime = new JSONArray();
																	JSONArray EndTime = new JSONArray();

																	for (int i = 0; i < datesfor.size(); i++) {
																		Fetch_helper_busy busy = datesfor.get(i);
																		try {
																			startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																			endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																			startTime.put(busy.getStart_time());
																			EndTime.put(busy.getEnd_time());
																		} catch (Exception e) {
																		}
																	}

																	StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	String a1 = startDate.toString();
																	String a2 = endDate.toString();
																	String a3 = startTime.toString();
																	String a4 = EndTime.toString();
																	String a5 = a1 + a2 + a3 + a4;

																	new submitLabour().execute();

																	Log.d("startDate", startDate.toString());
																	Log.d("endDate", endDate.toString());
																	Log.d("startTime", startTime.toString());
																	Log.d("EndTime", EndTime.toString());

																}
															} else if (Constant.selectArrayList.size() == Constant.selectArrayList_Match.size()) {
																Constant.isYes = 0;
																Constant.noOfDate = 0;
																{
																	ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																	SimpleDateFormat formatter1d = new SimpleDateFormat("dd/MM/yyyy");
																	SimpleDateFormat formatter1d1 = new SimpleDateFormat("MM/dd/yyyy");
																	SimpleDateFormat formatter2d = new SimpleDateFormat("yyyy-MM-dd");

																	for (Date dater : getDates(FromDate, ToDate)) {
																		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

																		Fetch_helper_busy busy = new Fetch_helper_busy();
																		busy.setStartDate(df.format(dater));
																		String s2 = "" + Constant.selectArrayList.size();
																		if (Constant.selectArrayList.size() > 0) {
																			for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																				Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																				String d1 = busy1.getStartDate().toString();
																				String d2 = df.format(dater).toString();
																				if (busy1.getStartDate().equals(df.format(dater))) {
																					busy.setStart_time(busy1.getStart_time());
																					busy.setEnd_time(busy1.getEnd_time());
																					String dt1 = busy1.getStart_time().toString();
																					String dt2 = busy1.getEnd_time().toString();
																					break;
																				}else{
																					busy.setStart_time(convertedFromTime);
																					busy.setEnd_time(convertedToTime);
																					String dt1 = convertedFromTime;
																					String dt2 = convertedToTime;
																				}

																			}
																		} else {
																			busy.setStart_time(convertedFromTime);
																			busy.setEnd_time(convertedToTime);
																		}

																		datesfor.add(busy);

																	}

																	JSONArray startDate = new JSONArray();
																	JSONArray endDate = new JSONArray();
																	JSONArray startTime = new JSONArray();
																	JSONArray EndTime = new JSONArray();

																	for (int i = 0; i < datesfor.size(); i++) {
																		Fetch_helper_busy busy = datesfor.get(i);
																		try {
																			startDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																			endDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																			startTime.put(busy.getStart_time());
																			EndTime.put(busy.getEnd_time());
																		} catch (Exception e) {
																		}
																	}

																	StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																	StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																	String a1 = startDate.toString();
																	String a2 = endDate.toString();
																	String a3 = startTime.toString();
																	String a4 = EndTime.toString();
																	String a5 = a1 + a2 + a3 + a4;

																	try {
																		new submitLabour().execute();
																	} catch (Exception e) {

																	}

																	Log.d("startDate", startDate.toString());
																	Log.d("endDate", endDate.toString());
																	Log.d("startTime", startTime.toString());
																	Log.d("EndTime", EndTime.toString());
																}
															} else {
																Toast.makeText(Helper_ReBooking.this, "Please select time for all busy date", Toast.LENGTH_SHORT).show();
															}
														} else {
															Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
														}
													} else if (hu >= 2) {
														String s = "" + Constant.selectArrayList_Match.size();
														String s1 = "" + Constant.selectArrayList.size();
														if (Constant.selectArrayList_Match.size() == 0) {
															Constant.isYes = 0;
															Constant.noOfDate = 0;
															{
																ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
																SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
																SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

																for (Date dater : getDates(FromDate, ToDate)) {
																	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
																	Fetch_helper_busy busy = new Fetch_helper_busy();
																	busy.setStartDate(df.format(dater));
																	String s2 = "" + Constant.selectArrayList.size();
																	if (Constant.selectArrayList.size() > 0) {
																		for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																			Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																			String d1 = busy1.getStartDate().toString();
																			String d2 = df.format(dater).toString();
																			if (busy1.getStartDate().equals(df.format(dater))) {
																				busy.setStart_time(busy1.getStart_time());
																				busy.setEnd_time(busy1.getEnd_time());
																				String dt1 = busy1.getStart_time().toString();
																				String dt2 = busy1.getEnd_time().toString();
																				break;
																			}else{
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																				String dt1 = convertedFromTime;
																				String dt2 = convertedToTime;

																			}

																		}
																	} else {
																		busy.setStart_time(convertedFromTime);
																		busy.setEnd_time(convertedToTime);
																	}

																	datesfor.add(busy);
																}

																JSONArray startDate = new JSONArray();
																JSONArray endDate = new JSONArray();
																JSONArray startTime = new JSONArray();
																JSONArray EndTime = new JSONArray();

																for (int i = 0; i < datesfor.size(); i++) {
																	Fetch_helper_busy busy = datesfor.get(i);
																	try {
																		startDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																		endDate.put(formatter1.format(formatter2.parse(busy.getStartDate())));
																		startTime.put(busy.getStart_time());
																		EndTime.put(busy.getEnd_time());
																	} catch (Exception e) {
																	}
																}

																StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																String a1 = startDate.toString();
																String a2 = endDate.toString();
																String a3 = startTime.toString();
																String a4 = EndTime.toString();
																String a5 = a1 + a2 + a3 + a4;

																new submitLabour().execute();

																Log.d("startDate", startDate.toString());
																Log.d("endDate", endDate.toString());
																Log.d("startTime", startTime.toString());
																Log.d("EndTime", EndTime.toString());

															}
														} else if (Constant.selectArrayList.size() == Constant.selectArrayList_Match.size()) {
															Constant.isYes = 0;
															Constant.noOfDate = 0;
															{
																ArrayList<Fetch_helper_busy> datesfor = new ArrayList<Fetch_helper_busy>();
																SimpleDateFormat formatter1d = new SimpleDateFormat("dd/MM/yyyy");
																SimpleDateFormat formatter1d1 = new SimpleDateFormat("MM/dd/yyyy");
																SimpleDateFormat formatter2d = new SimpleDateFormat("yyyy-MM-dd");

																for (Date dater : getDates(FromDate, ToDate)) {
																	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

																	Fetch_helper_busy busy = new Fetch_helper_busy();
																	busy.setStartDate(df.format(dater));
																	String s2 = "" + Constant.selectArrayList.size();
																	if (Constant.selectArrayList.size() > 0) {
																		for (int i = 0; i < Constant.selectArrayList.size(); i++) {

																			Fetch_helper_busy busy1 = Constant.selectArrayList.get(i);
																			String d1 = busy1.getStartDate().toString();
																			String d2 = df.format(dater).toString();
																			if (busy1.getStartDate().equals(df.format(dater))) {
																				busy.setStart_time(busy1.getStart_time());
																				busy.setEnd_time(busy1.getEnd_time());
																				String dt1 = busy1.getStart_time().toString();
																				String dt2 = busy1.getEnd_time().toString();
																				break;
																			}else{
																				busy.setStart_time(convertedFromTime);
																				busy.setEnd_time(convertedToTime);
																				String dt1 = convertedFromTime;
																				String dt2 = convertedToTime;
																			}

																		}
																	} else {
																		busy.setStart_time(convertedFromTime);
																		busy.setEnd_time(convertedToTime);
																	}

																	datesfor.add(busy);

																}

																JSONArray startDate = new JSONArray();
																JSONArray endDate = new JSONArray();
																JSONArray startTime = new JSONArray();
																JSONArray EndTime = new JSONArray();

																for (int i = 0; i < datesfor.size(); i++) {
																	Fetch_helper_busy busy = datesfor.get(i);
																	try {
																		startDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																		endDate.put(formatter1d.format(formatter2d.parse(busy.getStartDate())));
																		startTime.put(busy.getStart_time());
																		EndTime.put(busy.getEnd_time());
																	} catch (Exception e) {
																	}
																}

																StartDate = startDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																EndDate = endDate.toString().replace("[", "").replace("]", "").replace("\"", "");
																StartTime = startTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																EndTimes = EndTime.toString().replace("[", "").replace("]", "").replace("\"", "");
																String a1 = startDate.toString();
																String a2 = endDate.toString();
																String a3 = startTime.toString();
																String a4 = EndTime.toString();
																String a5 = a1 + a2 + a3 + a4;

																try {
																	new submitLabour().execute();
																} catch (Exception e) {

																}

																Log.d("startDate", startDate.toString());
																Log.d("endDate", endDate.toString());
																Log.d("startTime", startTime.toString());
																Log.d("EndTime", EndTime.toString());
															}
														} else {
															// The sizes differ, so not every conflicting day has
															// a selection and nothing is posted.
															Toast.makeText(Helper_ReBooking.this, "Please select time for all busy date", Toast.LENGTH_SHORT).show();
														}
													} else {
														Toast.makeText(getApplicationContext(), "Time duration cannot be less than 20 minutes", Toast.LENGTH_SHORT).show();
													}
												}
											}
										}
									}
								}
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Opens the calendar popup with busy days marked from dates2. Its date listener either records
	 * a start date, possibly showing that day's busy slots, or records an end date and, when busy
	 * days fall in the range, sends them to the slot-selection screen. isForDate decides which
	 * path a tap takes.
	 */
	private void initiatePopupWindow() {

		LayoutInflater inflater = LayoutInflater.from(Helper_ReBooking.this);
		View layout = inflater.inflate(R.layout.popup_for_booking, null);

		// Create the alert dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Helper_ReBooking.this);

		alertDialogBuilder.setView(layout);

		calendarView = (MFCalendarView) layout.findViewById(R.id.mFCalendarView);

		mHlvSimpleList = (HorizontalListView) layout.findViewById(R.id.hlvSimpleList);

		alertDialog = alertDialogBuilder.create();
		alertDialogBuilder.setCancelable(true);
		alertDialog.show();

		// The calendar shows one month at a time, so the busy marks are reapplied whenever the
		// displayed month changes.
		calendarView.setOnCalendarViewListener(new onMFCalendarViewListener() {

			@Override
			public void onDisplayedMonthChanged(int month, int year, String localeMonth) {
				calendarView.setEvents(dates2);
			}

			// The calendar reports the tapped day as yyyy-MM-dd, which is why formatter2 and
			// sdfDate parse it.
			@Override
			public void onDateChanged(String date) {
				SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat formatter11 = new SimpleDateFormat("MM/dd/yyyy");
				SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
				String myformat = "yyyy-MM-dd";
				String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

				// Start-date mode collects the raw ranges that touch the tapped day. A single-day
				// range must start on it, and a multi-day range is listed only when the tapped day
				// is its first or its last day. Raw dates are compared as dd/MM/yyyy strings.
				if (isForDate) {

					ArrayList<Fetch_helper_busy> busyTimes = new ArrayList<Fetch_helper_busy>();
					for (int i = 0; i < fetch_helper_busies.size(); i++) {
						try {

							SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
							String converDate = date;
							Date regdate2 = sdfDate.parse(converDate);
							String conveRegDobNew = formatter1.format(regdate2);
							Fetch_helper_busy times = new Fetch_helper_busy();
							Fetch_helper_busy busyCheck = fetch_helper_busies.get(i);

							if (busyCheck.getStartDate().equals(busyCheck.getEndDate())) {
								if (busyCheck.getStartDate().equals(conveRegDobNew)) {
									times.setStartDate(busyCheck.getStartDate());
									times.setStart_time(busyCheck.getStart_time());
									times.setEnd_time(busyCheck.getEnd_time());
									busyTimes.add(times);
								}

							} else if (busyCheck.getStartDate().equals(conveRegDobNew)) {
								times.setStartDate(busyCheck.getStartDate());
								times.setStart_time(busyCheck.getStart_time());
								times.setEnd_time(busyCheck.getEnd_time());
								busyTimes.add(times);
							} else if (busyCheck.getEndDate().equals(conveRegDobNew)) {
								times.setStartDate(busyCheck.getEndDate());
								times.setStart_time(busyCheck.getStart_time());
								times.setEnd_time(busyCheck.getEnd_time());
								busyTimes.add(times);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// At least one busy slot replaces the form with the busy-slot panel. The
					// header text then differs from "Booking", which is how onBackPressed knows to
					// return to the form.
					if (busyTimes.size() >= 1) {
						header.setText("Busy Time Slots");
						settingButton.setVisibility(View.INVISIBLE);
						backButton.setVisibility(View.INVISIBLE);
						llBusyTime.setVisibility(View.VISIBLE);
						llMain.setVisibility(View.GONE);

						CustomListBusyTimes cLBTImes = new CustomListBusyTimes(Helper_ReBooking.this, busyTimes);
						list.setAdapter(cLBTImes);

					}

				}

				// Computes idate1, the days from today to the tapped day, by rebuilding both as
				// dd/MM/yyyy. Tapping yesterday gives -1 and shows the "please select a valid
				// date" toast.
				try {
					String nn1 = date;
					String[] seperate1 = nn1.split("-");
					String nn2 = currentdate;
					String[] seperate2 = nn2.split("-");

					for (int kf = 0; kf < seperate1.length; kf++) {

					}

					String yy1 = seperate1[0];
					String mm1 = seperate1[1];
					String dd1 = seperate1[2];
					String yy2 = seperate2[0];
					String mm2 = seperate2[1];
					String dd2 = seperate2[2];

					String newnn1 = dd1 + "/" + mm1 + "/" + yy1;
					String newnn2 = dd2 + "/" + mm2 + "/" + yy2;

					Date fromArray1 = formatter1.parse(newnn1);
					Date currentArray1 = formatter1.parse(newnn2);

					long different = fromArray1.getTime() - currentArray1.getTime();

					long secondsInMilli = 1000;
					long minutesInMilli = secondsInMilli * 60;
					long hoursInMilli = minutesInMilli * 60;
					long daysInMilli = hoursInMilli * 24;

					long elapsedDays = different / daysInMilli;
					idate1 = (int) elapsedDays;
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (idate1 >= 0) {

						{
							ArrayList<String> busyarrayList = new ArrayList<String>();
							// Start mode stores FromDate as dd/MM/yyyy. The field text takes a
							// round trip through MM/dd/yyyy and convertedSetDate, so it also ends
							// as dd/MM/yyyy.
							if (isForDate) {
								try {
									Date dates = formatter2.parse(date);
									FromDate = formatter1.format(dates);
									fromDate.setText(convertedSetDate(formatter11.format(dates)));
									// The day's busy slots become "HH:mm-HH:mm" strings. Sorting
									// them as text orders them by start time because the hours are
									// zero-padded, so "09:00-10:00" comes before "13:00-14:00".
									for (int i = 0; i < arrayList.size(); i++) {
										Fetch_helper_busy busy = arrayList.get(i);

										if (date.equals(busy.getStartDate())) {
											String TimePair = busy.getStart_time() + "-" + busy.getEnd_time();
											busyarrayList.add(TimePair);
										}
									}

									Collections.sort(busyarrayList);

									ArrayList<String> freeArrayList = new ArrayList<String>();

									try {
										// free slot before the first busy slot, keeping a 20 minute gap
										String freestart = "00:00";
										String freestop;
										// With no busy slot on the tapped day, get(0) throws and
										// the catch below ends the free-slot computation with
										// nothing added.
										String[] freestring = busyarrayList.get(0).split("-");
										freestop = freestring[0];

										SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
										Date date1 = sdf.parse(freestart);
										Date date2 = sdf.parse(freestop);

										Calendar cal = Calendar.getInstance();
										cal.setTime(date2);
										// The free slot before the first busy one ends 20 minutes
										// before it. A first busy start of 09:00 gives a 9-hour
										// difference, so "00:00-08:40" is added. A start of 00:15
										// gives 15 minutes and no slot.
										cal.add(Calendar.MINUTE, -20);
									    String newTime = sdf.format(cal.getTime());
									    
									    long difference =(date2
												.getTime() - date1
												.getTime());
										// The difference is split into days, hours and minutes.
										// Because both values are times on the same parsed day,
										// days is 0 and hours and min hold the gap.
										int days = (int) (difference / (1000 * 60 * 60 * 24));
										int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
										int min = (int) (difference
												- (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
										Log.d("date1", "" + date1);
										Log.d("date2", "" + date2);
										Log.d("elapsed", "" + newTime);
										Log.d("days", "" + days);
										Log.d("hours", "" + hours);
										Log.d("min", "" + min);

										if (min > 20 || hours>=1) {
											freeArrayList.add("00:00" + "-" + newTime);
										}

										// free slot after the last busy slot
										String freestartlast23;

										// The free slot after the last busy one starts 20 minutes
										// after it ends and runs to 23:59. Ending at 21:00 adds
										// "21:20-23:59", while ending at 23:45 leaves 14 minutes
										// and adds nothing.
										String[] freestringlast = busyarrayList.get(busyarrayList.size() - 1).split("-");
										freestartlast23 = freestringlast[1];

										Date date4 = sdf.parse("23:59");
										Date date5 = sdf.parse(freestartlast23);
										
										Calendar cal1 = Calendar.getInstance();
										cal1.setTime(date5);
										cal1.add(Calendar.MINUTE,20);
										
										String newTime1 = sdf.format(cal1.getTime());
									    
									    long difference1 =(date4
												.getTime() - date5
												.getTime());
										int days1 = (int) (difference1 / (1000 * 60 * 60 * 24));
										int hours1 = (int) ((difference1 - (1000 * 60 * 60 * 24 * days1)) / (1000 * 60 * 60));
										int min1 = (int) (difference1
												- (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1)) / (1000 * 60);

										if (min1 > 20 || hours1>=1) {

											freeArrayList.add(newTime1 + "-" + "23:59");

										}

										// free slots between consecutive busy slots
										for (int i = 0; i < busyarrayList.size() - 1; i++) {

											// Gaps between consecutive slots need at least one
											// whole hour and lose 20 minutes at each side. Ten
											// o'clock to 11:30 yields "10:20-11:10", while a
											// 50-minute gap yields nothing.
											String[] stringMiddle = busyarrayList.get(i).split("-");
											String[] stringMiddle1 = busyarrayList.get(i + 1).split("-");

											String middlefirst = stringMiddle[1];
											String middleSecond = stringMiddle1[0];

											Date middledate1 = sdf.parse(middlefirst);
											Date middledate2 = sdf.parse(middleSecond);

											Calendar cal2 = Calendar.getInstance();
											cal2.setTime(middledate1);
											cal2.add(Calendar.MINUTE,20);
											
											String MiddlenewTime = sdf.format(cal2.getTime());
											
											Calendar cal3 = Calendar.getInstance();
											cal3.setTime(middledate2);
											cal3.add(Calendar.MINUTE,-20);
											
											String MiddlenewTime1 = sdf.format(cal3.getTime());

											long middledifference =(middledate2
													.getTime() - middledate1
													.getTime());
											int middledays = (int) (middledifference / (1000 * 60 * 60 * 24));
											int middlehours = (int) ((middledifference - (1000 * 60 * 60 * 24 * middledays)) / (1000 * 60 * 60));
											int middlemin = (int) (middledifference
													- (1000 * 60 * 60 * 24 * middledays) - (1000 * 60 * 60 * middlehours)) / (1000 * 60);

											if (middlehours >=1) {

												freeArrayList.add(MiddlenewTime +"-"+MiddlenewTime1);

											}

										}

										busyarrayList.addAll(freeArrayList);

									} catch (Exception e) {

									}

									// The popup closes whether or not the day had busy slots. A
									// busy-slot panel shown above stays visible.
									Collections.sort(busyarrayList);

									if (busyarrayList.size() == 0) {

										alertDialog.dismiss();

									} else {

										alertDialog.dismiss();
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							} else {

								Calendar c1 = Calendar.getInstance();
								SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
								// The start date is read back from its field as dd/MM/yyyy. A
								// parse failure here goes to the outer catch, so the end date is
								// not recorded.
								Date fromdate = dateFormat.parse(fromDate.getText().toString());
								c1.setTime(fromdate);
								c1.add(Calendar.DAY_OF_MONTH, 1);
								String newDate1 = dateFormat.format(c1.getTime());

								ArrayList<String> datesfor = new ArrayList<String>();
								try {
									// Records ToDate as dd/MM/yyyy and shows it in the end-date
									// field.
									Date dates = formatter2.parse(date);
									ToDate = formatter1.format(dates);
									toDate.setText(convertedSetDate(formatter11.format(dates)));

									// Lists every day of the range as yyyy-MM-dd. noOfDate becomes
									// that count, so a 3-day range gives 3, which onResume
									// compares with the number of chosen slots.
									for (Date dater : getDates(formatter1.format(formatter1.parse(FromDate)), ToDate)) {
										DateFormat df = new SimpleDateFormat(myformat);
										datesfor.add(df.format(dater));
									}
									Constant.noOfDate = datesfor.size();

									ArrayList<Fetch_helper_busy> newArrayListforbusyDate = new ArrayList<Fetch_helper_busy>();
									SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");

									for (int i = 0; i < datesfor.size(); i++) {
										for (int ii = 0; ii < arrayList.size(); ii++) {
											Fetch_helper_busy busy = arrayList.get(ii);
											if (datesfor.get(i).equals(busy.getStartDate())) {
												java.util.Calendar c2 = java.util.Calendar.getInstance();
												java.util.Calendar c3 = java.util.Calendar.getInstance();
												java.util.Calendar c4 = java.util.Calendar.getInstance();
												java.util.Calendar c5 = java.util.Calendar.getInstance();

												try {
													Date frombusydate = sdf.parse(busy.getStart_time());
													c2.setTime(frombusydate);

													Date tobusydate = sdf.parse(busy.getEnd_time());
													c3.setTime(tobusydate);

													Date fromfreedate = sdf.parse(convertedFromTime);
													c4.setTime(fromfreedate);
													Date tofreedate = sdf.parse(convertedToTime);
													c5.setTime(tofreedate);

												} catch (ParseException e) {
													e.printStackTrace();
												}

												// Four cases count a busy slot as overlapping the
												// chosen times. Example: busy from 10:00 to 11:00
												// with chosen times 10:30 to 12:00 matches the first
												// case because the busy slot starts first and ends
												// inside the chosen span.
												if ((c2.getTimeInMillis() <= c4.getTimeInMillis()) && (c3.getTimeInMillis() <= c5.getTimeInMillis()) && (c3.getTimeInMillis() > c4.getTimeInMillis())

												|| (c2.getTimeInMillis() <= c4.getTimeInMillis()) && (c3.getTimeInMillis() >= c5.getTimeInMillis())

												|| (c2.getTimeInMillis() >= c4.getTimeInMillis()) && (c3.getTimeInMillis() <= c5.getTimeInMillis())

												||(c2.getTimeInMillis() >= c4.getTimeInMillis()) && (c2.getTimeInMillis() < c5.getTimeInMillis()) && (c3.getTimeInMillis() >= c5.getTimeInMillis())

												) {
													Fetch_helper_busy busy2 = new Fetch_helper_busy();
													busy2.setStart_time(busy.getStart_time());
													busy2.setEnd_time(busy.getEnd_time());
													busy2.setStartDate(busy.getStartDate());
													newArrayListforbusyDate.add(busy2);
												}
											}
										}
									}
									// uniarrayLists gets a day once for each busy entry on it, so
									// a day with two slots appears twice.
									uniarrayLists.clear();
									// Cleared here, so submit sees an empty list unless it is
									// filled again before the booking is sent.
									Constant.selectArrayList_Match.clear();
									for (int im = 0; im < datesfor.size(); im++) {
										String mydate = datesfor.get(im);
										for (int iii = 0; iii < arrayList.size(); iii++) {
											Fetch_helper_busy busy = arrayList.get(iii);
											if (mydate.equals(busy.getStartDate())) {
												uniarrayLists.add(datesfor.get(im));

											}

										}

									}

									// Collects the busy slot pairs of the tapped end day, in the
									// same form as in start mode.
									for (int i = 0; i < arrayList.size(); i++) {
										Fetch_helper_busy busy = arrayList.get(i);
										if (date.equals(busy.getStartDate())) {
											String TimePair = busy.getStart_time() + "-" + busy.getEnd_time();
											busyarrayList.add(TimePair);
										}
									}

									ArrayList<Fetch_helper_busy> array = new ArrayList<Fetch_helper_busy>();
									int a = arrayList.size();
									int b = uniarrayLists.size();

									for (int i = 0; i < arrayList.size(); i++) {
										Fetch_helper_busy busy = arrayList.get(i);
										for (int ii = 0; ii < uniarrayLists.size(); ii++) {

											if (uniarrayLists.get(ii).equals(busy.getStartDate())) {
												ArrayList<String> arrayListsss = new ArrayList<String>();

												Fetch_helper_busy busy2 = new Fetch_helper_busy();
												String s1 = busy.getStart_time() + "-" + busy.getEnd_time();
												arrayListsss.add(s1);

												busy2.setArrayList(arrayListsss);
												busy2.setStartDate(busy.getStartDate());
												array.add(busy2);
											}
										}
									}

									Collections.sort(busyarrayList);

									// No busy day inside the range means nothing needs choosing:
									// the popup closes and submit later uses the form times for
									// every day.
									if (uniarrayLists.size() == 0) {
										alertDialog.dismiss();

									} else {

										List<Date> mydates = null;
										myArrayList.clear();
										myDates2.clear();
										// Rebuilds myArrayList and myDates2 from every raw range,
										// not only those inside the chosen range. A range whose
										// end parses before its start is kept as a single entry on
										// its start day.
										for (int i = 0; i < fetch_helper_busies.size(); i++) {
											Fetch_helper_busy busy = null;

											busy = fetch_helper_busies.get(i);
											mydates = getMyDates(busy.getStartDate(), busy.getEndDate());
											String st = busy.getStartDate();
											String en = busy.getEndDate();

											Date dateSt = null;
											Date dateEn = null;
											try {
												SimpleDateFormat formatt = new SimpleDateFormat("dd/MM/yyyy");
												dateEn = formatt.parse(en);
												dateSt = formatt.parse(st);

												long different = dateEn.getTime() - dateSt.getTime();

												long secondsInMilli = 1000;
												long minutesInMilli = secondsInMilli * 60;
												long hoursInMilli = minutesInMilli * 60;
												long daysInMilli = hoursInMilli * 24;

												long elapsedDays = different / daysInMilli;
												datediff = (int) elapsedDays;

											} catch (Exception e) {
												e.printStackTrace();
											}

											Fetch_helper_busy busy3 = new Fetch_helper_busy();
											DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

											if (datediff >= 0) {
												for (Date dater : getDates(st, en)) {
													busy3 = new Fetch_helper_busy();
													busy3.setStartDate(df.format(dater));
													busy3.setStart_time(busy.getStart_time());
													busy3.setEnd_time(busy.getEnd_time());
													myArrayList.add(busy3);
													myDates2.add(df.format(dater));
												}
											} else {

												busy3.setStartDate(df.format(dateSt));
												busy3.setStart_time(busy.getStart_time());
												busy3.setEnd_time(busy.getEnd_time());
												myArrayList.add(busy3);
												myDates2.add(df.format(dateSt));
											}
										}

										ArrayList<Fetch_helper_busy> arrayNew = new ArrayList<Fetch_helper_busy>();

										ArrayList<String> timeArray = new ArrayList<String>();
										Fetch_helper_busy busyNew = null;
										Log.d("log1", "hi1");
										int s = myDates2.size();
										int dd = myArrayList.size();
										Log.d("log2", "hi2");
										int s1 = myDates2.size();
										Log.d("log3", "hi3");
										int s2 = mydates.size();

										// Each per-day entry is turned into a "start-end" slot
										// string paired with its yyyy-MM-dd date.
										for (int ij = 0; ij < myArrayList.size(); ij++) {

											busyNew = myArrayList.get(ij);
											timeArray = new ArrayList<String>();
											Fetch_helper_busy busy = new Fetch_helper_busy();

											busy.setTimeSlot(busyNew.getStart_time() + "-" + busyNew.getEnd_time());
											busy.setStartDate(busyNew.getStartDate());
											arrayNew.add(busy);

										}
										ArrayList<Date_Time_Slot> dateTimeSlot = new ArrayList<Date_Time_Slot>();

										int nn = arrayNew.size();
										// Slots are grouped by date, with later slots of the same
										// date appended after a space. Two entries on one day with
										// "09:00-10:00" and "14:00-15:00" become one
										// Date_Time_Slot holding "09:00-10:00 14:00-15:00".
										for (int k = 0; k < arrayNew.size(); k++) {
											Fetch_helper_busy ob1 = arrayNew.get(k);
											boolean isFound = false;
											for (int j = 0; j < dateTimeSlot.size(); j++) {
												Date_Time_Slot ob2 = dateTimeSlot.get(j);
												// if values found more then once
												if (ob1.getStartDate().equals(ob2.getDateString())) {
													// concatenate current values
													String t1 = ob1.getTimeSlot();
													String newString = ob2.getTimeSlots() + " " + t1;

													ob2.setTimeSlots(newString);
													ob2.setDateString(ob1.getStartDate());
													isFound = true;
												}
											}
											if (!isFound) {
												Date_Time_Slot ob2 = new Date_Time_Slot();
												ob2.setDateString(ob1.getStartDate());
												ob2.setTimeSlots(ob1.getTimeSlot());
												dateTimeSlot.add(ob2);
											}
										}
										int nn11 = dateTimeSlot.size();
										alertDialog.dismiss();

										// The next screen receives the grouped slots under "key",
										// the per-day busy list and both range ends. The list
										// elements must be serializable for these extras to be
										// written.
										Intent intent = new Intent(Helper_ReBooking.this, ChetanAct.class);

										intent.putExtra("key", dateTimeSlot);
										intent.putExtra("arrayList", arrayList);
										intent.putExtra("FromDate", FromDate);
										intent.putExtra("ToDate", ToDate);
										startActivity(intent);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						Toast.makeText(Helper_ReBooking.this, "please select a valid date", Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

		});

		calendarView.setEvents(dates2);
		Log.e("", "locale:" + Util.getLocale());

	}

	/**
	 * On return from another screen, the form takes the first chosen slot's times when the shared
	 * selection holds exactly one entry per day of the range. Example: a 3-day range with 3
	 * selections fills both time fields from the first one. With fewer selections the fields are
	 * left alone.
	 */
	@Override
	public void onResume() {
		super.onResume();
		int sizeee = 0;
		if (Constant.selectArrayList.size() > 0) {
			sizeee = Constant.selectArrayList.size();
			int noOfDate = Constant.noOfDate;
			if (Constant.selectArrayList.size() == Constant.noOfDate) {
				Fetch_helper_busy fhb = Constant.selectArrayList.get(0);
				SimpleDateFormat sdf1=new SimpleDateFormat("HH:mm");
				SimpleDateFormat sdf2=new SimpleDateFormat("hh:mm a");
				try {
					convertedFromTime=fhb.getStart_time();
					convertedToTime=fhb.getEnd_time();
					// Stored values are 24-hour "HH:mm". The fields show them as "hh:mm a",
					// matching what updateDisplay writes.
					Fromtime.setText(sdf2.format(sdf1.parse(fhb.getStart_time())));
					toTime.setText(sdf2.format(sdf1.parse(fhb.getEnd_time())));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The extra button becomes visible only when the shared isYes flag is 1 and a
			// selection exists. submit resets that flag to 0 before posting.
			if (Constant.isYes == 1) {
				button.setVisibility(Button.VISIBLE);
			}
		}
		// The listener is set again on every resume, replacing the previous one, and opens
		// More_list.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Helper_ReBooking.this, More_list.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Lists every day from the first dd/MM/yyyy date to the second, inclusive, at midnight local
	 * time. A start on the 5th and an end on the 7th give three dates, while a start after the end
	 * gives an empty list. An unparseable string leaves a null Date, which makes Calendar.setTime
	 * throw.
	 */
	private static List<Date> getDates(String dateString1, String dateString2) {
		ArrayList<Date> dates = new ArrayList<Date>();
		DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");

		Date date1 = null;
		Date date2 = null;

		try {
			date1 = df1.parse(dateString1);
			date2 = df1.parse(dateString2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		while (!cal1.after(cal2)) {

			if ((cal2.after(cal1))) {

				dates.add(cal1.getTime());
			} else {

				dates.add(cal1.getTime());
			}

			cal1.add(Calendar.DATE, 1);
		}
		return dates;
	}

	/**
	 * Walks the same inclusive range as getDates but, while the end is still ahead, adds both the
	 * current day and the end day. A range from the 5th to the 7th yields the 5th, 7th, 6th, 7th,
	 * 7th.
	 */
	private static List<Date> getMyDates(String dateString1, String dateString2) {
		ArrayList<Date> mydatess = new ArrayList<Date>();
		DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");

		Date date1 = null;
		Date date2 = null;

		try {
			date1 = df1.parse(dateString1);
			date2 = df1.parse(dateString2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		while (!cal1.after(cal2)) {

			if ((cal2.after(cal1))) {

				mydatess.add(cal1.getTime());
				mydatess.add(cal2.getTime());
			} else {

				mydatess.add(cal1.getTime());
			}

			cal1.add(Calendar.DATE, 1);
		}
		return mydatess;
	}

	/**
	 * The header text works as the screen state: "Booking" means the form is showing and back
	 * leaves the activity, while any other text means the busy-slot panel is open and back returns
	 * to the form.
	 */
	@Override
	public void onBackPressed() {
		if (header.getText().equals("Booking")) {
			super.onBackPressed();
		} else {
			header.setText("Booking");
			settingButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			llMain.setVisibility(View.VISIBLE);
			llBusyTime.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the helper's busy ranges for id on a worker thread and expands them into per-day
	 * entries. Only dates2 and fetch_helper_busies are cleared before the request.
	 */
	class fetch_helper_busy extends AsyncTask<String, String, String> implements OnCancelListener {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		ProgressHUD mProgressHUD;
		JSONParser jsonParsers = new JSONParser();
		JSONArray json;

		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("helper_id", id);
			dates2.clear();
			fetch_helper_busies.clear();

			// A progress overlay shows during the request. This task is registered as its cancel
			// listener, and onCancel does nothing.
			mProgressHUD = ProgressHUD.show(Helper_ReBooking.this, "", true, false, this);
		}

		protected String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("helper_id", id));

			try {
				// The service must return a JSON array of objects with start_date, end_date,
				// start_time and end_time. A missing key or failed request stops parsing at that
				// point, and entries already read are kept.
				json = jsonParsers.makeHttpRequest(Webservice.fetch_helper_busy_sh, "GET", params);
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = json.getJSONObject(i);
					Fetch_helper_busy busy = new Fetch_helper_busy();
					busy.setStartDate(jsonObject.getString("start_date"));
					busy.setEndDate(jsonObject.getString("end_date"));
					busy.setStart_time(jsonObject.getString("start_time"));
					busy.setEnd_time(jsonObject.getString("end_time"));
					fetch_helper_busies.add(busy);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// expand every busy range into one entry per day
			for (int i = 0; i < fetch_helper_busies.size(); i++) {
				Fetch_helper_busy busy = fetch_helper_busies.get(i);
				// Each busy day becomes a yyyy-MM-dd entry carrying the range's times. A range
				// from the 5th to the 7th with "09:00"-"11:00" gives three entries with those
				// times.
				for (Date dater : getDates(busy.getStartDate(), busy.getEndDate())) {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Fetch_helper_busy busy2 = new Fetch_helper_busy();
					busy2.setStartDate(df.format(dater));
					busy2.setStart_time(busy.getStart_time());
					busy2.setEnd_time(busy.getEnd_time());
					arrayList.add(busy2);
					dates2.add(df.format(dater));
				}
			}

			return null;
		}

		/**
		 * After completing background task dismiss the progress dialog
		 */
		protected void onPostExecute(String file_url) {

			// The lists filled on the worker thread are complete from here on. The calendar reads
			// them the next time the popup opens or changes month.
			mProgressHUD.dismiss();

			Log.d("date 2 size", "" + dates2.size());
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}

	}

	/**
	 * Posts the booking with the comma-joined per-day lists that submit prepared. Its own sucess
	 * field shadows the activity's field of the same name.
	 */
	public class submitLabour extends AsyncTask<Void, Void, String> implements OnCancelListener {
		ProgressHUD mProgressHUD;
		String sucess;

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Helper_ReBooking.this, "", true, false, this);
		}

		protected String doInBackground(Void... param) {
			// Both range strings must be set, because Log.d rejects a null message on this worker
			// thread.
			Log.d(" FromDate", FromDate);
			Log.d("ToDate", ToDate);

			List<NameValuePair> param1 = new ArrayList<NameValuePair>();
			param1.add(new BasicNameValuePair("job_title", job_title.getText().toString().trim()));
			param1.add(new BasicNameValuePair("job_description", job_description.getText().toString().trim()));
			param1.add(new BasicNameValuePair("user_id", UserId));
			param1.add(new BasicNameValuePair("helper_user_id", id));
			param1.add(new BasicNameValuePair("skill", skill));
			// worktime is always sent as an empty value. The timing goes in the four per-day
			// lists.
			param1.add(new BasicNameValuePair("worktime", ""));
			param1.add(new BasicNameValuePair("start_time", StartTime));
			param1.add(new BasicNameValuePair("end_time", EndTimes));
			param1.add(new BasicNameValuePair("start_date", StartDate));
			param1.add(new BasicNameValuePair("end_date", EndDate));
			param1.add(new BasicNameValuePair("work_location", workLocation.getText().toString().trim()));
			JSONObject object = jsonParser.makeHttpRequest(Webservice.Hire_Helper, "POST", param1);
			try {
				// If the request returns no object or no "result" key, sucess stays null, and
				// onPostExecute then shows nothing and leaves the user on this screen.
				sucess = object.getString("result");

			} catch (Exception e) {

			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.hide();
			try {
				// Any result containing "success" counts as booked: a toast appears and the app
				// returns to Map with the stack above it cleared. Any other value only hides the
				// progress overlay.
				if (sucess.contains("success")) {
					Toast.makeText(Helper_ReBooking.this, "You have booked helper successfully", Toast.LENGTH_SHORT).show();
					Intent home = new Intent(Helper_ReBooking.this, Map.class);
					home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(home);
					finish();

				}
			} catch (Exception e) {

			}

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/**
	 * Posts the helper id as "userid" to the status service and stores the returned "status" in
	 * the activity's sucess field. The overlay is hidden afterwards without using the value.
	 */
	public class showAvailability extends AsyncTask<Void, Void, String> implements OnCancelListener {

		ProgressHUD mProgressHUD;

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Helper_ReBooking.this, "", true, false, this);
		}

		protected String doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userid", id));

			JSONObject json = jsonParser.makeHttpRequest(Webservice.helper_status, "POST", param);
			try {
				sucess = json.getString("status");

			} catch (Exception e) {

			}

			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.hide();

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/**
	 * Turns MM/dd/yyyy text into dd/MM/yyyy and returns "" when parsing fails. Parsing is lenient,
	 * so a day-first string is rolled over instead of rejected: month 15 becomes March of the next
	 * year.
	 */
	public String convertedSetDate(String date) {
		String converted = "";
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
		try {
			converted = sdf1.format(sdf2.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converted;
	}

	/**
	 * The reverse of convertedSetDate, from dd/MM/yyyy text to MM/dd/yyyy, used before parsing
	 * with MM/dd/yyyy formatters. It returns "" on failure, which then fails the caller's parse.
	 */
	public String convertedGetDate(String date) {
		String converted = "";
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
		try {
			converted = sdf2.format(sdf1.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converted;
	}

	/**
	 * Handles the location picker, request 0. Only result code 0 supplies the "address" extra. Any
	 * other result reruns the reverse-geocoding lookup, but only while the location field is still
	 * empty. A null data intent throws inside the try and is only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 0) {
				if (resultCode == 0) {
					String address = data.getStringExtra("address");
					workLocation.setText(address);
				} else {
					if (workLocation.getText().toString().trim().length() < 1) {
						new getAddressAsync().execute();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adapter for "HH:mm-HH:mm" slot strings. Rows found in freearrayLists are green and
	 * selectable, all others are red and refuse taps with a toast.
	 */
	public class CustomList extends ArrayAdapter<String> {
		private final Activity context;
		private final ArrayList<String> arrayLists;
		ArrayList<String> freearrayLists;

		public CustomList(Activity context, ArrayList<String> arrayLists, ArrayList<String> freearrayLists) {
			super(context, R.layout.row_for_booking_time, arrayLists);
			this.context = context;
			this.arrayLists = arrayLists;
			this.freearrayLists = freearrayLists;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.rowforrebooking, null, true);

			final TextView textView = (TextView) rowView.findViewById(R.id.textTime);
			RelativeLayout relativeLayout = (RelativeLayout) rowView.findViewById(R.id.rel);

			textView.setText(arrayLists.get(position));
			boolean isfree = false;
			// Matching is by exact string equality, so a free slot must be spelled the same way as
			// the row text.
			for (int i = 0; i < freearrayLists.size(); i++) {
				if (arrayLists.get(position).equals(freearrayLists.get(i))) {
					isfree = true;
				}
			}
			if (isfree) {
				relativeLayout.setBackgroundColor(Color.GREEN);
			} else {
				relativeLayout.setBackgroundColor(Color.RED);

			}

			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean istextgreen = false;
					for (int i = 0; i < freearrayLists.size(); i++) {
						if (freearrayLists.get(i).equals(textView.getText().toString())) {
							{
								istextgreen = true;
							}
						}
					}

					if (istextgreen) {
						String s = textView.getText().toString();
						// The row text splits on "-": "10:20-11:10" gives start "10:20" and end
						// "11:10". In start mode these 24-hour strings go into the fields as they
						// are, and the popup closes.
						String[] text = s.split("-");
						if (isForDate) {
							Fromtime.setText(text[0]);
							toTime.setText(text[1]);
							alertDialog.dismiss();
						} else {

							// In end mode the slot is attached to the end date, stored as
							// MM/dd/yyyy for both its start and end date, and added to
							// arrayListforbusy.
							String myText = arrayLists.get(position);
							String[] text1 = myText.split("-");

							Fetch_helper_busy busy = new Fetch_helper_busy();
							busy.setStartDate(convertedGetDate(toDate.getText().toString()));
							busy.setEndDate(convertedGetDate(toDate.getText().toString()));
							busy.setStart_time(text1[0]);
							busy.setEnd_time(text1[1]);

							arrayListforbusy.add(busy);

						}
					} else {
						Toast.makeText(Helper_ReBooking.this, "Helper is busy select other time slot", Toast.LENGTH_SHORT).show();
					}

				}
			});

			return rowView;
		}
	}

	/**
	 * Shows each busy slot of the tapped day with both times turned from "HH:mm" into "hh:mm a".
	 */
	public class CustomListBusyTimes extends ArrayAdapter<Fetch_helper_busy> {
		private final Activity context;
		private final ArrayList<Fetch_helper_busy> arrayLists;

		private int slotNo = 1;

		public CustomListBusyTimes(Activity context, ArrayList<Fetch_helper_busy> busyTimes) {
			super(context, R.layout.busy_time_date_wise, busyTimes);
			this.context = context;
			this.arrayLists = busyTimes;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.busy_time_date_wise, null, true);
			TextView startTimeTV = (TextView) rowView.findViewById(R.id.tv_busy_start_time);
			TextView endTimeTV = (TextView) rowView.findViewById(R.id.tv_busy_end_time);

			final Fetch_helper_busy fetch_helper_busy = arrayLists.get(position);

			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
			try {

				// If a time cannot be parsed, the exception is logged and that row keeps the
				// layout's default text.
				startTimeTV.setText(sdf2.format(sdf1.parse(fetch_helper_busy.getStart_time())));
				endTimeTV.setText(sdf2.format(sdf1.parse(fetch_helper_busy.getEnd_time())));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return rowView;
		}
	}

	/**
	 * Shows each entry's dates converted from MM/dd/yyyy to dd/MM/yyyy and its times as stored.
	 * Dates in any other form come out as "" or rolled over by convertedSetDate.
	 */
	public class CustomListforMultipal extends ArrayAdapter<Fetch_helper_busy> {
		private final Activity context;
		private final ArrayList<Fetch_helper_busy> arrayLists;

		ArrayList<String> freearrayLists;

		public CustomListforMultipal(Activity context, ArrayList<Fetch_helper_busy> arrayLists) {
			super(context, R.layout.row_for_adding_time, arrayLists);
			this.context = context;
			this.arrayLists = arrayLists;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.row_for_adding_time, null, true);
			EditText from_date = (EditText) rowView.findViewById(R.id.fromDate);
			EditText to_date = (EditText) rowView.findViewById(R.id.toDate);
			EditText from_time = (EditText) rowView.findViewById(R.id.fromTime);
			EditText to_time = (EditText) rowView.findViewById(R.id.toTime);

			Fetch_helper_busy fetch_helper_busy = arrayLists.get(position);

			from_date.setText(convertedSetDate(fetch_helper_busy.getStartDate()));
			to_date.setText(convertedSetDate(fetch_helper_busy.getEndDate()));
			from_time.setText(fetch_helper_busy.getStart_time());
			to_time.setText(fetch_helper_busy.getEnd_time());

			return rowView;
		}
	}

	/**
	 * Reverse-geocodes Constant.lat and Constant.log through the Webservice.GEOCODE endpoint and
	 * writes the first formatted address into the work location field.
	 */
	public class getAddressAsync extends AsyncTask<Void, Void, String> {
		String result;
		int flag;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			HttpClient httpclient = new DefaultHttpClient();
			try {
				// Both coordinates are parsed as doubles, so null or non-numeric strings throw.
				// That exception, like a network failure, is caught and leaves result null.
				HttpPost httppost = new HttpPost(Webservice.GEOCODE + Double.parseDouble(Constant.lat) + "," + Double.parseDouble(Constant.log) + "&sensor=false");
				HttpResponse response = httpclient.execute(httppost);
				// Only an HTTP 200 response is read. Any other status returns null, and
				// onPostExecute then changes nothing.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					try {
						result = EntityUtils.toString(entity);
					} catch (IOException e) {
						flag = 1;
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						flag = 1;
					}
				}
			} catch (ClientProtocolException e) {
				flag = 1;
				e.printStackTrace();
			} catch (IOException e) {
				flag = 1;
				e.printStackTrace();
			} catch (Exception e) {
				flag = 1;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String results) {
			super.onPostExecute(results);
			// Takes the "formatted_address" of the first entry in "results" and stops there. An
			// empty results array leaves the field unchanged, and malformed JSON is only logged.
			if (results != null) {
				try {
					JSONObject jsonObject = new JSONObject(results);

					JSONArray jsonArray = jsonObject.getJSONArray("results");

					for (int i = 0; i < jsonArray.length(); i++) {

						String address = jsonArray.getJSONObject(i).getString("formatted_address");

						workLocation.setText(address);

						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
