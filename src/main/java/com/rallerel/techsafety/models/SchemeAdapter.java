/*
 * Shows a list of SchemeModel entries in a RecyclerView, one layout_schemes row each, with an
 * image loaded by Picasso, the scheme name and its description. Tapping a row's redeem text opens
 * a PrettyDialog asking for confirmation. YES passes that scheme's id to redeem on the
 * SchemesActivity given to the constructor, and both buttons close the dialog. The adapter holds
 * the caller's list itself rather than a copy, so the caller's later changes appear once the
 * adapter is notified.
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

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.MyViewHolder>{

    Context cntx;
    String cate , order;
    TextView tvamt;
    int index;
    SchemesActivity activity;
    Animation animation;
    Activity activi;
    /**
     * Backing list shared with the caller. getItemCount and every bind read it by position, so it
     * must not be null.
     */
    private ArrayList<SchemeModel> contacts;

    /**
     * The SchemesActivity is where confirmed redemptions go, and it also hosts the dialog. The
     * Context is only stored.
     */
    public SchemeAdapter(Context context , ArrayList<SchemeModel> contact, SchemesActivity schemesActivity){
        this.cntx = context;
        this.contacts = contact;
        this.activity = schemesActivity;
    }


    @NonNull
    @Override
    public SchemeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent only supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_schemes, parent, false);
        SchemeAdapter.MyViewHolder viewHolder = new SchemeAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SchemeAdapter.MyViewHolder holder, int position) {
        // The URL is ApiUrl.base_url with the image path appended directly and no separator added,
        // so the stored path must fit onto the base as it is.
        Picasso.get().load(ApiUrl.base_url+contacts.get(position).getImage()).into(holder.imageView);
        holder.tvname.setText(contacts.get(position).getName());
        // The description goes into the view held as tvpoints, which has the layout id descc.
        holder.tvpoints.setText(contacts.get(position).getDescription());
        // A new listener replaces the earlier one on each bind, so a recycled row does not keep
        // the previous item's action.
        holder.tvredeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap, built on the activity rather than on the
                // stored Context.
                PrettyDialog pDialog = new PrettyDialog(activity);
                pDialog
                        .setTitle("Alert")
                        .setMessage("Are you sure you want to redeem?")
                        .setAnimationEnabled(true)
                        .setIcon(R.mipmap.icon)
                        .addButton(
                                "YES",
                                android.R.color.white,
                                R.color.black,
                                new PrettyDialogCallback() {
                                    @Override
                                    public void onClick() {
                                        // Only YES reaches the activity. It calls redeem first and
                                        // then dismisses the dialog, so the activity gets the id
                                        // while the dialog is still showing.
                                        activity.redeem(contacts.get(position).getScheme_id());
                                        pDialog.dismiss();

                                    }
                                })
                        .addButton(
                                "Cancel",
                                android.R.color.white,
                                R.color.black,
                                new PrettyDialogCallback() {
                                    @Override
                                    public void onClick() {
                                        pDialog.dismiss();
                                    }
                                })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Looks up the views that binding needs once per inflated row, so later binds call no
     * findViewById.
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
