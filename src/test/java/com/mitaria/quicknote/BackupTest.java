/*
 * Robolectric tests of the backups: automatic backups on a PRO save, restores from good, missing
 * and corrupt files, the emailed attachment, managing backup files and choosing one from external
 * storage. Each test builds its data directly, as database notes or as write() files, then drives
 * the screens and checks the list rows and the .qnb files left.
 */
package com.mitaria.quicknote;

import static com.mitaria.quicknote.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mitaria.quicknote.db.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	/**
	 * One note line of the backup text with %s for the note text; write() puts a version line
	 * first, so each written file holds one note.
	 */
	private static final String NOTE_LINE = "21;=@@SEP@@=%s=@@SEP@@=;15;0;-16777216;2026-01-01 10:00:00;2026-01-01 10:00:00;0;0;1;=@@SEP@@==@@SEP@@=\n";

	@Before
	public void setUp() {
		runTasksInline();
	}

	private static String[] backups() {
		// Only .qnb names count, and sorting keeps array comparisons free of the file system's
		// listing order.
		String[] files = app().getFilesDir().list((dir, name) -> name.endsWith(".qnb"));
		Arrays.sort(files);
		return files;
	}

	private static void write(File file, String note) throws Exception {
		// mkdirs lets this helper also place files in nested folders on external storage.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(("version=1\n" + String.format(NOTE_LINE, note)).getBytes());
		}
	}

	@Test
	public void anAutomaticBackupRestoresTheNotesAsTheyWere() throws Exception {
		buyPro();
		// With a frequency of 5, saves 1 to 4 make no backup and save 5 makes one: save / 5 in
		// integer division gives 0, 0, 0, 0, 1, the count expected after each save.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("backup_freq", "5").commit();
		// Text with a line break and semicolons, and a tag with a semicolon, must come back
		// unchanged from the backup.
		note(21, "two\nlines; a semicolon", 15, 0, "", "2026-01-01 10:00:00");
		note(22, "tagged", 7, 1, "Work; home", "2026-01-02 10:00:00");
		note(23, "plain", 0, 0, "", "2026-01-03 10:00:00");
		Intent edit = new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, 23);
		for (int save = 1; save <= 5; save++) {
			click(start(QuickNote.class, edit), R.id.button_ok);
			assertEquals(save / 5, backups().length);
		}
		String before = rows(start(QuickNoteList.class, new Intent()));
		DBAdapter db = new DBAdapter(app()).open();
		db.deleteNote(21);
		db.updateNoteTag(22, "changed");
		db.close();
		Thread.sleep(1100); // the restore first backs up the notes of now, in a file named by the second

		BackupFiles files = start(BackupFiles.class, new Intent());
		tapRow(files, 0);
		Activity preview = follow(files);
		assertEquals(before, rows(preview));
		click(preview, R.id.button_action);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(preview.isFinishing());
		assertEquals(before, rows(start(QuickNoteList.class, new Intent())));
		// One file from the fifth save plus the one the restore wrote before replacing the notes.
		assertEquals(2, backups().length);
	}

	@Test
	public void withAutomaticBackupOffAProSaveStillClosesTheEditor() {
		buyPro();
		// With backups off the save must still finish the editor and leave no .qnb file.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("enable_backup", false).commit();
		note(21, "no backup", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = start(QuickNote.class,
				new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, 21));
		click(editor, R.id.button_ok);
		assertTrue(editor.isFinishing());
		assertEquals(0, backups().length);
	}

	@Test
	public void aBackupFrequencyOfZeroStillSavesAndClosesTheEditor() {
		buyPro();
		// A frequency of 0 is the edge case here; the test only requires the save to complete and
		// close the editor.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("backup_freq", "0").commit();
		note(21, "saved", 15, 0, "", "2026-01-01 10:00:00");
		QuickNote editor = start(QuickNote.class,
				new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, 21));
		click(editor, R.id.button_ok);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aRestoreThatCannotReadItsFileKeepsTheNotes() throws Exception {
		note(21, "kept", 15, 0, "", "2026-01-01 10:00:00");
		File bad = app().getFileStreamPath("backup_bad.qnb");
		write(bad, "restored");
		// The appended line has too few fields, so the file's first note still previews but the
		// restore must fail without touching the database.
		Files.write(bad.toPath(), "21;broken\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		// backup_gone.qnb was never written: both a missing and a corrupt file must leave note 21
		// in place and still close the preview.
		for (String file : new String[] { "backup_gone.qnb", "backup_bad.qnb" }) {
			Activity preview = start(BackupPreviewList.class, new Intent().putExtra("EXTRA_FILENAME", file));
			assertEquals(file.equals("backup_bad.qnb") ? "Note 1: restored\n" : "", rows(preview));
			click(preview, R.id.button_action);
			press(DialogInterface.BUTTON_POSITIVE);
			assertTrue(preview.isFinishing());
			assertEquals("Note 1: kept\n", rows(start(QuickNoteList.class, new Intent())));
		}
	}

	@Test
	public void theEmailBackupAttachesTheTextBackup() throws Exception {
		note(21, "mail me", 15, 0, "", "2026-01-01 10:00:00");
		QuickNoteList list = start(QuickNoteList.class, new Intent());
		shadowOf(list).clickMenuItem(R.id.backup);
		idle();
		Intent chooser = shadowOf(list).getNextStartedActivity();
		// The menu action wraps the send intent in a chooser, so the real intent is read from
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", attached.getScheme());
		// A content URI with the read grant lets the receiving app read a private file; reading it
		// back through the resolver checks its content.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (java.io.InputStream in = app().getContentResolver().openInputStream(attached)) {
			assertTrue(new String(in.readAllBytes()).contains("mail me"));
		}
	}

	@Test
	public void manageDeletesOrCopiesOnlyTheTickedFiles() throws Exception {
		write(app().getFileStreamPath("backup_a.qnb"), "a");
		write(app().getFileStreamPath("backup_b.qnb"), "b");
		ManageBackupFiles manage = start(ManageBackupFiles.class, new Intent());
		ListView list = manage.getListView();
		// Adapter order is not assumed, so the position of backup_a.qnb is looked up before its
		// row is ticked.
		int a = ((com.mitaria.quicknote.util.ExtendedCheckBox) list.getAdapter().getItem(0)).getText().equals("backup_a.qnb") ? 0 : 1;
		((CheckBox) list.getAdapter().getView(a, null, list)).performClick();
		click(manage, R.id.button_action_sd);
		// The SD button copies only the ticked file; the tick stays, so button_action then deletes
		// that same file.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "QuickNote_Backup/backup_a.qnb").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "QuickNote_Backup/backup_b.qnb").exists());
		click(manage, R.id.button_action);
		assertArrayEquals(new String[] { "backup_b.qnb" }, backups());

		CheckBox all = (CheckBox) manage.findViewById(R.id.cb_all);
		click(manage, R.id.cb_all);
		click(manage, R.id.button_action);
		assertEquals(0, backups().length);
		assertFalse(all.isEnabled());
	}

	@Test
	public void theSdCardDialogFindsBackupsInItsFolderAndBelow() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "QuickNote_Backup");
		write(new File(folder, "backup_top.qnb"), "from the card");
		write(new File(folder, "old/backup_deep.qnb"), "from a folder");

		BackupFiles files = start(BackupFiles.class, new Intent());
		click(files, R.id.button_action_sd);
		// Entry 0 leads up, entry 1 is the file and entry 2 the subfolder, which the clicks below
		// rely on.
		assertEquals("[.., backup_top.qnb, old]", items());
		shadowOf(dialog()).clickOnItem(1);
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
		// The read defaults to true, so false proves the screen set the extra itself.
		assertFalse(shadowOf(files).getResultIntent().getBooleanExtra("EXTRA_NOTHING_DONE", true));
		assertEquals("Note 1: from the card\n", rows(follow(files)));

		files = start(BackupFiles.class, new Intent());
		click(files, R.id.button_action_sd);
		shadowOf(dialog()).clickOnItem(2);
		idle();
		assertEquals("[.., backup_deep.qnb]", items());
		shadowOf(dialog()).clickOnItem(1);
		idle();
		assertEquals("Note 1: from a folder\n", rows(follow(files)));
	}

	/**
	 * Joins the toString of every entry in the open dialog's list, in order.
	 */
	private static String items() {
		ListView list = dialog().getListView();
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = list.getAdapter().getItem(i).toString();
		return Arrays.toString(names);
	}
}
