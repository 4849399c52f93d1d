/*
 * A vertical container that stacks up to four header views in the order RootHeaderConfig gives:
 * banner slider, hottest actives, active info and top posts. Callers set the config and image
 * loader, then call buildView, which creates each enabled view once, and then load. load requests
 * banners and forwards the load only to child views already built. The banner reply returns
 * through RootHeaderBannersCallback into notifyAddOrRemoveSliderBannerHeader, which plays or hides
 * the slider. releaseView releases each child and drops every reference.
 */
package com.drarario.daily.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.active.ActiveHeaderView;
import com.drarario.daily.ui.active.HottestActiveView;
import com.drarario.daily.ui.banner.SliderBannerHeaderView;

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;

public class RootHeaderView extends LinearLayout implements HeaderViewLifecycle {
	    private static final String TAG = RootHeaderView.class.getSimpleName();
	    /**
	     * Package-private so RootHeaderTopClickListener can read strings from it; releaseView sets
	     * it to null.
	     */
	    Context mContext;
	    private ImageLoader mImageLoader;
	    private RootHeaderConfig mHeaderConfig;
	    
	    /**
	     * Each child field stays null until buildView creates that header, and buildView checks it
	     * to avoid building the header twice.
	     */
	    private SliderBannerHeaderView mSliderBannerHeader;
	    private HottestActiveView mHottestActivesHeader;
	    private ActiveHeaderView mActiveInfoHeader;
	    private HeaderTopView mHeadTopHeader;
	
	    public RootHeaderView(Context context) {
	        this(context, null);
	    }
	
	    public RootHeaderView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        mContext = context;
	        initView();
	    }
	
	    protected void initView() {
	        setOrientation(LinearLayout.VERTICAL);
	        removeAllViews();
	        setVisibility(View.GONE);
	    }
	
	    private void addChildViewTo(View typeView) {
	        addView(typeView);
	    }
	    
	    public void setHeaderConfig(RootHeaderConfig headerConfig) {
	        mHeaderConfig = headerConfig;
	    }
	    
	    public void setImageLoader(ImageLoader imageLoader) {
	        mImageLoader = imageLoader;
	    }
	    
	    /**
	     * Only the top-posts header is refreshed, and only if it has been built.
	     */
	    public void notifyRefreshHeaderTopPostsView() {
	    	if (mHeadTopHeader != null) {
	    		mHeadTopHeader.refreshPosts();
	    	}
	    }
	    
	    /*
	     * 轮播图   {@link SliderBannerHeaderView}                RootHeaderConfig.TYPE_VIEW_BANNER
	     * 最热活动 {@link HottestActiveView}     				 RootHeaderConfig.TYPE_VIEW_HOTTEST_ACTIVES
	     * 活动信息 {@link ActiveHeaderView}         				 RootHeaderConfig.TYPE_VIEW_ACTIVE_INFOS
	     * 置顶帖子 {@link HeaderTopView}                  		 RootHeaderConfig.TYPE_VIEW_HEADER_TOP
	     * 
	     * */

	    
		@Override
		public void releaseView() {
			if (mContext != null) {
				mContext = null;
			}
			if (mImageLoader != null) {
				mImageLoader = null;
			}
			if (mHeaderConfig != null) {
				mHeaderConfig = null;
			}
			if (mSliderBannerHeader != null) {
		    	// The banner's click listener is detached before the banner is released, so no tap
		    	// reaches this view while it is being torn down.
		    	mSliderBannerHeader.setOnItemClickListener(null);
				mSliderBannerHeader.releaseView();
				mSliderBannerHeader = null;
			}
			if (itemListener != null) {
				itemListener = null;
			}
			if (mHottestActivesHeader != null) {
				mHottestActivesHeader.releaseView();
				mHottestActivesHeader = null;
			}
			if (mActiveInfoHeader != null) {
				mActiveInfoHeader.releaseView();
				mActiveInfoHeader = null;
			}
			if (mHeadTopHeader != null) {
				mHeadTopHeader.releaseView();
				mHeadTopHeader = null;
			}
			// A failure while removing children is printed rather than thrown, so releaseView
			// still returns normally.
			try {
				this.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void buildView() {
			Log.d(TAG, "buildTypeViews start, child view count " + getChildCount());
	    	// Existing children are removed before the order list is walked.
	    	removeAllViews();
			// With no config the header is hidden. With a config but an empty order list it
			// becomes VISIBLE with no children.
			if (mHeaderConfig == null) {
	    		setVisibility(View.GONE);
	    	} else {
	    		setVisibility(View.VISIBLE);
	    		ArrayList<Integer> sortViewOrders = mHeaderConfig.getSortedViewOrders();
	    		if (sortViewOrders != null) {
	    			// Children are added in list order; for example, [1, 4] with the banner and
	    			// top posts enabled adds the banner slider first and the top-posts view below
	    			// it.
	    			for (int viewType : sortViewOrders) {
	    	    		Log.d(TAG, "buildTypeViews, viewType -> " + viewType);
	    				switch(viewType) {
		    			case RootHeaderConfig.TYPE_VIEW_BANNER:
		    				if (mHeaderConfig.isTypeViewBannerEnable()) {
		    					// Because of the null check, a view type listed twice in the order
		    					// adds only one view.
		    					if (mSliderBannerHeader == null) {
		    						addChildViewTo(buildTypeViewBanner());
		    					}
		    				}
		    				break;
		    			case RootHeaderConfig.TYPE_VIEW_HOTTEST_ACTIVES:
		    				if (mHeaderConfig.isTypeViewHottestActivesEnable()) {
		    					if (mHottestActivesHeader == null) {
		    						addChildViewTo(buildTypeViewHottestActives());
		    					}
		    				}
		    				break;
		    			// An active-info entry builds only the active-info view; top posts
		    			// follow their own entry in the configured order.
		    			case RootHeaderConfig.TYPE_VIEW_ACTIVE_INFOS:
		    				if (mHeaderConfig.isTypeViewActiveInfoEnable()) {
		    					if (mActiveInfoHeader == null) {
		    						addChildViewTo(buildTypeViewActiveInfos());
		    					}
		    				}
		    				break;
		    			case RootHeaderConfig.TYPE_VIEW_HEADER_TOP:
		    				if (mHeaderConfig.isTypeViewHeaderTopEnable()) {
		    					if (mHeadTopHeader == null) {
		    						addChildViewTo(buildTypeViewHeaderTopView());
		    					}
		    				}
		    				break;
		    			}
		    		}
	    		}
	    		Log.d(TAG, "buildTypeViews end, child view count " + getChildCount());
	    	}
		}
		
		@Override
		public void load(HeaderParam param) {
			// Without a config, load clears the header and hides it, as buildView does.
			if (mHeaderConfig == null) {
				removeAllViews();
	    		setVisibility(View.GONE);
	    	} else {
	    		if (mHeaderConfig.isTypeViewBannerEnable()) {
	    			// Banners are requested even if the slider has not been built; the reply
	    			// handler checks for a missing slider.
	    			loadBanners();
	    		}
	    		if (mHeaderConfig.isTypeViewHottestActivesEnable()) {
	    			// Child loads run only for views that buildView already created, so buildView
	    			// must come before load. The hottest-actives header is passed null instead of
	    			// the param.
	    			if (mHottestActivesHeader != null) {
	    				mHottestActivesHeader.load(null);
	    			}
	    		}
	    		if (mHeaderConfig.isTypeViewActiveInfoEnable()) {
	    			if (mActiveInfoHeader != null) {
	    				mActiveInfoHeader.load(param);
	    			}
	    		}
	    		if (mHeaderConfig.isTypeViewHeaderTopEnable()) {
	    			if (mHeadTopHeader != null) {
	    				mHeadTopHeader.load(param);
	    			}
	    		}
	    	}
		}
	
		private void loadBanners() {
	    	Logger.d(TAG, "loadBanners");
	        // The reply, whether success or error, arrives in RootHeaderBannersCallback, which
	        // forwards it to notifyAddOrRemoveSliderBannerHeader.
	        ApiClient.getBanners("shouye", 
	        		new RootHeaderBannersCallback(this));
	    }
		
		final void notifyAddOrRemoveSliderBannerHeader(BannersResult result) {
	        // A reply with at least one banner starts the slider. A null result, missing data or
	        // an empty list hides the slider instead. An error also passes null here.
	        if (result != null && result.data != null && result.data.banners != null && !result.data.banners.isEmpty()) {
	            if (mSliderBannerHeader != null) {
	            	mSliderBannerHeader.play(result);
	            }
	        } else {
	        	if (mSliderBannerHeader != null) {
	            	mSliderBannerHeader.setVisibility(View.GONE);
	            }
	        }
	    }
	
		private SliderBannerHeaderView buildTypeViewBanner() {
	    	Log.d(TAG, "buildTypeViewBanner");
	        mSliderBannerHeader = new SliderBannerHeaderView(getContext());
	        // The image loader is passed on when the view is created, so setImageLoader has to be
	        // called before buildView.
	        mSliderBannerHeader.setImageLoader(mImageLoader);
	        // This uses itemListener, which is set when the view is constructed and stays set
	        // until releaseView.
	        mSliderBannerHeader.setOnItemClickListener(itemListener);
	        return mSliderBannerHeader;
	    }
	
		private HottestActiveView buildTypeViewHottestActives() {
	    	Log.d(TAG, "buildTypeViewHottestActives");
	    	mHottestActivesHeader = new HottestActiveView(getContext());
	        return mHottestActivesHeader;
	    }
	
		private ActiveHeaderView buildTypeViewActiveInfos() {
	    	Log.d(TAG, "buildTypeViewActiviteInfos");
	    	mActiveInfoHeader = new ActiveHeaderView(getContext());
	        return mActiveInfoHeader;
	    }
		
		private HeaderTopView buildTypeViewHeaderTopView() {
			Log.d(TAG, "buildTypeViewHeaderTopView");
	        mHeadTopHeader = new HeaderTopView(getContext());
	        mHeadTopHeader.setImageLoader(mImageLoader);
	        // Top-post taps are routed through RootHeaderTopClickListener, which reads this view's
	        // mContext.
	        mHeadTopHeader.setHeaderTopViewClickListener(new RootHeaderTopClickListener(this));
	        return mHeadTopHeader;
		}
	
		/**
		 * The field initializer runs during construction, so the listener is ready before
		 * buildView can call buildTypeViewBanner.
		 */
		SliderBannerHeaderView.ItemClickListener itemListener = new BannerItemClickListener(this);
	

}
