/*
 * Shows products as image tiles with names and lets a search narrow them by name. Two lists share
 * the work: alprod keeps every product, and contacts holds the rows on screen. Both start as the
 * same list, and the filter swaps contacts for a matching subset or back to alprod. Binding,
 * counting and clicks all read contacts, so they follow whatever the last filter published.
 * Tapping a tile opens the detail screen with that tile's index in the full list.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.activities.ProductDetailActivity;
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> implements Filterable {

    Context cntx;
    private ArrayList<ProductModel> contacts;
    /**
     * A new list is built for each non-empty search and handed over as the filter result.
     */
    private ArrayList<ProductModel> filterlist;
    String cate, order;
    int index;
    TextView tvamt;
    Animation animation;
    Activity activi;
    // full, unfiltered product list
    private ArrayList<ProductModel> alprod;
    /**
     * Created on the first getFilter call and reused for every search after that.
     */
    Filter fRecords;


    /**
     * contacts and alprod receive the same list reference, so before any filtering both name the
     * same items. order is stored only so it can be passed on to the detail screen.
     */
    public ProductAdapter(Context cntx, ArrayList<ProductModel> contacts, String order) {
        this.cntx = cntx;
        this.order = order;
        this.contacts = contacts;
        this.alprod = contacts;


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvpoints, tvname;
        Button btredeem;
        ShapeableImageView shapeableImageView;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            shapeableImageView = itemView.findViewById(R.id.pim);
            tvname = itemView.findViewById(R.id.pname);
        }
    }

    @Override
    public ProductAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product, parent, false);

        return new ProductAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ProductAdapter.MyViewHolder holder, final int position) {
        Picasso.get().load(ApiUrl.base_url + contacts.get(position).getImage()).into(holder.shapeableImageView);

        holder.tvname.setText(contacts.get(position).getName());
        holder.shapeableImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "pos" is the product's index in alprod, sent as a string: order, passed
                // unchanged as "data", holds the full list, so a tile opens its own product after
                // filtering too.
                cntx.startActivity(new Intent(cntx, ProductDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("data", order).putExtra("pos", "" + alprod.indexOf(contacts.get(position))));

            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public Filter getFilter() {
        if (fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
    }


    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so the
     * list swap and the refresh happen on the UI thread.
     */
    private class RecordFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            FilterResults results = new FilterResults();
            // A null or empty query gives back the full list. Any other query keeps products whose
            // name contains it, ignoring case, so "glo" matches "Safety Gloves" but not "Helmet".
            if (constraint != null && constraint.length() != 0) {

                filterlist = new ArrayList<ProductModel>();

                for (int i=0;i<alprod.size();i++){
                    if (alprod.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        filterlist.add(alprod.get(i));
                    }
                }
                results.values = filterlist;
                results.count = filterlist.size();
            } else {
                results.values = alprod;
                results.count = alprod.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // contacts now points at either alprod or the new filterlist. alprod itself is never
            // changed, so a later empty query brings every product back.
            contacts = (ArrayList<ProductModel>) results.values;
            notifyDataSetChanged();
        }
    }


}
