/*
 * Drives MainActivity under Robolectric against the database read from
 * src/test/resources/database.json, checking banners, colours, logo switching and the six detail
 * screens. Each test starts from operator 0 with a freshly set-up activity. Tests advance the
 * paused main looper explicitly, so that posted database callbacks and the banner timer run before
 * the assertions. The helpers read the action bar colour by reflection and open a card's screen by
 * clicking the card and fetching the fragment now in the container.
 */
package uz.pdp.ussdprocess.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import uz.pdp.ussdprocess.R;
import uz.pdp.ussdprocess.activites.MainActivity;
import uz.pdp.ussdprocess.models.BannerModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FragmentManager fragments;
    private MainFragment home;

    @BeforeClass
    public static void database() {
        // Set before any test runs, because FirebaseDatabase.getInstance reads this property only
        // when it first builds its instance.
        System.setProperty("firebase.database", "src/test/resources/database.json");
    }

    @Before
    public void start() {
        // The field is static, so a value chosen in one test would otherwise carry into the next.
        MainActivity.positionCompany = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragments = activity.getSupportFragmentManager();
        // Runs callbacks already posted, such as the database data, without moving the clock on.
        idle(0);
        home = (MainFragment) fragments.findFragmentById(R.id.container);
    }

    private void idle(int seconds) {
        // Moves the main looper's clock forward by the given seconds and runs every task that
        // falls due; zero runs only tasks already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private int actionBarColor() {
        View bar = activity.findViewById(R.id.action_bar_container);
        // The action bar container keeps changeUI's drawable in its private mBackground field; the
        // cast holds only while that drawable is a ColorDrawable.
        return ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor();
    }

    @Test
    public void startShowsTheOperatorsBannersInItsColour() {
        assertEquals(color(R.color.ums), actionBarColor());
        // Operator 0 has three banners in the data file, so both the pager and the tab row must
        // have three entries.
        assertEquals(3, home.viewPager.getAdapter().getCount());
        assertEquals(3, home.tabLayout.getTabCount());
        for (BannerModel banner : home.bannerModels) {
            assertEquals("UMS", banner.getCompany());
        }
        // A non-null drawable shows that BannerFragment resolved the banner's image URI.
        assertNotNull(((ImageView) home.viewPager.getChildAt(0)).getDrawable());
        assertEquals(Arrays.asList("*100#", "*101#"), ReflectionHelpers.getField(home, "balansList"));
        assertEquals(Arrays.asList("*102#", "*103#"), ReflectionHelpers.getField(home, "networkList"));
    }

    @Test
    public void bannersTurnEveryThreeSecondsUntilPaused() {
        // With three banners, each 3-second step moves one page and wraps after the last: 0 to 1,
        // 2, 0, then 1.
        for (int page : new int[]{1, 2, 0, 1}) {
            idle(3);
            assertEquals(page, home.viewPager.getCurrentItem());
        }
        // After pause, six more seconds leave the pager on page 1, so pausing must stop the timer.
        controller.pause();
        idle(6);
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void aLogoSwitchesTheOperator() {
        // While UMS is chosen, the second slot must select index 2, UCELL. Afterwards the slots
        // hold the other four operators in index order, with each drawable id kept as the view's
        // tag.
        home.img2.performClick();
        idle(0);
        assertEquals(2, MainActivity.positionCompany);
        assertEquals(1, home.viewPager.getAdapter().getCount());
        assertEquals("UCELL", home.bannerModels.get(0).getCompany());
        assertEquals(color(R.color.ucell), actionBarColor());
        int[] others = {R.drawable.ums_long, R.drawable.uzmobile_long, R.drawable.beeline_long, R.drawable.perfectum_long};
        ImageView[] slots = {home.img1, home.img2, home.img3, home.img4};
        for (int i = 0; i < 4; i++) {
            assertEquals(others[i], slots[i].getTag());
        }
        for (View line : new View[]{home.line1, home.line2, home.line3, home.line4, home.line5, home.line6}) {
            assertEquals(R.drawable.item_background_2, shadowOf(line.getBackground()).getCreatedFromResId());
        }
        assertEquals(activity.getString(R.string.sms), home.text5.getText().toString());

        // The fifth label depends on the chosen operator and must still be right after a pause and
        // resume.
        home.img4.performClick();
        controller.pause().resume();
        assertEquals(activity.getString(R.string.qushimcha_malumotlar), home.text5.getText().toString());
        home.img3.performClick();
        assertEquals(activity.getString(R.string.sms), home.text5.getText().toString());

        // Recreation restores MainFragment from the saved state, so all references are fetched
        // again. The logo set and the key must still follow the operator chosen before.
        controller.recreate();
        activity = controller.get();
        fragments = activity.getSupportFragmentManager();
        idle(0);
        home = (MainFragment) fragments.findFragmentById(R.id.container);
        assertEquals(R.drawable.ums_long, home.img1.getTag());
        assertEquals("-LD1_K8RMsZJnkV2PwC-", open(R.id.card1).getArguments().getString("operatorKey"));

        // Slot 1 shows UMS, which has three banners, yet the count stays at the previous
        // operator's one. Banner data posted for this click must not reach a fragment destroyed
        // before the looper runs.
        activity.onBackPressed();
        home.img1.performClick();
        controller.pause().stop().destroy();
        idle(0);
        assertEquals(1, home.viewPager.getAdapter().getCount());
    }

    @Test
    public void eachCardOpensItsScreenAndBackReturnsHome() {
        // The card, screen class and node arrays line up by index.
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6};
        Class<?>[] screens = {NetworkFragment.class, UssdFragment.class, TarifFragment.class,
                ServiceFragment.class, MinuteFragment.class, SmsListFragment.class};
        String[] nodes = {"network", "ussd", "tarif", "service", "minute", "sms"};
        for (int i = 0; i < cards.length; i++) {
            ListFragment screen = open(cards[i]);
            assertEquals(screens[i], screen.getClass());
            assertEquals("-LD1_AaERV74AKKEIEsF", screen.getArguments().getString("operatorKey"));
            assertEquals(color(R.color.ums), ((ColorDrawable) screen.getView().getBackground()).getColor());
            // For operator 0 each node holds one item, named after the node with code *1#;
            // toString joins them with a newline.
            assertEquals(1, screen.getListAdapter().getCount());
            assertEquals(nodes[i] + "\n*1#", screen.getListAdapter().getItem(0).toString());
            activity.onBackPressed();
            idle(0);
            // Back must pop the detail screen and bring back the same MainFragment instance, not a
            // new one.
            assertSame(home, fragments.findFragmentById(R.id.container));
        }

        home.img2.performClick();
        ListFragment screen = open(R.id.card1);
        assertEquals(color(R.color.ucell), ((ColorDrawable) screen.getView().getBackground()).getColor());
        // UCELL has no items under "network", so the screen takes UCELL's colour but its list
        // stays empty.
        assertEquals(0, screen.getListAdapter().getCount());
    }

    private ListFragment open(int card) {
        // The cards live in MainFragment's view. idle(0) lets the fragment transaction commit and
        // the posted database data arrive.
        activity.findViewById(card).performClick();
        idle(0);
        return (ListFragment) fragments.findFragmentById(R.id.container);
    }
}
