/*
 * A checkbox list of categories for a multi-select drop-down whose selection state lives in the
 * shared Catagory_list.checkSelected array, indexed by row position. Tapping a checkbox toggles
 * that entry and updates the static selectedCount. It then rebuilds Catagory_list.fetch1 with
 * copies of every checked category, refreshes Catagory_list's list view and writes a summary into
 * the caller's TextView and the static selected string.
 */
package com.elvitra.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvitra.Catagory_list;
import com.elvitra.R;
import com.elvitra.info.Fetch_Category;

import java.util.ArrayList;

import org.json.JSONArray;

public class DropDownListAdapter extends BaseAdapter {
	private ArrayList<Fetch_Category> mListItems;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	/**
	 * Summary label owned by the caller; it shows the placeholder, one name, or every selected
	 * name joined by slashes.
	 */
	private TextView mSelectedItems;
	/**
	 * These three are static, so the count and the summary are shared by every instance and carry
	 * over to a new adapter; selectedCount must equal the number of true entries in checkSelected.
	 */
	private static int selectedCount = 0;
	private static String firstSelected = "";
	private static String selected = "";
	/**
	 * Collects names only during a multi-select update and is replaced by an empty array after
	 * each use.
	 */
	JSONArray array = new JSONArray();

	public DropDownListAdapter(Context context, ArrayList<Fetch_Category> fetch_helper2, TextView tv) {
		mListItems = fetch_helper2;
		mInflater = LayoutInflater.from(context);
		mSelectedItems = tv;
	}

	public static String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		DropDownListAdapter.selected = selected;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final Fetch_Category info = mListItems.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drop_down_list_row, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.SelectOption);
			holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv.setText(info.getWork_type());

		final int selectedPosition = position;
		// The listener is set on every bind, because a recycled row would otherwise toggle the
		// position it was first created for.
		holder.chkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setText(selectedPosition);
			}

		});

		// The checkbox is set from the shared array because a recycled row still shows its
		// previous item's state; the array needs an entry for every position.
		if (Catagory_list.checkSelected[position]) {
			holder.chkbox.setChecked(true);
		} else {
			holder.chkbox.setChecked(false);
		}

		return convertView;
	}

	/**
	 * Toggles one position, then rebuilds the shared state; each index of checkSelected is also
	 * used to index mListItems, so both must be in the same order.
	 */
	private void setText(int selectedPosition) {
		if (!Catagory_list.checkSelected[selectedPosition]) {
			Catagory_list.checkSelected[selectedPosition] = true;
			selectedCount++;
		} else {
			Catagory_list.checkSelected[selectedPosition] = false;
			selectedCount--;
		}

		// With nothing checked, fetch1 is emptied and the label goes back to the placeholder.
		if (selectedCount == 0) {
			Catagory_list.fetch1.clear();
			mSelectedItems.setText("select category");
			Catagory_list.listView.setAdapter(Catagory_list.adapter);
			Catagory_list.adapter.notifyDataSetChanged();
			Catagory_list.listView.invalidateViews();
			Catagory_list.listView.refreshDrawableState();
		} else if (selectedCount == 1) {
			Catagory_list.fetch1.clear();
			// Only the first checked position is copied, because exactly one is checked.
			for (int i = 0; i < Catagory_list.checkSelected.length; i++) {
				if (Catagory_list.checkSelected[i]) {
					Fetch_Category fetch = mListItems.get(i);
					firstSelected = fetch.getWork_type();

					Fetch_Category fetch1 = new Fetch_Category();
					// Each copy gets the source count in both count and counts.
					fetch1.setCount(fetch.getCount());
					fetch1.setCounts(fetch.getCount());
					fetch1.setWork_type(fetch.getWork_type());
					Log.d("work type", fetch.getWork_type());
					Catagory_list.fetch1.add(fetch1);
					break;
				}
			}
			Catagory_list.listView.setAdapter(Catagory_list.adapter);
			Catagory_list.adapter.notifyDataSetChanged();
			Catagory_list.listView.invalidateViews();
			Catagory_list.listView.refreshDrawableState();
			mSelectedItems.setText(firstSelected);
			setSelected(firstSelected);

		} else if (selectedCount > 1) {
			// Example: positions 0 and 3 are checked, named Cook and Driver. firstSelected is
			// Cook, fetch1 holds copies of both, selected becomes "Cook & 1 more", and the label
			// reads Cook/Driver.
			for (int i = 0; i < Catagory_list.checkSelected.length; i++) {
				if (Catagory_list.checkSelected[i]) {
					Fetch_Category fetch = mListItems.get(i);
					firstSelected = fetch.getWork_type();
					break;
				}
			}
			Catagory_list.fetch1.clear();
			Log.d("length", "" + Catagory_list.checkSelected.length);

			for (int i = 0; i < Catagory_list.checkSelected.length; i++) {
				if (Catagory_list.checkSelected[i]) {
					Fetch_Category fetch = mListItems.get(i);
					array.put(fetch.getWork_type());
					Fetch_Category fetch1 = new Fetch_Category();
					fetch1.setCount(fetch.getCount());
					fetch1.setCounts(fetch.getCount());
					fetch1.setWork_type(fetch.getWork_type());
					Catagory_list.fetch1.add(fetch1);

				}
			}

			setSelected(firstSelected + " & " + (selectedCount - 1) + " more");
			Catagory_list.listView.setAdapter(Catagory_list.adapter);
			Catagory_list.adapter.notifyDataSetChanged();
			Catagory_list.listView.invalidateViews();
			Catagory_list.listView.refreshDrawableState();
			// The JSON text is flattened into slash-separated names, e.g. ["Cook","Driver"]
			// becomes Cook/Driver. Commas, brackets and quotes inside a name are changed too; a
			// slash, which the JSON text escapes, stays a slash.
			mSelectedItems.setText(array.toString().replace("[", "").replace("]", "").replace("\"", "")
					.replace("\\/", "/").replace(",", "/"));
			array = new JSONArray(new ArrayList());

		}

	}

	private class ViewHolder {

		TextView tv;
		CheckBox chkbox;

	}
}
