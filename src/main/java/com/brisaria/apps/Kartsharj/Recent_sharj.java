/*
 * Shows the user's charge-card requests in a list. onCreateView returns an empty ListView at once
 * and asks the charges host for this user's requests. The callback turns each JSON object into a
 * map of date, coin, gem, req and status, and sets a RecentAdapter on the list.
 */
package com.brisaria.apps.Kartsharj;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import ServerAPI.ServerApi;
import data.UserData;

public class Recent_sharj extends Fragment {
    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so it can be returned before the reply fills it.
        list = new ListView(getActivity());
        new AQuery(getActivity()).ajax(ServerApi.getInstance().chargesHost + "api.php?page=charges&username="
                + UserData.getInstance().getSelf_user().getUserName(), JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray json, AjaxStatus status) {
                // Skips a failed request, and also a reply that arrives after the fragment has
                // left its activity.
                if (json == null || getActivity() == null)
                    return;
                ArrayList<HashMap<String, String>> DataLList = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject jo = json.optJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    // A missing key becomes an empty string.
                    for (String key : new String[]{"date", "coin", "gem", "req", "status"})
                        map.put(key, jo.optString(key));
                    DataLList.add(map);
                }
                list.setAdapter(new RecentAdapter(getActivity(), DataLList));
            }
        });
        return list;
    }
}
