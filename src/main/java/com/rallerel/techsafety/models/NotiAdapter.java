/*
 * Shows notifications as plain text rows with a date, a title and a description, one row for each
 * item in the list given to the constructor. Rows carry no images and no tap handlers. The row
 * count follows the list size, so the caller has to notify the adapter after changing the list.
 */
package com.rallerel.techsafety.models;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.techsafety.R;

import java.util.ArrayList;

public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.MyViewHolder> {

    Activity activi;
    Context cntx;
    private ArrayList<NotiModel> contacts;
    String cate,order;
    int index;
    TextView tvamt;
    Animation animation;
    public NotiAdapter(Context cntx, ArrayList<NotiModel> contacts) {
        this.cntx = cntx;
        this.contacts = contacts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvdate,tvtitle,tvdesc;
        RelativeLayout relativeLayout;
        ImageView imageView;

        /**
         * Looks up the three text views once per row. The remaining fields are never assigned.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvdate=itemView.findViewById(R.id.datee);
            tvtitle=itemView.findViewById(R.id.title);
            tvdesc=itemView.findViewById(R.id.desc);

        }
    }

    @Override
    public NotiAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_noti,parent,false);

        return new NotiAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final NotiAdapter.MyViewHolder holder, final int position) {
      holder.tvdate.setText(contacts.get(position).getDate());
      holder.tvtitle.setText(contacts.get(position).getTitle());
      holder.tvdesc.setText(contacts.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
