/*
 * Replaces the post list with a follower order. load() asks for a user name, prefilled with the
 * signed-in user's, and findUser() looks that name up through the server's getid page. order()
 * from the parent then sends a follow order with an empty picture.
 */
package com.brisaria.apps;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import ServerAPI.ServerApi;
import utility.Utility;

/** Orders followers for a user name, the signed-in user's own to begin with. */
public class falowerGet extends GetLikeActivity {

    @Override
    String title() {
        return "فالوئر جمع کن";
    }

    @Override
    void load() {
        // Shows a prompt dialog instead of loading posts, so the parent's list stays empty.
        View view = getLayoutInflater().inflate(R.layout.aw, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText("نام کاربری اکانتی که فالوئر می خواهد :");
        Utility.overrideFont(this, tv);
        final EditText content_tv = (EditText) view.findViewById(R.id.tv_content);
        content_tv.setText(userData.getSelf_user().getUserName());
        // Not cancelable: the only ways out are the cancel button, which leaves through
        // onBackPressed, and the continue button, which looks the name up.
        new AlertDialog.Builder(this).setView(view).setCancelable(false)
                .setNegativeButton("بیخیال", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onBackPressed();
                    }
                })
                .setPositiveButton("ادامه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        findUser(content_tv.getText().toString());
                    }
                }).show();
    }

    void findUser(String name) {
        // The name is URL-encoded; the reply's user object supplies the id that becomes the follow
        // target.
        new AQuery(this).ajax(ServerApi.getInstance().appsHost + "api.php?page=getid&username=" + Uri.encode(name),
                JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        // Both a failed request and a reply without a user end in notFound(),
                        // which shows a toast and leaves.
                        JSONObject user = json == null ? null : json.optJSONObject("user");
                        if (user == null)
                            notFound();
                        else
                            order("follow", user.optString("id"), "");
                    }
                });
    }
}
