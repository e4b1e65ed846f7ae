/*
 * Shows ExtendedCheckBox items as checkable rows: the items alone hold what is ticked, and getView
 * copies each item's state into a new or recycled CheckBox and writes the user's ticks back to it.
 * addItem, selectAll and deselectAll change the items and then call notifyDataSetChanged so the
 * visible rows redraw.
 */
package com.mitaria.quicknote.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * One CheckBox row per {@link ExtendedCheckBox}; ticking a row sets that item's check.
 */
public class ExtendedCheckBoxListAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<ExtendedCheckBox> mItems = new ArrayList<ExtendedCheckBox>();

	public ExtendedCheckBoxListAdapter(Context context) {
		mContext = context;
	}

	public void addItem(ExtendedCheckBox item) {
		mItems.add(item);
		notifyDataSetChanged();
	}

	public void selectAll() {
		setAllChecked(true);
	}

	public void deselectAll() {
		setAllChecked(false);
	}

	private void setAllChecked(boolean checked) {
		for (ExtendedCheckBox item : mItems) {
			item.setChecked(checked);
		}
		notifyDataSetChanged();
	}

	/**
	 * @return the positions of the ticked items, in list order
	 */
	public List<Integer> getSelectedItemsIndex() {
		List<Integer> selected = new ArrayList<Integer>();
		// Returns an empty list when nothing is ticked.
		for (int i = 0; i < mItems.size(); i++) {
			if (mItems.get(i).getChecked()) {
				selected.add(i);
			}
		}
		return selected;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox row = (convertView instanceof CheckBox) ? (CheckBox) convertView : new CheckBox(mContext);
		final ExtendedCheckBox item = mItems.get(position);
		// Clearing the listener before setChecked keeps a recycled row from firing the previous
		// item's listener and overwriting that item's check with this item's state.
		row.setOnCheckedChangeListener(null);
		row.setText(item.getText());
		row.setChecked(item.getChecked());
		row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setChecked(isChecked);
			}
		});
		return row;
	}
}
