package com.talveno.mall.common.views.uploadImageView;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载器
 */

public interface  IMediaLoader {

    /**
     * 加载图片缩略图
     * @param holder    容器
     * @param imgPath   图片路径
     * @param width     设置图片宽
     * @param height    设置图片高
     */
    void displayThumbnail(ImageView holder,String imgPath,int width,int height);

    /**
     * 加图片原图/大图
     * @param holder    容器
     * @param imgPath   图片路径
     * @param listener  加载图片回调
     */
    void displayImage(ImageView holder,String imgPath,IMediaLoadProgressListener listener);

    /**
     * 展示无加载的原图
     */
    void displayRaw(ImageView holder,String imgPath);

    /**加载图片回调*/
    interface IMediaLoadProgressListener{

        void onLoadingComplete(String imgPath, Drawable drawable);

        void onLoadingFailed(String imgPath);
    }
}
