/*
 * Backs a material grid with its own list, which setMaterials replaces as a whole; each cell shows
 * the title and a cover image whose address comes from imageUri, with a default cover while
 * loading or on failure.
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
import com.drarario.daily.api.model.Material;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.display.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材（相框、贴纸）网格：图片和标题；已下载的素材显示本地文件。
 */
public class MaterialAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * setMaterials copies the given list into this one, so later changes to the caller's list only
	 * show after the next call.
	 */
	private final List<Material> materials = new ArrayList<Material>();

	private final DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
			.showImageOnLoading(R.drawable.cover_default_120)
			.showImageOnFail(R.drawable.cover_default_120).build();

	public MaterialAdapter(Context context) {
		this.context = context;
	}

	public void setMaterials(List<? extends Material> list) {
		// A null list empties the grid; notifyDataSetChanged runs either way so the grid redraws.
		materials.clear();
		if (list != null) {
			materials.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return materials.size();
	}

	@Override
	public Material getItem(int position) {
		return materials.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the materials' id fields, not positions.
		return materials.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled cells are reused, so title and image are set on every bind to overwrite the
		// previous item's.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_item_material, parent, false);
		}
		Material material = materials.get(position);
		((TextView) view.findViewById(R.id.name)).setText(material.title);
		AvatarImageLoader.displayImage(imageUri(material), (ImageView) view.findViewById(R.id.cover), options);
		return view;
	}

	/**
	 * 素材图片的地址：已下载的为本地文件，否则为网络地址
	 */
	public static String imageUri(Material material) {
		if (material.isOffline && material.offlineUri != null && material.offlineUri.length() > 0) {
			return material.offlineUri.startsWith("/") ? "file://" + material.offlineUri : material.offlineUri;
		}
		// Otherwise a non-empty urlOrgin wins over url, and url is returned even when it is null.
		return material.urlOrgin != null && material.urlOrgin.length() > 0 ? material.urlOrgin : material.url;
	}
}
