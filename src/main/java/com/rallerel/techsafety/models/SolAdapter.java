/*
 * Shows SolModel entries as single text rows in layout_support, with the title and description
 * rendered as bold-labelled HTML. Tapping a row's text opens the item in a browser. A non-empty
 * link is opened as given; an empty link opens ApiUrl.base_url plus the item's file path. Each
 * intent starts from the stored Context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.rallerel.techsafety.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.rallerel.techsafety.utils.ApiUrl;

import java.util.ArrayList;

public class SolAdapter extends RecyclerView.Adapter<SolAdapter.MyViewHolder>{

    Context cntx;
    String cate , order;
    TextView tvamt;
    int index;
    Animation animation;
    Activity activi;
    private ArrayList<SolModel> contacts;

    public SolAdapter(Context context , ArrayList<SolModel> contact){
        this.cntx = context;
        this.contacts = contact;
    }


    @NonNull
    @Override
    public SolAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_support, parent, false);
        SolAdapter.MyViewHolder viewHolder = new SolAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SolAdapter.MyViewHolder holder, int position) {

        // Title and description are placed into the HTML as they are, so any markup inside them is
        // also interpreted by Html.fromHtml.
        String html = "<b>Title:</b> "+contacts.get(position).getTitle()+"<br><b>Description:</b> "+contacts.get(position).getDescription();
        holder.tvdetail.setText(Html.fromHtml(html));
        // The background is reset on every bind, so each row gets the button drawable whatever it
        // showed before.
        holder.relativeLayout.setBackgroundDrawable(this.cntx.getDrawable(R.drawable.button));

        // Without an external link, open the uploaded file on the server instead
        if(contacts.get(position).getLink().length()==0){

            // A link of length zero chooses this branch. The listener is set again on each bind,
            // so a recycled row drops the other branch's target.
            holder.tvdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is built at click time from the list's current item at this
                    // position, with the file path appended straight onto base_url.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrl.base_url+contacts.get(position).getFile()));
                    // NEW_TASK lets the intent start from a Context that is not an Activity, and
                    // the stored Context may be either kind.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cntx.startActivity(browserIntent);
                }
            });

        }else {

            holder.tvdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is parsed without any base prefix, so only a full URL opens in the
                    // browser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contacts.get(position).getLink()));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cntx.startActivity(browserIntent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Caches the detail text view and its container, the two views that binding changes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView  tvdetail;
        RelativeLayout relativeLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            relativeLayout = itemView.findViewById(R.id.rel);
            tvdetail = itemView.findViewById(R.id.detail);

        }
    }
}
