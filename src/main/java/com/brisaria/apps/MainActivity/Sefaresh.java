/*
 * Builds a tab page of three cards that each lead on to another screen, setting each card's title
 * and description text and applying the shared font helpers to them. The first two cards start an
 * activity directly. The third opens a dialog asking for a username, then runs GetId in the
 * background to ask the server's getid page for that user's id. GetId shares the fragment's
 * progress dialog and its line and result fields: the positive button shows the dialog before the
 * task starts, and onPostExecute cancels it before either showing a toast or opening
 * GetOtherLikeActivity with the id.
 */
package com.brisaria.apps.MainActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brisaria.apps.GetOtherLikeActivity;
import com.brisaria.apps.GetLikeActivity;
import com.brisaria.apps.R;
import com.brisaria.apps.falowerGet;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import utility.Utility;

public class Sefaresh extends Fragment{

    /**
     * One card per option; the click listeners set in onCreateView decide where each one leads.
     */
    CardView crd1,crd2,crd3;
    /**
     * Each card has three text views in groups of three: a first view that only gets font and
     * digit conversion, a title and a description.
     */
    TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9;
    /**
     * Inflates the layout, fills the texts, styles them and wires the three card listeners. It
     * uses getActivity() throughout, so it relies on the fragment being attached while the view is
     * created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  v= inflater.inflate(R.layout.sefaresh, container, false);

        txt1 = (TextView) v.findViewById(R.id.freeCoin);
        txt2 = (TextView) v.findViewById(R.id.coin);
        txt2.setText("\u0644\u0627\u06cc\u0640\u0640\u06a9 \u062c\u0645\u0639 \u06a9\u0646");
        txt3 = (TextView) v.findViewById(R.id.coinoff);
        txt3.setText("\u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0633\u06a9\u0647 \u0647\u0627\u06cc\u06cc \u06a9\u0647 \u062f\u0627\u0631\u06cc\u062f \u0628\u0631\u0627\u06cc  \u062e\u0648\u062f \u0644\u0627\u06cc\u0640\u0640\u06a9 \u062c\u0645\u0639 \u06a9\u0646\u06cc\u062f.");

        txt4 = (TextView) v.findViewById(R.id.freeCoin2);
        txt5= (TextView) v.findViewById(R.id.coin2);
        txt5.setText("فالوئر جمع کن");
        txt6= (TextView) v.findViewById(R.id.coinoff2);
        txt6.setText("میتوانید با استفاده از سکه هایی که دارید برای اکانت خود و دیگران فالوئر جمع کنید.");


        txt7 = (TextView) v.findViewById(R.id.freeCoin3);
        txt8 = (TextView) v.findViewById(R.id.coin3);
        txt8.setText("لایک جمع کن(برای دیگران)");
        txt9 = (TextView) v.findViewById(R.id.coinoff3);
        txt9.setText("میتوانید با استفاده از سکه هایی که دارید برای دیگران لایک جمع کنید.");

        Utility.overrideFont(getActivity(), txt1);
        Utility.overrideFont(getActivity(), txt2);
        Utility.overrideFont(getActivity(), txt3);
        // Only the first view of each group goes through convertToPersion; titles and descriptions
        // just get the font override.
        Utility.convertToPersion(getActivity(), txt1);

        Utility.overrideFont(getActivity(), txt4);
        Utility.overrideFont(getActivity(), txt5);
        Utility.overrideFont(getActivity(), txt6);
        Utility.convertToPersion(getActivity(), txt4);

        Utility.overrideFont(getActivity(), txt7);
        Utility.overrideFont(getActivity(), txt8);
        Utility.overrideFont(getActivity(), txt9);
        Utility.convertToPersion(getActivity(), txt7);





        crd1 = (CardView) v.findViewById(R.id.next);

        crd2 = (CardView) v.findViewById(R.id.next2);
        crd3 = (CardView) v.findViewById(R.id.next3);





        crd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().startActivity(new Intent(getActivity(), GetLikeActivity.class));

            }
        });


        crd2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {




                getActivity().startActivity(new Intent(getActivity(), falowerGet.class));

            }
        });

        crd3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View vb) {
                // The dialog body is inflated fresh on every click, so each dialog starts with an
                // empty username field.
                LayoutInflater inflater2 = getActivity() .getLayoutInflater();
                View view=inflater2.inflate(R.layout.aw, null);
                MaterialDialog.Builder md=
                        new MaterialDialog.Builder(getActivity());

                md.title("\u062a\u0648\u062c\u0640\u0640\u0640\u0640\u0640\u0640\u0647");
                md.customView(view,true);

                TextView tv=(TextView)view.findViewById(R.id.tv);
                final EditText content_tv=(EditText)view.findViewById(R.id.tv_content);
                // A one-element array lets the anonymous watcher store into a value captured as
                // final; it holds the field's current length after each change.
                final int len[] = {0};
                content_tv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        len[0] =content_tv.length();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                content_tv.setHint("نام کاربری را وارد کنید ...");
                Utility.overrideFont(getActivity(),content_tv);
                Utility.overrideFont(getActivity(),tv);
                md.positiveText("\u0628\u0631\u0631\u0633\u0640\u0640\u06cc");
                md.negativeText("بیخیال");

                // The progress dialog is shown before the task starts, and only
                // GetId.onPostExecute removes it. The username is read at click time and becomes
                // params[0].
                md.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        displayProgressDialog();
                        new GetId().execute(content_tv.getText().toString());
                    }

                });
                md.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }

                });
                md.build().show();
            }
        });
        return v;
    }

    /**
     * Looks up a user id for a username off the main thread. Its string fields start empty rather
     * than null, so onPostExecute can test them with isEmpty in every outcome.
     */
    private class GetId extends AsyncTask<String, Void, Void> {
        JSONObject json;
        String respond ="";
        String url = "";
        String instaId = "";
        String  rest ="";

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            InputStream is = null;

            try{
                HttpClient httpclient = new DefaultHttpClient();
                // Sets a permit-all StrictMode policy on the thread running the request, on API
                // levels from Gingerbread up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                // The username is URL-encoded as UTF-8 into the query string.
                HttpPost httppost = new HttpPost(ServerAPI.ServerApi.getInstance().appsHost + "api.php?page=getid&username="
                        + URLEncoder.encode(params[0], "utf-8"));

                // The form body comes from an empty list, so the POST sends no form fields.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                Log.e("pass 1", "connection success ");
            }
            catch(Exception e){
                // On a connection failure the task logs the error and posts a toast to the UI
                // thread, and is stays null.
                Log.e("Fail 1", e.toString());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Invalid IP Address",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            try
            {
                // With is null, this constructor throws and the empty catch below leaves rest as
                // "". Otherwise each line is appended with a newline, through an 8-character
                // buffer, into the fragment's line and result fields.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"),8);
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");

                }
                is.close();
                result=sb.toString();


                rest = result;
            }
            catch(Exception e)
            {

            }

            try{

                // The "user" value is parsed a second time as JSON. For example, a body of
                // {"user":"{\"id\":\"42\"}"} gives instaId "42". Any parse failure leaves instaId
                // empty.
                json = new JSONObject(rest);
                respond=  json.getString("user");
                json = new JSONObject(respond);
                instaId = json.getString("id");
            }
            catch (Exception e){

            }

            return null;

        }
        /**
         * The progress dialog is cancelled first on every path. An empty rest (request or read
         * failed) returns without a message. A non-empty rest with no id shows a toast. Otherwise
         * the id is passed on as the "InstaID" extra.
         */
        protected void onPostExecute(Void args) {
            cancelProgressDialog();
            if (instaId.isEmpty()) {
                if (!rest.isEmpty())
                    Toast.makeText(getActivity(), "کاربر پیدا نشد", Toast.LENGTH_LONG).show();
                return;
            }

            Intent i = new Intent(getActivity(), GetOtherLikeActivity.class);
            i.putExtra("InstaID",instaId);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        }

    }



    /**
     * Fragment fields used as scratch space by GetId's read loop.
     */
    String line;
    String result;





    /**
     * The null check covers a call before displayProgressDialog has ever run; any exception from
     * cancel is printed and ignored.
     */
    private void cancelProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    ProgressDialog dialog;


    /**
     * Replaces the dialog field each time it runs. Because the dialog is not cancelable, the user
     * cannot dismiss it; only cancelProgressDialog closes it.
     */
    private void displayProgressDialog() {
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.PLEASE_WAIT));
        dialog.show();
    }
}
