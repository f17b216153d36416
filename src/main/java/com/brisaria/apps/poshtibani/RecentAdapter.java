/*
 * Shows each support question with its answer and date. Row views are reused through a ViewHolder
 * kept in the view's tag, so the views are looked up only when a row is first inflated.
 */
package com.brisaria.apps.poshtibani;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisaria.apps.MainActivity.reportAdapter;
import com.brisaria.apps.R;

import java.util.ArrayList;
import java.util.HashMap;

import utility.Utility;

public class RecentAdapter extends reportAdapter {
    public RecentAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poshtibani_item, null);
            holder = new ViewHolder();
            holder.question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.answer = (TextView) convertView.findViewById(R.id.tv_answer);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> map = list.get(position);
        holder.question.setText("سوال : " + map.get("question"));
        String answer = map.get("answer");
        // An empty answer shows the waiting-for-answer text in place of the answer.
        holder.answer.setText("پاسخ : " + (answer.isEmpty() ? "در انتظار پاسخ" : answer));
        holder.date.setText("تاریخ : " + map.get("date"));
        Utility.overrideFont(parent.getContext(), holder.question);
        Utility.overrideFont(parent.getContext(), holder.answer);
        Utility.overrideFont(parent.getContext(), holder.date);
        // Only the date goes through convertToPersion; the question and answer are left as they
        // are.
        Utility.convertToPersion(parent.getContext(), holder.date);
        return convertView;
    }

    /**
     * Holds the three text views of one row, so getView finds them once per inflated view.
     */
    private class ViewHolder {
        TextView question, answer, date;
    }
}
