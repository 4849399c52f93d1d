/*
 * Holds a page of posts and a flag telling whether more exist.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.api.model.Posts;

public class PostsResult2 {

	public Posts posts;

	public boolean hasMore;

}
