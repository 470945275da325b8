/*
 * Exercises the customer's side of jobs: posting a job and the form's refusals, My Jobs with
 * applicants and hiring, and the booking list's states. Users, jobs, applications, hires and
 * status changes are made directly on the server with Screens.call. The screens are then checked
 * against what list reads back from the server. Dates come from day(), relative to today in
 * dd/MM/yyyy. Two of the helpers, touch and row, get pickers and list rows to appear in
 * Robolectric.
 */
package com.elvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Post a job, my jobs with applicants and hires, bookings. */
@RunWith(RobolectricTestRunner.class)
public class PostingTest {

	@Before
	public void setUp() {
		Screens.setUp();
	}

	/** Signs up a user; answers login.php's user (id, name, username). Password "pw". */
	static JSONObject user(String type) throws Exception {
		// Names start with "p", so screens that capitalize them show "P...".
		String name = Screens.unique("p");
		Screens.call("signup.php", "name", name, "username", name, "email", name + "@x.org", "password", "pw",
				"user_type", type, "address", "2 Mill Rd", "work_type", "Household Work", "skill", "Cleaning");
		// The login answer, not the signup one, carries the id, name and username the tests use.
		return Screens.call("login.php", "username", name, "password", "pw");
	}

	/** Logs in through Login, running the location service it starts, and follows on to Map. */
	static Map logIn(JSONObject u) throws Exception {
		// Unlike Screens.logIn, this runs the service Login starts (create, then a start command
		// with flags 0 and start id 1), so its location work is done before logging in.
		Login login = Screens.open(Login.class, null);
		Robolectric.buildService(GPSTracker1.class, shadowOf(login).getNextStartedService()).create().startCommand(0, 1);
		Screens.type(login, R.id.username, u.getString("username"));
		Screens.type(login, R.id.password, "pw");
		Screens.click(login, "Login");
		return Screens.follow(login, Map.class);
	}

	static String day(int fromToday) {
		// Calendar.add rolls over months and years, so day(1) on the last day of a month gives the
		// 1st of the next.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	static JSONArray list(String endpoint, String key, JSONObject u) throws Exception {
		// Sends the single key with the user's id and parses the whole answer as a JSON array.
		return new JSONArray(Screens.send(endpoint, key, u.getString("id")));
	}

	static void touch(Activity a, int id) {
		// The time and date fields react to touch-down rather than to a click, so an ACTION_DOWN
		// at 0,0 is sent and the tasks are then settled.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Screens.settle();
	}

	static void ok(AlertDialog d) {
		Screens.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Ticks these items of the latest list dialog and confirms it. */
	static void choose(int... items) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		for (int i : items)
			shadowOf(d).clickOnItem(i);
		ok(d);
	}

	static void pickTime(Activity a, int id, int hour, int minute) {
		touch(a, id);
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime only sets the picker; the positive button delivers the time to the form.
		d.updateTime(hour, minute);
		ok(d);
	}

	static void pickDate(Activity a, int id, int fromToday) {
		touch(a, id);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are 0-based, as DatePickerDialog expects.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		ok(d);
	}

	static View row(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// A ListView has no child views until laid out; populateItems creates them so getChildAt
		// returns a row, or null past the end.
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	static String dialogText() {
		// The app's message dialogs put their text in textView2.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString();
	}

	@Test
	public void postJob() throws Exception {
		JSONObject c = user("customer");
		// A last known network location at 12.5,77.25 lets the form prefill "Near 12.5,77.25".
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(12.5);
		here.setLongitude(77.25);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Map map = logIn(c);
		Screens.click(map, "Post a Job");
		Job_Posting form = Screens.follow(map, Job_Posting.class);
		assertEquals("Near 12.5,77.25", Screens.text(form, R.id.et_workLocation));

		Screens.click(form, R.id.et_workLocation);
		// The location field starts Customer_Location for a result; that screen is opened with the
		// same intent and its result is handed back to the form.
		Intent asked = shadowOf(form).getNextStartedActivity();
		Customer_Location where = Screens.open(Customer_Location.class, asked);
		Screens.type(where, R.id.address, "9 Elm St");
		Screens.click(where, "Done");
		shadowOf(form).receiveResult(asked, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
		assertEquals("9 Elm St", Screens.text(form, R.id.et_workLocation));

		Screens.type(form, R.id.editText1, "Spring clean");
		Screens.type(form, R.id.count, "2");
		Screens.click(form, R.id.spinner);
		choose(0);
		Screens.click(form, R.id.skill);
		choose(4, 5);
		assertEquals("Household Work / Cleaning,Ironing", Screens.text(form, R.id.spinner) + " / " + Screens.text(form, R.id.skill));
		pickTime(form, R.id.fromTime, 9, 50);
		// After a 09:50 start the end picker opens at 10:10, which the next lines check.
		touch(form, R.id.toTime);
		TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("10:10", shadowOf(end).getHourOfDay() + ":" + shadowOf(end).getMinute());
		ok(end);
		// Times are shown in 12-hour form with AM/PM and a zero-padded hour.
		assertEquals("09:50 AM - 10:10 AM", Screens.text(form, R.id.fromTime) + " - " + Screens.text(form, R.id.toTime));
		pickDate(form, R.id.fromDate, 1);
		pickDate(form, R.id.toDate, 2);
		Screens.type(form, R.id.description, "All rooms");
		// imageView2 is the button that submits the form.
		Screens.click(form, R.id.imageView2);

		assertEquals("Your job has been posted successfully ", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// A fresh customer has only this job, so it is entry 0. Times come back in 24-hour form
		// and job_type is "post".
		JSONObject job = list("fetch_customer_job.php", "customer_id", c).getJSONObject(0);
		assertEquals("Spring clean|2|Cleaning,Ironing|All rooms|09:50|10:10|" + day(1) + "|" + day(2) + "|9 Elm St|post",
				String.join("|", job.getString("title"), job.getString("requested_helper_number"),
						job.getString("category"), job.getString("description"), job.getString("start_time"), job.getString("end_time"),
						job.getString("start_date"), job.getString("end_date"), job.getString("work_location"), job.getString("job_type")));
	}

	static void refused(Activity form, String toast) {
		// Submits and expects the latest toast to name the first field that is still wrong.
		Screens.click(form, R.id.imageView2);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Each missing or wrong field in the code's order; no known location leaves the place empty. */
	@Test
	public void postRefusals() throws Exception {
		// The form is opened straight away with an empty Intent, with no login or location.
		Constant.lat = null;
		Constant.log = null;
		Job_Posting form = Screens.open(Job_Posting.class, new Intent());
		assertEquals("", Screens.text(form, R.id.et_workLocation));
		refused(form, "Please enter work location");
		Screens.type(form, R.id.et_workLocation, "9 Elm St");
		refused(form, "Please enter job title");
		Screens.type(form, R.id.editText1, "Spring clean");
		refused(form, "Please enter number of helper");
		Screens.type(form, R.id.count, "1");
		refused(form, "Please select Work Type");
		// Opening skills before a work type is chosen is refused with its own toast.
		Screens.click(form, R.id.skill);
		assertEquals("Please select a work type.", ShadowToast.getTextOfLatestToast());
		Screens.click(form, R.id.spinner);
		choose(1);
		refused(form, "Please select  Skills");
		Screens.click(form, R.id.skill);
		choose(0);
		refused(form, "Please select from time duration");
		// An end time cannot be picked before a start time.
		touch(form, R.id.toTime);
		assertEquals("Please enter working start time", ShadowToast.getTextOfLatestToast());
		pickTime(form, R.id.fromTime, 0, 0);
		refused(form, "Please select to time duration");
		touch(form, R.id.toTime);
		// The end picker is accepted at its default; a TimePickerDialog is an AlertDialog, so the
		// cast holds.
		ok((AlertDialog) ShadowDialog.getLatestDialog());
		refused(form, "Please select from booking day");
		touch(form, R.id.toDate);
		assertEquals("Please enter working start date", ShadowToast.getTextOfLatestToast());
		pickDate(form, R.id.fromDate, 1);
		refused(form, "Please select to booking day");
		// An end date of today before a start of tomorrow is refused.
		pickDate(form, R.id.toDate, 0);
		refused(form, "To booking day should be  greater than from booking day");
		pickDate(form, R.id.fromDate, 0);
		pickDate(form, R.id.toDate, 0);
		refused(form, "Please enter job description");
		Screens.type(form, R.id.description, "Sanding");
		// With both dates today and a start at 00:00, the start is already past, so this is the
		// last refusal.
		refused(form, "Time cannot be in past");
		assertFalse(form.isFinishing());
	}

	@Test
	public void myJobs() throws Exception {
		// The test seeds one posted job that h1 applies to, and one direct hire of h2.
		JSONObject c = user("customer"), h1 = user("helper"), h2 = user("helper");
		Screens.call("job_posting.php", "customer_id", c.getString("id"), "title", "Paint fence", "helper_number", "1",
				"category", "House painting", "skill", "Carpentry Work", "description", "White", "start_time", "09:00",
				"end_time", "11:00", "start_date", day(3), "end_date", day(3), "work_location", "3 Oak St");
		String job = list("fetch_customer_job.php", "customer_id", c).getJSONObject(0).getString("id");
		Screens.call("job_assign_helper_demo.php", "helper_id", h1.getString("id"), "job_id", job, "customer_id", c.getString("id"));
		Screens.call("hire_helper.php", "job_title", "Fix tap", "job_description", "Kitchen", "user_id", c.getString("id"),
				"helper_user_id", h2.getString("id"), "skill", "Plumbing Work", "worktime", "2", "start_time", "12:30",
				"end_time", "14:00", "start_date", day(4), "end_date", day(4), "work_location", "3 Oak St");

		Map map = logIn(c);
		Screens.click(map, "My Jobs");
		Customer_job jobs = Screens.follow(map, Customer_job.class);
		View posted = row(jobs, 0), direct = row(jobs, 1);
		// The posted job needs 1 helper and has 1 applicant; the direct hire shows its own type
		// and counts.
		assertEquals("Paint fence Posted Job 1 1 / Fix tap Direct Hired 1 1",
				Screens.text(posted, R.id.jobtitle) + " " + Screens.text(posted, R.id.tv_job_type) + " " + Screens.text(posted, R.id.requiredhel) + " "
						+ Screens.text(posted, R.id.appliedhel) + " / " + Screens.text(direct, R.id.jobtitle) + " " + Screens.text(direct, R.id.tv_job_type)
						+ " " + Screens.text(direct, R.id.requiredhel) + " " + Screens.text(direct, R.id.appliedhel));
		Screens.click(posted.findViewById(R.id.viewapply));
		VIewApply helpers = Screens.follow(jobs, VIewApply.class);
		// button22 shows hired helpers, none yet; button21 lists the applicants.
		Screens.click(helpers, R.id.button22);
		assertEquals("You have not hired any helper for this job!", dialogText());
		Screens.click(helpers, R.id.button21);
		View applicant = row(helpers, 0);
		assertEquals(h1.getString("name"), Screens.text(applicant, R.id.textView1));
		ListView list = (ListView) helpers.findViewById(R.id.listView1);
		list.performItemClick(applicant, 0, 0);
		Helper_profile_new profile = Screens.follow(helpers, Helper_profile_new.class);
		String hire = Webservice.selected_job_helper;
		// An address nothing listens on makes the hire fail, with a "Fail" toast and the profile
		// still open. The URL is restored before hiring again.
		Webservice.selected_job_helper = "http://127.0.0.1:1/";
		try {
			Screens.click(profile, R.id.hire_Button_Image);
		} finally {
			Webservice.selected_job_helper = hire;
		}
		assertEquals("Fail", ShadowToast.getTextOfLatestToast());
		assertFalse(profile.isFinishing());
		Screens.click(profile, R.id.hire_Button_Image);
		assertEquals("success", ShadowToast.getTextOfLatestToast());
		// The server now lists h1 as hired for the job.
		assertEquals(h1.getString("id"), list("fetch_customer_job.php", "customer_id", c).getJSONObject(0)
				.getJSONArray("hired_helper_id").getJSONObject(0).getString("helper_id"));

		// A successful hire starts Map, which the test follows back to My Jobs.
		map = Screens.follow(profile, Map.class);
		Screens.click(map, "My Jobs");
		jobs = Screens.follow(map, Customer_job.class);
		posted = row(jobs, 0);
		assertEquals("Labors Hired 0", Screens.text(posted, R.id.requiredhel) + " " + Screens.text(posted, R.id.appliedhel));
		Screens.click(posted.findViewById(R.id.viewapply));
		helpers = Screens.follow(jobs, VIewApply.class);
		// h1 is no longer an applicant, so opening the applicants shows the empty message.
		assertEquals("There is no helper who applied this job!", dialogText());
		Screens.click(helpers, R.id.button22);
		list = (ListView) helpers.findViewById(R.id.listView1);
		// On the hired tab, row 0 is h1, opening Helper_profile_hired.
		list.performItemClick(row(helpers, 0), 0, 0);
		Helper_profile_hired hired = Screens.follow(helpers, Helper_profile_hired.class);
		assertEquals("P" + h1.getString("name").substring(1), Screens.text(hired, R.id.userName));
	}

	@Test
	public void bookings() throws Exception {
		JSONObject c = user("customer"), h = user("helper");
		// The first visit has no bookings, so only the toast is checked.
		Map map = logIn(c);
		Screens.click(map, "My Bookings");
		Screens.follow(map, Customer_Request_job.class);
		assertEquals("No booking available !", ShadowToast.getTextOfLatestToast());

		String[] titles = { "Pending", "Accepted", "Canceled", "Completed" };
		for (String t : titles)
			Screens.call("hire_helper.php", "job_title", t, "job_description", "Kitchen", "user_id", c.getString("id"),
					"helper_user_id", h.getString("id"), "skill", "Plumbing Work", "worktime", "2", "start_time", "12:30",
					"end_time", "14:00", "start_date", day(5), "end_date", day(5), "work_location", "3 Oak St");
		// Rows 1 to 3 are answered: status "1" accepts, except row 2 which gets "0" and is
		// canceled. Row 3 is then ended with end_timer and shows as completed.
		JSONArray booked = list("fetch_customer_requested_job.php", "customer_id", c);
		for (int i = 1; i < 4; i++)
			Screens.call("helper_request_job_accept.php", "helper_id", h.getString("id"), "job_id",
					booked.getJSONObject(i).getString("job_id"), "customer_id", c.getString("id"), "status", i == 2 ? "0" : "1");
		Screens.call("end_timer.php", "helper_id", h.getString("id"), "customer_id", c.getString("id"), "job_id",
				booked.getJSONObject(3).getString("job_id"));

		Screens.click(map, "My Bookings");
		Customer_Request_job bookings = Screens.follow(map, Customer_Request_job.class);
		for (int i = 0; i < 4; i++) {
			View r = row(bookings, i);
			String shown = "";
			// Of the four status views, only the visible ones are joined; the expected text equals
			// the title, e.g. "Accepted".
			for (int id : new int[] { R.id.cancle, R.id.accepted, R.id.canceled, R.id.completed })
				if (r.findViewById(id).getVisibility() == View.VISIBLE)
					shown += Screens.text(r, id);
			// 12:30 stays "12:30 PM" and 14:00 becomes "02:00 PM". The track button shows only on
			// row 1, the accepted booking.
			assertEquals(titles[i] + " " + titles[i] + " 12:30 PM 02:00 PM " + (i == 1),
					Screens.text(r, R.id.editText1) + " " + shown + " " + Screens.text(r, R.id.fromTime) + " " + Screens.text(r, R.id.toTime) + " "
							+ (r.findViewById(R.id.btn_track).getVisibility() == View.VISIBLE));
		}
		// Tracking starts TimeDuration with the helper's id and the booking's job id as extras.
		Screens.click(row(bookings, 1).findViewById(R.id.btn_track));
		Intent track = shadowOf(bookings).getNextStartedActivity();
		assertEquals(TimeDuration.class.getName() + " " + h.getString("id") + " " + booked.getJSONObject(1).getString("job_id"),
				track.getComponent().getClassName() + " " + track.getStringExtra("helper_id") + " " + track.getStringExtra("helper_job_id"));
	}
}
