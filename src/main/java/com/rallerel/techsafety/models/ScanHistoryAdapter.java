/*
 * Shows wallet log entries as rows in the support row layout and turns each credit entry into a
 * short summary with bold labels. onBindViewHolder builds an HTML string from the entry's amount,
 * date, type and code and renders it with Html.fromHtml. Entries of any other type get an empty
 * row. Every row gets the same button background.
 */
package com.rallerel.techsafety.models;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.techsafety.R;

import java.util.ArrayList;

public class ScanHistoryAdapter extends RecyclerView.Adapter<ScanHistoryAdapter.MyViewHolder> {

    Activity activi;
    Context cntx;
    private ArrayList<WalletLogModel> contacts;
    String cate,order;
    int index;
    TextView tvamt;
    Animation animation;
    public ScanHistoryAdapter(Context cntx, ArrayList<WalletLogModel> contacts) {
        this.cntx = cntx;
        this.contacts = contacts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvpoints,tvname;
        RelativeLayout relativeLayout;

        /**
         * Looks up the row container and the detail text, the only two views used when binding.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.rel);
            tvname = itemView.findViewById(R.id.detail);

        }
    }

    @Override
    public ScanHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_support,parent,false);

        return new ScanHistoryAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ScanHistoryAdapter.MyViewHolder holder, final int position) {
        // only credit entries get their details shown; any other row is emptied, so a reused row keeps none
        if (contacts.get(position).getType().equals("credit")){
            // For example, an amount of 50 and a code of AB12 give three lines: "Points: 50", the
            // date, and "Type: credit with code AB12", each with its label in bold.
            String a="<b>Points:</b> "+contacts.get(position).getAmount()+"<br><b>Date:</b> "+contacts.get(position).getCreated_at()+"<br><b>Type:</b> "+contacts.get(position).getType()+" with code "+contacts.get(position).getCode();
        // Html.fromHtml turns the <b> tags into bold text and the <br> tags into line breaks.
        holder.tvname.setText(Html.fromHtml(a));

        } else holder.tvname.setText("");
        // The background is set on every bind whatever the entry type, so all rows look alike,
        // including empty ones.
        holder.relativeLayout.setBackgroundDrawable(cntx.getDrawable(R.drawable.button));

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
