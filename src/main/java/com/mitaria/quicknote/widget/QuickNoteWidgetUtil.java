package com.mitaria.quicknote.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mitaria.quicknote.QuickNote;
import com.mitaria.quicknote.R;
import com.mitaria.quicknote.util.Constants;
import com.mitaria.quicknote.util.QuickNoteUtil;

public class QuickNoteWidgetUtil {

	/** Builds the widget views showing the given page of a note.
	 * 
	 * @param ctx
	 * @param widgetId id of the widget (and of its note)
	 * @return a RemoteViews that can be used to update a widget.
	 */

	public static RemoteViews getWidgetRemoteViews(Context ctx, int widgetId, int noteLayout, int fontSize, int textAlign, int fontColor, int currentPage, String currentPageContents){ 

		// Register an onClickListener 
		Intent intent = new Intent(ctx, QuickNote.class);
		// Needed to start an activity from outside an activity context, such as the home screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// QuickNote receives the widget id, layout, font size, alignment and current page.
		intent.putExtra(Constants.EXTRA_NOTE_LAYOUT, noteLayout);
		intent.putExtra(Constants.EXTRA_FONT_SIZE, fontSize);
		intent.putExtra(Constants.EXTRA_TEXT_ALIGN, textAlign);
		intent.putExtra(Constants.EXTRA_CURRENT_PAGE, currentPage);

		// The widget id serves as the request code, so each widget gets its own PendingIntent;
		// FLAG_CANCEL_CURRENT replaces any earlier one so the latest extras are used.
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 
				widgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT); 
		// noteLayout indexes the layout list, so it has to be a valid note color code.
		RemoteViews updateViews = new RemoteViews(ctx.getPackageName(), QuickNoteUtil.getNoteLayout().get(noteLayout));
		
		
		updateViews.setTextViewText(R.id.widget_tv_note, currentPageContents);
		updateViews.setTextColor(R.id.widget_tv_note, fontColor);
		updateViews.setOnClickPendingIntent(R.id.widget_tv_note, pendingIntent);
		
		return updateViews;
	} 

	


}
