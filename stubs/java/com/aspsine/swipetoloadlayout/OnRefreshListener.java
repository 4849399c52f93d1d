// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.OnRefreshListener): served only on JitPack, not Maven Central.
package com.aspsine.swipetoloadlayout;

/**
 * Told when a refresh starts.
 */
public interface OnRefreshListener {

    void onRefresh();
}
