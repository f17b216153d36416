/*
 * Shows the support exchanges for the user held in UserData as a list, and lets that user send a
 * new question. On creation it fetches a JSON array from the server's support page for the user's
 * name. Each entry becomes a map of user, question, converted date and answer, and the maps go to
 * a RecentAdapter on the list. A floating button opens a dialog whose send button posts the typed
 * text to the support-request page; a done status returns to MainActivityTab. The back icon, the
 * home item and the back key each also start MainActivityTab and finish this activity.
 */
package com.brisaria.apps.poshtibani;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.brisaria.apps.MainActivity.MainActivityTab;
import com.brisaria.apps.R;
import com.melnykov.fab.FloatingActionButton;

import data.ReqInfo;
import data.UserData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import utility.Utility;

public class poshtibani_activity extends ActionBarActivity {
    AQuery aQuery;
    ProgressDialog pd;
    /**
     * Singleton taken at construction and again in onCreate; its self user's name is sent with
     * both requests.
     */
    private UserData userData = UserData.getInstance();

    ArrayList<HashMap<String, String>> DataLList;
    Typeface face;
    /**
     * Scratch holder for the raw date text of the entry being parsed in Getinformation; after a
     * load it keeps the last entry's value.
     */
    String shamsiDATE;
    ListView list;
    RecentAdapter listAdapter;
    ImageView iv_back;
    TextView firstTextView, secondTextView;
    ArrayList<ReqInfo> infoArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_poshtibani);
        list = (ListView) findViewById(R.id.listView2);
        aQuery = new AQuery(this);
        userData = UserData.getInstance();
        // Starts the load while the rest of setup continues. The callback later fills list through
        // aQuery's request, which is why both are assigned above this call.
        Getinformation();

        TextView titrr = (TextView) findViewById(R.id.titr);
        titrr.setText("\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u06cc");
        iv_back = (ImageView) findViewById(R.id.iv_menu);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to MainActivityTab and finishes this activity so it is not left beneath the
                // new screen.
                Intent intent = new Intent(getApplicationContext(), MainActivityTab.class);
                startActivity(intent);
                finish();
            }
        });
        Utility.overrideFont(this, titrr);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Ties the button to the list's scrolling, so it must come after list is looked up.
        fab.attachToListView(list);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each tap builds a fresh dialog from the award layout; the views and the dialog
                // are captured final by the listeners below.
                final View view = getLayoutInflater().inflate(R.layout.award, null);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(poshtibani_activity.this);
                mBuilder.setCancelable(true);
                mBuilder.setView(view);
                final AlertDialog dialog = mBuilder.create();

                Button positive_btn = (Button) view.findViewById(R.id.btn_positive);
                Button negative_btn = (Button) view.findViewById(R.id.btn_pos);
                final EditText content_tv = (EditText) view.findViewById(R.id.tv_content);
                // Single-slot array so the anonymous watcher can update a value captured from this
                // method; it holds the current text length, starting at 0.
                final int[] len = {0};
                content_tv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Updated on every edit, so len follows the box after deletions as well as
                        // insertions.
                        len[0] = content_tv.length();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                content_tv.setHint("سوال خود را بپرسید");
                positive_btn.setTypeface(face);
                content_tv.setTypeface(face);
                negative_btn.setTypeface(face);
                positive_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs at least six characters: with five typed, len is 5 and the warning
                        // toast below is shown instead of sending.
                        if (len[0] > 5) {

                            // Local dialog, separate from the pd field; AQuery's progress call
                            // shows it while the request runs.
                            final ProgressDialog pd = new ProgressDialog(poshtibani_activity.this);
                            pd.setMessage("بارگذاری...");
                            pd.setCancelable(false);

                            // The message goes through Uri.encode, so a space and an ampersand in
                            // the text become %20 and %26 and cannot split the query string.
                            String url = ServerAPI.ServerApi.getInstance().apiHost + "api.php?page=support-request&username=" + userData.getSelf_user().getUserName() + "&message=" + Uri.encode(content_tv.getText().toString());
                            aQuery.progress(pd).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
                                @Override
                                public void callback(String url, JSONObject json, AjaxStatus status) {
                                    // A null json means no parsable reply; then no toast appears
                                    // and only the progress dialog is hidden.
                                    if (json != null) {
                                        try {
                                            // getString throws if status is missing, which lands
                                            // in the catch and shows the same error toast as any
                                            // status other than done.
                                            if (json.getString("status").equals("done")) {
                                                Toast.makeText(poshtibani_activity.this, "سوال شما برای مدیر سیستم ارسال شد پس از بررسی پاسخ شما ارسال خواهد شد!", Toast.LENGTH_LONG).show();
                                                // On success: open MainActivityTab, close the
                                                // question dialog, then finish this activity.
                                                Intent intent = new Intent(poshtibani_activity.this, MainActivityTab.class);
                                                startActivity(intent);
                                                dialog.dismiss();
                                                finish();


                                            } else
                                                Toast.makeText(poshtibani_activity.this, "خطا !", Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            Toast.makeText(poshtibani_activity.this, "خطا !", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    // Reached on every path through the callback, including a null
                                    // reply, so the progress dialog is always taken down.
                                    pd.hide();
                                    super.callback(url, json, status);
                                }
                            });

                        } else
                            Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0633\u0648\u0627\u0644 \u062e\u0648\u062f \u0631\u0627 \u0645\u0637\u0631\u062d \u06a9\u0646\u06cc\u0640\u0640\u062f.", Toast.LENGTH_LONG).show();
                    }
                });
                negative_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without sending; the typed text goes with it, since a new dialog
                        // is built on each tap.
                        dialog.cancel();
                    }
                });

                // Any exception from showing the dialog is only printed, and the activity keeps
                // running.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Requests the user's support entries as a JSON array through AQuery with a non-cancelable
     * progress dialog, then builds the list adapter in the callback.
     */
    void Getinformation() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("بارگذاری...");
        pd.setCancelable(false);

        aQuery.progress(pd).ajax(ServerAPI.ServerApi.getInstance().apiHost + "api.php?page=support&username=" + userData.getSelf_user().getUserName(), JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray json, AjaxStatus status) {
                // Hidden first so the dialog goes away whether json is null, parses or fails.
                pd.hide();
                if (json != null) {
                    try {
                        // Built fresh for each response. The adapter is attached only after every
                        // entry parses, so one bad entry leaves the list without this data.
                        ArrayList<HashMap<String, String>> DataLList = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < json.length(); i++) {
                            // Each array element is re-parsed from its string form into a
                            // JSONObject.
                            final JSONObject jo = new JSONObject(json.get(i).toString());


                            HashMap<String, String> map = new HashMap<>();
                            shamsiDATE = jo.getString("date");
                            // Dates are cut by fixed position, expecting YYYY?MM?DD: characters
                            // 0-3 are the year, 5-6 the month, 8-9 the day, and whatever sits at
                            // indexes 4 and 7 is skipped. Integer.valueOf turns a part like 07
                            // into 7. A shorter or non-numeric date throws and ends parsing.
                            String year = shamsiDATE.subSequence(0, 4).toString();
                            String month = shamsiDATE.subSequence(5, 7).toString();
                            String day = shamsiDATE.subSequence(8, 10).toString();
                            // The three numbers go to shamsi, and the row stores its
                            // getIranianDate() result rather than the raw text.
                            shamsi ct = new shamsi(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                            // These four keys are the fields each row map carries into
                            // RecentAdapter.
                            map.put("user", jo.getString("user"));
                            map.put("question", jo.getString("question"));
                            map.put("date", ct.getIranianDate());
                            map.put("answer", jo.getString("answer"));

                            DataLList.add(map);
                        }
                        listAdapter = new RecentAdapter(poshtibani_activity.this, DataLList);
                        list.setAdapter(listAdapter);


                    } catch (Exception e) {

                    }


                }
                super.callback(url, json, status);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Same effect as the back icon.
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), MainActivityTab.class);
                startActivity(intent);
                finish();
                break;

        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key always finishes this activity and opens a fresh
        // MainActivityTab instead of the default back action.
        finish();
        Intent intent = new Intent(getApplicationContext(), MainActivityTab.class);
        startActivity(intent);

    }
}
