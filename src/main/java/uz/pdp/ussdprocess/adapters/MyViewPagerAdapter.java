/*
 * Feeds a view pager one page per BannerModel. getCount is the list size, and getItem builds a new
 * BannerFragment whose arguments carry that banner's image string under "image". The fragment
 * parses that string as a URI and shows it in a centre-cropped ImageView.
 */
package uz.pdp.ussdprocess.adapters;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import uz.pdp.ussdprocess.models.BannerModel;

// One page per banner
public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list itself is kept, not a copy, so later changes to it reach getCount and
     * getItem.
     */
    private ArrayList<BannerModel> bannerModels;

    public MyViewPagerAdapter(FragmentManager fm, ArrayList<BannerModel> bannerModels) {
        super(fm);
        this.bannerModels = bannerModels;
    }

    @Override
    public Fragment getItem(int position) {
        BannerFragment fragment = new BannerFragment();
        Bundle bundle = new Bundle();
        // The image goes in through arguments rather than a constructor, so a fragment the system
        // rebuilds with its no-argument constructor still finds it.
        bundle.putString("image", bannerModels.get(position).getImage());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return bannerModels.size();
    }

    // A page shows its banner's image
    public static class BannerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The arguments always come from getItem, which always sets "image".
            imageView.setImageURI(Uri.parse(getArguments().getString("image")));
            return imageView;
        }
    }
}
