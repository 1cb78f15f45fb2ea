/*
 * Shows one full-size guide image: newInstance stores the resource id in the fragment arguments,
 * and finishCreateView reads it back and loads it into the bound ImageView with Glide.
 */
package com.talveno.mall.module.login.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;

/**
 * @description: 引导页图片
 */
public class GuideImageFragment extends BaseLazyFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;

    private int imageRes;

    /**
     * 此处为外部调用和传值接口
     */
    public static GuideImageFragment newInstance(int imageRes) {
        // Passing the id through arguments rather than a constructor lets the system restore it
        // when it recreates the fragment.
        GuideImageFragment fragment = new GuideImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imageRes", imageRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_guide_image;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle bundle = getArguments();
        // Without arguments imageRes stays 0, and that 0 is still handed to Glide.
        if (bundle != null) {
            imageRes = bundle.getInt("imageRes");
        }

        //加载图片
        Glide.with(that).load(imageRes).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(ivImage);
    }

}
