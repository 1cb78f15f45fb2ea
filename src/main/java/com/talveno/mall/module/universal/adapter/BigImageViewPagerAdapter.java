/*
 * Shows a list of image URLs as swipeable pages. The adapter makes one BigImageFragment per
 * position and passes the URL through the fragment's arguments; each fragment builds a full-page
 * ImageView, loads the URL with Glide and closes the host on tap. The state adapter destroys pages
 * outside the kept range and rebuilds them from their arguments.
 */
package com.talveno.mall.module.universal.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveno.mall.module.universal.BigImageViewActivity;

import java.util.List;

/**
 * One full-screen image per page; a tap on the image closes the viewer.
 */
public class BigImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> imageList;

    public BigImageViewPagerAdapter(@NonNull FragmentManager fm, List<String> imageList) {
        // Only the current page is resumed; the other kept pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return BigImageFragment.newInstance(imageList.get(position));
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    public static class BigImageFragment extends Fragment {

        /**
         * The URL goes into arguments rather than a field, so it survives when the framework
         * recreates the fragment.
         */
        static BigImageFragment newInstance(String imageUrl) {
            BigImageFragment fragment = new BigImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", imageUrl);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            // No layout file is used; the view is built here and fills the page.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The host is cast to BigImageViewActivity, so a tap inside any other host throws
            // ClassCastException.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BigImageViewActivity) requireActivity()).closeActivity();
                }
            });
            // Glide is bound to this fragment, so the load follows its lifecycle; ALL caches both
            // the source and the resized image on disk.
            Glide.with(this)
                    .load(requireArguments().getString("imageUrl"))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            return imageView;
        }
    }
}
