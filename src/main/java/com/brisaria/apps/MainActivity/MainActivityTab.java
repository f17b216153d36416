/*
 * Runs the main screen. Without a stored access token it opens a sign-in dialog; otherwise it
 * loads the user at once. loadUser() fetches the self user from Instagram, then the coin and gem
 * balance from the app server, and only then builds the two tabs, so the tab fragments find the
 * user already in UserData. The title bar's menu icon opens a list whose entries start the report,
 * support and charge-card screens.
 */
package com.brisaria.apps.MainActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.brisaria.apps.Kartsharj.Kartsharj_activity;
import com.brisaria.apps.R;
import com.brisaria.apps.poshtibani.poshtibani_activity;

import org.json.JSONObject;

import ServerAPI.ServerApi;
import data.UserData;
import instaAPI.InstaApiException;
import instaAPI.InstagramApi;
import jsonParser.UserParser;
import utility.Utility;

public class MainActivityTab extends ActionBarActivity {
    private UserData userData = UserData.getInstance();
    private InstagramApi api = InstagramApi.getInstance();
    private ServerApi serverApi = ServerApi.getInstance();
    /**
     * menu and menuScreens are parallel: the entry at index 1 opens poshtibani_activity, so both
     * arrays must keep the same order and length.
     */
    private final MenuEntry[] menu = {
            new MenuEntry("پیگیری سفارش ها", android.R.drawable.ic_menu_agenda),
            new MenuEntry("پشتیبانی", android.R.drawable.ic_menu_help),
            new MenuEntry("کارت شارژ", android.R.drawable.ic_menu_call)};
    private final Class[] menuScreens = {view_report.class, poshtibani_activity.class, Kartsharj_activity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);
        TextView txt_title = (TextView) findViewById(R.id.titr);
        txt_title.setText("سکه بگیر");
        Utility.overrideFont(this, txt_title);
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        // A stored token goes straight to loadUser(), which falls back to signIn() only if the
        // token is null when the call is made.
        if (userData.getAccessToken() == null)
            signIn();
        else
            loadUser();
    }

    void signIn() {
        View view = getLayoutInflater().inflate(R.layout.login, null);
        // Not cancelable, so the dialog stays open until a sign-in succeeds.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        final EditText userName = (EditText) view.findViewById(R.id.et_username);
        final EditText password = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are rejected before any request is sent.
                if (userName.length() == 0 || password.length() == 0) {
                    Toast.makeText(MainActivityTab.this, "نام کاربری و رمز عبور را وارد کنید", Toast.LENGTH_LONG).show();
                    return;
                }
                api.Login(userName.getText().toString(), password.getText().toString(), new InstagramApi.ResponseHandler() {
                    @Override
                    public void OnSuccess(JSONObject response) {
                        dialog.dismiss();
                        // The token is put in UserData and saved to a file before loadUser(),
                        // whose Instagram call reads it back from UserData.
                        userData.setAccessToken(response.optString("token"));
                        userData.saveToFile(MainActivityTab.this);
                        loadUser();
                    }

                    @Override
                    public void OnFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                        Toast.makeText(MainActivityTab.this, "ورود ناموفق بود", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        dialog.show();
    }

    /** Fills the self user from Instagram and the coins from the server, then shows the tabs. */
    void loadUser() {
        try {
            api.GetSelfUsernameInfo(new InstagramApi.ResponseHandler() {
                @Override
                public void OnSuccess(JSONObject response) {
                    // The coin request needs the user name, so it runs only after the self user
                    // has been parsed.
                    userData.setSelf_user(new UserParser().parsUser(response, false));
                    new AQuery(MainActivityTab.this).ajax(serverApi.appsHost + "api.php?page=coin&username="
                            + userData.getSelf_user().getUserName(), JSONObject.class, new AjaxCallback<JSONObject>() {
                        @Override
                        public void callback(String url, JSONObject json, AjaxStatus status) {
                            // A failed coin request leaves the earlier balance in place and still
                            // shows the tabs.
                            if (json != null) {
                                userData.setUser_coin(json.optInt("coin"));
                                userData.setUser_gem(json.optInt("gem"));
                            }
                            showTabs();
                        }
                    });
                }

                @Override
                public void OnFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                    // Shows only a toast: the tabs are not built and nothing retries.
                    Toast.makeText(MainActivityTab.this, "خطا در ارتباط", Toast.LENGTH_LONG).show();
                }
            });
        } catch (InstaApiException e) {
            // Thrown only when no token is stored, so the user is asked to sign in.
            signIn();
        }
    }

    void showTabs() {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Two tabs, titled free coins and order.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), new CharSequence[]{"سکه رایگان", "سفارش"}, 2));
    }

    void showMenu() {
        // By default the array adapter shows toString; getView replaces that with the entry's
        // title and puts its icon on the left.
        new AlertDialog.Builder(this).setAdapter(new ArrayAdapter<MenuEntry>(this, android.R.layout.simple_list_item_1, menu) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setText(getItem(position).gettitle());
                item.setCompoundDrawablesWithIntrinsicBounds(getItem(position).geticon(), 0, 0, 0);
                Utility.overrideFont(MainActivityTab.this, item);
                return item;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row in menu, and it picks the screen at the
                // same index.
                startActivity(new Intent(MainActivityTab.this, menuScreens[which]));
            }
        }).show();
    }
}
