/*
 * Keeps three index-aligned tables of widget resource ids and maps a note's colour, font size and
 * alignment onto them, alongside small helpers for sharing text, feedback mail, file-name pieces,
 * version lookup and dialogs. The static initializer fills the layout table with 360 ids, in
 * twelve blocks of 30 colour styles, and fills each drawable table with 30 ids in that same colour
 * order. getLayoutPosByParams turns the three settings into an index in the layout table, and the
 * modulo helpers fold any such index back to its colour slot in the drawable tables. Every send
 * helper funnels into one private method that builds an ACTION_SEND intent and opens a system
 * chooser over it.
 */
package com.mitaria.quicknote.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.view.Gravity;

import com.mitaria.billing.PurchaseManager;
import com.mitaria.quicknote.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has only static members. Its state is the three lists below, filled once when the class loads
 * and shared by every caller in the process.
 */
public class QuickNoteUtil {
	/**
	 * Layout ids indexed as size block, then alignment block, then colour slot. Each block of 30
	 * follows the colour order of noteDrawable, which is what lets a modulo by 30 recover the
	 * colour.
	 */
	private static List<Integer> noteLayout = new ArrayList<Integer>();
	/**
	 * Full-size preview drawables, one per colour slot. Its size is also the block width used by
	 * getLayoutPosByParams, so adding a colour here without adding a matching layout in every
	 * block shifts every computed layout index.
	 */
	private static List<Integer> noteDrawable = new ArrayList<Integer>();
	/**
	 * Small drawables, in the same 30-slot colour order as noteDrawable, so one colour index
	 * selects matching entries in both lists.
	 */
	private static List<Integer> noteDrawableMini = new ArrayList<Integer>();

	static {
		// A static initializer runs before any static method or field of the class is used, so the
		// lists are already full when the index helpers first divide by their sizes. The init
		// methods only append, so each one must run exactly once, as it does here.
		initNoteLayouts();
		initNoteDrawables();
		initNoteDrawablesMini();
	}

	/**
	 * Returns the shared list itself, not a copy, so any change a caller makes is seen by every
	 * later lookup and by the position formulas.
	 */
	public static List<Integer> getNoteLayout() {
		return noteLayout;
	}

	public static List<Integer> getNoteDrawable() {
		return noteDrawable;
	}

	public static List<Integer> getNoteDrawableMini() {
		return noteDrawableMini;
	}

	/**
	 * Appends twelve blocks of 30 ids. The first block has no suffix, followed by _left and
	 * _right, then the same three under _medium, _large and _extra_large. Inside every block the
	 * 30 colours keep the order used by initNoteDrawables, so colour slot c of size block s and
	 * alignment block a sits at index 90*s + 30*a + c when there are three alignments. Calling
	 * this again would append a second copy of all 360 entries.
	 */
	public static void initNoteLayouts() {
		noteLayout.add(R.layout.main_widget);
		noteLayout.add(R.layout.main_widget_light);
		noteLayout.add(R.layout.main_widget_pink);
		noteLayout.add(R.layout.main_widget_salmon);
		noteLayout.add(R.layout.main_widget_violet);
		noteLayout.add(R.layout.main_widget_yellow);
		noteLayout.add(R.layout.main_widget_green);
		noteLayout.add(R.layout.main_widget_blue);
		noteLayout.add(R.layout.main_widget_red);
		noteLayout.add(R.layout.main_widget_white);
		noteLayout.add(R.layout.main_widget_android);
		noteLayout.add(R.layout.main_widget_transp);
		noteLayout.add(R.layout.main_widget_3d);
		noteLayout.add(R.layout.main_widget_patch);
		noteLayout.add(R.layout.main_widget_paper);
		noteLayout.add(R.layout.main_widget_clip);
		noteLayout.add(R.layout.main_widget_light_clip);
		noteLayout.add(R.layout.main_widget_pink_clip);
		noteLayout.add(R.layout.main_widget_salmon_clip);
		noteLayout.add(R.layout.main_widget_violet_clip);
		noteLayout.add(R.layout.main_widget_yellow_clip);
		noteLayout.add(R.layout.main_widget_green_clip);
		noteLayout.add(R.layout.main_widget_blue_clip);
		noteLayout.add(R.layout.main_widget_red_clip);
		noteLayout.add(R.layout.main_widget_note_3d_blue);
		noteLayout.add(R.layout.main_widget_note_3d_pink);
		noteLayout.add(R.layout.main_widget_note_3d_green);
		noteLayout.add(R.layout.main_widget_note_3d_orange);
		noteLayout.add(R.layout.main_widget_note_3d_purple);
		noteLayout.add(R.layout.main_widget_note_paper2);
		// --- left aligned
		noteLayout.add(R.layout.main_widget_left);
		noteLayout.add(R.layout.main_widget_light_left);
		noteLayout.add(R.layout.main_widget_pink_left);
		noteLayout.add(R.layout.main_widget_salmon_left);
		noteLayout.add(R.layout.main_widget_violet_left);
		noteLayout.add(R.layout.main_widget_yellow_left);
		noteLayout.add(R.layout.main_widget_green_left);
		noteLayout.add(R.layout.main_widget_blue_left);
		noteLayout.add(R.layout.main_widget_red_left);
		noteLayout.add(R.layout.main_widget_white_left);
		noteLayout.add(R.layout.main_widget_android_left);
		noteLayout.add(R.layout.main_widget_transp_left);
		noteLayout.add(R.layout.main_widget_3d_left);
		noteLayout.add(R.layout.main_widget_patch_left);
		noteLayout.add(R.layout.main_widget_paper_left);
		noteLayout.add(R.layout.main_widget_clip_left);
		noteLayout.add(R.layout.main_widget_light_clip_left);
		noteLayout.add(R.layout.main_widget_pink_clip_left);
		noteLayout.add(R.layout.main_widget_salmon_clip_left);
		noteLayout.add(R.layout.main_widget_violet_clip_left);
		noteLayout.add(R.layout.main_widget_yellow_clip_left);
		noteLayout.add(R.layout.main_widget_green_clip_left);
		noteLayout.add(R.layout.main_widget_blue_clip_left);
		noteLayout.add(R.layout.main_widget_red_clip_left);
		noteLayout.add(R.layout.main_widget_note_3d_blue_left);
		noteLayout.add(R.layout.main_widget_note_3d_pink_left);
		noteLayout.add(R.layout.main_widget_note_3d_green_left);
		noteLayout.add(R.layout.main_widget_note_3d_orange_left);
		noteLayout.add(R.layout.main_widget_note_3d_purple_left);
		noteLayout.add(R.layout.main_widget_note_paper2_left);
		// --- right aligned
		noteLayout.add(R.layout.main_widget_right);
		noteLayout.add(R.layout.main_widget_light_right);
		noteLayout.add(R.layout.main_widget_pink_right);
		noteLayout.add(R.layout.main_widget_salmon_right);
		noteLayout.add(R.layout.main_widget_violet_right);
		noteLayout.add(R.layout.main_widget_yellow_right);
		noteLayout.add(R.layout.main_widget_green_right);
		noteLayout.add(R.layout.main_widget_blue_right);
		noteLayout.add(R.layout.main_widget_red_right);
		noteLayout.add(R.layout.main_widget_white_right);
		noteLayout.add(R.layout.main_widget_android_right);
		noteLayout.add(R.layout.main_widget_transp_right);
		noteLayout.add(R.layout.main_widget_3d_right);
		noteLayout.add(R.layout.main_widget_patch_right);
		noteLayout.add(R.layout.main_widget_paper_right);
		noteLayout.add(R.layout.main_widget_clip_right);
		noteLayout.add(R.layout.main_widget_light_clip_right);
		noteLayout.add(R.layout.main_widget_pink_clip_right);
		noteLayout.add(R.layout.main_widget_salmon_clip_right);
		noteLayout.add(R.layout.main_widget_violet_clip_right);
		noteLayout.add(R.layout.main_widget_yellow_clip_right);
		noteLayout.add(R.layout.main_widget_green_clip_right);
		noteLayout.add(R.layout.main_widget_blue_clip_right);
		noteLayout.add(R.layout.main_widget_red_clip_right);
		noteLayout.add(R.layout.main_widget_note_3d_blue_right);
		noteLayout.add(R.layout.main_widget_note_3d_pink_right);
		noteLayout.add(R.layout.main_widget_note_3d_green_right);
		noteLayout.add(R.layout.main_widget_note_3d_orange_right);
		noteLayout.add(R.layout.main_widget_note_3d_purple_right);
		noteLayout.add(R.layout.main_widget_note_paper2_right);
		// --- medium
		noteLayout.add(R.layout.main_widget_medium);
		noteLayout.add(R.layout.main_widget_light_medium);
		noteLayout.add(R.layout.main_widget_pink_medium);
		noteLayout.add(R.layout.main_widget_salmon_medium);
		noteLayout.add(R.layout.main_widget_violet_medium);
		noteLayout.add(R.layout.main_widget_yellow_medium);
		noteLayout.add(R.layout.main_widget_green_medium);
		noteLayout.add(R.layout.main_widget_blue_medium);
		noteLayout.add(R.layout.main_widget_red_medium);
		noteLayout.add(R.layout.main_widget_white_medium);
		noteLayout.add(R.layout.main_widget_android_medium);
		noteLayout.add(R.layout.main_widget_transp_medium);
		noteLayout.add(R.layout.main_widget_3d_medium);
		noteLayout.add(R.layout.main_widget_patch_medium);
		noteLayout.add(R.layout.main_widget_paper_medium);
		noteLayout.add(R.layout.main_widget_clip_medium);
		noteLayout.add(R.layout.main_widget_light_clip_medium);
		noteLayout.add(R.layout.main_widget_pink_clip_medium);
		noteLayout.add(R.layout.main_widget_salmon_clip_medium);
		noteLayout.add(R.layout.main_widget_violet_clip_medium);
		noteLayout.add(R.layout.main_widget_yellow_clip_medium);
		noteLayout.add(R.layout.main_widget_green_clip_medium);
		noteLayout.add(R.layout.main_widget_blue_clip_medium);
		noteLayout.add(R.layout.main_widget_red_clip_medium);
		noteLayout.add(R.layout.main_widget_note_3d_blue_medium);
		noteLayout.add(R.layout.main_widget_note_3d_pink_medium);
		noteLayout.add(R.layout.main_widget_note_3d_green_medium);
		noteLayout.add(R.layout.main_widget_note_3d_orange_medium);
		noteLayout.add(R.layout.main_widget_note_3d_purple_medium);
		noteLayout.add(R.layout.main_widget_note_paper2_medium);
		// --- medium left aligned
		noteLayout.add(R.layout.main_widget_left_medium);
		noteLayout.add(R.layout.main_widget_light_left_medium);
		noteLayout.add(R.layout.main_widget_pink_left_medium);
		noteLayout.add(R.layout.main_widget_salmon_left_medium);
		noteLayout.add(R.layout.main_widget_violet_left_medium);
		noteLayout.add(R.layout.main_widget_yellow_left_medium);
		noteLayout.add(R.layout.main_widget_green_left_medium);
		noteLayout.add(R.layout.main_widget_blue_left_medium);
		noteLayout.add(R.layout.main_widget_red_left_medium);
		noteLayout.add(R.layout.main_widget_white_left_medium);
		noteLayout.add(R.layout.main_widget_android_left_medium);
		noteLayout.add(R.layout.main_widget_transp_left_medium);
		noteLayout.add(R.layout.main_widget_3d_left_medium);
		noteLayout.add(R.layout.main_widget_patch_left_medium);
		noteLayout.add(R.layout.main_widget_paper_left_medium);
		noteLayout.add(R.layout.main_widget_clip_left_medium);
		noteLayout.add(R.layout.main_widget_light_clip_left_medium);
		noteLayout.add(R.layout.main_widget_pink_clip_left_medium);
		noteLayout.add(R.layout.main_widget_salmon_clip_left_medium);
		noteLayout.add(R.layout.main_widget_violet_clip_left_medium);
		noteLayout.add(R.layout.main_widget_yellow_clip_left_medium);
		noteLayout.add(R.layout.main_widget_green_clip_left_medium);
		noteLayout.add(R.layout.main_widget_blue_clip_left_medium);
		noteLayout.add(R.layout.main_widget_red_clip_left_medium);
		noteLayout.add(R.layout.main_widget_note_3d_blue_left_medium);
		noteLayout.add(R.layout.main_widget_note_3d_pink_left_medium);
		noteLayout.add(R.layout.main_widget_note_3d_green_left_medium);
		noteLayout.add(R.layout.main_widget_note_3d_orange_left_medium);
		noteLayout.add(R.layout.main_widget_note_3d_purple_left_medium);
		noteLayout.add(R.layout.main_widget_note_paper2_left_medium);
		// --- medium right aligned
		noteLayout.add(R.layout.main_widget_right_medium);
		noteLayout.add(R.layout.main_widget_light_right_medium);
		noteLayout.add(R.layout.main_widget_pink_right_medium);
		noteLayout.add(R.layout.main_widget_salmon_right_medium);
		noteLayout.add(R.layout.main_widget_violet_right_medium);
		noteLayout.add(R.layout.main_widget_yellow_right_medium);
		noteLayout.add(R.layout.main_widget_green_right_medium);
		noteLayout.add(R.layout.main_widget_blue_right_medium);
		noteLayout.add(R.layout.main_widget_red_right_medium);
		noteLayout.add(R.layout.main_widget_white_right_medium);
		noteLayout.add(R.layout.main_widget_android_right_medium);
		noteLayout.add(R.layout.main_widget_transp_right_medium);
		noteLayout.add(R.layout.main_widget_3d_right_medium);
		noteLayout.add(R.layout.main_widget_patch_right_medium);
		noteLayout.add(R.layout.main_widget_paper_right_medium);
		noteLayout.add(R.layout.main_widget_clip_right_medium);
		noteLayout.add(R.layout.main_widget_light_clip_right_medium);
		noteLayout.add(R.layout.main_widget_pink_clip_right_medium);
		noteLayout.add(R.layout.main_widget_salmon_clip_right_medium);
		noteLayout.add(R.layout.main_widget_violet_clip_right_medium);
		noteLayout.add(R.layout.main_widget_yellow_clip_right_medium);
		noteLayout.add(R.layout.main_widget_green_clip_right_medium);
		noteLayout.add(R.layout.main_widget_blue_clip_right_medium);
		noteLayout.add(R.layout.main_widget_red_clip_right_medium);
		noteLayout.add(R.layout.main_widget_note_3d_blue_right_medium);
		noteLayout.add(R.layout.main_widget_note_3d_pink_right_medium);
		noteLayout.add(R.layout.main_widget_note_3d_green_right_medium);
		noteLayout.add(R.layout.main_widget_note_3d_orange_right_medium);
		noteLayout.add(R.layout.main_widget_note_3d_purple_right_medium);
		noteLayout.add(R.layout.main_widget_note_paper2_right_medium);
		// --- large
		noteLayout.add(R.layout.main_widget_large);
		noteLayout.add(R.layout.main_widget_light_large);
		noteLayout.add(R.layout.main_widget_pink_large);
		noteLayout.add(R.layout.main_widget_salmon_large);
		noteLayout.add(R.layout.main_widget_violet_large);
		noteLayout.add(R.layout.main_widget_yellow_large);
		noteLayout.add(R.layout.main_widget_green_large);
		noteLayout.add(R.layout.main_widget_blue_large);
		noteLayout.add(R.layout.main_widget_red_large);
		noteLayout.add(R.layout.main_widget_white_large);
		noteLayout.add(R.layout.main_widget_android_large);
		noteLayout.add(R.layout.main_widget_transp_large);
		noteLayout.add(R.layout.main_widget_3d_large);
		noteLayout.add(R.layout.main_widget_patch_large);
		noteLayout.add(R.layout.main_widget_paper_large);
		noteLayout.add(R.layout.main_widget_clip_large);
		noteLayout.add(R.layout.main_widget_light_clip_large);
		noteLayout.add(R.layout.main_widget_pink_clip_large);
		noteLayout.add(R.layout.main_widget_salmon_clip_large);
		noteLayout.add(R.layout.main_widget_violet_clip_large);
		noteLayout.add(R.layout.main_widget_yellow_clip_large);
		noteLayout.add(R.layout.main_widget_green_clip_large);
		noteLayout.add(R.layout.main_widget_blue_clip_large);
		noteLayout.add(R.layout.main_widget_red_clip_large);
		noteLayout.add(R.layout.main_widget_note_3d_blue_large);
		noteLayout.add(R.layout.main_widget_note_3d_pink_large);
		noteLayout.add(R.layout.main_widget_note_3d_green_large);
		noteLayout.add(R.layout.main_widget_note_3d_orange_large);
		noteLayout.add(R.layout.main_widget_note_3d_purple_large);
		noteLayout.add(R.layout.main_widget_note_paper2_large);
		// --- large left aligned
		noteLayout.add(R.layout.main_widget_left_large);
		noteLayout.add(R.layout.main_widget_light_left_large);
		noteLayout.add(R.layout.main_widget_pink_left_large);
		noteLayout.add(R.layout.main_widget_salmon_left_large);
		noteLayout.add(R.layout.main_widget_violet_left_large);
		noteLayout.add(R.layout.main_widget_yellow_left_large);
		noteLayout.add(R.layout.main_widget_green_left_large);
		noteLayout.add(R.layout.main_widget_blue_left_large);
		noteLayout.add(R.layout.main_widget_red_left_large);
		noteLayout.add(R.layout.main_widget_white_left_large);
		noteLayout.add(R.layout.main_widget_android_left_large);
		noteLayout.add(R.layout.main_widget_transp_left_large);
		noteLayout.add(R.layout.main_widget_3d_left_large);
		noteLayout.add(R.layout.main_widget_patch_left_large);
		noteLayout.add(R.layout.main_widget_paper_left_large);
		noteLayout.add(R.layout.main_widget_clip_left_large);
		noteLayout.add(R.layout.main_widget_light_clip_left_large);
		noteLayout.add(R.layout.main_widget_pink_clip_left_large);
		noteLayout.add(R.layout.main_widget_salmon_clip_left_large);
		noteLayout.add(R.layout.main_widget_violet_clip_left_large);
		noteLayout.add(R.layout.main_widget_yellow_clip_left_large);
		noteLayout.add(R.layout.main_widget_green_clip_left_large);
		noteLayout.add(R.layout.main_widget_blue_clip_left_large);
		noteLayout.add(R.layout.main_widget_red_clip_left_large);
		noteLayout.add(R.layout.main_widget_note_3d_blue_left_large);
		noteLayout.add(R.layout.main_widget_note_3d_pink_left_large);
		noteLayout.add(R.layout.main_widget_note_3d_green_left_large);
		noteLayout.add(R.layout.main_widget_note_3d_orange_left_large);
		noteLayout.add(R.layout.main_widget_note_3d_purple_left_large);
		noteLayout.add(R.layout.main_widget_note_paper2_left_large);
		// --- large right aligned
		noteLayout.add(R.layout.main_widget_right_large);
		noteLayout.add(R.layout.main_widget_light_right_large);
		noteLayout.add(R.layout.main_widget_pink_right_large);
		noteLayout.add(R.layout.main_widget_salmon_right_large);
		noteLayout.add(R.layout.main_widget_violet_right_large);
		noteLayout.add(R.layout.main_widget_yellow_right_large);
		noteLayout.add(R.layout.main_widget_green_right_large);
		noteLayout.add(R.layout.main_widget_blue_right_large);
		noteLayout.add(R.layout.main_widget_red_right_large);
		noteLayout.add(R.layout.main_widget_white_right_large);
		noteLayout.add(R.layout.main_widget_android_right_large);
		noteLayout.add(R.layout.main_widget_transp_right_large);
		noteLayout.add(R.layout.main_widget_3d_right_large);
		noteLayout.add(R.layout.main_widget_patch_right_large);
		noteLayout.add(R.layout.main_widget_paper_right_large);
		noteLayout.add(R.layout.main_widget_clip_right_large);
		noteLayout.add(R.layout.main_widget_light_clip_right_large);
		noteLayout.add(R.layout.main_widget_pink_clip_right_large);
		noteLayout.add(R.layout.main_widget_salmon_clip_right_large);
		noteLayout.add(R.layout.main_widget_violet_clip_right_large);
		noteLayout.add(R.layout.main_widget_yellow_clip_right_large);
		noteLayout.add(R.layout.main_widget_green_clip_right_large);
		noteLayout.add(R.layout.main_widget_blue_clip_right_large);
		noteLayout.add(R.layout.main_widget_red_clip_right_large);
		noteLayout.add(R.layout.main_widget_note_3d_blue_right_large);
		noteLayout.add(R.layout.main_widget_note_3d_pink_right_large);
		noteLayout.add(R.layout.main_widget_note_3d_green_right_large);
		noteLayout.add(R.layout.main_widget_note_3d_orange_right_large);
		noteLayout.add(R.layout.main_widget_note_3d_purple_right_large);
		noteLayout.add(R.layout.main_widget_note_paper2_right_large);
		// --- extra large
		noteLayout.add(R.layout.main_widget_extra_large);
		noteLayout.add(R.layout.main_widget_light_extra_large);
		noteLayout.add(R.layout.main_widget_pink_extra_large);
		noteLayout.add(R.layout.main_widget_salmon_extra_large);
		noteLayout.add(R.layout.main_widget_violet_extra_large);
		noteLayout.add(R.layout.main_widget_yellow_extra_large);
		noteLayout.add(R.layout.main_widget_green_extra_large);
		noteLayout.add(R.layout.main_widget_blue_extra_large);
		noteLayout.add(R.layout.main_widget_red_extra_large);
		noteLayout.add(R.layout.main_widget_white_extra_large);
		noteLayout.add(R.layout.main_widget_android_extra_large);
		noteLayout.add(R.layout.main_widget_transp_extra_large);
		noteLayout.add(R.layout.main_widget_3d_extra_large);
		noteLayout.add(R.layout.main_widget_patch_extra_large);
		noteLayout.add(R.layout.main_widget_paper_extra_large);
		noteLayout.add(R.layout.main_widget_clip_extra_large);
		noteLayout.add(R.layout.main_widget_light_clip_extra_large);
		noteLayout.add(R.layout.main_widget_pink_clip_extra_large);
		noteLayout.add(R.layout.main_widget_salmon_clip_extra_large);
		noteLayout.add(R.layout.main_widget_violet_clip_extra_large);
		noteLayout.add(R.layout.main_widget_yellow_clip_extra_large);
		noteLayout.add(R.layout.main_widget_green_clip_extra_large);
		noteLayout.add(R.layout.main_widget_blue_clip_extra_large);
		noteLayout.add(R.layout.main_widget_red_clip_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_blue_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_pink_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_green_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_orange_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_purple_extra_large);
		noteLayout.add(R.layout.main_widget_note_paper2_extra_large);
		// --- extra large left aligned
		noteLayout.add(R.layout.main_widget_left_extra_large);
		noteLayout.add(R.layout.main_widget_light_left_extra_large);
		noteLayout.add(R.layout.main_widget_pink_left_extra_large);
		noteLayout.add(R.layout.main_widget_salmon_left_extra_large);
		noteLayout.add(R.layout.main_widget_violet_left_extra_large);
		noteLayout.add(R.layout.main_widget_yellow_left_extra_large);
		noteLayout.add(R.layout.main_widget_green_left_extra_large);
		noteLayout.add(R.layout.main_widget_blue_left_extra_large);
		noteLayout.add(R.layout.main_widget_red_left_extra_large);
		noteLayout.add(R.layout.main_widget_white_left_extra_large);
		noteLayout.add(R.layout.main_widget_android_left_extra_large);
		noteLayout.add(R.layout.main_widget_transp_left_extra_large);
		noteLayout.add(R.layout.main_widget_3d_left_extra_large);
		noteLayout.add(R.layout.main_widget_patch_left_extra_large);
		noteLayout.add(R.layout.main_widget_paper_left_extra_large);
		noteLayout.add(R.layout.main_widget_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_light_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_pink_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_salmon_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_violet_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_yellow_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_green_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_blue_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_red_clip_left_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_blue_left_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_pink_left_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_green_left_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_orange_left_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_purple_left_extra_large);
		noteLayout.add(R.layout.main_widget_note_paper2_left_extra_large);
		// --- extra large right aligned
		noteLayout.add(R.layout.main_widget_right_extra_large);
		noteLayout.add(R.layout.main_widget_light_right_extra_large);
		noteLayout.add(R.layout.main_widget_pink_right_extra_large);
		noteLayout.add(R.layout.main_widget_salmon_right_extra_large);
		noteLayout.add(R.layout.main_widget_violet_right_extra_large);
		noteLayout.add(R.layout.main_widget_yellow_right_extra_large);
		noteLayout.add(R.layout.main_widget_green_right_extra_large);
		noteLayout.add(R.layout.main_widget_blue_right_extra_large);
		noteLayout.add(R.layout.main_widget_red_right_extra_large);
		noteLayout.add(R.layout.main_widget_white_right_extra_large);
		noteLayout.add(R.layout.main_widget_android_right_extra_large);
		noteLayout.add(R.layout.main_widget_transp_right_extra_large);
		noteLayout.add(R.layout.main_widget_3d_right_extra_large);
		noteLayout.add(R.layout.main_widget_patch_right_extra_large);
		noteLayout.add(R.layout.main_widget_paper_right_extra_large);
		noteLayout.add(R.layout.main_widget_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_light_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_pink_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_salmon_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_violet_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_yellow_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_green_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_blue_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_red_clip_right_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_blue_right_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_pink_right_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_green_right_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_orange_right_extra_large);
		noteLayout.add(R.layout.main_widget_note_3d_purple_right_extra_large);
		noteLayout.add(R.layout.main_widget_note_paper2_right_extra_large);
	}

	/**
	 * Appends the 30 full-size drawables in the colour order that every layout block repeats. Slot
	 * 0 is the plain note and slot 29 is paper2.
	 */
	public static void initNoteDrawables() {
		noteDrawable.add(R.drawable.note);
		noteDrawable.add(R.drawable.note_light);
		noteDrawable.add(R.drawable.note_pink);
		noteDrawable.add(R.drawable.note_salmon);
		noteDrawable.add(R.drawable.note_violet);
		noteDrawable.add(R.drawable.note_yellow);
		noteDrawable.add(R.drawable.note_green);
		noteDrawable.add(R.drawable.note_blue);
		noteDrawable.add(R.drawable.note_red);
		noteDrawable.add(R.drawable.note_white);
		noteDrawable.add(R.drawable.note_android);
		noteDrawable.add(R.drawable.note_transp);
		noteDrawable.add(R.drawable.note_3d);
		noteDrawable.add(R.drawable.note_patch);
		noteDrawable.add(R.drawable.note_paper);
		noteDrawable.add(R.drawable.note_clip);
		noteDrawable.add(R.drawable.note_light_clip);
		noteDrawable.add(R.drawable.note_pink_clip);
		noteDrawable.add(R.drawable.note_salmon_clip);
		noteDrawable.add(R.drawable.note_violet_clip);
		noteDrawable.add(R.drawable.note_yellow_clip);
		noteDrawable.add(R.drawable.note_green_clip);
		noteDrawable.add(R.drawable.note_blue_clip);
		noteDrawable.add(R.drawable.note_red_clip);
		noteDrawable.add(R.drawable.note_3d_blue);
		noteDrawable.add(R.drawable.note_3d_pink);
		noteDrawable.add(R.drawable.note_3d_green);
		noteDrawable.add(R.drawable.note_3d_orange);
		noteDrawable.add(R.drawable.note_3d_purple);
		noteDrawable.add(R.drawable.note_paper2);
	}

	/**
	 * Appends 30 small drawables in the same slot order as initNoteDrawables. For the clip styles
	 * the _mini part comes before _clip in the resource name, but the slots still line up one to
	 * one with noteDrawable.
	 */
	public static void initNoteDrawablesMini() {
		noteDrawableMini.add(R.drawable.note_mini);
		noteDrawableMini.add(R.drawable.note_light_mini);
		noteDrawableMini.add(R.drawable.note_pink_mini);
		noteDrawableMini.add(R.drawable.note_salmon_mini);
		noteDrawableMini.add(R.drawable.note_violet_mini);
		noteDrawableMini.add(R.drawable.note_yellow_mini);
		noteDrawableMini.add(R.drawable.note_green_mini);
		noteDrawableMini.add(R.drawable.note_blue_mini);
		noteDrawableMini.add(R.drawable.note_red_mini);
		noteDrawableMini.add(R.drawable.note_white_mini);
		noteDrawableMini.add(R.drawable.note_android_mini);
		noteDrawableMini.add(R.drawable.note_transp_mini);
		noteDrawableMini.add(R.drawable.note_3d_mini);
		noteDrawableMini.add(R.drawable.note_patch_mini);
		noteDrawableMini.add(R.drawable.note_paper_mini);
		noteDrawableMini.add(R.drawable.note_mini_clip);
		noteDrawableMini.add(R.drawable.note_light_mini_clip);
		noteDrawableMini.add(R.drawable.note_pink_mini_clip);
		noteDrawableMini.add(R.drawable.note_salmon_mini_clip);
		noteDrawableMini.add(R.drawable.note_violet_mini_clip);
		noteDrawableMini.add(R.drawable.note_yellow_mini_clip);
		noteDrawableMini.add(R.drawable.note_green_mini_clip);
		noteDrawableMini.add(R.drawable.note_blue_mini_clip);
		noteDrawableMini.add(R.drawable.note_red_mini_clip);
		noteDrawableMini.add(R.drawable.note_3d_blue_mini);
		noteDrawableMini.add(R.drawable.note_3d_pink_mini);
		noteDrawableMini.add(R.drawable.note_3d_green_mini);
		noteDrawableMini.add(R.drawable.note_3d_orange_mini);
		noteDrawableMini.add(R.drawable.note_3d_purple_mini);
		noteDrawableMini.add(R.drawable.note_paper2_mini);
	}

	/**
	 * Translate params (noteColor, fontSize, textAlign) to a layoutId position.
	 * 
	 * @return position in layout
	 */
	public static int getLayoutPosByParams(int noteColor, int fontSize, int textAlign) {
		// Treats the layout list as a three-level table: each font size spans size*NUM_TEXT_ALIGNS
		// entries, each alignment spans one 30-entry block, and the colour is the offset inside
		// it. With NUM_TEXT_ALIGNS 3, fontSize 1, textAlign 2 and noteColor 5, the result is
		// 30*3*1 + 30*2 + 5 = 155, which is main_widget_yellow_right_medium. The result only
		// points at the intended layout when the alignment indexes follow the block order (no
		// suffix, then left, then right) and when noteColor stays below 30. No range check is
		// done, so larger values reach into another block or past the end of the list.
		return noteDrawable.size() * Constants.NUM_TEXT_ALIGNS * fontSize + noteDrawable.size() * textAlign + noteColor;
	}

	/**
	 * Translate a layoutId position to a drawable position.
	 * 
	 * @return drawable position
	 */
	public static int getDrawablePosByLayoutPos(int layoutPosition) {
		// Drops the size and alignment parts of a layout index and keeps the colour slot. Tracing
		// the example above, 155 % 30 = 5, which is note_yellow. A negative input yields a
		// negative remainder under Java's % rule, which is not a valid list index.
		return layoutPosition % noteDrawable.size();
	}

	/**
	 * Folds the index the same way but divides by the mini list's size. This gives the same slot
	 * as getDrawablePosByLayoutPos only while both lists hold 30 entries.
	 */
	public static int getDrawableMiniPosByLayoutPos(int layoutPosition) {
		return layoutPosition % noteDrawableMini.size();
	}

	/**
	 * Maps a font-size constant to a text appearance style. The first three sizes use the
	 * platform's built-in styles, and the largest uses this app's own style.
	 */
	public static int getTextAppearance(int fontSize) {
		int oTextAppearance = android.R.style.TextAppearance_Small;

		// Any value that matches none of the cases keeps the initial Small style, so an unknown
		// size shows small text and does not throw.
		switch (fontSize) {
		case Constants.FONT_SIZE_SMALL:
			oTextAppearance = android.R.style.TextAppearance_Small;
			break;
		case Constants.FONT_SIZE_MEDIUM:
			oTextAppearance = android.R.style.TextAppearance_Medium;
			break;
		case Constants.FONT_SIZE_LARGE:
			oTextAppearance = android.R.style.TextAppearance_Large;
			break;
		case Constants.FONT_SIZE_EXTRA_LARGE:
			oTextAppearance = R.style.text_extra_large;
			break;
		}
		return oTextAppearance;
	}

	/**
	 * Turns an alignment constant into a Gravity bit mask for a text view. An unknown value falls
	 * back to CENTER.
	 */
	public static int getGravityFromTextAlign(int textAlign) {
		int tmpGravity = Gravity.CENTER;

		switch (textAlign) {
		case Constants.TEXT_ALIGN_CENTER:
			tmpGravity = Gravity.CENTER;
			break;
		case Constants.TEXT_ALIGN_LEFT:
			// The left and right cases combine a horizontal edge with CENTER_VERTICAL, so the text
			// stays vertically centred and only its horizontal placement changes.
			tmpGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			break;
		case Constants.TEXT_ALIGN_RIGHT:
			tmpGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			break;
		}

		return tmpGravity;
	}

	public static void sendSms(Context ctx, final String contents) {
		sendNote(ctx, false, null, null, contents, null);
	}

	/**
	 * Builds a mail body that carries device and app details, then asks the user in a Yes/No
	 * dialog before handing it to sendEmail. AlertDialog needs a context that can show a window,
	 * such as an Activity.
	 */
	public static void sendFeedbackEmail(final Context context) {
		// The two leading newlines leave room for the user's own text above the dashed separator.
		// Below it go manufacturer, model and brand, then the Android release string.
		String tmpEmailContents = "\n\n" + "---------------" + '\n' + Build.MANUFACTURER + " - " + Build.MODEL + " - " + Build.BRAND + '\n'
				+ "Android version: " + Build.VERSION.RELEASE + '\n';

		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// The version name is added only when the package lookup succeeds. If
			// NameNotFoundException is thrown, the trace is printed and the body simply has no
			// version line.
			tmpEmailContents += "Quick Note v." + info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		String tmpSubject;
		// The premium check picks one of two subject strings and appends " PRO" to the body. That
		// suffix joins the end of the version line, or the Android line when the version lookup
		// failed.
		if (PurchaseManager.isPremiumVersion(context)) {
			tmpSubject = context.getText(R.string.feedback_email_subject_pro)
					.toString();
			tmpEmailContents += " PRO";
		} else
			tmpSubject = context.getText(R.string.feedback_email_subject)
					.toString();

		// These copies are final because the anonymous click listener below captures them, and
		// Java only lets inner classes read final or effectively final locals.
		final String subject = tmpSubject;
		final String email = context.getText(R.string.feedback_email).toString();
		final String emailContents = tmpEmailContents;

		// setCancelable(false) means Back and taps outside do not close the dialog, so only the
		// two buttons can dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.feedback_email_contents)).setCancelable(false)
				.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Nothing is sent until the user confirms. The subject, recipient and body
						// all come from the values captured before the dialog was shown.
						sendEmail(context, email, subject, emailContents);
					}
				}).setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Declining only closes the dialog, and no intent is started.
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Sends an email with no attachment. The recipient may be null, in which case sendNote leaves
	 * EXTRA_EMAIL unset and the user picks an address in the mail app.
	 */
	public static void sendEmail(Context ctx, String emailTo, String emailSubject, String emailContents) {
		sendNote(ctx, true, emailTo, emailSubject, emailContents, null);
	}

	/**
	 * The last argument is passed on as the attachment name that sendNote hands to
	 * AttachmentProvider.getUri. It is not inserted into the mail body as text.
	 */
	public static void sendEmailWithAttachement(Context ctx, String emailTo, String emailSubject, String emailContents, String fileContents) {
		sendNote(ctx, true, emailTo, emailSubject, emailContents, fileContents);
	}

	/**
	 * Every public send helper goes through here. The isEmail flag decides the MIME type and
	 * whether mail-only extras are set, the attachment is added only when a name is given, and the
	 * body text is always added. The finished intent is wrapped in a chooser.
	 */
	private static void sendNote(Context ctx, boolean isEmail, String emailTo, String emailSubject, String emailContents, String fileContents) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		if (isEmail) {
			// The text/html type only applies to the email path. The subject extra is set even
			// when emailSubject is null.
			emailIntent.setType("text/html");

			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
			// EXTRA_EMAIL takes a String array of addresses, so the single recipient is wrapped in
			// a one-element array. A null recipient adds no extra at all.
			if (emailTo != null)
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailTo });
		} else
			emailIntent.setType("*/*");

		// Attaches the named file under getFileStreamPath through AttachmentProvider, readable by
		// the receiving app alone. The file is attached only when a name is given.
		if (fileContents != null) {
			emailIntent.putExtra(Intent.EXTRA_STREAM, AttachmentProvider.getUri(fileContents));
			emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// The body goes into EXTRA_TEXT on both paths, so sendSms and the email helpers all
		// deliver the same kind of text payload.
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailContents);

		// createChooser always shows the system picker, titled with the app's send string, and
		// does not jump straight to a default handler. Because this method never checks whether
		// any app can handle the intent, startActivity is where that case surfaces.
		ctx.startActivity(Intent.createChooser(emailIntent, ctx.getText(R.string.send).toString()));
	}

	/**
	 * Formats the date as a four-digit year, month and day joined by dashes, then an underscore,
	 * then hours (00–23), minutes and seconds with no separators. Having no colons or spaces keeps
	 * the result usable in a file name.
	 */
	public static final String getFormatedDate(Date date) {
		// A new SimpleDateFormat is made on each call because instances of that class are not
		// thread-safe. The output uses the default time zone of the device.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
		return sdf.format(date);
	}

	/**
	 * Returns the app-name string without spaces, an underscore, the backup string and a closing
	 * underscore. Appending a char to a String here adds the underscore character itself, not its
	 * numeric code.
	 */
	public static final String getFileNamePrefix(Context ctx) {
		return ctx.getString(R.string.app_name_no_space) + '_' + ctx.getString(R.string.backup) + '_';
	}

	/**
	 * A shorter prefix with no app-name part: just the backup string followed by an underscore.
	 */
	public static final String getBackupFileNamePrefix(Context ctx) {
		return ctx.getString(R.string.backup) + '_';
	}

	/**
	 * Reads the integer versionCode from the app's own package info. On lookup failure it prints
	 * the trace and returns Constants.UNKNOWN_VERSION_CODE, so callers must treat that value as
	 * "not known" and not as a real version.
	 */
	public static final int getVersionCode(Activity activity) {
		int app_version = Constants.UNKNOWN_VERSION_CODE;

		PackageManager manager = activity.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			app_version = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return app_version;
	}
	
	/**
	 * String.split reads NOTE_PAGE_SEP as a regular expression, so any regex metacharacters in it
	 * take effect. Trailing empty pages are dropped, an empty input yields a single empty page,
	 * and a null input throws a NullPointerException.
	 */
	public static String[] parseNotePages(final String rawNoteText){
		return rawNoteText.split(Constants.NOTE_PAGE_SEP);
	}
	
	/**
	 * Shows a message from a string resource with a single OK button. Because the dialog is not
	 * cancelable, OK is the only way to close it. As with sendFeedbackEmail, the context must be
	 * able to show a dialog window.
	 */
	public static void showInfoDialog(Context ctx, int stringResId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(ctx.getString(stringResId)).setCancelable(false)
				.setPositiveButton(ctx.getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
