/*
 * Downloads one sticker pack named fileName from a base URL built from R.string.downloadPath plus
 * the package name: first the zip into storePath/sticker, then its png icon into
 * storePath/category, then an UnZipTask for the zip. Progress is published as a percentage during
 * the zip download only. HTTP, I/O and cancellation failures return false, and onPostExecute
 * reports the outcome to the DownloadStickerListener on the UI thread, calling it without a null
 * check.
 */
package com.tech.lang.keyboard.gujaratikeyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils;
import com.tech.lang.keyboard.gujaratikeyboard.R;
import com.tech.lang.keyboard.gujaratikeyboard.UnZipTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadingStickerTask extends
		AsyncTask<Void, Integer, Boolean> {

	Context mContext;
	String fileName, destFileName;
	String targetParent = GujaratiUtils.storePath;
	 DownloadStickerListener mListener;

	public DownloadingStickerTask(Context mContext, String fileName,DownloadStickerListener listener) {
		this.mContext = mContext;
		this.fileName = fileName;
		this.mListener=listener;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			// Example: fileName "cats" requests downloadPath + package name + "/cats.zip".
			String downloadUrl = mContext.getResources().getString(
					R.string.downloadPath)
					+ mContext.getPackageName() + "/" + fileName + ".zip";
			URL url = new URL(downloadUrl);
			connection = (HttpURLConnection) url.openConnection();
			// "identity" asks the server not to compress the body, so the content length matches
			// the bytes read and the percentage stays meaningful.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.connect();
			// Only a 200 response goes on; any other code returns false before a file is created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;

			int fileLength = connection.getContentLength();
			input = connection.getInputStream();

			destFileName = fileName + ".zip";
			output = new FileOutputStream(
					new File(targetParent + "/sticker/" + destFileName));

			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				if (isCancelled()) {
					input.close();
					return false;
				}
				total += count;
				// Content length is -1 when unknown, so progress is skipped then. Example: 50000
				// of 200000 bytes gives 50000*100/200000 = 25; total is a long, so total*100 does
				// not overflow for large files.
				if (fileLength > 0)
					publishProgress((int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}
			// The icon sits in a subfolder named after the pack, e.g. .../cats/cats.png.
			downloadUrl = mContext.getResources().getString(R.string.downloadPath)
					+ mContext.getPackageName() + "/" + fileName + "/" + fileName
					+ ".png";
			url = new URL(downloadUrl);
			output.close();
			input.close();
			connection.disconnect();
			// This request goes straight to getInputStream, which throws an IOException for an
			// error status, ending the task with false.
			connection = (HttpURLConnection) url.openConnection();
			fileLength = connection.getContentLength();
			input = connection.getInputStream();
			destFileName = fileName + ".png";
			output = new FileOutputStream(new File(targetParent + "/category/"
					+ destFileName));

			byte data1[] = new byte[4096];
			int count1;
			while ((count1 = input.read(data1)) != -1) {
				if (isCancelled()) {
					input.close();
					return false;
				}

				output.write(data1, 0, count1);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// A failed close also counts as a failed download.
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
				return false;
			}
			if (connection != null)
				connection.disconnect();
		}

		// Extraction runs in its own task, so true here means both files were downloaded, not that
		// the zip has been unpacked.
		try {
			unzip(fileName, GujaratiUtils.storePath + "/sticker/");
		} catch (IOException e) {
			return false;

		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result)
			mListener.onDownloadCompleted();
		else
			mListener.onErrorDownloading();
		super.onPostExecute(result);
	}

	public interface DownloadStickerListener {
		void onDownloadCompleted();

		void onErrorDownloading();
	}

	@SuppressLint("NewApi")
	public void unzip(String filename, String path) throws IOException {
		if (filename.length() >= 1) {
			if (GujaratiUtils.isUpHoneycomb)
				new UnZipTask(path + filename + ".zip", path)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new UnZipTask(path + filename + ".zip", path).execute();
		}
	}
}
