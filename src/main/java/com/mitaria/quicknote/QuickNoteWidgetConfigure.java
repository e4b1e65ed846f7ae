package com.mitaria.quicknote;

/**
 * The note settings screen, for a widget host placing a widget and for the app's own callers.
 */
public class QuickNoteWidgetConfigure extends AbstractQuickNoteConfigure {
}
