/*
 * Shows the current user's order report as a list. On create it requests the report_view page for
 * the user's id through AQuery, turning each JSON array element into a string map for
 * reportAdapter. The date in each element is split into year, month and day and passed through
 * shamsi before display. The back icon, the home menu item and the back key all start
 * MainActivityTab and finish this activity.
 */
package com.brisaria.apps.MainActivity;

import ServerAPI.ServerApi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.brisaria.apps.R;
import com.brisaria.apps.poshtibani.shamsi;

import data.ReqInfo;
import data.UserData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class view_report extends ActionBarActivity{
  ImageView iv_back;
    ListView list;
    ArrayList<HashMap<String,String >> DataLList;
    reportAdapter  listAdapter;
    private UserData userData = UserData.getInstance();
    Typeface face;
    AQuery aQuery;
    private ServerApi serverApi = ServerApi.getInstance();
    ArrayList<ReqInfo> infoArrayList = new ArrayList<ReqInfo>();
    TextView c1,c2;
    ProgressDialog pd ;
    String shamsiDATE ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.req_info_layout);
        list=(ListView)findViewById(R.id.lv);


        aQuery = new AQuery(this);
        // Assigned again here, after the field initializer has already called getInstance.
        userData = UserData.getInstance();
        // Starts the request before the title and back button are set up; the list fills in only
        // when the callback runs.
        Getinformation();

        //----------------set title---------------
        TextView txt_title = (TextView) findViewById(R.id.titr);
        txt_title.setText("پیگیری سفارش های ویو");
        //----------------back pressed----------------
        iv_back = (ImageView) findViewById(R.id.iv_menu);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), MainActivityTab.class);
                startActivity(intent);
            finish();
            }
        });

    }

    void Getinformation()
    {

        // This local dialog is handed to AQuery to show during the request, and the callback hides
        // it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("بارگذاری...");
        pd.setCancelable(false);
        // The user id is appended to the query string without encoding.
        aQuery.progress(pd).ajax(serverApi.appsHost + "api.php?page=report_view&insta_id="
                 + userData.getSelf_user().getUserId(), JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray json, AjaxStatus status) {
                pd.hide();
                JSONObject jo;

                if (json!=null) {
                    try {
                        // The rows are collected in a new local list that the new adapter then
                        // holds.
                        ArrayList<HashMap<String,String >> DataLList = new ArrayList<>();
                        for (int i = 0; i < json.length(); i++) {


                            jo = new JSONObject(json.get(i).toString());
                            HashMap<String , String > map = new HashMap<String, String>();
                            shamsiDATE = jo.getString("date");
                            // date is expected as yyyy?MM?dd
                            String syear = shamsiDATE.subSequence(0,4).toString();
                            String smonth = shamsiDATE.subSequence(5,7).toString();
                            String sday   = shamsiDATE.subSequence(8,10).toString();
                            // The shamsi object is built from the parsed numbers, and its
                            // getIranianDate result is what the row shows as the date.
                            shamsi  ct = new shamsi(Integer.valueOf(syear),Integer.valueOf(smonth),Integer.valueOf(sday));

                            map.put("count", jo.getString("count"));
                            map.put("status", jo.getString("status"));
                            map.put("date", ct.getIranianDate());
                            map.put("pic", jo.getString("pic"));
                            DataLList.add(map);
                        }

                        listAdapter = new reportAdapter(view_report.this, DataLList);
                        list.setAdapter(listAdapter);

                    } catch (Exception ex_bug) {

                    }
                }

                // Hands the result on to AjaxCallback's own processing once the rows are handled.
                super.callback(url, json, status);
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item restarts MainActivityTab and finishes this activity. There is no break,
        // and every item returns false, including home.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), MainActivityTab.class);
                startActivity(intent);
                finish();
        }
        return false;
    }



    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity finishes and MainActivityTab is
        // started again.
        finish();
        Intent intent = new Intent(getApplicationContext(), MainActivityTab.class);
        startActivity(intent);

    }
}
