/*
 * Lists material package groups in a list view. loadData fetches the groups, PackageSetsCallback
 * hands them to showPackageSets, and FramesetItemClickListener decides what a tapped package
 * opens.
 */
package com.drarario.daily.ui.material.set;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.MaterialPackageSet;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.material.MaterialPackageAdapter;

import java.util.List;

/**
 * 素材包分组（相框集）：按分组列出服务端的素材包，点选一个包看它的相框。
 */
public class FramesetFragment extends SlidingBackFragment {

	static final String TAG = FramesetFragment.class.getSimpleName();

	MaterialPackageAdapter adapter;
	TextView emptyView;

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_material_packages, container, false);
		ListView listView = (ListView) root.findViewById(R.id.listview);
		adapter = new MaterialPackageAdapter(getActivity());
		listView.setAdapter(adapter);
		// The listener casts the item at the tapped position to MaterialPackage, so the adapter's
		// items must be MaterialPackage objects.
		listView.setOnItemClickListener(new FramesetItemClickListener(this));
		emptyView = (TextView) root.findViewById(R.id.material_empty);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (nn(titleBar)) {
			titleBar.setTitle(getString(R.string.s_material_sets_title));
		}
	}

	@Override
	protected void loadData() {
		ApiClient.fetchPackageSets(UserManager.getInstance().getSessionToken(), new PackageSetsCallback(this));
	}

	/**
	 * Called from PackageSetsCallback, with null after a request error.
	 */
	void showPackageSets(List<MaterialPackageSet> sets) {
		adapter.setPackageSets(sets);
		// The count is taken after the update, so the empty text shows whenever the new sets leave
		// the list without rows.
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
