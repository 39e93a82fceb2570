// Stand-in for youth Banner 1.x (com.youth.banner.listener.OnBannerListener): a small working
// replacement, not the library's code.
package com.youth.banner.listener;

/** Told which image (0 for the first) was tapped. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
