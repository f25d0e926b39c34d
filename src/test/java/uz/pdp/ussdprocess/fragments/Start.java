/*
 * Builds and resumes MainActivity, then runs the main looper four seconds so the database data and
 * the first 3-second banner turn have arrived. It then prints the action bar title, the resource
 * names of the four logo slots, the shown banner's 1-based position, image and tab count, and
 * every visible text under MainFragment's view.
 */
package uz.pdp.ussdprocess.fragments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import uz.pdp.ussdprocess.R;
import uz.pdp.ussdprocess.activites.MainActivity;

/** Starts the app under Robolectric and prints what its home screen shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainFragment home = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        System.out.print("Logos:");
        for (View logo : new View[]{home.img1, home.img2, home.img3, home.img4}) {
            // Each slot's tag holds its drawable resource id, so the Integer cast gives the entry
            // name, such as ums_long.
            System.out.print(" " + activity.getResources().getResourceEntryName((Integer) logo.getTag()));
        }
        System.out.println();
        int shown = home.viewPager.getCurrentItem();
        System.out.println("Banner " + (shown + 1) + " of " + home.bannerModels.size() + ": "
                + home.bannerModels.get(shown).getImage() + " (" + home.tabLayout.getTabCount() + " tabs)");
        printTexts(home.getView());
    }

    private static void printTexts(View view) {
        // Walks the view tree depth-first. isShown skips a TextView that is hidden or under a
        // hidden ancestor, and a skipped TextView is not searched further.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
