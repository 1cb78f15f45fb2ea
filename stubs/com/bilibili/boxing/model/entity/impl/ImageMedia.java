// A picked image (replacement of the Boxing entity).

package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {

    public ImageMedia(String path) {
        super(path);
    }

    // The replacement makes no separate thumbnails: the image is its own.
    public String getThumbnailPath() {
        return path;
    }
}
