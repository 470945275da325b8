/*
 * Shows the profile of one helper, taking the name, address, work type and photo from the
 * launching intent and then loading the helper's reviews from a web service. The
 * Reviewandrecomdation task runs first. It fetches every review into the shared review list and
 * keeps the average rating in averageRating. On the UI thread it then draws that average as five
 * star images and binds the list to ListViewAdapter, which draws each review's own stars the same
 * way. The submitjob task posts this helper, the job and the logged-in customer to a second
 * endpoint, reports the reply and then moves to Map.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Info_review;
import com.elvitra.json.JSONParser;
import com.elvitra.json.JsonPar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Helper_profile_hired extends SherlockActivity {
	SharedPreferences sp;
	ListView listView;
	ImageView iv1, iv2, iv3, iv4, iv5;
	RelativeLayout rl;
	/**
	 * Holds the average rating as a string. It stays "0" when no rows come back, and "0" falls
	 * through to five grey stars.
	 */
	String averageRating = "0";
	/**
	 * Values copied from the launching intent's extras of the same names in onCreate. Any extra
	 * that is absent is left null.
	 */
	private String id, work_type, user_type, names, address, image, skill,
			show, job_id, job_type;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * This parser returns a JSONArray and is used for the review list. The JsonPar below returns a
	 * JSONObject and is used by submitjob.
	 */
	private JSONParser jsonParser = new JSONParser();
	String userid;
	JsonPar json = new JsonPar();
	TextView location;
	final Calendar lastYear = Calendar.getInstance();
	final Calendar nextYear = Calendar.getInstance();
	/**
	 * The background thread fills this list in doInBackground. onPostExecute then hands it to the
	 * adapter on the UI thread.
	 */
	ArrayList<Info_review> review = new ArrayList<Info_review>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_profile_hired);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(
				R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		// userid falls back to an empty string when nothing has been stored under "userid". That
		// empty value is what submitjob then sends as customer_id.
		sp = getSharedPreferences("id_prefrence", MODE_PRIVATE);
		userid = sp.getString("userid", "");
		listView = (ListView) findViewById(R.id.reviewList);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView
				.findViewById(R.id.back_arrow);
		ImageButton settingButton = (ImageButton) mLogoView
				.findViewById(R.id.setting);

		header.setText("Helper Profile");
		RelativeLayout layout = (RelativeLayout) mLogoView
				.findViewById(R.id.backlayout);
		// The settings button returns to Map with CLEAR_TOP, so a Map already on the back stack is
		// reused and the activities above it are cleared. It then finishes this screen.
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent home = new Intent(Helper_profile_hired.this,
						Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				Helper_profile_hired.this.finish();

			}
		});
		iv1 = (ImageView) findViewById(R.id.imageView4);
		iv2 = (ImageView) findViewById(R.id.imageView5);
		iv3 = (ImageView) findViewById(R.id.imageView6);
		iv4 = (ImageView) findViewById(R.id.imageView7);
		iv5 = (ImageView) findViewById(R.id.imageView8);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper_profile_hired.this.finish();

			}
		});
		nextYear.add(Calendar.YEAR, 1);
		lastYear.add(Calendar.YEAR, -1);

		// Images show a loading placeholder and fall back to the profile drawable on failure. They
		// are cached in memory and on disk, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.preloader_1)
				.showImageForEmptyUri(R.drawable.profilepic)
				.showImageOnFail(R.drawable.profilepic).cacheInMemory(true)
				.showImageForEmptyUri(null).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// ImageLoader is a process-wide singleton. It is initialised with defaults only the first
		// time, so it is not configured twice when the screen is reopened.
		this.imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(Helper_profile_hired.this));
		}
		id = getIntent().getStringExtra("id");
		names = getIntent().getStringExtra("names");
		user_type = getIntent().getStringExtra("user_type");
		address = getIntent().getStringExtra("address");
		image = getIntent().getStringExtra("image");
		work_type = getIntent().getStringExtra("work_type");
		skill = getIntent().getStringExtra("skill");
		show = getIntent().getStringExtra("show");
		job_id = getIntent().getStringExtra("job_id");
		job_type = getIntent().getStringExtra("job_type");
		CircleImageView profileImage = (CircleImageView) findViewById(R.id.imageView3);

		// The image URL comes straight from the "image" extra. Any exception from displayImage is
		// swallowed, which leaves the view as it was.
		try {

			imageLoader.displayImage(image, profileImage, options);

		} catch (Exception e) {

		}
		TextView name = (TextView) findViewById(R.id.userName);

		TextView skillemployee = (TextView) findViewById(R.id.textView6);
		skillemployee.setText(work_type);
		location = (TextView) findViewById(R.id.location);
		// Capitalize only the first letter of the name
		char c = Character.toUpperCase(names.charAt(0));
		// The "names" extra must be non-null and non-empty, or charAt(0) throws before the screen
		// is filled. For example, "john" becomes 'J' + "ohn" = "John".
		String rest = names.substring(1);
		String output = "" + c + rest;
		location.setText(address);

		name.setText(output);
		// The reviews and the average rating load after the header fields are already shown.
		new Reviewandrecomdation().execute();

	}

	/**
	 * Decodes a Base64 string into a Bitmap. It returns null if decoding throws, and BitmapFactory
	 * itself returns null for bytes that are not an image.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		Bitmap bitmap = null;
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
		} catch (Exception e) {
			e.getMessage();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Opens MapFilter on top of this activity without finishing it, so pressing back returns here.
	 */
	public void backAction(View v) {
		startActivity(new Intent(this, MapFilter.class));

	}

	/**
	 * Adapts the fetched reviews to rows of review_listitem. getView is the only method that reads
	 * the list items.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private ArrayList<Info_review> mListItems;
		private LayoutInflater mInflater;

		/**
		 * This single holder field is overwritten on every getView call. It only refers to the row
		 * currently being bound.
		 */
		private ViewHolder holder;

		public ListViewAdapter(Context context,
				ArrayList<Info_review> arrayList) {

			mListItems = arrayList;

			// Get the layout inflater
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// Get the number of items in the array
			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycles views through the ViewHolder tag, so findViewById runs only when a row is first
		 * inflated. It then sets the name, the review text, the avatar and the five star
		 * backgrounds.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// No convertView, so inflate a new one
				convertView = mInflater.inflate(R.layout.review_listitem, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.review = (TextView) convertView
						.findViewById(R.id.textView2);	
				holder.iv1 = (ImageView) convertView.findViewById(R.id.imageView4);
				holder.iv2 = (ImageView) convertView.findViewById(R.id.imageView5);
				holder.iv3 = (ImageView) convertView.findViewById(R.id.imageView6);
				holder.iv4 = (ImageView) convertView.findViewById(R.id.imageView7);
				holder.iv5 = (ImageView) convertView.findViewById(R.id.imageView8);
				holder.profile = (ImageView) convertView.findViewById(R.id.imageView3);
				convertView.setTag(holder);
			} else {
				// Re-use the existing convertView
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data with the holder.

			Info_review category = mListItems.get(position);
			// The row's rating string must parse as a float, or this call throws inside getView.
			float rating=Float.parseFloat(category.getRating());
			// The customer name must be non-empty, because substring(0, 1) throws on an empty
			// string. The first letter is upper-cased, so "anna" becomes "Anna".
			holder.name.setText(category.getCustomer_name().substring(0, 1).toUpperCase()
					+ category.getCustomer_name().substring(1));
			holder.review.setText(category.getReview());
			try {

				// Review images arrive as paths and are turned into full URLs by prefixing
				// Webservice.MAIN.
				imageLoader.displayImage(Webservice.MAIN + category.getImage(), holder.profile, options);

			} catch (Exception e) {

			}	
			// Each half-point band sets all five stars. For example, 3.2 falls in (3, 3.5] and
			// gives three full stars, a half fourth star and a grey fifth.
			if(rating>0 && rating<=0.5){
				holder.iv1.setBackgroundResource(R.drawable.half_ratings);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>0.5 && rating<=1){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>0.1 && rating<=1.5){
				// Earlier branches already take every value up to 1. This band therefore only ever
				// sees ratings above 1 up to 1.5.
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.half_ratings);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>1.5 && rating<=2){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>2 && rating<=2.5){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.half_ratings);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>2.5 && rating<=3){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>3 && rating<=3.5){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.half_ratings);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>3.5 && rating<=4){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}else if(rating>4 && rating<=4.5){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.half_ratings);
			}else if(rating>4.5 && rating<=5){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.ratingstar);
			}else{

				// Zero, negative values, values above 5 and NaN all fail every band and end up
				// here with five grey stars.
				holder.iv1.setBackgroundResource(R.drawable.rtinggry);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so a recycled row can be bound without looking them up again.
		 */
		private class ViewHolder {
			TextView name, review;
			ImageView profile,iv1,iv2,iv3,iv4,iv5;
		}
	}

	/**
	 * Runs the review fetch off the UI thread and shows a ProgressHUD while it runs. The task is
	 * its own cancel listener, and that listener's empty onCancel leaves the task running.
	 */
	class Reviewandrecomdation extends AsyncTask<String, String, String>
			implements DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Helper_profile_hired.this, "", true,
					false, this);
		}

		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The helper id is read again from the intent extra rather than from the id field.
			// Both come from the same "id" extra.
			params.add(new BasicNameValuePair("helper_id",
					getIntent().getStringExtra("id")));

			try {
				// The reviews are fetched with a GET request that carries helper_id as its only
				// parameter.
				JSONArray json = jsonParser.makeHttpRequest(
						Webservice.count_rating_helper, "GET", params);

				if (!json.equals("") && json!= null) {
					for (int i = 0; i < json.length(); i++) {
						JSONObject feedback = json.getJSONObject(i);
						Info_review info = new Info_review();
						// Every row overwrites averageRating, so the value from the last row is
						// the one shown.
						averageRating = feedback.getString("avarge_rating");
						info.setCustomer_id(feedback.getString("customer_id"));
						info.setCustomer_name(feedback.getString("name"));
						info.setRating(feedback.getString("rating"));
						info.setReview(feedback.getString("review"));
						info.setImage(feedback.getString("image"));
						info.setAvarge_rating(feedback
								.getString("avarge_rating"));
						// Rows parsed before an exception stay in the list. onPostExecute still
						// binds them alongside the error toast.
						review.add(info);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				// A null reply throws above as well.
				return "Unable to process your request! Please try again";
			}
			// A null return means success. Any other value is the message that onPostExecute shows
			// as a toast.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The HUD is dismissed first so it closes even when the parsing below throws.
			mProgressHUD.dismiss();
			if (file_url != null)
				Toast.makeText(Helper_profile_hired.this, file_url, Toast.LENGTH_SHORT).show();
			try {
				// If averageRating does not parse, the catch below skips both the stars and the
				// adapter binding, so no review list appears.
				float rating=Float.parseFloat(averageRating);
				String s=averageRating;
				// Uses the same half-point bands as the adapter but with the "1" drawables of the
				// header. An average of 4.7, for example, gives five full stars.
				if(rating>0 && rating<=0.5){
					iv1.setBackgroundResource(R.drawable.half_ratings1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>0.5 && rating<=1){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>0.1 && rating<=1.5){
					// Reached only for averages above 1 up to 1.5, because the earlier branches
					// catch everything lower.
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.half_ratings1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>1.5 && rating<=2){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>2 && rating<=2.5){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.half_ratings1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>2.5 && rating<=3){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>3 && rating<=3.5){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.half_ratings1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>3.5 && rating<=4){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}else if(rating>4 && rating<=4.5){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.half_ratings1);
				}else if(rating>4.5 && rating<=5){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.ratingstar1);
				}else{

					iv1.setBackgroundResource(R.drawable.rtinggry1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}
				// The adapter is built only after the fetch finishes, over the same list object
				// that doInBackground filled.
				ListViewAdapter adapter = new ListViewAdapter(Helper_profile_hired.this,
						review);
				listView.setAdapter(adapter);
			} catch (Exception e) {
			}
		}

		/**
		 * Cancelling the progress dialog does nothing here, so the request and the later binding
		 * still go ahead.
		 */
		@Override
		public void onCancel(DialogInterface arg0) {

		}

	}

	/**
	 * Posts the selection of this helper for job_id on behalf of the logged-in customer and reads
	 * the "result" string from the JSON reply.
	 */
	public class submitjob extends AsyncTask<Void, Void, String> implements
			DialogInterface.OnCancelListener {
		String result;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Helper_profile_hired.this, "", true,
					false, this);

		}

		@Override
		protected String doInBackground(Void... arg0) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// The helper_id, job_id and customer_id parameters come from the id and job_id intent
			// extras and the stored userid.
			param.add(new BasicNameValuePair("helper_id", id));
			param.add(new BasicNameValuePair("job_id", job_id));
			param.add(new BasicNameValuePair("customer_id", userid));
			JSONObject obj = json.makeHttpRequest(
					Webservice.selected_job_helper, "POST", param);
			try {

				// If obj is null or lacks "result", the exception is caught here and result stays
				// null for onPostExecute.
				result = obj.getString("result");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String results) {
			// The work reads the result field set in doInBackground, not the returned parameter,
			// which is always null.
			super.onPostExecute(result);
			mProgressHUD.dismiss();
			try {
				// If the request failed, result is still null and contains throws. The catch then
				// says so and leaves the user on this screen. Otherwise, both branches show the
				// server's message and go to Map.
				if (result.contains("success")) {
					Toast.makeText(Helper_profile_hired.this, result, Toast.LENGTH_SHORT).show();

					startActivity(new Intent(Helper_profile_hired.this,
							Map.class));
					Helper_profile_hired.this.finish();
				} else {
					Toast.makeText(Helper_profile_hired.this, result, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(Helper_profile_hired.this,
							Map.class));
					Helper_profile_hired.this.finish();
				}
			} catch (Exception e) {
				Toast.makeText(Helper_profile_hired.this, "Fail", Toast.LENGTH_SHORT).show();
			}

		}

		/**
		 * Left empty, so dismissing the HUD by cancel neither stops the post nor changes what
		 * happens afterwards.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {

		}

	}
}
