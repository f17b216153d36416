/*
 * Lists the posts of one Instagram user and orders likes for a chosen post, paid with the
 * signed-in user's coins. onCreate sets the title from title() and calls load(), which fetches the
 * media of getInstaId() into mediasResponse. showMedias() then binds that media to the list, and a
 * tap calls order(), whose dialog picks a count and hands it to send(). Subclasses change the
 * title or whose posts load, or replace load() outright. Leaving, by back or after an accepted
 * order, finishes this screen and opens MainActivityTab.
 */
package com.brisaria.apps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.brisaria.apps.MainActivity.MainActivityTab;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import ServerAPI.ServerApi;
import data.InstagramMedia;
import data.MediasResponse;
import data.UserData;
import instaAPI.InstaApiException;
import instaAPI.InstagramApi;
import utility.Utility;

/** Orders likes for one of the signed-in user's posts. */
public class GetLikeActivity extends ActionBarActivity {
    UserData userData = UserData.getInstance();
    InstagramApi api = InstagramApi.getInstance();
    /**
     * Collects the posts parsed in load(); the adapter and the click handler both index into this
     * same list, so a list position is also a media position.
     */
    MediasResponse mediasResponse = new MediasResponse();
    ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.req_info_layout);
        list = (ListView) findViewById(R.id.lv);
        TextView titrr = (TextView) findViewById(R.id.titr);
        titrr.setText(title());
        Utility.overrideFont(this, titrr);
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        load();
    }

    String title() {
        return "لایک جمع کن";
    }

    /** Whose posts are listed. */
    String getInstaId() {
        return userData.getSelf_user().getUserId();
    }

    /**
     * GetUserMedia throws at once when nobody has signed in, so both that throw and a failed
     * request end in notFound().
     */
    void load() {
        try {
            api.GetUserMedia(getInstaId(), new InstagramApi.ResponseHandler() {
                @Override
                public void OnSuccess(JSONObject response) {
                    // Each element of the reply's items array becomes one InstagramMedia; a
                    // missing id, image or caption comes out as an empty string from optString.
                    JSONArray items = response.optJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        InstagramMedia media = new InstagramMedia();
                        media.id = items.optJSONObject(i).optString("id");
                        media.image = items.optJSONObject(i).optString("image");
                        media.caption = items.optJSONObject(i).optString("caption");
                        mediasResponse.medias.add(media);
                    }
                    // The adapter is built only after every item has been added.
                    showMedias();
                }

                @Override
                public void OnFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                    notFound();
                }
            });
        } catch (InstaApiException e) {
            notFound();
        }
    }

    /**
     * Shows a long toast and then leaves through onBackPressed, which finishes this screen and
     * opens the main tabs.
     */
    void notFound() {
        Toast.makeText(this, "کاربر پیدا نشد", Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    void showMedias() {
        // The count text view of the item layout serves as the base adapter's text view; getView
        // then overwrites its default toString text with the caption and loads the post image.
        list.setAdapter(new ArrayAdapter<InstagramMedia>(this, R.layout.req_info_item, R.id.tv_count, mediasResponse.medias) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView caption = (TextView) view.findViewById(R.id.tv_count);
                caption.setText(getItem(position).caption);
                Utility.overrideFont(GetLikeActivity.this, caption);
                // A white placeholder shows until the image arrives.
                Picasso.with(GetLikeActivity.this).load(getItem(position).image).placeholder(R.drawable.white)
                        .into((ImageView) view.findViewById(R.id.iv));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InstagramMedia media = mediasResponse.medias.get(position);
                // Each tap orders likes for the tapped post, passing its id as the target and its
                // image as the picture.
                order("like", media.id, media.image);
            }
        });
    }

    /** Asks how many, up to the user's coins, and sends the order. */
    void order(final String type, final String target, final String pic) {
        // The slider runs from 0 to the user's coin count, so with 25 coins at most 25 can be
        // ordered; a zero balance leaves only 0.
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setId(R.id.get_like_media_seekBar);
        seekBar.setMax(userData.getUser_coin());
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("تعداد : 0").setView(seekBar)
                .setNegativeButton("بیخیال", null)
                .setPositiveButton("ارسال", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The slider is read when the send button is pressed, and a count of 0 is
                        // sent as it is.
                        send(type, target, pic, seekBar.getProgress());
                    }
                }).show();
        // The listener is attached after show() because it needs the dialog in order to retitle
        // it; moving the slider to 12 puts 12 after the count label in the title.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dialog.setTitle("تعداد : " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    void send(String type, String target, String pic, int count) {
        // Target and picture are URL-encoded before they are joined into the query.
        String url = ServerApi.getInstance().appsHost + "api.php?page=order&username=" + userData.getSelf_user().getUserName()
                + "&insta_id=" + userData.getSelf_user().getUserId() + "&type=" + type + "&target=" + Uri.encode(target)
                + "&pic=" + Uri.encode(pic) + "&count=" + count;
        new AQuery(this).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // No JSON means the request or its parsing failed, a status of done means the
                // order was taken, and any other reply is shown as not enough coins.
                if (json == null)
                    Toast.makeText(GetLikeActivity.this, "خطا", Toast.LENGTH_SHORT).show();
                else if (json.optString("status").equals("done")) {
                    Toast.makeText(GetLikeActivity.this, "سفارش شما ثبت شد", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else
                    Toast.makeText(GetLikeActivity.this, "سکه کافی نیست", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes first and then starts MainActivityTab, instead of returning to the previous
        // screen; notFound() and a done order also leave this way.
        finish();
        startActivity(new Intent(getApplicationContext(), MainActivityTab.class));
    }
}
