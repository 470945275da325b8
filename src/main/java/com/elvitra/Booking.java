/*
 * Lets a user book a helper whose details come in the launching intent's extras. On start, a
 * background task fetches the helper's busy periods and expands each one into per-day entries in
 * arrayList and dates2. Tapping a date field opens a calendar popup that marks those days. Picking
 * a start day lists that day's busy and free time slots. Picking an end day checks each day in the
 * range for clashes with the chosen times and opens After_Calender when one is found. Pickers
 * share isCheck and isForDate to choose which fields they fill. submit validates the form, posts
 * the booking, sends a notification and returns to Map.
 */
package com.elvitra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.dialog.RangeTimePickerDialog;
import com.elvitra.imageLoder.ImageLoader;
import com.elvitra.info.Fetch_helper_busy;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Booking extends SherlockActivity {

	private ImageView HelperImage;
	private TextView helperName, helperLocation;
	private EditText skillType, fromDate, toDate, Fromtime, toTime, jobCategory,
			job_title;
	/**
	 * Read from the same "id" extra as id; sent as helper_id when fetching busy periods.
	 */
	String helper_id;
	/**
	 * year, month and day hold today's date, with month zero-based, and act as the floor in the
	 * date picker; mHour and mMinute hold the last time picked.
	 */
	private int year, month, day, mHour, mMinute;
	static final int TIME_DIALOG_ID = 0;
	private String id;
	private String names;
	private String image;
	private String work_type;
	private String skill;
	private String location;
	String sucess;
	/**
	 * Filled when a free slot is clicked while the popup is in end-date mode.
	 */
	ArrayList<Fetch_helper_busy> arrayListforbusy = new ArrayList<Fetch_helper_busy>();
	String UserId;
	JsonPar jsonParser = new JsonPar();
	/**
	 * "0" sends picker results to the start time and date fields, "1" sends them to the end
	 * fields; each field's click listener sets it before its picker is used.
	 */
	private String isCheck = "0";
	/**
	 * One entry per busy day, holding a yyyy-MM-dd date and that period's start and end times;
	 * read by the popup to build slot lists and check clashes.
	 */
	ArrayList<Fetch_helper_busy> arrayList = new ArrayList<Fetch_helper_busy>();
	public String txtPostion = "", txtPostion1 = "";
	String work_typeforDropdown = "hello";
	/**
	 * Raw busy periods as returned by the server, with dates in dd/MM/yyyy.
	 */
	ArrayList<Fetch_helper_busy> fetch_helper_busies = new ArrayList<Fetch_helper_busy>();
	/**
	 * yyyy-MM-dd days passed to the calendar as events; a day covered by two periods appears
	 * twice.
	 */
	ArrayList<String> dates2 = new ArrayList<String>();
	/**
	 * FromDate and ToDate hold dd/MM/yyyy strings set by the popup and sent as start_date and
	 * end_date; FromDate starts empty until a start day is picked.
	 */
	String FromDate = "", ToDate;
	/**
	 * True when the popup was opened from the start-date field; it selects the popup's start-date
	 * branch and what a slot click does.
	 */
	Boolean isForDate = false;
	/**
	 * Shared by both time pickers; it stores the chosen time, and updateDisplay uses isCheck to
	 * decide which field receives it.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(
				R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);

		header.setText("Booking");
		RelativeLayout layout1 = (RelativeLayout) mLogoView
				.findViewById(R.id.backlayout);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		settingButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(Booking.this, Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});

		// Falls back to an empty user id when none was stored.
		SharedPreferences get_id = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		UserId = get_id.getString("userid", "");
		// The extras must be present, and "name" must be non-empty because its first character is
		// read below.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		names = bundle.getString("name");
		image = bundle.getString("image");
		work_type = bundle.getString("work_type");
		skill = bundle.getString("skill");
		location = bundle.getString("location");
		helper_id = getIntent().getStringExtra("id");

		HelperImage = (ImageView) findViewById(R.id.helperImage);
		helperName = (TextView) findViewById(R.id.helperName);
		helperLocation = (TextView) findViewById(R.id.helperLocation);
		skillType = (EditText) findViewById(R.id.jobtSkill);
		fromDate = (EditText) findViewById(R.id.fromDate);
		toDate = (EditText) findViewById(R.id.toDate);
		Fromtime = (EditText) findViewById(R.id.fromTime);
		toTime = (EditText) findViewById(R.id.toTime);
		job_title = (EditText) findViewById(R.id.jobtitle);
		jobCategory = (EditText) findViewById(R.id.jobCategory);
		jobCategory.setText(work_type);
		skillType.setText(skill);
		ImageLoader imageLoader = new ImageLoader(Booking.this);

		try {
			imageLoader.DisplayImage(image, HelperImage);
		} catch (Exception e) {

		}
		helperLocation.setText(location);
		// Capitalises only the first letter, so "helper" shows as "Helper".
		helperName.setText(Character.toUpperCase(names.charAt(0))
				+ names.substring(1));

		// Today's values seed the date picker's lower bound and the time fields.
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);

		Fromtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is created by onCreateDialog; onTimeSet runs only once the user
				// confirms, so isCheck is already "0" by then.
				showDialog(TIME_DIALOG_ID);

				isCheck = "0";
			}
		});
		// ToTime
		toTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The end-time picker needs a start time to use as its minimum.
				if (Fromtime.getText().toString().trim().length() < 1) {
					Toast.makeText(Booking.this, "Please enter working start time",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Fromtime holds "HH:mm" as written by updateDisplay; "09:30" gives a picker that
				// runs from 09:30 to 23:59.
				String[] s = Fromtime.getText().toString().split(":");
				int h = Integer.parseInt(s[0]);
				int m = Integer.parseInt(s[1]);
				if (m == 0) {
					m = 0;
				}
				RangeTimePickerDialog tpd = new RangeTimePickerDialog(
						Booking.this, mTimeSetListener, h, m, true);

				// Set start time as min time
				tpd.setMin(h, m);

				// Set latest time as a max limit
				tpd.setMax(23, 59);

				// Show time picker dialog
				tpd.show();
				// Routes the picked time to toTime through updateDisplay.
				isCheck = "1";
			}
		});
		fromDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Start-date mode: the popup fills fromDate and FromDate and lists that day's
				// slots.
				isForDate = true;

				isCheck = "0";
				initiatePopupWindow();
			}
		});
		toDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// End-date mode: the popup fills toDate and ToDate and checks the range for
				// clashes.
				isForDate = false;
				isCheck = "1";
				initiatePopupWindow();
			}
		});

		// Busy periods are fetched only when a network is available, because the calendar's events
		// come from them.
		if (Constant.isNetworkAvailable(Booking.this)) {
			new fetch_helper_busy().execute();
		} else {
			Toast.makeText(Booking.this, "No internet Connection",
					Toast.LENGTH_SHORT).show();
		}
		if (!Constant.isNetworkAvailable(Booking.this)) {

			Toast.makeText(Booking.this, "No internet Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The start-time picker opens at 00:00 and allows the whole day.
		case TIME_DIALOG_ID:
			RangeTimePickerDialog tpd = new RangeTimePickerDialog(Booking.this,
					mTimeSetListener, 0, 0, true);
			tpd.setMin(0, 0);

			// Set latest time as a max limit

			tpd.setMax(23, 59);

			return tpd;
		// A date picker that cannot be moved before today: any earlier year, month of this year,
		// or day of this month is reset to today's date.
		case 999:
			DatePickerDialog _date = new DatePickerDialog(this, myDateListener,
					year, month, day) {

				@Override
				public void onDateChanged(DatePicker view, int years,
						int monthOfYear, int dayOfMonth) {
					// keep the picker from going before today
					if (years < year)
						view.updateDate(year, month, day);

					if (monthOfYear < month && years == year)
						view.updateDate(year, month, day);

					if (dayOfMonth < day && years == year
							&& monthOfYear == month)
						view.updateDate(year, month, day);

				}
			};
			return _date;
		}
		return null;
	}

	/**
	 * A start time and an end time can be chosen independently, because isCheck picks the target
	 * field at the moment the time is set.
	 */
	private void updateDisplay() {

		if (isCheck.equals("0")) {
			Fromtime.setText(new StringBuilder().append(pad(mHour)).append(":")
					.append(pad(mMinute)));
		} else {
			toTime.setText(new StringBuilder().append(pad(mHour))
					.append(":").append(pad(mMinute)));

		}
	}

	/**
	 * Pads to two digits, so 7 gives "07" and 12 stays "12"; with mHour 9 and mMinute 5 the field
	 * shows "09:05".
	 */
	private static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	/**
	 * The picker's month is zero-based, so one is added before display.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			showDate(arg1, arg2 + 1, arg3);

		}
	};

	/**
	 * Writes day/month/year without padding, so day 5 of month 3 shows as "5/3/" followed by the
	 * year.
	 */
	private void showDate(int year, int month, int day) {
		if (isCheck.equals("0")) {
			fromDate.setText(new StringBuilder().append(day).append("/")
					.append(month).append("/").append(year));
		} else {
			toDate.setText(new StringBuilder().append(day).append("/")
					.append(month).append("/").append(year));
		}
	}

	/**
	 * Decodes Base64 text to bytes and then to a Bitmap; returns null when the text is not valid
	 * Base64.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

	/**
	 * Parses both date fields as MM/dd/yyyy, the format the popup writes into them; date1 is the
	 * end day and date2 the start day.
	 */
	public void submit(View v) {
		Date date1 = null;
		Date date2 = null;
		try {
			String compareStringDate;
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			String str1 = toDate.getText().toString().trim();
			date1 = formatter.parse(str1);
			String str2 = fromDate.getText().toString().trim();
			date2 = formatter.parse(str2);
			Calendar c = Calendar.getInstance();
			int yy = c.get(Calendar.YEAR);
			int mm = c.get(Calendar.MONTH);
			int dd = c.get(Calendar.DAY_OF_MONTH);

			StringBuffer sb = new StringBuffer();
			sb = sb.append(dd).append("/").append(mm + 1).append("/")
					.append(yy);

			compareStringDate = sb.toString();

			String st1 = compareStringDate.trim();

			try {
				Date today = formatter.parse(st1);

			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checks run in order and the first failing one shows its message; only when all pass is
		// the booking sent.
		if (job_title.getText().toString().trim().length() < 1) {
			Toast.makeText(Booking.this, "Please select job title ",
					Toast.LENGTH_SHORT).show();
		} else if (skillType.getText().toString().trim().length() < 1) {
			Toast.makeText(Booking.this, "Please select skill",
					Toast.LENGTH_SHORT).show();
		} else if (Fromtime.getText().toString().trim().length() < 1) {
			Toast.makeText(Booking.this, "Please enter working start time",
					Toast.LENGTH_SHORT).show();
		} else if (toTime.getText().toString().trim().length() < 1) {
			Toast.makeText(Booking.this, "Please enter working  end time",
					Toast.LENGTH_SHORT).show();
		} else if (fromDate.getText().toString().trim().length() < 1) {
			Toast.makeText(Booking.this, "Please enter working start day",
					Toast.LENGTH_SHORT).show();
		} else if (toDate.getText().toString().trim().length() < 1) {
			Toast.makeText(Booking.this, "Please enter working  end day",
					Toast.LENGTH_SHORT).show();
		} else if (date1.compareTo(date2) < 0) {
			Toast.makeText(Booking.this,
					"To booking day should be  greater than  from booking day",
					Toast.LENGTH_SHORT).show();
		} else {
			new submitLabour().execute();
		}
	}

	/**
	 * Posts the booking to Hire_Helper and, when the result contains "success", shows a
	 * confirmation and starts pushNotification.
	 */
	public class submitLabour extends
			AsyncTask<Void, Void, String> implements OnCancelListener {
		/**
		 * Shadows the activity's sucess, so the booking result stays inside this task.
		 */
		String sucess;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Booking.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("job_title", job_title.getText()
					.toString().trim()));
			param.add(new BasicNameValuePair("user_id", UserId));
			param.add(new BasicNameValuePair("helper_user_id", id));
			// The skill sent is the one from the intent extras, not the text of skillType.
			param.add(new BasicNameValuePair("skill", skill));
			param.add(new BasicNameValuePair("worktime", ""));
			param.add(new BasicNameValuePair("start_time", Fromtime.getText()
					.toString().trim()));
			param.add(new BasicNameValuePair("end_time", toTime.getText()
					.toString().trim()));

			// Dates come from FromDate and ToDate in dd/MM/yyyy, not from the MM/dd/yyyy text in
			// the date fields.
			param.add(new BasicNameValuePair("start_date", FromDate));
			param.add(new BasicNameValuePair("end_date", ToDate));
			JSONObject ob = jsonParser.makeHttpRequest(Webservice.Hire_Helper,
					"POST", param);
			try {
				sucess = ob.getString("result");

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.hide();
			// If the request failed or had no "result", sucess stays null, the exception from
			// contains is swallowed, and no message appears.
			try {
				if (sucess.contains("success")) {
					Toast.makeText(Booking.this,
							"You have booked helper successfully",
							Toast.LENGTH_SHORT).show();
					new pushNotification().execute();
				}
			} catch (Exception e) {
			}

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/**
	 * Notifies the helper, as receiver id, that they were hired, then returns to Map whatever the
	 * server answered.
	 */
	public class pushNotification extends
			AsyncTask<Void, Void, String> implements OnCancelListener {
		boolean boolString = false;
		ProgressHUD mProgressHUD;
		JsonPar JsonObject = new JsonPar();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Booking.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("sender_id", UserId));
			param.add(new BasicNameValuePair("receiver_id", id));
			param.add(new BasicNameValuePair("message", "You are hired by"));
			param.add(new BasicNameValuePair("key", "MyJobRequest"));
			// The response is not read; only completion matters, because onPostExecute navigates
			// away.
			JsonObject.makeHttpRequest(Webservice.simple_notification, "POST",
					param);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.hide();
			// CLEAR_TOP together with finish ends the booking flow on the Map screen.
			Intent home = new Intent(Booking.this, Map.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/**
	 * Posts the helper's id to helper_status and stores the returned "status" in the activity's
	 * sucess field.
	 */
	public class showAvailability extends
			AsyncTask<Void, Void, String> implements OnCancelListener {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Booking.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userid", id));

			JSONObject ob = jsonParser
					.makeHttpRequest(Webservice.helper_status, "POST", param);

			try {
				sucess = ob.getString("status");

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.hide();

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/*********
	 * Fetches the helper's busy dates
	 ********/
	class fetch_helper_busy extends AsyncTask<String, String, String> implements
			OnCancelListener {
		/**
		 * Its makeHttpRequest returns a JSONArray, unlike the JsonPar parser the other tasks use.
		 */
		JSONParser jsonParsers = new JSONParser();
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("helper_id", helper_id);
			// Clears the calendar days and raw periods so this fetch's results are not added to
			// earlier ones.
			dates2.clear();
			fetch_helper_busies.clear();
			mProgressHUD = ProgressHUD.show(Booking.this, "", true, false, this);
		}

		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("helper_id", helper_id));

			// getting JSON string from URL
			JSONArray json;
			try {
				json = jsonParsers.makeHttpRequest(
						Webservice.fetch_helper_busy_sh, "GET", params);

				try {
					// Each element needs all four keys; a missing key ends the loop early, and the
					// periods already added are kept.
					for (int i = 0; i < json.length(); i++) {
						JSONObject jsonObject = json.getJSONObject(i);
						Fetch_helper_busy fetch_helper_busy = new Fetch_helper_busy();
						fetch_helper_busy.setStartDate(jsonObject
								.getString("start_date"));
						fetch_helper_busy.setEndDate(jsonObject
								.getString("end_date"));
						fetch_helper_busy.setStart_time(jsonObject
								.getString("start_time"));
						fetch_helper_busy.setEnd_time(jsonObject
								.getString("end_time"));
						fetch_helper_busies.add(fetch_helper_busy);
					}
				} catch (Exception e) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// every day between start and end date is marked busy, and its times are kept in
			// arrayList under the calendar's yyyy-MM-dd day
			for (int i = 0; i < fetch_helper_busies.size(); i++) {
				Fetch_helper_busy busy = fetch_helper_busies.get(i);
				List<Date> dates = getDates(busy.getStartDate(),
						busy.getEndDate());

				// A period from the 10th to the 12th yields three day entries, each carrying the
				// period's times.
				for (Date dater : dates) {
					// The server's dates are parsed as dd/MM/yyyy by getDates and stored again as
					// yyyy-MM-dd for matching the calendar.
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
		 * After completing background task Dismiss the progress dialog
		 * ***/
		protected void onPostExecute(String file_url) {
			// Runs on the UI thread once the lists are filled; the calendar reads dates2 when the
			// popup opens.
			mProgressHUD.dismiss();
			Log.d("date 2 size", dates2.size() + "");

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}
	}

	/**
	 * Builds the calendar popup and keeps the dialog and the slot list in fields, so the date
	 * listener and CustomList clicks can reach and dismiss them.
	 */
	private void initiatePopupWindow() {
		final View layout = LayoutInflater.from(this).inflate(
				R.layout.popup_for_booking, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(layout);

		final MFCalendarView calendarView = (MFCalendarView) layout
				.findViewById(R.id.mFCalendarView);
		mHlvSimpleList = (HorizontalListView) layout
				.findViewById(R.id.hlvSimpleList);
		alertDialog = alertDialogBuilder.create();
		alertDialogBuilder.setCancelable(true);
		alertDialog.show();

		calendarView.setOnCalendarViewListener(new onMFCalendarViewListener() {

			@Override
			public void onDisplayedMonthChanged(int month, int year,
					String monthStr) {
				// Passes dates2 again each time the shown month changes.
				calendarView.setEvents(dates2);

			}

			@Override
			public void onDateChanged(String date) {
				// The calendar hands over the day as yyyy-MM-dd; FromDate and ToDate store
				// dd/MM/yyyy and the text fields show MM/dd/yyyy.
				SimpleDateFormat formatter2 = new SimpleDateFormat(
						"dd/MM/yyyy");

				SimpleDateFormat formatter22 = new SimpleDateFormat(
						"MM/dd/yyyy");
				SimpleDateFormat formatterchk = new SimpleDateFormat(
						"yyyy-MM-dd");
				String currentdate = formatterchk.format(new Date());
				try {
					// Days before today are rejected with a message, while today itself is
					// accepted.
					if (formatterchk.parse(date).compareTo(
							formatterchk.parse(currentdate)) >= 0) {
						ArrayList<String> busyarrayList = new ArrayList<String>();

						if (isForDate) {
							try {
								Date dates = formatterchk.parse(date);
								FromDate = formatter2.format(dates);
								fromDate.setText(formatter22.format(dates));
								// Gathers "start-end" strings for every busy entry on the tapped
								// day.
								for (int i = 0; i < arrayList.size(); i++) {
									Fetch_helper_busy fetch_helper_busy = arrayList
											.get(i);
									if (date.equals(fetch_helper_busy
											.getStartDate())) {

										busyarrayList.add(fetch_helper_busy
												.getStart_time()
												+ "-"
												+ fetch_helper_busy
														.getEnd_time());
									}
								}
								// The sort is alphabetical, which orders by time when every time
								// is zero-padded HH:mm.
								Collections.sort(busyarrayList);
								ArrayList<String> freeArrayList = new ArrayList<String>();

								// free slots around the busy ones, kept 20 minutes apart
								try {
									// first interval
									String stringArrayFirst[] = busyarrayList
											.get(0).split("-");
									SimpleDateFormat format = new SimpleDateFormat(
											"HH:mm");

									// Both times are parsed as HH:mm on the same base day, so the
									// difference is under a day and days is 0.
									Date date1 = format.parse("00:00");
									Date date2 = format
											.parse(stringArrayFirst[0]);

									Calendar cal = Calendar.getInstance();
									cal.setTime(date2);

									cal.add(Calendar.MINUTE, -20);
									String newTime = format.format(cal
											.getTime());

									long difference = date2.getTime()
											- date1.getTime();
									int days = (int) (difference / (1000 * 60 * 60 * 24));
									int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
									int min = (int) (difference
											- (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
									Log.d("date1", date1 + "");
									Log.d("date2", date2 + "");

									Log.d("elapsed", newTime + "");

									Log.d("days", days + "");
									Log.d("hours", hours + "");
									Log.d("min", min + "");
									// A gap of more than 30 minutes before the first busy slot
									// gives a free slot ending 20 minutes before it: a busy slot
									// at 09:00 gives "00:00-08:40", one at 00:25 gives none, and
									// one at 00:45 gives "00:00-00:25".
									if (min > 30 || hours >= 1) {

										freeArrayList.add("00:00" + "-"
												+ newTime);

									}

									// last interval
									String stringArrayLast[] = busyarrayList
											.get(busyarrayList.size() - 1)
											.split("-");
									SimpleDateFormat format1 = new SimpleDateFormat(
											"HH:mm");

									// The last free slot starts 20 minutes after the last entry's
									// end: an end of 18:00 gives "18:20-23:59", and an end of
									// 23:40 leaves 19 minutes, so no slot is added.
									Date date12 = format1.parse("23:59");
									Date date22 = format1
											.parse(stringArrayLast[1]);

									Calendar cal1 = Calendar.getInstance();
									cal1.setTime(date22);

									cal1.add(Calendar.MINUTE, 20);
									String newTime1 = format1.format(cal1
											.getTime());

									long difference1 = date12.getTime()
											- date22.getTime();
									int days1 = (int) (difference1 / (1000 * 60 * 60 * 24));
									int hours1 = (int) ((difference1 - (1000 * 60 * 60 * 24 * days1)) / (1000 * 60 * 60));
									int min1 = (int) (difference1
											- (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1)) / (1000 * 60);
									if (min1 > 30 || hours1 >= 1) {
										freeArrayList.add(newTime1 + "-"
												+ "23:59");
									}

									// intervals between busy slots
									for (int i = 0; i < busyarrayList.size() - 1; i++) {
										String stringArrayMiddle[] = busyarrayList
												.get(i).split("-");
										String stringArrayMiddle1[] = busyarrayList
												.get(i + 1).split("-");
										SimpleDateFormat format11 = new SimpleDateFormat(
												"HH:mm");

										Date middledate1 = format11
												.parse(stringArrayMiddle[1]);
										Date middledate2 = format11
												.parse(stringArrayMiddle1[0]);

										Calendar cal11 = Calendar.getInstance();
										cal11.setTime(middledate1);

										cal11.add(Calendar.MINUTE, 20);
										String MiddlenewTime = format11
												.format(cal11.getTime());
										Calendar cal112 = Calendar
												.getInstance();
										cal112.setTime(middledate2);

										cal112.add(Calendar.MINUTE, -20);
										String MiddlenewTime1 = format11
												.format(cal112.getTime());

										long middledifference = middledate2
												.getTime()
												- middledate1.getTime();
										int middledays = (int) (middledifference / (1000 * 60 * 60 * 24));
										int middlehours = (int) ((middledifference - (1000 * 60 * 60 * 24 * middledays)) / (1000 * 60 * 60));
										int middlemin = (int) (middledifference
												- (1000 * 60 * 60 * 24 * middledays) - (1000 * 60 * 60 * middlehours)) / (1000 * 60);

										if (middlehours >= 1) {
											freeArrayList.add(MiddlenewTime
													+ "-" + MiddlenewTime1);
										}

									}
									// Free slots join the busy ones for display, and freeArrayList
									// is kept apart so the adapter can tell them apart by string
									// equality.
									busyarrayList.addAll(freeArrayList);

								} catch (Exception e) {
								}
								Collections.sort(busyarrayList);
								// A day with no busy entries leaves nothing to show, so the popup
								// closes.
								if (busyarrayList.size() == 0) {
									alertDialog.dismiss();
								}

								CustomList adapter = new CustomList(
										Booking.this, busyarrayList
										, freeArrayList);
								mHlvSimpleList.setAdapter(adapter);

							} catch (ParseException e) {
								e.printStackTrace();
							}

						} else {

							// FromDate must already be set; while it is empty the parse throws
							// and the outer catch takes it. The checked range runs from the day
							// after the start date through the end date inclusive, so a start on
							// the 10th and an end on the 13th check the 11th, 12th and 13th.
							Calendar c1 = Calendar.getInstance();
							SimpleDateFormat df = new SimpleDateFormat(
									"dd/MM/yyyy");
							// A start date picked earlier is required; while FromDate is empty,
							// parsing it throws and the outer catch takes it.
							c1.setTime(df.parse(FromDate));
							c1.add(Calendar.DATE, 1);
							String dt = df.format(c1.getTime());
							ArrayList<String> datesfor = new ArrayList<String>();

							try {
								// ToDate is stored as dd/MM/yyyy to match the format getDates
								// parses.
								Date dates = formatterchk.parse(date);
								ToDate = formatter2.format(dates);
								toDate.setText(formatter22.format(dates));
								// If the end day is on or before the start day, dt is already
								// later than ToDate and no days are checked, so the code below
								// finds no clash and closes the popup.
								for (Date dater : getDates(dt, ToDate)) {
									DateFormat df1 = new SimpleDateFormat(
											"yyyy-MM-dd");

									datesfor.add(df1.format(dater));
								}

								ArrayList<Fetch_helper_busy> newArrayListforbusyDate = new ArrayList<Fetch_helper_busy>();
								// Compares each busy entry on each day of the range against the
								// chosen start and end times in Fromtime and toTime.
								for (int i = 0; i < datesfor.size(); i++) {
									for (int ii = 0; ii < arrayList.size(); ii++) {
										Fetch_helper_busy busy = arrayList
												.get(ii);
										if (datesfor.get(i).equals(
												busy.getStartDate())) {

											Calendar c = Calendar.getInstance();
											Calendar c2 = Calendar
													.getInstance();
											Calendar c3 = Calendar
													.getInstance();
											Calendar c4 = Calendar
													.getInstance();

											SimpleDateFormat dff = new SimpleDateFormat(
													"kk:mm");

											// If a parse fails, for example because a time field
											// is empty, any calendar not yet set keeps the current
											// moment from getInstance.
											try {
												Date frombusydate = dff
														.parse(busy
																.getStart_time());
												c.setTime(frombusydate);
												Date tobusydate = dff.parse(busy
														.getEnd_time());
												c2.setTime(tobusydate);
												Date fromfreedate = dff
														.parse(Fromtime
																.getText()
																.toString());
												c3.setTime(fromfreedate);
												Date tofreedate = dff
														.parse(toTime.getText()
																.toString());
												c4.setTime(tofreedate);
											} catch (ParseException e) {
												e.printStackTrace();
											}

											// A clash is a busy slot that starts before the chosen
											// start and ends inside the window, covers the whole
											// window, lies inside it, or starts inside it and runs
											// past its end. With a chosen 10:00-14:00 window, busy
											// 09:00-11:00, 08:00-15:00, 11:00-12:00 and
											// 13:00-16:00 each clash, while 08:00-10:00 and
											// 14:00-15:00 only touch an edge and pass.
											if ((c.getTimeInMillis() <= c3
													.getTimeInMillis() && c2
													.getTimeInMillis() <= c4
													.getTimeInMillis() && c2
													.getTimeInMillis() > c3
													.getTimeInMillis())
													|| (c.getTimeInMillis() <= c3
															.getTimeInMillis() && c2
															.getTimeInMillis() >= c4
															.getTimeInMillis())
													|| (c.getTimeInMillis() >= c3
															.getTimeInMillis() && c2
															.getTimeInMillis() <= c4
															.getTimeInMillis())
													|| (c.getTimeInMillis() >= c3
															.getTimeInMillis()
															&& c.getTimeInMillis() < c4
																	.getTimeInMillis() && c2
															.getTimeInMillis() >= c4
															.getTimeInMillis()))
											{
												Fetch_helper_busy busy2 = new Fetch_helper_busy();
												busy2.setStart_time(busy
														.getStart_time());
												busy2.setEnd_time(busy
														.getEnd_time());
												busy2.setStartDate(busy
														.getStartDate());
												newArrayListforbusyDate
														.add(busy2);

											}
										}
									}

								}
								// One date per clashing entry, so a day with two clashes appears
								// twice.
								ArrayList<String> uniarrayLists = new ArrayList<String>();
								for (int i = 0; i < newArrayListforbusyDate
										.size(); i++) {
									uniarrayLists
											.add(newArrayListforbusyDate.get(i)
													.getStartDate());

								}
								for (int i = 0; i < arrayList.size(); i++) {
									Fetch_helper_busy fetch_helper_busy = arrayList
											.get(i);
									if (date.equals(fetch_helper_busy
											.getStartDate())) {

										busyarrayList.add(fetch_helper_busy
												.getStart_time()
												+ "-"
												+ fetch_helper_busy
														.getEnd_time());
									}
								}
								// Wraps every busy entry on a clashing day in its own one-slot
								// list; because a date can repeat in uniarrayLists, an entry is
								// added once per repeat.
								ArrayList<Fetch_helper_busy> array = new ArrayList<Fetch_helper_busy>();
								for (int i = 0; i < arrayList.size(); i++) {
									Fetch_helper_busy fetch_helper_busy = arrayList
											.get(i);

									for (int ii = 0; ii < uniarrayLists.size(); ii++) {
										if (uniarrayLists.get(ii).equals(
												fetch_helper_busy
														.getStartDate())) {
											ArrayList<String> arrayListsss = new ArrayList<String>();
											Fetch_helper_busy busy2 = new Fetch_helper_busy();
											arrayListsss
													.add(fetch_helper_busy
															.getStart_time()
															+ "-"
															+ fetch_helper_busy
																	.getEnd_time());

											busy2.setArrayList(arrayListsss);
											busy2.setStartDate(fetch_helper_busy
													.getStartDate());
											array.add(busy2);

										}

									}

								}

								Collections.sort(busyarrayList);
								// No clash: the popup closes with ToDate and toDate already set,
								// so submit can go ahead.
								if (uniarrayLists.size() == 0) {
									alertDialog.dismiss();
									return;
								}

								// On a clash, After_Calender receives the clashing days' slots and
								// the full per-day busy list.
								Intent intent = new Intent(Booking.this,
										After_Calender.class);
								intent.putExtra("key", array);
								intent.putExtra("arrayList", arrayList);
								startActivity(intent);

								alertDialog.dismiss();

							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
					} else {

						Toast.makeText(Booking.this,
								"Please select a valid date", Toast.LENGTH_SHORT).show();
					}

				} catch (ParseException e) {
					// Handle invalid date
					e.printStackTrace();
				}
			}
		});
		calendarView.setEvents(dates2);
		Log.e("", "locale:" + Util.getLocale());

	}

	/**
	 * Parses both dd/MM/yyyy strings to midnight and returns every day from the first to the
	 * second inclusive, so the 10th to the 12th gives three dates, and an empty list when the
	 * first is later.
	 */
	private static List<Date> getDates(String dateString1, String dateString2) {
		ArrayList<Date> dates = new ArrayList<Date>();

		DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");

		Date date1 = null;
		Date date2 = null;

		// A string that fails to parse is only logged, which leaves its date null, and setTime
		// below then throws.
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
			dates.add(cal1.getTime());
			cal1.add(Calendar.DATE, 1);
		}
		return dates;
	}

	/**
	 * The open calendar popup, dismissed from the date listener and from slot clicks.
	 */
	AlertDialog alertDialog;
	private HorizontalListView mHlvSimpleList;

	/**
	 * Shows slot strings in the horizontal list, colouring and handling each by whether it appears
	 * in the free list.
	 */
	public class CustomList extends ArrayAdapter<String> {
		private final Activity context;
		private final ArrayList<String> arrayLists;
		ArrayList<String> freearrayLists;

		public CustomList(Activity context, ArrayList<String> arrayLists
				, ArrayList<String> freearrayLists) {
			super(context, R.layout.row_for_booking_time, arrayLists);
			this.context = context;
			this.arrayLists = arrayLists;
			this.freearrayLists = freearrayLists;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			View rowView;

			LayoutInflater inflater = context.getLayoutInflater();
			// A new row is inflated on every call, and the recycled view argument is not used.
			rowView = inflater.inflate(R.layout.rowforrebooking, null, true);
			final TextView textView = (TextView) rowView
					.findViewById(R.id.textTime);

			RelativeLayout rel = (RelativeLayout) rowView
					.findViewById(R.id.rel);

			textView.setText(arrayLists.get(position));
			boolean isfree = false;
			// A row counts as free when its text equals any string in the free list.
			for (int ii = 0; ii < freearrayLists.size(); ii++) {
				if (arrayLists.get(position).equals(freearrayLists.get(ii))) {
					isfree = true;
				}
			}
			// free slots green, busy ones red
			if (isfree) {
				rel.setBackgroundColor(Color.GREEN);
			} else {
				rel.setBackgroundColor(Color.RED);

			}

			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean istextgreen = false;

					for (int ii = 0; ii < freearrayLists.size(); ii++) {

						if (freearrayLists.get(ii).equals(
								textView.getText().toString())) {
							istextgreen = true;
						}
					}
					// Only free rows act; busy rows only show a message.
					if (istextgreen) {

						String text[] = textView.getText().toString()
								.split("-");
						// In start-date mode a slot such as "12:20-13:40" fills Fromtime with
						// "12:20" and toTime with "13:40", then closes the popup.
						if (isForDate) {
							Fromtime.setText(text[0]);
							toTime.setText(text[1]);
							alertDialog.dismiss();

						} else {
							// In end-date mode the slot is recorded against the toDate text in
							// arrayListforbusy, and the popup stays open.
							String text1[] = arrayLists.get(position).split("-");
							Fetch_helper_busy busy = new Fetch_helper_busy();
							busy.setStartDate(toDate.getText().toString());
							busy.setEndDate(toDate.getText().toString());
							busy.setStart_time(text1[0]);
							busy.setEnd_time(text1[1]);

							arrayListforbusy.add(busy);

						}
					} else {
						Toast.makeText(Booking.this,
								"Helper is not available now, Please select other time slot",
								Toast.LENGTH_LONG).show();
					}
				}
			});

			return rowView;
		}
	}
}
