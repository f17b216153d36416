/*
 * Feeds a list view with one row per order, where each order is a string map with the keys count,
 * date, status and pic. Rows reuse recycled views through a ViewHolder kept in the view's tag.
 * Each row fills its texts, loads the picture with Picasso and picks pending or done wording from
 * the status value. The caller owns the list, and the adapter reads it by reference.
 */
package com.brisaria.apps.MainActivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisaria.apps.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import utility.Utility;

public class reportAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes the caller makes to the list show up on the next redraw.
     */
    public ArrayList<HashMap<String, String>> list;
    Activity activity;
    public reportAdapter(Activity activity, ArrayList<HashMap<String, String>> list)
    {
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
    /**
     * Returns 0 for every row, so row ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater= activity.getLayoutInflater();
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the views are looked up only
        // when a row is first inflated.
        if(convertView == null)
        {
            convertView= inflater.inflate(R.layout.req_info_item, null);
            holder = new ViewHolder();
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.date = (TextView) convertView.findViewById(R.id.tv_remain);
            holder.order_count = (TextView) convertView.findViewById(R.id.tv_order_count);
            holder.order_type = (TextView)convertView.findViewById(R.id.tv_req_type);
            holder.TXTCheck=(TextView)convertView.findViewById(R.id.TXTCheck);
            holder.imageView =  (ImageView)convertView.findViewById(R.id.iv);


            convertView.setTag(holder);
        }else
        {
            holder=(ViewHolder)   convertView.getTag();

        }
        HashMap<String , String > map = list.get(position);
        Utility.overrideFont(activity,holder.count);
        Utility.overrideFont(activity,holder.date);
        Utility.overrideFont(activity,holder.order_count);
        Utility.overrideFont(activity,holder.order_type);
        holder.count.setText("تعداد درخواست : " + map.get("count"));
        // The order type text is fixed for every row; it does not come from the map.
        holder.order_type.setText("نوع سفارش  : " + "ویو");
        holder.date.setText("تاریخ سفارش : " + map.get("date"));
        // A status of exactly "0" shows the pending label, with the remaining amount equal to
        // count. Any other value shows the done label with a remaining amount of 0. Both branches
        // load the same picture.
        if(map.get("status").equals("0")) {

            try{
                Picasso.with(activity)
                        .load(map.get("pic"))
                        .placeholder(R.drawable.white)
                        .into(holder.imageView);
            }catch (Exception e )
            {
                // If starting the load throws, any pending request for this view is cancelled so
                // it cannot land later, and the placeholder is set directly.
                Picasso.with(activity).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.drawable.white);
            }
            holder.TXTCheck.setText("در انتظار تایید");
            holder.order_count.setText("باقیمانده : " + map.get("count"));
        }
        else{

            try{
                Picasso.with(activity)
                        .load(map.get("pic"))
                        .placeholder(R.drawable.white)
                        .into(holder.imageView);
            }catch (Exception e )
            {
                Picasso.with(activity).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.drawable.white);
            }
            holder.TXTCheck.setText("انجام شده");
            holder.order_count.setText("باقیمانده : " + 0);



        }
        // Runs after every setText, so the conversion sees the final text of each view.
        Utility.convertToPersion(activity,holder.count);
        Utility.convertToPersion(activity,holder.date);
        Utility.convertToPersion(activity,holder.order_count);
        Utility.convertToPersion(activity,holder.order_type);

        return convertView;
    }
    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder
    {
        TextView count,date,order_count,order_type,TXTCheck;
        ImageView imageView;
    }
}
