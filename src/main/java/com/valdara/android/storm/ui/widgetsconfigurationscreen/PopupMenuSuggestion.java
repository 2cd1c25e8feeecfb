package com.valdara.android.storm.ui.widgetsconfigurationscreen;

/**
 * One item of a configuration screen's popup menu: the id given back to the listener and its title.
 */
public class PopupMenuSuggestion {

    private final int id;

    private final String title;

    /**
     * Both values are fixed here; neither uniqueness of ids nor a null title is checked.
     */
    public PopupMenuSuggestion(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
