// Part of the small replacement of the youth Banner 1.4 API: a click on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
