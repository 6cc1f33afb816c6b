/*
 * Stand-in for the Banner 1.x library's click listener (com.youth.banner, not served): called
 * with the clicked page's position in the list handed to Banner.update.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
