/*
 * Activity where the user picks one of eight work types, then skills within it, and searches for
 * matching workers near a location. On creation, fetchCategory posts the stored user id and fills
 * fetch with skill names and worker counts. Clicking a work type in the single-choice dialog runs
 * showDialog, which filters fetch against that type's fixed skill names into newfetchForskill.
 * initialize then binds the skill box to open a drop-down popup over that list. submitAdd joins
 * the work types and counts held in the static fetch1 list and starts the fetch1 task. That task
 * posts them with the coordinates from Constant, then either opens MapFilter with the parsed
 * results or shows an error dialog.
 */
package com.elvitra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.adapter.DropDownListAdapter;
import com.elvitra.constant.Constant;
import com.elvitra.constant.Webservice;
import com.elvitra.info.Fetch_Category;
import com.elvitra.info.Filter_location1;
import com.elvitra.json.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Catagory_list extends SherlockActivity{

	/**
	 * Static, so it outlives one activity instance; onCreate and the work-type dialog's OK button
	 * clear it, submitAdd reads its work types and counts, and ListViewAdapter displays it through
	 * the same list reference.
	 */
	public static ArrayList<Fetch_Category> fetch1 = new ArrayList<Fetch_Category>();
	public Spinner fetchSpinner;
	public static ListView listView;
	/**
	 * Resized by initialize to the number of fetched categories and reset to all false each time a
	 * work type is clicked.
	 */
	public static boolean[] checkSelected;
	/**
	 * Set to this activity in onCreate; the popup's empty-result dialog and the fetch1 task's
	 * error dialog are built on it.
	 */
	public static Context context;
	private PopupWindow pw;
	private boolean expanded; 
	JSONParser jsonParser = new JSONParser();
	public static ListViewAdapter adapter;
	/**
	 * Every category returned by fetchCategory, first letter upper-cased; showDialog filters it
	 * per work type.
	 */
	ArrayList<Fetch_Category> fetch = new ArrayList<Fetch_Category>();
	/**
	 * Fixed skill names of the current work type; newfetchForskill below holds new copies of the
	 * entries of fetch whose name equals one of them, and is what the skill popup lists.
	 */
	ArrayList<String> fetchForskill = new ArrayList<String>();
	ArrayList<Fetch_Category> newfetchForskill = new ArrayList<Fetch_Category>();
	ArrayList<Filter_location1> Filter_location1 = new ArrayList<Filter_location1>();
	/**
	 * Comma-separated strings built by submitAdd, e.g. "Sewing,Cleaning" and "2,1", and sent by
	 * the fetch1 task.
	 */
	public  String work_type , worker_number;
	public String txtPostion = "";
	/**
	 * Label of the last work type clicked in the dialog, "" until one is; the OK button copies it
	 * into tv.
	 */
	public String txtPostion1 = "";
	ArrayList<String> arr = new ArrayList<String>();
	/**
	 * Index pre-checked in the work-type dialog; -1 checks none.
	 */
	int postion = -1;
	/**
	 * One flag per entry of the eight-item list in showDialog1; an item click leaves exactly one
	 * of them true.
	 */
	final boolean[] boolitems = new boolean[8];
	/**
	 * Replaced by the clicked label before showDialog reads it, so this initial value matches no
	 * branch there.
	 */
	String work_typeforDropdown = "hello";
	TextView tv , skill;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catagory_list);
		/* ACTION BAR LOGIC */
		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		View mLogoView = LayoutInflater.from(this).inflate(R.layout.custome_actionbar, null);

		actionBar.setCustomView(mLogoView);

		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton settingButton = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("Work Type List");
		final RelativeLayout layout = (RelativeLayout) mLogoView.findViewById(R.id.backlayout);
		skill = (TextView) findViewById(R.id.skill);
		
		skill.setMovementMethod(new ScrollingMovementMethod());
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				finish();
			}
		});

		if (fetch.size()>0) {
			fetch.clear();
		}
		// fetch1 is static and may still hold entries from an earlier instance of this activity;
		// clearing it starts each visit with no selected skills.
		if (fetch1.size()>0) {
			fetch1.clear();
		}


		// Unlike backAction, this clears activities above an existing Map in the task and finishes
		// this one.
		settingButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(Catagory_list.this,Map.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();

			}
		});


		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Keeps the index of the last true flag; after any selection the flags are
				// one-hot, so this is the chosen work type, and before one postion stays -1.
				for(int i=0; i<boolitems.length; i++) {

					if(boolitems[i]){ // checks if any value is fired
						postion = i;
					}
					Log.v("bool in above", ""+boolitems[i]); 
				}
				showDialog1(arg0);

			}
		});
		listView = (ListView) findViewById(R.id.cateList);
		// Runs asynchronously; fetch stays empty until its onPostExecute adds entries, so picking
		// a work type before then gives an empty skill list.
		new fetchCategory().execute();
		tv = (TextView) findViewById(R.id.SelectBox);
		
		context = this;
		// Wraps the static fetch1 list itself, so clearing fetch1 and calling notifyDataSetChanged
		// updates the rows shown.
		adapter = new ListViewAdapter(context, fetch1);

	}

	public void submitAdd(View v) {
		try {
			
			JSONArray work_type1 = new JSONArray();
			JSONArray worker_number1 = new JSONArray();
			for (int loop1 = 0; loop1 < fetch1.size(); loop1++) {
				Fetch_Category fetchGet = fetch1.get(loop1);

				work_type1.put(fetchGet.getWork_type());
				worker_number1.put(fetchGet.getCount());
			}
			// With entries ("Sewing","2") and ("Cleaning","1"), the arrays print as
			// ["Sewing","Cleaning"] and ["2","1"], and stripping brackets and quotes leaves
			// "Sewing,Cleaning" and "2,1"; an empty fetch1 prints "[]" and leaves "".
			work_type=work_type1.toString().replace("[", "").replace("]", "").replace("\"","");
			Log.d("work_type", work_type);
			worker_number=worker_number1.toString().replace("[", "").replace("]", "").replace("\"","");
			
			// Fails when no work type was confirmed: tv still shows its placeholder, or OK was
			// pressed before any item was clicked, which copies the empty txtPostion1.
			if (tv.getText().toString().equals("Select Work Type") || tv.getText().toString().equals("")) {
				Toast.makeText(Catagory_list.this, "Please select one Work Type",
						Toast.LENGTH_SHORT).show();
			} else {
				if (work_type.equals("")) {
					Toast.makeText(Catagory_list.this, "Please select at least one skill",
							Toast.LENGTH_SHORT).show();
				} else {
					// Starts the inner task class fetch1, not the static list of the same name.
					new fetch1().execute();
					
				}
			}
		} catch (Exception e) {
			
		}
		
		
	}

	/**
	 * Loads the full category list for the stored user into fetch; the progress HUD opened in
	 * onPreExecute is dismissed in onPostExecute whether or not parsing succeeds.
	 */
	public class fetchCategory extends AsyncTask<Void, Void, String> implements OnCancelListener {
		ProgressHUD mProgressHUD;// progress dialog
		String user_ids;
		JSONArray json;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Catagory_list.this, "", true, false, this);
			SharedPreferences settings = getSharedPreferences("id_prefrence", MODE_PRIVATE);
			user_ids = settings.getString("userid", "");// empty when not stored
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("user_id", user_ids));
			// The response is only stored here; parsing runs in onPostExecute on the UI thread,
			// the only place fetch grows. A null json makes json.length() throw, so the catch
			// there skips the whole loop.
			json = jsonParser.makeHttpRequest(Webservice.FETCH_CATEGOTY, "POST", param);//parse json
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Any parse error ends the loop early. Entries already added stay in fetch, and
				// the progress dialog is still dismissed below.
				for (int i = 0; i < json.length(); i++) {
					JSONObject obj = json.getJSONObject(i);
					Fetch_Category fetch1 = new Fetch_Category();
					// Each of the characters | ? * < " : > + [ ] ' becomes a single quote, so
					// "a:b" arrives as "a'b"; a slash stays, as in the local names. Because [ ] and
					// " can no longer occur in a work type, the replace calls in submitAdd strip
					// only the JSON array's own delimiters (a slash goes out escaped as \/).
					String output = obj.getString("skill").replaceAll("[|?*<\":>+\\[\\]']", "\\'");
					Log.d("output", output);
					// Upper-cases only the first character, e.g. "sewing" becomes "Sewing", so
					// names can equal the capitalised lists in showDialog; an empty skill makes
					// substring throw and stops the loop.
					String output1 = output.substring(0,1).toUpperCase() + output.substring(1);
					
					fetch1.setWork_type(output1);
					fetch1.setCount(obj.getString("count"));
					
					// Duplicate names are kept as separate entries.
					fetch.add(fetch1);
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			mProgressHUD.dismiss();
		}

		@Override
		public void onCancel(DialogInterface arg0) {

		}

	}
	/**
	 * Clicking an item does not close this dialog but already updates boolitems, txtPostion1, the
	 * skill label and, through showDialog, the skill list; Cancel leaves those changes in place,
	 * and only OK touches tv and fetch1.
	 */
	public void showDialog1(View v) {

		final CharSequence[] items = {"Household Work","Carpentry Work","Plumbing Work","Electrical Work","Landscape Work","Maintenance/ Miscellaneous Work","Construction Work","Restaurant Work"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Work Type");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Drops skills chosen under a previous work type, so submitAdd sends only those
				// picked after this confirmation.
				fetch1.clear();
				adapter.notifyDataSetChanged();
				tv.setText(txtPostion1);
				dialog.cancel();

			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();            
			}

		});



		builder.setSingleChoiceItems(items, postion,new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				for(int i=0;i<boolitems.length;i++){
					if(which==i){
						boolitems[which]=true;
					}else{ 
						boolitems[i]=false;
					}

				}
				// A new work type invalidates any skill text shown for the previous one.
				skill.setText("Select Skills");
				txtPostion1=items[which].toString();	
				work_typeforDropdown = items[which].toString();

				showDialog();
			}

		});

		AlertDialog alert = builder.create();
		// getButton returns null until the dialog is shown, so the button styling has to follow
		// show().
		alert.show();
		Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
		nbutton.setBackgroundResource(R.drawable.header_bar);
		nbutton.setTextSize(15);
		nbutton.setTextColor(Color.WHITE);

		Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		pbutton.setBackgroundResource(R.drawable.header_bar);
		pbutton.setTextSize(15);
		pbutton.setTextColor(Color.WHITE);
	}


	/**
	 * Called at the end of every showDialog. The skill box's click sets the list view's adapter
	 * and opens the popup over whatever newfetchForskill holds at that moment.
	 */
	private void initialize() {
		checkSelected = new boolean[fetch.size()];
		for (int i=0; i<checkSelected.length; i++)
		{
			checkSelected[i] = false;
		}
		RelativeLayout createButton =(RelativeLayout)findViewById(R.id.relativeLayout2);
		createButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				listView.setAdapter(adapter);
				initiatePopUp(newfetchForskill,skill);
			}
		});
	}

	/**
	 * Each branch tests the label with contains, and the nested loops compare every fetch entry
	 * with every skill name, exact and case-sensitive. For "Plumbing Work" with fetch holding
	 * ("Install a toilet","3") and ("Sewing","2"), newfetchForskill gets one entry, ("Install a
	 * toilet","3"). A name appearing twice in fetch gives two copies.
	 */
	public void showDialog() {

		if (work_typeforDropdown.contains("Household")) {
			final CharSequence[] HouseholdWork = {"Sewing" ,"Decorating" ,"Laundry " ,"Food preparation" , "Cleaning", "Ironing" ,"House Manager"};

			fetchForskill.clear();
			for ( int i=0; i<HouseholdWork.length; i++) {//creating an ArrayList
				fetchForskill.add(HouseholdWork[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {
					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						// A new object holding the same work type and count, so entries in
						// newfetchForskill are separate objects from those in fetch.
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}

			}
		}else if (work_typeforDropdown.contains("Carpentry")) {
			final CharSequence[] CarpentryWork = {"Sanding" ,"House painting" ,"Cabinet building" ,"Ornamental woodwork" , "Building additions", "House framing" ,"Paneling" ,"Furniture making" ,
					"Insulation installation", "Furniture refinishing" ,"Supervisory experience"};

			fetchForskill.clear();
			for ( int i=0; i<CarpentryWork.length; i++) {//creating an ArrayList
				fetchForskill.add(CarpentryWork[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {
					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}
			}
		}else if (work_typeforDropdown.contains("Plumbing")) {
			final CharSequence[] Plumbing = {"Fix a leaky faucet" ,"Fix a leaky toilet" ,"Install a faucet" ,"Install a toilet" , "Fix a broken pipe"};

			fetchForskill.clear();
			for ( int i=0; i<Plumbing.length; i++) {//creating an ArrayList
				fetchForskill.add(Plumbing[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {
					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}
			}
		}else if (work_typeforDropdown.contains("Electrical")) {
			final CharSequence[] Electrical = {"Install a fan" ,"Change light bulbs" ,"Install a garage door opener" ,"Change light fixtures" };

			fetchForskill.clear();
			for ( int i=0; i<Electrical.length; i++) {//creating an ArrayList
				fetchForskill.add(Electrical[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {

					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}
			}
		}else if (work_typeforDropdown.contains("Landscape")) {
			final CharSequence[] Landscape = {"Labor" ,"Lawn care" ,"Flower gardening" ,"Landscaping" , "Tree trimming", "Digging" ,"Farming skills" ,"Transporting trees" ,
					"Vegetable gardening", "Pruning trees" ,"Grafting" ,"Greenhouse work"};

			fetchForskill.clear();
			for ( int i=0; i<Landscape.length; i++) {//creating an ArrayList
				fetchForskill.add(Landscape[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {
					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}
			}
		} else if (work_typeforDropdown.contains("Maintenance")) {
			final CharSequence[] MaintenanceMiscellaneous = {"Dusting" ,"Sweeping floors" ,"Washing floors" ,"Waxing" , "Washing windows", "Cleaning rugs or carpets" ,"Cleaning bathrooms" ,"Buffing" ,
					"Polishing furniture", "Plumbing repairs" ,"Electrical repairs", "Window repairs" ,"Carpentry work", "Inventory" ,"Stocking Shelves" ,"Filling Orders" ,"Unloading/Loading" ,"Packing"};

			fetchForskill.clear();
			for ( int i=0; i<MaintenanceMiscellaneous.length; i++) {//creating an ArrayList
				fetchForskill.add(MaintenanceMiscellaneous[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {
					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}
			}
		}else if (work_typeforDropdown.contains("Construction")) {
			final CharSequence[] Construction = {"Construction" ,"Electrical wiring" ,"Maintenance repairs" ,"Plumbing" , "Heavy equipment operation", "Truck driving" ,"Brick laying" ,"Trenching" ,
					"Roofing", "Sheet-metal work" ,"Heating installation" ,"Refrigeration work", "Carpentry work" ,"Heavy labor", "Directing customers" ,"Scheduling"};

			fetchForskill.clear();
			for ( int i=0; i<Construction.length; i++) {//creating an ArrayList
				fetchForskill.add(Construction[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {
					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}
			}
		} else if (work_typeforDropdown.contains("Restaurant")) {
			final CharSequence[] Resturant = {"Cashier" ,"Waitress" ,"Waiter" ,"Bartender" , "Busboy", "Directing customers" ,"Hostess / Maitre d" ,"Dish-washing" ,
					"Short order cook", "Main cook" ,"Cook assistant" ,"Correctly filling orders" ,"Customer relations"};

			fetchForskill.clear();
			for ( int i=0; i<Resturant.length; i++) {//creating an ArrayList
				fetchForskill.add(Resturant[i].toString());

			}
			newfetchForskill.clear();
			for (int i = 0; i < fetch.size(); i++) {// looping through whole catogory list
				Fetch_Category tempfetch1 = fetch.get(i);

				for (int j = 0; j < fetchForskill.size(); j++) {
					if (tempfetch1.getWork_type().equals(fetchForskill.get(j))) {
						Fetch_Category newFetchget1 = new Fetch_Category();
						newFetchget1.setWork_type(tempfetch1.getWork_type());
						newFetchget1.setCount(tempfetch1.getCount());
						newfetchForskill.add(newFetchget1);
					}	

				}
			}
		}

		initialize();
	}

	private void initiatePopUp(ArrayList<Fetch_Category> fetch2,TextView skill2) {
		// No fetched skill matched the chosen work type, so an informational dialog is shown,
		// closed by tapping its rl view.
		if(fetch2.size() == 0)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			final View promptsView1 = inflater.inflate(R.layout.activity_alert_dialog_class, null);
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );
			dialog.setContentView(promptsView1);
			dialog.setCanceledOnTouchOutside(false);		
			TextView Text = (TextView) promptsView1.findViewById(R.id.textView2);
			Text.setText("Labors related to selected work type is not currently available.");
			RelativeLayout rl = (RelativeLayout) promptsView1.findViewById(R.id.rl);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		LayoutInflater layoutInflater  = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
		final LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.pop_up_window,(ViewGroup) findViewById(R.id.PopUpView));
		final  RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.relativeLayout2);

		// Focusable, so the popup takes touch and key focus; older platform versions only deliver
		// outside touches to a PopupWindow that has a background drawable, hence the empty
		// BitmapDrawable.
		pw = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				true);

		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		pw.setHeight(LayoutParams.WRAP_CONTENT);
		pw.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the window dismisses it and is consumed; any other event falls
				// through to normal handling.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pw.dismiss();
					return true;
				}
				return false;
			}
		});
		pw.setContentView(layout); 

		// Opens directly under the skill box.
		pw.showAsDropDown(layout1);
		final ListView list = (ListView) layout.findViewById(R.id.dropDownList);


		// This local adapter shadows the static field and receives the filtered list together with
		// the skill TextView.
		final DropDownListAdapter adapter = new DropDownListAdapter(this,fetch2, skill2);
		list.setAdapter(adapter);

	}	
	
	
	/**
	 * Starts Map without flags and leaves this activity on the back stack, unlike the action bar's
	 * setting button.
	 */
	public void backAction(View v) {
		
		Intent home = new Intent(Catagory_list.this,Map.class);
		startActivity(home);
		
	}
	/**
	 * Sends the chosen skills, counts and location for a worker search; onPreExecute empties
	 * Filter_location1 so results from an earlier submit are not carried over.
	 */
	public class fetch1 extends AsyncTask<Void, Void, String> implements
	OnCancelListener {

		ProgressHUD mProgressHUD;// progress dialog

		String user_ids;
		JSONArray json;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Catagory_list.this, "", true, false,
					this);
			Filter_location1.clear();
			SharedPreferences settings = getSharedPreferences(
					"id_prefrence", MODE_PRIVATE);
			user_ids = settings.getString("userid", "");// empty when not stored

		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("user_id", user_ids));
			// Coordinates are read from Constant's static fields when the task runs.
			param.add(new BasicNameValuePair("lat", Constant.lat));
			param.add(new BasicNameValuePair("long", Constant.log));
			param.add(new BasicNameValuePair("work_type", work_type));
			param.add(new BasicNameValuePair("worker_number", worker_number));
			try {
				// making a request to url and getting response
				json = jsonParser.makeHttpRequest(
						Webservice.filter_location1, "POST", param);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// Stays true only if every row parses; a failed request leaves json null, whose
			// length() throws and sets it false.
			boolean flag = true;
			try {
				for (int i = 0; i < json.length(); i++) {
					JSONObject obj = json.getJSONObject(i);
					Filter_location1 filter_location1 = new Filter_location1();

					filter_location1.setId(obj.getString("id"));
					filter_location1.setName(obj.getString("name"));
					filter_location1.setUsername(obj.getString("username"));
					filter_location1.setEmail(obj.getString("email"));
					filter_location1.setUser_type(obj.getString("user_type"));
					filter_location1.setWork_type(obj.getString("work_type"));
					filter_location1.setSkill(obj.getString("skill"));
					filter_location1.setLatitute(obj.getString("latitute"));
					filter_location1.setLogitute(obj.getString("logitute"));
					// Stored as Webservice.MAIN followed by the path the server returned.
					filter_location1.setImageString(Webservice.MAIN+ obj.getString("image"));
					filter_location1.setAddress(obj.getString("address"));
					Filter_location1.add(filter_location1);

				}
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();

			}

			mProgressHUD.dismiss();
			// An empty result array parses without error, so MapFilter opens with an empty list.
			if (flag) {
				Intent intent = new Intent(Catagory_list.this,MapFilter.class);
				// The ArrayList goes through putExtra's Serializable overload, so its elements are
				// serialized with the intent.
				intent.putExtra("key", Filter_location1);
				startActivity(intent);
			}else {

				LayoutInflater inflater = LayoutInflater.from(Catagory_list.context);
				final View promptsView1 = inflater.inflate(
						R.layout.activity_alert_dialog_class, null);
				final Dialog dialog = new Dialog(Catagory_list.context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(promptsView1);
				dialog.setCanceledOnTouchOutside(false);
				TextView dialog_Header = (TextView) promptsView1
						.findViewById(R.id.textView1);
				// The header is blanked; only the message below identifies the failure.
				dialog_Header.setText("");
				TextView Text = (TextView) promptsView1
						.findViewById(R.id.textView2);
				Text.setText("Unable to process your request! Please try again");
				RelativeLayout rl = (RelativeLayout) promptsView1
						.findViewById(R.id.rl);
				rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {
		}
	}
	/**
	 * Adapter for the list view showing each work type with its worker count.
	 * 
	 */

	public class ListViewAdapter extends BaseAdapter {
		/**
		 * The same list object passed in, here the static fetch1, so changes to fetch1 appear
		 * after notifyDataSetChanged.
		 */
		private ArrayList<Fetch_Category> mListItems;
		private LayoutInflater mInflater;

		/**
		 * Reassigned in every getView call; it only carries the current row's views within one
		 * call.
		 */
		private ViewHolder holder;

		public ListViewAdapter(Context context,
				ArrayList<Fetch_Category> arrItem) {

			mListItems = arrItem;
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

		private class ViewHolder {
			TextView workType, noOfWorkers;
			ImageView up, down;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A row is inflated only when there is no recycled view; a reused convertView returns
			// its lookups from the tag set here.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.catagoryrow, null);
				holder = new ViewHolder();
				holder.workType = (TextView) convertView
						.findViewById(R.id.workType);
				holder.noOfWorkers = (TextView) convertView
						.findViewById(R.id.noOfWorkers);
				holder.up = (ImageView) convertView.findViewById(R.id.top);
				holder.down = (ImageView) convertView.findViewById(R.id.bottum);

				convertView.setTag(holder);
			}

			else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Fetch_Category fetch = mListItems.get(position);
			holder.workType.setText(fetch.getWork_type());
			holder.noOfWorkers.setText(fetch.getCount());
			// Both arrow images carry the row's holder as tag, so a handler given either one can
			// reach that row's text views.
			holder.down.setTag(holder);
			holder.up.setTag(holder);

			return convertView;

		}

	}
}
