/*
 * Shows one helper's profile from intent extras, loads that helper's reviews and average rating in
 * the background, and lets the customer hire the helper for a job. onCreate fills the header,
 * photo, name, work type and address, then starts Reviewandrecomdation. That task fills the shared
 * review list and averageRating field off the UI thread, then paints five stars and attaches a
 * ListViewAdapter on the UI thread. The hire button starts submitjob, which posts the helper id,
 * job id and stored customer id and then returns to Map. The adapter reuses the activity's
 * imageLoader and options for reviewer photos.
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

public class Helper_profile_new extends SherlockActivity {

	/**
	 * All of these are copied from intent extras in onCreate; id and job_id are later posted by
	 * submitjob.
	 */
	private String id, names, user_type, address, image, work_type, skill,show,job_id,job_type;
	/**
	 * Built once in onCreate and shared by the header photo and every review row, so changes here
	 * affect both.
	 */
	private DisplayImageOptions options;
	protected ImageLoader imageLoader;
	TextView location;
	ImageView iv1, iv2, iv3, iv4, iv5, hireButtonImage;
	ListView listView;
	/**
	 * Stays "0" when the request returns no rows, which paints five grey stars; otherwise it is
	 * overwritten by each row, so the last row's avarge_rating wins.
	 */
	String averageRating = "0";
	private JSONParser jsonParser = new JSONParser();
	JsonPar json = new JsonPar();
	final Calendar lastYear = Calendar.getInstance();
	final Calendar nextYear = Calendar.getInstance();
	RelativeLayout rl;
	/**
	 * The same list instance is filled by the background task and then handed to the adapter, so
	 * the adapter shows exactly the rows that task appended.
	 */
	ArrayList<Info_review> review = new ArrayList<Info_review>();
	/**
	 * Customer id read from the "id_prefrence" preferences in onCreate; an empty string if none is
	 * stored, and sent as customer_id when hiring.
	 */
	String userid;
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_profile);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(Helper_profile_new.this).inflate(
				R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		sp = getSharedPreferences("id_prefrence", Context.MODE_PRIVATE);
		userid = sp.getString("userid", "");

		listView = (ListView) findViewById(R.id.reviewList);
		TextView h = (TextView) mLogoView.findViewById(R.id.header);
		final ImageButton back = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton setting = (ImageButton) mLogoView.findViewById(R.id.setting);
		h.setText("Helper Profile");
		RelativeLayout rl = (RelativeLayout)mLogoView.findViewById(R.id.backlayout);
				
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens Map with FLAG_ACTIVITY_CLEAR_TOP, so an existing Map in the task is
				// brought forward with activities above it removed, and this screen finishes.
				Intent it = new Intent(Helper_profile_new.this,Map.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				finish();
				
			}
		});

		iv1 = (ImageView) findViewById(R.id.imageView4);
		iv2 = (ImageView) findViewById(R.id.imageView5);
		iv3 = (ImageView) findViewById(R.id.imageView6);
		iv4 = (ImageView) findViewById(R.id.imageView7);
		iv5 = (ImageView) findViewById(R.id.imageView8);

		hireButtonImage = (ImageView) findViewById(R.id.hire_Button_Image);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		nextYear.add(Calendar.YEAR, 1);
		lastYear.add(Calendar.YEAR, -1);

		// Shows a preloader while loading and profilepic on failure, caches in memory and on disk,
		// and uses RGB_565 (2 bytes per pixel instead of 4) to cut bitmap memory, fading in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.preloader_1)
				.showImageForEmptyUri(R.drawable.profilepic)
				.showImageOnFail(R.drawable.profilepic).cacheInMemory(true)
				.showImageForEmptyUri(null).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is configured only on first use and later
		// screens reuse that configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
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
		
		// The show and job_type extras must be present: calling equals on a missing extra throws
		// NullPointerException and onCreate fails. The hire button is hidden when show is "0" or
		// job_type is "hire" in any case.
		if(show.equals("0"))
		{
			hireButtonImage.setVisibility(View.INVISIBLE);
		}
		
		if(job_type.equalsIgnoreCase("hire"))
		{
			hireButtonImage.setVisibility(View.INVISIBLE);
		}
		
		CircleImageView v = (CircleImageView) findViewById(R.id.imageView3);

		// The image extra is used as a full URI here, unlike the review rows, which prefix
		// Webservice.MAIN. Any exception while starting the load is ignored.
		try {
			imageLoader.displayImage(image, v, options);
		} catch (Exception e) {

		}
		TextView name = (TextView) findViewById(R.id.userName);
		TextView work = (TextView) findViewById(R.id.textView6);
		work.setText(work_type);

		location = (TextView) findViewById(R.id.location);

		String oldString = names;

		// Capitalises only the first character, e.g. "helper one" becomes "Helper one"; names must
		// be non-null and non-empty, or charAt(0) throws.
		char ch1 = oldString.charAt(0);
		char firstLetter = Character.toUpperCase(ch1);

		String restString = oldString.substring(1);
		String output = firstLetter + restString;

		location.setText(address);
		name.setText(output);

		// Started last so that iv1 to iv5 and listView are bound before onPostExecute uses them.
		Reviewandrecomdation re = new Reviewandrecomdation();
		re.execute();

	}

	/**
	 * Decodes Base64 text into a Bitmap; returns null when the text is not valid Base64, and
	 * decodeByteArray also yields null when the bytes are not a decodable image.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

	/**
	 * Fetches the helper's ratings and reviews with a progress HUD shown; the background step only
	 * writes review and averageRating, and all view changes wait for onPostExecute.
	 */
	class Reviewandrecomdation extends AsyncTask<String, String, String>
			implements DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Passes this task as the HUD's cancel listener; its onCancel is empty, so cancelling
			// the dialog does not stop the request.
			mProgressHUD = ProgressHUD.show(Helper_profile_new.this, "", true,
					false, this);
		}

		/**
		 * Any failure during the request or parsing gives a failure message. Rows added before the
		 * failure stay in the list.
		 */
		@Override
		protected String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<>();
			// Reads the same "id" extra that onCreate stored in the id field.
			params.add(new BasicNameValuePair("helper_id", getIntent()
					.getStringExtra("id")));

			try {

				// GET request whose reply is expected as a JSON array with one object per review,
				// each repeating the helper's average rating.
				JSONArray json = jsonParser.makeHttpRequest(
						Webservice.count_rating_helper, "GET", params);

				if (!json.equals("") && json != null) {
					for (int i = 0; i < json.length(); i++) {
						// getString throws if any of the six keys is missing, so such a row ends
						// the loop and takes the failure path described above.
						JSONObject object = json.getJSONObject(i);

						Info_review info_review = new Info_review();

						averageRating = object.getString("avarge_rating");

						info_review
								.setCustomer_id(object.getString("customer_id"));
						info_review.setCustomer_name(object.getString("name"));
						info_review.setRating(object.getString("rating"));
						info_review.setReview(object.getString("review"));
						info_review.setImage(object.getString("image"));
						info_review.setAvarge_rating(object
								.getString("avarge_rating"));
						review.add(info_review);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A null reply throws above as well.
				return "Unable to process your request! Please try again";
			}
			// Null tells onPostExecute that no error message needs showing.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The HUD is dismissed on both success and failure, before any toast.
			mProgressHUD.dismiss();
			if (file_url != null)
				Toast.makeText(Helper_profile_new.this, file_url, Toast.LENGTH_SHORT).show();
			try {

				// Each star covers one point and a half image marks a half point. The third branch
				// only receives values above 1 because the first two take everything up to 1, so
				// it covers (1, 1.5]. For example, 3.2 hits the (3, 3.5] branch and shows three
				// full stars, a half fourth star and a grey fifth. Zero, negatives, values above 5
				// and NaN reach the else branch and show all grey. A non-numeric rating makes
				// parseFloat throw, which skips the adapter, so the list stays empty.
				float avgrating = Float.parseFloat(averageRating);

				if (avgrating > 0 && avgrating <= 0.5) {
					iv1.setBackgroundResource(R.drawable.half_ratings1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 0.5 && avgrating <= 1) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 0.1 && avgrating <= 1.5) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.half_ratings1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 1.5 && avgrating <= 2.0) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 2.0 && avgrating <= 2.5) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.half_ratings1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 2.5 && avgrating <= 3.0) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 3 && avgrating <= 3.5) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.half_ratings1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 3.5 && avgrating <= 4.0) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				} else if (avgrating > 4.0 && avgrating <= 4.5) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.half_ratings1);
				} else if (avgrating > 4.5 && avgrating <= 5.0) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.ratingstar1);
				} else {
					iv1.setBackgroundResource(R.drawable.rtinggry1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}

				// Built only after the stars are set, so it always sees the finished review list.
				ListViewAdapter adapter = new ListViewAdapter(
						Helper_profile_new.this, review);
				listView.setAdapter(adapter);

			} catch (Exception e) {

			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}

	}

	/**
	 * Turns each Info_review into one row with name, review text, photo and five stars; getItem
	 * and getItemId return no real item or id.
	 */
	public class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<Info_review> mListItems;
		/**
		 * Reassigned on every getView call before use, so it only ever refers to the current row's
		 * holder.
		 */
		private ViewHolder holder;

		public ListViewAdapter(Context context,
				ArrayList<Info_review> listItems) {
			mListItems = listItems;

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
		public View getView(final int position, View view, ViewGroup viewGroup) {

			// New rows are inflated and their views looked up once; recycled rows take those views
			// back from the tag.
			if (view == null) {
				// Inflating with a null parent means the row root's layout_ attributes are not
				// applied.
				view = mInflater.inflate(R.layout.review_listitem, null);

				holder = new ViewHolder();

				holder.name = (TextView) view.findViewById(R.id.textView1);
				holder.review = (TextView) view.findViewById(R.id.textView2);
				holder.iv1 = (ImageView) view.findViewById(R.id.imageView4);
				holder.iv2 = (ImageView) view.findViewById(R.id.imageView5);
				holder.iv3 = (ImageView) view.findViewById(R.id.imageView6);
				holder.iv4 = (ImageView) view.findViewById(R.id.imageView7);
				holder.iv5 = (ImageView) view.findViewById(R.id.imageView8);
				holder.profile = (ImageView) view
						.findViewById(R.id.imageView3);

				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			Info_review category = mListItems.get(position);

			// Neither this parse nor the name substrings below are inside a try, so a non-numeric
			// rating or an empty customer name throws out of getView.
			float rating = Float.parseFloat(category.getRating());

			String oldString = category.getCustomer_name();

			String firstLetter = oldString.substring(0, 1).toUpperCase();

			String restString = category.getCustomer_name().substring(1);
			String output = firstLetter + restString;

			holder.name.setText(output);
			holder.review.setText(category.getReview());

			try {
				// Reviewer images are stored as paths and need the Webservice.MAIN prefix to form
				// a full URI.
				imageLoader.displayImage(Webservice.MAIN + category.getImage(),
						holder.profile, options);
			} catch (Exception e) {

			}

			// Same half-star mapping as the average rating. Every branch sets all five images,
			// which matters because a recycled row still shows the previous row's stars.
			if (rating > 0 && rating <= 0.5) {
				holder.iv1.setBackgroundResource(R.drawable.half_ratings);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if ((rating > 0.5) && (rating <= 1)) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if ((rating > 0.1) && (rating <= 1.5)) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.half_ratings);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if (rating > 1.5 && rating <= 2.0) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if (rating > 2.0 && rating <= 2.5) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.half_ratings);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if (rating > 2.5 && rating <= 3) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if (rating > 3 && rating <= 3.5) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.half_ratings);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if (rating > 3.5 && rating <= 4.0) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			} else if (rating > 4.0 && rating <= 4.5) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.half_ratings);
			} else if (rating > 4.5 && rating <= 5.0) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.ratingstar);
			} else {
				holder.iv1.setBackgroundResource(R.drawable.rtinggry);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}

			return view;

		}

		/**
		 * Caches the row's view lookups so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			TextView name, review;
			ImageView iv1, iv2, iv3, iv4, iv5, profile;

		}

	}
	
	/**
	 * Opens MapFilter on top of this screen without finishing it.
	 */
	public void backAction(View v)
	{
		startActivity(new Intent(this,MapFilter.class));
	}

	/**
	 * Click handler of the hire button (android:onClick in the layout).
	 */
	public void hire(View v)

	{
		try {

			// Each click creates and runs a new submitjob, because an AsyncTask instance can be
			// executed only once.
			new submitjob().execute();

		} catch (Exception e) {
		}

	}
	
	
	/**
	 * Posts the hire request and then leaves this screen for Map, showing the server's result
	 * text.
	 */
	public class submitjob extends AsyncTask<Void, Void, String> implements
	DialogInterface.OnCancelListener {
ProgressHUD mProgressHUD;
/**
 * Left null when the request or the parse fails; onPostExecute reads this field rather than its
 * parameter.
 */
String result;

@Override
protected void onPreExecute() {
	super.onPreExecute();
	mProgressHUD = ProgressHUD.show(Helper_profile_new.this, "",
			true, false, this);

}

@Override
protected String doInBackground(Void... params) {

	List<NameValuePair> param = new ArrayList<>();
	param.add(new BasicNameValuePair("helper_id", id));
	
	param.add(new BasicNameValuePair("job_id", job_id));
	
	param.add(new BasicNameValuePair("customer_id",
			userid));

	// Called outside the try, so only the result lookup below is guarded; a null reply makes
	// getString throw NullPointerException, which is caught and leaves result null.
	JSONObject object = json.makeHttpRequest(
			Webservice.selected_job_helper, "POST", param);
	
	try {
		result = object.getString("result");

	} catch (Exception e) {
		e.printStackTrace();
	}

	// The return value is not used; the outcome travels through the result field instead.
	return null;
}

@Override
protected void onPostExecute(String registration) {
	super.onPostExecute(result);
	mProgressHUD.dismiss();

	try {

		// Both branches show result and go back to Map the same way, so the "success" check only
		// decides which branch runs. A null result throws here and is caught, showing "Fail" and
		// staying on this screen.
		if (result.contains("success"))

		{
			Toast.makeText(Helper_profile_new.this, result,
					Toast.LENGTH_SHORT).show();

			startActivity(new Intent(Helper_profile_new.this,
					Map.class));
			finish();
		}

	else

	{
		Toast.makeText(Helper_profile_new.this, result,
				Toast.LENGTH_SHORT).show();

		startActivity(new Intent(Helper_profile_new.this, Map.class));
		finish();
	}

} catch (

	Exception e)

{
	// result is null when the request failed or the reply had no result.
	Toast.makeText(Helper_profile_new.this, "Fail", Toast.LENGTH_SHORT).show();
}

}

/**
 * Empty, so dismissing the HUD does not cancel the hire request.
 */
@Override
public void onCancel(DialogInterface arg0) {

}

	}

}
