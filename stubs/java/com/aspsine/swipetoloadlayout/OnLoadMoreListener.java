// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.OnLoadMoreListener): served only on JitPack, not Maven Central.
package com.aspsine.swipetoloadlayout;

/**
 * Told when loading more starts.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
