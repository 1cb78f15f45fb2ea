/*
 * Writes plain text to the system clipboard.
 */
package com.talveno.mall.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * Puts text on the system clipboard.
     */
    public static void setText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever the clipboard held.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
