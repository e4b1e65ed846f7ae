/*
 * Shows the notes stored in one backup file and lets the user restore it. The file name comes from
 * EXTRA_FILENAME. updateNoteListFromFile reads the notes through Backup into elemsInfo, turns each
 * into a list element and shows them with a ThreeItemArrayAdapter. Restoring asks for confirmation
 * first.
 */
package com.mitaria.quicknote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mitaria.quicknote.domain.NoteInfo;
import com.mitaria.quicknote.util.Backup;
import com.mitaria.quicknote.util.Constants;
import com.mitaria.quicknote.util.ThreeItemArrayAdapter;
import com.mitaria.quicknote.util.ThreeItemElement;

public class BackupPreviewList extends AbstractQuickNoteList{
	
	private String mFileName = null;
		
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_preview_list);

        mFileName = getIntent().getStringExtra(Constants.EXTRA_FILENAME);
        
        final Button bCancel = (Button) findViewById(R.id.button_cancel);
        bCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        
        final Button bAction = (Button) findViewById(R.id.button_action);
        bAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				restoreBackup();
			}
		});
        
        updateNoteListFromFile(mFileName);
    }
    
    private void updateNoteListFromFile(String fileName){
    	// With no file name, no adapter is set and the list stays empty.
    	if(fileName != null){
    		elemsInfo = Backup.backupFileToNoteInfoList(this, fileName);
    		// Running counter starting at 1 that is passed with each note, so the first note gets
    		// 1, the second 2, and so on.
    		int i = 1;
    		for(NoteInfo info: elemsInfo){
    			final ThreeItemElement item = noteInfoToThreeItemElement(info, i);
            	elems.add(item);
            	i++;
    		}
    		arrayAdapter = new ThreeItemArrayAdapter(
    				this, R.layout.list_item, android.R.id.text2, elems);
            setListAdapter(arrayAdapter);
    	}
    }
    
    private void restoreBackup(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.are_you_sure_backup))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		               // Order matters: an automatic backup of the current notes is taken before
		               // the chosen file is restored.
		               Backup.doAutomaticBackup(BackupPreviewList.this, false);
		               Backup.restoreAutomaticBackup(BackupPreviewList.this, mFileName, true);
				}
			})
			.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
    }

}
