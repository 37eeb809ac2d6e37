/*
 * Lists redeemable products with their point cost and runs the redeem flow for the points mall
 * screen. Tapping a product image opens its detail screen, with the name, image path, description
 * and value passed as extras. Tapping the redeem label reads the stored balance and asks for
 * confirmation in a dialog. On YES the code compares balance and cost, then either calls
 * redeem_prdt on the PointsMallActivity given to the constructor or has that activity show a
 * failure popup. The adapter itself only compares numbers and calls the activity.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.activities.PointsMallActivity;
import com.rallerel.techsafety.activities.PointsMallDetailActivity;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.MyViewHolder> {

    Activity activi;
    Context cntx;
    private ArrayList<RedeemModel> contacts;
    String cate,order;
    int index;
    TextView tvamt;
    Animation animation;
    PointsMallActivity activity;
    /**
     * activity hosts the dialogs and receives the redeem_prdt and failPopupCalled calls. cntx
     * starts the detail screen and reads the stored balance.
     */
    public RedeemAdapter(Context cntx, ArrayList<RedeemModel> contacts, PointsMallActivity activity) {
        this.cntx = cntx;
        this.contacts = contacts;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvpoints,tvname,tvredeem;
        Button btredeem;
        ShapeableImageView shapeableImageView;
        ImageView imageView;

        /**
         * Views are found once per row. The points text, image, name and redeem label are the
         * views the bind uses.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvpoints=itemView.findViewById(R.id.points);
            imageView = itemView.findViewById(R.id.imredeem);
            tvname = itemView.findViewById(R.id.detail);
            tvredeem=itemView.findViewById(R.id.tvredeem);
        }
    }

    @Override
    public RedeemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_redeem_prdt,parent,false);

        return new RedeemAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RedeemAdapter.MyViewHolder holder, final int position) {
        Picasso.get().load(ApiUrl.base_url+contacts.get(position).getImage()).into(holder.imageView);

        holder.tvname.setText(contacts.get(position).getName());
        // The redeem value is shown as text with " Points" appended, so "250" becomes "250
        // Points". It is not parsed here, so a non-numeric value still displays.
        holder.tvpoints.setText(contacts.get(position).getRedeem_value()+" Points");
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every detail goes along as an extra, so the detail screen needs no lookup. The
                // image extra is the relative path, without base_url.
                cntx.startActivity(new Intent(cntx, PointsMallDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("name",contacts.get(position).getName()).putExtra("image",contacts.get(position).getImage()).putExtra("desc",contacts.get(position).getDescription()).putExtra("value",contacts.get(position).getRedeem_value()));

            }
        });
        holder.tvredeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // Both numbers are parsed before any dialog appears. If the balance or redeem
                    // value is not an integer, the parse throws and the catch tells the user.
                    final int wallet=Integer.parseInt(CommonSharedPreferences.get_net_bal(cntx));
                    final int points=Integer.parseInt(contacts.get(position).getRedeem_value());
                    // The dialog is built on the activity rather than cntx, because a dialog
                    // window needs an Activity context.
                    final PrettyDialog pDialog = new PrettyDialog(activity);
                    pDialog
                            .setTitle("Alert")
                            .setMessage("Are you sure you want to redeem?")
                            .setAnimationEnabled(true)
                            .setIcon(R.mipmap.icon)
                            .addButton("YES", android.R.color.white , R.color.black, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                            // redeem only when the wallet covers the product's points
                            if (wallet>points){
                                activity.redeem_prdt(contacts.get(position).getProduct_id(),contacts.get(position).getRedeem_value());
                            }
                            else if (wallet<points){
                                // With a wallet of 80 and a cost of 100 no redeem request is made.
                                // Only the popup shows.
                                activity.failPopupCalled("You don't have enough points in wallet");
                            }
                            else{

                                // Equal values land here. With a wallet of 100 and a cost of 100,
                                // neither comparison holds, so this branch also calls redeem_prdt.
                                activity.redeem_prdt(contacts.get(position).getProduct_id(),contacts.get(position).getRedeem_value());

                            }
                                    // The dialog closes after either outcome, once the activity
                                    // call has returned.
                                    pDialog.dismiss();
                                }
                            })
                            .addButton("Cancel", android.R.color.white , R.color.black, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    // Cancel only closes the dialog and makes no activity call.
                                    pDialog.dismiss();
                                }
                            })

                            .show();
                }
                catch (Exception e){
                    // Any exception thrown while building or showing the dialog also ends up here.
                    Toast.makeText(cntx, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
