/*
 * Collects a job posting from a form and submits it to a web service. onCreate binds the fields
 * and attaches listeners: touches on the time and date fields open pickers, and the isCheck flag
 * ("0" for start, "1" for end) tells the shared callbacks updateDisplay and showDate which field
 * and which converted value (an HH:mm time or an MM/dd/yyyy date) to fill. The work type dialog in
 * showDialog1 sets work_typeforDropdown, and showDialog uses it to choose a skill list and the
 * boolean array that holds that list's checked state. Tapping the submit image checks the fields,
 * the dates and a span of at least 20 minutes, then runs submitjob to post the values.
 * getAddressAsync and the Customer_Location result fill the work location.
 */
package com.elvitra;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.dialog.RangeTimePickerDialog;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Activity that owns all form state; the picker callbacks, dialogs and both async tasks read and
 * write the fields declared here.
 */
public class Job_Posting extends SherlockActivity {

	/**
	 * fromDate, toDate, Fromtime and toTime get TYPE_NULL input in onCreate, so their text comes
	 * only from the picker callbacks. spinner shows the chosen work type.
	 */
	EditText spinner, fromDate, NoofHelper, toDate, Fromtime, toTime,
			workLocation;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Performs the POST request in submitjob.doInBackground and returns the parsed JSON reply.
	 */
	JsonPar json = new JsonPar();
	ArrayList<String> fetch = new ArrayList<String>();
	EditText title, skill, description;
	/**
	 * Holds the chosen work type label; showDialog tests it with contains against one keyword per
	 * type. Until a type is tapped, its initial value matches none of those keywords.
	 */
	String work_typeforDropdown = "hello";
	/**
	 * Routes the shared picker results: "0" fills the start field, "1" the end field. The touch
	 * listeners set it next to showing a picker, and the value is read only when the user confirms
	 * a choice.
	 */
	private String isCheck = "0";
	/**
	 * Label of the work type last tapped in showDialog1; copied into spinner only when OK is
	 * pressed.
	 */
	String txtPostion1 = "";
	/**
	 * Set to the label of the skill most recently toggled in showDialog.
	 */
	public String txtPostion = "";
	/**
	 * Index passed as the initially checked item of the work type dialog; -1 means nothing is
	 * checked.
	 */
	int position = -1;
	/**
	 * Machine forms of the picked values: times as 24-hour HH:mm (for example "14:30") and dates
	 * as MM/dd/yyyy. They are derived from the displayed text so that both always agree.
	 */
	String convertedFromDate, convertedFromTime, convertedToDate,
			convertedToTime;
	/**
	 * The dates as displayed, dd/MM/yyyy; submitjob sends these as start_date and end_date.
	 */
	String FromDate, EndDate;
	/**
	 * Whole days from start date to end date, computed on each submit tap. Because it is a field,
	 * a failed recomputation leaves the value from the previous tap in place.
	 */
	int idate;
	String Title;
	/**
	 * Snapshots taken just before submitjob runs; fromtime and totime are sent as start_time and
	 * end_time.
	 */
	String fromtime, fromdate, Category, Description, totime, Todate;
	/**
	 * year, month (zero-based) and day are today's date, captured once in onCreate; the date
	 * picker opens on it and will not go earlier.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Read from shared preferences in onCreate and sent as customer_id; it is an empty string when
	 * no id is stored.
	 */
	private String user_id;

	/**
	 * Id passed to showDialog(int) for the start time picker; onCreateDialog builds that picker
	 * for this id.
	 */
	static final int TIME_DIALOG_ID = 0;

	/**
	 * Hour and minute from the last confirmed time pick, first set to the current time.
	 * updateDisplay formats them into whichever field isCheck selects.
	 */
	private int mHour;
	private int mMinute;

	/**
	 * Request code for Customer_Location; onActivityResult compares replies against it.
	 */
	int REQUEST_CODE = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_job__posting);

		ActionBar ab = getSupportActionBar();

		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		// Only the inflated custom view is shown, so the header text and the two buttons below
		// replace the standard title and home controls.
		ab.setDisplayShowCustomEnabled(true);

		View mLogoView = LayoutInflater.from(this)
				.inflate(R.layout.custome_actionbar, null);

		ab.setCustomView(mLogoView);

		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton img = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);

		ImageButton setting = (ImageButton) mLogoView
				.findViewById(R.id.setting);
		setting.setVisibility(View.VISIBLE);

		header.setText("Post job");

		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow simply closes this screen without saving anything.
				finish();

			}
		});

		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens Map and closes this screen, so Back from Map does not return to the
				// half-filled form.
				Intent k = new Intent(Job_Posting.this, Map.class);
				startActivity(k);
				finish();
			}
		});

		SharedPreferences pref = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		user_id = pref.getString("userid", "");

		spinner = (EditText) findViewById(R.id.spinner);
		fromDate = (EditText) findViewById(R.id.fromDate);
		NoofHelper = (EditText) findViewById(R.id.count);
		toDate = (EditText) findViewById(R.id.toDate);
		Fromtime = (EditText) findViewById(R.id.fromTime);
		toTime = (EditText) findViewById(R.id.toTime);
		workLocation = (EditText) findViewById(R.id.et_workLocation);

		// TYPE_NULL keeps the soft keyboard from editing these fields; their values arrive only
		// through the time and date pickers.
		fromDate.setInputType(InputType.TYPE_NULL);
		Fromtime.setInputType(InputType.TYPE_NULL);
		toDate.setInputType(InputType.TYPE_NULL);
		toTime.setInputType(InputType.TYPE_NULL);

		// One snapshot serves both the date picker's lower bound (year, month, day) and the first
		// values of mHour and mMinute.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		skill = (EditText) findViewById(R.id.skill);

		// Opening the work type dialog invalidates earlier skill choices, so every skill array is
		// cleared and the skill text emptied. The text is cleared as soon as the dialog opens,
		// even if the user later presses Cancel.
		spinner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();

				// Finds the checked work type so the dialog reopens with it checked. For example,
				// if boolitems[3] is true, position becomes 3 and "Electrical Work" is
				// preselected. showDialog1 leaves at most one entry true.
				for (int i = 0; i < boolitems.length; i++) {
					if (boolitems[i] == true) {
						position = i;
					}
				}

				// Clears all eight skill arrays, so whichever skill list opens next starts with
				// nothing checked.
				for (int j = 0; j < booArray.length; j++) {
					booArray[j] = false;
				}

				for (int j = 0; j < booleanCarpentry.length; j++) {
					booleanCarpentry[j] = false;
				}

				for (int j = 0; j < booleanElectrical.length; j++) {
					booleanElectrical[j] = false;
				}

				for (int j = 0; j < booleanLandscape.length; j++) {
					booleanLandscape[j] = false;
				}
				for (int j = 0; j < booleanMM.length; j++) {
					booleanMM[j] = false;
				}
				for (int j = 0; j < booleanConstruction.length; j++) {
					booleanConstruction[j] = false;
				}
				for (int j = 0; j < booleanplumbing.length; j++) {
					booleanplumbing[j] = false;
				}
				for (int j = 0; j < booleanRestru.length; j++) {
					booleanRestru[j] = false;
				}

				showDialog1(v);
				skill.setText("");
			}
		});

		skill.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A skill list exists only for a chosen work type, so the skill dialog is refused
				// until spinner has text.
				if (spinner.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(),
							"Please select a work type.", Toast.LENGTH_SHORT)
							.show();
				} else {
					showDialog(v);
				}

			}
		});

		Fromtime.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acting only on ACTION_DOWN opens the picker once per touch instead of once for
				// every move or up event.
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					hideKeyboard();
					// The end time's lower bound depends on the start time, so picking a new start
					// clears any earlier end.
					toTime.setText("");
					// Managed dialog: onCreateDialog builds it the first time, and later calls
					// show the same instance.
					showDialog(TIME_DIALOG_ID);
					isCheck = "0";
				}
				// Returning false lets the EditText handle the touch as usual.
				return false;
			}
		});

		toTime.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					// The end picker needs a start time to compute its minimum, so it is refused
					// while the start field is empty.
					if (Fromtime.getText().toString().trim().length() < 1) {
						Toast.makeText(Job_Posting.this,
								"Please enter working start time",
								Toast.LENGTH_SHORT).show();
					} else {
						SimpleDateFormat df = new SimpleDateFormat("HH:mm");

						SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a");

						// If convertedFromTime cannot be parsed (for example while it is still
						// null), cal keeps the current time, and the minimum becomes now plus 20
						// minutes.
						Calendar cal = Calendar.getInstance();
						try {
							cal.setTime(df.parse(convertedFromTime));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// the end time must be at least 20 minutes after the start time
						cal.add(Calendar.MINUTE, 20);
						Date minEndTime = cal.getTime();
						// Only hours and minutes are used. A start of 09:50 gives 10:10 as both
						// the initial and minimum end time. A start of 23:50 gives 00:10, because
						// the date part is dropped.
						String[] arry_toTime = df.format(minEndTime).split(
								"\\:");
						String hhtoTime = arry_toTime[0];
						String mmtoTIme = arry_toTime[1];
						int h1 = Integer.parseInt(hhtoTime);
						int m1 = Integer.parseInt(mmtoTIme);
						if (m1 == 0) {
							m1 = 0;
						}

						// A new picker is built on every touch. It opens at start plus 20 minutes,
						// receives that time through setMin and 23:59 through setMax, and reports
						// through the same mTimeSetListener as the start picker.
						RangeTimePickerDialog tpd = new RangeTimePickerDialog(
								Job_Posting.this, mTimeSetListener, h1, m1,
								false);
						tpd.setMin(h1, m1);
						tpd.setMax(23, 59);
						tpd.show();
						// Setting the flag after show is safe here: onTimeSet runs only later,
						// when the user confirms, and reads isCheck then.
						isCheck = "1";
					}

				}

				return false;
			}
		});

		// This listener has no ACTION_DOWN check, so it runs for every touch event. Each run
		// clears toDate and calls showDialog(999), which shows the same managed date picker again.
		fromDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				toDate.setText("");
				showDialog(999);
				isCheck = "0";
				return false;
			}
		});

		toDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The end date is picked only after a start date exists. The picker itself bounds
				// only against today; the order of the two dates is checked later through idate.
				if (fromDate.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please enter working start date",
							Toast.LENGTH_SHORT).show();
				} else {
					showDialog(999);
					isCheck = "1";
				}

				return false;
			}
		});

		title = (EditText) findViewById(R.id.editText1);
		description = (EditText) findViewById(R.id.description);

		workLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Customer_Location returns an address that onActivityResult writes into
				// workLocation.
				Intent i = new Intent(Job_Posting.this,
						Customer_Location.class);
				startActivityForResult(i, REQUEST_CODE);

			}
		});

		// Fills workLocation from the stored coordinates when the screen opens.
		new getAddressAsync().execute();

		ImageView txt = (ImageView) findViewById(R.id.imageView2);
		// On tap, the handler normalises the times, recomputes idate, then checks the fields in a
		// fixed order and shows only the first problem it finds. If all fields pass, it checks the
		// start against the current time (for a start today) and the span against 20 minutes
		// before it runs submitjob.
		txt.setOnClickListener(new OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				try {

					// Converts the displayed 12-hour text back to HH:mm, for example "02:30 PM"
					// becomes "14:30". If a field is empty, parse throws and the converted value
					// from updateDisplay is kept.
					SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");

					SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

					convertedFromTime = sdf2.format(sdf1.parse(Fromtime
							.getText().toString().trim()));

					convertedToTime = sdf2.format(sdf1.parse(toTime.getText()
							.toString().trim()));

				} catch (Exception e) {
					e.printStackTrace();
				}

				// the day difference is only recomputed when all date and time values are readable
				checkDates: {
					// SimpleDateFormat is lenient by default, so this block mostly exits when a
					// converted date or time is still null, because parse or split then throws.
					// Exiting skips the day count and keeps the old idate.
					try {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"dd/MM/yyyy");

						String todateSendToServer = convertedToDate;
						Date todateSendToServer1 = formatter
								.parse(todateSendToServer);

						String convertedFromTime_array[] = convertedFromTime
								.split(":");

						String convertedToTime_array[] = convertedToTime.split(":");

						String fromdateSendToServer = convertedFromDate;
						Date fromdateSendToServer1 = formatter
								.parse(fromdateSendToServer);

					} catch (Exception e) {
						e.printStackTrace();
						break checkDates;
					}
					try {
						// This pattern matches the MM/dd/yyyy form stored in convertedFromDate and
						// convertedToDate.
						SimpleDateFormat formatter2 = new SimpleDateFormat(
								"MM/dd/yyyy");

						String endDateText22 = convertedToDate;
						Date endDay = formatter2.parse(endDateText22);

						String fromdateText22 = convertedFromDate;
						Date startDay = formatter2.parse(fromdateText22);
						// The millisecond gap divided by 86,400,000 and truncated gives whole
						// days. An end two days after the start gives 2; an end one day before
						// gives -1, which the check below rejects.
						long different22 = endDay.getTime()
								- startDay.getTime();
						long secondsInMilli = 1000;
						long minutesInMilli = secondsInMilli * 60;
						long hoursInMilli = minutesInMilli * 60;
						long daysInMilli = hoursInMilli * 24;

						idate = (int) (different22 / daysInMilli);

					} catch (Exception e) {

					}
				}

				// The order of these checks decides which single message appears. A form missing
				// both location and title reports only the location.
				if (workLocation.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please enter work location", Toast.LENGTH_SHORT)
							.show();
				}

				else if (title.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this, "Please enter job title",
							Toast.LENGTH_SHORT).show();
				} else if (NoofHelper.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please enter number of helper",
							Toast.LENGTH_SHORT).show();
				} else if (spinner.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this, "Please select Work Type",
							Toast.LENGTH_SHORT).show();
				} else if (skill.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this, "Please select  Skills",
							Toast.LENGTH_SHORT).show();
				} else if (Fromtime.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please select from time duration",
							Toast.LENGTH_SHORT).show();
				} else if (toTime.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please select to time duration",
							Toast.LENGTH_SHORT).show();
				} else if (fromDate.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please select from booking day",
							Toast.LENGTH_SHORT).show();
				} else if (toDate.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please select to booking day", Toast.LENGTH_SHORT)
							.show();
				} else if (idate < 0) {
					Toast.makeText(Job_Posting.this,
							"To booking day should be  greater than from booking day",
							Toast.LENGTH_SHORT).show();
				}else if (description.getText().toString().trim().length() < 1) {
					Toast.makeText(Job_Posting.this,
							"Please enter job description", Toast.LENGTH_SHORT)
							.show();
				} else {

					// Days from today to the start date; 0 means the job starts today and its
					// start time must still be ahead of now. If parsing fails, it stays 0 and that
					// check applies.
					int idate1 = 0;

					SimpleDateFormat formatter = new SimpleDateFormat(
							"dd/MM/yyyy");
					SimpleDateFormat formatter2 = new SimpleDateFormat(
							"MM/dd/yyyy");
					SimpleDateFormat formatter3 = new SimpleDateFormat(
							"yyyy-MM-dd");
					String currentDate = new SimpleDateFormat("yyyy-MM-dd")
							.format(new Date());
					try {

						// convertedFromDate splits into month, day and year, and today's
						// yyyy-MM-dd into year, month and day. Both are rebuilt as dd/MM/yyyy so
						// one formatter reads them alike; month 07 and day 04 become "04/07/…".
						String convertedFromDate_array[] = convertedFromDate
								.split("/");
						String currentDate_array[] = currentDate.split("-");
						int lengh = convertedFromDate_array.length;
						for (int gg = 0; gg < lengh; gg++) {

						}
						String yy1 = convertedFromDate_array[2];
						String mm1 = convertedFromDate_array[0];
						String dd1 = convertedFromDate_array[1];
						String yy2 = currentDate_array[0];
						String mm2 = currentDate_array[1];
						String dd2 = currentDate_array[2];
						String newnn1 = dd1 + "/" + mm1 + "/" + yy1;
						String newnn2 = dd2 + "/" + mm2 + "/" + yy2;

						Date startDate = formatter.parse(newnn1);

						Date lastDate = formatter.parse(newnn2);

						long different = startDate.getTime()
								- lastDate.getTime();

						long secondsInMilli = 1000;
						long minutesInMilli = secondsInMilli * 60;
						long hoursInMilli = minutesInMilli * 60;
						long daysInMilli = hoursInMilli * 24;

						// Division truncates toward zero, so a start later today or tomorrow's
						// date both follow from the midnight values parsed here: today gives 0,
						// tomorrow gives 1.
						long elapsedDays = different / daysInMilli;

						idate1 = (int) elapsedDays;
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (idate1 == 0) {
						// getHours and getMinutes read the local wall-clock time for comparison
						// with the HH:mm start.
						Time now = new Time(System.currentTimeMillis());
						int dd = now.getHours();
						int mm = now.getMinutes();
						String cc = convertedFromTime;

						String start[] = cc.split(":");
						String sh = start[0];
						String sm = start[1];

						int ih = Integer.parseInt(sh);
						int im = Integer.parseInt(sm);

						// An earlier hour, or the same hour with minutes not after now, is
						// rejected. At 14:05 now, a start of 14:05 fails and 14:06 passes.
						if (ih < dd) {
							Toast.makeText(getApplicationContext(),
									"Time cannot be in past",
									Toast.LENGTH_SHORT).show();
					
						} else if (ih == dd && im <= mm) {
							Toast.makeText(getApplicationContext(),
									"Time cannot be in past",
									Toast.LENGTH_SHORT).show();
						} else {

							String s1 = convertedFromTime;
							String[] start1 = s1.split(":");
							String sh1 = start1[0];
							String sm1 = start1[1];

							String s2 = convertedToTime;
							String[] start2 = s2.split(":");
							String sh2 = start2[0];
							String sm2 = start2[1];

							int ih1 = Integer.parseInt(sh1);
							int im1 = Integer.parseInt(sm1);

							int ih2 = Integer.parseInt(sh2);
							int im2 = Integer.parseInt(sm2);

							// Minute gap within the same hour. Together with the hour test above,
							// a start of 10:05 and an end of 10:20 gives 15 and is rejected.
							int twenty = im2 - im1;

							if (ih2 < ih1) {
								Toast.makeText(getApplicationContext(),
										"Time cannot be in past",
										Toast.LENGTH_SHORT).show();
							} else if (ih1 == ih2 && twenty < 20) {
								Toast.makeText(
										getApplicationContext(),
										"Time duration cannot be less than 20 minutes",
										Toast.LENGTH_SHORT).show();

							} else {

								// With the end hour not before the start hour, hu is 0 or more,
								// and each case uses its own minute rule.
								int hu = ih2 - ih1;
								if (hu == 1) {
									// The span crosses one hour boundary: a start of 10:50 and an
									// end of 11:05 give 60 - 50 + 5 = 15, rejected; 10:40 to 11:05
									// gives 25, accepted.
									int mu = 60 - im1 + im2;

									if (mu >= 20) {

										// The form values are copied into fields just before the
										// task starts, because doInBackground reads fromtime and
										// totime from these fields.
										Title = title.getText().toString()
												.trim();
										fromdate = convertedFromDate;
										Todate = convertedToDate;
										fromtime = convertedFromTime;
										totime = convertedToTime;
										Category = skill.getText().toString()
												.trim();
										Description = description.getText()
												.toString().trim();

										new submitjob().execute();

									} else {
										Toast.makeText(
												getApplicationContext(),
												"Time duration cannot be less than 20 minutes",
												Toast.LENGTH_SHORT).show();

									}

								} else if (hu == 0) {

									// Reaching this branch with equal hours already means the gap
									// passed the 20-minute check above.
									int mu = im2 - im1;
									if (mu >= 20) {
										

										Title = title.getText().toString()
												.trim();
										fromdate = convertedFromDate;
										Todate = convertedToDate;
										fromtime = convertedFromTime;
										totime = convertedToTime;
										Category = skill.getText().toString()
												.trim();
										Description = description.getText()
												.toString().trim();

										new submitjob().execute();

									} else {
										Toast.makeText(
												getApplicationContext(),
												"Time duration cannot be less than 20 minutes",
												Toast.LENGTH_SHORT).show();

									}

								} else {
									// Two or more hours apart always spans at least 61 minutes
									// (for example 9:59 to 11:00), so no minute check is needed.
									try {

										Title = title.getText().toString()
												.trim();
										fromdate = convertedFromDate;
										Todate = convertedToDate;
										fromtime = convertedFromTime;
										totime = convertedToTime;
										Category = skill.getText().toString()
												.trim();
										Description = description.getText()
												.toString().trim();

										new submitjob().execute();

									} catch (Exception e) {

									}

								}
							}

						}
					} else {

						// A start on a later day skips the past-time check but applies the same
						// start-before-end and 20-minute rules as the same-day path.
						String s1 = convertedFromTime;
						String[] start1 = s1.split(":");
						String sh1 = start1[0];
						String sm1 = start1[1];

						String s2 = convertedToTime;
						String[] start2 = s2.split(":");
						String sh2 = start2[0];
						String sm2 = start2[1];

						int ih1 = Integer.parseInt(sh1);
						int im1 = Integer.parseInt(sm1);

						int ih2 = Integer.parseInt(sh2);
						int im2 = Integer.parseInt(sm2);

						int twenty = im2 - im1;

						if (ih2 < ih1) {
							Toast.makeText(getApplicationContext(),
									"Time cannot be in past", Toast.LENGTH_SHORT)
									.show();
						} else if (ih1 == ih2 && twenty < 20) {
							Toast.makeText(getApplicationContext(),
									"Time duration cannot be less than 20 minutes",
									Toast.LENGTH_SHORT).show();

						} else {

							int hu = ih2 - ih1;
							if (hu == 1) {
								// Same one-hour-boundary rule as the same-day path: 60 - start
								// minutes + end minutes must reach 20.
								int mu = 60 - im1 + im2;

								if (mu >= 20) {

									Title = title.getText().toString().trim();
									fromdate = convertedFromDate;
									Todate = convertedToDate;
									fromtime = convertedFromTime;
									totime = convertedToTime;
									Category = skill.getText().toString()
											.trim();
									Description = description.getText()
											.toString().trim();

									new submitjob().execute();

								} else {
									Toast.makeText(
											getApplicationContext(),
											"Time duration cannot be less than 20 minutes",
											Toast.LENGTH_SHORT).show();

								}

							} else if (hu == 0) {

								int mu = im2 - im1;
								if (mu >= 20) {
									Title = title.getText().toString().trim();
									fromdate = convertedFromDate;
									Todate = convertedToDate;
									fromtime = convertedFromTime;
									totime = convertedToTime;
									Category = skill.getText().toString()
											.trim();
									Description = description.getText()
											.toString().trim();

									new submitjob().execute();

								} else {
									Toast.makeText(
											getApplicationContext(),
											"Time duration cannot be less than 20 minutes",
											Toast.LENGTH_SHORT).show();

								}

							} else if (hu >= 2) {
								// A gap of two or more hours passes directly, as on the same-day
								// path.
								Title = title.getText().toString().trim();
								fromdate = convertedFromDate;
								Todate = convertedToDate;
								fromtime = convertedFromTime;
								totime = convertedToTime;
								Category = skill.getText().toString().trim();
								Description = description.getText().toString()
										.trim();

								new submitjob().execute();

							} else {
								Toast.makeText(getApplicationContext(),
										"Time duration cannot be less than 20 minutes",
										Toast.LENGTH_SHORT).show();
							}

						}

					}
				}
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		try {
			switch (id) {

			case TIME_DIALOG_ID:
				// The start picker opens at the time it is first built, read as HH:mm:ss and split
				// into hour and minute. Its bounds are the whole day, 00:00 to 23:59.
				DateFormat fd1 = new SimpleDateFormat("HH:mm:ss");
				Calendar cal1 = Calendar.getInstance();

				String currentTime = fd1.format(cal1.getTime());
				String[] arry_time = currentTime.split("\\:");
				String hh = arry_time[0];
				String mm = arry_time[1];

				int hh1 = Integer.parseInt(hh);
				int mm1 = Integer.parseInt(mm);

				RangeTimePickerDialog tpd1 = new RangeTimePickerDialog(
						this, mTimeSetListener, hh1, mm1, false);
				tpd1.setMin(0, 0);
				tpd1.setMax(23, 59);
				return tpd1;
			case 999:
				// Opens on today's date; myDateListener receives the confirmed choice for either
				// field.
				DatePickerDialog d = new DatePickerDialog(this, myDateListener,
						year, month, day) {
					// dates before today are reset to today
					@Override
					public void onDateChanged(DatePicker view, int yearx,
							int monthOfYear, int dayOfMonth) {
						// Three tests reset the picker to today whenever it shows an earlier year,
						// an earlier month in this year, or an earlier day in this month. If today
						// is the 15th, scrolling to the 10th of this month snaps back.
						if (yearx < year)
							view.updateDate(year, month, day);
						if (monthOfYear < month && yearx == year)
							view.updateDate(year, month, day);
						if (dayOfMonth < day && yearx == year
								&& monthOfYear == month)
							view.updateDate(year, month, day);
					}
				};
				return d;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Shared by both time pickers: it stores the chosen hour and minute, and updateDisplay uses
	 * isCheck to route them.
	 */
	private OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			mHour = hourOfDay;
			mMinute = minute;

			updateDisplay();

		}
	};

	/**
	 * Formats mHour and mMinute for display, then parses the displayed text back into HH:mm. For
	 * example, 9 and 5 give "9:5", which shows as "09:05 AM" and is stored as "09:05".
	 */
	private void updateDisplay() {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");

		SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a");
		if (isCheck.equals("0")) {
			try {
				Fromtime.setText(df2.format(df.parse(new StringBuilder()
						.append(mHour).append(":").append(mMinute).toString())));

				// Deriving the converted value from the text on screen keeps the HH:mm copy
				// identical to what the user sees.
				convertedFromTime = df.format(df2.parse(Fromtime.getText()
						.toString().trim()));
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				toTime.setText(df2.format(df.parse(new StringBuilder()
						.append(mHour).append(":").append(mMinute).toString())));

				convertedToTime = df.format(df2.parse(toTime.getText()
						.toString().trim()));
		
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Returns at least two digits: 7 becomes "07", 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker arg0, int year1, int month1, int day1) {
			// DatePicker months run from 0 to 11, so one is added before showDate builds the text.
			showDate(year1, month1 + 1, day1);
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void showDate(int year, int month, int day) {

		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
		if (isCheck.equals("0")) {

			String day1 = "";
			String month1 = "";

			// Days 1 to 9 get a leading zero; days 10 to 31 are used as they are.
			if (day == 1) {
				day1 = "01";
			} else if (day == 2) {
				day1 = "02";
			} else if (day == 3) {
				day1 = "03";
			} else if (day == 4) {
				day1 = "04";
			} else if (day == 5) {
				day1 = "05";
			} else if (day == 6) {
				day1 = "06";
			} else if (day == 7) {
				day1 = "07";
			} else if (day == 8) {
				day1 = "08";
			} else if (day == 9) {
				day1 = "09";
			} else {
				day1 = new StringBuilder().append(day).toString();
			}

			// Months 1 to 9 get a leading zero, the same way as days.
			if (month == 1) {
				month1 = "01";
			} else if (month == 2) {
				month1 = "02";
			} else if (month == 3) {
				month1 = "03";
			} else if (month == 4) {
				month1 = "04";
			} else if (month == 5) {
				month1 = "05";
			} else if (month == 6) {
				month1 = "06";
			} else if (month == 7) {
				month1 = "07";
			} else if (month == 8) {
				month1 = "08";
			} else if (month == 9) {
				month1 = "09";
			} else {
				month1 = new StringBuilder().append(month).toString();
			}

			// The displayed dd/MM/yyyy form is what submitjob sends as start_date; day 4 of month
			// 7 becomes "04/07/" followed by the year.
			FromDate = day1 + "/" + month1 + "/" + year;

			fromDate.setText(new StringBuilder().append(day1).append("/")
					.append(month1).append("/").append(year));

			try {
				// The same text re-read as MM/dd/yyyy; the example above becomes "07/04/" followed
				// by the year in convertedFromDate.
				convertedFromDate = sdf2.format(sdf1.parse(fromDate.getText()
						.toString().trim()));

			} catch (Exception e1) {
				e1.printStackTrace();
			}

		} else {
			String day1 = "";
			String month1 = "";

			if (day == 1) {
				day1 = "01";
			} else if (day == 2) {
				day1 = "02";
			} else if (day == 3) {
				day1 = "03";
			} else if (day == 4) {
				day1 = "04";
			} else if (day == 5) {
				day1 = "05";
			} else if (day == 6) {
				day1 = "06";
			} else if (day == 7) {
				day1 = "07";
			} else if (day == 8) {
				day1 = "08";
			} else if (day == 9) {
				day1 = "09";
			} else {
				day1 = new StringBuilder().append(day).toString();
			}

			if (month == 1) {
				month1 = "01";
			} else if (month == 2) {
				month1 = "02";
			} else if (month == 3) {
				month1 = "03";
			} else if (month == 4) {
				month1 = "04";
			} else if (month == 5) {
				month1 = "05";
			} else if (month == 6) {
				month1 = "06";
			} else if (month == 7) {
				month1 = "07";
			} else if (month == 8) {
				month1 = "08";
			} else if (month == 9) {
				month1 = "09";
			} else {
				month1 = new StringBuilder().append(month).toString();
			}

			// The end date follows the same path, filling EndDate, toDate and convertedToDate.
			EndDate = day1 + "/" + month1 + "/" + year;

			toDate.setText(new StringBuilder().append(day1).append("/")
					.append(month1).append("/").append(year));

			try {
				convertedToDate = sdf2.format(sdf1.parse(toDate.getText()
						.toString().trim()));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * boolitems marks the chosen entry of items. Each other array holds the checked state of one
	 * skill list, and its size must equal that list's length (8, 11, 4, 12, 18, 16, 5 and 13),
	 * because the dialogs and the OK loops index both by the same position.
	 */
	final boolean[] boolitems = new boolean[8];
	final boolean[] booArray = new boolean[8];
	final boolean[] booleanCarpentry = new boolean[11];
	final boolean[] booleanElectrical = new boolean[4];
	final boolean[] booleanLandscape = new boolean[12];
	final boolean[] booleanMM = new boolean[18];
	final boolean[] booleanConstruction = new boolean[16];
	final boolean[] booleanplumbing = new boolean[5];
	final boolean[] booleanRestru = new boolean[13];

	// The work types and each type's skills, also offered by SignUp and Create_profile.
	static final CharSequence[] HouseholdWork = { "Sewing", "Decorating",
			"Laundry ", "Food preparation", "Cleaning", "Ironing",
			"Decorating", "House Manager" };
	static final CharSequence[] CarpentryWork = { "Sanding",
			"House painting", "Cabinet building ",
			"Ornamental woodwork", "Building additions",
			"House framing", "Paneling", "Furniture making",
			"Insulation installation", "Furniture refinishing",
			"Supervisory experience" };
	static final CharSequence[] Plumbing = { "Fix a leaky faucet",
			"Fix a leaky toilet", "Install a faucet",
			"Install a toilet", "Fix a broken pipe" };
	static final CharSequence[] Electrical = { "Install a fan",
			"Change light bulbs", "Install a garage door opener",
			"Change light fixtures" };
	static final CharSequence[] Landscape = { "Labor", "Lawn care",
			"Flower gardening", "Landscaping", "Tree trimming",
			"Digging", "Farming skills", "Transporting trees",
			"Vegetable gardening", "Pruning trees", "Grafting",
			"Greenhouse work" };
	static final CharSequence[] MaintenanceMiscellaneous = { "Dusting",
			"Sweeping floors", "Washing floors", "Waxing",
			"Washing windows", "Cleaning rugs or carpets",
			"Cleaning bathrooms", "Buffing", "Polishing furniture",
			"Plumbing repairs", "Electrical repairs",
			"Window repairs", "Carpentry work", "Inventory",
			"Stocking Shelves", "Filling Orders", "Unloading/Loading",
			"Packing" };
	static final CharSequence[] Construction = { "Concrete work",
			"Electrical wiring", "Maintenance repairs", "Plumbing",
			"Heavy equipment operation", "Truck driving",
			"Brick laying", "Trenching", "Roofing", "Sheet-metal work",
			"Heating installation", "Refrigeration work",
			"Carpentry work", "Heavy labor", "Directing customers",
			"Scheduling" };
	static final CharSequence[] Resturant = { "Cashier", "Waitress",
			"Waiter", "Bartender", "Busboy", "Directing customers",
			"Hostess / Maitre d", "Dish-washing", "Short order cook",
			"Main cook", "Cook\u2019s assistant",
			"Correctly filling orders", "Customer relations" };
	/**
	 * Work type labels. Each contains exactly one of the keywords showDialog tests, for example
	 * "Plumbing Work" contains only "Plumbing".
	 */
	static final CharSequence[] items = { "Household Work", "Carpentry Work",
			"Plumbing Work", "Electrical Work", "Landscape Work",
			"Maintenance/ Miscellaneous Work", "Construction Work",
			"Restaurant Work" };

	/**
	 * Overloads Activity.showDialog(int) with a View parameter. It opens a multi-choice skill
	 * dialog for the current work type and passes that type's boolean array as the checked state.
	 */
	public void showDialog(View v) {

		if (work_typeforDropdown.contains("Household")) {
			// Created fresh on each call, so OK lists only the skills checked at that moment.
			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skill Type");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Collects checked labels in list order. JSONArray text such as
					// ["Sewing","Ironing"] loses its brackets and quotes and becomes
					// "Sewing,Ironing".
					for (int i = 0; i < HouseholdWork.length; i++) {
						if (booArray[i]) {
							arrayList.put(HouseholdWork[i].toString());
						}
					}

					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", ""));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			// Each toggle is written straight into booArray, so checks made before Cancel remain
			// the next time the dialog opens, even though the skill text is unchanged.
			builder.setMultiChoiceItems(HouseholdWork, booArray,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booArray[item] = true;
							} else {
								booArray[item] = false;
							}
							txtPostion = HouseholdWork[item].toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();

			// The buttons are styled after show, because AlertDialog creates them only when the
			// dialog is shown.
			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		} else if (work_typeforDropdown.contains("Carpentry")) {
			// The Carpentry branch follows the Household pattern with CarpentryWork and
			// booleanCarpentry; the remaining branches differ only in their list and array.
			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skills");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < CarpentryWork.length; i++) {
						if (booleanCarpentry[i]) {
							arrayList.put(CarpentryWork[i].toString());
						}
					}

					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", ""));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.setMultiChoiceItems(CarpentryWork, booleanCarpentry,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booleanCarpentry[item] = true;
							} else {
								booleanCarpentry[item] = false;
							}
							txtPostion = CarpentryWork[item].toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();

			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		} else if (work_typeforDropdown.contains("Plumbing")) {
			// Plumbing skills use booleanplumbing, which has five entries to match the five
			// labels.
			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skills");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < Plumbing.length; i++) {
						if (booleanplumbing[i]) {
							arrayList.put(Plumbing[i].toString());
						}
					}

					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", ""));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.setMultiChoiceItems(Plumbing, booleanplumbing,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booleanplumbing[item] = true;
							} else {
								booleanplumbing[item] = false;
							}
							txtPostion = Plumbing[item].toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();

			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		} else if (work_typeforDropdown.contains("Electrical")) {
			// Electrical skills use booleanElectrical, which has four entries.
			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skills");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < Electrical.length; i++) {
						if (booleanElectrical[i]) {
							arrayList.put(Electrical[i].toString());
						}
					}

					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", ""));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.setMultiChoiceItems(Electrical, booleanElectrical,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booleanElectrical[item] = true;
							} else {
								booleanElectrical[item] = false;
							}
							txtPostion = Electrical[item].toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();

			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		} else if (work_typeforDropdown.contains("Landscape")) {

			// Landscape skills use booleanLandscape, which has twelve entries.
			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skills");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < Landscape.length; i++) {
						if (booleanLandscape[i]) {
							arrayList.put(Landscape[i].toString());
						}
					}

					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", ""));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.setMultiChoiceItems(Landscape, booleanLandscape,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booleanLandscape[item] = true;
							} else {
								booleanLandscape[item] = false;
							}
							txtPostion = Landscape[item].toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		} else if (work_typeforDropdown.contains("Maintenance")) {

			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skills");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < MaintenanceMiscellaneous.length; i++) {
						if (booleanMM[i]) {
							arrayList.put(MaintenanceMiscellaneous[i]
									.toString());
						}
					}

					// JSONArray escapes "/" as "\/" in its text, so this extra replace restores
					// labels such as "Unloading/Loading".
					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", "").replace("\\/", "/"));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.setMultiChoiceItems(MaintenanceMiscellaneous, booleanMM,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booleanMM[item] = true;
							} else {
								booleanMM[item] = false;
							}
							txtPostion = MaintenanceMiscellaneous[item]
									.toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		} else if (work_typeforDropdown.contains("Construction")) {

			// Construction skills use booleanConstruction, which has sixteen entries.
			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skills");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < Construction.length; i++) {
						if (booleanConstruction[i]) {
							arrayList.put(Construction[i].toString());
						}
					}

					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", ""));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.setMultiChoiceItems(Construction, booleanConstruction,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booleanConstruction[item] = true;
							} else {
								booleanConstruction[item] = false;
							}
							txtPostion = Construction[item].toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		} else if (work_typeforDropdown.contains("Restaurant")) {
			final JSONArray arrayList = new JSONArray();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Skills");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < Resturant.length; i++) {
						if (booleanRestru[i]) {
							arrayList.put(Resturant[i].toString());
						}
					}

					// Needed for "Hostess / Maitre d", whose slash JSONArray writes escaped.
					skill.setText(arrayList.toString().replace("[", "")
							.replace("]", "").replace("\"", "").replace("\\/", "/"));

					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.setMultiChoiceItems(Resturant, booleanRestru,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int item,
								boolean isChecked) {
							if (isChecked) {
								booleanRestru[item] = true;
							} else {
								booleanRestru[item] = false;
							}
							txtPostion = Resturant[item].toString();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setBackgroundResource(R.drawable.header_bar);
			nbutton.setTextSize(15);
			nbutton.setTextColor(Color.WHITE);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setBackgroundResource(R.drawable.header_bar);
			pbutton.setTextSize(15);
			pbutton.setTextColor(Color.WHITE);

		}

	}

	/**
	 * Single-choice dialog for the work type, preselecting the index in position.
	 */
	public void showDialog1(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Work Type");
		builder.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only OK changes the visible work type.
				spinner.setText(txtPostion1);
				work_typeforDropdown = txtPostion1;
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel restores the dropdown key to the confirmed text, undoing any taps
						// made in the dialog.
						work_typeforDropdown = spinner.getText().toString();
						dialog.cancel();
					}
				});

		builder.setSingleChoiceItems(items, position,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Keeps exactly one entry of boolitems true, so the loop in the spinner
						// listener finds a single checked index.
						for (int i = 0; i < boolitems.length; i++) {
							if (which == i) {
								boolitems[which] = true;
							} else {
								boolitems[i] = false;
							}
						}
						txtPostion1 = items[which].toString();
						// This is updated on every tap; OK and Cancel set it back in step with
						// the field text, which changes only on OK. showDialog picks the skill
						// list from this value.
						work_typeforDropdown = items[which].toString();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
		Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
		nbutton.setBackgroundResource(R.drawable.header_bar);
		nbutton.setTextSize(15);
		nbutton.setTextColor(Color.WHITE);

		Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		pbutton.setBackgroundResource(R.drawable.header_bar);
		pbutton.setTextSize(15);
		pbutton.setTextColor(Color.WHITE);

	}

	/**
	 * Hides the soft keyboard for the focused view; with no focused view it does nothing.
	 */
	private void hideKeyboard() {

		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Posts the form to Webservice.JOB_POSTING in the background. A progress indicator shows
	 * during the request, and a toast reports the outcome.
	 */
	public class submitjob extends AsyncTask<Void, Void, String> implements
			OnCancelListener {
		String result;

		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request starts and dismissed in onPostExecute whatever the result.
			mProgressHUD = ProgressHUD.show(Job_Posting.this, "", true, false,
					this);

		}

		@Override
		protected String doInBackground(Void... arg0) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();

			// The server's category field receives the selected skills and its skill field
			// receives the work type text. Times go as HH:mm and dates as dd/MM/yyyy.
			param.add(new BasicNameValuePair("customer_id", user_id));
			param.add(new BasicNameValuePair("title", title.getText()
					.toString().trim()));
			param.add(new BasicNameValuePair("helper_number", NoofHelper
					.getText().toString().trim()));
			param.add(new BasicNameValuePair("category", skill.getText()
					.toString().trim()));
			param.add(new BasicNameValuePair("skill", spinner.getText()
					.toString()));
			param.add(new BasicNameValuePair("description", description
					.getText().toString().trim()));
			param.add(new BasicNameValuePair("start_time", fromtime));
			param.add(new BasicNameValuePair("end_time", totime));
			param.add(new BasicNameValuePair("start_date", FromDate));
			param.add(new BasicNameValuePair("end_date", EndDate));
			param.add(new BasicNameValuePair("work_location", workLocation
					.getText().toString().trim()));

			// If the reply object is null or lacks "result", the exception below is caught and
			// result stays null.
			JSONObject object = json.makeHttpRequest(Webservice.JOB_POSTING,
					"POST", param);

			try {

				result = object.getString("result");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			// This reads the result field set in doInBackground, not the returned value, which is
			// always null. When the request fails, result stays null, the contains call throws
			// inside the try, and the screen stays open with a failure message.
			super.onPostExecute(result);

			mProgressHUD.dismiss();

			try {

				// Any reply containing "success" closes the screen; any other reply text is shown
				// as it is.
				if (result.contains("success")) {
					Toast.makeText(getApplicationContext(),
							"Your job has been posted successfully ",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}

	}

	/**
	 * Looks up an address for the coordinates in Constant.lat and Constant.log and writes the
	 * first match into workLocation.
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
			HttpClient client = new DefaultHttpClient();
			try {
				// Double.parseDouble turns the stored coordinate strings into numbers before they
				// are joined into the query. A null or non-numeric value throws, the exception is
				// caught, and the task returns null.
				HttpPost post = new HttpPost(
						Webservice.GEOCODE
								+ Double.parseDouble(Constant.lat) + ","
								+ Double.parseDouble(Constant.log)
								+ "&sensor=false");

				final HttpResponse response = client.execute(post);

				// Only an HTTP 200 reply is read; any other status leaves result null.
				if (response.getStatusLine().getStatusCode() == 200) {
					final HttpEntity httpEntity = response.getEntity();

					try {
						result = EntityUtils.toString(httpEntity);

					} catch (IOException e) {
						e.printStackTrace();
						flag = 1;
					} catch (Exception e) {
						e.printStackTrace();
						flag = 1;
					}

				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				flag = 1;
			} catch (IOException e) {
				e.printStackTrace();
				flag = 1;
			} catch (Exception e) {
				e.printStackTrace();
				flag = 1;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);

			// A null body means the lookup failed, so the location field is left as it is.
			if (s != null) {

				try {
					JSONObject jsonResult = new JSONObject(s);

					JSONArray jaAddressResult = jsonResult
							.getJSONArray("results");

					// The break keeps only the first entry of "results". An empty array leaves the
					// field unchanged.
					for (int i = 0; i < jaAddressResult.length(); i++) {
						String formattedAddressResult = jaAddressResult
								.getJSONObject(i).getString(
										"formatted_address");

						workLocation.setText(formattedAddressResult);

						break;

					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {

			if (requestCode == REQUEST_CODE) {

				// A result code of 0, the same value as Activity.RESULT_CANCELED, is read as an
				// address reply. If data is null, getStringExtra throws, and the catch leaves the
				// field unchanged.
				if (resultCode == 0) {

					String add = data.getStringExtra("address");

					workLocation.setText(add);

				} else {

					// For any other result code, the lookup reruns only when the field is still
					// empty, so a typed or earlier address is not overwritten.
					if (workLocation.getText().toString().trim().length() < 1) {
						new getAddressAsync().execute();
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
