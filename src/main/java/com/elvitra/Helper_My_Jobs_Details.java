/*
 * Fills a job detail screen from the intent extras it is started with; nothing is fetched from the
 * server. The custom action bar's back button closes the screen and its setting button goes to
 * Helper_Login. Dates are read as day/month/year, and times in 24-hour form are shown in 12-hour
 * form in read-only text fields.
 */
package com.elvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper_My_Jobs_Details extends SherlockActivity {
    JSONParser jsonParser = new JSONParser();
    JsonPar json = new JsonPar();
    String id;
    private String user_id;
    private String receiver_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job__detail);

        SharedPreferences sp = getSharedPreferences("id_prefrence",
                Context.MODE_PRIVATE);
        // Falls back to the empty string when no user is saved.
        user_id = sp.getString("userid", "");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = LayoutInflater.from(this);
        final View mLogoView = inflator.inflate(R.layout.custome_actionbar,
                null);
        actionBar.setCustomView(mLogoView);

        ImageView submit;

        submit = (ImageView) findViewById(R.id.imageView2);


        TextView header = (TextView) mLogoView.findViewById(R.id.header);
        ImageButton backButton = (ImageButton) mLogoView
                .findViewById(R.id.back_arrow);

        ImageButton settingButton = (ImageButton) mLogoView
                .findViewById(R.id.setting);
        header.setText("Job Detail");
        RelativeLayout layout = (RelativeLayout) mLogoView
                .findViewById(R.id.backlayout);
        // Closing returns to whichever screen started this one.
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Goes to the job list and finishes this screen, so Back from the list does not
                // return here.
                Intent i = new Intent(Helper_My_Jobs_Details.this,
                        Helper_Login.class);
                startActivity(i);
                finish();
            }
        });

        // Every extra used below must be present; each getString call needs a non-null Bundle.
        Bundle b = getIntent().getExtras();

        final String title = b.getString("title");
        final String category = b.getString("category");
        final String description = b.getString("description");
        final String start_time = b.getString("start_time");
        final String end_time = b.getString("end_time");
        final String start_date = b.getString("start_date");
        final String end_date = b.getString("end_date");
        final String work_location = b.getString("work_location");
        String show = b.getString("show");

        if (show.equals("1")) {
            submit.setVisibility(View.VISIBLE);
        }
        if (show.equals("0"))
            submit.setVisibility(View.INVISIBLE);

        submit.setVisibility(View.INVISIBLE);

        EditText titleEditText = (EditText) findViewById(R.id.editText1);
        EditText cateEditText = (EditText) findViewById(R.id.spinner);
        EditText fromTimeEditText = (EditText) findViewById(R.id.fromTime);
        EditText toTimeEditText = (EditText) findViewById(R.id.toTime);
        EditText fromDateEditText = (EditText) findViewById(R.id.fromDate);
        EditText toDateEditText = (EditText) findViewById(R.id.toDate);
        EditText descriptionEditText = (EditText) findViewById(R.id.description);
        final EditText workLocationEditText = (EditText) findViewById(R.id.et_workLocation);

        Date dates, date1;
        // Parsing and reformatting with the same day/month/year pattern normalises the text, so a
        // day or month given as one digit is shown with two.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy");

        try {

            // Both dates are parsed before either field is set, so if either fails both date
            // fields stay empty.
            dates = formatter.parse(end_date);
            date1 = formatter.parse(start_date);

            fromDateEditText.setText(formatter2.format(date1));
            toDateEditText.setText(formatter2.format(dates));

        } catch (ParseException e) {
            e.printStackTrace();
        }


        titleEditText.setText(title);
        cateEditText.setText(category);

        // Turns 24-hour start and end times into 12-hour form with a marker, so 14:30 is shown as
        // 02:30 PM in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        SimpleDateFormat realFormat = new SimpleDateFormat("hh:mm a");

        try {

            Date realTime = sdf.parse(start_time);
            String real_time = realFormat.format(realTime);
            fromTimeEditText.setText(real_time);

            // The start time is already shown by now, so if only the end time fails to parse, the
            // start time stays filled and the end stays empty.
            realTime = sdf.parse(end_time);
            real_time = realFormat.format(realTime);
            toTimeEditText.setText(real_time);


        } catch (Exception e) {
            e.printStackTrace();
        }

        descriptionEditText.setText(description);
        workLocationEditText.setText(work_location);


    }
}
