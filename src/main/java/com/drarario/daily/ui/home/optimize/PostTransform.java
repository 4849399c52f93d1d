/*
 * Prepares posts for display: a post whose metaExtra is present and valid takes its type from
 * metaExtra, and that type then picks its view type in the adapter. The list variants also set the
 * stick-to-top flag on each non-null post, false unless given. Posts are changed in place and the
 * same object is returned; null input comes back as null.
 */
package com.drarario.daily.ui.home.optimize;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.dialog.Logger;

public class PostTransform {

    private static final String TAG = "PostAdapterTransform";

    private static Posts applyMetaExtraAndStick(Posts posts, boolean stick) {
        if (posts != null) {
            for (Post post : posts) {
                if (post != null) {
                    if (post.metaExtra != null && post.metaExtra.isValid()) {
                        Logger.d(TAG, "meta extra type -> " + post.metaExtra.type);
                        post.type = post.metaExtra.type;
                    }
                    // Written even when metaExtra is missing, overwriting any earlier value.
                    post.isStickTop = stick;
                }
            }
        }
        return posts;
    }

    public static Posts transformPosts(Posts posts, boolean stickTop) {
        return applyMetaExtraAndStick(posts, stickTop);
    }

    public static Posts transformPosts(Posts posts) {
        return applyMetaExtraAndStick(posts, false);
    }

    public static Post transformPost(Post post) {
        if (post != null) {
            if (post.metaExtra != null && post.metaExtra.isValid()) {
                Logger.d(TAG, "meta extra type -> " + post.metaExtra.type);
                post.type = post.metaExtra.type;
            }
        }
        return post;
    }
}
