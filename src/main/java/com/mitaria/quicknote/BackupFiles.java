/*
 * Lists the app's backup files and opens a preview of the one the user taps; the result sent back
 * reports through EXTRA_NOTHING_DONE whether any preview was opened. The manage button starts
 * ManageBackupFiles for a result and rebuilds the list when it returns OK. The SD card button runs
 * a small folder browser inside a dialog: loadFileList fills fileExplorerFileList and
 * fileExplorerAdapter for fileExplorerPath, and onCreateDialog builds the dialog from those two
 * fields, so the list must be loaded before the dialog is shown. Entering folders and choosing
 * ".." walk fileExplorerPath up and down, and picking a file previews it by full path and finishes
 * this activity.
 */
package com.mitaria.quicknote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitaria.quicknote.util.Constants;
import com.mitaria.quicknote.util.QuickNoteUtil;
import com.mitaria.util.filebrowser.FileExplorerItem;
import com.mitaria.util.filebrowser.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class BackupFiles extends AbstractBackupFiles{
	
	
	/**
	 * Stays true until startPreviewActivity runs, and is returned to the caller as
	 * EXTRA_NOTHING_DONE.
	 */
	private boolean mNothingDone = true;
	private ArrayAdapter<String> mAdapter;
	
	private String fileExplorerChosenFile;
	private static final int FILE_EXPLORER_DIALOG_LOAD_FILE = 1000;
	private ListAdapter fileExplorerAdapter;
	/**
	 * Stack of the folder names entered below the start folder; the ".." entry pops the last one
	 * to find the parent path.
	 */
	private ArrayList<String> fileExplorerStr = new ArrayList<String>();
	/**
	 * While false, loadFileList puts a ".." entry first in the list; it becomes true only when
	 * going up empties fileExplorerStr, so the start folder lists ".." as well.
	 */
	private Boolean fileExplorerFirstLvl = false;
	private File fileExplorerPath = null;
	private FileExplorerItem[] fileExplorerFileList;
	private static final String FILE_EXPLORER_TAG = "F_PATH"; 

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Button bCancel = (Button) findViewById(R.id.button_cancel);
		bCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishBackupFilesActivity();
			}
		});
		
		Button bAction = (Button) findViewById(R.id.button_action);
		bAction.setText(R.string.manage);
		bAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Intent i = new Intent(BackupFiles.this, ManageBackupFiles.class);
				// onActivityResult rebuilds the list after files have been managed.
				startActivityForResult(i, Constants.REQUEST_MANAGE_BACKUP_FILES);
			}
		});
		
		Button bActionSd = (Button) findViewById(R.id.button_action_sd);
		bActionSd.setText(R.string.load_from_sd_card);
		bActionSd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFileListDialog();									
			}
		});
        
		// This screen has no multiple selection, so the select-all checkbox from the shared layout
		// is hidden.
		findViewById(R.id.cb_all).setVisibility(View.GONE);
        
		updateView();
		
		//Stuff for load files
		fileExplorerPath = (File) getLastNonConfigurationInstance();

    	// A non-null value is the folder retained by onRetainNonConfigurationInstance before a
    	// configuration change; reloading it gives a recreated dialog its data. Otherwise browsing
    	// starts in QuickNote_Backup under external storage.
    	if (fileExplorerPath != null){
    		loadFileList();
    	} else {    		
    		fileExplorerPath = new File(Environment.getExternalStorageDirectory()
					+ "/QuickNote_Backup/");
		}
    }
    
    @Override
    public Object onRetainNonConfigurationInstance(){
        return fileExplorerPath;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Shared by the cancel button, the back key and a file chosen in the dialog, so all of them
	 * hand the caller the same EXTRA_NOTHING_DONE flag.
	 */
	private void finishBackupFilesActivity(){
		final Intent resultIntent = getIntent();
    	resultIntent.putExtra(Constants.EXTRA_NOTHING_DONE, mNothingDone);
		this.setResult(RESULT_OK, resultIntent);
		finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// The result is set first; super.onKeyDown then handles the back key as usual.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
    		finishBackupFilesActivity();
		}
    	return super.onKeyDown(keyCode, event);
    }
	
	protected void updateView(){
		
		super.updateView();
		
		// The adapter is rebuilt from mFiles on each call, and list positions index mFiles
		// directly in onListItemClick.
		mAdapter = new ArrayAdapter<String>(BackupFiles.this, android.R.layout.simple_list_item_1, mFiles);
		setListAdapter(mAdapter);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if(v != null){
			// The list passes a bare file name, while the SD card dialog passes a full path;
			// BackupPreviewList hands either one to Backup.
			startPreviewActivity(mFiles[position]);
		}
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case Constants.REQUEST_MANAGE_BACKUP_FILES:
					updateView();
					break;
				// The preview activity is not started for a result
			}
		}
	}
	
	private void startPreviewActivity(String fileName){
		// Marks that the user acted, so finishBackupFilesActivity reports false.
		mNothingDone = false;
		final Intent i = new Intent(this, BackupPreviewList.class);
		i.putExtra(Constants.EXTRA_FILENAME, fileName);
		startActivity(i);
	}
	
	protected void showFileListDialog(){
		// onCreateDialog reads fileExplorerFileList and fileExplorerAdapter, so they are refreshed
		// before showDialog.
		loadFileList();
		showDialog(FILE_EXPLORER_DIALOG_LOAD_FILE);
	}

	private void loadFileList() {
		try{
			if(!fileExplorerPath.exists()){
				fileExplorerPath.mkdirs();
			}
	        // Checked again because mkdirs can fail; in that case only an error is logged and the
	        // previous list is kept.
	        if(fileExplorerPath.exists()){
	        	String[] fList = fileExplorerPath.list(FileUtil.FILTER);
	        	// Names are sorted by String order, which is case-sensitive, so "B" comes before
	        	// "a".
	        	Arrays.sort(fList);
				fileExplorerFileList = new FileExplorerItem[fList.length];
				for(int i = 0; i < fList.length ; i++){
					fileExplorerFileList[i] = new FileExplorerItem(fList[i], R.drawable.file_icon);
					
					// Convert into file path
					File sel = new File(fileExplorerPath, fList[i]);
					
					// Set drawables
					if (sel.isDirectory()) {
						fileExplorerFileList[i].icon = R.drawable.directory_icon;
						if(BuildConfig.DEBUG){
							Log.d("DIRECTORY", fileExplorerFileList[i].file);
						}
					} else {	
						if(BuildConfig.DEBUG){
							Log.d("FILE", fileExplorerFileList[i].file);
						}
					}
				}
				// Example: entries [a, b] become ["..", a, b], shifting every index by one; the
				// dialog's which argument indexes this shifted array.
				if (!fileExplorerFirstLvl) {
					FileExplorerItem[] temp = new FileExplorerItem[fileExplorerFileList.length + 1];
					for (int i = 0; i < fileExplorerFileList.length; i++) {
						temp[i + 1] = fileExplorerFileList[i];
					}
					temp[0] = new FileExplorerItem("..", R.drawable.directory_up);
					fileExplorerFileList = temp;
				}
			}else{
				Log.e(FILE_EXPLORER_TAG, "path does not exist");
			}
			
			// getView sets each row's left icon from the same position in fileExplorerFileList.
			// The 5 dp padding is turned into pixels with rounding: at density 2.0, 5 × 2 + 0.5 =
			// 10.5, which becomes 10.
			fileExplorerAdapter = new ArrayAdapter<FileExplorerItem>(this,android.R.layout.select_dialog_item,android.R.id.text1,fileExplorerFileList){
	    		@Override
	    		public View getView(int position, View convertView, ViewGroup parent) {
	    			View view = super.getView(position, convertView, parent);
	    			TextView textView = (TextView) view.findViewById(android.R.id.text1);
	    			// put the image on the text view
	    			textView.setCompoundDrawablesWithIntrinsicBounds(fileExplorerFileList[position].icon, 0, 0, 0);
	    			
	    			textView.setCompoundDrawablePadding(
	    		    		(int) (5 * getResources().getDisplayMetrics().density + 0.5f));
	    			return view;
	    		}
	    	};
		}
		catch(Exception e){
			// On any exception the user gets an info dialog, and the list and adapter keep their
			// previous values.
			Log.e(FILE_EXPLORER_TAG, "Error getting file list from SD Card");
			QuickNoteUtil.showInfoDialog(this, R.string.error_loading_filelist);
		}
	}
	
	  @Override
	    protected Dialog onCreateDialog(int id) {

		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  
		  // With no list loaded, an empty dialog is returned so that showDialog still gets a
		  // dialog.
		  if (fileExplorerFileList == null) {
	            Log.e(FILE_EXPLORER_TAG, "No files loaded");
	            return builder.create();
	      }
		  
	        switch (id) {
	       
	            case FILE_EXPLORER_DIALOG_LOAD_FILE:
	        	builder.setTitle(R.string.backup_files);
                    // The dialog can't be cancelled, so only the cancel button or a pick closes
                    // it. removeDialog discards the cached dialog, so the next showDialog calls
                    // onCreateDialog again with a fresh adapter.
                    builder.setCancelable(false);
        	       
        	        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
        	        	public void onClick(DialogInterface dialog, int id) {
        	        		removeDialog(FILE_EXPLORER_DIALOG_LOAD_FILE);	                		
        	        	}});
        	       
        	        builder.setAdapter(fileExplorerAdapter, new DialogInterface.OnClickListener() {
        	        	public void onClick(DialogInterface dialog, int which) {
        	        		
        		            fileExplorerChosenFile = fileExplorerFileList[which].file;
        	        	
        		            String fileFullPath = fileExplorerPath + "/" + fileExplorerChosenFile;
        	        	
                            File sel = new File(fileFullPath);
                            
                            // For a folder, its name is pushed, the path switched and the list
                            // reloaded. removeDialog followed by showDialog forces a rebuild,
                            // because showDialog alone would reuse the cached dialog with the old
                            // list.
                            if (sel.isDirectory()) {
                            	fileExplorerFirstLvl = false;
                            	
                            	fileExplorerStr.add(fileExplorerChosenFile);
                            	fileExplorerFileList = null;
                            	fileExplorerPath = sel;
                            	loadFileList();
                            	removeDialog(FILE_EXPLORER_DIALOG_LOAD_FILE);
                            	showDialog(FILE_EXPLORER_DIALOG_LOAD_FILE);
                            }
                            else if (fileExplorerChosenFile.equalsIgnoreCase("..") && !sel.exists()){
                            		String folderName = fileExplorerStr.remove(fileExplorerStr.size() - 1);
                            		fileExplorerPath = new File(fileExplorerPath.toString().substring(0, fileExplorerPath.toString().lastIndexOf(folderName)));
                            		fileExplorerFileList = null;
                            		if (fileExplorerStr.isEmpty()) fileExplorerFirstLvl = true;
                            		loadFileList();
                            		removeDialog(FILE_EXPLORER_DIALOG_LOAD_FILE);	
                            		showDialog(FILE_EXPLORER_DIALOG_LOAD_FILE);
                            }
                            else{//It's a file
                            	// Preview starts first, which sets mNothingDone to false before
                            	// this activity finishes with its result.
                            	startPreviewActivity(fileFullPath);
                            	finishBackupFilesActivity();
                            }
        	        		
        	        	}});
        	        break;
        	        
	        }
	  
	        // show() both creates and displays the dialog, and the returned instance is kept by
	        // showDialog until removeDialog.
	        return builder.show();
	    }
}
