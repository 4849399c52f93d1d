/*
 * Works with any BaseFragment that hosts a material grid: the clicked item is read from the grid's
 * adapter and handed to AppNavigator.dispatchMaterial along with its frame flag.
 */
package com.drarario.daily.ui.material;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragment;
import com.drarario.daily.api.model.Material;

/**
 * 点选一个素材：交给正在等素材的编辑页，或带着它打开相机（AppNavigator.dispatchMaterial）；
 * 在独立的内页里选完即关闭内页。
 */
public class MaterialItemClickListener implements AdapterView.OnItemClickListener {
	final BaseFragment fragment;

	public MaterialItemClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity activity = fragment.getActivity();
		Material material = (Material) parent.getItemAtPosition(position);
		// If the fragment is detached or the item is missing, the click ends without navigating.
		if (activity == null || material == null) {
			return;
		}
		AppNavigator.dispatchMaterial(activity, material, material.isFrame());
		// In a regular page the host activity stays open after the dispatch.
		if (fragment.isInnerPage()) {
			activity.finish();
		}
	}
}
