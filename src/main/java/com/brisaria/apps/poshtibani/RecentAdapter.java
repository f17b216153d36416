package com.brisaria.apps.poshtibani;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisaria.apps.R;

import java.util.ArrayList;
import java.util.HashMap;

import utility.Utility;

public class RecentAdapter extends BaseAdapter {
    public ArrayList<HashMap<String, String>> list;
    Activity activity;

    public RecentAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.poshtibani_item, null);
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
        holder.answer.setText("پاسخ : " + (answer.isEmpty() ? "در انتظار پاسخ" : answer));
        holder.date.setText("تاریخ : " + map.get("date"));
        Utility.overrideFont(activity, holder.question);
        Utility.overrideFont(activity, holder.answer);
        Utility.overrideFont(activity, holder.date);
        Utility.convertToPersion(activity, holder.date);
        return convertView;
    }

    private class ViewHolder {
        TextView question, answer, date;
    }
}
