package com.mitaria.quicknote;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.io.File;
import java.io.FilenameFilter;

/**
 * List backup files
 */
public abstract class AbstractBackupFiles extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.backup_list);
		
		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	
	}
	
	
	/**
	 * Gets all files named backup_(.)*.qnb 
	 * 
	 * @return file names found
	 */
	protected String[] getBackupFiles() {
		
		// Get files matching backup_(.)*.qnb
		FilenameFilter fnf = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// This is a regex, so the unescaped "." before qnb matches any character. The
				// files are listed from the app's private files directory.
				return name.matches("backup_(.)*.qnb");
			}
		};
		
		// File.list returns null if the directory cannot be read, so mFiles may be null.
		return getFilesDir().list(fnf);
	}
	
	/**
	 * Update the view/file names
	 */
	protected void updateView() {
	
		// Get the file list
		mFiles = getBackupFiles();
		
	}
	 
	protected String[] mFiles;
}
