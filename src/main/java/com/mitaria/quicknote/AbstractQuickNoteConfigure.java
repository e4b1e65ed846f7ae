/*
 * Lets the user choose a note colour, font size and text alignment, then returns them as an
 * activity result. When it is configuring a home-screen widget, it also redraws that widget
 * directly. onCreate reads the launch intent, and if a saved default exists it applies that
 * default at once through processOkButton. Otherwise each click in onClick updates three selection
 * fields, and the OK button turns them into a layout position through QuickNoteUtil. If the
 * set-as-default box is ticked, the OK click first writes the selection to shared preferences, and
 * every later launch then picks it up automatically.
 */
package com.mitaria.quicknote;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.mitaria.billing.PurchaseManager;
import com.mitaria.quicknote.util.Constants;
import com.mitaria.quicknote.util.QuickNoteUtil;
import com.mitaria.quicknote.widget.QuickNoteWidget;

public abstract class AbstractQuickNoteConfigure extends Activity implements View.OnClickListener {
	/**
	 * The colour checkboxes act as one single-choice group: onClick keeps exactly one of them
	 * checked by remembering it in currentChecked, because checkboxes do not clear each other.
	 */
	private CheckBox cbDefault, cbBlue, cbBlueClip, cbNote3dBlue, cbNote3dPink, cbGreen, cbGreenClip, cbNote3dGreen, cbLight, cbLightClip, cbPink, cbPinkClip, cbNote3dPurple, cbNote3dOrange;	
	private CheckBox cbSalmon, cbSalmonClip, cbViolet, cbVioletClip, cbYellow, cbYellowClip, cb3d, cbAndroid, cbTransp, cbWhite, cbPaper, cbPaper2;
	/**
	 * currentChecked is the colour box shown as selected. mCbSetDefault has no listener and is
	 * only read when OK is pressed.
	 */
	private CheckBox cbRed, cbRedClip, cbPatch, cbDefaultClip, currentChecked, mCbSetDefault;
	private ImageButton buttonOk;
	private RadioButton rbFontSmall, rbFontMedium, rbFontLarge, rbFontExtraLarge, rbTextLeft, rbTextCenter, rbTextRight;
	protected SharedPreferences mSharedPrefs;
	
	/**
	 * Becomes false only when the caller passes EXTRA_IS_CONFIG_WIDGET as false. In that case no
	 * widget id is needed, no widget is redrawn, and the choices travel back only in the result
	 * intent.
	 */
	private boolean isConfigWidget = true;
	  	
    /**
     * Stays INVALID_APPWIDGET_ID when the screen is not configuring a widget; processOkButton
     * sends it back and uses it only in widget mode.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    
    /**
     * The clip color matches the checkbox that onCreate checks initially, and the fallback used
     * when reading the saved default, so the initial state and the stored value agree.
     */
    private int selectedNoteColor = Constants.NOTE_COLOR_DEFAULT_CLIP, selectedFontSize = Constants.FONT_SIZE_SMALL;
    /**
     * Holds one of the TEXT_ALIGN constants. Only the alignment radios and a saved default change
     * it.
     */
    private int selectedTextAlign = Constants.DEFAULT_TEXT_ALIGN;
    
     @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // A missing extra counts as widget configuration, which is what a widget host's own launch
        // produces.
        isConfigWidget = this.getIntent().getBooleanExtra(Constants.EXTRA_IS_CONFIG_WIDGET, true);
        
        if (isConfigWidget){
        
	        // Set the result to CANCELED.  This will cause the widget host to cancel
	        // out of the widget placement if the user presses the back button.
	        setResult(RESULT_CANCELED);
	
	        // Find the widget id from the intent. 
	        Intent intent = getIntent();
	        // If the intent has no extras at all, the id keeps its invalid default and the check
	        // below ends the activity.
	        Bundle extras = intent.getExtras();
	        if (extras != null) {
	            mAppWidgetId = extras.getInt(
	                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	        }
	
	        // If they gave us an intent without the widget id, just bail.
	        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
	            // finish() does not leave onCreate, so the layout below is still inflated and
	            // wired before the activity closes.
	            finish();
	        }        	
        }
        
        // A default saved earlier by processSetDefaultConfig skips user interaction entirely.
        final boolean isDefaultConfig = mSharedPrefs.getBoolean(Constants.PREF_DEFAULT_NOTE_CONFIG, false);
        
        if (isDefaultConfig){
        	// The fallbacks mirror the field initialisers, so a half-written preference set still
        	// gives the same values as a fresh screen.
        	this.selectedNoteColor = mSharedPrefs.getInt(Constants.PREF_DEFAULT_NOTE_CONFIG_LAYOUT, Constants.NOTE_COLOR_DEFAULT_CLIP);
        	this.selectedFontSize = mSharedPrefs.getInt(Constants.PREF_DEFAULT_NOTE_CONFIG_FONT_SIZE, Constants.FONT_SIZE_SMALL);   
        	this.selectedTextAlign = mSharedPrefs.getInt(Constants.PREF_DEFAULT_NOTE_CONFIG_TEXT_ALIGN, Constants.DEFAULT_TEXT_ALIGN);
        	
        	// Replaces the RESULT_CANCELED set above with RESULT_OK and finishes. Because finish()
        	// does not return from onCreate, the view setup below still runs.
        	this.processOkButton();
        }
        
        // Must come before setContentView; Android rejects window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appwidget_configure);
        
        // Ticking this box is what makes the OK click call processSetDefaultConfig.
        mCbSetDefault = (CheckBox)findViewById(R.id.cb_set_as_default);
        
        // Colors
        cbDefault = (CheckBox)findViewById(R.id.cb_color_default);
        cbDefault.setOnClickListener(this);
        cbBlue = (CheckBox)findViewById(R.id.cb_color_blue);
        cbBlue.setOnClickListener(this);
        cbGreen = (CheckBox)findViewById(R.id.cb_color_green);
        cbGreen.setOnClickListener(this);        
        cbLight = (CheckBox)findViewById(R.id.cb_color_light);
        cbLight.setOnClickListener(this);
        cbPink = (CheckBox)findViewById(R.id.cb_color_pink);
        cbPink.setOnClickListener(this);
        cbSalmon = (CheckBox)findViewById(R.id.cb_color_salmon);
        cbSalmon.setOnClickListener(this);
        cbViolet = (CheckBox)findViewById(R.id.cb_color_violet);
        cbViolet.setOnClickListener(this);
        cbYellow = (CheckBox)findViewById(R.id.cb_color_yellow);
        cbYellow.setOnClickListener(this);  
        cbRed = (CheckBox)findViewById(R.id.cb_color_red);
        cbRed.setOnClickListener(this); 
        cbWhite = (CheckBox)findViewById(R.id.cb_color_white);
        cbWhite.setOnClickListener(this);         
        cbAndroid = (CheckBox)findViewById(R.id.cb_color_android);
        cbAndroid.setOnClickListener(this); 
        cbTransp = (CheckBox)findViewById(R.id.cb_color_transp);
        cbTransp.setOnClickListener(this); 
        cb3d = (CheckBox)findViewById(R.id.cb_color_note_3d);
        cb3d.setOnClickListener(this); 
        cbPatch = (CheckBox)findViewById(R.id.cb_color_patch);
        cbPatch.setOnClickListener(this); 
        cbPaper = (CheckBox)findViewById(R.id.cb_color_paper);
        cbPaper.setOnClickListener(this);        
        cbDefaultClip = (CheckBox)findViewById(R.id.cb_color_clip);
        cbDefaultClip.setOnClickListener(this);
        // Matches the initial selectedNoteColor; onClick assumes currentChecked is never
        // null, so it must be set before any click can arrive.
        cbDefaultClip.setChecked(true);
        currentChecked = cbDefaultClip;
        cbBlueClip = (CheckBox)findViewById(R.id.cb_color_blue_clip);
        cbBlueClip.setOnClickListener(this);
        cbGreenClip = (CheckBox)findViewById(R.id.cb_color_green_clip);
        cbGreenClip.setOnClickListener(this);        
        cbLightClip = (CheckBox)findViewById(R.id.cb_color_light_clip);
        cbLightClip.setOnClickListener(this);
        cbPinkClip = (CheckBox)findViewById(R.id.cb_color_pink_clip);
        cbPinkClip.setOnClickListener(this);
        cbSalmonClip = (CheckBox)findViewById(R.id.cb_color_salmon_clip);
        cbSalmonClip.setOnClickListener(this);
        cbVioletClip = (CheckBox)findViewById(R.id.cb_color_violet_clip);
        cbVioletClip.setOnClickListener(this);
        cbYellowClip = (CheckBox)findViewById(R.id.cb_color_yellow_clip);
        cbYellowClip.setOnClickListener(this);  
        cbRedClip = (CheckBox)findViewById(R.id.cb_color_red_clip);
        cbRedClip.setOnClickListener(this);         
        cbNote3dBlue = (CheckBox)findViewById(R.id.cb_color_note_3d_blue);
        cbNote3dBlue.setOnClickListener(this);         
        cbNote3dPink = (CheckBox)findViewById(R.id.cb_color_note_3d_pink);
        cbNote3dPink.setOnClickListener(this);         
        cbNote3dGreen = (CheckBox)findViewById(R.id.cb_color_note_3d_green);
        cbNote3dGreen.setOnClickListener(this);       
        cbNote3dOrange = (CheckBox)findViewById(R.id.cb_color_note_3d_orange);
        cbNote3dOrange.setOnClickListener(this);       
        cbNote3dPurple = (CheckBox)findViewById(R.id.cb_color_note_3d_purple);
        cbNote3dPurple.setOnClickListener(this);         
        cbPaper2 = (CheckBox)findViewById(R.id.cb_color_paper2);
        cbPaper2.setOnClickListener(this);       
        
        // The OK button is the only path, besides the saved-default shortcut, that commits a
        // result.
        buttonOk = (ImageButton)findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(this);
        
        // Each font and alignment radio only updates its field in onClick. The visible checked
        // state is left to the views themselves.
        rbFontSmall = (RadioButton)findViewById(R.id.radio_text_small);
        rbFontSmall.setOnClickListener(this);
        rbFontMedium = (RadioButton)findViewById(R.id.radio_text_medium);
        rbFontMedium.setOnClickListener(this);
        rbFontLarge = (RadioButton)findViewById(R.id.radio_text_large);
        rbFontLarge.setOnClickListener(this);
        rbFontExtraLarge = (RadioButton)findViewById(R.id.radio_text_extra_large);
        rbFontExtraLarge.setOnClickListener(this);
        
        rbTextLeft = (RadioButton)findViewById(R.id.radio_text_left);
        rbTextLeft.setOnClickListener(this);
        rbTextCenter = (RadioButton)findViewById(R.id.radio_text_center);
        rbTextCenter.setOnClickListener(this);
        rbTextRight = (RadioButton)findViewById(R.id.radio_text_right);
        rbTextRight.setOnClickListener(this);
        
        // Free users lose the pro colour rows, the alignment controls and the extra-large font.
        // Any value they would select keeps its current default.
        if (!PurchaseManager.isPremiumVersion(this.getApplicationContext())){
        	// Hide PRO colors
	        View vPro1 = findViewById(R.id.tr_pro_colors1);
	        View vPro2 = findViewById(R.id.tr_pro_colors2);
	        View vPro3 = findViewById(R.id.tr_pro_colors3);
	        View vPro4 = findViewById(R.id.tr_pro_colors4);	        
	        View vPro5 = findViewById(R.id.tr_pro_colors5);
	        
	        // Each pro row is optional in the layout. tv_text_align and rg_text_align have no null
	        // check, so the layout must contain them.
	        if (vPro1 != null) vPro1.setVisibility(View.GONE);
	        if (vPro2 != null) vPro2.setVisibility(View.GONE);
	        if (vPro3 != null) vPro3.setVisibility(View.GONE);
	        if (vPro4 != null) vPro4.setVisibility(View.GONE);	        
	        if (vPro5 != null) vPro5.setVisibility(View.GONE);
	        
	        findViewById(R.id.tv_text_align).setVisibility(View.GONE);
	        findViewById(R.id.rg_text_align).setVisibility(View.GONE);
	        rbFontExtraLarge.setVisibility(View.GONE);

        }
        
    }

	@Override
	public void onClick(View v) {
	       // Each colour case does the same three steps: store the constant, uncheck the old box,
	       // check the new box and remember it. Clicking the box that is already checked works as
	       // well: the click first toggles it off, and then the same box is unchecked again and
	       // rechecked, so it stays selected.
	       switch (v.getId()){
	        case R.id.cb_color_default:
	        	selectedNoteColor = Constants.NOTE_COLOR_DEFAULT;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbDefault;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_blue:
	        	selectedNoteColor = Constants.NOTE_COLOR_BLUE;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbBlue;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_green:
	        	selectedNoteColor = Constants.NOTE_COLOR_GREEN;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbGreen;
	        	currentChecked.setChecked( true);
	        	break;	        	
	        case R.id.cb_color_light:
	        	selectedNoteColor = Constants.NOTE_COLOR_LIGHT;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbLight;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_pink:
	        	selectedNoteColor = Constants.NOTE_COLOR_PINK;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbPink;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_salmon:
	        	selectedNoteColor = Constants.NOTE_COLOR_SALMON;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbSalmon;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_violet:
	        	selectedNoteColor = Constants.NOTE_COLOR_VIOLET;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbViolet;
	        	currentChecked.setChecked( true);
	        	break;	
	        case R.id.cb_color_yellow:
	        	// Here the constant is set after the checkbox swap rather than before; the two
	        	// orders give the same result, since nothing reads the field in between.
	        	currentChecked.setChecked(false);
	        	currentChecked = cbYellow;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_YELLOW;
	        	break;	        		        	
	        case R.id.cb_color_red:
	        	selectedNoteColor = Constants.NOTE_COLOR_RED;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbRed;
	        	currentChecked.setChecked( true);	        	
	        	break;	        		        	
	        case R.id.cb_color_white:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbWhite;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_WHITE;
	        	break;
	        case R.id.cb_color_android:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbAndroid;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_ANDROID;
	        	break;  	
	        case R.id.cb_color_transp:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbTransp;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_TRANSP;
	        	break; 
	        case R.id.cb_color_note_3d:
	        	currentChecked.setChecked(false);
	        	currentChecked = cb3d;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_3D;
	        	break; 
	        case R.id.cb_color_note_3d_green:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbNote3dGreen;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_3D_GREEN;
	        	break; 	
	        case R.id.cb_color_note_3d_orange:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbNote3dOrange;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_3D_ORANGE;
	        	break; 
	        case R.id.cb_color_note_3d_purple:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbNote3dPurple;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_3D_PURPLE;
	        	break; 	        		
	        case R.id.cb_color_paper2:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbPaper2;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_PAPER2;
	        	break; 	       	        		        		        		
	        case R.id.cb_color_note_3d_pink:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbNote3dPink;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_3D_PINK;
	        	break;   	        		       
	        case R.id.cb_color_note_3d_blue:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbNote3dBlue;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_3D_BLUE;
	        	break;   	        		        
	        case R.id.cb_color_paper:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbPaper;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_PAPER;
	        	break;    	        		        	
	        case R.id.cb_color_patch:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbPatch;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_PATCH;
	        	break;    	        		        	
	        // This box is the one onCreate checks first, so choosing it again simply restores the
	        // initial state.
	        case R.id.cb_color_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_DEFAULT_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbDefaultClip;
	        	currentChecked.setChecked( true);
	        	break;    	        		        	
	        case R.id.cb_color_red_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_RED_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbRedClip;
	        	currentChecked.setChecked( true);
	        	break;          		        		        	
	        case R.id.cb_color_light_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_LIGHT_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbLightClip;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_pink_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_PINK_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbPinkClip;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_salmon_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_SALMON_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbSalmonClip;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_violet_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_VIOLET_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbVioletClip;
	        	currentChecked.setChecked( true);
	        	break;	    	        		        	
	        case R.id.cb_color_blue_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_BLUE_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbBlueClip;
	        	currentChecked.setChecked( true);
	        	break;
	        case R.id.cb_color_green_clip:
	        	selectedNoteColor = Constants.NOTE_COLOR_GREEN_CLIP;
	        	currentChecked.setChecked(false);
	        	currentChecked = cbGreenClip;
	        	currentChecked.setChecked( true);
	        	break;	        		   
	        case R.id.cb_color_yellow_clip:
	        	currentChecked.setChecked(false);
	        	currentChecked = cbYellowClip;
	        	currentChecked.setChecked( true);
	        	selectedNoteColor = Constants.NOTE_COLOR_YELLOW_CLIP;
	        	break;	             		        		        	
	        // The radio cases only record a value and leave currentChecked alone, because font and
	        // alignment are separate from the colour group.
	        case R.id.radio_text_small:
	        	selectedFontSize = Constants.FONT_SIZE_SMALL;
	        	break;
	        case R.id.radio_text_medium:
	        	selectedFontSize = Constants.FONT_SIZE_MEDIUM;
	        	break;
	        case R.id.radio_text_large:
	        	selectedFontSize = Constants.FONT_SIZE_LARGE;
	        	break;	        		        	
	        case R.id.radio_text_extra_large:
	        	selectedFontSize = Constants.FONT_SIZE_EXTRA_LARGE;
	        	break;
	        case R.id.radio_text_left:
	        	selectedTextAlign = Constants.TEXT_ALIGN_LEFT;
	        	break;
	        case R.id.radio_text_center:
	        	selectedTextAlign = Constants.TEXT_ALIGN_CENTER;
	        	break;
	        case R.id.radio_text_right:
	        	selectedTextAlign = Constants.TEXT_ALIGN_RIGHT;
	        	break;
	        // The default must be saved before processOkButton, because that method finishes the
	        // activity.
	        case R.id.button_ok:
	        	if (this.mCbSetDefault.isChecked()){
	        		this.processSetDefaultConfig();
	        	}
	        	this.processOkButton();	
	        	break;

	    }
	}
	
	/**
	 * Builds the result from the three selection fields, returns it with RESULT_OK, redraws the
	 * widget when in widget mode, and closes the screen. It is reached from the OK click or from
	 * the saved-default shortcut in onCreate.
	 */
	private void processOkButton(){
        // Colour, font size and alignment are folded into one layout position. Font size and
        // alignment are also sent back separately so the caller does not have to decode them.
        final int selectedLayoutPos = QuickNoteUtil.getLayoutPosByParams(selectedNoteColor, selectedFontSize, selectedTextAlign);
        
        Intent resultIntent = new Intent(); 
        
        resultIntent.putExtra(Constants.EXTRA_NOTE_LAYOUT, selectedLayoutPos);          
        resultIntent.putExtra(Constants.EXTRA_FONT_SIZE, selectedFontSize); 
        resultIntent.putExtra(Constants.EXTRA_TEXT_ALIGN, selectedTextAlign);
        
        // Set activity result
        setResult(RESULT_OK, resultIntent);
        
        // The widget id goes into the result only in widget mode; otherwise it would just be
        // INVALID_APPWIDGET_ID.
        if (isConfigWidget){
        	resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);	          
	        
	        // Redraws the widget directly with the chosen layout instead of waiting for an update
	        // from the widget host.
	        QuickNoteWidget.updateAppWidget(
	        		AbstractQuickNoteConfigure.this, mAppWidgetId, selectedLayoutPos, selectedFontSize, selectedTextAlign);
        }
        
        finish();	
	}
	
	/**
	 * Saves the current selection as the default that onCreate applies on every later launch. The
	 * colour is stored as the raw colour constant, not the layout position, under the LAYOUT key,
	 * which is why onCreate reads it back into selectedNoteColor. commit() writes synchronously,
	 * so the values are stored before the activity finishes.
	 */
	private void processSetDefaultConfig(){
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		
		editor.putBoolean(Constants.PREF_DEFAULT_NOTE_CONFIG, true);
		editor.putInt(Constants.PREF_DEFAULT_NOTE_CONFIG_LAYOUT, selectedNoteColor);
		editor.putInt(Constants.PREF_DEFAULT_NOTE_CONFIG_FONT_SIZE, selectedFontSize);
		editor.putInt(Constants.PREF_DEFAULT_NOTE_CONFIG_TEXT_ALIGN, selectedTextAlign);
		
		editor.commit();		
	}
}
