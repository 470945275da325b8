/*
 * Shows one helper's profile screen. The activity reads the helper's details from the launching
 * intent, fills the header views and the profile image, and then starts Reviewandrecomdation. That
 * task's background step requests the review rows for the helper id and appends them to the shared
 * review list and the averageRating field. Its UI-thread step then paints the five summary stars
 * from averageRating and binds ListViewAdapter to the same list, which draws per-row stars using
 * the same half-star ranges. The hire method resets shared booking state in Constant and forwards
 * the helper's details to the rebooking screen.
 */
package com.elvitra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Info_review;
import com.elvitra.json.JSONParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Helper_profile extends SherlockActivity {
	/**
	 * Kept as a string because the background task copies it straight from each JSON row. If no
	 * rows arrive, the "0" default parses to 0 and falls into the all-grey branch in
	 * onPostExecute.
	 */
	String averageRating="0";
	RelativeLayout rl;
	/**
	 * All of these except show are copied from intent extras in onCreate, and hire later forwards
	 * them unchanged. The show extra only decides whether the hire image is visible.
	 */
	private String work_type, names,user_type,address,show,image,id,skill;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader;
	private JSONParser jsonParser = new JSONParser();
	final Calendar lastYear = Calendar.getInstance();
	ImageView hireButtonImage;
    final Calendar nextYear = Calendar.getInstance();
    ListView listView ;
  	ImageView iv1,iv2,iv3,iv4,iv5;
    /**
     * Filled by the background task and then handed by reference to ListViewAdapter. The adapter
     * is created only after the task finishes, so the list is never read by the UI while it is
     * still being filled.
     */
    ArrayList<Info_review> review = new ArrayList<Info_review>();
    TextView location;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_profile);
    	// Switches the support action bar to show only a custom view, so the inflated
    	// custome_actionbar layout supplies the title, back arrow and setting button.
    	ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mLogoView = mInflater.inflate(R.layout.custome_actionbar, null);
		ab.setCustomView(mLogoView);
		
		listView=(ListView)findViewById(R.id.reviewList);
		TextView mTitle = (TextView) mLogoView.findViewById(R.id.header);
		  ImageButton backButton=(ImageButton)mLogoView.findViewById(R.id.back_arrow);
		  ImageButton settingButton=(ImageButton)mLogoView.findViewById(R.id.setting);
		mTitle.setText("Helper Profile");
		
		RelativeLayout rl=(RelativeLayout)mLogoView.findViewById(R.id.backlayout);
		settingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Helper_profile.this,Map.class);
				// FLAG_ACTIVITY_CLEAR_TOP makes an existing Map activity in the task come to the
				// front, with the activities above it removed, instead of stacking a new one. The
				// finish call then closes this screen as well.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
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
		
		nextYear.add( Calendar.YEAR, 1);
		 lastYear.add( Calendar.YEAR, -1);
		// Each of these extras is read without a null check. Any that the caller leaves out stays
		// null and is forwarded as null by hire.
		id=getIntent().getStringExtra("id");
		names=getIntent().getStringExtra("names");
		user_type=getIntent().getStringExtra("user_type");
		address=getIntent().getStringExtra("address");
		image=getIntent().getStringExtra("image");
		work_type=getIntent().getStringExtra("work_type");
	    skill=getIntent().getStringExtra("skill");
	    show = getIntent().getStringExtra("show");
	    // The caller must supply the show extra, because equals is called on it directly. A value
	    // of "0" hides the hire image, and any other value leaves it visible.
	    if(show.equals("0"))
	    {
	    	hireButtonImage.setVisibility(View.INVISIBLE);
	    }
	    // Configures how the review-row images and the header image load: a preloader drawable
	    // while loading, profilepic on failure, caching in memory and on disk, exact scaling and
	    // RGB_565 bitmaps. It also respects EXIF orientation and fades images in over 300 ms.
	    options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.preloader_1)
		.showImageForEmptyUri(R.drawable.profilepic)
		.showImageOnFail(R.drawable.profilepic).cacheInMemory(true)
		.showImageForEmptyUri(null).resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
	
	      imageLoader = ImageLoader.getInstance();
	      // ImageLoader is a process-wide singleton, and this guard stops a second init when
	      // another screen has already configured it.
	      if (!imageLoader.isInited())
	      {
	      imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	       }
	       CircleImageView profileImage=(CircleImageView)findViewById(R.id.imageView3);
	     // Any exception from displayImage is swallowed, so a bad image value leaves the view
	     // without a loaded image rather than crashing the screen.
	     try{
	      imageLoader.displayImage(image, profileImage, options);
	     }
	     catch(Exception e)
	     {}
	     TextView name=(TextView)findViewById(R.id.userName);
	     TextView skii=(TextView)findViewById(R.id.textView6);
	  skii.setText(work_type);
	     location=(TextView)findViewById(R.id.location);
	     // Upper-cases only the first character, so names must hold at least one character. For
	     // example, "anita" becomes "Anita" while the rest of the string stays as given.
	     String capitalizedName = Character.toUpperCase(names.charAt(0)) + names.substring(1);
	     location.setText(address);
	     name.setText(capitalizedName);
	     // Started last so the review request runs after every view it later updates has been
	     // looked up.
	     new Reviewandrecomdation().execute();
	}
	// Decode Base64 string into Bitmap image
		public Bitmap StringToBitMap(String encodedString) {
			try {
				// Base64.DEFAULT accepts standard Base64 with line breaks. A decode error is
				// caught and null is returned, and decodeByteArray itself returns null when the
				// bytes are not a supported image.
				byte[] encodeByte = Base64
						.decode(encodedString, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
						encodeByte.length);
				return bitmap;
			} catch (Exception e) {
				e.getMessage();
				return null;
			}
		}
		/**
		 * The public void signature taking a View lets a layout's android:onClick attribute call
		 * it. It opens MapFilter without finishing this activity, so pressing back returns here.
		 */
		public void backAction(View view) {
			Intent in = new Intent(this, MapFilter.class);
			startActivity(in);
		}
			
			public void hire(View view)
			{
				try{
				// Clears the booking selections held in static Constant fields before the
				// rebooking screen opens, so choices left from an earlier booking do not carry
				// over.
				Constant.isYes=0;
				Constant.noOfDate=0;
				Constant.selectArrayList_Match.clear();
	      		Constant.selectArrayList.clear();	
				Intent intent=new Intent(this,Helper_ReBooking.class);
				intent.putExtra("id",id);
				intent.putExtra("name",names);
			 // Puts the "id" key a second time with the launching intent's id, and this value
			 // replaces the one put two lines above.
			 intent.putExtra("id",getIntent().getStringExtra("id"));
		  	intent.putExtra("user_type",user_type);
		  	intent.putExtra("address",address);
		  	intent.putExtra("image", image);
		  	intent.putExtra("work_type",work_type);
		  	intent.putExtra("skill",skill);
			  	// Sends the text currently in the location view, which onCreate set from the
			  	// address extra.
			  	intent.putExtra("location",location.getText());
		  	startActivity(intent);
		  	
				}
				catch(Exception e)
				{
					
				}
				
			}
			                                                         

////// ListView for Reviews
	 public class ListViewAdapter extends BaseAdapter
		{
			/**
			 * The inflater is built once from the given context. The item list is the caller's own
			 * ArrayList reference, so later changes to it are seen on the next redraw.
			 */
			private LayoutInflater mInflater;
			private ArrayList<Info_review> mListItems;
			public ListViewAdapter(Context context,ArrayList<Info_review> mItems) 
			{
				mListItems = mItems;
				mInflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() 
			{
				return mListItems.size();
			}

			/**
			 * Neither getItem nor getItemId reads the list: they return null and 0 for every
			 * position. getView reads mListItems by position directly.
			 */
			@Override
			public Object getItem(int arg0) 
			{
				return null;
			}

			@Override
			public long getItemId(int position) 
			{
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				// A recycled row already carries its ViewHolder as its tag, so the findViewById
				// lookups run only when a row is inflated for the first time.
				if(convertView==null)
				{
					convertView = mInflater.inflate(R.layout.review_listitem, null);
					holder = new ViewHolder();
					holder.name=(TextView)convertView.findViewById(R.id.textView1);
					holder.review=(TextView)convertView.findViewById(R.id.textView2);
					holder.iv1=(ImageView)convertView.findViewById(R.id.imageView4);
					holder.iv2=(ImageView)convertView.findViewById(R.id.imageView5);
					holder.iv3=(ImageView)convertView.findViewById(R.id.imageView6);
					holder.iv4=(ImageView)convertView.findViewById(R.id.imageView7);
					holder.iv5=(ImageView)convertView.findViewById(R.id.imageView8);
					holder.profile=(ImageView)convertView.findViewById(R.id.imageView3);
					convertView.setTag(holder);
				}
				else
				{
				holder = (ViewHolder)convertView.getTag();	
				}
				

				Info_review category = mListItems.get(position);
				// The rating string must parse as a float. Nothing in getView catches a
				// NumberFormatException from it.
				float ratings=Float.parseFloat(category.getRating());
				// Capitalises the customer's first letter the same way as the header name, which
				// needs a non-empty customer name.
				holder.name.setText(""+category.getCustomer_name().substring(0, 1).toUpperCase()+category.getCustomer_name().substring(1));
				holder.review.setText(category.getReview());
				try{
					// Review images are joined onto Webservice.MAIN, so the image field holds a
					// path relative to that base, unlike the header image, which is used as given.
					imageLoader.displayImage(Webservice.MAIN+category.getImage(), holder.profile, options);
				}
				catch(Exception e)
				{}
				// Maps the rating to five stars in half-star steps, with each range open at the
				// bottom and closed at the top. For example, 3.2 falls in the range above 3.0 and
				// up to 3.5, giving three full stars, a half fourth star and a grey fifth star.
				if (ratings > 0 && ratings <= 0.5) {
					 holder.iv1.setBackgroundResource(R.drawable.half_ratings);	 
				 holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);		 
			
				} else if (ratings > 0.5 && ratings <= 1.0) {			
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
				} else if (ratings > 0.1 && ratings <= 1.5) {				
					 // The lower bound of 0.1 in this condition is already covered by the two
					 // earlier branches, so this case is reached only for ratings above 1.0 and up
					 // to 1.5.
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.half_ratings);
				 holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
				} else if (ratings > 1.5 && ratings <= 2.0) {
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
			
				} else if (ratings > 2.0 && ratings <= 2.5) {
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv3.setBackgroundResource(R.drawable.half_ratings);
				 holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
				} else if (ratings > 2.5 && ratings <= 3.0) {	
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				} else if (ratings > 3.0 && ratings <= 3.5) {	 
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv4.setBackgroundResource(R.drawable.half_ratings);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				} else if (ratings > 3.5 && ratings <= 4.0) {
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				
				} else if (ratings > 4.0 && ratings <= 4.5) {
					 
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv5.setBackgroundResource(R.drawable.half_ratings);
				} else if (ratings > 4.5 && ratings <= 5.0) {
					 
					 holder.iv1.setBackgroundResource(R.drawable.ratingstar);	 
				 holder.iv2.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv3.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv4.setBackgroundResource(R.drawable.ratingstar);
				 holder.iv5.setBackgroundResource(R.drawable.ratingstar);
				 
				} else {
					 // Reached for zero, negative, NaN or above-5 ratings, which all show five
					 // grey stars.
					 holder.iv1.setBackgroundResource(R.drawable.rtinggry);	 
				 holder.iv2.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv3.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv4.setBackgroundResource(R.drawable.rtinggry);
				 holder.iv5.setBackgroundResource(R.drawable.rtinggry);
				  
				}

				return convertView;
			}
			
		
			/**
			 * One holder field is shared across getView calls. This works because getView runs
			 * only on the UI thread, and each call reassigns the field before using it.
			 */
			private ViewHolder holder ;
			private class ViewHolder
			{
				TextView name,review;
				ImageView profile;
				ImageView iv1,iv2,iv3,iv4,iv5;
				
			}
		}

		/**
		 * The progress HUD is shown in onPreExecute, the network call and parsing run in
		 * doInBackground, and the views are updated in onPostExecute on the UI thread. The task
		 * passes itself as the dialog's cancel listener.
		 */
		class Reviewandrecomdation extends AsyncTask<String, String, String> implements DialogInterface.OnCancelListener
	     {
			ProgressHUD mProgressHUD;
	    	@Override
	    	protected void onPreExecute() 
			{
			    super.onPreExecute();
			    mProgressHUD = ProgressHUD.show(Helper_profile.this, "", true, false, this);
			}
	    	
	 @Override
		protected String doInBackground(String... arg0) 
		{
	        	
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Sends the helper id straight from the launching intent, which is the same value
			// stored in the id field.
			params.add(new BasicNameValuePair("helper_id", getIntent().getStringExtra("id")));
			JSONArray json;
			try {
				// The reply is parsed as a JSON array where each element is one review row.
				json = jsonParser.makeHttpRequest(Webservice.count_rating_helper,
						"GET", params);
				if(json.equals("") || json==null)
				{
					
				}
				else
				{
					// Each element becomes one Info_review appended to review. Any missing key
					// makes getString throw, which drops to the catch and returns the error text,
					// keeping the rows already added.
					for (int i = 0; i < json.length(); i++) 
					{
						JSONObject obj = json.getJSONObject(i);
						Info_review object = new Info_review();
						// Overwritten on every row, so the last row's avarge_rating value is the
						// one shown in the summary stars.
						averageRating = obj.getString("avarge_rating");
						object.setCustomer_id(obj.getString("customer_id"));
						object.setCustomer_name(obj.getString("name"));
						object.setRating(obj.getString("rating"));
						object.setReview(obj.getString("review"));
						object.setImage(obj.getString("image"));
						object.setAvarge_rating(obj.getString("avarge_rating"));
						review.add(object);
					}
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				// A null reply throws above as well.
				return "Unable to process your request! Please try again";
			}
			// A null result tells onPostExecute that the request succeeded, so no toast is shown.
			return null;
	          
	    }
		@Override
	     protected void onPostExecute(String file_url) 
		{
            // The HUD is dismissed first so it closes on both the success and the failure path.
            mProgressHUD.dismiss();
            if (file_url != null)
                Toast.makeText(Helper_profile.this, file_url, Toast.LENGTH_SHORT).show();
        	try
        	{
        		// If averageRating does not parse, the catch below skips both the star update and
        		// the adapter binding, so the review list stays empty.
        		float ratings=Float.parseFloat(averageRating);
        	 if(ratings>0 && ratings<=0.5){
             	 
       			 iv1.setBackgroundResource(R.drawable.half_ratings1);	 
       		 iv2.setBackgroundResource(R.drawable.rtinggry1);
       		 iv3.setBackgroundResource(R.drawable.rtinggry1);
       		 iv4.setBackgroundResource(R.drawable.rtinggry1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);		 
       	
       		} else if(ratings>0.5 && ratings<=1.0){			
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.rtinggry1);
       		 iv3.setBackgroundResource(R.drawable.rtinggry1);
       		 iv4.setBackgroundResource(R.drawable.rtinggry1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       		
       		} else if(ratings>0.1 && ratings<=1.5){				
       			 // As in the adapter, earlier branches already cover ratings up to 1.0, so this
       			 // branch applies only above 1.0 and up to 1.5. The summary stars use the
       			 // drawables ending in 1, while the rows use the plain ones.
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.half_ratings1);
       		 iv3.setBackgroundResource(R.drawable.rtinggry1);
       		 iv4.setBackgroundResource(R.drawable.rtinggry1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       		
       		} else if(ratings>1.5 && ratings<=2.0){
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.ratingstar1);
       		 iv3.setBackgroundResource(R.drawable.rtinggry1);
       		 iv4.setBackgroundResource(R.drawable.rtinggry1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       	
       		} else if(ratings>2.0 && ratings<=2.5){
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.ratingstar1);
       		 iv3.setBackgroundResource(R.drawable.half_ratings1);
       		 iv4.setBackgroundResource(R.drawable.rtinggry1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       		
       		} else if(ratings>2.5 && ratings<=3.0){	
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.ratingstar1);
       		 iv3.setBackgroundResource(R.drawable.ratingstar1);
       		 iv4.setBackgroundResource(R.drawable.rtinggry1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       		} else if(ratings>3.0 && ratings<=3.5){	 
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.ratingstar1);
       		 iv3.setBackgroundResource(R.drawable.ratingstar1);
       		 iv4.setBackgroundResource(R.drawable.half_ratings1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       		} else if(ratings>3.5 && ratings<=4.0){
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.ratingstar1);
       		 iv3.setBackgroundResource(R.drawable.ratingstar1);
       		 iv4.setBackgroundResource(R.drawable.ratingstar1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       		
       		} else if(ratings>4.0 && ratings<=4.5){
       			 
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.ratingstar1);
       		 iv3.setBackgroundResource(R.drawable.ratingstar1);
       		 iv4.setBackgroundResource(R.drawable.ratingstar1);
       		 iv5.setBackgroundResource(R.drawable.half_ratings1);
       		} else if(ratings>4.5 && ratings<=5.0){
       			 
       			 iv1.setBackgroundResource(R.drawable.ratingstar1);	 
       		 iv2.setBackgroundResource(R.drawable.ratingstar1);
       		 iv3.setBackgroundResource(R.drawable.ratingstar1);
       		 iv4.setBackgroundResource(R.drawable.ratingstar1);
       		 iv5.setBackgroundResource(R.drawable.ratingstar1);
       		 
       		} else{
       			 // Zero, negative or out-of-range averages leave all five summary stars grey. This
       			 // includes the default "0" when the reply had no rows.
       			 iv1.setBackgroundResource(R.drawable.rtinggry1);	 
       		 iv2.setBackgroundResource(R.drawable.rtinggry1);
       		 iv3.setBackgroundResource(R.drawable.rtinggry1);
       		 iv4.setBackgroundResource(R.drawable.rtinggry1);
       		 iv5.setBackgroundResource(R.drawable.rtinggry1);
       		  
       		} 

        		
        		
        		// Built only after the background work is done, so the adapter sees the complete
        		// review list.
        		ListViewAdapter ada =new ListViewAdapter(Helper_profile.this, review);
        		listView.setAdapter(ada);   
                
        	}
        	catch(Exception e)
        	{
        		
        	}
           
	     }
	      /**
	       * Passed to ProgressHUD.show as the cancel listener. Cancelling the dialog runs no code
	       * here, and the request keeps running.
	       */
	      @Override
	      public void onCancel(DialogInterface arg0) {

	      }
	  
	     }
}
