// What the Boxing picker offers (replacement of the library's config).

package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    private final Mode mode;
    private int cameraRes;
    private boolean needGif;
    private int maxCount = 9;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    // Shows a camera tile with this icon.
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public BoxingConfig needGif() {
        needGif = true;
        return this;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
