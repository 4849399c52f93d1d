package com.drarario.daily.logic.download.file;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.download.core.DownloadManager;

import java.io.File;

/**
 * 保存帖子图片到本地（应用下载目录的 image 子目录）。
 */
public class FileDownloadManager {

	private static final String TAG = FileDownloadManager.class.getSimpleName();

	private static FileDownloadManager instance;

	private FileDownloadManager() {
	}

	public static synchronized FileDownloadManager getInstance() {
		if (instance == null) {
			instance = new FileDownloadManager();
		}
		return instance;
	}

	/**
	 * @param uri
	 *            图片地址
	 * @param bizType
	 *            保存的类别，1 为帖子图片；写在文件名里
	 */
	public void download(Post post, String uri, int bizType) {
		// A null post, or a null or empty uri, shows the error toast at once and starts no
		// download.
		if (post == null || uri == null || uri.length() == 0) {
			ToastHelper.showToast(R.string.s_error_post_image_get);
			return;
		}
		String path = uri;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		int dot = path.lastIndexOf('.');
		// The extension is kept only when its dot comes after the last slash and the dot plus
		// suffix is at most five characters. So .../b.png?x=1 gives .png, while .../a.b/c and
		// .../f.jpeg2x both give .jpg.
		String ext = (dot > path.lastIndexOf('/') && path.length() - dot <= 5) ? path.substring(dot) : ".jpg";
		// The same post and bizType always map to the same file, so saving again replaces the
		// earlier file.
		File file = new File(DownloadManager.getInstance().getDownloadDir("image"), post.id + "_" + bizType + ext);
		Logger.debug(TAG, "download " + uri + " -> " + file);
		DownloadManager.getInstance().download(uri, file, new ImageSaveListener());
	}
}
