/*
 * Copies the bundled "category" and "sticker" asset folders into matching folders under
 * GujaratiUtils.storePath on a background thread, then, back on the UI thread, starts one
 * UnZipTask per sticker asset to extract it in place. doInBackground lists each asset folder,
 * makes its target directory and hands the names to copyAssetsSticker, which streams each file
 * through copyFile. The stickername field links the two phases: after doInBackground finishes it
 * holds the sticker folder listing, which is the list onPostExecute passes to unzip.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StickerStoreTask extends AsyncTask<Void, String, Void> {

	Context context;
	/**
	 * Reassigned twice in doInBackground; its last value, the sticker folder listing, is what
	 * onPostExecute extracts.
	 */
	String[] stickername;

	public StickerStoreTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			stickername = listAssets("category");
			File dir = new File(GujaratiUtils.storePath+"/category");
			// The directory is created only when missing and the mkdirs result is not checked, so
			// a failed create shows up later as per-file errors logged in copyAssetsSticker.
			if (!dir.exists() && !dir.isDirectory()) {
				dir.mkdirs();
			}

			copyAssetsSticker(stickername, "category", "category");

			stickername = listAssets("sticker");
			File dir1 = new File(GujaratiUtils.storePath+"/sticker");
			if (!dir1.exists() && !dir1.isDirectory()) {
				dir1.mkdirs();
			}
			copyAssetsSticker(stickername, "sticker", "sticker");
		} catch (IOException e) {
			e.printStackTrace();

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			// The sticker files copied above are extracted into the same folder they were copied
			// to, each by its own UnZipTask.
			unzip(stickername, GujaratiUtils.storePath + "/sticker/");
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	private void copyAssetsSticker(String[] names, String targetFolder,
			String assetFolder) {

		AssetManager assetManager = context.getAssets();

		// Each asset is copied on its own; a failure on one name is logged and the loop moves on.
		// Streams are set to null after closing so the finally block does not close them again.
		for (String str : names) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open(assetFolder + "/" + str);

				File outFile = new File(GujaratiUtils.storePath + "/" + targetFolder + "/"
						+ str);

				out = new FileOutputStream(outFile);

				copyFile(in, out);
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			} finally {
				try {
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private String[] listAssets(String path) throws IOException {
		AssetManager assetManager = context.getAssets();
		return assetManager.list(path);
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		// Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read,
		// so a 300-byte last chunk writes 300 bytes, not 1024.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	@SuppressLint("NewApi")
	public void unzip(String[] filename, String path) throws IOException {
		// An empty listing starts no tasks. On newer platforms each task goes to the thread pool
		// so extractions can overlap; otherwise execute is used.
		if (filename.length >= 1) {

			for (String fileName : filename) {
				if (GujaratiUtils.isUpHoneycomb)
					new UnZipTask(path + "/" + fileName, path)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					new UnZipTask(path + "/" + fileName, path).execute();

			}
		}
	}
}
