/*
 * Checks the preference screens, the status bar shortcuts that they switch on, and the About, Help
 * and Feedback menu entries of the list. The shortcut notifications are read back through
 * Robolectric's notification manager. The target that each notification opens when tapped is found
 * from the intent saved in its content intent. Settings are changed as a user would change them,
 * by starting the preference screen and ticking its boxes.
 */
package com.mitaria.quicknote;

import static com.mitaria.quicknote.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import com.mitaria.util.notifications.NotificationsBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		runTasksInline();
		// Kept for the whole test, so that later notification lookups see what the app posted.
		notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Joins the keys of the screen's top-level preferences in order, separated by single spaces,
	 * with the trailing space trimmed.
	 */
	private static String keys(Preferences settings) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			sb.append(screen.getPreference(i).getKey()).append(' ');
		return sb.toString().trim();
	}

	/**
	 * Opens a fresh settings screen on each call. setChecked on a CheckBoxPreference stores the
	 * value in the default shared preferences, which the boot test below also writes directly.
	 */
	private static void tick(String key, boolean on) {
		Preferences settings = start(Preferences.class, new Intent());
		((CheckBoxPreference) settings.findPreference(key)).setChecked(on);
	}

	/** The component that tapping the notification of the given id opens. */
	private String opens(int id) {
		return shadowOf(notifications.getNotification(id).contentIntent).getSavedIntent().getComponent().getClassName();
	}

	@Test
	public void eachSettingsScreenShowsItsOptions() {
		// Without PRO only two options show, and buying it adds the new-note shortcut and the
		// backup options.
		assertEquals("enable_notif default_note_config", keys(start(Preferences.class, new Intent())));
		buyPro();
		Preferences pro = start(Preferences.class, new Intent());
		assertEquals("enable_notif enable_notif_new default_note_config enable_backup backup_freq", keys(pro));
		assertArrayEquals(new CharSequence[] { "5", "10", "15", "30", "50" },
				((android.preference.ListPreference) pro.findPreference("backup_freq")).getEntryValues());
	}

	@Test
	public void theEditorPostsOrCancelsTheListShortcut() {
		note(21, "x", 15, 0, "", "2026-01-01 10:00:00");
		Intent edit = new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, 21);
		tick("enable_notif", true);
		start(QuickNote.class, edit);
		// Opening the editor alone posts notification 1 when the option is on, and cancels it when
		// the option is off.
		assertEquals(QuickNoteList.class.getName(), opens(1));
		tick("enable_notif", false);
		start(QuickNote.class, edit);
		assertNull(notifications.getNotification(1));
	}

	@Test
	public void bootPostsTheShortcutsThatAreOn() {
		tick("enable_notif", true);
		// enable_notif_new has no box without PRO, so it is written straight into the shared
		// preferences.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putBoolean("enable_notif_new", true).commit();
		// Calling the receiver directly posts only the list shortcut: without PRO the new-note
		// shortcut stays off, although its preference is true.
		new NotificationsBroadcastReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(QuickNoteList.class.getName(), opens(1));
		assertNull(notifications.getNotification(2));

		buyPro();
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// Notifications were cleared first, so these checks see only what this boot broadcast
		// posts after PRO, delivered through the manifest's receivers.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(QuickNoteList.class.getName(), opens(1));
		assertEquals(NewQuickNote.class.getName(), opens(2));
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheMarket() {
		QuickNoteList list = start(QuickNoteList.class, new Intent());
		shadowOf(list).clickMenuItem(R.id.about);
		About about = (About) start(About.class, shadowOf(list).getNextStartedActivity());
		assertEquals("v.1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
		click(about, R.id.android_market);
		Intent market = shadowOf(about).getNextStartedActivity();
		assertEquals(Uri.parse(app().getString(R.string.android_market_link)), market.getData());
	}

	@Test
	public void helpOpensFromTheList() throws Exception {
		QuickNoteList list = start(QuickNoteList.class, new Intent());
		shadowOf(list).clickMenuItem(R.id.help);
		assertEquals(Help.class, follow(list).getClass());
	}

	@Test
	public void feedbackAsksThenWritesToTheFeedbackAddress() {
		QuickNoteList list = start(QuickNoteList.class, new Intent());
		shadowOf(list).clickMenuItem(R.id.feedback);
		assertEquals(app().getString(R.string.feedback_email_contents), shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		// The started intent carries the actual e-mail intent in EXTRA_INTENT, so the address is
		// read from there.
		Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { app().getString(R.string.feedback_email) },
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
