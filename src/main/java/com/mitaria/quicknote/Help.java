/*
 * Shows the help layout without a title bar; the feature has to be requested before
 * setContentView.
 */
package com.mitaria.quicknote;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class Help extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);
	}
}
