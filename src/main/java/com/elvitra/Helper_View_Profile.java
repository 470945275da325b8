/*
 * Shows the signed-in helper's own profile. Name, address, work type and picture come from the
 * "id_prefrence" shared preferences, and the reviews and average rating are fetched from the
 * server. onCreate sets up the custom action bar, the views and the shared image loader, fills the
 * header from preferences, then starts Reviewandrecomdation. That task requests the rating service
 * in the background, adding one Info_review per returned row to the review list and keeping the
 * average rating string. Back on the UI thread it paints five header stars from that average and
 * binds ListViewAdapter to the same list, and the adapter paints each row's stars by the same
 * half-star bands.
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

public class Helper_View_Profile extends SherlockActivity {
	TextView location;
	String userid;
	RelativeLayout rl;
	SharedPreferences sp;
	private String id, image, names, user_type, address, work_type,
			job_type, show, job_id,skill;
	/**
	 * Stays "0" when the server returns no rows, and the star bands turn 0 into five grey stars.
	 */
	String averageRating="0";
	private JSONParser jsonParser = new JSONParser();
	JsonPar json = new JsonPar();
	private DisplayImageOptions options;
	protected ImageLoader imageLoader;

	ListView listView;
	ImageView iv1, iv2,iv3,iv4,iv5,hireButtonImage;
	
	final Calendar lastYear = Calendar.getInstance();
	final Calendar nextYear = Calendar.getInstance();

	 /**
	  * Filled only by doInBackground and handed to ListViewAdapter by reference, so the rows shown
	  * are exactly the rows added there.
	  */
	 ArrayList<Info_review> review=new ArrayList<Info_review>();

	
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
		// "R.layout.custome_actionbar.xml" is name of the xml layout file
		View mLogoView = LayoutInflater.from(this).inflate(
				R.layout.custome_actionbar, null);

		// Attach mLogoView to Action Bar using following code

		actionBar.setCustomView(mLogoView);

		// The same preferences file supplies both the user id sent to the server and the profile
		// fields read further down.
		sp = this.getSharedPreferences("id_prefrence", Context.MODE_PRIVATE);
		userid = sp.getString("userid", "");
		listView=(ListView)findViewById(R.id.reviewList);
		
TextView header=(TextView)mLogoView.findViewById(R.id.header);
		
		
		ImageButton backButton=(ImageButton)mLogoView.findViewById(R.id.back_arrow);
		ImageButton settingButton=(ImageButton)mLogoView.findViewById(R.id.setting);
		
		header.setText("My Profile");
		RelativeLayout layout = (RelativeLayout)mLogoView.findViewById(R.id.backlayout);
		
		// The settings button opens Helper_Login and closes this screen. FLAG_ACTIVITY_CLEAR_TOP
		// means that if Helper_Login is already in the task, the activities above it are removed
		// instead of a second copy being stacked on top.
		settingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent home=new Intent(Helper_View_Profile.this,Helper_Login.class);
				
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
				
			}
		});
		
		iv1=(ImageView)findViewById(R.id.imageView4);
		iv2=(ImageView)findViewById(R.id.imageView5);
		iv3=(ImageView)findViewById(R.id.imageView6);
		iv4=(ImageView)findViewById(R.id.imageView7);
		iv5=(ImageView)findViewById(R.id.imageView8);
		
		hireButtonImage=(ImageView)findViewById(R.id.hire_Button_Image);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		// one year before and after today
		nextYear.add(Calendar.YEAR, 1);
		lastYear.add(Calendar.YEAR, -1);

		// for imageloading
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.preloader_1)
				.showImageForEmptyUri(R.drawable.profilepic)
				.showImageOnFail(R.drawable.profilepic).cacheInMemory(true)
				.showImageForEmptyUri(null).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is configured here only if no other
		// screen has already initialised it.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		// for get value from prefrence
		id = sp.getString("userid", "");
		names = sp.getString("name", "");
		user_type = sp.getString("user_type", "");
		address = sp.getString("addresses", "");
		// This preference value is passed to displayImage unchanged as the picture URL, while
		// review pictures below get Webservice.MAIN prepended.
		image = sp.getString("image", "");
		
		work_type = sp.getString("workstype", "");
		
		skill=sp.getString("skills", "");

		// INVISIBLE rather than GONE hides the hire button but keeps its space in the layout.
		hireButtonImage.setVisibility(View.INVISIBLE);
		CircleImageView profileImage=(CircleImageView)findViewById(R.id.imageView3);
		try {
			imageLoader.displayImage(image, profileImage, options);
		} catch (Exception e) {

		}

		TextView name,skillText;
		name = (TextView) findViewById(R.id.userName);
		skillText=(TextView)findViewById(R.id.textView6);
		skillText.setText(work_type);
		location = (TextView) findViewById(R.id.location);

		// Capitalises only the first character of the stored name, so "helper one" is shown as
		// "Helper one".
		String str = Character.toUpperCase(names.charAt(0)) + names.substring(1);

		location.setText(address);
		name.setText(str);
       // Started last, after every view it touches in onPostExecute has been looked up, so the
       // callback never finds a null star or list view.
       new Reviewandrecomdation().execute();
    
	}

	/**
	 * Shows a progress HUD while the reviews load, fills review and averageRating off the UI
	 * thread, then paints the header stars and attaches the list adapter.
	 */
	class Reviewandrecomdation extends AsyncTask<String, String, String> implements
			DialogInterface.OnCancelListener {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressHUD = ProgressHUD.show(Helper_View_Profile.this, "", true, false,
					Reviewandrecomdation.this);
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The helper's own user id is sent as helper_id, so the reviews fetched are the ones
			// written about this user.
			params.add(new BasicNameValuePair("helper_id",
					userid));
			JSONArray json = null;

			try {

				json = jsonParser
						.makeHttpRequest(Webservice.count_rating_helper, "GET",
								params);

				if (json != null && !json.equals("")) {

					// Each row holds one customer's review plus the helper's average.
					// averageRating is overwritten on every pass, so the last row's value is the
					// one painted.
					for (int i = 0; i < json.length(); i++) {
						JSONObject jsonObject = json.getJSONObject(i);
						Info_review info_review=new Info_review();

						averageRating = jsonObject
								.getString("avarge_rating");
						
						info_review.setCustomer_id(jsonObject.getString("customer_id"));
						info_review.setCustomer_name(jsonObject.getString("name"));
						info_review.setRating(jsonObject.getString("rating"));
						info_review.setReview(jsonObject.getString("review"));
						info_review.setImage(jsonObject.getString("image"));
						info_review.setAvarge_rating(jsonObject.getString("avarge_rating"));
						
						review.add(info_review);

					}

				}
			
			} catch (Exception e) {

				// Any failed row also ends the loop. Rows added before the failure stay in review
				// and are still listed.
				e.printStackTrace();
				json = null;
			}
			// The failure message when the request or a row failed, else null.
			return json == null ? "Unable to process your request! Please try again" : null;

		}

		@Override
		protected void onPostExecute(String file_url) {

			// Dismissed before anything else so the HUD goes away even if the star or list code
			// below throws.
			mProgressHUD.dismiss();
			if (file_url != null)
				Toast.makeText(Helper_View_Profile.this, file_url, Toast.LENGTH_SHORT).show();
			try{
				// Any exception here, such as an average that is not a number, is caught below.
				// The adapter is then never attached, so the list stays empty.
				float rating = Float.parseFloat(averageRating);
				String value = averageRating;
				
				// Each band is a half-star step with an exclusive lower bound and an inclusive
				// upper bound. For example, 2.3 falls in (2.0, 2.5] and paints two full stars, one
				// half star and two grey stars. Every branch sets all five views, so no earlier
				// background survives.
				if(rating >0 && rating <=.5) {
					
					iv1.setBackgroundResource(R.drawable.half_ratings1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
					
				} else if(rating >.5 && rating <= 1.0){
					
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.rtinggry1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
					
				} else if(rating >.1 && rating <=1.5){
					// Reached only for ratings above 1.0 and up to 1.5, because the two branches
					// before it already take everything up to 1.0. For example, 1.3 paints one
					// full star, then a half star.
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.half_ratings1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}
				
				
				else if(rating >1.5 && rating <=2.0){
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.rtinggry1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}
				
				else if(rating >2.0 && rating <=2.5) {
					
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.half_ratings1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
					
					
	              }
			   else if(rating >2.5 && rating <= 3.0){
					
				   iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.rtinggry1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
						
				
			}
				
				else if(rating >3.0 && rating <=3.5) {
				iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.half_ratings1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
			}
			
				
				else if(rating >3.5 && rating <=4.0) {
					
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.rtinggry1);
				}
				
				
                
				else if(rating >4.0 && rating <=4.5) {
					
				iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.half_ratings1);
				}
				
				else if(rating >4.5 && rating <=5.0) {
					iv1.setBackgroundResource(R.drawable.ratingstar1);
					iv2.setBackgroundResource(R.drawable.ratingstar1);
					iv3.setBackgroundResource(R.drawable.ratingstar1);
					iv4.setBackgroundResource(R.drawable.ratingstar1);
					iv5.setBackgroundResource(R.drawable.ratingstar1);
				}   
				
				
				
				
				
				else {
					 // Taken for 0, for negatives, for anything above 5 and for NaN, all of which
					 // show five grey stars.
					 iv1.setBackgroundResource(R.drawable.rtinggry1);
						iv2.setBackgroundResource(R.drawable.rtinggry1);
						iv3.setBackgroundResource(R.drawable.rtinggry1);
						iv4.setBackgroundResource(R.drawable.rtinggry1);
						iv5.setBackgroundResource(R.drawable.rtinggry1);
					
				}

			// The adapter reads the same list the background task filled, so it shows every row
			// added before any failure.
			ListViewAdapter adapter=new ListViewAdapter(Helper_View_Profile.this, review);
			listView.setAdapter(adapter);
				
			}catch(Exception e){
				
			}

		}

		@Override
		public void onCancel(DialogInterface arg0) {
		

		}

	}


	
	/**
	 * Base64-decodes the string and decodes those bytes as a bitmap. Any exception makes it return
	 * null, and BitmapFactory itself gives null when the bytes are not an image.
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

	
	public void backAction(View v) {

	}
	public void hire(View v){
		
	}
	
	/**
	 * Shows one row per Info_review with the reviewer's name, review text, picture and star
	 * rating. It uses the plain star drawables, while the header uses the variants ending in 1.
	 */
	public class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<Info_review> mListItems;
		private ViewHolder holder;

		public ListViewAdapter(Context context, ArrayList<Info_review> items) {
			mListItems = items;
			mInflater = LayoutInflater.from(context);
			
		}

		@Override
		public int getCount() {
			// The row count follows the shared list directly, so the list view picks up later
			// additions to review once it is notified of the change.
			return mListItems.size();
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public Object getItem(int arg0) {

			return null;

		}

		private class ViewHolder {
			TextView name, review;
			ImageView iv1, iv2,iv3,iv4,iv5,profile;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// New rows are inflated once and their child views cached in a ViewHolder stored as
			// the tag. Recycled rows take the cached views from the tag and skip the findViewById
			// lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.review_listitem, null);
				holder = new ViewHolder();

				holder.name = (TextView) convertView.findViewById(R.id.textView1);

				holder.review = (TextView) convertView.findViewById(R.id.textView2);

				holder.iv1 = (ImageView) convertView.findViewById(R.id.imageView4);
				holder.iv2 = (ImageView) convertView.findViewById(R.id.imageView5);
				holder.iv3 = (ImageView) convertView.findViewById(R.id.imageView6);
				holder.iv4 = (ImageView) convertView.findViewById(R.id.imageView7);
				holder.iv5 = (ImageView) convertView.findViewById(R.id.imageView8);
				
				holder.profile = (ImageView) convertView.findViewById(R.id.imageView3);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			  final Info_review category = mListItems.get(position);
			  
			  // Each row is painted from its own rating, not from the average stored alongside it.
			  float rating=Float.parseFloat(category.getRating());

			
			// Upper-cases the reviewer name's first character and keeps the rest, so "sam" becomes
			// "Sam".
			holder.name.setText(category.getCustomer_name().substring(0, 1).toUpperCase()+category.getCustomer_name().substring(1));
			holder.review.setText(category.getReview());
			try {
				// The stored image is a relative path, so Webservice.MAIN is prepended to form the
				// URL. Errors from the loader are ignored, and the options' placeholder drawables
				// cover missing pictures.
				imageLoader.displayImage(Webservice.MAIN+category.getImage(), holder.profile, options);
		     } catch (Exception e) {

		       }
			
			// Every branch sets all five stars because rows are recycled, and a reused row would
			// otherwise keep stars from the review it showed before. A rating of 4.2 falls in
			// (4.0, 4.5] and shows four full stars and a half star.
			if(rating >0 && rating <=.5) {
				
				holder.iv1.setBackgroundResource(R.drawable.half_ratings);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
			} else if(rating >.5 && rating <= 1.0){
				
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
			} else if(rating >.1 && rating <=1.5){
				// Reached only for ratings above 1.0 and up to 1.5, as the earlier branches catch
				// everything up to 1.0. For example, 1.5 paints one full star, then a half star.
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.half_ratings);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}
			
			
			else if(rating >1.5 && rating <=2.0){
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}
			
			else if(rating >2.0 && rating <=2.5) {
				
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.half_ratings);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
				
              }
		   else if(rating >2.5 && rating <= 3.0){
				
			   holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
					
			
			}
			
			else if(rating >3.0 && rating <=3.5) {
			holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.half_ratings);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
		}
		
			
			else if(rating >3.5 && rating <=4.0) {
				
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			}
			
			
            
			else if(rating >4.0 && rating <=4.5) {
				
			holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.half_ratings);
			}
			
			else if(rating >4.5 && rating <=5.0) {
				holder.iv1.setBackgroundResource(R.drawable.ratingstar);
				holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				holder.iv5.setBackgroundResource(R.drawable.ratingstar);
			}   
			
			
			
			
			
			else {
				 // Ratings of 0 or below, above 5, or NaN fall through to five grey stars.
				 holder.iv1.setBackgroundResource(R.drawable.rtinggry);
					holder.iv2.setBackgroundResource(R.drawable.rtinggry);
					holder.iv3.setBackgroundResource(R.drawable.rtinggry);
					holder.iv4.setBackgroundResource(R.drawable.rtinggry);
					holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
			}
			

			return convertView;
		}

	}

}
