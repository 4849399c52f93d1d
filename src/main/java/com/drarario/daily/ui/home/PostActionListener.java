/*
 * Callbacks for a post being clicked or its favorite state changing.
 */
package com.drarario.daily.ui.home;

public interface PostActionListener {

    void onPostActionChanged(long postId, boolean addFavorites);

    void onPostClick(long postId);
}
