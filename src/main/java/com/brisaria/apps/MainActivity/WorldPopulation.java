package com.brisaria.apps.MainActivity;

public class WorldPopulation {

    private String  title;
 private int icon;

    public WorldPopulation(String title,int icon){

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
