/*
 * Runs the earn-coins tab. nextRequest() asks the app server for the next like request and shows
 * its user, caption and picture. like() likes the post through Instagram, and likeDone() reports
 * that like with the request id and takes the server's new coin total; the next request then
 * loads. likeRequest holds the request on screen, and the like button is enabled only after a
 * request has loaded or after an error, so like() has a request to use.
 */
package com.brisaria.apps.MainActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.brisaria.apps.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import ServerAPI.ServerApi;
import data.LikeRequest;
import data.UserData;
import instaAPI.InstaApiException;
import instaAPI.InstagramApi;
import utility.Utility;

/** Earns coins: shows a post that someone ordered likes for; liking it pays a coin. */
public class FreeCoin extends Fragment {
    private UserData userData = UserData.getInstance();
    private InstagramApi api = InstagramApi.getInstance();
    private ServerApi serverApi = ServerApi.getInstance();
    /**
     * The request on screen, or null when the server has none; its req_id goes back to the server
     * in likeDone().
     */
    private LikeRequest likeRequest;
    TextView coinText, userNameText, captionText;
    ImageView image;
    Button likeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.freecoin, container, false);
        coinText = (TextView) v.findViewById(R.id.tv_coin);
        userNameText = (TextView) v.findViewById(R.id.tv_username);
        captionText = (TextView) v.findViewById(R.id.tv_caption);
        image = (ImageView) v.findViewById(R.id.iv);
        likeButton = (Button) v.findViewById(R.id.btn_like);
        // The like button is a TextView too, so it gets the same font.
        for (TextView view : new TextView[]{coinText, userNameText, captionText, likeButton})
            Utility.overrideFont(getActivity(), view);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                like();
            }
        });
        // The coin line uses the balance already in UserData, which MainActivityTab filled when it
        // loaded the user.
        showCoins();
        nextRequest();
        return v;
    }

    void showCoins() {
        coinText.setText("سکه های شما : " + userData.getUser_coin());
        Utility.convertToPersion(getActivity(), coinText);
    }

    void nextRequest() {
        // Disabled while loading, so a tap cannot like a post whose request is being replaced.
        likeButton.setEnabled(false);
        new AQuery(getActivity()).ajax(serverApi.appsHost + "api.php?page=like-request&username="
                + userData.getSelf_user().getUserName(), JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // The reply can arrive after the fragment has left its activity, and then there
                // are no views to update.
                if (getActivity() == null)
                    return;
                // No reply, or no req_id, clears the request and the views and leaves the button
                // disabled until another request loads.
                if (json == null || !json.has("req_id")) {
                    likeRequest = null;
                    userNameText.setText("");
                    captionText.setText("فعلا درخواستی برای لایک نیست");
                    image.setImageResource(R.drawable.white);
                    return;
                }
                likeRequest = new LikeRequest();
                likeRequest.setReq_id(json.optString("req_id"));
                likeRequest.setPhotoId(json.optString("photoId"));
                likeRequest.setUserId(json.optString("userId"));
                likeRequest.setUsername(json.optString("username"));
                likeRequest.setProfile_pic(json.optString("profile_pic"));
                likeRequest.setCaption(json.optString("caption"));
                userNameText.setText(likeRequest.getUsername());
                captionText.setText(likeRequest.getCaption());
                // Shows the requester's profile picture, not the post image.
                Picasso.with(getActivity()).load(likeRequest.getProfile_pic()).placeholder(R.drawable.white).into(image);
                likeButton.setEnabled(true);
            }
        });
    }

    void like() {
        // Disabled while the like runs, so one request is not liked and reported twice.
        likeButton.setEnabled(false);
        try {
            // Throws before sending when nobody has signed in; that path and a failed request both
            // go to error().
            api.Like(likeRequest.getPhotoId(), new InstagramApi.ResponseHandler() {
                @Override
                public void OnSuccess(JSONObject response) {
                    likeDone();
                }

                @Override
                public void OnFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                    error();
                }
            });
        } catch (InstaApiException e) {
            error();
        }
    }

    /**
     * Runs only after Instagram accepted the like. The server's reply holds the new total, so a
     * reply with coin 31 stores and shows 31 instead of adding to the old balance.
     */
    void likeDone() {
        new AQuery(getActivity()).ajax(serverApi.appsHost + "api.php?page=like-done&username="
                + userData.getSelf_user().getUserName() + "&req_id=" + likeRequest.getReq_id(), JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (getActivity() == null)
                    return;
                if (json != null && json.has("coin")) {
                    userData.setUser_coin(json.optInt("coin"));
                    showCoins();
                } else
                    error();
                // Loads the next request whether or not the report succeeded; this disables the
                // button that error() has just enabled.
                nextRequest();
            }
        });
    }

    /**
     * Re-enables the button so the same request can be tried again.
     */
    void error() {
        Toast.makeText(getActivity(), "خطا", Toast.LENGTH_SHORT).show();
        likeButton.setEnabled(true);
    }
}
