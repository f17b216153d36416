/*
 * Shows the charge-card screen: a title bar whose menu icon goes back, and a pager with two tabs
 * for recent requests and a new request, built by ViewPagerAdapter over the support fragment
 * manager. Going back finishes this screen and starts MainActivityTab instead of returning to
 * whatever opened it.
 */
package com.brisaria.apps.Kartsharj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.brisaria.apps.MainActivity.MainActivityTab;
import com.brisaria.apps.R;

import utility.Utility;

public class Kartsharj_activity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);
        TextView titrr = (TextView) findViewById(R.id.titr);
        titrr.setText("کارت شارژ");
        Utility.overrideFont(this, titrr);
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), new CharSequence[]{"درخواست های اخیر", "درخواست جدید"}, 2));
    }

    @Override
    public void onBackPressed() {
        // Finishing before starting the main screen keeps this screen off the back stack.
        finish();
        startActivity(new Intent(getApplicationContext(), MainActivityTab.class));
    }
}
