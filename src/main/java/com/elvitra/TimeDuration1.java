/*
 * Runs a job timer screen that keeps a Chronometer and a total-time label in step with a
 * server-side timer and a background service. On creation it queries the server through
 * CutomerStartime, whose reply sets the shared status field, positions the chronometer and starts
 * a repeating one-second alarm that fires Stp_service. While the activity is resumed, a receiver
 * for ACTION_MAIN broadcasts updates status and holds, restarts or finalizes the chronometer from
 * the broadcast's extras; onPause unregisters it and cancels the service and alarm. The stop and
 * timer_resume tasks post to their endpoints and, on success, set status to "3" or "2"; only after
 * stop succeeds does the next button open Payment with the billed hours.
 */
package com.elvitra;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.json.JsonPar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TimeDuration1 extends SherlockActivity {

	/**
	 * Shows the final duration as zero-padded hh:mm:ss; it is written only for status "3" (from a
	 * broadcast or a server reply) or after a successful stop.
	 */
	TextView totalTime;
	Chronometer chronometer;
	String user_id;
	String statusforchecking = null;
	JsonPar jsonPar = new JsonPar();
	/**
	 * Chooses the request CutomerStartime sends: false sends "checking", true sends "start". It is
	 * set true on the first tap of button1 and never reset, so every later query, including the
	 * one from onResume, sends "start".
	 */
	boolean ischecking = false;
	String times = null;
	String time;
	/**
	 * Starts at "9", which matches none of the values the click handlers test, so stop and pause
	 * do nothing until a server reply or broadcast replaces it. It is written from
	 * CutomerStartime's background thread as well as from the UI thread.
	 */
	String status = "9";
	Button next;
	boolean isstopagain = false;
	/**
	 * Gates the "1" and "2" receiver branches, so a repeated broadcast neither restarts a running
	 * clock nor re-stops a held one.
	 */
	boolean isPause = false;
	/**
	 * Chronometer base minus elapsedRealtime at the moment of holding, so it is zero or negative;
	 * adding it to elapsedRealtime later gives a base that continues from the same reading.
	 */
	long timeWhenStopped = 0;
	Intent intent;
	/**
	 * Non-null once CutomerStartime has scheduled the alarm; onResume uses this to decide whether
	 * to re-query the server.
	 */
	AlarmManager alarm1;
	/**
	 * Set from the chronometer by the stop button, then overwritten by the receiver with a
	 * truncated hour figure.
	 */
	long elapsedMillis;
	/**
	 * Holds whole minutes elapsed, computed by the stop button for its one-hour check.
	 */
	long days;

	BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_duration);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mLogoView = mInflater.inflate(R.layout.custome_actionbar, null);

		final TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Stores the counterpart and job ids in static fields of Constant, where all three server
		// tasks read them; without both extras, whatever Constant already holds is used.
		try {
			if (getIntent().getStringExtra("sender_id") != null
					&& getIntent().getStringExtra("job_id") != null) {
				Constant.helper_id = getIntent().getStringExtra("sender_id");
				Constant.helper_job_id = getIntent().getStringExtra("job_id");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		ImageButton button = (ImageButton) mLogoView.findViewById(R.id.menu);

		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);

		settingButton.setVisibility(View.INVISIBLE);
		header.setText("Time Duration");

		actionBar.setCustomView(mLogoView);
		actionBar.setDisplayShowCustomEnabled(true);

		// An absent user id becomes the empty string, which is still sent as helper_id.
		SharedPreferences sp = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		user_id = sp.getString("userid", "");
		Log.d("userid", user_id);
		TextView currenttime = (TextView) findViewById(R.id.textView1);

		totalTime = (TextView) findViewById(R.id.textView4);
		long date = System.currentTimeMillis();

		SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
		String dateString = sdf.format(date);
		currenttime.setText(dateString);

		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		Button button1 = (Button) findViewById(R.id.button1);
		Button stop = (Button) findViewById(R.id.button2);
		next = (Button) findViewById(R.id.next);
		intent = new Intent(this, Stp_service.class);
		LinearLayout pause = (LinearLayout) findViewById(R.id.pause);
		RelativeLayout resume = (RelativeLayout) findViewById(R.id.play);
		button1.setVisibility(View.INVISIBLE);
		pause.setVisibility(View.INVISIBLE);
		stop.setVisibility(View.INVISIBLE);
		next.setVisibility(View.INVISIBLE);
		resume.setVisibility(View.INVISIBLE);

		// Listeners and the first query are wired only if the network is up at creation; otherwise
		// this instance's buttons never get handlers.
		if (Constant.isNetworkAvailable(this)) {
			stop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if ((status.equals("1") || status.equals("2"))) {
							next.setFocusable(true);
							// Elapsed time is now minus the chronometer base. Example: a base set
							// 30 minutes ago gives 1,800,000 ms, so days is 30 and the
							// confirmation dialog appears; at 59 minutes or more stop runs without
							// asking.
							elapsedMillis = SystemClock.elapsedRealtime()
									- chronometer.getBase();
							time = chronometer.getText().toString();
							days = TimeUnit.MILLISECONDS
									.toMinutes(elapsedMillis);
							Log.d("days", days + "");

							if (days < 59) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										TimeDuration1.this);
								alertDialog.setTitle("Alert...");
								alertDialog
										.setMessage("Are you sure you want stop you wil be charged for one hour");
								alertDialog.setPositiveButton("YES",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The network is checked again when YES is tapped;
												// if it is down the tap does nothing.
												if (Constant
														.isNetworkAvailable(getBaseContext())) {
													new stop().execute();
												}
											}
										});
								alertDialog.setNegativeButton("NO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});
								alertDialog.show();

							} else {
								new stop().execute();
							}

						}

					} catch (Exception e) {
					}

				}
			});

			pause.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (Constant.isNetworkAvailable(TimeDuration1.this)) {
							// Only status "1" sends the request; timer_resume then stops the
							// chronometer and sets status to "2".
							if (status.equals("1") && !status.equals("3")) {
								new timer_resume().execute();
							}
						} else {
							Toast.makeText(TimeDuration1.this,
									"No internet connection", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
					}
				}
			});

			// First query, with ischecking still false, so the server receives "checking".
			new CutomerStartime().execute();
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Set before the network check, so even a tap made offline turns every
						// later query into a "start" request.
						ischecking = true;
						if (Constant.isNetworkAvailable(TimeDuration1.this)) {
							// Starting is allowed from status "0" or "2"; the reply then positions
							// the chronometer and, for "1", starts it.
							if (status.equals("0") || status.equals("2")) {
								new CutomerStartime().execute();
							}
						} else {
							Toast.makeText(TimeDuration1.this,
									"No internet connection", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
					}
				}
			});

		} else {
			Toast.makeText(TimeDuration1.this, "No internet connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// alarm1 is set only after a CutomerStartime reply, so the onResume that follows onCreate
		// skips this and does not send a second query beside the one already running.
		if (alarm1 != null) {
			isPause = false;
			new CutomerStartime().execute();
		}
		// Registered here and unregistered in onPause, so broadcasts move the chronometer only
		// while the activity is in the foreground.
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_MAIN);
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// The broadcast overwrites the shared status, which the click handlers and
					// onBackPressed consult afterwards.
					status = intent.getStringExtra("status");
					final String times = intent.getStringExtra("pauseMin");
					final String minute = intent.getStringExtra("minute");

					if(status.equals("0")){
						runOnUiThread(new Runnable() {
							public void run() {
								isPause = true;
							}
						});
					}

					if (status.equals("1")) {

						runOnUiThread(new Runnable() {
							public void run() {
								if (isPause) {
									// timeWhenStopped is negative, so adding it to now moves the
									// base back by the time already counted. Example: held at
									// 10:00, timeWhenStopped is -600000 and the chronometer
									// resumes from 10:00.
									chronometer.setBase(timeWhenStopped
											+ SystemClock.elapsedRealtime());

									chronometer.start();
									isPause = false;
								}
							}
						});
					}

					if (status.equals("2")) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (!isPause) {
									// Index 1 of the split pauseMin is read, so pauseMin must
									// contain a decimal point; otherwise this throws and the catch
									// in onReceive skips the hold.
									String[] milst = minute.split("\\.");
									String[] tmpstr = times.split("\\.");
									long org = Long.parseLong(tmpstr[0])
											+ Long.parseLong(milst[0]);

									char t = String.valueOf(tmpstr[1])
											.charAt(0);

									timeWhenStopped = chronometer.getBase()
											- SystemClock.elapsedRealtime();

									long days = TimeUnit.MILLISECONDS
											.toMinutes(timeWhenStopped);

									// Example: held after 10 minutes, days is -10, hours -0.17
									// after rounding, and elapsedMillis becomes 0 after
									// truncation.
									float hours = (float) days / 60;

									// hours rounded to two decimals
									double roundOff = Math.round(hours * 100.0) / 100.0;

								 elapsedMillis =	(long) roundOff;

									chronometer.stop();
									 isPause = true;
								}
							}
						});
					}

					if (status.equals("3")) {
						runOnUiThread(new Runnable() {
							public void run() {
								String[] milst = minute.split("\\.");
								String[] tmpstr = times.split("\\.");
								long org = Long.parseLong(tmpstr[0])
										+ Long.parseLong(milst[0]);

								char t = String.valueOf(tmpstr[1]).charAt(0);

								timeWhenStopped = chronometer.getBase()
										- SystemClock.elapsedRealtime();

								chronometer.stop();

								time = chronometer.getText().toString();
								 
								long days = TimeUnit.MILLISECONDS
										.toMinutes(timeWhenStopped);
								
								float hours = (float) days / 60;

								// hours rounded to two decimals
								double roundOff = Math.round(hours * 100.0) / 100.0;

							 elapsedMillis =	(long) roundOff;
								String s = String.valueOf(elapsedMillis);

								// "pauseMin" is in minutes; convert to seconds and split into h:m:s
								double aInt = Double.parseDouble(times);
								
								// Converts minutes to seconds, then splits them into hours,
								// minutes and seconds. Example: pauseMin "75.5" gives 4530 s,
								// hours 1, remainder 930 s, minutes 15, seconds 30, shown as
								// 01:15:30.
								aInt = aInt * 60;
								
								double  aInt1 = aInt / 60/60;
								
								double aInt2 = aInt % 3600;
								
								double aInt3 = aInt2 / 60; 
								
								double aInt4 = aInt2 % 60 ;  

								int aInt11 = (int) aInt1;
								int aInt31 = (int) aInt3;
								int aInt41 = (int) aInt4;

								String stime1 = String.valueOf(aInt11);
								
								String stime2 = String.valueOf(aInt31);
								
								String stime3 = String.valueOf(aInt41);
								
								// Each part is padded to two digits; hours of 100 or more keep
								// three digits.
								if(stime1.length() == 1){
									stime1 = "0"+stime1;
								}
								
								if(stime2.length() == 1){
									stime2 = "0"+stime2;
								}
								
								if(stime3.length() == 1){
									stime3 = "0"+stime3;
								}
								double setti = Double.parseDouble(times);
								setti = setti * 60;
								
								long converInInteger = (long)setti;
								
								// The base is set that many seconds before now while the
								// chronometer is stopped, so its own text shows the same total as
								// the label.
								chronometer
										.setBase(SystemClock.elapsedRealtime()
												- converInInteger * 1000);

								if(aInt11 <1){
									totalTime.setText(stime1 + ":"
											+ stime2 + ":" + stime3);
								}else{
									totalTime.setText(stime1 + ":"
											+ stime2 + ":" + stime3);
								}
							}
						});
					}

				} catch (Exception e) {
					
				}
			}
		};
		registerReceiver(mReceiver, intentFilter);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!status.equals("3")) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(mReceiver!=null){
			unregisterReceiver(mReceiver);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// PendingIntent.getService with the same intent and request code 0 matches the one
			// scheduled in CutomerStartime, so cancelling it also removes the repeating alarm.
			stopService(new Intent(TimeDuration1.this, Stp_service.class));
			PendingIntent pendingIntent = PendingIntent.getService(this,
					0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			pendingIntent.cancel();
			alarm1.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Queries the server timer, then uses the reply to schedule the service alarm and position the
	 * chronometer.
	 */
	public class CutomerStartime extends AsyncTask<Void, Void, String>
			implements DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;
		String result;
		String time_start;
		String resume_time;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(TimeDuration1.this, "", true,
					false, this);
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();

			if (ischecking) {
				param.add(new BasicNameValuePair("status", "start"));
			} else {
				param.add(new BasicNameValuePair("status", "checking"));
			}
			Log.d("helper_id", Constant.helper_id);
			Log.d("user_id", user_id);
			Log.d("job_id", Constant.helper_job_id);
			// The stored user id goes out as helper_id, while Constant.helper_id goes out as
			// customer_id.
			param.add(new BasicNameValuePair("helper_id", user_id));

			param.add(new BasicNameValuePair("customer_id",
					Constant.helper_id));
			param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));

			JSONObject respose = jsonPar.makeHttpRequest(
					Webservice.customer_timer, "POST", param);
			Log.d("start", respose.toString());
			try {
				result = respose.getString("result");

				// Null time fields become "0", so the parsing in onPostExecute still yields a
				// number.
				time_start = respose.isNull("time_start") ? "0" : respose.getString("time_start");
				resume_time = respose.isNull("resume_time") ? "0" : respose.getString("resume_time");
				status = respose.getString("status");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			mProgressHUD.hide();
			try {

				Calendar cal = Calendar.getInstance();

				// The alarm and service are restarted on every reply, whatever the status; with
				// the same intent and request code, the new setRepeating replaces the previous
				// alarm instead of adding one.
				cal.add(Calendar.SECOND, 1);

				// Fire Stp_service every second, starting one second from now
				PendingIntent pintent1 = PendingIntent.getService(
						TimeDuration1.this, 0, intent, 0);
				alarm1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				alarm1.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
						1000, pintent1);
				startService(intent);

				String[] milst = time_start.split("\\.");
				String[] tmpstr = resume_time.split("\\.");
				// contains is used rather than equals, so any status string with a 0 anywhere in
				// it skips all three branches.
				if (!status.contains("0")) {
					if (status.contains("3")) {
						// Total minutes are time_start plus resume_time. Example: "12.5" and "3"
						// give 15.5 minutes, or 930 s, so the base goes 930,000 ms back and the
						// label shows 00:15:30.
						double aInt = Double.parseDouble(time_start)
								+ Double.parseDouble(resume_time);

						aInt = aInt * 60;

						double aInt1 = aInt / 60 / 60;

						double aInt2 = aInt % 3600;

						double aInt3 = aInt2 / 60;

						double aInt4 = aInt2 % 60;

						int aInt11 = (int) aInt1;
						int aInt31 = (int) aInt3;
						int aInt41 = (int) aInt4;

						String stime1 = String.valueOf(aInt11);

						String stime2 = String.valueOf(aInt31);

						String stime3 = String.valueOf(aInt41);

						if (stime1.length() == 1) {
							stime1 = "0" + stime1;
						}

						if (stime2.length() == 1) {
							stime2 = "0" + stime2;
						}

						if (stime3.length() == 1) {
							stime3 = "0" + stime3;
						}

						double setti = Double.parseDouble(time_start);
						double setti1 = Double.parseDouble(resume_time);
						setti = setti * 60;
						setti1 = setti1 * 60;

						long converInInteger = (long) (setti + setti1);

						chronometer.setBase(SystemClock.elapsedRealtime()
								- converInInteger * 1000);

						if (aInt11 < 1) {
							totalTime.setText(stime1 + ":" + stime2 + ":"
									+ stime3);
						} else {
							totalTime.setText(stime1 + ":" + stime2 + ":"
									+ stime3);
						}

					} else if (status.contains("2")) {

						// Status "2" positions the chronometer without starting it, so it shows
						// the accumulated time frozen.
						double setti = Double.parseDouble(time_start);
						double setti1 = Double.parseDouble(resume_time);
						setti = setti * 60;
						setti1 = setti1 * 60;

						long converInInteger = (long) (setti + setti1);

						chronometer.setBase(SystemClock.elapsedRealtime()
								- converInInteger * 1000);

					} else if (status.contains("1")) {

						double setti = Double.parseDouble(time_start);
						double setti1 = Double.parseDouble(resume_time);
						setti = setti * 60;
						setti1 = setti1 * 60;

						long converInInteger = (long) (setti + setti1);

						chronometer.setBase(SystemClock.elapsedRealtime()
								- converInInteger * 1000);

						// Only status "1" starts the chronometer.
						chronometer.start();
					}

				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	}

	/**
	 * Ends the timer on the server and, on success, freezes the chronometer at the server's total
	 * and attaches the next button's handler.
	 */
	public class stop extends AsyncTask<Void, Void, String> implements
			DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;
		String result;
		String time_start;
		String resume_time;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(TimeDuration1.this, "", true,
					false, this);
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("helper_id", user_id));

			param.add(new BasicNameValuePair("customer_id",
					Constant.helper_id));
			param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));
			JSONObject respose = jsonPar.makeHttpRequest(Webservice.end_timer,
					"POST", param);
			try {
				// total_time is kept in time_start and read as minutes in onPostExecute.
				time_start = respose.getString("total_time");
				result = respose.getString("result");

			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			mProgressHUD.hide();
			try {

				// A failed request or a missing result leaves status and the display unchanged.
				if (result.equals("success")) {

					try {
						stopService(new Intent(TimeDuration1.this,
								Stp_service.class));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Status "3" disables the stop and pause handlers and is what the next button
					// requires.
					status = "3";

					chronometer.stop();
					String[] milst = time_start.split("\\.");

					 // "total_time" is in minutes; convert to seconds
					 double setti = Double.parseDouble(time_start);
					 setti = setti * 60;
					 long converInInteger = (long)setti;
					
					 chronometer.setBase(SystemClock.elapsedRealtime()-
					 converInInteger * 1000);
					 
					 double aInt = setti;
					 
					 // aInt1 is the total in hours and drives billing. Example: total_time "90"
					 // gives 5400 s, aInt1 1.5 and label 01:30:00.
					 final double aInt1 = setti/ 3600;
					
					 double aInt3 = aInt / 3600;
					
					 double aInt4 = aInt % 3600;
					
					 double aInt5 = aInt4 / 60;
					
					 double aInt6 = aInt4 % 60;
					
					 int aInt11 = (int) aInt3;
					
					 int aInt31 = (int) aInt5;
					
					 int aInt41 = (int) aInt6;
					
					 String stime1 = String.valueOf(aInt11);
					
					 String stime2 = String.valueOf(aInt31);
					
					 String stime3 = String.valueOf(aInt41);

					 if (stime1.length() == 1) {
					 stime1 = "0" + stime1;
					 }
					
					 if (stime2.length() == 1) {
					 stime2 = "0" + stime2;
					 }
					
					 if (stime3.length() == 1) {
					 stime3 = "0" + stime3;
					 }
					 if (aInt11 < 1) {
					 totalTime.setText(stime1 + ":" + stime2 + ":" +stime3);
					 } else {
					 totalTime.setText(stime1 + ":" + stime2 + ":" +stime3);
					 }

					 // This listener exists only after a successful stop; before that, taps on
					 // next do nothing.
					 next.setOnClickListener(new View.OnClickListener() {
					
					 @Override
					 public void onClick(View v) {
					 if (status.equals("3")) {
					 Intent intent = new Intent(TimeDuration1.this,
					 Payment.class);
					 // less than an hour is billed as one hour
					 if (aInt1 <= 1) {
					 intent.putExtra("twh", "1");
					 } else {
					 // Above one hour the extra carries two decimals, "1.50" in the example;
					 // String.format uses the default locale's decimal mark.
					 intent.putExtra("twh", String.format("%.2f", aInt1));
					 }
					
					 startActivity(intent);
					 }
					 }
					 });
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	}

	/**
	 * Posts to the timer_resume endpoint when the pause control is tapped. On success it stops the
	 * chronometer and sets status "2", after which button1 may start the timer again and stop is
	 * still allowed.
	 */
	public class timer_resume extends AsyncTask<Void, Void, String> implements
			DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(TimeDuration1.this, "", true,
					false, this);
		}

		@Override
		protected String doInBackground(Void... params) {
			Log.d("userid", user_id);
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("customer_id",
					Constant.helper_id));
			param.add(new BasicNameValuePair("job_id", Constant.helper_job_id));
			param.add(new BasicNameValuePair("helper_id", user_id));

			JSONObject object = jsonPar.makeHttpRequest(
					Webservice.timer_resume, "POST", param);
			try {
				msg = object.getString("result");
			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			mProgressHUD.hide();
			try {
				if (msg.equals("success")) {
					chronometer.stop();
					status = "2";
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	}

}
