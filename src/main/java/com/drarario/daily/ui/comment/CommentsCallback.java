/*
 * Receives one page of comments for CommentFragment and applies it. It updates the load-more
 * container, replaces or extends the fragment's comments list depending on refresh, and then
 * redraws the list and the title. On error it ends the load-more state and, for the first page,
 * shows the error view.
 */
package com.drarario.daily.ui.comment;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.CommentsResult;

class CommentsCallback implements ApiCallback<CommentsResult> {
    final CommentFragment fragment;
    final boolean refresh;
    CommentsCallback(CommentFragment fragment, boolean refresh)
    {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(CommentsResult result)
    {
        // A null result or a null comment list is ignored without touching the load-more state.
        if (fragment.viewReady && result != null && result.comments != null)
        {
            fragment.statusContainer.onSuccess();

            if (result.comments.isEmpty())
            {
                boolean hasMore  = false;
                // An empty page passes true as the first flag only when it is the first page. The
                // second flag is false in either case.
                if (fragment.getPageIndex() == 1)
                    hasMore = true;
                fragment.loadMoreContainer.loadMoreFinish(hasMore, false);
            }
            else
            {
                fragment.loadMoreContainer.loadMoreFinish(false, true);
            }
            if (refresh)
            {
                fragment.comments.clear();
            }
            fragment.comments.addAll(result.comments);
            fragment.adapter.notifyDataSetChanged();
            fragment.updateTitle();
        }
    }

    @Override
    public void onError(VolleyError error)
    {
        if (fragment.viewReady)
        {
            fragment.loadMoreContainer.loadMoreFinish(false, true);
            // A failed first page shows the error in place of the loading view.
            if (fragment.getPageIndex() == 1)
                fragment.showError();
        }
    }
}
