/*
 * Called by the load-more container at the list's end. Asks CommentFragment for the next page
 * after the last loaded comment, appended without refresh and without resizing the page.
 */
package com.drarario.daily.ui.comment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class CommentLoadMoreHandler implements LoadMoreHandler {
    final CommentFragment fragment;
    CommentLoadMoreHandler(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer)
    {
        fragment.loadComments(true, false, false);
    }
}
