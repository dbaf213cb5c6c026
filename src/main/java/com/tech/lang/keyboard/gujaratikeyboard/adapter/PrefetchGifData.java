/*
 * Fetches list.json for one package on a background thread, parses it into parallel name and link
 * arrays, and hands them to the listener on the main thread. The names and links fields carry the
 * result from doInBackground to onPostExecute. A false result, from any failure, sends
 * onConnectionError instead.
 */
package com.tech.lang.keyboard.gujaratikeyboard.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.tech.lang.keyboard.gujaratikeyboard.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the list of sticker categories that the sticker server offers for a package: a JSON
 * array of {"name", "link"} objects at downloadPath + package + "/list.json".
 */
public class PrefetchGifData extends AsyncTask<Void, Void, Boolean> {
	Context context;
	String packageName;
	GifListListener listener;
	String[] names, links;

	public interface GifListListener {
		void onlistLoaded(String[] categories, String[] catlinks);

		void onConnectionError();
	}

	public PrefetchGifData(Context context, String packageName, GifListListener listener) {
		this.context = context;
		this.packageName = packageName;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			URL url = new URL(context.getString(R.string.downloadPath) + packageName + "/list.json");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Five-second connect and read limits make an unresponsive server end in
			// onConnectionError rather than in a stalled task.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Any status other than 200 fails the task without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
			// two reads still decodes whole.
			JSONArray list = new JSONArray(out.toString("UTF-8"));
			// An empty array gives zero-length arrays and still counts as loaded.
			names = new String[list.length()];
			links = new String[list.length()];
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				// getString throws when an entry lacks "name" or "link", so one bad entry fails
				// the whole list through the catch below.
				names[i] = item.getString("name");
				links[i] = item.getString("link");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		if (loaded)
			listener.onlistLoaded(names, links);
		else
			listener.onConnectionError();
	}
}
