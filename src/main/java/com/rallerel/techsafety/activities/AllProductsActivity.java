/*
 * Shows a searchable product list fetched from the server's mobile API. onCreate reads the "type"
 * intent extra: "all" posts flag fetch_all_products, and any other value posts
 * fetch_filtered_products with that value as the category parameter. Both fetch paths show a
 * spinner while waiting, turn each JSON row into a ProductModel in the shared modelArrayList, and
 * install a fresh ProductAdapter. The search box's text watcher then filters that adapter. Until a
 * load returns real products the adapter field stays null, so typing has no effect.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.models.ProductAdapter;
import com.rallerel.techsafety.models.ProductModel;
import com.rallerel.techsafety.utils.ApiUrl;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllProductsActivity extends AppCompatActivity {

    /**
     * Backing list shared by both fetch paths; each successful load clears it and refills it
     * before a new adapter wraps it.
     */
    ArrayList<ProductModel> modelArrayList;
    RecyclerView recyclerView;
    EditText edsearch;
    String type;
    /**
     * Null until a fetch returns at least one real product row; the search watcher checks for this
     * before filtering.
     */
    ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_products);

        modelArrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.recc);
        edsearch = findViewById(R.id.edsearch);
        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit passes the box's full current text, so typing "ab" runs the filter
                // with "a" and then with "ab"; edits made before the first load are dropped.
                if(adapter != null)
                   adapter.getFilter().filter(editable.toString());
            }
        });

        // The caller's "type" extra picks the request: "all" loads every product, and any other
        // string is sent as the category parameter.
        type = getIntent().getStringExtra("type");
        if(type.equals("all")){
            fetch();
        }else{
            fetch_filtered();
        }

    }

    public void fetch(){
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        // Posts flag=fetch_all_products to the API endpoint and expects a JSON array back; the
        // callback runs later, so onCreate returns before the list fills.
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_all_products")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before parsing so the spinner closes whether the rows parse or
                        // not.
                        dialog.dismiss();
                        // An empty array makes getJSONObject(0) throw, which lands in the catch
                        // below and shows the generic error rather than "No Products".
                        try {
                            // An id of "0" in the first row means the server found nothing
                            JSONObject jj = response.getJSONObject(0);
                            if(jj.getString("id").equals("0")){
                                Toast.makeText(AllProductsActivity.this, "No Products", Toast.LENGTH_SHORT).show();
                            }else {
                                // Cleared first so a repeat load replaces the rows instead of
                                // appending to them.
                                modelArrayList.clear();
                                for (int i = 0; i < response.length(); i++) {
                                    // Every field is read with getString, so a row missing any of
                                    // the seven keys throws and stops the load partway, with no
                                    // new adapter set.
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    ProductModel model = new ProductModel();
                                    model.setId(jsonObject.getString("id"));
                                    model.setName(jsonObject.getString("name"));
                                    model.setImage(jsonObject.getString("image"));
                                    model.setDescription(jsonObject.getString("description"));
                                    model.setPrice(jsonObject.getString("price"));
                                    model.setBrand(jsonObject.getString("brand"));
                                    model.setCategory(jsonObject.getString("category"));
                                    modelArrayList.add(model);
                                }
                                // A new adapter is built on each load and also receives the raw
                                // response text; assigning it to the field makes it the one the
                                // search watcher filters.
                                adapter = new ProductAdapter(getApplicationContext(), modelArrayList, response.toString());
                                recyclerView.setAdapter(adapter);
                            }
                        }catch (Exception e){
                            Toast.makeText(AllProductsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The spinner closes, and the list keeps whatever it showed before.
                        dialog.dismiss();
                        Toast.makeText(AllProductsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    public void fetch_filtered(){
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        // Same flow as fetch, except the flag is fetch_filtered_products and the intent's type
        // string is added as the category parameter.
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_filtered_products")
                .addBodyParameter("category", type)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        dialog.dismiss();
                        try {
                            // An id of "0" in the first row means the server found nothing
                            JSONObject jj = response.getJSONObject(0);
                            // The empty-array case behaves as in fetch: getJSONObject(0) throws
                            // and the catch shows the generic error.
                            if(jj.getString("id").equals("0")){
                                Toast.makeText(AllProductsActivity.this, "No Products", Toast.LENGTH_SHORT).show();
                            }else {
                                modelArrayList.clear();
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    ProductModel model = new ProductModel();
                                    model.setId(jsonObject.getString("id"));
                                    model.setName(jsonObject.getString("name"));
                                    model.setImage(jsonObject.getString("image"));
                                    model.setDescription(jsonObject.getString("description"));
                                    model.setPrice(jsonObject.getString("price"));
                                    model.setBrand(jsonObject.getString("brand"));
                                    model.setCategory(jsonObject.getString("category"));
                                    modelArrayList.add(model);
                                }
                                adapter = new ProductAdapter(getApplicationContext(), modelArrayList, response.toString());
                                recyclerView.setAdapter(adapter);
                            }
                        }catch (Exception e){
                            Toast.makeText(AllProductsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(AllProductsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * The View parameter fits the signature Android needs for a click handler named in a layout;
     * the method only closes this screen.
     */
    public void back(View v){
        finish();
    }
}
