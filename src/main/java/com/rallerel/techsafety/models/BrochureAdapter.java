/*
 * Binds a list of brochures to layout_brochure rows, each showing the title. The adapter keeps the
 * context and the very list object the caller passes, so the caller's later changes to that list
 * show up only after a notify call on this adapter. A tap on the title builds an ACTION_VIEW
 * intent from that brochure's link and starts it from the stored context.
 */
package com.rallerel.techsafety.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.techsafety.R;

import java.util.ArrayList;

/**
 * Brochure titles on layout_brochure rows; a tap opens the brochure's link. The context is the
 * application's, so the viewer starts in a new task, as in SolAdapter.
 */
public class BrochureAdapter extends RecyclerView.Adapter<BrochureAdapter.MyViewHolder> {

    Context cntx;
    /**
     * The caller's list is stored as is; getItemCount and every bind read it live.
     */
    private ArrayList<BrochureModel> contacts;

    public BrochureAdapter(Context cntx, ArrayList<BrochureModel> contacts) {
        this.cntx = cntx;
        this.contacts = contacts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvtitle = itemView.findViewById(R.id.title);
        }
    }

    @NonNull
    @Override
    public BrochureAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brochure, parent, false);
        return new BrochureAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BrochureAdapter.MyViewHolder holder, final int position) {
        holder.tvtitle.setText(contacts.get(position).getTitle());
        // The listener sits on the title view only, so a tap elsewhere on the row does nothing.
        holder.tvtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound and reads the link from the
                // list at tap time.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contacts.get(position).getLink()));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cntx.startActivity(browserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
