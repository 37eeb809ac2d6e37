/*
 * Shows one product from a JSON array that the caller passes whole as the "data" extra, picking
 * the element at the index given as a string in the "pos" extra. onCreate parses both, checks the
 * array's sentinel first element and then calls loadProductAtPosition, which fills the views from
 * that element. jsonArray is kept as a field so that method can read it.
 */
package com.rallerel.techsafety.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends AppCompatActivity {

    String json,pos;
    ImageView improd;
    JSONArray jsonArray;
    TextView tvname,tvcateg,tvbrand,tvsize,tvdesc,tvprice,tvpoints;
    JSONObject jsonObject1;
    int ipos;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        pos=getIntent().getStringExtra("pos");
        json=getIntent().getStringExtra("data");

        improd=findViewById(R.id.imagee);
        tvname=findViewById(R.id.name);
        tvcateg=findViewById(R.id.category);
        tvbrand=findViewById(R.id.brand);
        tvsize=findViewById(R.id.size);
        tvprice=findViewById(R.id.price);
        tvdesc=findViewById(R.id.description);
        tvpoints=findViewById(R.id.points);

        try{
            // A non-numeric or missing "pos", or an unparsable "data", throws here and ends in the
            // generic error toast below.
            ipos=Integer.parseInt(pos);
            jsonArray = new JSONArray(json);
            JSONObject jsonObject2=jsonArray.getJSONObject(0);
            // A first element with id "0" marks an empty result, so no product is loaded.
            if(jsonObject2.getString("id").equals("0")) {
                Toast.makeText(this, "No Products found", Toast.LENGTH_SHORT).show();
            }
            else {
                loadProductAtPosition(ipos);
            }
        }catch (Exception e)
        {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Needs jsonArray to be set first. An out-of-range position or a missing key throws
     * JSONException and shows the error toast, and any views already set keep their new values.
     */
    public void loadProductAtPosition(int position) {

        try {
                jsonObject1 = jsonArray.getJSONObject(position);
                Picasso.get().load(ApiUrl.base_url + jsonObject1.getString("image")).into(improd);
                tvname.setText(jsonObject1.getString("name"));
                tvcateg.setText(jsonObject1.getString("category"));
                tvbrand.setText(jsonObject1.getString("brand"));
                String price = jsonObject1.getString("price");

                // An empty price hides the price row; otherwise a price of "250" is shown as "Rs.
                // 250/-".
                if (price.equals("") || price == null) {
                    tvprice.setVisibility(View.GONE);
                } else {
                    tvprice.setVisibility(View.VISIBLE);
                    tvprice.setText("Rs. " + jsonObject1.getString("price") + "/-");
                }
                tvdesc.setText(jsonObject1.getString("description"));
                tvpoints.setText("Points: " + jsonObject1.getString("points"));
            } catch (JSONException e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }


    public void back(View view) {
        finish();
    }
}
