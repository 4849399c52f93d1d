/*
 * Static helpers that turn a click on a post row into an action chosen by the row's view class. A
 * detail click opens the post's url in a web view titled with the post-detail string; an item
 * click does nothing for gif rows, toggles the tool state for photo rows, and opens the web view
 * for any other row. Each entry point does nothing if the context, view or post is null.
 */
package com.drarario.daily.ui.home.optimize;

import android.content.Context;
import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemGifView;
import com.drarario.daily.ui.home.PostItemPhotoView;

public class PostItemClickDispatcher {

    private static final String TAG = "PostAdapterItemClickDispatcher";


    /**
     * Opens the web view like a detail click, but skips gif and photo rows.
     */
    public static void openPostDetail(Context context, View itemView, Post itemData) {
        if (context != null && itemView != null && itemData != null) {
            if (!(itemView instanceof PostItemGifView) && !(itemView instanceof PostItemPhotoView)) {
                String title = context.getString(R.string.s_ui_title_post_detail);
                AppNavigator.showWebView(itemData, itemData.url, title, true);
            }
        }
    }

    public static void handleItemClick(Context context, View itemView, Post itemData) {
        dispatchClick(context, itemView, itemData, false);
    }

    public static void handleDetailClick(Context context, View itemView, Post itemData) {
        dispatchClick(context, itemView, itemData, true);
    }

    /**
     * opendetail true ignores the view class and opens the web view directly.
     */
    private static void dispatchClick(Context context, View itemView, Post itemData, boolean opendetail) {
        if (context != null && itemView != null && itemData != null) {
            if (opendetail) {
                String title = context.getString(R.string.s_ui_title_post_detail);
                AppNavigator.showWebView(itemData, itemData.url, title, true);
            } else {
                if (itemView instanceof PostItemGifView) {
                    // gif items: no action
                } else if (itemView instanceof PostItemPhotoView) {
                    PostItemPhotoView view = (PostItemPhotoView) itemView;
                    // Flips the photo view's tool state to the opposite of its current one.
                    view.triggleTool(!view.toolUsing());
                } else {
                    String title = context.getString(R.string.s_ui_title_post_detail);
                    AppNavigator.showWebView(itemData, itemData.url, title, true);
                }
            }
        }
    }
}
