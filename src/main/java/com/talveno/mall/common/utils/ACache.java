package com.talveno.mall.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * Small key-value cache in files under the app's cache directory, one file per key.
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        FileIOUtils.writeFileFromString(newFile(key), value);
    }

    /**
     * The value stored under key, or null when there is none.
     */
    public String getAsString(String key) {
        File file = newFile(key);
        return file.exists() ? FileIOUtils.readFile2String(file) : null;
    }

    public void clear() {
        FileUtils.deleteAllInDir(cacheDir);
    }

    private File newFile(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
