/*
 * Loads one of two bundled HTML pages into the web view and closes on the back button. The root is
 * padded by the system bar insets because edge-to-edge is enabled.
 */
package com.milatra.recordsofbooksandmovies.activity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.milatra.recordsofbooksandmovies.R;
import com.milatra.recordsofbooksandmovies.databinding.ActivityPrivacyServiceBinding;

/**
 * Shows the privacy policy (extra "number" 0) or the terms of service (1), shipped as pages in
 * the app's assets.
 */
public class PrivacyServiceActivity extends AppCompatActivity {

    private ActivityPrivacyServiceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityPrivacyServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        int number = getIntent().getIntExtra("number", 0);
        // Any number other than 1, including a missing extra, loads the privacy page.
        binding.web.loadUrl(number == 1 ? "file:///android_asset/terms.html" : "file:///android_asset/privacy.html");
        binding.back.setOnClickListener(v -> finish());

        // Without this padding, edge-to-edge drawing would place the page under the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
}
