/*
 * Shows keyboard theme previews from the assets themes folder in a grid. When one is tapped, it
 * stores the theme index, text colours and a background image, then either returns the index to
 * the caller or opens StartingActivity. onCreate sets up a Google adaptive banner with a Facebook
 * fallback, reads the flgbool extra, picks cell sizes and fills the asset lists that CustomAdapter
 * draws. Every selection passes an interstitial step: with Utils.newads "1" the save runs in an
 * AdGoogle callback, otherwise adhandler from getnewads shows its ad first. State is shared
 * through GujaratiUtils statics, preferences and the static act field.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.my.stylsihtext.fencyart.fencyfont.fencytext.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ApplyKeypadTheme extends Activity implements
        OnItemClickListener {
    /**
     * Asset URIs of the theme previews. Their size and order drive the grid, and a grid position
     * is the theme index saved on selection.
     */
    ArrayList<String> gridArray = new ArrayList<String>();
    /**
     * Asset URIs of the background images, built in the same asset listing order as the previews.
     */
    ArrayList<String> themeArray = new ArrayList<String>();
    GridView themegrid;
    /**
     * One editor shared by every write in onItemClick and its callbacks. Values put here reach
     * storage only when apply or commit runs.
     */
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    DisplayImageOptions options;
    /**
     * Set to the current instance in onCreate and used as the context of the confirmation dialog
     * in onItemClick.
     */
    public static ApplyKeypadTheme act;
    /**
     * Size values picked in onCreate from GujaratiUtils.w; padding becomes the top and bottom
     * padding of each grid cell.
     */
    int h, padding, pad;
    ImageButton backButton;
    PopupWindow pwindow;
    ImageButton themes;
    AdView adView;
    AdView adView_fb;
    String[] arr = {"Preview", "Tell your friend", "Rate Us" };
    String[] names;
    Typeface titlestyle;
    AdRequestHandler adhandler;
    String[] themenames;
    /**
     * Read from the flgbool extra. When true, going back or choosing a theme starts
     * StartingActivity instead of only finishing.
     */
    boolean openHubOnLeave;
    com.google.android.gms.ads.AdView adview_google,adview;
    String intrestialid;

    /**
     * Loads the Google banner created in onCreate. The size is set before loadAd because a banner
     * needs a size before its first request, and the request marks one device as a test device.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        AdSize adSize = getAdSize();

        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);
    }

    /**
     * Gives an anchored adaptive banner size for the current orientation, from the screen width in
     * density-independent pixels.
     */
    private AdSize getAdSize() {
        // Get current size information
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, so a 1080 pixel wide screen at density 3.0 asks for
        // a 360 dp banner.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public void onStart() {

        super.onStart();

    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Builds the screen in a fixed order: ad handler, banners, title font, launch extras, size
     * tier, image loader, asset lists, grid and buttons.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.applytheme_activity);
        // Runs first, so adhandler already exists when a theme tap takes the non-AdGoogle path.
        getnewads();

        final LinearLayout adContainer =
                (LinearLayout) findViewById(R.id.banner_container);
        adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
        adview_google.setAdUnitId(getString(R.string.khmerbanner));
        adview_google.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showToast("Ad loaded.");
            }

            // Each failed Google load creates a new Facebook banner and adds it to the same
            // container; the Google view stays in place beside it.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Facebook banner when the Google banner fails
                adView_fb = new AdView(getApplicationContext(),getResources().
                        getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // Request an ad
                adView_fb.loadAd();

                // Add the ad view to your activity layout
                adContainer.addView(adView_fb);
                showToast(String.format(
                        "Ad failed to load with error code %d.", errorCode));
            }

            @Override
            public void onAdOpened() {
                showToast("Ad opened.");
            }

            @Override
            public void onAdClosed() {
                showToast("Ad closed.");
            }

            @Override
            public void onAdLeftApplication() {
                showToast("Ad left application.");
            }

            private void showToast(String message) {
            }
        });
        // The Google view joins the container before loadBanner sets its size and starts the
        // request.
        adContainer.addView(adview_google);
        loadBanner();

        titlestyle = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        TextView mode = (TextView) findViewById(R.id.textView1);
        mode.setTypeface(titlestyle);

        act = this;

        android.os.Bundle bun = getIntent().getExtras();
        // getExtras returns the launching intent's extras; flgbool defaults to false when that key
        // is absent.
        openHubOnLeave = bun.getBoolean("flgbool", false);

        // Size tier from GujaratiUtils.w: below 480 gives padding 5, 480 to 699 gives padding 7,
        // and 700 or more gives 12. For example, 600 lands in the middle tier with padding 7, pad
        // 5 and h 290.
        if (GujaratiUtils.w<480){
            padding=5;
            pad=5;
            h = 197;
        }
        else if (GujaratiUtils.w < 700){
            padding=7;
            pad=5;
            h=290;
        }else{
            padding=12;
            pad=6;
            h=430;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is kept in a field so onItemClick and its ad callbacks can queue writes on
        // it.
        edit = prefs.edit();
        // The ImageLoader singleton has to be configured here, before the adapter's getView calls
        // displayImage.
        ApplyKeypadTheme.initImageLoader(getApplicationContext());

        // Options that cache in memory and on disc and decode as RGB_565, which takes two bytes
        // per pixel instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(Color.GREEN)
                .showImageOnFail(Color.BLACK)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        try {
            // Preview file names in asset listing order. The same order decides which background
            // each grid position maps to.
            names = listAssets("themes");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        for (int i = 0; i < names.length; i++) {
            gridArray.add("assets://themes/" + names[i]);
        }

        try {
            // Background names are listed separately here; setDefaultPhoto lists this folder again
            // and takes the entry at the tapped position.
            themenames = listAssets("background");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < themenames.length; i++) {
            themeArray.add("assets://background/" + themenames[i]);
        }
        themegrid = (GridView) findViewById(R.id.grid_theme);
        CustomAdapter mAdapter = new CustomAdapter();
        themegrid.setAdapter(mAdapter);
        themegrid.setOnItemClickListener(this);

        themes = (ImageButton) findViewById(R.id.btnpreview);
        themes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(ApplyKeypadTheme.this, MoreActivity.class);
                startActivity(in);
            }
        });

        backButton = (ImageButton) findViewById(R.id.backpressbtn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Routed through onBackPressed so the openHubOnLeave handling applies to this
                // button too.
                onBackPressed();
            }
        });
    }

    /**
     * Shows a drop-down menu at anchor with three rows, each running one AppDataClass action and
     * then dismissing the popup. The row with id llSetting runs doShare, llRate runs doRate and
     * llMore runs OpenDevloperAccount.
     */
    @SuppressLint("NewApi")
    public void openPopupMenu(final Context context, ImageButton anchor) {

        pwindow = new PopupWindow(ApplyKeypadTheme.this);
        // On older Android versions a PopupWindow closes on an outside touch only when it has a
        // background, so an empty one is set.
        pwindow.setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater inflater = ApplyKeypadTheme.this.getLayoutInflater();
        View popUpView = inflater.inflate(R.layout.pop_window, null); // inflating popup layout
        TextView settings = (TextView) popUpView.findViewById(R.id.textView1);
        TextView rate = (TextView) popUpView.findViewById(R.id.textView2);
        TextView more = (TextView) popUpView.findViewById(R.id.textView3);

        settings.setTypeface(titlestyle);
        rate.setTypeface(titlestyle);
        more.setTypeface(titlestyle);
        pwindow.setContentView(popUpView); // setting the layout of popup
        LinearLayout llSetting = (LinearLayout) popUpView.findViewById(R.id.llSetting);
        LinearLayout llRate = (LinearLayout) popUpView.findViewById(R.id.llRate);
        LinearLayout llMore = (LinearLayout) popUpView.findViewById(R.id.llMore);

        llSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                AppDataClass.doShare(getApplicationContext());
                pwindow.dismiss();
            }
        });
        llRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AppDataClass.doRate(getApplicationContext());
                pwindow.dismiss();
            }
        });
        llMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AppDataClass.OpenDevloperAccount(getApplicationContext());
                pwindow.dismiss();
            }
        });
        // some other visual settings
        pwindow.setFocusable(true);
        // The window wraps its inflated content. Being focusable and outside-touchable, it closes
        // on a back press or a tap elsewhere.
        pwindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,  WindowManager.LayoutParams.WRAP_CONTENT);
        pwindow.setOutsideTouchable(true);
        // Offset 20 pixels right and down from the anchor. This overload with a gravity argument
        // needs API 19, which is why NewApi is suppressed.
        pwindow.showAsDropDown(anchor, 20, 20, Gravity.TOP | Gravity.LEFT);
    }

    /**
     * When openHubOnLeave is set, StartingActivity is started before this activity finishes, so
     * the user lands there.
     */
    @Override
    public void onBackPressed() {
        if (openHubOnLeave) {
            Intent i = new Intent(
                    getApplicationContext(),
                    StartingActivity.class);
            startActivity(i);
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Opens the store listing for packageName through a market details URI sent with ACTION_VIEW.
     */
    private void openStorePage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        startActivity(intent);
    }

    /**
     * Names of the entries directly under the given assets folder, in the order AssetManager
     * reports them.
     */
    private String[] listAssets(String name) throws IOException {
        return getAssets().list(name);
    }

    /**
     * Configures the global ImageLoader. Worker threads run at NORM_PRIORITY - 2, which is 3, and
     * memory keeps one cached size per image. Disc cache names are MD5 hashes, and LIFO queueing
     * loads the most recently requested cells first. It must run before any displayImage call.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Grid adapter over gridArray. Each position is both the item id and the theme index compared
     * with GujaratiUtils.themeNo.
     */
    class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gridArray.size();
        }

        @Override
        public Object getItem(int position) {
            return gridArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout out=new LinearLayout(getApplicationContext());
            out.setPadding(0, padding, 0, padding);
            RelativeLayout r=new RelativeLayout(getApplicationContext());
            RelativeLayout r1=new RelativeLayout(getApplicationContext());
            RelativeLayout r2 = new RelativeLayout(getApplicationContext());
            r2.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 400));
            r.setGravity(Gravity.CENTER);
            ImageView imageview = new ImageView(getApplicationContext());
            ImageView back = new ImageView(getApplicationContext());
            imageview.setScaleType(ScaleType.FIT_XY);
            back.setScaleType(ScaleType.FIT_XY);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 400);
            RelativeLayout.LayoutParams rlwi = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 400);
            rl.setMargins((int) getResources().getDimension(R.dimen.preview_margin_left),
                    (int) getResources().getDimension(R.dimen.preview_margin_top),
                    (int) getResources().getDimension(R.dimen.preview_margin_right),
                    (int) getResources().getDimension(R.dimen.preview_margin_bottom));
            r.setLayoutParams(rl);
            r1.setLayoutParams(rlwi);
            imageview.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            back.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            // Starts an asynchronous load of this position's preview into imageview.
            ImageLoader.getInstance().displayImage(gridArray.get(position), imageview);
            ImageView select_img=new ImageView(getApplicationContext());
            select_img.setBackgroundResource(R.drawable.select_arrow);
            LayoutParams param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            select_img.setLayoutParams(param);

            RelativeLayout overlay=new RelativeLayout(getApplicationContext());
            LayoutParams overlay_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // #66000000 is black at alpha 0x66, which is 102 of 255 or about 40 percent opacity,
            // dimming the selected preview.
            overlay.setBackgroundColor(Color.parseColor("#66000000"));

            overlay.setLayoutParams(overlay_param);

            RelativeLayout overlay1=new RelativeLayout(getApplicationContext());
            LayoutParams overlay_param1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            overlay1.setBackgroundResource(R.drawable.white_border);

            overlay1.setLayoutParams(overlay_param1);

            // Later children draw on top, so the dim overlay, the white border and then the arrow
            // cover the preview in that order.
            r.addView(back);
            r.addView(imageview);
            // Highlight the currently selected theme
            if (position == GujaratiUtils.themeNo) {
                r.addView(overlay);
                r.addView(overlay1);
                r.addView(select_img);
            }
            r1.addView(r);
            r2.addView(r1);
            out.addView(r2);

            return out;

        }

    }

    /**
     * Saves the tapped theme. The text colour arrays are queued at once. What else is saved
     * depends on GujaratiUtils.savephoto and on the ad path chosen by Utils.newads, and every path
     * ends by returning the position or opening StartingActivity.
     */
    @Override
    @SuppressLint("NewApi")
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {

        // A newly chosen theme starts without a custom text colour; this false value is also
        // stored below.
        GujaratiUtils.isTextColorSet = false;
        StringBuilder sb = new StringBuilder();

        // Joins the array with a trailing comma, so {1, 2} becomes "1,2,".
        for (int i = 0; i < GujaratiUtils.themeTextColor.length; i++) {
            sb.append(GujaratiUtils.themeTextColor[i]);
            sb.append(",");
        }
        edit.putString("textcolor", sb.toString());
        sb = new StringBuilder();
        for (int i = 0; i < GujaratiUtils.themepreviewTextColor.length; i++) {
            sb.append(GujaratiUtils.themepreviewTextColor[i]);
            sb.append(",");
        }

        edit.putString("previewtextcolor", sb.toString());

        edit.putBoolean("isTextColorSet", GujaratiUtils.isTextColorSet);

        // With savephoto set, the user is asked first. show() does not block, so the lines after
        // this if-else run before either button is tapped.
        if (GujaratiUtils.savephoto) {
            final android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(act);
            builder1.setCancelable(false);
            builder1.setMessage(R.string.Alert_string)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int id) {
                            if (Utils.newads.equals("1")) {
                                AdGoogle.getInstance().showInterDialog(ApplyKeypadTheme.this, ApplyKeypadTheme.this, new AdGoogle.MyCallback() {
                                    @Override
                                    public void callbackCall() {
                                        // This block runs when the AdGoogle dialog calls back, so
                                        // saving and leaving wait for that call.
                                        edit.putInt("theme_no", position);
                                        edit.putBoolean("savephoto", false);
                                        GujaratiUtils.savephoto = false;
                                        setDefaultPhoto(position);
                                        // apply writes in the background; commit, used below
                                        // Honeycomb, writes synchronously.
                                        if (GujaratiUtils.isUpHoneycomb)
                                            edit.apply();
                                        else
                                            edit.commit();
                                        // With openHubOnLeave, StartingActivity is started;
                                        // otherwise the position goes back to the caller as the
                                        // selected extra with RESULT_OK.
                                        if (openHubOnLeave) {
                                            finish();
                                            Intent i = new Intent(
                                                    getApplicationContext(),
                                                    StartingActivity.class);
                                            startActivity(i);
                                        } else {
                                            Intent i = new Intent();
                                            i.putExtra("selected", position);
                                            setResult(Activity.RESULT_OK, i);
                                            finish();
                                        }
                                    }
                                });

                            } else {
                                // adhandler is created only when getnewads saw newads "0". The
                                // save here follows in the same call right after showInterstitial
                                // returns.
                                adhandler.showInterstitial();
                                edit.putInt("theme_no", position);
                                edit.putBoolean("savephoto", false);
                                GujaratiUtils.savephoto = false;
                                setDefaultPhoto(position);
                                if (GujaratiUtils.isUpHoneycomb)
                                    edit.apply();
                                else
                                    edit.commit();

                                if (openHubOnLeave) {
                                    finish();
                                    Intent i = new Intent(
                                            getApplicationContext(),
                                            StartingActivity.class);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.putExtra("selected", position);
                                    setResult(Activity.RESULT_OK, i);
                                    finish();
                                }
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // No keeps the existing photo file: only theme_no is stored, and
                        // setDefaultPhoto is not called.
                        @Override
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int id) {
                            if (Utils.newads.equals("1")) {
                                AdGoogle.getInstance().showInterDialog(ApplyKeypadTheme.this, ApplyKeypadTheme.this, new AdGoogle.MyCallback() {
                                    @Override
                                    public void callbackCall() {
                                        edit.putInt("theme_no", position);
                                        if (GujaratiUtils.isUpHoneycomb)
                                            edit.apply();
                                        else
                                            edit.commit();
                                        if (openHubOnLeave) {
                                            finish();
                                            Intent i = new Intent(
                                                    getApplicationContext(),
                                                    StartingActivity.class);
                                            startActivity(i);
                                        } else {
                                            Intent i = new Intent();
                                            i.putExtra("selected", position);
                                            setResult(Activity.RESULT_OK, i);
                                            finish();
                                        }
                                    }
                                });

                            } else {
                                adhandler.showInterstitial();
                                edit.putInt("theme_no", position);
                                if (GujaratiUtils.isUpHoneycomb)
                                    edit.apply();
                                else
                                    edit.commit();
                                if (openHubOnLeave) {
                                    finish();
                                    Intent i = new Intent(
                                            getApplicationContext(),
                                            StartingActivity.class);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.putExtra("selected", position);
                                    setResult(Activity.RESULT_OK, i);
                                    finish();
                                }
                            }
                        }
                    }).show();

        } else {
            // Without savephoto, the theme index and the background image are both saved after the
            // interstitial step, with no prompt.
            if (Utils.newads.equals("1")) {
                AdGoogle.getInstance().showInterDialog(ApplyKeypadTheme.this, ApplyKeypadTheme.this, new AdGoogle.MyCallback() {
                    @Override
                    public void callbackCall() {
                        edit.putInt("theme_no", position);
                        setDefaultPhoto(position);
                        if (GujaratiUtils.isUpHoneycomb)
                            edit.apply();
                        else
                            edit.commit();
                        if (openHubOnLeave) {
                            finish();
                            Intent i = new Intent(getApplicationContext(),
                                    StartingActivity.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent();
                            i.putExtra("selected", position);
                            setResult(Activity.RESULT_OK, i);
                            finish();
                        }
                    }
                });

            } else {
                adhandler.showInterstitial();
                edit.putInt("theme_no", position);
                setDefaultPhoto(position);

                if (GujaratiUtils.isUpHoneycomb)
                    edit.apply();
                else
                    edit.commit();
                if (openHubOnLeave) {
                    finish();
                    Intent i = new Intent(getApplicationContext(),
                            StartingActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent();
                    i.putExtra("selected", position);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        }
        // Runs as soon as the branch above returns, which on the dialog path is before any button
        // is tapped. The old themeNo becomes previousSelectedThemeno, and this apply or commit
        // also flushes the text colour entries queued above.
        GujaratiUtils.previousSelectedThemeno = GujaratiUtils.themeNo;
        edit.putInt("previousSelectedThemeno",
                GujaratiUtils.previousSelectedThemeno);
        if (GujaratiUtils.isUpHoneycomb)
            edit.apply();
        else
            edit.commit();
        // getView compares each position with this value to decide which cell gets the selection
        // layers.
        GujaratiUtils.themeNo = position;

    }

    /**
     * Creates adhandler and requests an interstitial only when Utils.newads is "0". For "1",
     * onItemClick uses the AdGoogle singleton instead.
     */
    public void getnewads() {
        if (Utils.newads.equals("0")) {
            adhandler = new AdRequestHandler(getApplicationContext(),
                    ApplyKeypadTheme.this);
            adhandler.requestIntrestial_handler(getApplicationContext());
        }
    }

    /**
     * Writes the background asset at position, counted in the background folder's listing order,
     * as keyboard_image.png in the app files directory, replacing any earlier file. position must
     * be below the number of background assets.
     */
    private void setDefaultPhoto(int position) {

        File file = new File(getFilesDir() + "/keyboard_image.png"); // the File to save

        Bitmap bm = null;
        try {
            String image = "background/" + getAssets().list("background")[position];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so a sample size can be chosen without
            // decoding the full bitmap.
            options.inJustDecodeBounds = true;
            InputStream in = getAssets().open(image);
            BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0),
                    options);
            in.close();

            // calculateInSampleSize picks the downsampling factor from those bounds and the target
            // size, GujaratiUtils.w by keyboard_height.
            options.inSampleSize = GujaratiUtils.calculateInSampleSize(options, GujaratiUtils.w,
                    (int) getResources().getDimension(R.dimen.keyboard_height));
            // The stream is reopened for the real decode because the bounds pass consumed the
            // first one.
            options.inJustDecodeBounds = false;

            in = getAssets().open(image);
            bm = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0),
                    options);
            in.close();

            // Scaled to exactly GujaratiUtils.w by keyboard_height pixels; passing false for
            // filter uses nearest-neighbour sampling.
            bm = Bitmap.createScaledBitmap(bm, GujaratiUtils.w,
                    (int) getResources().getDimension(R.dimen.keyboard_height),
                    false);

            OutputStream outStream = new FileOutputStream(file);

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
        } catch (IOException e) {

            // An IOException from listing, opening, decoding or writing only shows a toast.
            Toast.makeText(getApplicationContext(), "Exception", 5000).show();
        }

    }



}
