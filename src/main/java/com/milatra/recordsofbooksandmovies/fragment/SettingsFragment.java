/*
 * Shows the settings screen, where two entries open the same privacy and terms activity. An
 * integer extra named "number" tells that activity which document to show.
 */
package com.milatra.recordsofbooksandmovies.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milatra.recordsofbooksandmovies.activity.PrivacyServiceActivity;
import com.milatra.recordsofbooksandmovies.databinding.FragmentSettingsBinding;

public class SettingsFragment extends Fragment {

    private FragmentSettingsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Privacy sends 0 as the extra.
        binding.Privacy.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), PrivacyServiceActivity.class);
            intent.putExtra("number", 0);
            startActivity(intent);
        });

        // Terms sends 1; the receiving activity tells the two entries apart only by this value.
        binding.Terms.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), PrivacyServiceActivity.class);
            intent.putExtra("number", 1);
            startActivity(intent);
        });
    }
}
