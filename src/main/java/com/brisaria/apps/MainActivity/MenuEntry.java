/*
 * Holds the title and icon resource id of one menu row, read back through its two getters.
 */
package com.brisaria.apps.MainActivity;

public class MenuEntry {

    private String  title;
 private int icon;

    public MenuEntry(String title,int icon){

        this.title=title;
        this.icon=icon;

    }

    public String gettitle() {
        return title;
    }

    public int geticon() {
        return icon;
    }
}
