package com.talveno.mall.module.mine.bean;

/**
 * An uploaded image: its md5 and saved path.
 */
public class UploadImageInfo {

    private String md5;
    private String savepath;

    public String getMd5() {
        return md5;
    }

    public String getSavepath() {
        return savepath;
    }
}
