/*
 * Flattens package groups, or a plain list, into two parallel lists of packages and header titles.
 * A title slot holds the group name on the first package of its group and null elsewhere, and
 * getView shows a header only where the slot is non-null.
 */
package com.drarario.daily.ui.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.MaterialPackageSet;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.display.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材包列表：封面、标题、说明；按分组添加时，每组第一个包上方显示分组标题。
 */
public class MaterialPackageAdapter extends BaseAdapter {

	private final Context context;
	private final List<MaterialPackage> packages = new ArrayList<MaterialPackage>();
	/**
	 * Always the same size as packages: each add to one list is paired with an add to the other,
	 * and both are cleared together.
	 */
	private final List<String> groupTitles = new ArrayList<String>();

	private final DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
			.showImageOnLoading(R.drawable.cover_default_120)
			.showImageOnFail(R.drawable.cover_default_120).build();

	public MaterialPackageAdapter(Context context) {
		this.context = context;
	}

	public void setPackageSets(List<MaterialPackageSet> sets) {
		packages.clear();
		groupTitles.clear();
		if (sets != null) {
			for (MaterialPackageSet set : sets) {
				// Groups with no package list are skipped, and an empty list adds nothing, so
				// their titles never appear.
				if (set.packages == null) {
					continue;
				}
				for (int i = 0; i < set.packages.size(); i++) {
					packages.add(set.packages.get(i));
					// For example, group A with 3 packages and then B with 2 gives the titles A,
					// null, null, B, null.
					groupTitles.add(i == 0 ? set.title : null);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setPackages(List<MaterialPackage> list) {
		packages.clear();
		groupTitles.clear();
		if (list != null) {
			for (MaterialPackage pkg : list) {
				packages.add(pkg);
				// Null titles keep the two lists aligned while hiding every header.
				groupTitles.add(null);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public MaterialPackage getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_item_material_package, parent, false);
		}
		MaterialPackage pkg = packages.get(position);
		String groupTitle = groupTitles.get(position);
		TextView title = (TextView) view.findViewById(R.id.title);
		// Set on every bind so that a recycled row that showed a header hides it for a row without
		// one.
		title.setText(groupTitle);
		title.setVisibility(groupTitle == null ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.name)).setText(pkg.title);
		((TextView) view.findViewById(R.id.desc)).setText(pkg.desc);
		// The default cover shows while the image loads and when loading fails.
		AvatarImageLoader.displayImage(pkg.cover, (ImageView) view.findViewById(R.id.cover), options);
		return view;
	}
}
