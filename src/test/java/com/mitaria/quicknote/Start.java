/*
 * Launches whatever activity the manifest names as launcher, after writing any given notes
 * straight into the database. It then prints the screen as text: the title, every visible button,
 * and one line per list row with its three text fields, followed by the row count.
 */
package com.mitaria.quicknote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mitaria.quicknote.db.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not one of the tests: Robolectric plays the phone, launches the manifest's launcher
 * activity and prints its screen. Notes given as -Dnotes="first;second" are saved first, as the
 * editor saves them. Run: mvn -q test -Dtest=Start -Dnotes="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// An empty or absent property writes nothing, and split drops trailing empty parts, so
		// "a;b;" saves two notes.
		String notes = System.getProperty("notes", "");
		if (notes.length() > 0) {
			DBAdapter db = new DBAdapter(ctx).open();
			String[] texts = notes.split(";");
			for (int i = 0; i < texts.length; i++) {
				// Ids start at 100000000 and count up, so "a;b" is stored under 100000000 and
				// 100000001.
				db.insertOrReplaceNote(100000000 + i, texts[i], 15, 0, Color.BLACK, 0, 0, 1);
			}
			db.close();
		}
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("== " + activity.getTitle() + " ==");
		printButtons(activity.getWindow().getDecorView());
		// The launcher must hold a list with android.R.id.list, or the cast and the lookups below
		// fail.
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("- " + text(row, R.id.text_top) + " | " + text(row, R.id.text_middle) + " | "
					+ text(row, R.id.text_bottom));
		}
		System.out.println(list.getAdapter().getCount() + " notes");
	}

	/**
	 * Walks the view tree depth first and prints the visible buttons in layout order. A Button is
	 * printed, and its own children are not searched.
	 */
	private static void printButtons(View v) {
		if (v instanceof Button && v.getVisibility() == View.VISIBLE) {
			System.out.println("[" + ((Button) v).getText() + "]");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printButtons(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
