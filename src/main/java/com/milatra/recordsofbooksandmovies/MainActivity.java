/*
 * Hosts a two-tab screen, with a record tab and a settings tab, each a fragment placed in the root
 * container R.id.main. Tabs are switched by hiding every fragment and then showing or adding the
 * chosen one. Tab clicks call setSwitch to restyle both tab buttons and setFragCheck with an index
 * into fragmentArrayList, so index 0 must stay the record fragment and index 1 the settings
 * fragment. On re-creation, fragments already restored by the FragmentManager replace the fresh
 * instances, so they are shown again rather than added a second time.
 */
package com.milatra.recordsofbooksandmovies;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milatra.recordsofbooksandmovies.databinding.ActivityMainBinding;
import com.milatra.recordsofbooksandmovies.fragment.RecordFragment;
import com.milatra.recordsofbooksandmovies.fragment.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;

    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>(Arrays.asList(
            new RecordFragment(),
            new SettingsFragment()
    ));

    /**
     * Filled lazily by setFragCheck. hideFragments and setFragment read it directly, so they must
     * only run after setFragCheck has set it.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // After a re-creation the manager holds the restored tabs; they take the new copies' places.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecordFragment) {
                fragmentArrayList.set(0, fragment);
            } else if (fragment instanceof SettingsFragment) {
                fragmentArrayList.set(1, fragment);
            }
        }
        initView();

        // EdgeToEdge lets content draw under the system bars, so the root is padded by their
        // insets to keep the tabs and fragments clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void initView() {
        // Only the fragment is chosen here; the tab icons and label colours keep their layout
        // state until the first click runs setSwitch.
        setFragCheck(0);
        binding.record.setOnClickListener(v -> {
            setSwitch(Tab.Record);
            setFragCheck(0);
        });
        binding.settings.setOnClickListener(v -> {
            setSwitch(Tab.Settings);
            setFragCheck(1);
        });
    }

    private void setSwitch(Tab tab) {
        // Both items are rebuilt on every call, and each is marked selected only when it matches
        // tab, so exactly one tab is styled as active.
        TabItem[] tabs = new TabItem[]{
                new TabItem(binding.recordImg, binding.recordTv, tab == Tab.Record, R.drawable.ic_pen, R.drawable.ic_pen_no),
                new TabItem(binding.settingsImg, binding.settingsTv, tab == Tab.Settings, R.drawable.ic_settings, R.drawable.ic_settings_no)
        };

        for (TabItem item : tabs) {
            item.updateState();
        }
    }

    public void setFragCheck(int index) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        setFragment(fragmentManager.getFragments(), index);
    }

    private void setFragment(List<Fragment> fragments, int index) {
        // Hiding runs as its own committed transaction before the show transaction, so whichever
        // fragment was visible is hidden first.
        hideFragments();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Example: on the first tap on Settings the manager holds only RecordFragment, so
        // SettingsFragment is added to R.id.main; later taps only show it.
        if (fragments.contains(fragmentArrayList.get(index))) {
            transaction.show(fragmentArrayList.get(index));
        } else {
            transaction.add(R.id.main, fragmentArrayList.get(index));
            transaction.show(fragmentArrayList.get(index));
        }
        transaction.commit();
    }

    private void hideFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    private enum Tab {
        Record, Settings
    }

    private static class TabItem {
        ImageView img;
        TextView tv;
        boolean isSelected;
        int selectedImg, defaultImg;

        TabItem(ImageView img, TextView tv, boolean isSelected, int selectedImg, int defaultImg) {
            this.img = img;
            this.tv = tv;
            this.isSelected = isSelected;
            this.selectedImg = selectedImg;
            this.defaultImg = defaultImg;
        }

        void updateState() {
            Context context = img.getContext();
            // The selected tab gets the filled drawable and black text; the other gets the _no
            // drawable and the text_no colour.
            img.setImageResource(isSelected ? selectedImg : defaultImg);
            tv.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.black : R.color.text_no));
        }
    }
}
