/*
 * Exercises the home screen widgets through Robolectric's widget manager. Each new widget gets a
 * refresh run the way the phone would run it. The configure screen sets the colour, size and
 * alignment, and the editor writes the note that the widget then shows. A deleted widget leaves
 * its note in the list. Looks are compared by background resource, gravity and text size against
 * the layout that each look should come from.
 */
package com.mitaria.quicknote;

import static com.mitaria.quicknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitaria.quicknote.util.QuickNoteUtil;
import com.mitaria.quicknote.widget.QuickNoteWidget;
import com.mitaria.quicknote.widget.QuickNoteWidget2x1;
import com.mitaria.quicknote.widget.QuickNoteWidget3x2;
import com.mitaria.quicknote.widget.QuickNoteWidget4x2;
import com.mitaria.quicknote.widget.QuickNoteWidgetLarge;
import com.mitaria.quicknote.widget.QuickNoteWidgetMedium;
import com.mitaria.quicknote.widget.QuickNoteWidgetSmall;
import com.mitaria.quicknote.widget.QuickNoteWidgetXLarge;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private final AppWidgetManager manager = AppWidgetManager.getInstance(app());

	@Before
	public void setUp() {
		runTasksInline();
	}

	/** Runs the refresh that the provider or the settings screen asked for, as the phone would. */
	private void runRefresh() {
		// Takes the service intent that the last widget event queued and runs
		// QuickNoteWidgetService with it by hand, because Robolectric only records started
		// services. Each call consumes one queued intent, so every event needs its own call.
		Intent refresh = shadowOf(app()).getNextStartedService();
		Robolectric.buildService(QuickNoteWidget.QuickNoteWidgetService.class, refresh).create().startCommand(0, 1);
	}

	private TextView shown(int id) {
		return (TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.widget_tv_note);
	}

	/**
	 * Only the text size comes from the given layout; background and gravity are compared with the
	 * values passed in.
	 */
	private static void assertLook(TextView note, int background, int gravity, int layout) {
		TextView expected = (TextView) LayoutInflater.from(app()).inflate(layout, null);
		assertEquals(background, shadowOf(note.getBackground()).getCreatedFromResId());
		assertEquals(gravity, note.getGravity());
		assertEquals(expected.getTextSize(), note.getTextSize(), 0.01);
	}

	private int placeConfigured(int... boxes) throws Exception {
		// The widget is created with the clip layout, and the refresh that creation queued is run
		// before the configure screen opens.
		int id = shadowOf(manager).createWidget(QuickNoteWidgetMedium.class, R.layout.main_widget_clip);
		runRefresh();
		Activity settings = start(QuickNoteWidgetConfigure.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		for (int box : boxes)
			click(settings, box);
		click(settings, R.id.button_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// Pressing OK queues a second refresh, which applies the chosen look.
		runRefresh();
		return id;
	}

	@Test
	public void aNewWidgetOfEachSizeShowsTheDefaultClipLayout() {
		for (Class<? extends QuickNoteWidget> size : Arrays.asList(QuickNoteWidget2x1.class, QuickNoteWidget3x2.class,
				QuickNoteWidget4x2.class, QuickNoteWidgetLarge.class, QuickNoteWidgetXLarge.class,
				QuickNoteWidgetMedium.class, QuickNoteWidgetSmall.class)) {
			// Every size starts with the blue large layout, so a clip look after the refresh shows
			// that the provider replaced it.
			int id = shadowOf(manager).createWidget(size, R.layout.main_widget_blue_right_large);
			runRefresh();
			assertLook(shown(id), R.drawable.note_clip, Gravity.CENTER, R.layout.main_widget_clip);
		}
	}

	@Test
	public void theSettingsScreenSetsAProWidgetsLook() throws Exception {
		buyPro();
		int id = placeConfigured(R.id.cb_color_blue, R.id.radio_text_large, R.id.radio_text_left);
		assertLook(shown(id), R.drawable.note_blue, Gravity.LEFT | Gravity.CENTER_VERTICAL,
				R.layout.main_widget_blue_left_large);
	}

	@Test
	public void tappingTheWidgetEditsItsNoteWhichShowsOnItAndOutlivesIt() throws Exception {
		int id = placeConfigured(R.id.cb_color_green);
		shown(id).performClick();
		Intent edit = shadowOf(app()).getNextStartedActivity();
		assertEquals(id, edit.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		QuickNote editor = start(QuickNote.class, edit);
		((EditText) editor.findViewById(R.id.edit_note)).setText("On the home screen");
		click(editor, R.id.button_ok);
		// Saving in the editor updates the widget at once, without another runRefresh.
		assertEquals("On the home screen", shown(id).getText().toString());
		assertLook(shown(id), R.drawable.note_green, Gravity.CENTER, R.layout.main_widget_green);
		assertEquals("Note 1 (widget): On the home screen\n", rows(start(QuickNoteList.class, new Intent())));

		// Deleting the widget through its provider keeps the note but drops the widget mark from
		// its row.
		app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setComponent(new ComponentName(app(), QuickNoteWidgetMedium.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		idle();
		assertEquals("Note 1: On the home screen\n", rows(start(QuickNoteList.class, new Intent())));
	}

	@Test
	public void everyLayoutShowsItsColourAlignmentAndNote() {
		for (int pos = 0; pos < QuickNoteUtil.getNoteLayout().size(); pos++) {
			View root = LayoutInflater.from(app()).inflate(QuickNoteUtil.getNoteLayout().get(pos), null);
			TextView note = (TextView) root.findViewById(R.id.widget_tv_note);
			int color = QuickNoteUtil.getDrawablePosByLayoutPos(pos);
			assertEquals(QuickNoteUtil.getNoteDrawable().get(color).intValue(),
					shadowOf(note.getBackground()).getCreatedFromResId());
			// Alignment changes every 30 layout positions and repeats after three values. Position
			// 65 gives 65 / 30 = 2, then 2 % 3 = 2, and position 95 gives 3 % 3 = 0.
			assertEquals(QuickNoteUtil.getGravityFromTextAlign(pos / 30 % 3), note.getGravity());
		}
	}
}
