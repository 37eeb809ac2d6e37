/*
 * Builds the home screen: when the view is created it finds its views, attaches click handlers,
 * and then calls fetch. fetch posts one request and fills the banners, the image slider, the
 * product and category lists, the stored user details, and the about and contact data from the
 * JSON answer. The fields desc, image, phone, email and address link the two parts: fetch writes
 * them, and the About and Contact handlers read them on each tap, so they are null until a
 * successful answer sets them. An answer with an empty user array wipes stored preferences and
 * sends the user to the login screen.
 */
package com.rallerel.techsafety.frag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.activities.AiChatActivity;
import com.rallerel.techsafety.activities.AllProductsActivity;
import com.rallerel.techsafety.activities.LoginActivity;
import com.rallerel.techsafety.activities.NotificationsActivity;
import com.rallerel.techsafety.activities.PointsMallActivity;
import com.rallerel.techsafety.activities.SchemesActivity;
import com.rallerel.techsafety.models.CategoryAdapter;
import com.rallerel.techsafety.models.CategoryModel;
import com.rallerel.techsafety.models.ProductAdapter;
import com.rallerel.techsafety.models.ProductModel;
import com.rallerel.techsafety.models.SliderData;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends Fragment {
    RecyclerView recyclerView, recycler_category;
    ArrayList<ProductModel> modelArrayList;
    ArrayList<CategoryModel> categoryModels;
    ArrayList<SliderData> sliderDataArrayList;
    ArrayList<SlideModel> sliderArray;
    ImageSlider imageSlider;
    ImageView imbanner1, imbanner2, imlogout, imnotifications, imchat;
    GifImageView gifImageView;
    TextView tvmore, tvabout, tvpoints, tvre_history, tvcontact;
    /**
     * desc and image come from the first about entry, and phone, email and address from the first
     * contact entry.
     */
    String desc, image, phone, email, address;
    /**
     * These are fields so the image listener inside the About handler can dismiss the dialog it
     * belongs to. Each tap replaces them with a new builder and dialog.
     */
    AlertDialog.Builder alertDialogBuilderUserInput;
    AlertDialog alertDialogAndroid;
    String url1 = "https://www.geeksforgeeks.org/wp-content/uploads/gfg_200X200-1.png";

    String url2 = "https://qphs.fs.quoracdn.net/main-qimg-8e203d34a6a56345f86f1a92570557ba.webp";

    String url3 = "https://bizzbucket.co/wp-content/uploads/2020/08/Life-in-The-Metro-Blog-Title-22.png";

    /**
     * Passing the layout to the Fragment constructor lets the base class inflate fragment_home, so
     * no onCreateView is needed and onViewCreated receives that inflated view.
     */
    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imlogout = view.findViewById(R.id.logout);
        imnotifications = view.findViewById(R.id.im_noti);
        imbanner1 = view.findViewById(R.id.banner1);
        imbanner2 = view.findViewById(R.id.banner2);
        imchat = view.findViewById(R.id.im_chat);
        gifImageView = view.findViewById(R.id.imgg);
        imageSlider = view.findViewById(R.id.image_slider);
        // Created once per view; fetch appends one slide per banner to it before handing it to the
        // slider.
        sliderArray = new ArrayList<>();
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web address through whichever app handles ACTION_VIEW for it,
                // normally a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.openai.com/"));
                startActivity(browserIntent);
            }
        });
        imchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AiChatActivity.class));

            }
        });
        imnotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), NotificationsActivity.class));

            }
        });
        imlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every tap, and both callbacks close over this
                // instance so either can dismiss it.
                PrettyDialog pDialog = new PrettyDialog(getContext());
                PrettyDialogCallback callback = new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        // Clears every key in the MyPREFERENCES file, including the user id that
                        // fetch sends. commit writes the change synchronously, before the login
                        // screen starts.
                        SharedPreferences settings = getContext().getSharedPreferences(CommonSharedPreferences.MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.clear();
                        editor.commit();
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity, so Back from the login screen does not return
                        // here.
                        getActivity().finishAffinity();
                        pDialog.dismiss();
                    }
                };
                PrettyDialogCallback callbacks = new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        // Cancel only closes the dialog and leaves stored preferences untouched.
                        pDialog.dismiss();
                    }
                };
                pDialog.setTitle("Alert")
                        .setMessage("Are you sure you want to logout?")
                        .setAnimationEnabled(true)
                        .setIcon(R.mipmap.icon)
                        .addButton("OK", android.R.color.white, R.color.black, callback)
                        .addButton("Cancel", android.R.color.white, R.color.black, callbacks)
                        .show();
            }
        });
        recycler_category = view.findViewById(R.id.rec_cat);
        recyclerView = view.findViewById(R.id.recc);
        sliderDataArrayList = new ArrayList<>();
        modelArrayList = new ArrayList<>();
        categoryModels = new ArrayList<>();
        tvmore = view.findViewById(R.id.viewMore);
        tvabout = view.findViewById(R.id.about);
        tvpoints = view.findViewById(R.id.points);
        tvre_history = view.findViewById(R.id.re_history);
        tvcontact = view.findViewById(R.id.tvcntct);
        tvcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrettyDialog pDialog = new PrettyDialog(getContext());
                PrettyDialogCallback callback = new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        pDialog.dismiss();
                        // Without CALL_PHONE the tap only asks for it, with request code 1. This
                        // handler places no call in that case; a later tap, once the permission is
                        // granted, does.
                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            // ACTION_CALL dials at once instead of opening the dialer, which is
                            // why the permission check above is needed. The number is the phone
                            // field set by fetch.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + phone));
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(callIntent);
                        }
                    }
                };
                PrettyDialogCallback callbacks = new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        pDialog.dismiss();
                        // ACTION_SEND with type message/rfc822 limits the chooser to apps that
                        // accept mail. EXTRA_EMAIL must be a String array of recipients, here only
                        // the contact email from fetch.
                        Intent iemail = new Intent(Intent.ACTION_SEND);
                        iemail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        iemail.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        iemail.putExtra(Intent.EXTRA_TEXT, "HI");
                        iemail.setType("message/rfc822");
                        startActivity(Intent.createChooser(iemail, "Choose an Email client :"));
                    }
                };
                // The address from the contact entry is the dialog text; the two buttons call or
                // email using the other contact fields.
                pDialog.setTitle("Contact Us")
                        .setMessage(address)
                        .setAnimationEnabled(true)
                        .setIcon(R.mipmap.icon)
                        .addButton("Call", android.R.color.white, R.color.orange, callback)
                        .addButton("Email", android.R.color.white, R.color.orange, callbacks)
                        .show();
            }
        });

        tvre_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SchemesActivity.class));
            }
        });

        tvpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), PointsMallActivity.class));
            }
        });

        tvabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                // Inflated with no parent because the dialog supplies the container once setView
                // attaches the view.
                View mView = layoutInflaterAndroid.inflate(R.layout.layout_about, null);

                alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
                alertDialogBuilderUserInput.setView(mView);
                alertDialogBuilderUserInput.setCancelable(true);

                alertDialogAndroid = alertDialogBuilderUserInput.create();
                alertDialogAndroid.show();

                ImageView imageView = mView.findViewById(R.id.imabout);
                TextView textView = mView.findViewById(R.id.tabout);
                // Tapping the image is one way to close the dialog; setCancelable(true) also
                // allows Back or a tap outside it.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogAndroid.dismiss();
                    }
                });
                // image and desc are read at tap time, so the dialog shows whatever the last
                // successful fetch stored. The image path is relative and gets base_url in front,
                // as in fetch.
                Picasso.get().load(ApiUrl.base_url + image).into(imageView);
                textView.setText(desc);
            }
        });
        tvmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the product list screen with the extra type set to all.
                startActivity(new Intent(getContext(), AllProductsActivity.class).putExtra("type", "all"));
            }
        });
        // Called last so every view and list that the response handler writes into is already
        // assigned.
        fetch();
    }

    /**
     * Posts flag "fetch_home" with the stored user id. A blocking spinner shows until the answer or
     * the error dismisses it.
     */
    public void fetch() {
        // Built from the host activity and held in a local that both listener methods capture.
        // Each method dismisses it first, even when the fragment is no longer added.
        AlertDialog dialog = new SpotsDialog(getActivity());
        dialog.show();
        // The request is asynchronous, and the listener methods run later on the main thread,
        // which is why they can touch views directly.
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_home")
                .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getContext()))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        // a screen left before the answer came has no context to show it in
                        if (!isAdded()) return;
                        Log.v("home", response.toString());

                        try {
                            // getString coerces values, so a numeric 1 matches as well as the
                            // string "1".
                            if (response.getString("success").equals("1")) {
                                Picasso.get().load(ApiUrl.base_url + response.getString("image_one")).into(imbanner1);
                                Picasso.get().load(ApiUrl.base_url + response.getString("image_two")).into(imbanner2);

                                // All five arrays are read before any of them is used. A missing
                                // key therefore throws into the catch after only the two banner
                                // images have been loaded.
                                JSONArray array_banners = response.getJSONArray("banners");
                                JSONArray array_about = response.getJSONArray("about");
                                JSONArray array_products = response.getJSONArray("products");
                                JSONArray array_user = response.getJSONArray("user");
                                JSONArray array_categories = response.getJSONArray("categories");
                                if (array_banners.length() > 0) {
                                    for (int i = 0; i < array_banners.length(); i++) {
                                        JSONObject jsonObject = array_banners.getJSONObject(i);
                                        // Banner paths are relative; each one is prefixed with
                                        // base_url before becoming a slide scaled with FIT.
                                        String imgurl = ApiUrl.base_url + jsonObject.getString("image");
                                        sliderArray.add(new SlideModel(imgurl, ScaleTypes.FIT));
                                    }
                                    // The slider is only updated when at least one banner exists,
                                    // so an empty array leaves any earlier slides in place.
                                    imageSlider.setImageList(sliderArray);
                                }

                                if (array_about.length() > 0) {
                                    // Only the first about entry is read; any others are ignored.
                                    JSONObject jsonObject = array_about.getJSONObject(0);
                                    image = jsonObject.getString("image");
                                    desc = jsonObject.getString("description");
                                }
                                // Cleared on every successful answer, but a new adapter is set
                                // only when products exist.
                                modelArrayList.clear();
                                if (array_products.length() > 0) {
                                    for (int i = 0; i < array_products.length(); i++) {
                                        JSONObject jsonObject = array_products.getJSONObject(i);
                                        ProductModel productModel = new ProductModel();
                                        productModel.setId(jsonObject.getString("id"));
                                        productModel.setName(jsonObject.getString("name"));
                                        productModel.setImage(jsonObject.getString("image"));
                                        productModel.setDescription(jsonObject.getString("description"));
                                        productModel.setPrice(jsonObject.getString("price"));
                                        productModel.setBrand(jsonObject.getString("brand"));
                                        productModel.setCategory(jsonObject.getString("category"));
                                        modelArrayList.add(productModel);
                                    }
                                    // The adapter receives both the parsed models and the raw
                                    // products array as text.
                                    ProductAdapter adapter = new ProductAdapter(getContext(), modelArrayList, array_products.toString());
                                    recyclerView.setAdapter(adapter);
                                }
                                if (array_user.length() > 0) {
                                    JSONObject jsonObject = array_user.getJSONObject(0);
                                    // A non-empty user array refreshes the stored login details
                                    // from its first entry, overwriting id, name, email, phone and
                                    // wallet balance.
                                    CommonSharedPreferences.save_l_id(getActivity(), jsonObject.getString("user_id"));
                                    CommonSharedPreferences.save_l_name(getActivity(), jsonObject.getString("name"));
                                    CommonSharedPreferences.save_l_email(getActivity(), jsonObject.getString("email"));
                                    CommonSharedPreferences.save_phn(getActivity(), jsonObject.getString("phone"));
                                    CommonSharedPreferences.save_net_bal(getActivity(), jsonObject.getString("net_wallet_amount"));
                                } else {
                                    // An empty user array is treated as an inactive account.
                                    // Stored preferences are wiped before the dialog appears, so
                                    // the wipe holds whether or not OK is tapped.
                                    SharedPreferences settings = getContext().getSharedPreferences(CommonSharedPreferences.MyPREFERENCES, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.clear();
                                    editor.commit();
                                    PrettyDialog pDialog = new PrettyDialog(getContext());

                                    PrettyDialogCallback callback = new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // The only button leads to the login screen and closes
                                            // this task's activities, as the logout handler does.
                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                            getActivity().finishAffinity();
                                            pDialog.dismiss();
                                        }
                                    };
                                    pDialog.setTitle("Alert")
                                            .setMessage("Your account is inactive. Please contact Admin")
                                            .setAnimationEnabled(true)
                                            .setIcon(R.mipmap.icon)
                                            .addButton("OK", android.R.color.white, R.color.black, callback)
                                            .show();
                                }
                                // Unlike products, the category list is only cleared when new
                                // categories arrive.
                                if (array_categories.length() > 0) {
                                    categoryModels.clear();
                                    for (int i = 0; i < array_categories.length(); i++) {
                                        JSONObject jsonObject = array_categories.getJSONObject(i);
                                        CategoryModel categoryModel = new CategoryModel();
                                        categoryModel.setId(jsonObject.getString("id"));
                                        categoryModel.setName(jsonObject.getString("name"));
                                        categoryModel.setImage(jsonObject.getString("image"));
                                        categoryModels.add(categoryModel);
                                    }
                                    CategoryAdapter adapter = new CategoryAdapter(getContext(), categoryModels);
                                    recycler_category.setAdapter(adapter);
                                }
                                // Contact is read last and must have at least one entry. A missing
                                // key or an empty array throws into the catch after everything
                                // above has already been applied.
                                JSONArray array_contact = response.getJSONArray("contact");
                                JSONObject jsonObject = array_contact.getJSONObject(0);
                                phone = jsonObject.getString("phone");
                                email = jsonObject.getString("email");
                                address = jsonObject.getString("address");
                            } else {
                                // A success value other than 1 leaves every field and list as it
                                // was.
                                Toast.makeText(getContext(), "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure is told to the user instead of crashing the app.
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

    public void logout() {

    }
}
