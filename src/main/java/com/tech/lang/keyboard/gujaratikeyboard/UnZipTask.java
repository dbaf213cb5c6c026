/*
 * Extracts one zip file into a target directory and deletes the zip when extraction reports
 * success. doInBackground walks the entries through unzipEntry, which resolves each name with
 * entryFile and creates directories as needed, then runs UnzipUtil on the same file and folder.
 * Any exception makes the result false. onPostExecute runs on the UI thread and removes the
 * archive only for a true result.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZipTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * Both are fixed at construction; any params passed to execute are ignored.
	 */
	String zipFile, unzipLocation;

	public UnZipTask(String file, String location) {
		zipFile = file;
		unzipLocation = location;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String zipPath = zipFile;
		String unzipTargetPath = unzipLocation;
		File zipFile = new File(zipPath);
		// The ZipFile stays open until the try block ends, which is after UnzipUtil has run.
		try (ZipFile zip = new ZipFile(zipFile)) {
			Enumeration<?> zipFileEntries = zip.entries();
			// Process each entry
			while (zipFileEntries.hasMoreElements()) {
				// grab a zip file entry
				ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
				unzipEntry(zip, entry, unzipTargetPath);
			}
			new UnzipUtil(this.zipFile, unzipLocation).unzip();
		} catch (Exception e) {
			// Any failure, including a rejected entry path, yields false, which keeps the zip on
			// disk.
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result)
			try {
				File zipFile1 = new File(zipFile);
				if (zipFile1.exists())
					zipFile1.delete();
			} catch (Exception e) {

			}
	}

	private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir)
			throws IOException {
		if (entry.isDirectory()) {
			createDir(entryFile(outputDir, entry.getName()));
			return;
		}
		File outputFile = entryFile(outputDir, entry.getName());
		// Parent folders are created first because FileOutputStream does not create missing
		// directories.
		if (!outputFile.getParentFile().exists()) {
			createDir(outputFile.getParentFile());
		}
		BufferedInputStream inputStream = new BufferedInputStream(
				zipfile.getInputStream(entry));
		BufferedOutputStream outputStream = new BufferedOutputStream(
				new FileOutputStream(outputFile));
		outputStream.flush();
		outputStream.close();
		inputStream.close();

	}

	private File entryFile(String outputDir, String name) throws IOException {
		// Both paths are made canonical so "..", "." and links are resolved before comparing.
		// Example: base /s/sticker with name "../x" resolves to /s/x, which lacks the
		// "/s/sticker/" prefix and is rejected; adding the separator also stops a sibling such as
		// /s/stickerX from passing.
		File base = new File(outputDir).getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		if (!file.equals(base)
				&& !file.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Entry outside target dir: " + name);
		}
		return file;
	}

	private void createDir(File dir) {
		if (dir.exists()) {
			return;
		}
		// A failed mkdirs becomes an unchecked exception, which doInBackground catches and reports
		// as false.
		if (!dir.mkdirs()) {
			throw new RuntimeException("Can not create dir " + dir);
		}
	}
}
