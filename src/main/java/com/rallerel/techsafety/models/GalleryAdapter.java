/*
 * Lists video items as thumbnails loaded from the server and shows only the image in each row.
 * onCreateViewHolder inflates the video row, the holder finds the thumbnail and title views, and
 * onBindViewHolder loads the thumbnail and hides the title. No tap handler is set here, so rows do
 * nothing when touched.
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
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    Activity activi;
    Context cntx;
    private ArrayList<VideoModel> contacts;
    String cate,order;
    int index;
    TextView tvamt;
    Animation animation;
    public GalleryAdapter(Context cntx, ArrayList<VideoModel> contacts) {
        this.cntx = cntx;
        this.contacts = contacts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvpoints,tvname;
        RelativeLayout relativeLayout;
        ImageView imageView;

        /**
         * Finds the thumbnail and title views once per row, so binding does not have to search the
         * layout again.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        imageView=itemView.findViewById(R.id.imvideo);
            tvname = itemView.findViewById(R.id.titlevideo);

        }
    }

    @Override
    public GalleryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video,parent,false);

        return new GalleryAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryAdapter.MyViewHolder holder, final int position) {
        // Picasso loads base_url plus the item's image path into the thumbnail, which overwrites
        // the image a reused row held before.
        Picasso.get().load(ApiUrl.base_url+contacts.get(position).getImage()).into(holder.imageView);

        // The title is hidden on every bind, so no video title appears in this list.
        holder.tvname.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
