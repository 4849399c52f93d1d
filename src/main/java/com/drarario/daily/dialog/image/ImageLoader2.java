package com.drarario.daily.dialog.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.logic.task.BackgroundRunner;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读写：从Uri（网络地址、文件、content）读取Bitmap并在主线程回调，把Bitmap保存为文件。
 * The bytes are fetched with universal-image-loader's downloader, off the main thread; the bitmap
 * handed to the callback belongs to the caller (no cache shares it), or is null on failure.
 */
public class ImageLoader2 {

	private static final String TAG = "ImageLoader2";

	/** Receives the loaded bitmap on the main thread; null when loading failed. */
	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap);
	}

	/** Whether the photo's EXIF says it is stored rotated (only local files carry it). */
	public static boolean shouldRotate(Uri uri) {
		String path = uri.getPath();
		// Only scheme-less or file uris are checked; content and http uris return false.
		if (path == null || !(uri.getScheme() == null || "file".equals(uri.getScheme()))) {
			return false;
		}
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			return orientation == ExifInterface.ORIENTATION_ROTATE_90
					|| orientation == ExifInterface.ORIENTATION_ROTATE_180
					|| orientation == ExifInterface.ORIENTATION_ROTATE_270;
		} catch (IOException e) {
			// An unreadable file counts as not rotated.
			return false;
		}
	}

	/** The crop step can be skipped when the picture is already square. */
	public static boolean canSkipCrop(String path) {
		if (path.startsWith("file://")) {
			path = Uri.parse(path).getPath();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only the bounds are decoded. An unreadable file leaves outWidth not positive, so the
		// result is false.
		BitmapFactory.decodeFile(path, options);
		return options.outWidth > 0 && options.outWidth == options.outHeight;
	}

	/** Loads the full image after delayMillis. */
	public static void loadBitmapDelayed(Activity activity, Uri uri, ImageCallback callback, long delayMillis) {
		load(activity, uri, callback, delayMillis);
	}

	/** Loads the full image after delayMillis. */
	public static void load(Context context, final Uri uri, final ImageCallback callback, long delayMillis) {
		// The runnable keeps only the application context, not the passed context.
		final Context appContext = context.getApplicationContext();
		new UiHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Width and height of 0 mean decoding at full size.
				startLoad(appContext, uri, 0, 0, callback);
			}
		}, delayMillis);
	}

	/** Loads the image scaled down (by powers of two) to about width x height. */
	public static void loadScaledBitmap(Activity activity, Uri uri, int width, int height, ImageCallback callback) {
		startLoad(activity.getApplicationContext(), uri, width, height, callback);
	}

	private static void startLoad(final Context context, final Uri uri, final int width, final int height,
			final ImageCallback callback) {
		BackgroundRunner.execute(new Runnable() {
			@Override
			public void run() {
				// Decoding runs on the background runner; only the callback goes to the main
				// thread.
				final Bitmap bitmap = decode(context, uri, width, height);
				new UiHandler().post(new Runnable() {
					@Override
					public void run() {
						// The callback must be non-null. It is called even when decoding failed,
						// with null.
						callback.onImageLoaded(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap decode(Context context, Uri uri, int width, int height) {
		String uriString = uri.toString();
		if (uri.getScheme() == null) {
			uriString = "file://" + uriString;
		}
		InputStream in = null;
		try {
			in = new BaseImageDownloader(context).getStream(uriString, null);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// The whole stream is read into memory so it can be decoded twice, bounds first and
			// then pixels.
			byte[] data = bytes.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (width > 0 && height > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				// Doubles the sample while the halved image still covers the target; e.g.
				// 4000x3000 to 1000x700 gives sample 4 (1000x750).
				while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
					sample *= 2;
				}
				// Fresh options turn inJustDecodeBounds off for the real decode.
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			// Undecodable data makes decodeByteArray return null, which reaches the callback.
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			Logger.e(TAG, "load " + uriString + " failed: " + e);
			return null;
		} catch (OutOfMemoryError e) {
			Logger.e(TAG, "load " + uriString + " out of memory");
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** A new file name in dir for the bitmap (.png or .jpg); the directory is created. */
	public static String createFilePath(String dir, boolean png, Bitmap bitmap) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return new File(folder, "img_" + System.currentTimeMillis() + (png ? ".png" : ".jpg")).getAbsolutePath();
	}

	/** Writes the bitmap to path (PNG, or JPEG at full quality) and returns the path. */
	public static String saveBitmap(String path, boolean png, Bitmap bitmap) throws IOException {
		// PNG ignores the quality value; 100 matters only for JPEG.
		return save(path, bitmap, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
	}

	/** Writes the bitmap to path as JPEG at the given quality and returns the path. */
	public static String saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
		return save(path, bitmap, Bitmap.CompressFormat.JPEG, quality);
	}

	private static String save(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality)
			throws IOException {
		// A null or recycled bitmap fails with IOException before any file is created.
		if (bitmap == null || bitmap.isRecycled()) {
			throw new IOException("no bitmap to save");
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// A false from compress becomes an IOException; the file may be left partly written.
			if (!bitmap.compress(format, quality, out)) {
				throw new IOException("compress failed");
			}
			out.flush();
		} finally {
			// The stream is closed even when compress fails or throws.
			out.close();
		}
		return file.getAbsolutePath();
	}
}
