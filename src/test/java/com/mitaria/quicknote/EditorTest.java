/*
 * Robolectric tests of the note editor and the screens around it: creating a note through
 * NewQuickNote and the settings screen, editing and leaving, the quick actions, and the PRO pages,
 * tags and export. Notes are opened by tapping list rows as a user would, and results are checked
 * both on screen and in the database rows stored() reads.
 */
package com.mitaria.quicknote;

import static com.mitaria.quicknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitaria.quicknote.db.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Before
	public void setUp() {
		runTasksInline();
		// aNewNoteIsSavedWithItsLookAndListed reads back note 100000000, so a new note is stored
		// under the id bound here.
		bindWidget(100000000);
	}

	private static EditText text(QuickNote editor) {
		return (EditText) editor.findViewById(R.id.edit_note);
	}

	/** NewQuickNote opens the settings screen; the colour box given is picked and OK pressed. */
	private static QuickNote newNote(Intent start, int colorBox) throws Exception {
		NewQuickNote newNote = start(NewQuickNote.class, start);
		Activity settings = follow(newNote);
		click(settings, colorBox);
		click(settings, R.id.button_ok);
		// Handing the settings result back is what makes NewQuickNote start the editor that the
		// next follow returns.
		returnResult(newNote, settings);
		return (QuickNote) follow(newNote);
	}

	private static QuickNote open(int id) throws Exception {
		QuickNoteList list = start(QuickNoteList.class, new Intent());
		// Rows are tapped in turn until the started editor carries the wanted id, so list order is
		// not assumed.
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			tapRow(list, i);
			QuickNote editor = (QuickNote) follow(list);
			if (editor.getIntent().getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, 0) == id)
				return editor;
		}
		throw new AssertionError("no note " + id);
	}

	private static Cursor stored(int id) {
		Cursor c = new DBAdapter(app()).open().getNote(id);
		// Fails the test when no row has that id.
		assertTrue(c.moveToFirst());
		return c;
	}

	@Test
	public void aNewNoteIsSavedWithItsLookAndListed() throws Exception {
		QuickNoteList list = start(QuickNoteList.class, new Intent());
		click(list, R.id.button_add_note);
		QuickNote editor = newNote(shadowOf(list).getNextStartedActivity(), R.id.cb_color_blue);
		assertEquals(app().getString(R.string.welcome), shadowOf(dialog()).getMessage());
		text(editor).setText("Buy milk");
		click(editor, R.id.button_ok);
		assertTrue(editor.isFinishing());

		Cursor c = stored(100000000);
		assertEquals("Buy milk", c.getString(c.getColumnIndex("note")));
		// The blue box is stored as colour 7 and drawn with note_blue.
		assertEquals(7, c.getInt(c.getColumnIndex("note_color")));
		assertEquals(R.drawable.note_blue, shadowOf(text(editor).getBackground()).getCreatedFromResId());
		list = start(QuickNoteList.class, new Intent());
		assertEquals("Note 1: Buy milk\n", rows(list));
	}

	@Test
	public void anEditIsSavedAndBackAfterAnEditAsksFirst() throws Exception {
		note(21, "first", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		text(editor).setText("second");
		editor.onBackPressed();
		assertEquals(app().getString(R.string.unsaved_changes), shadowOf(dialog()).getMessage());
		// The negative button keeps the editor open with the changed text, so OK can still save
		// it.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		click(editor, R.id.button_ok);
		assertEquals("Note 1: second\n", rows(start(QuickNoteList.class, new Intent())));

		editor = open(21);
		// With no change since opening, back closes without asking.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void clearAsksThenEmpties() throws Exception {
		note(21, "keep me", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		click(editor, R.id.button_clear);
		assertEquals(app().getString(R.string.clear_dialog), shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("keep me", text(editor).getText().toString());
		click(editor, R.id.button_clear);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", text(editor).getText().toString());
	}

	@Test
	public void copyThenPasteInsertsTheSelection() throws Exception {
		note(21, "hello world", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		// Pasting before any copy leaves the text as it was.
		quickAction(editor, R.string.paste);
		assertEquals("hello world", text(editor).getText().toString());
		// Selection 6 to 11 is "world"; pasted at 0 it gives "worldhello world". The next
		// selection is given end first, 10 to 5, and cutting it removes "hello" at positions 5 to
		// 9, leaving "world world".
		text(editor).setSelection(6, 11);
		quickAction(editor, R.string.copy);
		text(editor).setSelection(0);
		quickAction(editor, R.string.paste);
		assertEquals("worldhello world", text(editor).getText().toString());
		text(editor).setSelection(10, 5);
		quickAction(editor, R.string.cut);
		assertEquals("world world", text(editor).getText().toString());
	}

	@Test
	public void aPickedColourBecomesTheTextColourAndIsSaved() throws Exception {
		note(21, "colour", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		quickAction(editor, R.string.font_color);
		ViewGroup content = (ViewGroup) dialog().findViewById(android.R.id.custom);
		View picker = content.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// A touch a third of the way across the picker is expected to choose green, which must
		// become both the text colour and the stored font_color.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 0, 0));
		press(DialogInterface.BUTTON_POSITIVE);
		int green = 0xFF00FF00;
		assertEquals(green, text(editor).getCurrentTextColor());
		click(editor, R.id.button_ok);
		Cursor c = stored(21);
		assertEquals(green, c.getInt(c.getColumnIndex("font_color")));
	}

	@Test
	public void theSettingsScreenChangesTheBackground() throws Exception {
		note(21, "look", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		quickAction(editor, R.string.config_note);
		Activity settings = follow(editor);
		click(settings, R.id.cb_color_pink);
		click(settings, R.id.button_ok);
		returnResult(editor, settings);
		assertEquals(R.drawable.note_pink, shadowOf(text(editor).getBackground()).getCreatedFromResId());
		Cursor c = stored(21);
		// The background changes at once, and pink is stored as colour 2.
		assertEquals(2, c.getInt(c.getColumnIndex("note_color")));
	}

	@Test
	public void aSettingSetAsDefaultIsReturnedAtOnceNextTime() {
		Intent forNote = new Intent().putExtra("EXTRA_IS_CONFIG_WIDGET", false);
		Activity settings = start(QuickNoteWidgetConfigure.class, forNote);
		click(settings, R.id.cb_color_violet);
		click(settings, R.id.radio_text_medium);
		click(settings, R.id.cb_set_as_default);
		click(settings, R.id.button_ok);
		// After set as default, the screen finishes on its next start and returns the saved
		// choice: layout 94 and font size 1.
		settings = start(QuickNoteWidgetConfigure.class, forNote);
		assertTrue(settings.isFinishing());
		Intent result = shadowOf(settings).getResultIntent();
		assertEquals(94, result.getIntExtra("EXTRA_NOTE_LAYOUT", 0));
		assertEquals(1, result.getIntExtra("EXTRA_FONT_SIZE", 0));
	}

	@Test
	public void fillWithExistingNoteCopiesItsText() throws Exception {
		note(21, "target", 15, 0, "", "2026-01-01 10:00:00");
		// The marker between a and b is expected to become a line of dashes between newlines when
		// the text is copied in.
		note(22, "a@@@@@@@@@QUICKNOTE@@@@@@@@@b", 15, 0, "", "2026-01-02 10:00:00");
		QuickNote editor = open(21);
		quickAction(editor, R.string.fill_with_existing_note);
		Activity picker = follow(editor);
		assertEquals(app().getString(R.string.select_note), picker.getTitle());
		// Row 0 must be note 22, the newer note, since the expected text is its own.
		tapRow(picker, 0);
		assertTrue(picker.isFinishing());
		returnResult(editor, picker);
		assertEquals("a\n----------\nb", text(editor).getText().toString());
	}

	@Test
	public void sharedTextLandsInANewNote() throws Exception {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared");
		QuickNote editor = newNote(share, R.id.cb_color_clip);
		assertEquals("shared", text(editor).getText().toString());
	}

	@Test
	public void proAddsNavigatesAndDeletesPages() throws Exception {
		buyPro();
		note(21, "one", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		TextView page = (TextView) editor.findViewById(R.id.tv_current_page);
		quickAction(editor, R.string.add_note_page);
		// Adding a page moves to it, shown as 2/2; prev and next keep each page's text.
		assertEquals("2/2", page.getText().toString());
		text(editor).setText("two");
		click(editor, R.id.button_prev);
		assertEquals("1/2", page.getText().toString());
		assertEquals("one", text(editor).getText().toString());
		click(editor, R.id.button_next);
		assertEquals("two", text(editor).getText().toString());
		quickAction(editor, R.string.delete_note_page);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("one", text(editor).getText().toString());
		// Deleting page 2 returns to page 1, and with one page left the counter is hidden.
		assertEquals(View.INVISIBLE, page.getVisibility());
	}

	@Test
	public void proTagIsSavedAndListed() throws Exception {
		buyPro();
		note(21, "tagged", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		shadowOf(editor).clickMenuItem(R.id.tag_note);
		ViewGroup box = (ViewGroup) dialog().findViewById(android.R.id.custom);
		((EditText) ((ViewGroup) box.getChildAt(0)).getChildAt(0)).setText("Groceries");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Groceries: tagged\n", rows(start(QuickNoteList.class, new Intent())));
	}

	@Test
	public void evernoteGetsTheTypedTextOrItsMessageShows() throws Exception {
		buyPro();
		note(21, "to evernote", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = open(21);
		shadowOf(editor).clickMenuItem(R.id.save_in_evernote);
		// With no app for the create-note intent, the error dialog shows instead of anything
		// starting.
		assertEquals(app().getString(R.string.error_act_evernote_not_found), shadowOf(dialog()).getMessage());

		Intent create = new Intent("com.evernote.action.CREATE_NEW_NOTE");
		android.content.pm.ResolveInfo evernote = new android.content.pm.ResolveInfo();
		evernote.activityInfo = new android.content.pm.ActivityInfo();
		evernote.activityInfo.packageName = "com.evernote";
		evernote.activityInfo.name = "com.evernote.NewNote";
		// Registering a handler lets resolveActivity find it, so the typed text is sent as
		// EXTRA_TEXT.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(create, evernote);
		editor = newNote(new Intent(), R.id.cb_color_clip);
		text(editor).setText("typed");
		shadowOf(editor).clickMenuItem(R.id.save_in_evernote);
		assertEquals("typed", shadowOf(editor).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}
}
