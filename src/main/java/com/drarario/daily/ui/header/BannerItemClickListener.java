/*
 * Opens a tapped banner's link inside the app. A URL starting with "http" is wrapped into the
 * dispatcher's open-url link, with the original URL after a "#". Any other non-empty URL is
 * dispatched unchanged with the default navigation configuration. A null banner or an empty URL is
 * ignored.
 */
package com.drarario.daily.ui.header;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.ui.banner.SliderBannerHeaderView;
import com.drarario.daily.ui.camera.Configuration;

class BannerItemClickListener implements SliderBannerHeaderView.ItemClickListener {

	final RootHeaderView rootView;
	
	BannerItemClickListener(RootHeaderView view) {
		rootView = view;
	}
	
	@Override
	public void onItemClick(int position, BannersResult.Banner banner) {
		if (banner != null && !StringUtils.isEmpty(banner.url)) {
			String bannerUrl = banner.url;
			// web links are wrapped into an in-app open-url link
			if (bannerUrl.startsWith("http")) {
				// For example, a banner URL beginning with "http" becomes SCHEME_PREFIX + OPEN_URL
				// + "#" + that whole URL. The dispatcher then opens it as an in-app web page.
				bannerUrl = LinkDispatcher.SCHEME_PREFIX + LinkDispatcher.OPEN_URL + "#" + bannerUrl;
			}
			Configuration configuration = AppNavigator.createDefaultConfiguration();
			LinkDispatcher.getInstance().dispatch(FSMain.getInstance(), bannerUrl, null, configuration);
		}
	}
}
