/*
 * Shows every product in a searchable list. When the view is created it starts fetch, which posts
 * a request for all products and, on a non-empty answer, fills modelArrayList and sets a new
 * ProductAdapter on the list. The search box passes each edit to that adapter's filter. adapter
 * stays null until the first answer, so edits made before then are ignored, and filtering starts
 * with the first edit after the list arrives.
 */
package com.rallerel.techsafety.frag;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public class ProductsFragment extends Fragment {
    RecyclerView recyclerView;
    ArrayList<ProductModel> modelArrayList;
    EditText edserach;
    /**
     * Shared between fetch, which replaces it on each successful load, and the search watcher,
     * which reads it.
     */
    ProductAdapter adapter;
    public ProductsFragment() {
        super(R.layout.fragment_products);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edserach = view.findViewById(R.id.edsearch);
        recyclerView = view.findViewById(R.id.recc);
        modelArrayList = new ArrayList<>();
        // fetch only starts the request here; the answer arrives after the watcher below has been
        // registered.
        fetch();
        edserach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Null until fetch has built the list.
                if(adapter != null){
                    adapter.getFilter().filter(editable.toString());
                }
            }
        });
    }

    public void fetch(){
        // Each listener method dismisses the spinner before the isAdded check, so the spinner
        // never stays on screen.
        AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        // Only the flag is sent, with no user id.
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag","fetch_all_products")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        dialog.dismiss();
                        // a screen left before the answer came has no context to show it in
                        if (!isAdded()) return;

                        try {
                            // the server returns a single entry with id "0" when there are no products
                            JSONObject jsonObject = response.getJSONObject(0);
                            // An empty array makes getJSONObject(0) throw. The catch below tells
                            // the user, and no list appears.
                            if(jsonObject.getString("id").equals("0")){
                                Toast.makeText(getContext(), "No Products", Toast.LENGTH_SHORT).show();
                            }else {
                                // Only the first entry is compared with the id 0 marker. Any other
                                // first id means every entry is parsed as a product.
                                modelArrayList.clear();
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject1 = response.getJSONObject(i);
                                    ProductModel productModel = new ProductModel();
                                    productModel.setId(jsonObject1.getString("id"));
                                    productModel.setName(jsonObject1.getString("name"));
                                    productModel.setImage(jsonObject1.getString("image"));
                                    productModel.setDescription(jsonObject1.getString("description"));
                                    productModel.setPrice(jsonObject1.getString("price"));
                                    productModel.setBrand(jsonObject1.getString("brand"));
                                    productModel.setCategory(jsonObject1.getString("category"));
                                    modelArrayList.add(productModel);
                                }
                                // A fresh adapter over the refilled list replaces the old one, so
                                // search text already in the box is not applied until it is edited
                                // again.
                                adapter = new ProductAdapter(getContext(), modelArrayList, response.toString());
                                recyclerView.setAdapter(adapter);
                            }
                        }catch (Exception e){
                            // Catching Exception also covers a missing key in any product entry.
                            // Entries parsed before it stay in modelArrayList, but no adapter is
                            // set.
                            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
