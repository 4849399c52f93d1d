/*
 * Serializable settings for RootHeaderView. They hold a master switch, one enable flag for each
 * header kind, and a map from order to view type. The setters return this, so a configuration can
 * be chained. getSortedViewOrders turns the map into the list of view types that
 * RootHeaderView.buildView walks. The TYPE_VIEW_* constants are the values stored in that map and
 * matched by buildView.
 */
package com.drarario.daily.ui.header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RootHeaderConfig implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances stay readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -3357785113391490051L;
	
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private String mConfigFrom = "";
	
	private boolean mHeaderViewEnable = false;
	
	/**
	 * Keys are orders and values are view types; getSortedViewOrders returns the view types by
	 * ascending order.
	 */
	private HashMap<Integer, Integer> mTypeViewOrders = new HashMap<Integer, Integer>();
	
	private boolean mTypeViewBannerEnable = false;
	
	private boolean mTypeViewHottestActivesEnable = false;
	
	private boolean mTypeViewActiveInfoEnable = false;
	
	private boolean mTypeViewHeaderTopEnable = false;
	
	/**
	 * Clears the header switch, the banner, hottest and top-post flags, and the order map;
	 * mConfigFrom keeps its value.
	 */
	public void reset() {
		mHeaderViewEnable = false;
		mTypeViewBannerEnable = false;
		mTypeViewHottestActivesEnable = false;
		mTypeViewHeaderTopEnable = false;
		mTypeViewOrders.clear();
	}
	
	public RootHeaderConfig setConfigFrom(String configFrom) {
		mConfigFrom = configFrom;
		return this;
	}
	
	public String getConfigFrom() {
		return mConfigFrom;
	}
	
	public RootHeaderConfig setHeaderViewEnable(boolean enable) {
		mHeaderViewEnable = enable;
		return this;
	}
	
	public boolean isHeaderViewEnable() {
		return mHeaderViewEnable;
	}
	
	public RootHeaderConfig setTypeViewBannerEnable(boolean enable) {
		mTypeViewBannerEnable = enable;
		return this;
	}
	
	public boolean isTypeViewBannerEnable() {
		return mTypeViewBannerEnable;
	}
	
	public RootHeaderConfig setTypeViewHottestActivesEnable(boolean enable) {
		mTypeViewHottestActivesEnable = enable;
		return this;
	}
	
	public boolean isTypeViewHottestActivesEnable() {
		return mTypeViewHottestActivesEnable;
	}
	
	public RootHeaderConfig setTypeViewActiveInfoEnable(boolean enable) {
		mTypeViewActiveInfoEnable = enable;
		return this;
	}
	
	public boolean isTypeViewActiveInfoEnable() {
		return mTypeViewActiveInfoEnable;
	}
	
	public boolean isTypeViewHeaderTopEnable() {
		return mTypeViewHeaderTopEnable;
	}

	public RootHeaderConfig setTypeViewHeaderTopEnable(boolean enable) {
		this.mTypeViewHeaderTopEnable = enable;
		return this;
	}

	/**
	 * A repeated order replaces its earlier view type.
	 */
	public RootHeaderConfig setTypeViewOrder(int order, int viewType) {
		// Because the map is keyed by order, the same view type can sit under several orders and
		// would then appear more than once in the sorted list.
		mTypeViewOrders.put(order, viewType);
		return this;
	}
	
	/**
	 * These values are the view types put into mTypeViewOrders and matched case by case in
	 * RootHeaderView.buildView.
	 */
	public final static int TYPE_VIEW_BANNER = 1;
    public final static int TYPE_VIEW_HOTTEST_ACTIVES = 2;
    public final static int TYPE_VIEW_ACTIVE_INFOS = 3;
    public final static int TYPE_VIEW_HEADER_TOP = 4;
	
	// Values of the map, ordered by ascending key
	public ArrayList<Integer> getSortedViewOrders() {
		ArrayList<Integer> viewOrders = new ArrayList<Integer>();
		// An empty map gives an empty list, never null.
		if (mTypeViewOrders != null && mTypeViewOrders.size() > 0) {
			ArrayList<Integer> orders = new ArrayList<Integer>();
			orders.addAll(mTypeViewOrders.keySet());
			// The keys are sorted ascending by RootHeaderConfigComparator; for example, entries
			// 2→4, 0→1 and 1→3 sort to keys 0, 1, 2 and give [1, 3, 4]: banner, active info, then
			// top posts.
			Collections.sort(orders, new RootHeaderConfigComparator(this));
			for (Integer order : orders) {
				// Unboxing here cannot hit null, because every key comes from the map's own key
				// set and setTypeViewOrder only stores boxed ints.
				int viewType = mTypeViewOrders.get(order);
				viewOrders.add(viewType);
			}
		}
		return viewOrders;
	}
	
}
