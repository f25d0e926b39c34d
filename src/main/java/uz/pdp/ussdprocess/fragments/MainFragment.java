/*
 * Shows the home screen for one of five mobile operators, numbered 0 to 4 in the same order
 * everywhere in this class: UMS, UZMOBILE, UCELL, BEELINE, PERFECTUM. onCreateView wires the views
 * and ends by calling setImages with the operator held in MainActivity.positionCompany. setImages
 * updates the shared position, reloads the banners through setViewPagers and recolours the cards.
 * Two Firebase listeners feed the banner pager and the operator lists, and onDestroyView detaches
 * both. Each of the six cards opens a detail fragment whose arguments are looked up by position in
 * operatorKeys and operatorColors.
 */
package uz.pdp.ussdprocess.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.ussdprocess.R;
import uz.pdp.ussdprocess.activites.MainActivity;
import uz.pdp.ussdprocess.adapters.MyViewPagerAdapter;
import uz.pdp.ussdprocess.models.BannerModel;
import uz.pdp.ussdprocess.models.MainCompany;
import uz.pdp.ussdprocess.models.OperatorData;

public class MainFragment extends Fragment {
    /**
     * Replaced by a new adapter every time the "adds" listener delivers data.
     */
    MyViewPagerAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView img1, img2, img3, img4;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6;
    TextView text1, text2, text3, text4, text5, text6;
    View network, ussd, tarif, service, daqiqa, sms;
    View line1, line2, line3, line4, line5, line6;
    /**
     * Overwritten on every card click, so these hold only the last bundle and transaction built.
     */
    Bundle bundle;
    FragmentTransaction transaction;

    /**
     * Built by loadCompaniesData; entry i belongs to the operator with position i.
     */
    private ArrayList<MainCompany> mainCompanies;
    /**
     * Index 0 to 4 of the selected operator, used to index operatorKeys and operatorColors. Only
     * setImages changes it.
     */
    private int position = 0;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Shared by both listeners and points at whichever path was set last: "adds" in setViewPagers,
     * "operators" in onCreateView.
     */
    private DatabaseReference databaseReference;
    // The listeners this fragment has on "adds" and "operators", removed when its view is destroyed
    private ValueEventListener addsListener, operatorsListener;

    /**
     * Filled by the "operators" listener with one entry per child, so balansList.get(i) and
     * networkList.get(i) come from the same operator record.
     */
    private ArrayList<String> balansList = new ArrayList<>();
    private ArrayList<String> networkList = new ArrayList<>();
    /**
     * operatorKeys and operatorColors are parallel lists indexed by position, so the key at index
     * i must sit next to the colour at index i.
     */
    private ArrayList<String> operatorKeys = new ArrayList<>();
    private ArrayList<Integer> operatorColors = new ArrayList<>();

    /**
     * Holds only the banners of the selected operator. The auto-scroll runnable reads it for the
     * page count.
     */
    ArrayList<BannerModel> bannerModels = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Page the auto-scroll shows next; setViewPagers resets it to 0 when the operator changes.
     */
    int pos = 0;
    // Auto-scrolls the banner pager every 3 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // After the last banner it wraps back to 0. With three banners it runs 1, 2, 0.
            if (pos >= bannerModels.size() - 1) {
                pos = 0;
            } else {
                pos++;
            }
            viewPager.setCurrentItem(pos, true);

            // The runnable re-posts itself, so scrolling continues until onPause removes it from
            // the handler.
            handler.postDelayed(runnable, 3000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);

        // This first listener is short-lived: the setImages call at the end runs setViewPagers
        // again, which removes it and adds one for the same operator.
        setViewPagers(MainActivity.positionCompany);

        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        img4 = view.findViewById(R.id.img4);
        // At start the four slots hold every operator except UMS, matching the default position 0;
        // the setImages call at the end switches them to a restored operator.
        // Each tag stores the logo's drawable id so setImages can tell which operator was tapped.
        img1.setImageResource(R.drawable.uzmobile_long);
        img1.setTag(R.drawable.uzmobile_long);
        img2.setImageResource(R.drawable.ucell_long);
        img2.setTag(R.drawable.ucell_long);
        img3.setImageResource(R.drawable.beeline_long);
        img3.setTag(R.drawable.beeline_long);
        img4.setImageResource(R.drawable.perfectum_long);
        img4.setTag(R.drawable.perfectum_long);

        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        icon3 = view.findViewById(R.id.icon3);
        icon4 = view.findViewById(R.id.icon4);
        icon5 = view.findViewById(R.id.icon5);
        icon6 = view.findViewById(R.id.icon6);

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        text5 = view.findViewById(R.id.text5);
        text6 = view.findViewById(R.id.text6);

        // Builds mainCompanies fresh on each view creation, from resources.
        loadCompaniesData();

        // Each handler reads the slot's tag at tap time, not at setup. setImages rewrites the
        // tags, so the same slot can select different operators.
        img1.setOnClickListener((View v) -> setImages((Integer) img1.getTag()));
        img2.setOnClickListener((View v) -> setImages((Integer) img2.getTag()));
        img3.setOnClickListener((View v) -> setImages((Integer) img3.getTag()));
        img4.setOnClickListener((View v) -> setImages((Integer) img4.getTag()));


        // Switching the shared reference here is harmless for banners, because setViewPagers
        // points it back to "adds" before it removes addsListener.
        databaseReference = database.getReference("operators");

        // keepSynced keeps a local copy of this path current, so the lists can fill from cache.
        databaseReference.keepSynced(true);

        operatorsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each change delivers all operators, so the lists are refilled, not appended to.
                balansList.clear();
                networkList.clear();
                ArrayList<OperatorData> operatorData = new ArrayList<>();
                // The lists are appended in the order the snapshot yields its children.
                for (DataSnapshot ds : snapshot.getChildren()) {
                    operatorData.add(ds.getValue(OperatorData.class));
                    balansList.add(ds.getValue(OperatorData.class).getBalans());
                    networkList.add(ds.getValue(OperatorData.class).getNetworkUssd());
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Keys and colours are appended in position order, 0 (UMS) through 4 (PERFECTUM), which
        // matches the banner filter and setImages.
        operatorKeys.add("-LD1_AaERV74AKKEIEsF");
        operatorColors.add(getResources().getColor(R.color.ums));

        operatorKeys.add("-LD1_Q-u9Bh0PCVFpOeZ");
        operatorColors.add(getResources().getColor(R.color.uzmobile));

        operatorKeys.add("-LD1_K8RMsZJnkV2PwC-");
        operatorColors.add(getResources().getColor(R.color.ucell));

        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorColors.add(getResources().getColor(R.color.beeline));

        operatorKeys.add("asdsaSAdasd");
        operatorColors.add(getResources().getColor(R.color.perfectum));

        network = view.findViewById(R.id.card1);
        ussd = view.findViewById(R.id.card2);
        tarif = view.findViewById(R.id.card3);
        service = view.findViewById(R.id.card4);
        daqiqa = view.findViewById(R.id.card5);
        sms = view.findViewById(R.id.card6);

        // These six views take the operator's background in setImages; the card views above only
        // take the clicks.
        line1 = view.findViewById(R.id.network);
        line2 = view.findViewById(R.id.ussd);
        line3 = view.findViewById(R.id.tarif);
        line4 = view.findViewById(R.id.daqiqa);
        line5 = view.findViewById(R.id.sms);
        line6 = view.findViewById(R.id.xizmatlar);

        // Only the network and service cards also pass "position". All cards read position when
        // clicked, so they follow the operator selected last.
        network.setOnClickListener(v -> {
            NetworkFragment fragment = new NetworkFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            // add, rather than replace, keeps this fragment under the new one, and the back-stack
            // entry lets Back remove the detail screen again.
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });

        // The ussd, tarif, sms and minute cards pass only the operator key and colour.
        ussd.setOnClickListener(v -> {
            UssdFragment fragment = new UssdFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });

        service.setOnClickListener(v -> {
            ServiceFragment fragment = new ServiceFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });

        tarif.setOnClickListener(v -> {
            TarifFragment fragment = new TarifFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });

        sms.setOnClickListener(v -> {
            SmsListFragment fragment = new SmsListFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });

        daqiqa.setOnClickListener(v -> {
            MinuteFragment fragment = new MinuteFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });

        // A recreated fragment takes back the operator chosen before: its slots, lines and cards.
        setImages(new int[]{R.drawable.ums_long, R.drawable.uzmobile_long, R.drawable.ucell_long,
                R.drawable.beeline_long, R.drawable.perfectum_long}[MainActivity.positionCompany]);

        return view;
    }

    // Loads the banners of the selected company into the pager
    private void setViewPagers(int positionCompany) {
        // Starting from page 0 stops the auto-scroll from carrying the old operator's page number
        // over to a shorter banner list.
        pos = 0;
        databaseReference = database.getReference("adds");

        databaseReference.keepSynced(true);

        // The previous operator's listener goes, or it would reload its own banners on a change.
        if (addsListener != null) {
            databaseReference.removeEventListener(addsListener);
        }
        // The anonymous listener captures positionCompany, so it keeps filtering for the operator
        // it was made for until it is removed.
        addsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                bannerModels.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    BannerModel banner = ds.getValue(BannerModel.class);
                    // A banner is kept only if its company string exactly equals the name for
                    // positionCompany. For example, positionCompany 2 keeps only "UCELL" banners,
                    // and a value outside 0 to 4 keeps none.
                    if (positionCompany == 0 && banner.getCompany().equals("UMS")) {
                        bannerModels.add(banner);
                    } else if (positionCompany == 1 && banner.getCompany().equals("UZMOBILE")) {
                        bannerModels.add(banner);
                    } else if (positionCompany == 2 && banner.getCompany().equals("UCELL")) {
                        bannerModels.add(banner);
                    } else if (positionCompany == 3 && banner.getCompany().equals("BEELINE")) {
                        bannerModels.add(banner);
                    } else if (positionCompany == 4 && banner.getCompany().equals("PERFECTUM")) {
                        bannerModels.add(banner);
                    }
                }

                // The adapter is rebuilt on every change; with no matching banners it gets an
                // empty list.
                adapter = new MyViewPagerAdapter(getFragmentManager(), bannerModels);
                viewPager.setAdapter(adapter);
                // Ties the tab strip to the new adapter's pages, so it matches the filtered banner
                // count.
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The labels are reset on every resume; text5 keeps the current operator's label.
        text1.setText(R.string.internet_paketlar);
        text2.setText(R.string.ussd_kodlar);
        text3.setText(R.string.tarif_rejalari);
        text6.setText(R.string.xizmatlar);
        text4.setText(R.string.daqiqa);
        text5.setText(position == 4 ? R.string.qushimcha_malumotlar : R.string.sms);


        // Starts the banner auto-scroll 3 seconds after each resume; onPause removes it, so at
        // most one chain normally runs.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views the listeners write to are gone; onCreateView adds new listeners with new views.
        database.getReference("adds").removeEventListener(addsListener);
        database.getReference("operators").removeEventListener(operatorsListener);
    }

    private void loadCompaniesData() {

        // A new list each call, so repeated view creation does not accumulate entries.
        mainCompanies = new ArrayList<>();

        // The first constructor argument equals the entry's index, which keeps it in step with
        // position.
        mainCompanies.add(new MainCompany(0, R.drawable.ums, getResources().getDrawable(R.drawable.stroke_line_4)));
        mainCompanies.add(new MainCompany(1, R.drawable.uz_mobile, getResources().getDrawable(R.drawable.stroke_line_5)));
        mainCompanies.add(new MainCompany(2, R.drawable.ucell, getResources().getDrawable(R.drawable.stroke_line_2)));
        mainCompanies.add(new MainCompany(3, R.drawable.beeline, getResources().getDrawable(R.drawable.stroke_line)));
        mainCompanies.add(new MainCompany(4, R.drawable.perfectum, getResources().getDrawable(R.drawable.stroke_line_3)));

    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removes any pending run, so the pager is not scrolled while the fragment is paused.
            handler.removeCallbacks(runnable);
        }
    }

    // Switches the selected company: the tapped logo's tag tells which one, the other four logos fill the image slots
    private void setImages(Integer tag) {

        // The Integer tag is unboxed and compared by value with the drawable ids. A tag matching
        // none of the five branches leaves the selection unchanged.
        if (tag == R.drawable.ums_long) {
            // The static field is written first, so MainActivity and a recreated fragment (see the
            // setImages call in onCreateView) see the new operator.
            MainActivity.positionCompany = 0;
            position = 0;
            // Banners are reloaded before changeUI is told the new position.
            setViewPagers(position);

            ((MainActivity) getActivity()).changeUI(position);
            // The slots show the other four operators in position order, skipping the selected
            // one. For example, selecting UCELL (2) gives ums, uzmobile, beeline, perfectum.
            img1.setImageResource(R.drawable.uzmobile_long);
            img1.setTag(R.drawable.uzmobile_long);
            img2.setImageResource(R.drawable.ucell_long);
            img2.setTag(R.drawable.ucell_long);
            img3.setImageResource(R.drawable.beeline_long);
            img3.setTag(R.drawable.beeline_long);
            img4.setImageResource(R.drawable.perfectum_long);
            img4.setTag(R.drawable.perfectum_long);

            // Each operator has its own background, applied to all six lines: UMS
            // item_background_4, UZMOBILE item_background_5, UCELL item_background_2, BEELINE
            // item_background, PERFECTUM item_background_3.
            line1.setBackground(getResources().getDrawable(R.drawable.item_background_4));
            line2.setBackground(getResources().getDrawable(R.drawable.item_background_4));
            line3.setBackground(getResources().getDrawable(R.drawable.item_background_4));
            line4.setBackground(getResources().getDrawable(R.drawable.item_background_4));
            line5.setBackground(getResources().getDrawable(R.drawable.item_background_4));
            line6.setBackground(getResources().getDrawable(R.drawable.item_background_4));
            // text5 shows the sms label for every operator except PERFECTUM, which gets
            // qushimcha_malumotlar instead.
            text5.setText(getString(R.string.sms));

        } else if (tag == R.drawable.uzmobile_long) {
            // Same steps as the UMS branch, with UMS moving into the first slot.
            MainActivity.positionCompany = 1;
            position = 1;
            setViewPagers(position);

            ((MainActivity) getActivity()).changeUI(position);
            img1.setImageResource(R.drawable.ums_long);
            img1.setTag(R.drawable.ums_long);
            img2.setImageResource(R.drawable.ucell_long);
            img2.setTag(R.drawable.ucell_long);
            img3.setImageResource(R.drawable.beeline_long);
            img3.setTag(R.drawable.beeline_long);
            img4.setImageResource(R.drawable.perfectum_long);
            img4.setTag(R.drawable.perfectum_long);

            line1.setBackground(getResources().getDrawable(R.drawable.item_background_5));
            line2.setBackground(getResources().getDrawable(R.drawable.item_background_5));
            line3.setBackground(getResources().getDrawable(R.drawable.item_background_5));
            line4.setBackground(getResources().getDrawable(R.drawable.item_background_5));
            line5.setBackground(getResources().getDrawable(R.drawable.item_background_5));
            line6.setBackground(getResources().getDrawable(R.drawable.item_background_5));
            text5.setText(getString(R.string.sms));

        } else if (tag == R.drawable.ucell_long) {
            // UCELL: UMS and UZMOBILE fill the first two slots, followed by BEELINE and PERFECTUM.
            MainActivity.positionCompany = 2;
            position = 2;
            setViewPagers(position);

            ((MainActivity) getActivity()).changeUI(position);
            img1.setImageResource(R.drawable.ums_long);
            img1.setTag(R.drawable.ums_long);
            img2.setImageResource(R.drawable.uzmobile_long);
            img2.setTag(R.drawable.uzmobile_long);
            img3.setImageResource(R.drawable.beeline_long);
            img3.setTag(R.drawable.beeline_long);
            img4.setImageResource(R.drawable.perfectum_long);
            img4.setTag(R.drawable.perfectum_long);

            line1.setBackground(getResources().getDrawable(R.drawable.item_background_2));
            line2.setBackground(getResources().getDrawable(R.drawable.item_background_2));
            line3.setBackground(getResources().getDrawable(R.drawable.item_background_2));
            line4.setBackground(getResources().getDrawable(R.drawable.item_background_2));
            line5.setBackground(getResources().getDrawable(R.drawable.item_background_2));
            line6.setBackground(getResources().getDrawable(R.drawable.item_background_2));
            text5.setText(getString(R.string.sms));

        } else if (tag == R.drawable.beeline_long) {
            // BEELINE: the last slot still shows PERFECTUM, and UCELL moves to the third slot.
            MainActivity.positionCompany = 3;
            position = 3;
            setViewPagers(position);

            ((MainActivity) getActivity()).changeUI(position);
            img1.setImageResource(R.drawable.ums_long);
            img1.setTag(R.drawable.ums_long);
            img2.setImageResource(R.drawable.uzmobile_long);
            img2.setTag(R.drawable.uzmobile_long);
            img3.setImageResource(R.drawable.ucell_long);
            img3.setTag(R.drawable.ucell_long);
            img4.setImageResource(R.drawable.perfectum_long);
            img4.setTag(R.drawable.perfectum_long);

            line1.setBackground(getResources().getDrawable(R.drawable.item_background));
            line2.setBackground(getResources().getDrawable(R.drawable.item_background));
            line3.setBackground(getResources().getDrawable(R.drawable.item_background));
            line4.setBackground(getResources().getDrawable(R.drawable.item_background));
            line5.setBackground(getResources().getDrawable(R.drawable.item_background));
            line6.setBackground(getResources().getDrawable(R.drawable.item_background));
            text5.setText(getString(R.string.sms));

        } else if (tag == R.drawable.perfectum_long) {
            // PERFECTUM is the only operator whose branch replaces all four slot logos, and the
            // only one that changes text5 away from the sms label. onResume's position == 4 check
            // keeps that label after a resume.
            MainActivity.positionCompany = 4;
            position = 4;
            setViewPagers(position);


            ((MainActivity) getActivity()).changeUI(position);
            // The four slots now hold operators 0 to 3, in order.
            img1.setImageResource(R.drawable.ums_long);
            img1.setTag(R.drawable.ums_long);
            img2.setImageResource(R.drawable.uzmobile_long);
            img2.setTag(R.drawable.uzmobile_long);
            img3.setImageResource(R.drawable.ucell_long);
            img3.setTag(R.drawable.ucell_long);
            img4.setImageResource(R.drawable.beeline_long);
            img4.setTag(R.drawable.beeline_long);

            line1.setBackground(getResources().getDrawable(R.drawable.item_background_3));
            line2.setBackground(getResources().getDrawable(R.drawable.item_background_3));
            line3.setBackground(getResources().getDrawable(R.drawable.item_background_3));
            line4.setBackground(getResources().getDrawable(R.drawable.item_background_3));
            line5.setBackground(getResources().getDrawable(R.drawable.item_background_3));
            line6.setBackground(getResources().getDrawable(R.drawable.item_background_3));
            text5.setText(getString(R.string.qushimcha_malumotlar));

        }
    }
}
