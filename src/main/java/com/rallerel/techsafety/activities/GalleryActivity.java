/*
 * Fetches gallery images from the mobile API when the screen opens and shows them in a staggered
 * grid. fetch posts flag fetch_gallery behind a spinner, maps each row's id and image into a
 * VideoModel, and hands the list to a new GalleryAdapter. Replies marked as empty, and failed
 * requests, produce only a toast and leave the grid unchanged.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.models.GalleryAdapter;
import com.rallerel.techsafety.models.VideoModel;
import com.rallerel.techsafety.utils.ApiUrl;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Rows for the grid; only id and image are set on each VideoModel.
     */
    ArrayList<VideoModel> modelArrayList;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        modelArrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.re_gallery);
        // three columns that scroll vertically
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Set before the first fetch, so the grid layout is already in place when the adapter
        // arrives in the callback.
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        fetch();
    }

    public void fetch(){
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_gallery")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The raw reply is logged under the "gallery" tag before parsing.
                        Log.v("gallery", response.toString());
                        dialog.dismiss();
                        // Only JSONException is caught; an empty array throws it through
                        // getJSONObject(0), so the user sees the generic error rather than "No
                        // images".
                        try {
                            // An id of "0" in the first row means the server found nothing
                            JSONObject jj = response.getJSONObject(0);
                            if(jj.getString("id").equals("0")){
                                Toast.makeText(GalleryActivity.this, "No images", Toast.LENGTH_SHORT).show();
                            }else {
                                // Cleared first so a repeated load replaces the rows instead of
                                // appending.
                                modelArrayList.clear();
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    VideoModel model = new VideoModel();
                                    model.setId(jsonObject.getString("id"));
                                    // Only id and image are read, so other keys in a row are
                                    // ignored; a row lacking either throws and aborts the load
                                    // with no adapter set.
                                    model.setImage(jsonObject.getString("image"));
                                    modelArrayList.add(model);
                                }
                                // A fresh adapter is created for each successful load, over the
                                // shared list.
                                GalleryAdapter adapter = new GalleryAdapter(getApplicationContext(), modelArrayList);
                                recyclerView.setAdapter(adapter);
                            }
                        }catch (JSONException e){
                            Toast.makeText(GalleryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The spinner closes, and the user is told.
                        dialog.dismiss();
                        Toast.makeText(GalleryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The View parameter fits the signature Android needs for a click handler named in a layout;
     * the method only closes this screen.
     */
    public void back(View view){
        finish();
    }
}
