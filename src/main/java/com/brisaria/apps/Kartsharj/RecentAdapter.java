/*
 * Builds each charge-request row from one map, inflating the item layout only when there is no
 * view to reuse. The last character of req names the carrier and the rest of it is the card
 * amount. The date is read as a year, month and day and converted by shamsi.
 */
package com.brisaria.apps.Kartsharj;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisaria.apps.MainActivity.reportAdapter;
import com.brisaria.apps.R;
import com.brisaria.apps.poshtibani.shamsi;

import java.util.ArrayList;
import java.util.HashMap;

import utility.Utility;

/** The charge requests of Recent_sharj: date, coins and gems spent, carrier and card, and whether it is done. */
public class RecentAdapter extends reportAdapter {
    public RecentAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.req_info_item, null);
        HashMap<String, String> map = list.get(position);
        String date = map.get("date");
        String req = map.get("req");
        // For req "10i" the carrier letter is 'i' and the amount is 10; 'i' and 'h' pick the first
        // two carrier names and logos, and any other letter picks the third.
        char carrier = req.charAt(req.length() - 1);
        TextView count = (TextView) convertView.findViewById(R.id.tv_count);
        TextView remain = (TextView) convertView.findViewById(R.id.tv_remain);
        TextView type = (TextView) convertView.findViewById(R.id.tv_req_type);
        TextView check = (TextView) convertView.findViewById(R.id.TXTCheck);
        count.setText("سکه : " + map.get("coin") + "  الماس : " + map.get("gem"));
        // Takes the year from positions 0 to 3, the month from 5 and 6, and the day from 8 and 9,
        // so the date must begin in yyyy-mm-dd form.
        remain.setText("تاریخ درخواست : " + new shamsi(Integer.valueOf(date.substring(0, 4)),
                Integer.valueOf(date.substring(5, 7)), Integer.valueOf(date.substring(8, 10))).getIranianDate());
        type.setText((carrier == 'i' ? "ایرانسل" : carrier == 'h' ? "همراه اول" : "رایتل")
                + " " + req.substring(0, req.length() - 1) + " هزار تومانی");
        // Only a status of 1 reads as done; anything else shows as waiting for approval.
        check.setText(map.get("status").equals("1") ? "انجام شده" : "در انتظار تایید");
        ((ImageView) convertView.findViewById(R.id.iv)).setBackgroundResource(
                carrier == 'i' ? R.drawable.irancell : carrier == 'h' ? R.drawable.hamrah_aval : R.drawable.raitel);
        // Font and digit conversion are applied after all four texts are set.
        for (TextView view : new TextView[]{count, remain, type, check}) {
            Utility.overrideFont(parent.getContext(), view);
            Utility.convertToPersion(parent.getContext(), view);
        }
        return convertView;
    }
}
