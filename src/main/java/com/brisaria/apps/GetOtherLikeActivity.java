package com.brisaria.apps;

/** Orders likes for a post of the user whose Instagram id comes in the extra "InstaID". */
public class GetOtherLikeActivity extends GetLikeActivity {

    @Override
    String title() {
        return "لایک جمع کن(برای دیگران)";
    }

    @Override
    String getInstaId() {
        return getIntent().getStringExtra("InstaID");
    }
}
