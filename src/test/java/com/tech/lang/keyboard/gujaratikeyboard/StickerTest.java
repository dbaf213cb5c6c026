/*
 * Tests sticker packs. At first start the hub copies bundled zips from the assets into
 * GujaratiUtils.storePath and unpacks them. The download screen lists only the server packs that
 * are not stored yet, and downloads one when it is tapped. UnZipTask refuses entries that climb
 * out of their target. waitFor runs the main looper while it polls, so results posted from
 * background work get delivered. serverWithThreePacks builds zips and icons in a temporary folder
 * for a server that is installed as proxy, and the @After hook stops that server.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/** Bundled sticker packs stored at first start; online packs listed and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StandInServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// At most 100 rounds of idling and 50 ms sleep, about 5 s; the final idle and check give a
		// late result one more chance before failing.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	static File zip(File file, String entry, byte[] bytes) throws Exception {
		// Closing the stream writes the zip's central directory, without which the file could not
		// be read back as a zip.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(bytes);
		}
		return file;
	}

	static File stored(String path) {
		// Paths are relative to the store, e.g. "sticker/a/2.png" or "category/a.png".
		return new File(GujaratiUtils.storePath + "/" + path);
	}

	static StartingActivity hubWithBundledPacks() throws Exception {
		StartingActivity hub = (StartingActivity) AppStartTest.hub();
		// Done only when a/2.png has content and the copied a.zip is gone, meaning the pack was
		// unpacked and its zip then removed.
		waitFor(() -> stored("sticker/a/2.png").length() > 0 && !stored("sticker/a.zip").exists());
		return hub;
	}

	@Test
	public void firstStartStoresAndUnpacksBundledPacks() throws Exception {
		hubWithBundledPacks();
		assertTrue(stored("category/a.png").length() > 0);
		byte[] inZip = null;
		try (ZipInputStream in = new ZipInputStream(
				RuntimeEnvironment.getApplication().getAssets().open("sticker/a.zip"))) {
			// Finds a/1.png inside the bundled zip, to compare its bytes with the unpacked copy.
			for (ZipEntry e; (e = in.getNextEntry()) != null; )
				if (e.getName().equals("a/1.png"))
					inZip = in.readAllBytes();
		}
		assertArrayEquals(inZip, Files.readAllBytes(stored("sticker/a/1.png").toPath()));
	}

	/** The server offers packs a, b and c; the hub has stored the bundled pack a. */
	private StartingActivity serverWithThreePacks() throws Exception {
		// Packs sit in a folder named after the app's package, and the server is given that
		// folder's parent.
		File pack = tmp.newFolder(RuntimeEnvironment.getApplication().getPackageName());
		for (String name : new String[] {"a", "b", "c"}) {
			// Each zip holds one entry, name/1.png, with the text "sticker name"; each icon holds
			// "icon name", so contents can be told apart.
			zip(new File(pack, name + ".zip"), name + "/1.png", ("sticker " + name).getBytes());
			Files.write(new File(pack, name + ".png").toPath(), ("icon " + name).getBytes());
		}
		server = new StandInServer(pack.getParentFile());
		server.start();
		server.useAsProxy();
		return hubWithBundledPacks();
	}

	@Test
	public void listsOnlinePacksNotStoredAndDownloadsTappedOne() throws Exception {
		StartingActivity hub = serverWithThreePacks();
		StickerDownloadActivity screen = (StickerDownloadActivity) AppStartTest.open(hub, R.id.btnStickers);
		// Pack a is already stored, so only b and c are listed, in that order.
		waitFor(() -> screen.gifs.size() == 2);
		assertEquals("b", screen.gifs.get(0).name);
		assertEquals("c", screen.gifs.get(1).name);

		// an earlier attempt at b broke off and left part of its files
		Files.write(stored("sticker/b.zip").toPath(), "part".getBytes());
		Files.write(stored("category/b.png").toPath(), "part".getBytes());
		// Builds the cell for position 0, pack b, and taps it.
		screen.gifAdapter.getView(0, null, screen.gvGif).performClick();
		// Done when b has left the list and its downloaded zip has been removed after unpacking.
		waitFor(() -> screen.gifs.size() == 1 && !stored("sticker/b.zip").exists());
		assertEquals("c", screen.gifs.get(0).name);
		// The leftover partial icon and zip were replaced by full downloads.
		assertEquals("icon b", new String(Files.readAllBytes(stored("category/b.png").toPath())));
		assertEquals("sticker b", new String(Files.readAllBytes(stored("sticker/b/1.png").toPath())));

		server.stop();
		StickerDownloadActivity offline = (StickerDownloadActivity) AppStartTest.open(hub, R.id.btnStickers);
		// With the server gone, the screen's loading text turns into the connection error message.
		waitFor(() -> "Connection error...".equals(offline.tvLoading.getText().toString()));
	}

	@Test
	public void aFolderThatCannotBeListedCountsAsNothingStored() throws Exception {
		StartingActivity hub = serverWithThreePacks();
		for (File f : stored("category").listFiles())
			f.delete();
		stored("category").delete();
		// A plain file where the category folder was makes listFiles return null; all three packs
		// are then offered.
		stored("category").createNewFile();
		StickerDownloadActivity screen = (StickerDownloadActivity) AppStartTest.open(hub, R.id.btnStickers);
		waitFor(() -> screen.gifs.size() == 3);
	}

	@Test
	public void unzipRefusesEntryOutsideTarget() throws Exception {
		File target = tmp.newFolder("target");
		File zip = zip(tmp.newFile("evil.zip"), "../evil.txt", "evil".getBytes());
		// doInBackground runs directly on the test thread; the entry "../evil.txt" makes it return
		// false.
		assertFalse(new UnZipTask(zip.getPath(), target.getPath()).doInBackground());
		// That entry would resolve into the temporary root, the parent of the target.
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
	}
}
