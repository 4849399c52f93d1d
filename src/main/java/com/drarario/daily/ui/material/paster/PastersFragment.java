/*
 * Lists only the stickers among all materials in a grid. loadData requests the material list with
 * no id, and PastersCallback passes the reply to showMaterials. showMaterials keeps just the items
 * whose isPaster() is true. Taps go to MaterialItemClickListener, and an empty text shows when
 * nothing is left after filtering.
 */
package com.drarario.daily.ui.material.paster;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.material.MaterialAdapter;
import com.drarario.daily.ui.material.MaterialItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部贴纸，点选交给相机或编辑页。
 */
public class PastersFragment extends SlidingBackFragment {

	static final String TAG = PastersFragment.class.getSimpleName();

	MaterialAdapter adapter;
	TextView emptyView;

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_material_list, container, false);
		GridView gridView = (GridView) root.findViewById(R.id.material_grid);
		adapter = new MaterialAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MaterialItemClickListener(this));
		emptyView = (TextView) root.findViewById(R.id.material_empty);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (nn(titleBar)) {
			titleBar.setTitle(getString(R.string.s_material_pasters));
		}
	}

	/**
	 * 不带id请求素材即为全部素材，只留下贴纸
	 */
	@Override
	protected void loadData() {
		ApiClient.requestMaterials(UserManager.getInstance().getSessionToken(), null, new PastersCallback(this));
	}

	void showMaterials(List<Material> materials) {
		// A fresh list is built on every call, so a null input or an error yields an empty grid
		// rather than the previous contents.
		List<Material> pasters = new ArrayList<Material>();
		if (materials != null) {
			for (Material material : materials) {
				// For example, a reply of five materials of which two are pasters leaves a grid of
				// two cells.
				if (material.isPaster()) {
					pasters.add(material);
				}
			}
		}
		adapter.setMaterials(pasters);
		// Decided from the filtered list itself, so a reply that holds only non-paster items still
		// shows the empty text.
		emptyView.setVisibility(pasters.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
