/*
 * Shows a signed-in helper the list of jobs from the server, with a side drawer for the profile
 * and other screens, and handles sign-out. onCreate reads the userid, name and image saved under
 * "id_prefrence" and sets up the custom action bar and drawer. It then starts getNearBy, which
 * posts the userid, turns each returned JSON object into an Info_allJobs and hands the list to a
 * new ListViewAdapter. The adapter picks each row's button label and colour from the job status
 * and end time, and opens Job_Detail or Customer_profile on taps. The View-taking handler methods
 * mostly start other activities; logout clears the stored preferences once the server reports
 * success.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gcm.GCMRegistrar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sromku.simple.fb.SimpleFacebook;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Info_allJobs;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Helper_Login extends SherlockActivity {

    private SimpleFacebook mSimpleFacebook;

    private RelativeLayout rlPBContainer;

    ListView listView;
    JSONParser jsonParser = new JSONParser();
    TextView userName;
    JsonPar jpar = new JsonPar();
    ImageView profileImage;

    DrawerLayout drawerLayout;
    RelativeLayout leftRL;
    private ActionBarDrawerToggle mDrawerToggle;

    SharedPreferences sp;

    public String userid;

    /**
     * Shared by the drawer toggle callbacks and the menu button so both agree on whether the next
     * menu tap opens or closes the drawer; the header text is switched alongside it.
     */
    private boolean isdraweropen = false;

    protected ImageLoader imageLoader;
    /**
     * Built once in onCreate and reused for the profile picture and for every row image in the
     * adapter.
     */
    private DisplayImageOptions options;

    Bitmap bitmap_profilePic = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.helper_login);

        // The SimpleFacebook instance is taken from a static field on Constant rather than created
        // here.
        mSimpleFacebook = Constant.mSimpleFacebook;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        this.rlPBContainer = (RelativeLayout) findViewById(R.id.pbcontainer);

        LayoutInflater inflator = LayoutInflater.from(this);
        final View mLogoView = inflator.inflate(R.layout.custome_actionbar, null);
        actionBar.setCustomView(mLogoView);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftRL = (RelativeLayout) findViewById(R.id.whatYouWantInLeftDrawer);

        // Rows and the profile picture share these options: a loading placeholder, caching in
        // memory and on disk, and RGB_565 bitmaps at 2 bytes per pixel instead of 4. Images fade
        // in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.preloader_1).showImageForEmptyUri(R.drawable.profilepic).showImageOnFail(R.drawable.profilepic).cacheInMemory(true).showImageForEmptyUri(null).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

        imageLoader = ImageLoader.getInstance();

        // ImageLoader is a process-wide singleton, so it is configured only the first time any
        // screen gets here; later onCreate calls reuse that setup.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }

        final TextView header = (TextView) mLogoView.findViewById(R.id.header);
        ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
        final ImageButton menu = (ImageButton) mLogoView.findViewById(R.id.menu);
        final ImageButton settingButton = (ImageButton) mLogoView.findViewById(R.id.setting);
        final ImageButton refreshButton = (ImageButton) mLogoView.findViewById(R.id.refresh);
        header.setText("All Jobs");
        listView = (ListView) findViewById(R.id.listView1);

        sp = getSharedPreferences("id_prefrence", Context.MODE_PRIVATE);

        backButton.setVisibility(View.GONE);
        menu.setVisibility(View.VISIBLE);
        // Read before getNearBy is started below because that task and logout both send userid to
        // the server; it is the empty string when nothing was saved.
        userid = sp.getString("userid", "");

        RelativeLayout layout = (RelativeLayout) mLogoView.findViewById(R.id.backlayout);

        // These callbacks run for every open or close, including swipes and taps outside the
        // drawer, so the header and isdraweropen stay in step with the real drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.calendar_top, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                isdraweropen = false;

                // Set the title on the action when drawer close
                header.setText("All Jobs");

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isdraweropen = true;

                // Set the title on the action when drawer open
                header.setText("My Profile");

            }
        };

        drawerLayout.setDrawerListener(mDrawerToggle);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isdraweropen follows this button and the drawer toggle callbacks above, so a
                // drawer closed by a swipe or a tap outside opens again with one tap.
                if (!isdraweropen) {
                    drawerLayout.openDrawer(leftRL);
                    isdraweropen = true;
                    // Set the title on the action when drawer open
                    header.setText("My Profile");
                } else {
                    drawerLayout.closeDrawers();
                    isdraweropen = false;
                    // Set the title on the action when drawer close
                    header.setText("All Jobs");
                }
            }
        });

        settingButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap starts a new fetch; when it finishes, the list view gets a new adapter
                // built from a fresh list rather than updating the old one.
                new getNearBy().execute();
            }
        });


        profileImage = (ImageView) findViewById(R.id.profilepic);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Helper_Login.this, Helper_View_Profile.class));
            }
        });

        try {

            // The saved image URL is loaded only when non-empty, so the layout's own picture stays
            // in place for users without one.
            if (!sp.getString("image", "").equals("")) {

                imageLoader.displayImage(sp.getString("image", ""), profileImage, options);
            }

        } catch (Exception e) {

        }

        userName = (TextView) findViewById(R.id.userName);
        userName.setText(sp.getString("name", ""));

        // The first fetch runs on creation; afterwards the list changes only through the refresh
        // button.
        new getNearBy().execute();
    }

    /**
     * Drawer handler taking a View; all sign-out work happens in the logout task.
     */
    public void logout(View v) {

        new logout().execute();
    }


    /**
     * Posts to the UI thread, so it and hidePB may be called from a background thread such as
     * doInBackground.
     */
    public void showPB() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                rlPBContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hidePB() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                rlPBContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();


    }

    /**
     * Binds Info_allJobs items to rows of activity_job_posting, reusing recycled views through
     * ViewHolder tags.
     */
    public class ListViewAdapter extends BaseAdapter {

        private ArrayList<Info_allJobs> mListItems;
        private LayoutInflater mInflater;

        private ViewHolder holder;
        /**
         * One expiry result shared by all rows; getView and each click handler overwrite it before
         * reading it, so a value never carries over between rows.
         */
        int value;

        public ListViewAdapter(Context context, ArrayList<Info_allJobs> items) {
            mListItems = items;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final int pos = position;

            // A fresh row is inflated and its child views looked up once; recycled rows get them
            // back from the tag.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.activity_job_posting, null);

                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textView1);
                holder.profle = (ImageView) convertView.findViewById(R.id.imageView3);
                holder.title = (EditText) convertView.findViewById(R.id.editText1);
                holder.description = (EditText) convertView.findViewById(R.id.description);
                holder.viewApply = (Button) convertView.findViewById(R.id.imageView2);
                holder.posted_time = (TextView) convertView.findViewById(R.id.posted_time);
                holder.workLocation = (EditText) convertView.findViewById(R.id.et_workLocation);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field of the recycled row is overwritten below, so nothing from the item it
            // showed before stays visible.
            final Info_allJobs category = mListItems.get(position);


            holder.title.setText(category.getTitle());

            // Upper-cases only the first letter and keeps the rest as received, so "helper"
            // becomes "Helper".
            holder.name.setText(category.getName().substring(0, 1).toUpperCase() + category.getName().substring(1));

            holder.workLocation.setText(category.getWork_Location());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat realFormat = new SimpleDateFormat("hh:mm a dd/MM/yyyy");

            try {

                // The server's publish time, such as a time of 14:05:00, is shown in 12-hour form
                // as 02:05 PM followed by the day, month and year.
                Date job_post_time = sdf.parse(category.getPublish_date());
                String real_job_post_time = realFormat.format(job_post_time);

                holder.posted_time.setText(real_job_post_time);


            } catch (ParseException e1) {
                e1.printStackTrace();
            }


            String currentDateString;
            try {
                // Formatting now and parsing it back drops seconds, so now and the job end are
                // compared at minute precision. end_date must read day/month/year and end_time
                // hours:minutes for the parse to succeed.
                SimpleDateFormat sdf2o = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                currentDateString = sdf2o.format(new Date());

                Date currentdate = sdf2o.parse(currentDateString);
                Date expiredate = sdf2o.parse(category.getEnd_date() + " " + category.getEnd_time());

                // Negative when the job ends before the current minute: with end_time 09:15 on
                // today's date, at 09:16 the result is negative and the job counts as expired,
                // while at 09:15 the result is 0 and it does not.
                value = (expiredate.compareTo(currentdate));

            } catch (Exception e) {
                e.printStackTrace();
                value = 0; // an end that cannot be read does not count as expired
            }


            // The order sets priority: Completed, then Hired, then expired, then Applied. So an
            // Applied job past its end shows "Job Expired", but a Hired one still shows "Hired".
            if (category.getJob_status().equalsIgnoreCase("Completed")) {

                holder.viewApply.setText("Job Completed");

                holder.viewApply.setBackgroundResource(R.drawable.green_btn);


            } else if (category.getJob_status().equalsIgnoreCase("Hired")) {

                holder.viewApply.setText("    Hired    ");
                holder.viewApply.setBackgroundResource(R.drawable.green_btn);


            } else if (value < 0) {

                holder.viewApply.setText(" Job Expired ");
                holder.viewApply.setBackgroundResource(R.drawable.red_btn);

            } else if (category.getJob_status().equalsIgnoreCase("Applied")) {

                holder.viewApply.setText("   Applied   ");

                holder.viewApply.setBackgroundResource(R.drawable.orange_btn);
            } else {

                holder.viewApply.setText(" View and Apply ");

                holder.viewApply.setBackgroundResource(R.drawable.green_btn);
            }

            try {

                // Row pictures are fetched by prefixing the server base URL to the item's relative
                // image path.
                imageLoader.displayImage(Webservice.MAIN + category.getImage(), holder.profle, options);

            } catch (Exception e) {

            }


            holder.description.setText(category.getDescription());

            holder.profle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The customer is handed to Customer_profile through static fields on
                    // Constant, not intent extras, so these must be set before the activity
                    // starts.
                    Constant.customer_id = category.getCustomer_id();
                    Constant.customer_name = category.getName();
                    startActivity(new Intent(Helper_Login.this, Customer_profile.class));
                }
            });


            holder.viewApply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Re-reads the item and recomputes expiry when tapped, because time has passed
                    // since the row was drawn and a job may have expired in between.
                    Info_allJobs category = mListItems.get(pos);

                    try {
                        SimpleDateFormat sdf2o = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                        String currentDateString = sdf2o.format(new Date());

                        Date currentdate = sdf2o.parse(currentDateString);
                        Date expiredate = sdf2o.parse(category.getEnd_date() + " " + category.getEnd_time());

                        value = (expiredate.compareTo(currentdate));

                    } catch (Exception e) {
                        e.printStackTrace();
                        value = 0;
                    }

                    // Hired, expired and already applied jobs cannot be opened
                    if (category.getJob_status().equalsIgnoreCase("Hired") || value < 0 || category.getJob_status().equalsIgnoreCase("Applied")) {

                    } else {

                        try {

                            // Job_Detail receives the job as string extras; "show" is sent as "1".
                            Intent mIntent = new Intent(Helper_Login.this, Job_Detail.class);

                            mIntent.putExtra("id", category.getId());
                            mIntent.putExtra("customer_id", category.getCustomer_id());
                            mIntent.putExtra("name", category.getName());
                            mIntent.putExtra("username", category.getUsername());
                            mIntent.putExtra("title", category.getTitle());
                            mIntent.putExtra("category", category.getCategory());
                            mIntent.putExtra("description", category.getDescription());
                            mIntent.putExtra("start_time", category.getStart_time());
                            mIntent.putExtra("end_time", category.getEnd_time());
                            mIntent.putExtra("start_date", category.getStart_date());
                            mIntent.putExtra("end_date", category.getEnd_date());
                            mIntent.putExtra("work_location", category.getWork_Location());
                            mIntent.putExtra("show", "1");
                            startActivity(mIntent);

                        } catch (Exception e) {

                        }

                    }

                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views in its tag so scrolling does not repeat findViewById.
         */
        private class ViewHolder {
            TextView name;
            ImageView profle;
            EditText title;
            EditText description;
            Button viewApply;
            TextView posted_time;
            EditText workLocation;
        }

    }

    /**
     * Marks profile editing as on and the user as not a customer through static Constant fields,
     * and forwards the userType extra this activity was started with.
     */
    public void edit(View v) {
        try {

            Intent i = new Intent(Helper_Login.this, Create_profile.class);
            Constant.editprofile = "1";
            Constant.iscustomer = false; // isCustomer
            i.putExtra("userType", getIntent().getStringExtra("userType"));
            startActivity(i);
        } catch (Exception e) {

        }
    }

    /**
     * The Constant flags are set right after startActivity, which only queues the launch, so they
     * are in place before the new screen is created.
     */
    public void jobRequest(View v) {

        startActivity(new Intent(this, Helper_Job_request.class));
        Constant.editprofile = "1";
        Constant.iscustomer = false; // isCustomer
    }

    public void timeTracking(View v) {

        startActivity(new Intent(this, Customer.class));
    }

    public void postJob(View v) {

        startActivity(new Intent(this, MyJobs.class));
    }

    public void cp(View v) {

        startActivity(new Intent(this, ChangePassword.class));
    }

    /**
     * The list is already this screen, so the home entry only closes the drawer.
     */
    public void home(View v) {

        drawerLayout.closeDrawers();
    }

    public void ph(View v) {

        startActivity(new Intent(this, Payment_historyHelper.class));

    }

    public void pp(View v) {

        startActivity(new Intent(this, Privacy_Policy.class));

    }

    public void cu(View v) {

        startActivity(new Intent(this, Contact_Us.class));

    }

    public void dc(View v) {

        startActivity(new Intent(this, Disclosures.class));

    }

    /**
     * Posts the userid to the logout service. If the request or parsing fails, result stays null
     * and the "Fail" toast appears.
     */
    class logout extends AsyncTask<String, String, String> implements DialogInterface.OnCancelListener {
        /**
         * result holds the server's "result" string; it stays null if the request or parsing
         * fails.
         */
        String result, Iid, usertype;

        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressHUD = ProgressHUD.show(Helper_Login.this, "", true, false, this);
        }

        @Override
        protected String doInBackground(String... args) {
            GCMRegistrar.getRegistrationId(Helper_Login.this);
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("userid", userid));

            // The server's reply counts as success when its "result" string contains "success".
            JSONObject object = jpar.makeHttpRequest(Webservice.LOGOUT, "POST", params);

            try {
                result = object.getString("result");

            } catch (Exception e) {

            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog **
         */
        @Override
        protected void onPostExecute(String file_url) {

            // dismiss the dialog after the logout request

            mProgressHUD.dismiss();
            try {

                if (result != null && result.contains("success")) {

                    Intent i = new Intent(Helper_Login.this, Login.class);
                    // CLEAR_TOP removes any activities above an existing Login in the back stack,
                    // so Back from Login does not return to signed-in screens.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    Constant.editprofile = "0";
                    // All four stores are cleared: remembered credentials, the id_prefrence data
                    // this screen reads, and the "facebook" and "MyPref" stores, so the next start
                    // finds no saved user.
                    SharedPreferences loginPrefs = getSharedPreferences("Rmember", MODE_PRIVATE);
                    SharedPreferences.Editor loginPrefsEditor = loginPrefs.edit();
                    loginPrefsEditor.clear();
                    loginPrefsEditor.commit();

                    SharedPreferences uid = getSharedPreferences("id_prefrence", MODE_PRIVATE);
                    SharedPreferences.Editor uidEditor = uid.edit();

                    uidEditor.clear();
                    uidEditor.commit();

                    finish();


                    // Facebook logout
                    try {

                        SharedPreferences pref_fb;
                        pref_fb = getSharedPreferences("facebook", MODE_PRIVATE);
                        SharedPreferences.Editor edit_fb = pref_fb.edit();
                        edit_fb.clear();
                        edit_fb.commit();
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Twitter logout
                    try {

                        SharedPreferences pref_twitter;
                        pref_twitter = getSharedPreferences("MyPref", MODE_PRIVATE);
                        SharedPreferences.Editor edit_twitter = pref_twitter.edit();
                        edit_twitter.clear();
                        edit_twitter.commit();
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(Helper_Login.this, "Fail", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }

        }

        @Override
        public void onCancel(DialogInterface arg0) {

        }
    }

    /**
     * Fetches jobs for this helper and replaces the list's adapter when done.
     */
    public class getNearBy extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {
        ProgressHUD mProgressHUD;
        ArrayList<Info_allJobs> allJobs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list per run, so a refresh never adds to the rows of an earlier fetch.
            allJobs = new ArrayList<Info_allJobs>();
            allJobs.clear();
            mProgressHUD = ProgressHUD.show(Helper_Login.this, "", true, false, this);
        }

        @Override
        protected String doInBackground(Void... t) {
            try {

                List<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("helper_id", userid));
                // The helper's userid is posted and the reply is read as a JSON array; if the
                // request or parse throws, the outer catch leaves allJobs empty and the list shows
                // no rows.
                JSONArray json = jsonParser.makeHttpRequest(Webservice.FETCHALLJOBS, "POST", param);

                for (int i = 0; i < (json.length()); i++) {

                    // Each object is parsed on its own: one with a missing key is skipped and the
                    // rest are still added.
                    try {
                        JSONObject jObj = json.getJSONObject(i);

                        Info_allJobs category = new Info_allJobs();

                        category.setId(jObj.getString("id"));
                        category.setName(jObj.getString("name"));
                        category.setImage(jObj.getString("image"));
                        category.setUsername(jObj.getString("username"));
                        category.setCustomer_id(jObj.getString("customer_id"));
                        category.setTitle(jObj.getString("title"));
                        category.setCategory(jObj.getString("category"));
                        category.setDescription(jObj.getString("description"));
                        category.setStart_time(jObj.getString("start_time"));
                        category.setEnd_time(jObj.getString("end_time"));
                        category.setStart_date(jObj.getString("start_date"));
                        category.setEnd_date(jObj.getString("end_date"));
                        category.setJob_status(jObj.getString("job_status"));
                        category.setPublish_date(jObj.getString("publish_date"));
                        category.setWork_Location(jObj.getString("work_location"));

                        allJobs.add(category);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mProgressHUD.dismiss();
            // Runs on the UI thread, so the adapter can be set here directly.
            ListViewAdapter adapter = new ListViewAdapter(Helper_Login.this, allJobs);
            listView.setAdapter(adapter);
        }

        @Override
        public void onCancel(DialogInterface arg0) {

        }

    }


}
