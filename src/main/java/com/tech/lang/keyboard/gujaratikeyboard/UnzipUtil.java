/*
 * Streams each entry of a zip file out under a target folder, building parent folders first; an
 * IOException stops the extraction and leaves earlier entries in place.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts every entry of a zip file into a folder, creating the folders it needs.
 */
public class UnzipUtil {
	String zipFile, location;

	public UnzipUtil(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void unzip() throws IOException {
		InputStream in = new FileInputStream(zipFile);
		ZipInputStream zin = new ZipInputStream(in);
		try {
			byte[] buffer = new byte[4096];
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File target = new File(location, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Folder entries may be absent from the zip, so each file's parent is created
				// before the file is written.
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				int read;
				while ((read = zin.read(buffer)) != -1)
					out.write(buffer, 0, read);
				out.close();
				zin.closeEntry();
			}
		} finally {
			// Closing the zip stream also closes the file stream under it.
			zin.close();
		}
	}
}
