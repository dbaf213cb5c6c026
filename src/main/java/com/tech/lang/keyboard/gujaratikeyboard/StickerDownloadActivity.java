/*
 * Lists online sticker categories that are not stored yet and downloads one when the user taps it.
 * The stored files in the category folder are read once. PrefetchGifData then fills gifs with the
 * missing categories and refreshes the adapter. onItemClick starts DownloadingStickerTask, shows
 * the downloading overlay, and blocks back navigation until the task reports back. On success the
 * entry is removed from the list.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.lang.keyboard.gujaratikeyboard.adapter.DownloadingStickerTask;
import com.tech.lang.keyboard.gujaratikeyboard.adapter.GIFOnlineAdapter;
import com.tech.lang.keyboard.gujaratikeyboard.adapter.PrefetchGifData;
import com.tech.lang.keyboard.gujaratikeyboard.adapter.StickerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StickerDownloadActivity extends Activity {
    /**
     * Overlay whose visibility also serves as the busy flag that onBackPressed checks.
     */
    View vDownloading;
    /**
     * Static reference to the latest instance, set in onCreate and cleared when it is destroyed.
     */
    public static StickerDownloadActivity act;
    ListView gvGif;
    TextView tvLoading;
    /**
     * Backing list shared with the adapter; every change is followed by notifyDataSetChanged.
     */
    ArrayList<StickerModel> gifs = new ArrayList<StickerModel>();
    GIFOnlineAdapter gifAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sticker_download);
        act = this;

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        gvGif = (ListView) findViewById(R.id.stickerList);
        vDownloading = findViewById(R.id.flDownloading);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        // The folder is created first so that listing it does not fail only because it does not
        // exist yet.
        File sticker = new File(GujaratiUtils.storePath + "/" + "category");
        if (!sticker.exists()) {
            sticker.mkdirs();
        }
        // Read once, before the fetch, so files stored afterwards are not reflected in this array.
        // It is null when the folder can't be listed; then nothing counts as stored.
        final String[] offlineFiles = sticker.list();
        gifAdapter = new GIFOnlineAdapter(getApplicationContext(), gifs, 0);
        gvGif.setAdapter(gifAdapter);

        new PrefetchGifData(getApplicationContext(), getPackageName(), new PrefetchGifData.GifListListener() {

            @Override
            public void onlistLoaded(String[] categories, String[] catlinks) {
                ArrayList<String> offlineList = new ArrayList<String>(
                        Arrays.asList(offlineFiles != null ? offlineFiles : new String[0]));
                // categories and catlinks are parallel arrays, so i keeps counting over skipped
                // entries. For example, with categories {a, b} and a.png stored, only b is added,
                // with catlinks[1].
                int i = 0;
                // Only list categories that are not already stored offline
                for (String cat : categories) {
                    if (!offlineList.contains(cat + ".png")) {
                        gifs.add(new StickerModel(cat, false, 2, catlinks[i]));
                    }
                    i++;
                }
                gifAdapter.notifyDataSetChanged();
                tvLoading.setVisibility(View.GONE);
            }

            @Override
            public void onConnectionError() {
                tvLoading.setVisibility(View.VISIBLE);
                tvLoading.setText("Connection error...");
                gvGif.setVisibility(View.GONE);
            }

        }).execute();


    }

    /**
     * Only type 2 entries, which are categories not yet stored, start a download; other types just
     * get a hint toast.
     */
    public void onItemClick(int position) {
        Toast.makeText(getApplicationContext(), "click"+position, Toast.LENGTH_LONG).show();
        StickerModel model = gifs.get(position);
        if (model.type == 2) {
            vDownloading.setVisibility(View.VISIBLE);
            // Marks the entry as selected so the adapter can show its progress until the task
            // reports back.
            model.isSelected = true;
            gifAdapter.notifyDataSetChanged();
            downloadStickerBunch(position);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "use gif from your keyboard", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The position is captured when the task starts and used again on completion to remove that
     * index from gifs.
     */
    public void downloadStickerBunch(int position) {
        final StickerModel model = gifs.get(position);
        new DownloadingStickerTask(getApplicationContext(), model.path, new DownloadingStickerTask.DownloadStickerListener() {

            @Override
            public void onErrorDownloading() {
                vDownloading.setVisibility(View.GONE);
                model.isSelected = false;
                gifAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDownloadCompleted() {
                // On success the overlay is hidden, the model is marked available as type 1, and
                // the entry is removed, since stored categories are not listed.
                vDownloading.setVisibility(View.GONE);
                model.isSelected = false;
                model.isAvailable = true;
                model.type = 1;
                gifs.remove(position);
                gifAdapter.notifyDataSetChanged();

            }
        }).execute();
    }

    @Override
    public void onBackPressed() {
        // Block back navigation while a download is in progress
        if (vDownloading.getVisibility() != View.VISIBLE)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cleared only if it still points here, so destroying an older instance does not null a
        // newer one's reference.
        if (act == this)
            act = null;
        super.onDestroy();
    }
}
