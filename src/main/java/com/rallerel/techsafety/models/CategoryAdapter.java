/*
 * Shows each category as an image tile with its name in a RecyclerView and opens the product
 * listing for a category when its image is tapped. The adapter keeps the list it was given and
 * reads it by position on every bind, so that list's size and order decide which rows exist.
 * onCreateViewHolder inflates one category row, and onBindViewHolder loads the image, sets the
 * name and attaches the tap handler for that row.
 */
package com.rallerel.techsafety.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.rallerel.techsafety.activities.AllProductsActivity;
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    Activity activi;
    Context cntx;
    private ArrayList<CategoryModel> contacts;
    String cate,order;
    int index;
    TextView tvamt;
    Animation animation;
    /**
     * Keeps the caller's context, later used to start the listing screen, and a reference to the
     * caller's own list, so later changes to that list show once the adapter is notified.
     */
    public CategoryAdapter(Context cntx, ArrayList<CategoryModel> contacts) {
        this.cntx = cntx;
        this.contacts = contacts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvpoints,tvname;
        Button btredeem;
        ShapeableImageView shapeableImageView;
        ImageView imageView;

        /**
         * Only the image and name views are looked up, because these are the only two views the
         * bind step uses.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            shapeableImageView=itemView.findViewById(R.id.pim);
            tvname = itemView.findViewById(R.id.pname);
        }
    }

    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category,parent,false);

        return new CategoryAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryAdapter.MyViewHolder holder, final int position) {
        // The image URL is the shared base URL with the category's image path appended, and
        // Picasso replaces whatever image a recycled row showed before.
        Picasso.get().load(ApiUrl.base_url+contacts.get(position).getImage()).into(holder.shapeableImageView);

        holder.tvname.setText(contacts.get(position).getName());
        holder.shapeableImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category name goes out as the "type" extra. NEW_TASK is added because cntx
                // need not be an Activity, and Android requires that flag to start an activity
                // from a non-Activity context.
                cntx.startActivity(new Intent(cntx, AllProductsActivity.class).putExtra("type",contacts.get(position).getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
