package com.mitaria.quicknote.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import com.mitaria.quicknote.R;
import com.mitaria.quicknote.db.DBAdapter;
import com.mitaria.quicknote.db.DBConstants;
import com.mitaria.quicknote.domain.NoteInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Backup file format: a first line "version=N", then one note per line. The fields are joined by
 * ";" in this order: widget id, note, layout, font size, font color, creation time, last update,
 * is widget, text align, current page, tag. Note and tag are wrapped in markers, and newlines and
 * ";" inside them are replaced by marker strings, so that each line splits into 11 fields.
 */
public class Backup {

    // Separator used in the quick note file backup
    private static final String SEPARATOR = ";";
    
    //Escape sequence used to escape the separator
    private static final String START_ESC = "=@@SEP@@=";
    /**
     * The same string as the start marker, so reading strips its first two occurrences. All
     * markers are passed to replaceAll, replaceFirst and split as regex patterns, so they must
     * contain no regex metacharacters.
     */
    private static final String END_ESC = "=@@SEP@@=";
    
    //Escape sequence used to escape a line breaking
    private static final String NEW_LINE_ESC = "=@@NEW_LINE@@=";
    
    //Escape sequence used to escape a separator inside the note or the tag
    private static final String SEPARATOR_IN_TEXT_ESC = "=@@SEMICOLON@@=";
    
    /**
     * Raw note to string.
     *
     * @param rawNote the raw note
     * @return the string
     */
    public static String rawNoteToString(String rawNote) {
    	if (rawNote != null) {
	    	StringBuilder sb = new StringBuilder("");
	    	// split drops trailing empty pages. Example: pages "a", "b", "c" give "a", the dashed
	    	// line, "b", the dashed line, "c", with no divider after the last page.
	    	String [] pages = rawNote.split(Constants.NOTE_PAGE_SEP);
	    	for (int j = 0; j < pages.length; j++) {
	    		sb.append(pages[j]);
	    		if (j < (pages.length - 1)) {
	    			 sb.append("\n----------\n");
	    		}
	    	}
	    	
	    	return sb.toString();
    	} else {
    		return "";
    	}
    }
    
    
    /**
     * Do email backup.
     *
     * @param that the activity
     */
    public static void doEmailBackup(final Activity that) {
    	// Builds a readable text backup off the UI thread and emails it. The cursor and the
    	// database stay open until onPostExecute closes them.
    	AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
    		
    		private ProgressDialog pd;
    		private DBAdapter db;
			private Cursor c;
			private String notes;
    		
			protected void onPreExecute() {
    			// The dialog is indeterminate and cannot be cancelled, so it stays up until
    			// onPostExecute.
    			pd = ProgressDialog.show(that, null, that.getString(R.string.performing_backup), true, false);
    		}
    		
			protected String doInBackground(Void... params) {
				//open db
    			db = new DBAdapter(that);
    			db.open();
    			c = db.getAllNotes();
    			
    			//get and format date
    			Date date = new Date();
    			
    			notes = that.getString(R.string.app_name)+" "+that.getString(R.string.backup)+" "+date.toString()+"\n\n";
    			if (c.moveToFirst())
    			do {
    				String rawNote = c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE)); 
    				// Numbers follow the cursor position plus one, so the newest note is 1.
    				notes += that.getString(R.string.app_name)+" "+(c.getPosition()+1)+": "+c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE_TAG))+"\n ";	 
    				notes += Backup.rawNoteToString(rawNote);
    				notes += "\n\n ### \n\n";
    				
    			} while (c.moveToNext());
    			
    			//write in file
    			return Backup.writeToFile(that, notes,date, QuickNoteUtil.getFileNamePrefix(that), Constants.BACKUP_FILE_EXT_TXT);
			}

    		// attach is the written file name, or null when writing failed.
    		protected void onPostExecute(String attach) {
    			c.close();
    			db.close();
    			pd.dismiss();
    			
    			String subject = that.getString(R.string.backup)+" "+that.getString(R.string.app_name);
    			QuickNoteUtil.sendEmailWithAttachement(that, null, subject, notes, attach);
    		}
		};
		task.execute();
	}
    
    /**
     * Do automatic backup.
     *
     * @param that the activity
     * @param finishActivity the finish activity
     */
    public static void doAutomaticBackup(final Activity that, final boolean finishActivity) {  		
    	// Writes the backup that restoreAutomaticBackup and backupFileToNoteInfoList read, in
    	// private mode.
    	AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
    		
    		private ProgressDialog pd;
    		private DBAdapter db;
			private Cursor c;
    		
			protected void onPreExecute() {
    			pd = ProgressDialog.show(that, null, that.getString(R.string.performing_automatic_backup), true, false);
    		}
    		
    		protected String doInBackground(Void... params) {
    			//open db
    			db = new DBAdapter(that);
    			db.open();
    			c = db.getAllNotes();
    			
    			//get and format date
    			Date date = new Date();
    			
    			int versionCode = QuickNoteUtil.getVersionCode(that);
    			
    			//add data from databases
    			String notes = "version="+versionCode+"\n";
    			int count = 0;
    			if (c.moveToFirst()) {
    				count++;
    				do {
    					String rawNote = c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE)); 
    					// The escaping has to happen before joining, so that readLine and split
    					// see exactly one note per line and a fixed number of fields.
    					rawNote = rawNote.replaceAll("\n", NEW_LINE_ESC).replaceAll(SEPARATOR, SEPARATOR_IN_TEXT_ESC);
    					notes += c.getInt(c.getColumnIndex(DBConstants.COLUMN_WIDGET_ID))
    					+ SEPARATOR 
    					+ START_ESC + rawNote + END_ESC + SEPARATOR
    					+ c.getInt(c.getColumnIndex(DBConstants.COLUMN_NOTE_LAYOUT)) + SEPARATOR
    					+ c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_SIZE)) + SEPARATOR
    					+ c.getInt(c.getColumnIndex(DBConstants.COLUMN_FONT_COLOR)) + SEPARATOR
    					+ c.getString(c.getColumnIndex(DBConstants.COLUMN_CREATION_TIME)) + SEPARATOR
    					+ c.getString(c.getColumnIndex(DBConstants.COLUMN_LAST_UPDATE)) + SEPARATOR
    					+ c.getInt(c.getColumnIndex(DBConstants.COLUMN_IS_WIDGET)) + SEPARATOR
    					+ c.getInt(c.getColumnIndex(DBConstants.COLUMN_TEXT_ALIGN)) + SEPARATOR
    					+ c.getInt(c.getColumnIndex(DBConstants.COLUMN_CURRENT_PAGE)) + SEPARATOR
    					+ START_ESC + c.getString(c.getColumnIndex(DBConstants.COLUMN_NOTE_TAG)).replaceAll(SEPARATOR, SEPARATOR_IN_TEXT_ESC) + END_ESC 
    					+ '\n';
    				} while (c.moveToNext());
    			}
    			
    			// Both can close here because every value has already been copied into the string.
    			c.close();
    			db.close();
    			
    			// No file is written when the table has no rows.
    			if (count > 0) {
	    			//write in file
	    			Backup.writeToFile(that, notes, date, Constants.AUT_BACKUP_PREFIX, Constants.BACKUP_FILE_EXT_QNB, Activity.MODE_PRIVATE);
    			}
    			
    			return null;
    		}

    		protected void onPostExecute(String v) {
    			pd.dismiss();
    			if (finishActivity) {
    				that.finish();
    			}
    		}
		};
		task.execute();
	}
 
      
    /**
     * Restore automatic backup.
     *
     * @param that the activity
     * @param fileName the file name
     * @param finishActivity the finish activity
     */
    public static void restoreAutomaticBackup(final Activity that, final String fileName, final boolean finishActivity) {
    	
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
    		
    		private ProgressDialog pd;
    		private DBAdapter db;
    		
			protected void onPreExecute() {
    			pd = ProgressDialog.show(that, null, that.getString(R.string.restoring_automatic_backup), true, false);
    		}
    		
    		protected Void doInBackground(Void... params) {
    			// The file is read before the database is touched. A null result means the read
    			// failed.
    			ArrayList<String[]> lines = Backup.readBackupFile(that, fileName);
    			
    			//open db
    			db = new DBAdapter(that);
    			db.open();
    			
    			//Nothing read: the notes stay as they are
    			if (lines == null) return null;
    			
    			//Delete version line
    			if (lines.size() > 0) lines.remove(0);
    			
    			//Replace the notes in one transaction, so that a line that cannot be read leaves them as they were
    			db.beginTransaction();
    			try {
	    			//Delete existing notes from database
	    			db.deleteAllNotes();
    			
	    			//Insert the new notes from the backup file
	    			for (String[] line : lines) {
	    				// A bad number or a line with fewer than 10 fields throws here. The
	    				// transaction is then not marked successful, so deleteAllNotes is rolled
	    				// back too.
	    				int widgetId = Integer.parseInt(line[0]);
						// The markers are stripped before the escapes are undone.
						String note = line[1].replaceFirst(START_ESC, "").replaceFirst(END_ESC, "").replaceAll(NEW_LINE_ESC, "\n").replaceAll(SEPARATOR_IN_TEXT_ESC, SEPARATOR);
						int noteLayout = Integer.parseInt(line[2]);
						int fontSize = Integer.parseInt(line[3]);
		    			int fontColor = Integer.parseInt(line[4]);
						String creationTime = line[5];
						String lastUpdate = line[6];
						int isWidget = Integer.parseInt(line[7]);
						int textAlign = Integer.parseInt(line[8]);
						int currentPage = Integer.parseInt(line[9]);
						String noteTag = "";
						// A line of 10 fields has no tag; a line of any other length also keeps
						// the tag empty.
						if (line.length == 11) { //Support older versions where note tag did not exist
							noteTag = line[10].replaceFirst(START_ESC, "").replaceFirst(END_ESC, "").replaceAll(SEPARATOR_IN_TEXT_ESC, SEPARATOR);
						}
						db.insertNote(widgetId, note, noteLayout, fontSize, fontColor, lastUpdate, creationTime, isWidget, textAlign, currentPage, noteTag);
	    			}
	    			db.setTransactionSuccessful();
    			} catch(Exception e){
    				e.printStackTrace();
    			} finally {
    				db.endTransaction();
    			}
    			
    			
    			return null;
    		}
    		
    		protected void onPostExecute(Void v) {
    			// Closed here on every path, including the one where nothing was read.
    			db.close();
    			pd.dismiss();
    			if (finishActivity) {
    				that.finish();
    			}
    		}
		};
		task.execute();
		
		
    }
   
    /**
     * Write to file.
     *
     * @param that the activity
     * @param notesText the notes text
     * @param date the date
     * @param filePrefix the file prefix
     * @param extension the extension
     * @return the file name
     */
    private static String writeToFile(Activity that, String notesText, Date date, String filePrefix, String extension) {
    	// Always uses private mode.
    	return writeToFile(that, notesText, date, filePrefix, extension, Activity.MODE_PRIVATE);
    }

    /**
     * Write to file with the given file mode.
     *
     * @param that the activity
     * @param notesText the notes text
     * @param date the date
     * @param filePrefix the file prefix
     * @param extension the extension
     * @param mode the file creation mode
     * @return the file name, or null when it could not be written
     */
    private static String writeToFile(Activity that, String notesText, Date date, String filePrefix, String extension, int mode) {
    	// Example: the prefix, then the formatted date, then the extension. Private mode without
    	// append replaces an existing file, so two backups with the same formatted date overwrite
    	// each other.
    	String fileName = filePrefix+QuickNoteUtil.getFormatedDate(date)+extension;
		FileOutputStream fos = null;
		try{
			fos = that.openFileOutput(fileName, mode);
			fos.flush();
			// getBytes uses the platform default charset, and readBackupFile's InputStreamReader
			// reads with the same default.
			fos.write(notesText.getBytes());
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileName;
    }

    /**
     * Backup file to note info list.
     *
     * @param that the activity
     * @param fileName the file name
     * @return the list
     */
    public static List<NoteInfo> backupFileToNoteInfoList(Activity that, String fileName) {
    	// Never returns null. An unreadable file gives an empty list.
    	List<NoteInfo> elems = new ArrayList<NoteInfo>();
    	ArrayList<String[]> lines = Backup.readBackupFile(that, fileName);
    	if (lines == null) return elems;
    	
    	//Delete version line
		if (lines.size() > 0) lines.remove(0);
		
		//Parse lines to NoteInfo objects
		NoteInfo ni;
		//A line that cannot be read ends the list there
		try {
			for (String[] line : lines) {
				ni = new NoteInfo();
			
				ni.id = Integer.parseInt(line[0]);
				ni.rawNote = line[1].replaceFirst(START_ESC, "").replaceFirst(END_ESC, "").replaceAll(NEW_LINE_ESC, "\n").replaceAll(SEPARATOR_IN_TEXT_ESC, SEPARATOR);
				ni.color = Integer.parseInt(line[2]);
				ni.font = Integer.parseInt(line[3]);
				ni.fontColor = Integer.parseInt(line[4]);
				ni.lastUpdate = line[6];
				ni.isWidget = Integer.parseInt(line[7]);
				ni.textAlign = Integer.parseInt(line[8]);
				ni.currentPage = Integer.parseInt(line[9]);
				ni.noteTag = "";
				if (line.length == 11) { //Support older versions where note tag did not exist
					ni.noteTag = line[10].replaceFirst(START_ESC, "").replaceFirst(END_ESC, "").replaceAll(SEPARATOR_IN_TEXT_ESC, SEPARATOR);
				}
				elems.add(ni);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return elems;
    }
    
    /**
     * Read backup file.
     *
     * @param that the activity
     * @param fileName the file name
     * @return the lines split by the separator, or null on read error
     */
    private static ArrayList<String[]> readBackupFile(Activity that, String fileName) {
		ArrayList<String[]> lines = new ArrayList<String[]>(); 
    	
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String line;
		try{
			// A name containing a path separator is opened as a file path; otherwise it is read
			// from the app's private files.
			if (fileName.contains(File.separator)) {
				is = new FileInputStream(fileName);
			} else {
				is = that.openFileInput(fileName);
			}
			if (is == null) return lines;
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				// split drops trailing empty fields, so "1;a;;" gives two entries, not four.
				lines.add(line.split(SEPARATOR));
			}
				
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return lines;
    }
}
