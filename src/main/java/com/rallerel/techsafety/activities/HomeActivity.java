/*
 * Shows one fragment at a time in R.id.container. Each tap on the bottom navigation builds a new
 * fragment for the chosen item and replaces whatever the container holds. On first creation Home
 * is put in directly; after a recreation the fragment manager's restored state is kept.
 */
package com.rallerel.techsafety.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.frag.HomeFragment;
import com.rallerel.techsafety.frag.ProductsFragment;
import com.rallerel.techsafety.frag.ProfileFragment;
import com.rallerel.techsafety.frag.SupportFragment;

/**
 * The logged-in screen: the bottom navigation swaps the Home, Products, Support and Profile
 * fragments in one container, Home first.
 */
public class HomeActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                if (item.getItemId() == R.id.products) {
                    fragment = new ProductsFragment();
                } else if (item.getItemId() == R.id.support) {
                    fragment = new SupportFragment();
                } else if (item.getItemId() == R.id.profile) {
                    fragment = new ProfileFragment();
                } else {
                    // Any id other than products, support and profile, the home item included,
                    // falls through to a new HomeFragment.
                    fragment = new HomeFragment();
                }
                // The transaction is replaced rather than added and never put on the back stack,
                // so the container holds only the latest fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                // Returning true lets the navigation view mark the tapped item as selected.
                return true;
            }
        });
        // Only on a fresh start; after a recreation the fragment manager restores the fragment
        // that was shown, and adding Home again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
    }
}
