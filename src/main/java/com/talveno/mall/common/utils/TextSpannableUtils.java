/*
 * Turns textContent into a SpannableString where every occurrence of two fixed phrases becomes a
 * clickable TextTouchableSpan using theme and white colours. Clicking the first phrase calls
 * startUserAgreementActivity and the second calls startPrivacyPolicyActivity, each with a URL
 * built from HttpConfig.BASE_URL. context must be an Activity, because both click handlers cast
 * it.
 */
package com.talveno.mall.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.talveno.mall.R;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.manager.StartIntentManager;

public class TextSpannableUtils {

    public static SpannableString getSpannable(Context context, String textContent) {

        String high_light_1 = "用户协议";
        String high_light_2 = "隐私政策";

        SpannableString spannableString = new SpannableString(textContent);

        int index = 0;
        // Scans left to right. Each setSpan call moves index to the end of the match, so the next
        // indexOf starts after it and no occurrence is spanned twice. Example: with the first
        // phrase at offset 5, the span covers 5 to 9 and the search resumes at 9.
        while ((index = textContent.indexOf(high_light_1, index)) > -1) {
            // A new span object is created for each match, because one span instance cannot mark
            // several ranges of the same string.
            TextTouchableSpan txtSpan = new TextTouchableSpan(
                    context.getResources().getColor(R.color.app_theme_color),
                    context.getResources().getColor(R.color.app_theme_color),
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.white)
            ) {
                @Override
                public void onSpanClick(View widget) {
                    StartIntentManager.startUserAgreementActivity((Activity) context, HttpConfig.BASE_URL + "Appapi/User/Register/register_agreement");
                }
            };
            // Java evaluates arguments left to right: the start argument reads index before index
            // += length updates it for the end argument.
            spannableString.setSpan(txtSpan,
                    index,
                    index += high_light_1.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Reset so the second phrase is searched from the beginning. Its spans are added to the
        // same string alongside the first phrase's spans.
        index = 0;
        while ((index = textContent.indexOf(high_light_2, index)) > -1) {
            TextTouchableSpan txtSpan = new TextTouchableSpan(
                    context.getResources().getColor(R.color.app_theme_color),
                    context.getResources().getColor(R.color.app_theme_color),
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.white)
            ) {
                @Override
                public void onSpanClick(View widget) {
                    StartIntentManager.startPrivacyPolicyActivity((Activity) context, HttpConfig.BASE_URL + "Appapi/User/Register/yszc");
                }
            };
            spannableString.setSpan(txtSpan,
                    index,
                    index += high_light_2.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // If neither phrase occurs, the text is returned with no spans.
        return spannableString;
    }
}
