/*
 * Shows support videos as rows of layout_video, each with a thumbnail and a title. Picasso fetches
 * the thumbnail asynchronously into the row's image view, so binding returns before the image
 * shows. The whole row is the tap target, unlike BrochureAdapter where only the title is. A tap
 * builds an ACTION_VIEW intent from the video's link and starts it in a new task from the stored
 * context.
 */
package com.rallerel.techsafety.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.techsafety.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Support videos: thumbnail and title on layout_video. getImage() is already a full address (the
 * caller prefixes it), and a tap opens the video's link.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    Context cntx;
    /**
     * The caller's list object is kept as is, so changes to it appear only after a notify call on
     * this adapter.
     */
    private ArrayList<VideoModel> contacts;

    public VideoAdapter(Context cntx, ArrayList<VideoModel> contacts) {
        this.cntx = cntx;
        this.contacts = contacts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvname;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imvideo);
            tvname = itemView.findViewById(R.id.titlevideo);
        }
    }

    @NonNull
    @Override
    public VideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video, parent, false);
        return new VideoAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoAdapter.MyViewHolder holder, final int position) {
        // When a recycled holder is bound again, Picasso replaces the pending load for that image
        // view, so a fast scroll does not leave an old thumbnail on a reused row.
        Picasso.get().load(contacts.get(position).getImage()).into(holder.imageView);
        holder.tvname.setText(contacts.get(position).getTitle());
        // The listener goes on itemView, so any tap inside the row opens the video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the link at tap time, using the position captured when the row was bound.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contacts.get(position).getLink()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cntx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
