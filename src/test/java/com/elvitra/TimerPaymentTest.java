/*
 * Drives the customer's and the helper's job-timer screens, the bill, the web payment, feedback
 * and both payment histories under Robolectric, against StubServer, whose endpoints are also
 * called directly to set up and inspect server state. setUp gives each test a fresh customer, a
 * fresh helper and an accepted hire, and the fields keep their ids for the helper methods. Timer
 * state is read back through customer_timer_test.php, and pushes are read from StubServer.pushes.
 * StubServer.paid decides whether the payment page counts as paid, and tearDown resets that static
 * flag so it does not carry into the next test. Time on screen moves when clock advances the main
 * looper.
 */
package com.elvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The job timer on both sides, the bill, the payment, feedback and the payment histories. */
@RunWith(RobolectricTestRunner.class)
public class TimerPaymentTest {

	/**
	 * customer and helper hold the ids that login.php returns, and cName and hName hold the unique
	 * names those users log in with. job is the accepted hire's id, and setUp fills all of them
	 * anew for each test.
	 */
	String customer, helper, cName, hName, job;

	/** A customer and a helper with an accepted hire "Garden". */
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		cName = Screens.unique("cust");
		hName = Screens.unique("help");
		customer = user(cName, "customer");
		helper = user(hName, "helper");
		// The helper is brand new, so the first job in its requested list is this hire.
		Screens.call("hire_helper.php", "job_title", "Garden", "job_description", "Cut grass", "user_id", customer,
				"helper_user_id", helper, "skill", "Lawn", "worktime", "2", "start_time", "09:00", "end_time", "11:00",
				"start_date", "01/01/2099", "end_date", "01/01/2099", "work_location", "Park Road");
		job = new JSONArray(Screens.send("get_requested_job_helper.php", "helper_id", helper)).getJSONObject(0).getString("id");
		// Status 1 accepts the hire, which is what lists it under the customer's My Helpers and
		// the helper's Time Tracking.
		Screens.call("helper_request_job_accept.php", "helper_id", helper, "job_id", job, "customer_id", customer, "status", "1");
	}

	@After
	public void tearDown() {
		StubServer.paid = false;
	}

	static String user(String name, String type) throws Exception {
		// The sign-up answer is not used; the id comes from logging in with the same name and
		// password.
		Screens.call("signup.php", "name", name, "username", name, "email", name + "@mail.test", "password", "pw",
				"user_type", type, "address", "1 Main Street", "work_type", "Gardening", "skill", "Lawn", "lat", "51.5", "long", "-0.1");
		return Screens.call("login.php", "username", name, "password", "pw").getString("id");
	}

	static View row(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// A ListView under Robolectric is not laid out, so its rows exist as children only after
		// populateItems. getChildAt gives null for an index past the last row.
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	/** The window shows (Robolectric leaves it hidden), so that a started Chronometer ticks. */
	static void shown(Activity a) {
		a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		Screens.settle();
	}

	static String chrono(Activity a) {
		return Screens.text(a, R.id.chronometer1);
	}

	static void clock(long ms) {
		// Runs everything that falls due on the main looper within ms of fake time, which is what
		// makes Chronometer ticks and posted delays happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Screens.settle();
	}

	String timer(String endpoint, String status) throws Exception {
		return Screens.call(endpoint, "status", status, "helper_id", helper, "customer_id", customer, "job_id", job).toString();
	}

	String state() throws Exception {
		// The tests expect 0 before the timer starts, 1 while it runs, 2 while it is paused and 3
		// once it is stopped.
		return new JSONObject(timer("customer_timer_test.php", "checking")).getString("status");
	}

	List<String> pushes() {
		List<String> out = new ArrayList<>();
		// Only pushes addressed to this test's helper count, kept in the order StubServer recorded
		// them.
		for (java.util.Map<String, String> p : StubServer.pushes)
			if (p.get("receiver_id").equals(helper))
				out.add(p.get("message"));
		return out;
	}

	/** Customer: the drawer's My Helpers, then the hire's row. */
	TimeDuration openTimer(Map map) {
		Screens.click(map, "My Helpers");
		Helper helpers = Screens.follow(map, Helper.class);
		assertEquals(hName, Screens.text(row(helpers, 0), R.id.textView1));
		assertEquals("Garden", Screens.text(row(helpers, 0), R.id.job_title));
		shadowOf((ListView) helpers.findViewById(R.id.listView1)).performItemClick(0);
		return Screens.follow(helpers, TimeDuration.class);
	}

	static void stop(TimeDuration t) {
		Screens.click(t, R.id.button2);
		// The stop button only asks first; the positive button of the latest dialog confirms the
		// stop.
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want stop timer? You wil be charged minimum for one hour!", shadowOf(sure).getMessage());
		Screens.click(sure.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** Times a short job, stops it and pays: the Payment screen. */
	Payment pay() {
		TimeDuration t = openTimer(Screens.logIn(cName, Map.class));
		// The timer is started and stopped at once, and the stop still bills the one-hour minimum
		// that customerTimesTheJob checks.
		Screens.click(t, R.id.button1);
		stop(t);
		Screens.click(t, R.id.next);
		PaymentDetail bill = Screens.follow(t, PaymentDetail.class);
		Screens.click(bill, R.id.btn_pay);
		return Screens.follow(bill, Payment.class);
	}

	static WebView web(Payment p) {
		// The cast holds only while Payment's content view is the WebView itself, which is then
		// child 0 of android.R.id.content.
		return (WebView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Plays the browser: fetches the page the app loaded and hands where it leads to the app. */
	static void browse(Payment p) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web(p)).getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so the app's WebViewClient gets the Location of the page's
		// answer. StubServer.paid picks that target, which the tests see as either the Feedback
		// screen or the "Payment was not completed" dialog.
		c.setInstanceFollowRedirects(false);
		String to = c.getHeaderField("Location");
		c.disconnect();
		shadowOf(web(p)).getWebViewClient().shouldOverrideUrlLoading(web(p), to);
		Screens.settle();
	}

	@Test
	public void customerTimesTheJob() throws Exception {
		TimeDuration t = openTimer(Screens.logIn(cName, Map.class));
		shown(t);
		assertEquals("0", state());
		Screens.click(t, R.id.button1);
		assertEquals("1", state());
		// The chronometer shows whole seconds, so 5500 ms shows as 00:05. The 5000 ms that pass
		// while paused must leave that reading unchanged.
		clock(5500);
		assertEquals("00:05", chrono(t));
		Screens.click(t, R.id.pause);
		assertEquals("2", state());
		assertEquals(View.VISIBLE, t.findViewById(R.id.play).getVisibility());
		assertEquals(View.GONE, t.findViewById(R.id.pause).getVisibility());
		clock(5000);
		assertEquals("00:05", chrono(t));
		Screens.click(t, R.id.play);
		assertEquals("1", state());
		assertEquals(View.VISIBLE, t.findViewById(R.id.pause).getVisibility());
		String resumed = chrono(t);
		clock(3000);
		assertNotEquals(resumed, chrono(t));
		// Exactly two pushes reach the helper, so a pause sends none.
		assertEquals(Arrays.asList("Timer has been started by " + cName + " for Garden",
				"Timer has been resumed by " + cName + " for Garden"), pushes());
		stop(t);
		assertEquals("3", state());
		// A few seconds of work are stopped as 01:00:00 because a stop charges at least one hour.
		assertEquals("01:00:00", Screens.text(t, R.id.textView4));
		Screens.click(t, R.id.next);
		PaymentDetail bill = Screens.follow(t, PaymentDetail.class);
		assertTrue(Screens.text(bill, R.id.tv_actualHours).startsWith("00:00:"));
		assertEquals("01:00:00", Screens.text(bill, R.id.tv_totalHours));
		// One billed hour comes to $15.00, a rate of $15 an hour, and the payment URL carries
		// time_hr=1.
		assertEquals("$15.00", Screens.text(bill, R.id.tv_total_amount));
		Screens.click(bill, R.id.btn_pay);
		assertTrue(shadowOf(web(Screens.follow(bill, Payment.class))).getLastLoadedUrl()
				.endsWith("test_payment_new.php?time_hr=1&helper_id=" + helper + "&customer_id=" + customer + "&job_id=" + job));
	}

	@Test
	public void timerButtonsFollowTheServerState() throws Exception {
		Map map = Screens.logIn(cName, Map.class);
		TimeDuration t = openTimer(map);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Screens.click(t, R.id.button2);
		// The stop button on a timer that never started opens no dialog, so the latest dialog
		// stays the same object.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		Screens.click(t, R.id.pause);
		assertEquals("0", state());
		Screens.click(t, R.id.button1);
		Screens.click(t, R.id.button1);
		Screens.click(t, R.id.pause);
		assertEquals("2", state());
		// The reopened screen shows the paused state read back from the server, and the double
		// start above sent only one push.
		TimeDuration again = openTimer(map);
		assertEquals(View.VISIBLE, again.findViewById(R.id.play).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.pause).getVisibility());
		assertEquals(1, pushes().size());
		stop(again);
		assertEquals("3", state());
		Screens.click(map, "My Helpers");
		// A stopped hire drops out of My Helpers.
		assertEquals(0, ((ListView) Screens.follow(map, Helper.class).findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void billOverAnHour() {
		// 1:30:0 is one and a half hours, and 1.5 × $15 = $22.5, which the URL sends as
		// time_hr=1.5.
		Intent i = new Intent().putExtra("twh", "1:30:0").putExtra("work_time", "01:30:00");
		PaymentDetail bill = Screens.open(PaymentDetail.class, i);
		assertEquals("01:30:00", Screens.text(bill, R.id.tv_actualHours));
		assertEquals("01:30:00", Screens.text(bill, R.id.tv_totalHours));
		assertEquals("$22.5", Screens.text(bill, R.id.tv_total_amount));
		Screens.click(bill, R.id.btn_pay);
		assertTrue(shadowOf(web(Screens.follow(bill, Payment.class))).getLastLoadedUrl().contains("?time_hr=1.5&"));
	}

	@Test
	public void unpaidShowsTheMessageAndCloses() throws Exception {
		Payment p = pay();
		// StubServer.paid is false here, so the payment page leads to the failure message.
		browse(p);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("Payment was not completed", Screens.text(alert.getWindow().getDecorView(), R.id.textView2));
		Screens.click(alert.findViewById(R.id.rl));
		assertTrue(p.isFinishing());
		// An unpaid job leaves the customer's payment list empty.
		assertEquals("[]", Screens.send("payment_detail_show_custome.php", "customer_id", customer));
	}

	@Test
	public void paidThenFeedbackOnTheHelpersProfile() throws Exception {
		Payment p = pay();
		// The flag is set before browse, so the page the app fetched leads to success.
		StubServer.paid = true;
		browse(p);
		// The push and the Feedback screen are checked only after two seconds of looper time have
		// run.
		clock(2000);
		assertEquals("Payment received by " + cName + " for Garden", pushes().get(pushes().size() - 1));
		Feedback f = Screens.follow(p, Feedback.class);
		Screens.click(f, "Submit");
		assertEquals("Please rate the helper", ShadowToast.getTextOfLatestToast());
		((RatingBar) f.findViewById(R.id.ratingBar)).setRating(4);
		Screens.type(f, R.id.review, "Tidy work");
		Screens.click(f, "Submit");
		assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
		assertEquals(Map.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		Helper_Login home = Screens.logIn(hName, Helper_Login.class);
		Screens.click(home, R.id.profilepic);
		Helper_View_Profile profile = Screens.follow(home, Helper_View_Profile.class);
		ListView reviews = (ListView) profile.findViewById(R.id.reviewList);
		shadowOf(reviews).populateItems();
		assertEquals("Tidy work", Screens.text(reviews.getChildAt(0), R.id.textView2));
	}

	@Test
	public void paymentHistories() throws Exception {
		StubServer.paid = true;
		// This pays straight at the endpoint: 2.5 hours × $15 = $37.50 on both lists.
		Screens.send("test_payment_new.php", "time_hr", "2.5", "helper_id", helper, "customer_id", customer, "job_id", job);
		// The lists show the server's trans_date reformatted, so a stored time of 14:05:09 shows
		// as 02:05 PM ahead of the day, month and year.
		String paidAt = new SimpleDateFormat("hh:mm a dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
				new JSONArray(Screens.send("payment_detail_show.php", "helper_id", helper)).getJSONObject(0).getString("trans_date")));
		Map map = Screens.logIn(cName, Map.class);
		Screens.click(map, "Payment History");
		Payment_historyCustomer mine = Screens.follow(map, Payment_historyCustomer.class);
		View paid = row(mine, 0);
		assertEquals(Arrays.asList("Garden", hName, paidAt, "2.5 Hrs", "$37.50"), Arrays.asList(Screens.text(paid, R.id.title),
				Screens.text(paid, R.id.name), Screens.text(paid, R.id.payment_time), Screens.text(paid, R.id.duration), Screens.text(paid, R.id.total_amount)));
		shadowOf((ListView) mine.findViewById(R.id.listView1)).performItemClick(0);
		Helper_ReBooking again = Screens.follow(mine, Helper_ReBooking.class);
		// Opening a paid row leads to rebooking, which shows the helper's name with its first
		// letter as a capital H.
		assertEquals("H" + hName.substring(1), Screens.text(again, R.id.helperName));
		Helper_Login home = Screens.logIn(hName, Helper_Login.class);
		Screens.click(home, "Payment History");
		View got = row(Screens.follow(home, Payment_historyHelper.class), 0);
		assertEquals(Arrays.asList("Garden", cName, paidAt, "2.5 Hrs", "$37.50"), Arrays.asList(Screens.text(got, R.id.title),
				Screens.text(got, R.id.name), Screens.text(got, R.id.payment_time), Screens.text(got, R.id.duration), Screens.text(got, R.id.total_amount)));
	}

	@Test
	public void emptyHistories() {
		Map map = Screens.logIn(cName, Map.class);
		Screens.click(map, "Payment History");
		assertEquals(0, ((ListView) Screens.follow(map, Payment_historyCustomer.class).findViewById(R.id.listView1)).getAdapter().getCount());
		Helper_Login home = Screens.logIn(hName, Helper_Login.class);
		Screens.click(home, "Payment History");
		assertEquals(0, ((ListView) Screens.follow(home, Payment_historyHelper.class).findViewById(R.id.listView1)).getAdapter().getCount());
	}

	/** Starts Stp_service as the screen's repeating alarm would. */
	static void poll(Activity a) {
		// Robolectric fires no alarms, so the next scheduled one is read and its saved intent is
		// started once by hand. Each call to poll is one round of the service, and the assertion
		// fails with "no polling" if the screen scheduled nothing.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		assertNotNull("no polling", alarm);
		Robolectric.buildService(Stp_service.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
		Screens.settle();
	}

	@Test
	public void helperFollowsTheTimer() throws Exception {
		Helper_Login home = Screens.logIn(hName, Helper_Login.class);
		Screens.click(home, "Time Tracking");
		Customer customers = Screens.follow(home, Customer.class);
		assertEquals(cName, Screens.text(row(customers, 0), R.id.textView1));
		assertEquals("Garden", Screens.text(row(customers, 0), R.id.job_title));
		shadowOf((ListView) customers.findViewById(R.id.listView1)).performItemClick(0);
		// The screen is built through a controller from the started intent, unlike with follow, so
		// that the test can later pause, stop, restart and resume it.
		ActivityController<TimeDuration1> c = Robolectric.buildActivity(TimeDuration1.class, shadowOf(customers).getNextStartedActivity()).setup();
		TimeDuration1 t = c.get();
		shown(t);
		poll(t);
		// The first poll ran before any timer existed; once the server start is in, the next poll
		// sets the helper's count running.
		timer("customer_timer_test.php", "start");
		poll(t);
		clock(5500);
		assertEquals("00:05", chrono(t));
		// After timer_resume.php with an empty status and a poll, the helper's count holds at
		// 00:05 through the next five seconds.
		timer("timer_resume.php", "");
		poll(t);
		clock(5000);
		assertEquals("00:05", chrono(t));
		// The screen is stopped, the timer is started again on the server and the screen is
		// brought back, so the count must come from the server on return.
		c.pause().stop();
		timer("customer_timer_test.php", "start");
		c.restart().resume();
		shown(t);
		poll(t);
		String back = chrono(t);
		JSONObject now = new JSONObject(timer("customer_timer_test.php", "checking"));
		// back is mm:ss, so 00:05 is 0 × 60 + 5 = 5 seconds. The shown count may not exceed
		// (time_start + resume_time) × 60.
		assertTrue(Long.parseLong(back.substring(0, 2)) * 60 + Long.parseLong(back.substring(3))
				<= (now.getDouble("time_start") + now.getDouble("resume_time")) * 60);
		clock(5000);
		assertNotEquals(back, chrono(t));
		timer("end_timer.php", "");
		poll(t);
		clock(5000);
		// total_pause_time × 60 is cut to whole seconds: 0.1 gives 6, which shows as 00:00:06 on
		// textView4 and as 00:06 on the chronometer.
		long s = (long) (Double.parseDouble(Screens.call("helper_timer_new.php", "helper_id", helper, "job_id", job).getString("total_pause_time")) * 60);
		assertEquals(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60), Screens.text(t, R.id.textView4));
		assertEquals(String.format("%02d:%02d", s / 60, s % 60), chrono(t));
	}

	/** The helper opens a timer that runs and has no pause yet, and stops it after an hour: no one-hour warning. */
	@Test
	public void helperStopsARunningTimerAfterAnHour() throws Exception {
		// The timer is already running on the server before the helper opens the screen.
		timer("customer_timer_test.php", "start");
		Helper_Login home = Screens.logIn(hName, Helper_Login.class);
		Screens.click(home, "Time Tracking");
		Customer customers = Screens.follow(home, Customer.class);
		shadowOf((ListView) customers.findViewById(R.id.listView1)).performItemClick(0);
		TimeDuration1 t = Screens.follow(customers, TimeDuration1.class);
		clock(61 * 60000L);
		shown(t);
		// 61 minutes pass before the window shows, and Chronometer writes an hour or more as
		// H:MM:SS. The chronometer text doubles as the failure message.
		assertTrue(chrono(t), chrono(t).startsWith("1:01:"));
		// A single click stops the timer; state 3 is reached with no confirm dialog.
		Screens.click(t, R.id.button2);
		assertEquals("3", state());
	}
}
