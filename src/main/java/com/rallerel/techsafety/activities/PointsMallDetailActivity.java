/*
 * Displays one redeemable product's name, image, redeem value and description, all taken from the
 * launching Intent's string extras "name", "image", "desc" and "value"; only the image is loaded
 * from the network.
 */
package com.rallerel.techsafety.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

public class PointsMallDetailActivity extends AppCompatActivity {

    ImageView imageView;
    TextView tvname, tvpoints, tvdesc;
    String name,desc,image,value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall_detail);
        name=getIntent().getStringExtra("name");
        image=getIntent().getStringExtra("image");
        desc=getIntent().getStringExtra("desc");
        value=getIntent().getStringExtra("value");

        imageView=findViewById(R.id.ima);
        tvname=findViewById(R.id.name);
        tvpoints=findViewById(R.id.points);
        tvdesc=findViewById(R.id.desc);

        // The image extra is a path appended to ApiUrl.base_url, and Picasso loads it into the
        // view asynchronously.
        Picasso.get().load(ApiUrl.base_url+image).into(imageView);
        tvname.setText(name);
        tvpoints.setText("Redeem Value: "+value);
        tvdesc.setText(desc);

    }

    /**
     * Closes the screen; its View parameter fits an android:onClick layout binding.
     */
    public void back(View view) {
        finish();
    }
}
