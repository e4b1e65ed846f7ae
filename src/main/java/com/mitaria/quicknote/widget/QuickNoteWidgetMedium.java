package com.mitaria.quicknote.widget;

/**
 * Size variant of {@link QuickNoteWidget}.
 */
public class QuickNoteWidgetMedium extends QuickNoteWidget {
}
