/*
 * Builds the support home screen: a header with the user's name and points, a row of shortcuts,
 * and a list of videos loaded from the server. The name and points come from
 * CommonSharedPreferences when the view is created. Most shortcuts start another screen of the
 * app; one opens a share chooser, and two open web pages under ApiUrl.base_url in a browser. At
 * the end of onViewCreated, fetch_video posts the stored user id, fills the gifts label from the
 * reply, and turns its "videos" array into VideoModel items for the video RecyclerView.
 */
package com.rallerel.techsafety.frag;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.activities.BroschureActivity;
import com.rallerel.techsafety.activities.GalleryActivity;
import com.rallerel.techsafety.activities.ScanActivity;
import com.rallerel.techsafety.activities.ScanHistoryActivity;
import com.rallerel.techsafety.activities.ShowRMAActivity;
import com.rallerel.techsafety.activities.SolutionsActivity;
import com.rallerel.techsafety.models.RmaModel;
import com.rallerel.techsafety.models.VideoAdapter;
import com.rallerel.techsafety.models.VideoModel;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportFragment extends Fragment {

    RecyclerView recyclerView,recyclerVideo;
    ArrayList<RmaModel> arrayList;
    FloatingActionButton floatingActionButton;
    TextView tvrma,tvsolut,tvqr,tvgallery,tvterms,tvpolicy,tvname,tvpoints,tvrefer;
    TextView tvscan,tvgifts,tvbrochure;
    /**
     * This is the backing list for the video adapter. The response callback in fetch_video clears
     * and refills it, so it must exist before that method is called.
     */
    ArrayList<VideoModel> modelArrayList;
    String gifts;

    /**
     * Hands the layout to Fragment so it inflates the view before onViewCreated runs.
     */
    public SupportFragment() {
        super(R.layout.fragment_support);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        arrayList = new ArrayList<>();
        tvsolut = view.findViewById(R.id.solu);
        tvrma = view.findViewById(R.id.rma);
        tvscan = view.findViewById(R.id.scan);
        tvpoints = view.findViewById(R.id.points);
        tvname = view.findViewById(R.id.name);
        recyclerVideo = view.findViewById(R.id.recc);
        tvrefer = view.findViewById(R.id.refer);
        tvqr = view.findViewById(R.id.qr);
        tvgifts = view.findViewById(R.id.gifts);
        tvgallery = view.findViewById(R.id.gallery);
        tvbrochure = view.findViewById(R.id.brochure);
        tvterms = view.findViewById(R.id.terms);
        tvpolicy = view.findViewById(R.id.policy);
        floatingActionButton = view.findViewById(R.id.fab);

        // The points figure is the balance last stored on the device, shown below a "My Points"
        // line. It is not refreshed by the server call below.
        tvname.setText(CommonSharedPreferences.get_l_name(getContext()));
        tvpoints.setText("My Points\n"+CommonSharedPreferences.get_net_bal(getContext()));

        tvrma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ShowRMAActivity.class));
            }
        });

        tvgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GalleryActivity.class));
            }
        });

        tvbrochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BroschureActivity.class));
            }
        });

        tvrefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
                // can share text, rather than going straight to a default app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareBody = "You can download my app with this link";
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Refer to Friends"));
            }
        });

        tvqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ScanActivity.class));
            }
        });

        tvscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ScanHistoryActivity.class));
            }
        });

        tvsolut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SolutionsActivity.class));
            }
        });

        tvterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is base_url followed by the page name, opened with ACTION_VIEW
                // so an external browser shows it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrl.base_url + "terms.php"));
                startActivity(browserIntent);
            }
        });

        tvpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrl.base_url + "policy.php"));
                startActivity(browserIntent);
            }
        });

        // The list is created before fetch_video runs because the response callback clears and
        // fills it.
        modelArrayList = new ArrayList<>();
        fetch_video();
    }

    /**
     * Shows a spinner, posts the fetch_support request for the stored user id, and, if the
     * fragment is still attached when the reply comes, fills the gifts label and video list.
     */
    public void fetch_video(){

        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();

        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag","fetch_support")
                .addBodyParameter("user_id",CommonSharedPreferences.get_l_id(getContext()))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        dialog.dismiss();
                        // a screen left before the answer came has no context to show it in
                        if (!isAdded()) return;

                        try {
                            // Only "1" counts as success. The gifts value is shown under a "My
                            // Gifts" line, and the "videos" array supplies one entry per element.
                            if(response.getString("success").equals("1")){

                                tvgifts.setText("My Gifts\n"+response.getString("gifts"));
                                JSONArray jsonArray = response.getJSONArray("videos");
                                // Clearing first means a repeated load replaces the old entries
                                // instead of adding to them.
                                modelArrayList.clear();
                                for(int i =0;i<jsonArray.length();i++){
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(object.getString("id"));
                                    // The server sends the image path relative to the site. For
                                    // example, "img/a.jpg" becomes base_url followed by
                                    // "img/a.jpg".
                                    videoModel.setImage(ApiUrl.base_url+object.getString("image"));
                                    videoModel.setLink(object.getString("link"));
                                    videoModel.setTitle(object.getString("title"));

                                    modelArrayList.add(videoModel);
                                }

                                // A new adapter is attached only after every entry has been read.
                                // If any entry lacks a key, the JSONException skips this step and
                                // the list keeps whatever adapter it had before.
                                VideoAdapter adapter = new VideoAdapter(getContext(),modelArrayList);
                                recyclerVideo.setAdapter(adapter);

                            }else {
                                // Any value of "success" other than "1" is reported as having no
                                // videos.
                                Toast.makeText(getContext(), "No Videos", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        }



                    }

                    @Override
                    public void onError(ANError anError) {
                        // The spinner is dismissed even when the fragment has been detached. Only
                        // the toast depends on a live context.
                        dialog.dismiss();
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
