/*
 * Builds the full web-service addresses the app calls, each as a public static string formed when
 * the class is first initialized. The host part comes from MAIN, PAYMENT or GEOCODE, and every
 * endpoint below joins MAIN with a script name, so the "elvitra.host" property has to be set
 * before anything first touches this class. Because the fields are not final, any code can
 * reassign them, but changing MAIN afterwards does not rewrite the endpoints already built from
 * it.
 */
package com.elvitra.constant;

public class Webservice {


    /**
     * The system property "elvitra.host" (for example http://127.0.0.1:18765) points MAIN, PAYMENT
     * and GEOCODE at one server; without it each keeps its own address.
     */
    public static String MAIN = System.getProperty("elvitra.host", "https://api.example") + "/webservices/";
    public static String PAYMENT = System.getProperty("elvitra.host", "https://service.example") + "/webservices/";
    /**
     * GEOCODE ends in "address=", so a caller appends the address text directly; text with spaces
     * or commas needs URL encoding first, so that "Main St, Springfield" becomes
     * "Main+St%2C+Springfield".
     */
    public static String GEOCODE = System.getProperty("elvitra.host", "http://maps.google.com") + "/maps/api/geocode/json?address=";
    public static String LOGIN = MAIN + "login.php";
    /**
     * Entries ending in "?", such as this one, expect the caller to append key=value query
     * parameters straight after; entries without it need a "?" added before any query string.
     */
    public static String LOGOUT = MAIN + "logout.php?";
    public static String REGISTERLOGIN = MAIN + "registered_login.php?";
    public static String CHECKUNIQUE = MAIN + "check_unique_id.php?";
    public static String REGISTER = MAIN + "signup.php";
    public static String FORGOT_PASSWORD = MAIN + "forgotpassword.php";
    public static String UPADTE_USER_LOCATION = MAIN + "update_location.php";
    public static String NEARBY = MAIN + "location_new.php";
    public static String NEARBYALL = MAIN + "show_all_helpers.php";
    public static String CREATE_PROFILE = MAIN + "create_profile.php";
    public static String FETCH_CATEGOTY = MAIN + "fetch_category_new1.php";
    public static String USERNAMEAVALIBILTY = MAIN + "user_exist.php";
    public static String filter_location1 = MAIN + "filter_location1_new.php";
    public static String Hire_Helper = MAIN + "hire_helper.php";
    public static String JOB_POSTING = MAIN + "job_posting.php";
    public static String FETCHALLJOBS = MAIN + "fetch_all_job.php";
    public static String view_and_apply_job_helper = MAIN + "job_assign_helper_demo.php";
    public static String selected_job_helper = MAIN + "selected_job_helper.php";
    public static String fetch_job_helper = MAIN + "fetch_job_helper.php";
    public static String fetch_helper_busy_sh = MAIN + "fetch_helper_busy_sh2.php";
    public static String fetch_customer_job = MAIN + "fetch_customer_job.php";
    public static String count_rating_helper = MAIN + "count_rating_helper.php";
    public static String customer_profile = MAIN + "customer_profile.php";
    public static String customer_track_helper = MAIN + "customer_track_helper1_new.php";

    /**
     * Both payment detail scripts are resolved against MAIN, like every other endpoint here, not
     * against PAYMENT.
     */
    public static String payment_detail_show = MAIN + "payment_detail_show_custome.php";
    public static String payment_detail_show1 = MAIN + "payment_detail_show.php";
    public static String review_rating_helper = MAIN + "review_rating_helper.php";
    public static String helper_track_customer = MAIN + "helper_track_customer1.php";
    public static String helper_timer = MAIN + "helper_timer_new.php";
    public static String customer_timer = MAIN + "customer_timer_test.php";
    public static String timer_resume = MAIN + "timer_resume.php";
    public static String end_timer = MAIN + "end_timer.php";
    public static String get_requested_job_helper = MAIN + "get_requested_job_helper.php";
    public static String fetch_customer_requested_job = MAIN + "fetch_customer_requested_job.php";
    public static String simple_notification = MAIN + "simple_notification_iphone1.php";
    public static String customer_cancel = MAIN + "customer_cancel.php";
    public static String helper_request_job_accept = MAIN + "helper_request_job_accept.php";
    public static String reset_password = MAIN + "reset_password.php";

    public static String helper_status = MAIN + "helper_status.php";

    public static String URL_AVAILABILITY_POLICY = MAIN + "update_user_status.php";
    public static String URL_GET_USER_CURRENT_LOCATION = MAIN + "get_user_current_location.php?";

    public static String URL_SET_TRACKING_STATUS = MAIN + "update_user_tracking_status.php?";


}
