package com.milatra.recordsofbooksandmovies;

import static com.milatra.recordsofbooksandmovies.AppTestSupport.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: Robolectric creates the Application named in the manifest, then this
 * launches MainActivity and prints the texts the first screen shows, one line per row.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerViewCategories);
        // More than one row means the categories have loaded, not only "All".
        waitFor(() -> list.getChildCount() > 1);
        System.out.println("---- first screen ----");
        print(main.getWindow().getDecorView());
    }

    /** Prints the shown texts directly inside each view group on one line, then its inner groups. */
    private static void print(View view) {
        // A hidden group is skipped together with everything inside it.
        if (!(view instanceof ViewGroup) || !view.isShown()) return;
        ViewGroup group = (ViewGroup) view;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only direct TextView children that are shown and non-empty.
            if (child instanceof TextView && child.isShown() && ((TextView) child).getText().length() > 0) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        // Texts of one group are joined by two spaces.
        if (!texts.isEmpty()) System.out.println(String.join("  ", texts));
        for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
    }
}
