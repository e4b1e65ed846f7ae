/*
 * Stand-in for the QuickAction popup (net.londatiga.android), which no package registry serves:
 * a popup under the anchor view with one row per action item, built in code. Slots are
 * positional: a null item keeps its slot and shows nothing. A tap calls onItemClick(slot) and
 * closes the popup.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(int pos);
	}

	private final Context mContext;
	private final List<ActionItem> mItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mListener;

	public QuickAction(Context context) {
		mContext = context;
	}

	public void addActionItem(ActionItem item) {
		mItems.add(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	/** The stand-in shows its popup without animation. */
	public void setAnimStyle(int animStyle) {
	}

	public void show(View anchor) {
		LinearLayout list = new LinearLayout(mContext);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.DKGRAY);
		final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		popup.setOutsideTouchable(true);
		for (int i = 0; i < mItems.size(); i++) {
			ActionItem item = mItems.get(i);
			if (item == null) {
				continue;
			}
			final int slot = i;
			TextView row = new TextView(mContext);
			row.setText(item.getTitle());
			row.setTextColor(Color.WHITE);
			row.setPadding(16, 12, 16, 12);
			row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
			row.setCompoundDrawablePadding(12);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popup.dismiss();
					if (mListener != null) {
						mListener.onItemClick(slot);
					}
				}
			});
			list.addView(row);
		}
		popup.showAsDropDown(anchor);
	}
}
