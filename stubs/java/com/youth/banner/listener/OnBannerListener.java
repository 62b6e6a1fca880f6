// Stand-in for the click listener of the com.youth.banner carousel library (not served by the registry).
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
