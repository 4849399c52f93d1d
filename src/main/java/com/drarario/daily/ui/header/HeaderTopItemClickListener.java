/*
 * Passes taps on header top-post rows to the shared post click handler, using the header view's
 * context. It acts only when both the tapped view and its post are non-null.
 */
package com.drarario.daily.ui.header;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.ui.home.optimize.PostItemClickDispatcher;

class HeaderTopItemClickListener implements PostAdapter2.ItemClickListener {

	final HeaderTopView headerView;
	
	HeaderTopItemClickListener(HeaderTopView view) {
		headerView = view;
	}
	
	@Override
	public void onItemClick(View v, Post post) {
		if (v != null && post != null) {
			PostItemClickDispatcher.handleItemClick(headerView.getContext(), v, post);	
		}
	}

	@Override
	public void onLoadMoreClick(View v, Post post) {
		
	}

	
	
}
