/*
 * Sends the last typed word to Google's input tools transliteration service for English to
 * Gujarati and commits the result to the editor. doInBackground builds the query, writes it to the
 * connection and reads the whole reply character by character into stringBuilder2. onPostExecute,
 * on the UI thread, pulls every double-quoted string out of the reply, stores the third in
 * UtilSupport.dictionaryword and commits it followed by a space. If the reply has fewer than three
 * quoted strings, including when the request failed, the typed word plus a space is committed
 * instead.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class getLanguageWord extends AsyncTask<String, String, String> {

	String urlString = "";
	Context mContext;
	HttpURLConnection httpURLConnection;
	StringBuilder stringBuilder2 = null;
	String replaceStr = "";
	String finalstr = "";
	String lastWord;
	InputConnection inputConnection;
	ArrayList<String> FinalString = new ArrayList<String>();
	GujaratiKeypad gujaratiKeypad = new GujaratiKeypad();

	public getLanguageWord(Context context, String lastWord,
			InputConnection inputConnection) {
		this.mContext = context;
		this.lastWord = lastWord;
		this.inputConnection = inputConnection;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		try {

			httpURLConnection = null;
			URL url = new URL("https://www.google.com/inputtools/request");
			// The word is URL-encoded as UTF-8 and paired with the ime parameter, e.g. "kem"
			// becomes text=kem&ime=transliteration_en_gu.
			urlString = "text=" + URLEncoder.encode(lastWord, "UTF-8")
					+ "&" + "ime=transliteration_en_gu";
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setReadTimeout(5000);
			httpURLConnection.setDoOutput(true);

			OutputStream outputStream = httpURLConnection.getOutputStream();
			outputStream.write(urlString.getBytes("UTF8"));

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					httpURLConnection.getInputStream(), "UTF-8"));
			stringBuilder2 = new StringBuilder();

			int bit;
			while ((bit = reader.read()) != -1) {
				char bit_chara = (char) bit;
				stringBuilder2.append(bit_chara);
			}

		} catch (Exception e) {
		} finally {
			if (httpURLConnection != null)
				httpURLConnection.disconnect();
		}
		// Concatenating with "" turns a null builder into the text "null", so a failed request
		// still returns a non-null string with no quoted parts.
		return "" + stringBuilder2;
	}

	@Override
	protected void onProgressUpdate(String... values) {

	}

	@Override
	protected void onPostExecute(String result) {
		// Each "..." span is captured without its quotes, in order. Example: a reply containing
		// "A","B","C" yields A, B, C, and C becomes the committed word.
		Matcher m = Pattern.compile("\"([^\"]*)\"").matcher(result);
		while (m.find()) {
			FinalString.add(m.group(1));
		}
		try {
			UtilSupport.dictionaryword =FinalString.get(2);
			// Replacing lastWord inside itself yields the third string, so this commits that
			// string plus a space; cursor position 1 places the cursor after it.
			inputConnection.commitText(lastWord.replace(lastWord, FinalString.get(2)) + " ",
					1);
		} catch (Exception e) {
			// Any failure above, such as fewer than three matches, falls back to the typed word so
			// the input is not lost.
			inputConnection.commitText(lastWord + " ", 1);
		}
	}
}
