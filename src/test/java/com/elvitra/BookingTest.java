/*
 * Books helpers end to end under Robolectric and checks the result on the server. Accounts come
 * from user(), other customers' bookings come from booked(), and every date is a day of next month
 * built by day(), so no booking falls in the past. A test logs the customer in, taps the helper on
 * Map, opens Helper_ReBooking through hire() and fills it with form(). When the date range holds a
 * booked day, ChetanAct opens to pick a time for each such day, and pausing and resuming the
 * controller brings the booking screen back. busy() then reads the helper's busy days from the
 * server as sorted text, so one string comparison can check them all.
 */
package com.elvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitra.constant.Constant;
import com.elvitra.info.Fetch_helper_busy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeSet;

/** Booking: the customer books a helper for days and times (Helper_ReBooking, ChetanAct, More_list). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * Set to the coordinates user() sends. bookingWithoutBookedDays expects the work location
	 * "Near -33.87,151.21" built from them.
	 */
	@Before
	public void setUp() {
		Screens.setUp();
		Constant.lat = "-33.87";
		Constant.log = "151.21";
	}

	static String user(String type) throws Exception {
		// The name doubles as the display name, so the map labels the helper with the name
		// followed by "(helper)", which profile() searches for.
		String name = Screens.unique("B");
		Screens.call("signup.php", "name", name, "username", name, "email", name + "@x.org", "password", "pw",
				"user_type", type, "address", "7 Quay St", "work_type", "Household Work", "skill", "Cleaning",
				"lat", "-33.87", "long", "151.21");
		return name;
	}

	static String id(String name) throws Exception {
		return Screens.call("login.php", "username", name, "password", "pw").getString("id");
	}

	/** Day d of next month in this pattern. */
	static String day(int d, String pattern) {
		Calendar c = Calendar.getInstance();
		// The month is moved on before the day is set, and Calendar clamps the first step. From 31
		// January, adding a month gives the last day of February, and setting day 10 then gives 10
		// February. The tests use only days 9 to 15, which exist in every month, and Locale.US
		// keeps the output independent of the device locale.
		c.add(Calendar.MONTH, 1);
		c.set(Calendar.DAY_OF_MONTH, d);
		return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
	}

	static String date(int d) {
		return day(d, "dd/MM/yyyy");
	}

	/** Another customer's booking of the helper, from day d1 to d2 (one entry), as that phone sends it. */
	static void booked(String helper, int d1, int d2, String from, String to) throws Exception {
		// Each call makes a new customer, so each booked period belongs to someone other than the
		// customer under test. Any reply other than "success" fails the test.
		assertEquals("success", Screens.call("hire_helper.php", "user_id", id(user("customer")), "helper_user_id", id(helper),
				"job_title", "Earlier", "job_description", "Booked", "skill", "Cleaning", "worktime", "",
				"start_date", date(d1), "end_date", date(d2), "start_time", from, "end_time", to,
				"work_location", "Here").getString("result"));
	}

	/** The helper's busy days on the server, as "dd/MM/yyyy HH:mm-HH:mm" sorted. */
	static String busy(String helper) throws Exception {
		JSONArray a = new JSONArray(Screens.send("fetch_helper_busy_sh2.php", "helper_id", id(helper)));
		TreeSet<String> days = new TreeSet<String>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			// The test requires each entry to cover a single day, so a booking sent for days 11 to
			// 12 must come back as two entries. Within one month the "dd/MM/yyyy" strings sort by
			// day, so the TreeSet gives day order, and any identical entries would collapse into
			// one.
			assertEquals(o.getString("start_date"), o.getString("end_date"));
			days.add(o.getString("start_date") + " " + o.getString("start_time") + "-" + o.getString("end_time"));
		}
		return days.toString();
	}

	/** Logs the customer in and taps the helper's marker and info window on the map. */
	static Helper_profile profile(String customer, String helper) {
		Login login = Screens.open(Login.class, null);
		Screens.type(login, R.id.username, customer);
		Screens.type(login, R.id.password, "pw");
		Screens.click(login, "Login");
		Map map = Screens.follow(login, Map.class);
		// The marker rows sit two levels inside the map view. The label that matches the helper is
		// tapped first, then the view right after it.
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) map.findViewById(R.id.map_cu)).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i) instanceof TextView && ((TextView) rows.getChildAt(i)).getText().equals(helper + "(helper)")) {
				Screens.click(rows.getChildAt(i));
				Screens.click(rows.getChildAt(i + 1));
				break;
			}
		return Screens.follow(map, Helper_profile.class);
	}

	/** Taps hire on the profile. */
	static ActivityController<Helper_ReBooking> hire(Helper_profile profile) {
		Screens.click(profile, R.id.hire_Button_Image);
		// The hire tap must start Helper_ReBooking, and the activity is then built from that same
		// intent and run through setup. The controller is returned rather than the activity so
		// that tests can pause and resume it after ChetanAct closes.
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(Helper_ReBooking.class.getName(), next.getComponent().getClassName());
		ActivityController<Helper_ReBooking> booking = Robolectric.buildActivity(Helper_ReBooking.class, next).setup();
		Screens.settle();
		return booking;
	}

	/** Taps the date field; answers the pop-up's calendar, moved on by `months`. */
	static GridView calendar(Activity a, int field, int months) {
		Screens.click(a, field);
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		// A positive count taps next that many times and a negative count taps previous. pickDay
		// passes 1, so the pop-up shows next month, the same month day() uses.
		for (int i = 0; i < Math.abs(months); i++)
			Screens.click(popup.findViewById(months > 0 ? com.syrerix.mfcalendarview.R.id.next : com.syrerix.mfcalendarview.R.id.previous));
		return (GridView) popup.findViewById(com.syrerix.mfcalendarview.R.id.gridview);
	}

	/** The calendar's cell of day d of the shown month. */
	static View cell(GridView grid, int d) {
		// Adapter items are date strings ending in "-dd", so day 9 matches "-09", and null items
		// are skipped. getChildAt counts only visible children, so the position is shifted by the
		// first visible one. A missing day fails with an AssertionError.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (grid.getAdapter().getItem(i) != null && ((String) grid.getAdapter().getItem(i)).endsWith(String.format("-%02d", d)))
				return grid.getChildAt(i - grid.getFirstVisiblePosition());
		throw new AssertionError("no day " + d);
	}

	static void pickDay(Activity a, int field, int d) {
		Screens.click(cell(calendar(a, field, 1), d));
	}

	/** Taps the time field, sets "HH:mm" in the picker it opens and taps its OK. */
	static void pickTime(View field, String time) {
		Screens.click(field);
		TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The first two characters give the hours and the rest after the colon gives the minutes,
		// so "13:00" sets 13 and 0. This needs the time written as HH:mm.
		picker.updateTime(Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3)));
		Screens.click(picker.getButton(Dialog.BUTTON_POSITIVE));
	}

	static ViewGroup strip(ChetanAct c, int id) {
		return (ViewGroup) c.findViewById(id);
	}

	/** The shown day's slots in ChetanAct: "+" free (green), "-" busy (red). */
	static String slots(ChetanAct c) {
		// A green background counts as free and any other colour as busy. Each slot adds a space,
		// its sign and its time, and the leading space is trimmed, giving for example
		// "+00:00-08:40 -09:00-12:00 +12:20-23:59".
		StringBuilder b = new StringBuilder();
		ViewGroup rows = strip(c, R.id.hlvSimpleListTime);
		for (int i = 0; i < rows.getChildCount(); i++)
			b.append(((ColorDrawable) rows.getChildAt(i).getBackground()).getColor() == Color.GREEN ? " +" : " -")
					.append(((TextView) rows.getChildAt(i).findViewById(R.id.textTime)).getText());
		return b.toString().trim();
	}

	/** Shows day d's slots in ChetanAct. */
	static String showDay(ChetanAct c, int d) {
		// Strip dates read yyyy-MM-dd, and every matching entry is tapped. If none matches, the
		// slots of whichever day is already shown are returned.
		ViewGroup dates = strip(c, R.id.hlvSimpleListDate);
		for (int i = 0; i < dates.getChildCount(); i++)
			if (((TextView) dates.getChildAt(i).findViewById(R.id.textDate)).getText().equals(day(d, "yyyy-MM-dd")))
				Screens.click(dates.getChildAt(i));
		return slots(c);
	}

	/** Taps the slot in ChetanAct, optionally narrows it in its dialog, and answers YES. */
	static void take(ChetanAct c, String slot, String from, String to) {
		ViewGroup rows = strip(c, R.id.hlvSimpleListTime);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (((TextView) rows.getChildAt(i).findViewById(R.id.textTime)).getText().equals(slot))
				Screens.click(rows.getChildAt(i).findViewById(R.id.textTime));
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// With from null the dialog's times are left alone, so the whole slot is taken; for
		// example day 12 stores 00:00-08:40 in eachBookedDayKeepsItsOwnChoice.
		if (from != null) {
			pickTime(sure.findViewById(R.id.fromTime), from);
			pickTime(sure.findViewById(R.id.toTime), to);
		}
		Screens.click(sure.getButton(Dialog.BUTTON_POSITIVE));
	}

	static void form(Helper_ReBooking a, int from, int to) {
		Screens.type(a, R.id.jobtitle, "Windows");
		Screens.type(a, R.id.jobDescription, "All of them");
		pickDay(a, R.id.fromDate, from);
		pickDay(a, R.id.toDate, to);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bookingWithoutBookedDays() throws Exception {
		String helper = user("helper"), customer = user("customer");
		Helper_ReBooking booking = hire(profile(customer, helper)).get();
		assertEquals(helper, Screens.text(booking, R.id.helperName));
		assertEquals("Near -33.87,151.21", Screens.text(booking, R.id.et_workLocation));
		form(booking, 10, 11);
		assertEquals(date(10) + " " + date(11), Screens.text(booking, R.id.fromDate) + " " + Screens.text(booking, R.id.toDate));
		// With no booked day in the range, picking the dates starts no other screen; a range
		// holding a booked day goes on to ChetanAct instead.
		assertNull(shadowOf(booking).getNextStartedActivity());
		pickTime(booking.findViewById(R.id.fromTime), "09:00");
		pickTime(booking.findViewById(R.id.toTime), "17:00");
		// The fields show 12-hour times while the server stores 24-hour times, so 17:00 reads
		// "05:00 PM".
		assertEquals("09:00 AM 05:00 PM", Screens.text(booking, R.id.fromTime) + " " + Screens.text(booking, R.id.toTime));
		Screens.click(booking, "Submit");
		assertEquals("You have booked helper successfully", toast());
		Screens.follow(booking, Map.class);
		// The two-day booking is stored as one busy entry per day, both with the same times.
		assertEquals("[" + date(10) + " 09:00-17:00, " + date(11) + " 09:00-17:00]", busy(helper));
		JSONObject request = new JSONArray(Screens.send("get_requested_job_helper.php", "helper_id", id(helper))).getJSONObject(0);
		assertEquals("Windows 0 " + customer, request.getString("title") + " " + request.getString("status") + " " + request.getString("customer_name"));
		JSONObject mine = new JSONArray(Screens.send("fetch_customer_requested_job.php", "customer_id", id(customer))).getJSONObject(0);
		assertEquals("Windows 0 " + date(10) + " " + date(11),
				mine.getString("job_title") + " " + mine.getString("status") + " " + mine.getString("start_date") + " " + mine.getString("end_date"));
	}

	@Test
	public void bookingAcrossABookedDay() throws Exception {
		String helper = user("helper"), customer = user("customer");
		booked(helper, 11, 11, "09:00", "12:00");
		ActivityController<Helper_ReBooking> controller = hire(profile(customer, helper));
		Helper_ReBooking booking = controller.get();
		GridView days = calendar(booking, R.id.fromDate, 1);
		assertEquals(View.VISIBLE, cell(days, 11).findViewById(com.syrerix.mfcalendarview.R.id.date_icon).getVisibility());
		assertEquals(View.INVISIBLE, cell(days, 10).findViewById(com.syrerix.mfcalendarview.R.id.date_icon).getVisibility());
		Screens.click(cell(days, 11));
		ListView slots = (ListView) booking.findViewById(R.id.listView1);
		View row = slots.getChildAt(0);
		// Tapping a booked day lists its busy times in 12-hour form with llMain hidden, and btn_ok
		// is then tapped before the form is filled.
		assertEquals("09:00 AM-12:00 PM", ((TextView) row.findViewById(R.id.tv_busy_start_time)).getText() + "-" + ((TextView) row.findViewById(R.id.tv_busy_end_time)).getText());
		assertEquals(View.GONE, booking.findViewById(R.id.llMain).getVisibility());
		Screens.click(booking, R.id.btn_ok);

		form(booking, 10, 12);
		ChetanAct chetan = Screens.follow(booking, ChetanAct.class);
		// Free slots stop 20 minutes before a busy one and resume 20 minutes after it. So a busy
		// 09:00-12:00 gives free time up to 08:40 and again from 12:20, and the last slot ends at
		// 23:59.
		assertEquals("+00:00-08:40 -09:00-12:00 +12:20-23:59", slots(chetan));
		take(chetan, "12:20-23:59", "13:00", "15:00");
		Screens.click(chetan, "Done");
		assertTrue(chetan.isFinishing());
		// ChetanAct has finished, so pausing and resuming the controller brings Helper_ReBooking
		// back; the More_list check below shows it kept the choice.
		controller.pause().resume();
		Screens.settle();

		Screens.click(booking, R.id.smd);
		More_list more = Screens.follow(booking, More_list.class);
		ListView chosen = (ListView) more.findViewById(R.id.listView1);
		View choice = chosen.getChildAt(0);
		assertEquals(1, chosen.getAdapter().getCount());
		assertEquals(date(11) + " 01:00 PM 03:00 PM", ((TextView) choice.findViewById(R.id.td1)).getText() + " "
				+ ((TextView) choice.findViewById(R.id.fromTime1)).getText() + " " + ((TextView) choice.findViewById(R.id.toTime1)).getText());
		Screens.click(more, "OK");

		pickTime(booking.findViewById(R.id.fromTime), "09:00");
		pickTime(booking.findViewById(R.id.toTime), "17:00");
		Screens.click(booking, "Submit");
		assertEquals("You have booked helper successfully", toast());
		// The overall 09:00-17:00 applies to days 10 and 12. Day 11 keeps its chosen 13:00-15:00
		// beside the earlier 09:00-12:00, and the customer still has a single request.
		assertEquals("[" + date(10) + " 09:00-17:00, " + date(11) + " 09:00-12:00, " + date(11)
				+ " 13:00-15:00, " + date(12) + " 09:00-17:00]", busy(helper));
		assertEquals(1, new JSONArray(Screens.send("fetch_customer_requested_job.php", "customer_id", id(customer))).length());
	}

	/** Each booked day shows its own busy slots and the free time around them, midnight as 00. */
	@Test
	public void chetanActShowsEachDaysOwnSlots() throws Exception {
		String helper = user("helper"), customer = user("customer");
		booked(helper, 11, 12, "09:00", "10:00");
		booked(helper, 13, 13, "01:00", "02:00");
		Helper_ReBooking booking = hire(profile(customer, helper)).get();
		form(booking, 10, 14);
		ChetanAct chetan = Screens.follow(booking, ChetanAct.class);
		// Of days 10 to 14, only the booked days 11, 12 and 13 appear in the strip, and the one
		// booking that spans 11 and 12 marks both of them.
		assertEquals(3, strip(chetan, R.id.hlvSimpleListDate).getChildCount());
		assertEquals("+00:00-08:40 -09:00-10:00 +10:20-23:59", showDay(chetan, 11));
		assertEquals("+00:00-08:40 -09:00-10:00 +10:20-23:59", showDay(chetan, 12));
		// A busy slot from 01:00 leaves free time 00:00-00:40, written with a leading zero.
		assertEquals("+00:00-00:40 -01:00-02:00 +02:20-23:59", showDay(chetan, 13));
	}

	/** Each booked day keeps the slot chosen for it, a changed choice replaces the earlier one. */
	@Test
	public void eachBookedDayKeepsItsOwnChoice() throws Exception {
		String helper = user("helper"), customer = user("customer");
		booked(helper, 11, 11, "09:00", "12:00");
		booked(helper, 12, 12, "09:00", "12:00");
		ActivityController<Helper_ReBooking> controller = hire(profile(customer, helper));
		Helper_ReBooking booking = controller.get();
		form(booking, 10, 13);
		ChetanAct chetan = Screens.follow(booking, ChetanAct.class);
		showDay(chetan, 11);
		take(chetan, "12:20-23:59", null, null);
		showDay(chetan, 12);
		take(chetan, "00:00-08:40", null, null);
		// Returning to day 11 and taking 06:00-08:00 replaces its earlier 12:20-23:59, which never
		// reaches the server.
		showDay(chetan, 11);
		take(chetan, "00:00-08:40", "06:00", "08:00");
		Screens.click(chetan, "Done");
		controller.pause().resume();
		Screens.settle();
		pickTime(booking.findViewById(R.id.fromTime), "13:00");
		pickTime(booking.findViewById(R.id.toTime), "17:00");
		Screens.click(booking, "Submit");
		assertEquals("You have booked helper successfully", toast());
		// Days 10 and 13 have no booking, so they take the overall 13:00-17:00.
		assertEquals("[" + date(10) + " 13:00-17:00, " + date(11) + " 06:00-08:00, " + date(11) + " 09:00-12:00, " + date(12) + " 00:00-08:40, "
				+ date(12) + " 09:00-12:00, " + date(13) + " 13:00-17:00]", busy(helper));
	}

	@Test
	public void refusals() throws Exception {
		String helper = user("helper"), customer = user("customer");
		booked(helper, 11, 11, "09:00", "12:00");
		Helper_profile profile = profile(customer, helper);
		// lat is null only while hire builds the screen, so the work location starts empty, and it
		// is restored right after.
		Constant.lat = null;
		ActivityController<Helper_ReBooking> controller = hire(profile);
		Constant.lat = "-33.87";
		Helper_ReBooking booking = controller.get();
		assertEquals("", Screens.text(booking, R.id.et_workLocation));
		Screens.click(booking, "Submit");
		// Submit gives its refusals one at a time in this order: work location, job title,
		// description, skills, start time.
		assertEquals("Please enter work location ", toast());
		Screens.click(booking, R.id.et_workLocation);
		Customer_Location where = Screens.follow(booking, Customer_Location.class);
		Screens.type(where, R.id.address, "12 Bay Rd");
		Screens.click(where, "Done");
		// The result from Customer_Location is delivered to the booking screen directly, with that
		// screen's own result code and intent, so the work location gets filled.
		shadowOf(booking).receiveResult(new Intent(booking, Customer_Location.class), shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
		assertEquals("12 Bay Rd", Screens.text(booking, R.id.et_workLocation));
		Screens.click(booking, "Submit");
		assertEquals("Please enter job title ", toast());
		Screens.type(booking, R.id.jobtitle, "Windows");
		Screens.click(booking, "Submit");
		assertEquals("Please enter job description", toast());
		Screens.type(booking, R.id.jobDescription, "All of them");
		Screens.type(booking, R.id.jobtSkill, "");
		Screens.click(booking, "Submit");
		assertEquals("Please select skills", toast());
		Screens.type(booking, R.id.jobtSkill, "Cleaning");
		Screens.click(booking, "Submit");
		assertEquals("Please enter working start time", toast());
		Screens.click(booking, R.id.fromTime);
		assertEquals("Please enter working start date", toast());

		// Moving the calendar back one month makes day 10 a past date, which is refused.
		Screens.click(cell(calendar(booking, R.id.fromDate, -1), 10));
		assertEquals("please select a valid date", toast());
		pickDay(booking, R.id.fromDate, 10);
		Screens.click(booking, R.id.fromTime);
		assertEquals("Please enter working  end date", toast());
		pickDay(booking, R.id.toDate, 9);
		pickTime(booking.findViewById(R.id.fromTime), "09:00");
		Screens.click(booking, "Submit");
		assertEquals("Please enter working  end time", toast());
		pickTime(booking.findViewById(R.id.toTime), "09:10");
		// An end only ten minutes after the 09:00 start is moved to 09:20, twenty minutes after
		// it.
		assertEquals("09:20 AM", Screens.text(booking, R.id.toTime));
		Screens.click(booking, "Submit");
		assertEquals("To booking day should be  greater than from booking day", toast());

		pickDay(booking, R.id.toDate, 12);
		ChetanAct chetan = Screens.follow(booking, ChetanAct.class);
		// Child 1 is the busy slot between the two free ones, so taking it is refused. Done then
		// needs a choice for every booked day.
		Screens.click(strip(chetan, R.id.hlvSimpleListTime).getChildAt(1).findViewById(R.id.textTime));
		assertEquals("Helper is not available now, Please select other time slot", toast());
		Screens.click(chetan, "Done");
		assertEquals("Please select time for all date", toast());
		Screens.click(chetan.getActionBar().getCustomView().findViewById(R.id.back_arrow));
		assertTrue(chetan.isFinishing());
		controller.pause().resume();
		Screens.settle();
		pickTime(booking.findViewById(R.id.fromTime), "09:00");
		pickTime(booking.findViewById(R.id.toTime), "17:00");
		Screens.click(booking, "Submit");
		// Leaving ChetanAct by its back arrow without any choices makes Submit refuse the range
		// that holds the busy day.
		assertEquals("Please select time for all busy date", toast());

		pickDay(booking, R.id.fromDate, 14);
		pickDay(booking, R.id.toDate, 15);
		assertNull(shadowOf(booking).getNextStartedActivity());
		pickTime(booking.findViewById(R.id.fromTime), "09:00");
		pickTime(booking.findViewById(R.id.toTime), "17:00");
		Screens.click(booking, "Submit");
		assertEquals("You have booked helper successfully", toast());
		// Days 14 and 15 have no booking, so no other screen opens, and only the earlier day-11
		// booking and the two new days end up on the server.
		assertEquals("[" + date(11) + " 09:00-12:00, " + date(14) + " 09:00-17:00, "
				+ date(15) + " 09:00-17:00]", busy(helper));
	}

	/** An end time earlier than the start on a booked day is refused, not stored as a choice. */
	@Test
	public void chetanActRefusesAnEndBeforeTheStart() throws Exception {
		String helper = user("helper"), customer = user("customer");
		booked(helper, 11, 11, "09:00", "12:00");
		Helper_ReBooking booking = hire(profile(customer, helper)).get();
		form(booking, 10, 12);
		ChetanAct chetan = Screens.follow(booking, ChetanAct.class);
		take(chetan, "12:20-23:59", "15:00", "13:00");
		// A 15:00 to 13:00 choice is refused under the twenty-minute rule and nothing is stored,
		// so Done still refuses.
		assertEquals("Time duration cannot be less than 20 minutes", toast());
		Screens.click(chetan, "Done");
		assertEquals("Please select time for all date", toast());
	}

	/** The older booking screen: its calendar shows busy days and their slots, and clashes are found by overlap. */
	@Test
	public void olderBookingScreen() throws Exception {
		String helper = user("helper");
		booked(helper, 11, 11, "09:00", "12:00");
		booked(helper, 12, 12, "08:00", "09:00");
		booked(helper, 13, 13, "13:00", "15:00");
		Intent intent = new Intent().putExtra("id", id(helper)).putExtra("name", helper).putExtra("work_type", "Household Work")
				.putExtra("skill", "Cleaning").putExtra("location", "7 Quay St");
		Booking booking = Screens.open(Booking.class, intent);
		Screens.click(booking, R.id.toTime);
		assertEquals("Please enter working start time", toast());
		pickDay(booking, R.id.toDate, 12);
		GridView days = calendar(booking, R.id.fromDate, 1);
		assertEquals(View.VISIBLE, cell(days, 11).findViewById(com.syrerix.mfcalendarview.R.id.date_icon).getVisibility());
		Screens.click(cell(days, 11));
		ViewGroup slots = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.hlvSimpleList);
		// The pop-up for day 11 lists three slots, with the busy 09:00-12:00 in the middle.
		assertEquals(3, slots.getChildCount());
		assertEquals("09:00-12:00", ((TextView) slots.getChildAt(1).findViewById(R.id.textTime)).getText());
		pickTime(booking.findViewById(R.id.fromTime), "10:00");
		pickTime(booking.findViewById(R.id.toTime), "14:00");
		pickDay(booking, R.id.toDate, 12);
		// With the end on day 12, whose 08:00-09:00 lies outside 10:00-14:00, no screen starts.
		// Moving the end to day 13, whose 13:00-15:00 overlaps that span, opens After_Calender.
		assertNull(shadowOf(booking).getNextStartedActivity());
		pickDay(booking, R.id.toDate, 13);
		Screens.follow(booking, After_Calender.class);
	}

	static Fetch_helper_busy slot(int d, String from, String to) {
		Fetch_helper_busy b = new Fetch_helper_busy();
		b.setStartDate(day(d, "yyyy-MM-dd"));
		b.setStart_time(from);
		b.setEnd_time(to);
		return b;
	}

	/** The older per-day screen: a choice must lie in a free slot, and every day needs its own. */
	@Test
	public void olderPerDayScreen() throws Exception {
		ArrayList<Fetch_helper_busy> days = new ArrayList<Fetch_helper_busy>(), busy = new ArrayList<Fetch_helper_busy>();
		days.add(slot(11, null, null));
		days.add(slot(12, null, null));
		busy.add(slot(11, "09:00", "12:00"));
		busy.add(slot(12, "09:00", "12:00"));
		// The days to choose for go in under "key" and the busy times under "arrayList".
		After_Calender after = Screens.open(After_Calender.class, new Intent().putExtra("key", days).putExtra("arrayList", busy));
		ViewGroup dates = (ViewGroup) after.findViewById(R.id.hlvSimpleListDate), times = (ViewGroup) after.findViewById(R.id.hlvSimpleListTime);
		Screens.click(dates.getChildAt(0));
		// Taking day 11's first slot twice still leaves day 12 without a choice, so Done is
		// refused.
		for (int i = 0; i < 2; i++) {
			Screens.click(times.getChildAt(0).findViewById(R.id.textTime));
			Screens.click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
		}
		Screens.click(after, "Done");
		assertEquals("Please select time for all date", toast());
		Screens.click(dates.getChildAt(1));
		Screens.click(times.getChildAt(0).findViewById(R.id.textTime));
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// Ending day 12's first slot at 10:00 runs into its 09:00-12:00 busy time, so the choice
		// is refused and the screen stays open.
		pickTime(sure.findViewById(R.id.toTime), "10:00");
		Screens.click(sure.getButton(Dialog.BUTTON_POSITIVE));
		assertEquals("Helper is not available now, Please select other time slot", toast());
		Screens.click(after, "Done");
		assertTrue(!after.isFinishing());
		Screens.click(times.getChildAt(0).findViewById(R.id.textTime));
		Screens.click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
		Screens.click(after, "Done");
		assertTrue(after.isFinishing());
	}
}
