/*
 * Lets the user pick an amount of coins and gems on two seek bars and a carrier from a dialog,
 * then sends a charge-card request to the charges host. Each seek bar change runs Coin to show the
 * combined total and OkRequest to check whether that total is in the accepted range. OkRequest
 * sets canSend and requestCode, and the send card reads these. The request URL is built from
 * username, both progress values, requestCode and carrierCode. fetchUserInstaInfo runs first so
 * username can be filled in before the user sends.
 */
package com.brisaria.apps.Kartsharj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.brisaria.apps.MainActivity.MainActivityTab;
import com.brisaria.apps.R;

import data.InstagramUser;
import data.UserData;

import instaAPI.InstaApiException;
import instaAPI.InstagramApi;

import jsonParser.UserParser;

import org.json.JSONObject;

import utility.Utility;

/**
 * The listeners share the fragment's fields: carrierCode and requestCode together form the req
 * parameter, and canSend decides whether the send card calls the server at all.
 */
public class Request_sharj extends Fragment {
/**
 * Only OkRequest assigns this. It is true while coins plus gems are at least 1000 and below 2200.
 */
Boolean canSend = false;
    TextView headerText1;
    TextView headerText2;
    TextView coinCountText;
    TextView gemCountText;
    TextView chooseCarrierText;
    TextView coinUsedText;
    TextView requestPriceText;
    TextView requestTypeText;
    ImageView carrierImage;
    SeekBar coinSeekBar;
    SeekBar gemSeekBar;
    /**
     * A one-letter carrier tag placed after requestCode in the req parameter. It starts as "r" and
     * the carrier dialog changes it.
     */
    String carrierCode;
    ListView list;
    RecentAdapter listAdapter;
    AQuery aQuery;
    /**
     * OkRequest sets this to "2" the first time the total reaches the accepted range. Before that
     * it is null, but canSend blocks sending until then.
     */
    String requestCode;
    /**
     * A copy of the balance taken once in onCreateView. It is used as the seek bar maximum, so
     * later changes in UserData do not reach the bars.
     */
    int userCoin;
    int userGem;
    String user;
    String username;
    /**
     * Both are process-wide singletons. fetchUserInstaInfo also writes the parsed profile back
     * into userData.
     */
    UserData userData = UserData.getInstance();
    InstagramApi api=InstagramApi.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.request_sharj, container, false);
		aQuery = new AQuery(getActivity());


        // This runs before any view is bound. username holds the literal string "null" until the
        // success callback replaces it.
        fetchUserInstaInfo();
        // The default carrier, matching the label text set just below.
        carrierCode = "r";
        coinSeekBar = (SeekBar)v.findViewById(R.id.get_like_media_seekBar5);
        gemSeekBar = (SeekBar)v.findViewById(R.id.get_like_media_seekBar);
        coinCountText = (TextView) v.findViewById(R.id.get_like_media_like_count5);
        gemCountText = (TextView) v.findViewById(R.id.get_like_media_like_count);
        carrierImage = (ImageView)v.findViewById(R.id.iv);
        headerText1 = (TextView) v.findViewById(R.id.text);
        headerText2 = (TextView) v.findViewById(R.id.text2);
        Utility.overrideFont(getActivity(), headerText1);
        Utility.overrideFont(getActivity(), headerText2);


        requestPriceText = (TextView)v.findViewById(R.id.txt);
        coinUsedText = (TextView)v.findViewById(R.id.txt1);
        requestTypeText = (TextView)v.findViewById(R.id.txt2);


        requestTypeText.setText("نوع شارژ درخواستی : رایتل");
        Utility.overrideFont(getActivity(), requestTypeText);


        final CardView v2=(CardView)v.findViewById(R.id.regchanal);
        final CardView v3=(CardView)v.findViewById(R.id.next);

        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSend) {
                    final ProgressDialog pd = new ProgressDialog(getActivity());
                    pd.setMessage("بارگذاری...");
                    pd.setCancelable(false);

                    // Example: gems 300, coins 800, requestCode "2" and carrierCode "i" give
                    // "...&gem=300&coin=800&req=2i". username is concatenated exactly as stored,
                    // which may still be "null".
                    String url = ServerAPI.ServerApi.getInstance().chargesHost + "api.php?page=charges-request_&username=" + username + "&gem=" + String.valueOf(gemSeekBar.getProgress()) + "&coin=" + String.valueOf(coinSeekBar.getProgress() )+ "&req=" + requestCode + carrierCode;
                    // progress(pd) lets AQuery show the dialog while the request is in flight. The
                    // callback below hides it.
                    aQuery.progress(pd).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        if (json != null) {
                            try {
                                // Only "done" and "low" get a message. Any other status shows
                                // nothing, and a missing status key throws into the catch.
                                if (json.getString("status").equals("done")) {
                                    Toast.makeText(getActivity(), "درخواست کارت شارژ به درستی ثبت شد. سکه ها از حساب شما کم شدند !!! !", Toast.LENGTH_LONG).show();
                                    // On success the main tab activity is started and the host
                                    // activity finished, so Back does not return to this form.
                                    Intent i = new Intent(getActivity(), MainActivityTab.class);
                                    startActivity(i);
                                    getActivity().finish();
                                } else if (json .getString("status").equals("low")) {
                                    Toast.makeText(getActivity(), "خطا در ارتباط.سعی نکن برنامه را هک کنی !", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "خطا", Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(getActivity(), "خطا", Toast.LENGTH_SHORT).show();
                        // This runs on every path, including a null reply, so the non-cancelable
                        // dialog is never left on screen.
                        pd.hide();
                        super.callback(url, json, status);
                    }
                });
                }else Toast.makeText(getActivity(), "\u0633\u06a9\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0647 \u0646\u0627\u06a9\u0627\u0641\u06cc", Toast.LENGTH_LONG).show();
            }
        });
        // Leaves without sending and goes back to the main tab activity, finishing this one.
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MainActivityTab.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        //انتخاب اپراتور
        chooseCarrierText = (TextView) v.findViewById(R.id.TXTCheck);
        // Opens a chooser with three cards. Each card sets carrierCode, the label and the carrier
        // image, then dismisses the dialog.
        chooseCarrierText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inflated with a null parent because the dialog supplies its own container.
                View view = getActivity().getLayoutInflater().inflate(R.layout.alert, null);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                mBuilder.setCancelable(true);
                mBuilder.setView(view);
                final AlertDialog dialog = mBuilder.create();

                CardView v1=(CardView)view.findViewById(R.id.r1);
                CardView v2=(CardView)view.findViewById(R.id.r2);
                CardView v3=(CardView)view.findViewById(R.id.r3);
                //رایتل
                v1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing this card restores the same state as the default set in
                        // onCreateView.
                        carrierCode = "r";
                        requestTypeText.setText("نوع شارژ درخواستی : رایتل");
                        carrierImage.setBackgroundResource(R.drawable.raitel);
                        dialog.dismiss();
                    }
                });

                //ایرانسل
                v2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        carrierCode = "i";
                        requestTypeText.setText("نوع شارژ درخواستی : ایرانسل");
                        carrierImage.setBackgroundResource(R.drawable.irancell);
                        dialog.dismiss();
                    }
                });

                //همراه اول
                v3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        carrierCode = "h";
                        requestTypeText.setText("نوع شارژ درخواستی : همراه اول");
                        carrierImage.setBackgroundResource(R.drawable.hamrah_aval);
                        dialog.dismiss();
                    }
                });

                // If showing fails, the exception is only printed and the carrier stays as it was.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

        coinCountText.setText(String.valueOf(0));
        gemCountText.setText(String.valueOf(0));
        Utility.overrideFont(getActivity(), coinCountText);
        Utility.overrideFont(getActivity(), gemCountText);
        Utility.convertToPersion(getActivity(), coinCountText);
        Utility.convertToPersion(getActivity(), gemCountText);
        TextView txx1 = (TextView) v.findViewById(R.id.textView5);
        TextView txx2 = (TextView) v.findViewById(R.id.textView55);
        Utility.overrideFont(getActivity(), txx1);
        Utility.overrideFont(getActivity(), txx2);

        // The balances are read once here. The seek bars cannot exceed them, so a user cannot pick
        // more than they hold.
        userCoin = userData.getUser_coin();
        userGem = userData.getUser_gem();
        coinSeekBar.setMax(userCoin);
        gemSeekBar.setMax(userGem);
        // Each bar starts at half its balance with integer division: 1500 coins gives 750, and 7
        // gems give 3.
        coinSeekBar.setProgress(userCoin/2);
        gemSeekBar.setProgress(userGem/2);
        coinCountText.setText(String.valueOf(coinSeekBar.getProgress() ));
        gemCountText.setText(String.valueOf(gemSeekBar.getProgress()));
        Utility.overrideFont(getActivity(), coinCountText);
        Utility.convertToPersion(getActivity(), coinCountText);
        Utility.overrideFont(getActivity(), gemCountText);
        Utility.convertToPersion(getActivity(), gemCountText);
        // The setProgress calls above ran before the listeners were attached, so the total label
        // and canSend are computed here by hand.
        Coin();
        OkRequest();
        // Every progress change recomputes the total and eligibility. fromUser is not checked, so
        // changes made by code count too.
        coinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                coinCountText.setText(String.valueOf(progress));
                Utility.convertToPersion(getActivity(), coinCountText);

                Coin();
                OkRequest();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // This mirrors the coin listener. The sum is what matters, so gems and coins count equally
        // toward the range.
        gemSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                gemCountText.setText(String.valueOf(progress));
                Utility.convertToPersion(getActivity(), gemCountText);

                Coin();
                OkRequest();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
		return  v ;
		}

    /**
     * Example: 800 coins plus 300 gems is 1100, which is in range, so canSend becomes true and
     * requestCode "2". A total of 2200 or 999 only clears canSend, and the price label keeps
     * whatever text it last had.
     */
    void OkRequest(){
        if (((coinSeekBar.getProgress() +
                gemSeekBar.getProgress())>= 1000)&&((coinSeekBar.getProgress() + gemSeekBar.getProgress())<2200)) {
            canSend = true;
            requestCode = "2";
            requestPriceText.setText("شارژ درخواستی : 2 هزار تومانی");
        } else
            canSend = false;
        Utility.overrideFont(getActivity(), requestPriceText);
        Utility.convertToPersion(getActivity(), requestPriceText);
    }
    /**
     * Shows coins plus gems after the escaped label prefix, then applies the app font and digit
     * conversion again because setText replaced the content.
     */
    void Coin(){
        coinUsedText.setText("\u0633\u06a9\u0640\u0640\u0640\u0647 \u0645\u0635\u0631\u0641 \u0634\u062f\u0647 :  "+String.valueOf((coinSeekBar.getProgress() +
        gemSeekBar.getProgress())));
        Utility.overrideFont(getActivity(), coinUsedText);
        Utility.convertToPersion(getActivity(), coinUsedText);
    }
    /**
     * Asks InstagramApi for the signed-in profile. On success it stores the parsed user in
     * UserData and takes its username. The failure callback leaves username as "null".
     */
    void fetchUserInstaInfo(){
        try {
            username = "null";
            api.GetSelfUsernameInfo(new InstagramApi.ResponseHandler() {
                @Override
                public void OnSuccess(JSONObject response) {
                    UserParser userParser=new UserParser();
                    InstagramUser user = userParser.parsUser(response, false);
                    userData.setSelf_user(user);
                    username =  user.getUserName();

                }

                @Override
                public void OnFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                }
            });
        } catch (InstaApiException e) {
            // If the call throws, the placeholder is set again so the URL still gets a value.
            username = "null";

            e.printStackTrace();
        }
        // user copies whatever username holds when GetSelfUsernameInfo returns, which may still be
        // the "null" placeholder if the success callback has not run yet.
        user=username;
    }

}
