/*
 * The page opens with a package, or with only a material id. loadData fetches the package detail
 * directly, or first fetches the material and then its package through loadPackageOf;
 * MaterialDetailCallback then calls showPackage and showMaterials. The frame and paster lists and
 * currentTab are shared state: selectTab records the tab even before the view exists and redraws
 * from the stored lists once viewReady, so data can arrive before or after the view.
 */
package com.drarario.daily.ui.material;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Frame;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.Paster;
import com.drarario.daily.logic.user.UserManager;

import java.util.List;

/**
 * 素材包详情：包头（封面、说明、下载按钮）和包里的相框/贴纸两个标签页，点选素材交给相机或编辑页。
 * 参数为包（param_material_package_object）或素材id（param_material_id，先取素材再取它所在的包）。
 */
public class MaterialInfoFragment extends SlidingBackFragment {

	static final String TAG = MaterialInfoFragment.class.getSimpleName();

	/**
	 * Null when opened by id until the detail arrives; showPackage replaces it.
	 */
	MaterialPackage materialPackage;
	String materialId;
	/**
	 * 0 selects frames and 1 pasters; set from param_material_def_tab or by loadPackageOf.
	 */
	int currentTab = 0;

	MaterialHeaderView headerView;
	MaterialTabItemView frameTab;
	MaterialTabItemView pasterTab;
	MaterialAdapter adapter;
	TextView emptyView;

	/**
	 * Null until a detail arrives; null versus empty decides whether the empty text shows.
	 */
	List<Frame> frames;
	List<Paster> pasters;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			materialPackage = (MaterialPackage) args.getSerializable("param_material_package_object");
			materialId = args.getString("param_material_id");
			// Without arguments both package and id stay null, and loadData requests nothing.
			currentTab = args.getInt("param_material_def_tab", 0);
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_material_info, container, false);
		headerView = (MaterialHeaderView) root.findViewById(R.id.material_header);
		frameTab = (MaterialTabItemView) root.findViewById(R.id.material_tab_frame);
		pasterTab = (MaterialTabItemView) root.findViewById(R.id.material_tab_paster);
		frameTab.setTitle(getString(R.string.s_material_frames));
		pasterTab.setTitle(getString(R.string.s_material_pasters));
		frameTab.setTitleColor(R.color.color_text_normal);
		pasterTab.setTitleColor(R.color.color_text_normal);
		// These indexes must match selectTab: 0 for frames, 1 for pasters.
		frameTab.setOnClickListener(new MaterialTabClickListener(this, 0));
		pasterTab.setOnClickListener(new MaterialTabClickListener(this, 1));

		GridView gridView = (GridView) root.findViewById(R.id.material_grid);
		// One adapter serves both tabs; selectTab swaps its list.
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
			// Falls back to the generic title when opened by id; showPackage replaces it later.
			titleBar.setTitle(materialPackage != null ? materialPackage.title : getString(R.string.s_material_sets_title));
		}
		// showPackage ignores null, so an id-only launch leaves the header empty until the detail
		// arrives.
		showPackage(materialPackage);
		// Applies the tab from the arguments; while the lists are still null this empties the grid
		// and hides the empty text.
		selectTab(currentTab);
	}

	@Override
	protected void loadData() {
		String token = UserManager.getInstance().getSessionToken();
		// The package wins when both are given; with neither, nothing is fetched.
		if (materialPackage != null) {
			ApiClient.getMaterialPackageDetail(token, materialPackage.idUK, new MaterialDetailCallback(this));
		} else if (materialId != null) {
			ApiClient.requestMaterials(token, materialId, new MaterialsByIdCallback(this));
		}
	}

	/**
	 * 取到素材后按它所在的包取详情，并切到它所在的标签
	 */
	void loadPackageOf(long packageId, boolean isFrame) {
		// Set before the request so that showMaterials in the detail callback opens the tab
		// holding the material.
		currentTab = isFrame ? 0 : 1;
		// The numeric package id is sent as text, in the same parameter that carries idUK on the
		// direct path.
		ApiClient.getMaterialPackageDetail(UserManager.getInstance().getSessionToken(), String.valueOf(packageId),
				new MaterialDetailCallback(this));
	}

	void showPackage(MaterialPackage pkg) {
		if (pkg == null) {
			return;
		}
		materialPackage = pkg;
		if (nn(titleBar)) {
			titleBar.setTitle(pkg.title);
		}
		if (nn(headerView)) {
			headerView.setData(pkg);
		}
	}

	void showMaterials(List<Frame> frames, List<Paster> pasters) {
		this.frames = frames;
		this.pasters = pasters;
		selectTab(currentTab);
	}

	void selectTab(int index) {
		currentTab = index;
		// Before the view exists only the index is kept; onViewCreated applies it.
		if (!viewReady) {
			return;
		}
		frameTab.setTabSelected(index == 0);
		pasterTab.setTabSelected(index == 1);
		adapter.setMaterials(index == 0 ? frames : pasters);
		// The empty text shows only after a load, when the selected tab has no items; for example,
		// with no frames and 3 pasters it shows on tab 0 but not on tab 1.
		boolean loaded = frames != null || pasters != null;
		emptyView.setVisibility(loaded && adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
