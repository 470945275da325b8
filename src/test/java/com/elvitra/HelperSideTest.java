/*
 * Robolectric tests of the helper-facing screens, run against a backend reached through Screens
 * calls to endpoints such as signup.php, login.php and job_posting.php. Each test first seeds data
 * through those calls (users, jobs, hires, reviews), then logs in as a helper and checks rows,
 * labels, toasts and the activities started. Failure paths swap a Webservice URL for a local
 * address on port 1, which takes no connection, and restore it in a finally block before the error
 * toast is checked. The static helpers find, rows, row and bar locate views inside laid-out lists
 * and the custom action bar.
 */
package com.elvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The helper's side, from the helper's log-in on. */
@RunWith(RobolectricTestRunner.class)
public class HelperSideTest {

	/**
	 * PAST is before today, so jobs ending then count as expired; FUTURE keeps jobs open. Both
	 * strings have the same day and month, so they read the same whatever the field order.
	 */
	static final String PAST = "01/01/2020", FUTURE = "01/01/2099";

	@Before
	public void setUp() {
		Screens.setUp();
	}

	/** Signs up a user of the given type; answers login.php's user (id, name, username). */
	static JSONObject user(String type, String name) throws Exception {
		// The generated username is also the email's local part and the key that later logIn calls
		// use.
		String username = Screens.unique(type);
		Screens.call("signup.php", "name", name, "username", username, "email", username + "@example.com", "password", "pw",
				"user_type", type, "address", "1 High St", "work_type", "Plumber", "skill", "Plumbing");
		// The login response is what callers read "id" and "username" from.
		return Screens.call("login.php", "username", username, "password", "pw");
	}

	/**
	 * Posts a job from 09:00 to 14:30 that starts and ends on endDate, then returns its id. It
	 * gets the id by scanning the customer's jobs for an exact title match, so titles must differ,
	 * and it throws with the title if no job matches.
	 */
	static String post(JSONObject customer, String title, String endDate) throws Exception {
		Screens.call("job_posting.php", "customer_id", customer.getString("id"), "title", title, "helper_number", "1",
				"category", "Plumbing", "skill", "Plumber", "description", "Fix the sink", "start_time", "09:00",
				"end_time", "14:30", "start_date", endDate, "end_date", endDate, "work_location", "12 Main St");
		JSONArray jobs = new JSONArray(Screens.send("fetch_customer_job.php", "customer_id", customer.getString("id")));
		for (int i = 0; i < jobs.length(); i++)
			if (jobs.getJSONObject(i).getString("title").equals(title))
				return jobs.getJSONObject(i).getString("id");
		throw new AssertionError(title);
	}

	/**
	 * Depth-first search that returns the first TextView (or subclass) whose whole text equals the
	 * given text, or null if none does.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The list's rows as laid out on screen. */
	static List<View> rows(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		// Makes the shadow lay out the adapter's items so that they exist as children; the loop
		// below reads only those children.
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(list.getChildAt(i));
		return rows;
	}

	/** The row showing this text. */
	static View row(Activity a, int listId, String text) {
		for (View r : rows(a, listId))
			if (find(r, text) != null)
				return r;
		// Throws instead of returning null so that a failing test names the missing text.
		throw new AssertionError("no row shows " + text);
	}

	static View bar(Activity a, int id) {
		// The cast requires a SherlockActivity, and the id is looked up only inside the action
		// bar's custom view.
		return ((com.actionbarsherlock.app.SherlockActivity) a).getSupportActionBar().getCustomView().findViewById(id);
	}

	@Test
	public void board() throws Exception {
		JSONObject customer = user("customer", "carol");
		String title = Screens.unique("Sink");
		post(customer, title, FUTURE);
		Helper_Login board = Screens.logIn(user("helper", "hal").getString("username"), Helper_Login.class);
		View r = row(board, R.id.listView1, title);
		// The sign-up name was lower case; the row shows it with a capital first letter.
		assertEquals("Carol", Screens.text(r, R.id.textView1));
		assertEquals("View and Apply", Screens.text(r, R.id.imageView2).trim());
		// Posted time must be a 12-hour clock time with AM or PM, followed by today's date as
		// dd/MM/yyyy, so a job posted during the run matches.
		assertTrue(Screens.text(r, R.id.posted_time).matches("\\d\\d:\\d\\d [AP]M " + new SimpleDateFormat("dd/MM/yyyy").format(new Date())));

		String later = Screens.unique("Roof");
		post(customer, later, FUTURE);
		// The board is already loaded, so the second job appears only after refresh; row throws if
		// it is missing.
		Screens.click(bar(board, R.id.refresh));
		row(board, R.id.listView1, later);

		Screens.click(bar(board, R.id.menu));
		assertEquals("My Profile", ((TextView) bar(board, R.id.header)).getText().toString());
		DrawerLayout drawer = (DrawerLayout) board.findViewById(R.id.drawer_layout);
		// The drawer animates, so the main looper is advanced 50 times by 20 ms (one second in
		// all). computeScroll is called at each step so the drawer's scroller moves before
		// isDrawerOpen is checked.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(board.findViewById(R.id.whatYouWantInLeftDrawer)));
	}

	@Test
	public void applyFromJobDetail() throws Exception {
		JSONObject customer = user("customer", "Carol"), helper = user("helper", "hal");
		String title = Screens.unique("Sink"), job = post(customer, title, FUTURE);
		Helper_Login board = Screens.logIn(helper.getString("username"), Helper_Login.class);
		Screens.click(row(board, R.id.listView1, title).findViewById(R.id.imageView2));
		Job_Detail detail = Screens.follow(board, Job_Detail.class);
		assertEquals(title, Screens.text(detail, R.id.editText1));
		assertEquals("09:00 AM", Screens.text(detail, R.id.fromTime));
		assertEquals("02:30 PM", Screens.text(detail, R.id.toTime));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView2).getVisibility());
		String apply = Webservice.view_and_apply_job_helper;
		// Port 1 on loopback refuses the request, which makes the apply call fail. The finally
		// block restores the real URL even if the click throws, so the retry below and later tests
		// use the real URL.
		Webservice.view_and_apply_job_helper = "http://127.0.0.1:1/";
		try {
			Screens.click(detail, R.id.imageView2);
		} finally {
			Webservice.view_and_apply_job_helper = apply;
		}
		assertEquals("Unable to process your request! Please try again", ShadowToast.getTextOfLatestToast());
		// A failed apply must leave the detail screen open so the same button can be pressed
		// again.
		assertFalse(detail.isFinishing());
		Screens.click(detail, R.id.imageView2);
		assertEquals("Job has been applied successfully", ShadowToast.getTextOfLatestToast());
		// A successful apply returns to the board, where the row now reads Applied.
		board = Screens.follow(detail, Helper_Login.class);
		assertEquals("Applied", Screens.text(row(board, R.id.listView1, title), R.id.imageView2).trim());
		JSONArray jobs = new JSONArray(Screens.send("fetch_customer_job.php", "customer_id", customer.getString("id")));
		// Index 0 is safe because this freshly signed-up customer posted only one job; the
		// applicant is the first entry in requested_helper_id.
		JSONObject applicant = jobs.getJSONObject(0).getJSONArray("requested_helper_id").getJSONObject(0);
		assertEquals(job, jobs.getJSONObject(0).getString("id"));
		assertEquals(helper.getString("id"), applicant.getString("helper_id"));
	}

	/** Completed and Hired win over expiry, expiry over Applied; only open jobs open Job_Detail. */
	@Test
	public void boardStatusOrder() throws Exception {
		// Five jobs set up as traced below: job 0 is selected and its timer ended, then expired;
		// job 1 is selected and expired; job 2 is applied and expired; job 3 is applied and open;
		// job 4 is untouched and open. The expected labels follow the priority in the doc comment.
		JSONObject customer = user("customer", "Carol"), helper = user("helper", "hal");
		String h = helper.getString("id"), c = customer.getString("id");
		String[] titles = new String[5];
		String[] ends = {PAST, PAST, PAST, FUTURE, FUTURE};
		String[] jobs = new String[5];
		for (int i = 0; i < 5; i++)
			jobs[i] = post(customer, titles[i] = Screens.unique("Job" + i), ends[i]);
		for (int i : new int[] {0, 1})
			Screens.call("selected_job_helper.php", "helper_id", h, "job_id", jobs[i], "customer_id", c);
		// end_timer is called only on job 0; that turns it from Hired into Job Completed even
		// though it has expired.
		Screens.call("end_timer.php", "helper_id", h, "job_id", jobs[0], "customer_id", c);
		for (int i : new int[] {2, 3})
			Screens.call("job_assign_helper_demo.php", "helper_id", h, "job_id", jobs[i], "customer_id", c);
		Helper_Login board = Screens.logIn(helper.getString("username"), Helper_Login.class);
		String[] labels = {"Job Completed", "Hired", "Job Expired", "Applied", "View and Apply"};
		for (int i = 0; i < 5; i++)
			assertEquals(titles[i], labels[i], Screens.text(row(board, R.id.listView1, titles[i]), R.id.imageView2).trim());
		// Clicks the label on rows 1 to 4 (index 0 is left out). Only row 4, the untouched open
		// job, may start Job_Detail.
		for (int i = 1; i < 5; i++)
			Screens.click(row(board, R.id.listView1, titles[i]).findViewById(R.id.imageView2));
		// getNextStartedActivity consumes the queued intent, so the null check that follows proves
		// that no other click started anything.
		Intent next = shadowOf(board).getNextStartedActivity();
		assertEquals(Job_Detail.class.getName(), next.getComponent().getClassName());
		assertEquals(titles[4], next.getStringExtra("title"));
		assertNull(shadowOf(board).getNextStartedActivity());
	}

	/**
	 * Returns the title so callers can create a request and keep its title in one expression. The
	 * 12:30 start time is what later shows as 12:30 PM.
	 */
	static String hire(JSONObject customer, JSONObject helper, String title, String date) throws Exception {
		Screens.call("hire_helper.php", "job_title", title, "job_description", "Paint the fence", "user_id", customer.getString("id"),
				"helper_user_id", helper.getString("id"), "skill", "Painter", "worktime", "2", "start_time", "12:30",
				"end_time", "15:00", "start_date", date, "end_date", date, "work_location", "3 Low Rd");
		return title;
	}

	@Test
	public void directRequests() throws Exception {
		JSONObject customer = user("customer", "Carol"), helper = user("helper", "hal");
		String accept = hire(customer, helper, Screens.unique("Fence"), FUTURE), refuse = hire(customer, helper, Screens.unique("Gate"), FUTURE),
				old = hire(customer, helper, Screens.unique("Shed"), PAST), undated = hire(customer, helper, Screens.unique("Hut"), "");
		Helper_Login board = Screens.logIn(helper.getString("username"), Helper_Login.class);
		Screens.click(board, "Job Requests");
		Helper_Job_request requests = Screens.follow(board, Helper_Job_request.class);
		View r = row(requests, R.id.listView1, accept);
		assertEquals("12:30 PM", Screens.text(r, R.id.fromTime));
		assertEquals(View.VISIBLE, r.findViewById(R.id.cancle).getVisibility());
		// A request dated in the past hides its accept button and shows the expired marker
		// instead.
		assertEquals(View.GONE, row(requests, R.id.listView1, old).findViewById(R.id.accept).getVisibility());
		assertEquals(View.VISIBLE, row(requests, R.id.listView1, old).findViewById(R.id.expired).getVisibility());
		// An empty date string gives an empty toDate field.
		assertEquals("", Screens.text(row(requests, R.id.listView1, undated), R.id.toDate));
		String answer = Webservice.helper_request_job_accept;
		Webservice.helper_request_job_accept = "http://127.0.0.1:1/";
		try {
			Screens.click(r.findViewById(R.id.accept));
		} finally {
			Webservice.helper_request_job_accept = answer;
		}
		assertEquals("Unable to process your request! Please try again", ShadowToast.getTextOfLatestToast());
		// This click skips Screens.click so the steps can be driven by hand: one queued task runs,
		// then the main looper idles. The list still has four items mid-reload, and settle then
		// finishes the rest.
		r.findViewById(R.id.accept).performClick();
		Screens.tasks.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ((ListView) requests.findViewById(R.id.listView1)).getAdapter().getCount()); // kept while it reloads
		Screens.settle();
		Screens.click(row(requests, R.id.listView1, refuse).findViewById(R.id.cancle));
		// Refusing keeps the row, so the count stays at four.
		assertEquals(4, rows(requests, R.id.listView1).size());
		r = row(requests, R.id.listView1, accept);
		assertEquals(View.VISIBLE, r.findViewById(R.id.accepted).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.accept).getVisibility());
		assertEquals(View.VISIBLE, row(requests, R.id.listView1, refuse).findViewById(R.id.canceled).getVisibility());
		JSONArray bookings = new JSONArray(Screens.send("fetch_customer_requested_job.php", "customer_id", customer.getString("id")));
		for (int i = 0; i < bookings.length(); i++) {
			JSONObject b = bookings.getJSONObject(i);
			// Expected status is "1" for the accepted booking, "2" for the refused one and "0" for
			// the rest.
			assertEquals(b.getString("job_title").equals(accept) ? "1" : b.getString("job_title").equals(refuse) ? "2" : "0", b.getString("status"));
		}
	}

	@Test
	public void myJobs() throws Exception {
		JSONObject customer = user("customer", "Carol"), helper = user("helper", "hal");
		String applied = Screens.unique("Sink"), hired = Screens.unique("Roof");
		// job_assign_helper_demo makes the helper an applicant (shown as Applied);
		// selected_job_helper makes them hired (shown as Hired).
		Screens.call("job_assign_helper_demo.php", "helper_id", helper.getString("id"), "job_id", post(customer, applied, FUTURE));
		Screens.call("selected_job_helper.php", "helper_id", helper.getString("id"), "job_id", post(customer, hired, FUTURE));
		Helper_Login board = Screens.logIn(helper.getString("username"), Helper_Login.class);
		Screens.click(board, "My Jobs");
		MyJobs mine = Screens.follow(board, MyJobs.class);
		// Exactly two rows, one for each job linked to this helper.
		assertEquals(2, rows(mine, R.id.listView1).size());
		assertEquals("Applied", Screens.text(row(mine, R.id.listView1, applied), R.id.job_status));
		View r = row(mine, R.id.listView1, hired);
		assertEquals("Hired", Screens.text(r, R.id.job_status));
		// The click goes to the list position of the hired row, found among the laid-out rows.
		shadowOf((ListView) mine.findViewById(R.id.listView1)).performItemClick(rows(mine, R.id.listView1).indexOf(r));
		Helper_My_Jobs_Details details = Screens.follow(mine, Helper_My_Jobs_Details.class);
		assertEquals(hired, Screens.text(details, R.id.editText1));
		assertEquals("02:30 PM", Screens.text(details, R.id.toTime));
		// The end date is shown in the same form it was posted in.
		assertEquals(FUTURE, Screens.text(details, R.id.toDate));
	}

	/**
	 * Every review is filed against job id "1"; the tests check only the rating and the text.
	 */
	static void review(JSONObject customer, JSONObject helper, String rating, String words) throws Exception {
		Screens.call("review_rating_helper.php", "customer_id", customer.getString("id"), "helper_id", helper.getString("id"),
				"job_id", "1", "rating", rating, "review", words);
	}

	/**
	 * Returns the drawable resource id that the ImageView's background was created from, which
	 * tells full, half and gray stars apart.
	 */
	static int star(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void ownProfile() throws Exception {
		JSONObject helper = user("helper", "hal");
		review(user("customer", "carol"), helper, "4", "Good work");
		review(user("customer", "dora"), helper, "5", "Great");
		Helper_Login board = Screens.logIn(helper.getString("username"), Helper_Login.class);
		Screens.click(board, R.id.profilepic);
		Helper_View_Profile profile = Screens.follow(board, Helper_View_Profile.class);
		assertEquals("Hal", Screens.text(profile, R.id.userName));
		assertEquals("Good work", Screens.text(row(profile, R.id.reviewList, "Carol"), R.id.textView2));
		assertEquals("Great", Screens.text(row(profile, R.id.reviewList, "Dora"), R.id.textView2));
		// Ratings 4 and 5 average 4.5, so the fourth star is full and the fifth is half.
		assertEquals(R.drawable.ratingstar1, star(profile, R.id.imageView7));
		assertEquals(R.drawable.half_ratings1, star(profile, R.id.imageView8));
	}

	@Test
	public void customerProfileFromBoard() throws Exception {
		JSONObject customer = user("customer", "Carol"), helper = user("helper", "hal");
		String first = Screens.unique("Sink"), second = Screens.unique("Roof");
		post(customer, first, PAST);
		post(customer, second, FUTURE);
		review(customer, helper, "4", "Good work");
		review(customer, helper, "5", "Great");
		Helper_Login board = Screens.logIn(helper.getString("username"), Helper_Login.class);
		// Tapping the poster area of a row must set Constant.customer_id to the poster's id before
		// the profile opens.
		Screens.click(row(board, R.id.listView1, second).findViewById(R.id.imageView3));
		assertEquals(customer.getString("id"), Constant.customer_id);
		Customer_profile profile = Screens.follow(board, Customer_profile.class);
		assertEquals("Carol", Screens.text(profile, R.id.userName));
		// The profile lists the customer's jobs whether expired or open, so both rows are present,
		// including the past job.
		assertEquals(2, rows(profile, R.id.listView1).size());
		row(profile, R.id.listView1, first);
		// The same 4.5 average as on the helper's own profile, drawn with the customer-profile
		// drawables.
		assertEquals(R.drawable.rating_tar, star(profile, R.id.imageView7));
		assertEquals(R.drawable.rating_tarhalf, star(profile, R.id.imageView8));
		String url = Webservice.customer_profile;
		Webservice.customer_profile = "http://127.0.0.1:1/";
		try {
			Screens.click(row(board, R.id.listView1, second).findViewById(R.id.imageView3));
			profile = Screens.follow(board, Customer_profile.class);
		} finally {
			Webservice.customer_profile = url;
		}
		// When the profile request fails, the fifth star stays gray instead of half.
		assertEquals(R.drawable.rating_star_gray, star(profile, R.id.imageView8));
	}

	@Test
	public void infoScreens() throws Exception {
		Helper_Login board = Screens.logIn(user("helper", "hal").getString("username"), Helper_Login.class);
		Screens.click(board, "Contact Us");
		Contact_Us contact = Screens.follow(board, Contact_Us.class);
		// Contact_Us's header is read through getActionBar rather than bar.
		assertEquals("Contact Us", ((TextView) contact.getActionBar().getCustomView().findViewById(R.id.header)).getText().toString());
		assertTrue(Screens.text(contact, R.id.textView_link).contains("info@company.example"));
		// The board stays usable after following, so each menu item is clicked from the same
		// board.
		Screens.click(board, "Privacy Policy");
		Privacy_Policy policy = Screens.follow(board, Privacy_Policy.class);
		assertEquals("Privacy Policy", ((TextView) bar(policy, R.id.header)).getText().toString());
		assertTrue(Screens.text(policy, R.id.activity_main_jtv_text20).contains("do not sell"));
		Screens.click(board, "Disclosures");
		Disclosures disclosures = Screens.follow(board, Disclosures.class);
		assertEquals("Disclosures", ((TextView) bar(disclosures, R.id.header)).getText().toString());
		assertTrue(Screens.text(disclosures, R.id.activity_main_jtv_text).length() > 0);
	}

	@Test
	public void broadcastServiceRelaysMessage() {
		final List<Intent> got = new ArrayList<Intent>();
		Context app = RuntimeEnvironment.getApplication();
		// The receiver listens for action "key" and records every intent it gets.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, new IntentFilter("key"));
		// The service gets one start command carrying a message extra, which it should broadcast
		// and then stop itself.
		BroadcastService service = Robolectric.buildService(BroadcastService.class,
				new Intent(app, BroadcastService.class).putExtra("message", "Job request accepted")).create().startCommand(0, 1).get();
		// Idling the main looper delivers the broadcast to the receiver before the counts are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
		assertEquals("Job request accepted", got.get(0).getStringExtra("message"));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
