/*
 * Lets the user tick backup files and either delete them or copy them to the SD card. updateView
 * rebuilds the checkbox adapter from mFiles with nothing ticked, so the selected indices from the
 * adapter map straight onto mFiles. Both cancel and back return RESULT_OK, which makes BackupFiles
 * rebuild its list.
 */
package com.mitaria.quicknote;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.mitaria.quicknote.util.ExtendedCheckBox;
import com.mitaria.quicknote.util.ExtendedCheckBoxListAdapter;
import com.mitaria.util.filebrowser.FileUtil;

import java.util.List;

public class ManageBackupFiles extends AbstractBackupFiles{
	
	private ExtendedCheckBoxListAdapter mAdapter;
	private CheckBox cbAll;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Button bAction = (Button) findViewById(R.id.button_action);
		bAction.setText(R.string.delete);
		
        Button bCancel = (Button) findViewById(R.id.button_cancel);
		bCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ManageBackupFiles.this.setResult(RESULT_OK, getIntent());
				finish();
			}
		});
		
		bAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Indices refer to the adapter built from mFiles in the same order. updateView
				// afterwards rereads the files and clears all ticks.
				final List<Integer> selectedFilesIndex = mAdapter.getSelectedItemsIndex();
				for(Integer i: selectedFilesIndex){
					deleteFile(mFiles[i]);				
				}
				updateView();
			}
		});
		
		Button bActionSd = (Button) findViewById(R.id.button_action_sd);
		bActionSd.setText(R.string.save_to_sd_card);
		bActionSd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final List<Integer> selectedFilesIndex = mAdapter.getSelectedItemsIndex();
				for(Integer i: selectedFilesIndex){
					FileUtil.writeInSdCard(ManageBackupFiles.this, mFiles[i]);
				}
	            Toast.makeText(ManageBackupFiles.this, R.string.correctly_saved_to_sd_card, Toast.LENGTH_LONG).show();			
			}
		});
		
		cbAll = (CheckBox) findViewById(R.id.cb_all);
		cbAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so isChecked gives the new
				// state.
				if(cbAll.isChecked()){
					mAdapter.selectAll();
				}else{
					mAdapter.deselectAll();
				}
			}
		});
        
		updateView();
    }
	
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event){
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
    		Intent resultIntent = getIntent();
    		setResult(RESULT_OK, resultIntent);
		}
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void updateView(){
		
		super.updateView();
		
		mAdapter = new ExtendedCheckBoxListAdapter(this);
		for (int i = 0; i < mFiles.length; i++) {
			mAdapter.addItem(new ExtendedCheckBox(mFiles[i], false));
		}
		setListAdapter(mAdapter);
		
		// With no files, select-all is disabled because there is nothing to tick.
		if(mFiles.length == 0){
			cbAll.setEnabled(false);
		}else{
			cbAll.setEnabled(true);
		}
	}
}
