/*
 * Shows WalletLogModel entries as bold-labelled HTML text in layout_support rows, the same row
 * layout the solutions list uses. Each entry lists points, date, type and description. When the
 * type equals "credit", the type line also carries the code. Every row gets the button background,
 * and no row handles clicks.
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

public class WalletLogAdapter extends RecyclerView.Adapter<WalletLogAdapter.MyViewHolder>{

    Context cntx;
    String cate , order;
    TextView tvamt;
    int index;
    Animation animation;
    Activity activi;
    private ArrayList<WalletLogModel> contacts;

    public WalletLogAdapter(Context context , ArrayList<WalletLogModel> contact){
        this.cntx = context;
        this.contacts = contact;
    }


    @NonNull
    @Override
    public WalletLogAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_support, parent, false);
        WalletLogAdapter.MyViewHolder viewHolder = new WalletLogAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WalletLogAdapter.MyViewHolder holder, int position) {
        // Credits also show the code they were earned with
        if(contacts.get(position).getType().equals("credit")) {
            // For a credit the type line reads "credit with code " followed by the value of
            // getCode, placed before the description.
            String html = "<b>Points:</b> "+contacts.get(position).getAmount()+"<br><b>Date:</b> "+contacts.get(position).getCreated_at()+"<br><b>Type:</b> "+contacts.get(position).getType()+" with code "+ contacts.get(position).getCode()+"<br><b>Description:</b> "+ contacts.get(position).getDescription();
            holder.tvname.setText(Html.fromHtml(html));
        }else {
            // Any other type, including a differently cased "Credit", uses this shorter form,
            // which has no code.
            String html = "<b>Points:</b> " + contacts.get(position).getAmount() + "<br><b>Date:</b> " + contacts.get(position).getCreated_at() + "<br><b>Type:</b> " + contacts.get(position).getType()+"<br><b>Description:</b> "+ contacts.get(position).getDescription();
            holder.tvname.setText(Html.fromHtml(html));
        }
        // Set after the branch, so both kinds of entry share one background, and it is reapplied
        // on every bind.
        holder.relativeLayout.setBackgroundDrawable(this.cntx.getDrawable(R.drawable.button));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Binding writes the whole entry into one text view, held as tvname.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvname , tvpoints;
        RelativeLayout relativeLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            relativeLayout = itemView.findViewById(R.id.rel);
            // tvname is bound to the layout's detail view, the same id the solutions rows write
            // to.
            tvname = itemView.findViewById(R.id.detail);

        }
    }
}
