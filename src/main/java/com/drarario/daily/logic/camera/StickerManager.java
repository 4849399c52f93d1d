/*
 * Holds one callback and one chosen Material. notifyMaterialResult passes the material's id as a
 * string to the callback, and does nothing while either of them is unset.
 */
package com.drarario.daily.logic.camera;

import com.drarario.daily.api.model.Material;

/**
 * 贴纸选择：编辑页登记回调后，选中的素材交给它，而不是重新打开相机。
 */
public class StickerManager {

	private static StickerManager instance;

	public static interface StickerCallback {
		void onResult(String materialId);
	}

	private StickerCallback callback;
	private Material material;

	private StickerManager() {
	}

	public static synchronized StickerManager getInstance() {
		if (instance == null) {
			instance = new StickerManager();
		}
		return instance;
	}

	/**
	 * 登记（或以 null 取消）选中素材的回调
	 */
	public void setMaterialResultListener(StickerCallback callback) {
		this.callback = callback;
	}

	public boolean hasMaterialResultListener() {
		return callback != null;
	}

	/**
	 * The material is not cleared after notifying, so a later notify sends the same id again.
	 */
	public void setMaterial(Material material) {
		this.material = material;
	}

	/**
	 * 把选中素材的 id 交给回调
	 */
	public void notifyMaterialResult() {
		if (callback != null && material != null) {
			callback.onResult(String.valueOf(material.id));
		}
	}
}
