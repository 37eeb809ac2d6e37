/*
 * Shows RmaModel requests in layout_fetch_rma rows, each an optional image above a block of
 * bold-labelled HTML details. The status decides the look. A status of exactly "pending" gives a
 * gray box with black text and only the submitted fields. Any other status gives the button
 * background with white text and adds remarks and received date. The image is loaded through
 * Picasso from ApiUrl.img, not base_url, and only when its path is non-empty.
 */
package com.rallerel.techsafety.models;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.MyViewHolder>{

    Context cntx;
    String cate , order;
    TextView tvamt;
    int index;
    Animation animation;
    Activity activi;
    private ArrayList<RmaModel> contacts;

    public SupportAdapter(Context context , ArrayList<RmaModel> contact){
        this.cntx = context;
        this.contacts = contact;
    }


    @NonNull
    @Override
    public SupportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fetch_rma, parent, false);
        SupportAdapter.MyViewHolder viewHolder = new SupportAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SupportAdapter.MyViewHolder holder, int position) {
        if(contacts.get(position).getImage().length()==0){
            // GONE also frees the image's space in the row. The else branch sets VISIBLE again
            // because a recycled row may have been hidden for an earlier item.
            holder.imageView.setVisibility(View.GONE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
            // The URL is ApiUrl.img with the image path appended directly.
            Picasso.get().load(ApiUrl.img+contacts.get(position).getImage()).into(holder.imageView);
        }

        // Pending requests have no remarks or received date yet
        if(contacts.get(position).getStatus().equals("pending")){
            // equals is case-sensitive, so a status such as "Pending" takes the else branch and
            // shows the full details.
            holder.relativeLayout.setBackgroundDrawable(this.cntx.getDrawable(R.drawable.gray_box));
            // Fields appear in a fixed order: id, device number, model number, quantity,
            // description, courier, date added.
            String html = "<b>Id:</b> "+contacts.get(position).getRma_id()+"<br><b>Device number:</b> "+contacts.get(position).getDevice_no()+"<br><b>Model number:</b> "+contacts.get(position).getModel_no()+"<br><b>Quantity:</b> "+contacts.get(position).getQuantity()+"<br><b>Description:</b> "+contacts.get(position).getDescription()+"<br><b>Courier Method:</b> "+contacts.get(position).getCourier()+"<br><b>Date Added:</b> "+contacts.get(position).getCreated_at();
            // The text color is set in both branches because a recycled row keeps whatever color
            // was last set on it.
            holder.tvdetail.setTextColor(Color.parseColor("#000000"));
            holder.tvdetail.setText(Html.fromHtml(html));
        }else {
            holder.relativeLayout.setBackgroundDrawable(this.cntx.getDrawable(R.drawable.button));
            // Remarks and received date go between the courier and the date added, and the rest
            // keeps the pending order.
            String html = "<b>Id:</b> "+contacts.get(position).getRma_id()+"<br><b>Device number:</b> "+contacts.get(position).getDevice_no()+"<br><b>Model number:</b> "+contacts.get(position).getModel_no()+"<br><b>Quantity:</b> "+contacts.get(position).getQuantity()+"<br><b>Description:</b> "+contacts.get(position).getDescription()+"<br><b>Courier Method:</b> "+contacts.get(position).getCourier()+"<br><b>Remarks:</b> "+contacts.get(position).getResponse()+"<br><b>Received Date:</b> "+contacts.get(position).getRec_date()+"<br><b>Date Added:</b> "+contacts.get(position).getCreated_at();
            holder.tvdetail.setTextColor(Color.parseColor("#ffffff"));
            holder.tvdetail.setText(Html.fromHtml(html));
        }

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Finds the image, container and detail text once per inflated row; binding sets the
     * visibility, background and text of these three.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView  tvdetail;
        RelativeLayout relativeLayout;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imrma);
            relativeLayout = itemView.findViewById(R.id.rel);
            tvdetail = itemView.findViewById(R.id.detail);

        }
    }
}
