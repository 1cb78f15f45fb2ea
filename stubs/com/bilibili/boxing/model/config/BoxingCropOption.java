// Where and how the Boxing picker crops a single picked image (replacement).

package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

public class BoxingCropOption implements Serializable {

    private final String destination;
    private int maxWidth;
    private int maxHeight;
    private float aspectRatioX;
    private float aspectRatioY;

    public BoxingCropOption(Uri destination) {
        this.destination = destination.toString();
    }

    public BoxingCropOption withMaxResultSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public Uri getDestination() {
        return Uri.parse(destination);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
