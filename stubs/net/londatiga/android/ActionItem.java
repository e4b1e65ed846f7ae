/*
 * Stand-in for ActionItem of the QuickAction popup (net.londatiga.android), which no package
 * registry serves: one entry of the popup, a title and an icon.
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {
	private String mTitle;
	private Drawable mIcon;

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
	}

	public Drawable getIcon() {
		return mIcon;
	}
}
