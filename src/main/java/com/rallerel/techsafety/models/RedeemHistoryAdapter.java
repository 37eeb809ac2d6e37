/*
 * Lists past redemptions using the same row layout as the redeem list, with the redeem label
 * hidden and a status badge added. Each row shows the product image, the product name with the
 * redeemed points, and the status, which is colored green only for "complete". Tapping the image
 * opens a dialog with the dispatch details.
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
import com.rallerel.techsafety.activities.RedeemHistoryActivity;
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class RedeemHistoryAdapter extends RecyclerView.Adapter<RedeemHistoryAdapter.MyViewHolder> {

    Activity activi;
    Context cntx;
    private ArrayList<RedeemModel> contacts;
    String cate,order;
    int index;
    TextView tvamt;
    Animation animation;
    RedeemHistoryActivity activity;
    /**
     * The order argument is stored in cate. activity is used only to host the dialog.
     */
    public RedeemHistoryAdapter(Context cntx, ArrayList<RedeemModel> contacts, String order, RedeemHistoryActivity activity) {
        this.cntx = cntx;
        this.activity = activity;
        this.contacts = contacts;
        this.cate=order;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvpoints,tvname,tvredeem,tvstatus;
        Button btredeem;
        ShapeableImageView shapeableImageView;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imredeem);
            tvname = itemView.findViewById(R.id.detail);
            tvredeem=itemView.findViewById(R.id.tvredeem);
            tvstatus=itemView.findViewById(R.id.status);
        }
    }

    @Override
    public RedeemHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_redeem_prdt,parent,false);

        return new RedeemHistoryAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RedeemHistoryAdapter.MyViewHolder holder, final int position) {
        Picasso.get().load(ApiUrl.base_url+contacts.get(position).getImage()).into(holder.imageView);

        // Name and points share one text view, separated by a newline, for example "Helmet\nRedeem
        // Points: 250".
        holder.tvname.setText(contacts.get(position).getName()+"\nRedeem Points: "+contacts.get(position).getRedeem_value());
        // History rows reuse layout_redeem_prdt, and its redeem label is hidden here on every
        // bind.
        holder.tvredeem.setVisibility(View.GONE);
        holder.tvstatus.setText(contacts.get(position).getStatus());
        // The match is exact and case-sensitive, so a status of "Complete" or "completed" gets the
        // red badge.
        if (contacts.get(position).getStatus().equals("complete")){
            holder.tvstatus.setBackground(cntx.getDrawable(R.drawable.green_box));
        }
        else{
            holder.tvstatus.setBackground(cntx.getDrawable(R.drawable.red_box));

        }
        // dispatch details can only be opened for completed redemptions
        if (contacts.get(position).getStatus().equals("complete")){
            holder.imageView.setEnabled(true);
        }
        else{
            holder.imageView.setEnabled(false);
        }
        // The listener is attached to every row, but a disabled view does not deliver clicks, so
        // only completed rows reach the dialog.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=position;
                // The dialog text is the row's dispatch details exactly as stored on the model.
                final PrettyDialog pDialog = new PrettyDialog(activity);
                pDialog
                        .setTitle("Dispatch Details")
                        .setMessage(contacts.get(position).getDispatch_details())
                        .setAnimationEnabled(true)
                        .setIcon(R.mipmap.icon)
                        .addButton("OK", android.R.color.white , R.color.black, new PrettyDialogCallback() {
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
}
