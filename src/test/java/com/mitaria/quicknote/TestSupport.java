package com.mitaria.quicknote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;
import com.mitaria.billing.BillingActivity;
import com.mitaria.quicknote.db.DBAdapter;
import com.mitaria.quicknote.widget.QuickNoteWidgetSmall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests share: the host's part that a phone would play, and the app's own calls. */
final class TestSupport {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** AsyncTask work runs in place; its results arrive when the main looper idles. */
	static void runTasksInline() {
		// The executor is static, so tests call this before starting any activity whose tasks must
		// run in place.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A note as a restore writes it, so that its creation time, and with it its row, is known. */
	static void note(int id, String text, int layout, int isWidget, String tag, String created) {
		DBAdapter db = new DBAdapter(app()).open();
		// The same time goes into both time arguments.
		db.insertNote(id, text, layout, 0, Color.BLACK, created, created, isWidget, 0, 1, tag);
		db.close();
		// Every note's id is bound, widget or not, so an update for it reaches a widget.
		bindWidget(id);
	}

	/** A phone ignores a widget update for an id that no widget holds; Robolectric needs it bound. */
	static void bindWidget(int id) {
		shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(id,
				new ComponentName(app(), QuickNoteWidgetSmall.class));
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that the given one asked for last, as the phone would. */
	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue, so a second call follows the next
		// one. With none queued this throws.
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Hands the result of a finished activity back to the one that started it. */
	static void returnResult(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int dialogButton) {
		// Idling lets the button's handler and any task results land before the test asserts.
		dialog().getButton(dialogButton).performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the entry of the editor's QuickAction popup that shows the given title. */
	static void quickAction(QuickNote editor, int titleId) {
		click(editor, R.id.button_more);
		// Every child of the popup's content view must be a TextView, or the cast throws.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		ViewGroup rows = (ViewGroup) popup.getContentView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView row = (TextView) rows.getChildAt(i);
			if (row.getText().toString().equals(app().getString(titleId))) {
				row.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no quick action " + app().getString(titleId));
	}

	static void tapRow(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		// getView builds a fresh row for the click. The id passed equals the position.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		idle();
	}

	/** The texts of the list's rows, top to bottom: tag, text, one line each row. */
	static String rows(Activity list) {
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows are built fresh, so nothing needs to be laid out on screen.
			View row = lv.getAdapter().getView(i, null, lv);
			sb.append(((TextView) row.findViewById(R.id.text_top)).getText()).append(": ")
					.append(((TextView) row.findViewById(R.id.text_middle)).getText()).append('\n');
		}
		return sb.toString();
	}

	/** Buys PRO as a user would, once the test's own call has marked it paid in the stand-in. */
	static void buyPro() {
		BillingActivity billing = start(BillingActivity.class, new Intent(app(), BillingActivity.class));
		// Lets the billing screen's startup work finish before the item is marked.
		idle();
		MarketBillingService.setBought("pro_1", true);
		click(billing, R.id.button_donate);
		// Unmarked right after the click, so a later restore finds nothing. Only what the app
		// saved from this purchase keeps PRO.
		MarketBillingService.setBought("pro_1", false);
	}
}
