/*
 * Drives the customer's map, skill search, helper profile and drawer info screens under
 * Robolectric. Users and reviews are created directly on the server with Screens.call, then the
 * customer logs in through the Login screen. Each test uses fresh names from Screens.unique, so no
 * two tests share a user. The map's content is read through markers, titles and tapMarker, which
 * treat each marker as a TextView titled "name(helper)" followed by its info-window view.
 * Constant.lat/log is the customer's position that nearby searches centre on. One test repoints
 * Webservice URLs and puts them back in a finally block.
 */
package com.elvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Map and search: helpers on the map, search by skill, a helper's profile, the customer's info screens. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

	/**
	 * Screens.setUp routes AsyncTasks through a paused executor, so every click must be followed
	 * by Screens.settle, which the Screens helpers do.
	 */
	@Before
	public void setUp() {
		Screens.setUp();
		// These are static fields, so each test resets them here; the failure test moves them near
		// the pole.
		Constant.lat = "-33.87";
		Constant.log = "151.21";
	}

	/** A user made on the server, at lat/long; username = name, password "pw". */
	static String user(String type, String skill, double lat, double lng) throws Exception {
		// The name doubles as username, so login needs only the name and "pw". Every user gets
		// work type "Household Work" and address "7 Quay St", which the profile test reads back.
		// Coordinates are sent as text, e.g. -33.86 becomes "-33.86".
		String name = Screens.unique("m");
		Screens.call("signup.php", "name", name, "username", name, "email", name + "@x.org", "password", "pw",
				"user_type", type, "address", "7 Quay St", "work_type", "Household Work", "skill", skill,
				"lat", "" + lat, "long", "" + lng);
		return name;
	}

	static String id(String name) throws Exception {
		// Logs in on the server, not through the screens, and returns the "id" field of the
		// answer.
		return Screens.call("login.php", "username", name, "password", "pw").getString("id");
	}

	/** The marker rows and info windows of the map stand-in. */
	static ViewGroup markers(Activity a, int map) {
		// Walks map view, its first child, then that child's first child; any other layout ends in
		// a ClassCastException.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(map)).getChildAt(0)).getChildAt(0);
	}

	static String titles(Activity a, int map) {
		// Only TextView children, the marker titles, are joined, each followed by ';', e.g.
		// "m1(helper);m2(helper);"; info windows are skipped.
		StringBuilder b = new StringBuilder();
		ViewGroup list = markers(a, map);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof TextView)
				b.append(((TextView) list.getChildAt(i)).getText()).append(';');
		return b.toString();
	}

	/** Taps the marker of this helper, then its info window; answers the window's texts. */
	static String tapMarker(Activity a, int map, String name) {
		// The search needs an exact match on name + "(helper)", so a title that merely contains
		// the name is never tapped.
		ViewGroup list = markers(a, map);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof TextView && ((TextView) list.getChildAt(i)).getText().equals(name + "(helper)")) {
				Screens.click(list.getChildAt(i));
				// The info window is taken to be the sibling right after its marker.
				View window = list.getChildAt(i + 1);
				String texts = ((TextView) window.findViewById(R.id.username)).getText() + " / "
						+ ((TextView) window.findViewById(R.id.location)).getText();
				// Clicking the window starts the helper's profile, which callers pick up with
				// Screens.follow.
				Screens.click(window);
				return texts;
			}
		throw new AssertionError("no marker " + name + " in " + titles(a, map));
	}

	static View bar(Activity a, int id) {
		// Header, refresh, menu and setting live in the action bar's custom view, not in the
		// activity layout.
		return a.getActionBar().getCustomView().findViewById(id);
	}

	/** The five stars under root: "*" full, "+" half, "-" grey. */
	static String stars(View root) {
		StringBuilder b = new StringBuilder();
		for (int id : new int[] { R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8 }) {
			// The background's source resource id, kept by Robolectric's drawable shadow, is
			// turned into its entry name so its prefix can be tested.
			String star = root.getResources().getResourceEntryName(shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId());
			// "ratingstar" is checked before "half"; any other name counts as grey. With reviews
			// rated 4 and 5 the profile test expects "****+".
			b.append(star.startsWith("ratingstar") ? "*" : star.startsWith("half") ? "+" : "-");
		}
		return b.toString();
	}

	@Test
	public void mapShowsNearbyHelpersThenAllRefreshesAndOpensTheDrawer() throws Exception {
		String near = user("helper", "Sewing", -33.86, 151.2), far = user("helper", "Sewing", -37.81, 144.96);
		String me = user("customer", "", -33.87, 151.21);
		Map map = Screens.logIn(me, Map.class);
		assertTrue(titles(map, R.id.map_cu).contains(near + "(helper)"));
		assertFalse(titles(map, R.id.map_cu).contains(far));

		Screens.click(map, R.id.button22);
		assertTrue(titles(map, R.id.map_cu).contains(near + "(helper)"));
		assertTrue(titles(map, R.id.map_cu).contains(far + "(helper)"));
		// This helper is made after the map loaded, so it can show only once refresh fetches
		// again.
		String later = user("helper", "Ironing", 51.5, 0);
		Screens.click(bar(map, R.id.refresh));
		assertTrue(titles(map, R.id.map_cu).contains(later + "(helper)"));
		Screens.click(map, R.id.button21);
		assertTrue(titles(map, R.id.map_cu).contains(near + "(helper)"));
		// Back on the nearby list, the helper at 51.5,0 is gone again.
		assertFalse(titles(map, R.id.map_cu).contains(later));

		Screens.click(bar(map, R.id.menu));
		assertEquals("My Profile", ((TextView) bar(map, R.id.header)).getText().toString());
		DrawerLayout drawer = (DrawerLayout) map.findViewById(R.id.drawer_layout);
		// The drawer slides by a scroller, so 50 steps of 20 ms with computeScroll are needed
		// before isDrawerOpen becomes true.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		View links = map.findViewById(R.id.whatYouWantInLeftDrawer);
		assertTrue(drawer.isDrawerOpen(links));
		assertEquals(me, Screens.text(map, R.id.userName));
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText adds every match to found, so 5 is the total across the five labels.
		for (String link : new String[] { "Find Helpers by Skill", "Post a Job", "My Jobs", "Contact Us", "Logout" })
			links.findViewsWithText(found, link, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(5, found.size());
	}

	@Test
	public void markerInfoWindowOpensHelperProfileWithStarsAndReviews() throws Exception {
		String helper = user("helper", "Cleaning", -33.85, 151.22), me = user("customer", "", -33.87, 151.21);
		String ann = user("customer", "", 0, 0), bob = user("customer", "", 0, 0);
		Screens.call("review_rating_helper.php", "customer_id", id(ann), "helper_id", id(helper), "job_id", "1", "rating", "4", "review", "Tidy");
		Screens.call("review_rating_helper.php", "customer_id", id(bob), "helper_id", id(helper), "job_id", "2", "rating", "5", "review", "Quick");
		Map map = Screens.logIn(me, Map.class);
		assertEquals(helper + "(helper) / Household Work", tapMarker(map, R.id.map_cu, helper));

		Helper_profile profile = Screens.follow(map, Helper_profile.class);
		assertEquals("Helper Profile", ((TextView) bar(profile, R.id.header)).getText().toString());
		// The profile capitalizes the first letter: a name such as "m123" is shown as "M123".
		assertEquals("M" + helper.substring(1), Screens.text(profile, R.id.userName));
		assertEquals("Household Work", Screens.text(profile, R.id.textView6));
		assertEquals("7 Quay St", Screens.text(profile, R.id.location));
		assertEquals("****+", stars(profile.findViewById(android.R.id.content)));
		ListView reviews = (ListView) profile.findViewById(R.id.reviewList);
		assertEquals(2, reviews.getAdapter().getCount());
		// Item 1 is the second review posted, Bob's "Quick" with rating 5.
		View row = reviews.getAdapter().getView(1, null, reviews);
		assertEquals("M" + bob.substring(1), ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Quick", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		assertEquals("*****", stars(row));
	}

	static Catagory_list searchScreen(String me) {
		// Taps needlabour on the map and opens the Catagory_list screen that it starts.
		Map map = Screens.logIn(me, Map.class);
		Screens.click(map, R.id.needlabour);
		return Screens.follow(map, Catagory_list.class);
	}

	static void pickWorkType(Catagory_list search, int item) {
		// relativeLayout1 opens the work-type list dialog; the item is ticked and then confirmed
		// with the positive button. Item 0 is "Household Work".
		Screens.click(search, R.id.relativeLayout1);
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(types).clickOnItem(item);
		Screens.click(types.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void searchBySkillShowsTheHelpersFoundLeadingToTheirProfile() throws Exception {
		String sewer = user("helper", "Sewing,Brick laying", -33.8, 151.3), ironer = user("helper", "Ironing", -33.8, 151.3);
		Catagory_list search = searchScreen(user("customer", "", -33.87, 151.21));
		pickWorkType(search, 0);
		assertEquals("Household Work", Screens.text(search, R.id.SelectBox));

		Screens.click(search, R.id.relativeLayout2);
		// The skill drop-down is a PopupWindow, which Robolectric's application shadow records as
		// the latest one.
		ListView skills = (ListView) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
		// Starting and ending each name with ';' lets contains(";Sewing;") match whole skill names
		// only.
		String offered = ";";
		View sewing = null;
		for (int i = 0; i < skills.getAdapter().getCount(); i++) {
			View row = skills.getAdapter().getView(i, null, skills);
			String skill = ((TextView) row.findViewById(R.id.SelectOption)).getText().toString();
			offered += skill + ";";
			if (skill.equals("Sewing"))
				sewing = row.findViewById(R.id.checkbox);
		}
		// "Brick laying" must not be offered under Household Work, even though the sewer has it.
		assertTrue(offered, offered.contains(";Sewing;") && offered.contains(";Ironing;") && !offered.contains("Brick"));
		Screens.click(sewing);
		assertEquals("Sewing", Screens.text(search, R.id.skill));
		ListView chosen = (ListView) search.findViewById(R.id.cateList);
		assertEquals(1, chosen.getAdapter().getCount());
		View row = chosen.getAdapter().getView(0, null, chosen);
		// Every test adds helpers to the shared server, so the expected Sewing count is read from
		// the server instead of being fixed.
		JSONArray counts = new JSONArray(Screens.send("fetch_category_new1.php", "user_id", "1"));
		String sewers = null;
		for (int i = 0; i < counts.length(); i++)
			if (counts.getJSONObject(i).getString("skill").equals("Sewing"))
				sewers = counts.getJSONObject(i).getString("count");
		assertEquals("Sewing " + sewers, ((TextView) row.findViewById(R.id.workType)).getText() + " "
				+ ((TextView) row.findViewById(R.id.noOfWorkers)).getText());

		Screens.click(search, "Search");
		MapFilter found = Screens.follow(search, MapFilter.class);
		assertEquals("Select Helper", ((TextView) bar(found, R.id.header)).getText().toString());
		// Ironing was not picked, so the ironer has no marker even though it lives next to the
		// sewer.
		assertFalse(titles(found, R.id.map).contains(ironer));
		assertEquals(sewer + "(helper) / Household Work", tapMarker(found, R.id.map, sewer));
		Helper_profile profile = Screens.follow(found, Helper_profile.class);
		assertEquals("M" + sewer.substring(1), Screens.text(profile, R.id.userName));
	}

	/** The skill names of the drop-down, ";"-joined, and the check box of the one named tick. */
	static View offered(Catagory_list search, StringBuilder names, String tick) {
		Screens.click(search, R.id.relativeLayout2);
		ListView skills = (ListView) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
		View box = null;
		for (int i = 0; i < skills.getAdapter().getCount(); i++) {
			View row = skills.getAdapter().getView(i, null, skills);
			names.append(((TextView) row.findViewById(R.id.SelectOption)).getText()).append(';');
			if (names.toString().endsWith(";" + tick + ";"))
				box = row.findViewById(R.id.checkbox);
		}
		return box;
	}

	@Test
	public void skillsWithASlashAreOfferedAndFound() throws Exception {
		// Two skills, split on the comma; the slashes stay inside each skill's name.
		String mover = user("helper", "Unloading/Loading,Hostess / Maitre d", -33.8, 151.3);
		Catagory_list search = searchScreen(user("customer", "", -33.87, 151.21));
		// Item 7 must offer "Hostess / Maitre d", and item 5 "Unloading/Loading".
		pickWorkType(search, 7);
		StringBuilder names = new StringBuilder(";");
		offered(search, names, "");
		assertTrue(names.toString(), names.toString().contains(";Hostess / Maitre d;"));
		pickWorkType(search, 5);
		Screens.click(offered(search, new StringBuilder(";"), "Unloading/Loading"));
		assertEquals("Unloading/Loading", Screens.text(search, R.id.skill));
		Screens.click(search, "Search");
		MapFilter found = Screens.follow(search, MapFilter.class);
		assertTrue(titles(found, R.id.map).contains(mover + "(helper)"));
	}

	@Test
	public void searchWithoutWorkTypeOrSkillIsRefused() throws Exception {
		Catagory_list search = searchScreen(user("customer", "", -33.87, 151.21));
		Screens.click(search, "Search");
		assertEquals("Please select one Work Type", ShadowToast.getTextOfLatestToast());
		pickWorkType(search, 0);
		Screens.click(search, "Search");
		assertEquals("Please select at least one skill", ShadowToast.getTextOfLatestToast());
		// Neither refused search may start another screen.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void contactPrivacyAndDisclosuresFromTheDrawerGoBackToMap() throws Exception {
		Map map = Screens.logIn(user("customer", "", -33.87, 151.21), Map.class);
		// Each row pairs a drawer label with the screen it should open; the header must show that
		// label.
		Object[][] screens = { { "Contact Us", Contact_Us_Customer.class }, { "Privacy Policy", Privacy_Policy_Customer.class },
				{ "Disclosures", Disclosures_Customer.class } };
		for (Object[] s : screens) {
			Screens.click(map, (String) s[0]);
			// The cast to Class<Activity> is unchecked because the class comes out of an Object
			// array.
			@SuppressWarnings("unchecked")
			Activity info = Screens.follow(map, (Class<Activity>) s[1]);
			assertEquals(s[0], ((TextView) bar(info, R.id.header)).getText().toString());
			// Only the contact screen has a map_cu view, holding a single marker.
			if (info instanceof Contact_Us_Customer)
				assertEquals("100 Sample Road, Suite 1, Exampletown;", titles(info, R.id.map_cu));
			Screens.click(bar(info, R.id.setting));
			// The setting button must start Map and finish the info screen.
			assertEquals(Map.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
			assertTrue(info.isFinishing());
		}
	}

	@Test
	public void failedRequestDropsTheProgressAndOnlyAnEmptyAllSaysNoHelpers() throws Exception {
		// The original URLs are kept so the finally block can restore these shared static fields
		// for later tests.
		String me = user("customer", "", -33.87, 151.21), nearby = Webservice.NEARBY, all = Webservice.NEARBYALL;
		// Nothing listens on port 1 of the local host, so the nearby request fails at once.
		Webservice.NEARBY = "http://127.0.0.1:1/";
		try {
			Map map = Screens.logIn(me, Map.class);
			// The latest dialog is the progress indicator, and it must be closed after the
			// failure.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// The stub server, shared by all tests, always knows some helper: "All" asks as "Available" does, where none lives.
			Webservice.NEARBY = Webservice.NEARBYALL = nearby;
			Constant.lat = "-89.9";
			Constant.log = "0";
			Screens.click(bar(map, R.id.refresh));
			// An empty refresh leaves the progress HUD as the latest dialog, so no "none found"
			// dialog was shown.
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressHUD);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			Screens.click(map, R.id.button22);
			Dialog none = ShadowDialog.getLatestDialog();
			assertEquals("No helpers found nearby.", ((TextView) none.findViewById(R.id.textView2)).getText().toString());
			// Tapping the dialog's rl view dismisses it.
			Screens.click(none.findViewById(R.id.rl));
			assertFalse(none.isShowing());
		} finally {
			Webservice.NEARBY = nearby;
			Webservice.NEARBYALL = all;
		}
	}
}
