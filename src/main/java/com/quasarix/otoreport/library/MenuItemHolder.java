/*
 * Immutable holder: all three values are fixed at construction and only returned by the getters,
 * so a tile's code, level list and view never change once it is made.
 */
package com.quasarix.otoreport.library;

import android.widget.LinearLayout;

/**
 * A menu tile: its menu code, the "|level|" list of levels it is hidden for, and its view.
 */
public class MenuItemHolder {

    private final String id;
    private final String levels;
    private final LinearLayout view;

    public MenuItemHolder(String id, String levels, LinearLayout view) {
        this.id = id;
        this.levels = levels;
        this.view = view;
    }

    public String getId() {
        return id;
    }

    public String getLevels() {
        return levels;
    }

    public LinearLayout getView() {
        return view;
    }
}
