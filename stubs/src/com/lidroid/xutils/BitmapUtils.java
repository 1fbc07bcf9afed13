// A small stand-in for xUtils 2 (com.lidroid.xutils), written for this project: loads pictures from
// urls into ImageViews on a thread pool, with a disk cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.cache.MD5FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private final String diskCachePath;
	private int readTimeout = 15000;
	private boolean diskCacheEnabled = true;
	private long cacheExpiry = 30L * 24 * 60 * 60 * 1000;
	private MD5FileNameGenerator fileNameGenerator = new MD5FileNameGenerator();
	private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "BitmapUtils");
		t.setDaemon(true);
		return t;
	});
	/** The url each view should show last; touched on the main thread only. */
	private final Map<ImageView, String> wanted = new WeakHashMap<>();

	/** No memory cache is kept; the disk cache is not trimmed (it shares its folder with the app's photos). */
	public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
		// Context and a null diskCachePath just turn the disk cache off here, whereas xUtils 2
		// falls back to a cache folder taken from the context.
		this.diskCachePath = diskCachePath;
	}

	public void configDefaultReadTimeout(int timeout) {
		readTimeout = timeout;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
	}

	public void configDefaultCacheExpiry(long expiry) {
		cacheExpiry = expiry;
	}

	public void configDiskCacheFileNameGenerator(MD5FileNameGenerator generator) {
		fileNameGenerator = generator;
	}

	/** Shows the picture at url in view once loaded; a missing url or a failure leaves the view as is. */
	public void display(ImageView view, String url, BitmapDisplayConfig config) {
		// The loading and failure images and the animation of the config are never applied,
		// whereas xUtils 2 shows them while loading and after a failure.
		if (url == null || url.isEmpty()) {
			wanted.remove(view);
			return;
		}
		wanted.put(view, url);
		executor.execute(() -> {
			Bitmap bitmap = load(url, config);
			if (bitmap != null)
				new Handler(Looper.getMainLooper()).post(() -> {
					if (url.equals(wanted.get(view))) {
						wanted.remove(view);
						view.setImageBitmap(bitmap);
					}
				});
		});
	}

	private Bitmap load(String url, BitmapDisplayConfig config) {
		File file = diskCacheEnabled && diskCachePath != null
				? new File(diskCachePath, fileNameGenerator.generate(url)) : null;
		try {
			if (file != null && file.isFile() && System.currentTimeMillis() - file.lastModified() < cacheExpiry) {
				Bitmap cached = decode(Files.readAllBytes(file.toPath()), config);
				if (cached != null)
					return cached;
			}
			URLConnection conn = new URL(url).openConnection();
			conn.setConnectTimeout(readTimeout);
			conn.setReadTimeout(readTimeout);
			byte[] data;
			try (InputStream in = conn.getInputStream()) {
				data = in.readAllBytes();
			}
			Bitmap bitmap = decode(data, config);
			if (bitmap != null && file != null && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs()))
				save(file, data);
			return bitmap;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static void save(File file, byte[] data) {
		File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
		try {
			Files.write(tmp.toPath(), data);
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			tmp.delete();
		}
	}

	private static Bitmap decode(byte[] data, BitmapDisplayConfig config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		BitmapSize max = config == null ? null : config.getBitmapMaxSize();
		if (max != null && max.getWidth() > 0 && max.getHeight() > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			while (options.outWidth / options.inSampleSize > max.getWidth()
					|| options.outHeight / options.inSampleSize > max.getHeight())
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
		}
		if (config != null)
			options.inPreferredConfig = config.getBitmapConfig();
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
