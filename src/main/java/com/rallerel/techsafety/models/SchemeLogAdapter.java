/*
 * Lists SchemeModel entries in the same layout_schemes row as the scheme list, with image, name
 * and description, but offers no action because every row's redeem text is removed. Items are read
 * by position from the list given to the constructor, on each bind.
 */
package com.rallerel.techsafety.models;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.activities.SchemesActivity;
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SchemeLogAdapter extends RecyclerView.Adapter<SchemeLogAdapter.MyViewHolder>{

    Context cntx;
    String cate , order;
    TextView tvamt;
    int index;
    SchemesActivity activity;
    Animation animation;
    Activity activi;
    private ArrayList<SchemeModel> contacts;

    /**
     * Takes no activity, since rows here start no redemption. The list is kept as passed in, not
     * copied.
     */
    public SchemeLogAdapter(Context context , ArrayList<SchemeModel> contact){
        this.cntx = context;
        this.contacts = contact;
    }


    @NonNull
    @Override
    public SchemeLogAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the scheme row layout, so the holder below finds the same view ids as the
        // redeemable list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_schemes, parent, false);
        SchemeLogAdapter.MyViewHolder viewHolder = new SchemeLogAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SchemeLogAdapter.MyViewHolder holder, int position) {
        // The image URL is ApiUrl.base_url with the model's image path appended directly.
        Picasso.get().load(ApiUrl.base_url+contacts.get(position).getImage()).into(holder.imageView);
        holder.tvname.setText(contacts.get(position).getName());
        // The description is shown in the view named tvpoints, whose id is descc.
        holder.tvpoints.setText(contacts.get(position).getDescription());
        // Log entries are already redeemed, so the redeem action is hidden
        holder.tvredeem.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's size each time RecyclerView asks.
        return contacts.size();
    }

    /**
     * Holds the same view lookups as the scheme list holder, because both adapters inflate
     * layout_schemes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ShapeableImageView shapeableImageView;
        TextView tvname , tvpoints , tvredeem;
        Button btredeem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.im);
            tvname = itemView.findViewById(R.id.tvname);
            tvpoints = itemView.findViewById(R.id.descc);
            tvredeem = itemView.findViewById(R.id.tvredeem);

        }
    }
}
