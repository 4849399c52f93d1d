/*
 * Forwards a click on a bound row to the adapter's OnPostClickListener, with the post and holder
 * captured at bind time. Rows whose view is a PostItemLoadMoreView go to onLoadMoreClick, all
 * others to onPostClick. Nothing happens if the post, the holder's itemView or the listener is
 * null.
 */
package com.drarario.daily.ui.home.optimize;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemLoadMoreView;

/**
 * 列表子item的点击监听
 * （把点击转交给适配器的 listener）
 *
 */
class PostClickListener3 implements View.OnClickListener {
    final PostAdapter4 adapter;
    final Post post;
    final PostAdapter4.PostViewHolder holder;

    PostClickListener3(PostAdapter4 adapter, Post post, PostAdapter4.PostViewHolder holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != post && null != holder.itemView && null != adapter.listener) {
            if (holder.itemView instanceof PostItemLoadMoreView) {
                adapter.listener.onLoadMoreClick(v, post);
            } else {
                adapter.listener.onPostClick(v, post);
            }
        }
    }
}
