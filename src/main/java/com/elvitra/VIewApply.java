/*
 * Shows the helpers for one job in a list that switches between an applied tab and a hired tab
 * through a segmented radio group. The job id and both helper lists arrive as intent extras.
 * Choosing a tab calls onCheckedChanged, which stores the tab name in helper, binds a new adapter
 * over that tab's list and shows a dialog when the list is empty. The row click handler reads
 * helper to pick the list to index and the profile screen to open, so a tab must be selected
 * before rows can be tapped.
 */
package com.elvitra;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.elvitra.constant.Webservice;
import com.elvitra.imageLoder.ImageLoader;
import com.elvitra.info.Info_helpers;

import java.util.ArrayList;

/**
 * Acts as the listener of its own segmented control; the helper field is the only link between tab
 * changes and the row click handler.
 */
public class VIewApply extends SherlockActivity implements RadioGroup.OnCheckedChangeListener {

	ListView listview;
	/**
	 * Both lists are read from serializable extras and stay null if an extra is missing or fails
	 * its cast.
	 */
	ArrayList<Info_helpers> helperList, hiredList;
	ListViewAdapter listviewadapter;
	/**
	 * helper holds "Applied" or "Hired" and is set only in onCheckedChanged; job_id is passed on
	 * unchanged to every profile screen.
	 */
	String helper, job_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewapply);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		// Every default action bar part is hidden and a custom layout takes its place, with the
		// header text "Helpers"; in this method only the back arrow gets a click handler.
		actionBar.setDisplayShowCustomEnabled(true);
		View mLogoView = LayoutInflater.from(this).inflate(R.layout.custome_actionbar, null);
		actionBar.setCustomView(mLogoView);
		TextView header = (TextView) mLogoView.findViewById(R.id.header);
		ImageButton backButton = (ImageButton) mLogoView.findViewById(R.id.back_arrow);
		ImageButton button = (ImageButton) mLogoView.findViewById(R.id.menu);
		ImageButton button1 = (ImageButton) mLogoView.findViewById(R.id.setting);
		header.setText("Helpers");
		// intent
		try {
			Bundle bundle = getIntent().getExtras();

			// Each extra is read in its own try, so a bad value for one leaves that field null but
			// still lets the others load.
			if (bundle != null) {
				try {
					job_id = (String) bundle.getSerializable("job_id");

				} catch (Exception ep) {
					ep.printStackTrace();
				}
				try {
					helperList = (ArrayList<Info_helpers>) bundle.getSerializable("helperArrayList");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				try {
					hiredList = (ArrayList<Info_helpers>) bundle.getSerializable("hiredArrayList");
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		} catch (Exception e) {

		}

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				VIewApply.this.finish();

			}
		});

		// listview must be found before segmented2.check below, because a tab change calls
		// onCheckedChanged, which sets an adapter on it.
		listview = (ListView) findViewById(R.id.listView1);
		SegmentedGroup segmented2 = (SegmentedGroup) findViewById(R.id.segmented2);
		segmented2.setTintColor(getResources().getColor(R.color.radio_button_selected_color));
		segmented2.setOnCheckedChangeListener(this);
		// If this changes the selection, RadioGroup calls onCheckedChanged, which sets helper to
		// "Applied" and shows the empty-list dialog when no one applied.
		segmented2.check(R.id.button21);
		try {
			// Binds the applied list directly as well, so it is shown even when the check above
			// fires no callback.
			listviewadapter = new ListViewAdapter(this, helperList);
			listview.setAdapter(listviewadapter);
		} catch (Exception ed) {
			ed.printStackTrace();
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adpt, View arg1, int arg2, long arg3) {

				// arg2 is the tapped row and indexes the same list that the current tab's adapter
				// was built from.
				if (helper.equalsIgnoreCase("Applied")) {
					try {
						Info_helpers info_helpers = helperList.get(arg2);
						// In the applied tab, a helper whose job_type is "hire" in any case opens
						// the hired profile, and any other opens the new-helper profile; both send
						// show "1".
						if (info_helpers.getJob_type().equalsIgnoreCase("hire")) {
							Intent intent = new Intent(VIewApply.this, Helper_profile_hired.class);
							intent.putExtra("id", info_helpers.getId());
							intent.putExtra("names", info_helpers.getName());
							intent.putExtra("user_type", info_helpers.getUser_type());
							intent.putExtra("address", info_helpers.getAddress());
							// The image extra is a full URL: Webservice.MAIN followed by the
							// helper's image path.
							intent.putExtra("image", Webservice.MAIN + info_helpers.getImage());
							intent.putExtra("work_type", info_helpers.getWork_type());
							intent.putExtra("skill", info_helpers.getSkill());
							intent.putExtra("status", "1");
							intent.putExtra("show", "1");
							intent.putExtra("job_id", job_id);
							intent.putExtra("job_type", info_helpers.getJob_type());
							startActivity(intent);
						} else {
							Intent intent = new Intent(VIewApply.this, Helper_profile_new.class);
							intent.putExtra("id", info_helpers.getId());
							intent.putExtra("names", info_helpers.getName());
							intent.putExtra("user_type", info_helpers.getUser_type());
							intent.putExtra("address", info_helpers.getAddress());
							intent.putExtra("image", Webservice.MAIN + info_helpers.getImage());
							intent.putExtra("work_type", info_helpers.getWork_type());
							intent.putExtra("skill", info_helpers.getSkill());
							intent.putExtra("status", "1");
							intent.putExtra("show", "1");
							intent.putExtra("job_id", job_id);
							intent.putExtra("job_type", info_helpers.getJob_type());
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (helper.equalsIgnoreCase("Hired")) {
					try {
						Info_helpers info_helpers = hiredList.get(arg2);
						Intent intent = new Intent(VIewApply.this, Helper_profile_hired.class);
						intent.putExtra("id", info_helpers.getId());
						intent.putExtra("names", info_helpers.getName());
						intent.putExtra("user_type", info_helpers.getUser_type());
						intent.putExtra("address", info_helpers.getAddress());
						intent.putExtra("image", Webservice.MAIN + info_helpers.getImage());
						intent.putExtra("work_type", info_helpers.getWork_type());
						intent.putExtra("skill", info_helpers.getSkill());
						intent.putExtra("status", "1");
						// The hired tab always opens the hired profile and sends show "0", the
						// only extra that differs from the applied case.
						intent.putExtra("show", "0");
						intent.putExtra("job_id", job_id);
						intent.putExtra("job_type", info_helpers.getJob_type());
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * Records the tab in helper and binds a new adapter over that tab's list each time, instead of
	 * changing the data of the existing adapter.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.button21:
			helper = "Applied";
			try {
				// An empty list is still bound so the other tab's rows disappear, and then a
				// titleless dialog explains why; touching outside does not close it, only tapping
				// the rl layout does. A null list throws here, the exception is logged, and the
				// ListView keeps its previous adapter.
				if (helperList.size() < 1) {
					listviewadapter = new ListViewAdapter(this, helperList);
					listview.setAdapter(listviewadapter);
					listviewadapter.notifyDataSetChanged();
					final View promptsView;
					LayoutInflater li = LayoutInflater.from(this);
					promptsView = li.inflate(R.layout.activity_alert_dialog_class, null);
					final Dialog dialog;
					dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(promptsView);
					dialog.setCanceledOnTouchOutside(false);
					TextView txt = (TextView) promptsView.findViewById(R.id.textView1);
					txt.setText("");
					TextView t = (TextView) promptsView.findViewById(R.id.textView2);
					t.setText("There is no helper who applied this job!");
					RelativeLayout rl = (RelativeLayout) promptsView.findViewById(R.id.rl);
					rl.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});

					dialog.show();
				} else {
					listviewadapter = new ListViewAdapter(this, helperList);
					listview.setAdapter(listviewadapter);
					listviewadapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.button22:
			helper = "Hired";
			try {
				// Same flow as the applied case, using the hired list and its own message.
				if (hiredList.size() < 1) {
					listviewadapter = new ListViewAdapter(this, hiredList);
					listview.setAdapter(listviewadapter);
					listviewadapter.notifyDataSetChanged();
					final View promptsView;
					LayoutInflater li = LayoutInflater.from(this);
					promptsView = li.inflate(R.layout.activity_alert_dialog_class, null);
					final Dialog dialog;
					dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(promptsView);
					dialog.setCanceledOnTouchOutside(false);
					TextView txt = (TextView) promptsView.findViewById(R.id.textView1);
					txt.setText("");
					TextView t = (TextView) promptsView.findViewById(R.id.textView2);
					t.setText("You have not hired any helper for this job!");
					RelativeLayout rl = (RelativeLayout) promptsView.findViewById(R.id.rl);
					rl.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
					dialog.show();
				} else {
					listviewadapter = new ListViewAdapter(this, hiredList);
					listview.setAdapter(listviewadapter);
					listviewadapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * Shows one row per helper in the list it was given: the name, the work type and a profile
	 * image.
	 */
	class ListViewAdapter extends BaseAdapter {

		private ArrayList<Info_helpers> mListItems;
		private LayoutInflater mInflater;

		public ListViewAdapter(Context context, ArrayList<Info_helpers> fetch_helper2) {
			mListItems = fetch_helper2;
			mInflater = LayoutInflater.from(context);
		}

		private ViewHolder holder;

		@Override
		public int getCount() {
			// The list is held as given, so it must not be null when the ListView asks for the
			// count.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated only when none is offered, and its views
			// are cached in a ViewHolder kept as the row's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.viewapplyrow, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textView1);
				holder.type = (TextView) convertView.findViewById(R.id.textView2);
				holder.profile = (ImageView) convertView.findViewById(R.id.imageView3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Info_helpers info_helpers = mListItems.get(position);

			holder.name.setText(info_helpers.getName());

			holder.type.setText(info_helpers.getWork_type());

			// A new ImageLoader is made for every bound row; any error while displaying the image
			// is caught and not reported.
			ImageLoader imageLoader = new ImageLoader(VIewApply.this);
			try {
				imageLoader.DisplayImage(Webservice.MAIN + info_helpers.getImage(), holder.profile);

			} catch (Exception e) {
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView profile;
			TextView name, type;

		}
	}
}
