/*
 * Drives the account screens under Robolectric and checks each outcome on both sides. On the
 * device it checks toasts, finishing state, the next started screen and the "id_prefrence" shared
 * preferences; on the server it checks the php endpoints. Each test makes its own accounts with
 * user(), which signs up directly through signup.php under a fresh username, so no test depends on
 * another. logIn() drives the Login screen and returns that same screen, so the caller either
 * follows it onward or uses assertRefused() to check that it stayed. helper() looks an account up
 * in the server's helper list, which is how server-side profile fields are read back.
 */
package com.elvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Account: sign up, log in, forgot password, edit profile, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before every test. Screens is reset first, then the shared coordinates are set to the
	 * same lat and long that user() sends.
	 */
	@Before
	public void setUp() {
		Screens.setUp();
		com.elvitra.constant.Constant.lat = "40.0";
		com.elvitra.constant.Constant.log = "-74.0";
	}

	/** A user made on the server directly; its username, password "pw", email username@x.org. */
	static String user(String type) throws Exception {
		// A fresh name on each call keeps accounts from this run and earlier runs on the same
		// server apart. That way signup.php never gives the taken-username refusal that
		// signUpRefusesTakenUsername provokes on purpose.
		String name = Screens.unique(type);
		// The display name is "N" plus the username, which later tests read back from
		// R.id.userName. Address, work type and skill are left empty, so a helper made here has
		// none until a profile edit sets them.
		Screens.call("signup.php", "name", "N" + name, "username", name, "email", name + "@x.org", "password", "pw",
				"user_type", type, "address", "", "work_type", "", "skill", "", "lat", "40.0", "long", "-74.0");
		return name;
	}

	/**
	 * Returns the Login screen itself rather than the next screen.
	 */
	static Login logIn(String username, String password) {
		Login login = Screens.open(Login.class, null);
		Screens.type(login, R.id.username, username);
		Screens.type(login, R.id.password, password);
		Screens.click(login, "Login");
		return login;
	}

	/**
	 * Reads the whole helper list with a fixed user_id "1" and zero coordinates, and scans it for
	 * an exact username match. It returns null when there is no match, which is how the sign-up
	 * test shows that a customer never appears among helpers.
	 */
	static JSONObject helper(String username) throws Exception {
		JSONArray all = new JSONArray(Screens.send("show_all_helpers.php", "user_id", "1", "lat", "0", "long", "0"));
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("username").equals(username))
				return all.getJSONObject(i);
		return null;
	}

	/** Opens the drawer from the action bar's menu button, then clicks the link. */
	static void drawer(Activity a, String link) {
		Screens.click(a, R.id.menu);
		Screens.click(a, link);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * A refusal needs all three checks at once: the latest toast shows the given text, no further
	 * screen was started, and the screen is not closing. Robolectric's getNextStartedActivity also
	 * removes the intent it returns, so this call consumes any pending start.
	 */
	static void assertRefused(Activity a, String toast) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}

	/**
	 * Reads the same "id_prefrence" file the app writes, with null as the default, so null means
	 * the key is absent; the logout test relies on this.
	 */
	static String pref(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("id_prefrence", Context.MODE_PRIVATE)
				.getString(key, null);
	}

	@Test
	public void signUpAsCustomerAndAsHelperWithWorkSkillsAddressAndLocation() throws Exception {
		// This network location, 48.85 and 2.35, differs from the 40.0 and -74.0 set in setUp. So
		// the later checks of latitute and logitute show that the helper's coordinates come from
		// this location, read by the service that Login started.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(48.85);
		here.setLongitude(2.35);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Login login = Screens.open(Login.class, null);
		Robolectric.buildService(GPSTracker1.class, shadowOf(login).getNextStartedService()).create().startCommand(0, 1);

		String customer = Screens.unique("c");
		Screens.click(login, "Sign Up");
		SignUp signUp = Screens.follow(login, SignUp.class);
		Screens.type(signUp, R.id.name, "Cora");
		Screens.type(signUp, R.id.username, customer);
		Screens.type(signUp, R.id.email, customer + "@x.org");
		Screens.type(signUp, R.id.password, "pw");
		// Choosing Helper and then Customer checks the switch back: the helper radio button ends
		// up unchecked and the helper-only fields are hidden again.
		Screens.click(signUp, "Helper");
		Screens.click(signUp, "Customer");
		assertFalse(((RadioButton) signUp.findViewById(R.id.helper)).isChecked());
		assertEquals(View.GONE, signUp.findViewById(R.id.helperLayout).getVisibility());
		Screens.click(signUp, "Sign Up");
		assertEquals("Registered successfully, please log in", ShadowToast.getTextOfLatestToast());
		assertTrue(signUp.isFinishing());

		String helper = Screens.unique("h");
		Screens.click(login, "Sign Up");
		signUp = Screens.follow(login, SignUp.class);
		Screens.type(signUp, R.id.name, "Hal");
		Screens.type(signUp, R.id.username, helper);
		Screens.type(signUp, R.id.email, helper + "@x.org");
		Screens.type(signUp, R.id.password, "pw");
		Screens.click(signUp, "Helper");
		Screens.click(signUp, "Customer");
		Screens.click(signUp, "Helper");
		assertEquals(View.VISIBLE, signUp.findViewById(R.id.helperLayout).getVisibility());
		Screens.click(signUp, R.id.workType);
		// Item 2 of the work type list is the one the server later reports as "Plumbing Work".
		shadowOf(dialog()).clickOnItem(2);
		Screens.click(signUp, R.id.skill);
		// Two skills are ticked before the positive button closes the list. The server then holds
		// them joined by a comma in list order, Plumbing[0] first and Plumbing[2] second.
		shadowOf(dialog()).clickOnItem(0);
		shadowOf(dialog()).clickOnItem(2);
		Screens.click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Screens.type(signUp, R.id.address, "1 Main St");
		Screens.click(signUp, "Sign Up");
		assertEquals("Registered successfully, please log in", ShadowToast.getTextOfLatestToast());
		assertTrue(signUp.isFinishing());

		JSONObject h = helper(helper);
		assertEquals("Plumbing Work", h.getString("work_type"));
		assertEquals(Job_Posting.Plumbing[0] + "," + Job_Posting.Plumbing[2], h.getString("skill"));
		assertEquals("1 Main St", h.getString("address"));
		assertEquals("48.85", h.getString("latitute"));
		assertEquals("2.35", h.getString("logitute"));
		// A customer must not appear in the helper list, yet login.php still knows the account and
		// reports user_type "customer".
		assertNull(helper(customer));
		assertEquals("customer", Screens.call("login.php", "username", customer, "password", "pw").getString("user_type"));
	}

	@Test
	public void signUpRefusesTakenUsername() throws Exception {
		String taken = user("customer");
		SignUp signUp = Screens.open(SignUp.class, null);
		Screens.type(signUp, R.id.name, "Other");
		Screens.type(signUp, R.id.username, taken);
		Screens.type(signUp, R.id.email, "other@x.org");
		Screens.type(signUp, R.id.password, "pw2");
		Screens.click(signUp, "Sign Up");
		assertEquals("Username already taken", ShadowToast.getTextOfLatestToast());
		assertFalse(signUp.isFinishing());
		// The refused sign-up must not have overwritten the existing account, so logging in with
		// the new password "pw2" still fails.
		assertFalse(Screens.call("login.php", "username", taken, "password", "pw2").getString("result").contains("success"));
	}

	@Test
	public void logInLandsCustomerOnMapAndHelperOnHelperLogin() throws Exception {
		String customer = user("customer");
		Login login = logIn(customer, "pw");
		assertTrue(login.isFinishing());
		Map map = Screens.follow(login, Map.class);
		assertEquals("N" + customer, Screens.text(map, R.id.userName));
		// The account was made without an image, so the stored image preference is an empty string
		// rather than null.
		assertEquals("", pref("image"));
		assertEquals("customer", pref("user_type"));

		String helper = user("helper");
		login = logIn(helper, "pw");
		Helper_Login jobs = Screens.follow(login, Helper_Login.class);
		assertEquals("N" + helper, Screens.text(jobs, R.id.userName));
		assertEquals(Screens.call("login.php", "username", helper, "password", "pw").getString("id"), pref("userid"));
	}

	@Test
	public void logInRefusesWrongPasswordAndEmptyFields() throws Exception {
		String customer = user("customer");
		// The wrong password is refused by the server, and each empty field is refused with its
		// own toast.
		assertRefused(logIn(customer, "wrong"), "Invalid username or password");
		assertRefused(logIn("", "pw"), "Please enter username");
		assertRefused(logIn(customer, ""), "Please enter password");
	}

	@Test
	public void forgotPasswordAcceptsKnownEmailAndRefusesUnknown() throws Exception {
		String customer = user("customer");
		Login login = Screens.open(Login.class, null);
		Screens.click(login, "Forgot Password?");
		ForgotPassword forgot = Screens.follow(login, ForgotPassword.class);
		Screens.type(forgot, R.id.email, "nobody" + customer + "@x.org");
		Screens.click(forgot, "Submit");
		assertRefused(forgot, "Email not registered");

		Screens.type(forgot, R.id.email, customer + "@x.org");
		Screens.click(forgot, "Submit");
		assertEquals("A new password has been sent to your email", ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isFinishing());
		// After the reset the old password no longer logs in, which shows the server replaced it.
		assertFalse(Screens.call("login.php", "username", customer, "password", "pw").getString("result").contains("success"));
	}

	@Test
	public void editProfileFromEitherDrawerReachesServerAndScreens() throws Exception {
		String customer = user("customer");
		Map map = Screens.follow(logIn(customer, "pw"), Map.class);
		drawer(map, "Edit Profile");
		Create_profile edit = Screens.follow(map, Create_profile.class);
		assertEquals("N" + customer, Screens.text(edit, R.id.name));
		Screens.type(edit, R.id.name, "Cora Lee");
		Screens.click(edit, "Save");
		assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
		assertEquals("Cora Lee", Screens.text(Screens.follow(edit, Map.class), R.id.userName));
		// The new name is checked in three places: the toast, the Map header the edit returns to,
		// and customer_profile.php for the stored userid.
		assertEquals("Cora Lee", Screens.call("customer_profile.php", "customer_id", pref("userid")).getString("name"));

		String helper = user("helper");
		Helper_Login jobs = Screens.follow(logIn(helper, "pw"), Helper_Login.class);
		drawer(jobs, "Edit Profile");
		edit = Screens.follow(jobs, Create_profile.class);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.helperLayout).getVisibility());
		Screens.type(edit, R.id.name, "Hal Roe");
		Screens.type(edit, R.id.address, "2 Oak Rd");
		Screens.click(edit, R.id.workType);
		// Item 1 of each list gives "Carpentry Work" and CarpentryWork[1]. With a single skill
		// ticked the stored skill has no comma, and the "skills" preference matches the server.
		shadowOf(dialog()).clickOnItem(1);
		Screens.click(edit, R.id.skill);
		shadowOf(dialog()).clickOnItem(1);
		Screens.click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Screens.click(edit, "Save");
		assertEquals("Hal Roe", Screens.text(Screens.follow(edit, Helper_Login.class), R.id.userName));
		JSONObject h = helper(helper);
		assertEquals("2 Oak Rd", h.getString("address"));
		assertEquals("Carpentry Work", h.getString("work_type"));
		assertEquals(Job_Posting.CarpentryWork[1], h.getString("skill"));
		assertEquals(Job_Posting.CarpentryWork[1], pref("skills"));
	}

	@Test
	public void changePasswordFromEitherDrawer() throws Exception {
		String helper = user("helper");
		Helper_Login jobs = Screens.follow(logIn(helper, "pw"), Helper_Login.class);
		drawer(jobs, "Change Password");
		ChangePassword change = Screens.follow(jobs, ChangePassword.class);
		Screens.type(change, R.id.oldPassword, "wrong");
		Screens.type(change, R.id.newPassword, "pw2");
		Screens.type(change, R.id.confirmpass, "pw2");
		Screens.click(change, R.id.imageView2);
		assertRefused(change, "Invalid password");

		String customer = user("customer");
		Map map = Screens.follow(logIn(customer, "pw"), Map.class);
		drawer(map, "Change Password");
		change = Screens.follow(map, ChangePassword.class);
		Screens.type(change, R.id.oldPassword, "pw");
		Screens.type(change, R.id.newPassword, "pw2");
		Screens.type(change, R.id.confirmpass, "pw2");
		Screens.click(change, R.id.imageView2);
		assertEquals("Your password successfully changed", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		// After the change the old password is refused and the new one reaches Map.
		assertRefused(logIn(customer, "pw"), "Invalid username or password");
		Screens.follow(logIn(customer, "pw2"), Map.class);
	}

	@Test
	public void logOutFromEitherDrawerClearsTheUser() throws Exception {
		Map map = Screens.follow(logIn(user("customer"), "pw"), Map.class);
		drawer(map, "Logout");
		assertTrue(map.isFinishing());
		Screens.follow(map, Login.class);
		// Logout clears the stored user, checked through userid for the customer and through name
		// for the helper.
		assertNull(pref("userid"));

		Helper_Login jobs = Screens.follow(logIn(user("helper"), "pw"), Helper_Login.class);
		drawer(jobs, "Logout");
		assertTrue(jobs.isFinishing());
		Screens.follow(jobs, Login.class);
		assertNull(pref("name"));
	}
}
