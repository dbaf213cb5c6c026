/*
 * Watches the clipboard from an accessibility service and shows a floating popup that translates
 * copied text between English and Gujarati. onServiceConnected calls onStartCommand, which
 * registers a clipboard listener (or, below API 11, a HandleService poll every two seconds) and
 * builds the hidden overlay whose TextView mTv the rest of the class writes to. Each new clip goes
 * to showText when the GujaratiUtils flags allow it. showText classifies the text by Unicode
 * block, starts a TranslateTask whose onPostExecute fills mTv, saves the text to preferences and
 * makes the overlay visible. The popup's buttons hide it or share its text, and onDestroy
 * unregisters the listener and detaches the overlay.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rmtheis.yandtran.detect.Detect;
import com.rmtheis.yandtran.language.Language;
import com.rmtheis.yandtran.translate.Translate;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Random;

public class CopyListener extends AccessibilityService {
    /**
     * Framework clipboard read by clipListener and readFromClipboard; it stays null on the polling
     * path, which is why onDestroy checks it.
     */
    private ClipboardManager cb;
    private final PrimaryClipChangedListener clipListener = new PrimaryClipChangedListener();
    LinearLayout mAddWrapperLayout;
    RelativeLayout mPopupLayout;
    WindowManager mWinManager;
    /**
     * Last clipboard text seen by the polling path, kept through String.valueOf so an empty
     * clipboard becomes the string "null" rather than a null reference, which lets run() call
     * equals on it.
     */
    private String oldClipValue;
    /**
     * Milliseconds between polls, used for the first post and for every repost.
     */
    private static final int POLL_DELAY = 2000;
    private final String TAG = "glPOPUP";
    TextView mTv;
    String txt = "";  // Typed Text or Clip Board Text
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file behind sharedpreferences; the share button and paste_clip_data
     * store the popup text there under "gujtext", a different file from the one showText writes.
     */
    public static String MYPREF = "gujtext";
    FrameLayout mParentView;
    /**
     * Returned as is by CheckEnglishLanguage.doInBackground; nothing in this class assigns it, so
     * that task's result lives only in the "English" preference.
     */
    public static Boolean isEnglish = false;
    /**
     * Each task picks an entry with Random.nextInt(3), so that bound must match this array's
     * length.
     */
    String[] Yandex_key = new String[]{
            "YOUR_YANDEX_API_KEY_1",
            "YOUR_YANDEX_API_KEY_2",
            "YOUR_YANDEX_API_KEY_3"
    };
    /**
     * Shared by both character scans, so changing it widens or narrows the window for both
     * classifications at once.
     */
    private static final int GUJ_DETECTION_THRESHOLD = 50;
    /**
     * Key under which showText saves the last handled clip, in the preferences file named after
     * the package.
     */
    public static final String SHARED_PREF_LAST_TEXT_KEY = "GujaratiText";

    @Override
    public void onCreate() {
        // Preferences must be ready before any clip arrives, since the share button,
        // paste_clip_data and CheckEnglishLanguage all write through this field.
        sharedpreferences = getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        super.onCreate();
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Scales by the horizontal physical dpi rather than the density bucket; at xdpi 320 the factor
     * is 320/160 = 2, so 10 dp gives 20 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Stops at the first Latin letter found. A null string throws inside the try and yields false,
     * and empty input yields false because the loop never runs.
     */
    private Boolean isContainEnglish(String string) {
        Boolean isEnglish = false;
        try {
            for (int i = 0; i < string.length(); i++) {
                // Only indices 0 to 50 are examined, so at most the first 51 characters decide.
                // Only a Latin letter counts; a space, an ASCII digit or punctuation does not.
                if (i > GUJ_DETECTION_THRESHOLD) {
                    break;
                }
                char ch = string.charAt(i);
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
                if (Character.UnicodeBlock.BASIC_LATIN == unicodeBlock && Character.isLetter(ch)) {
                    isEnglish = true;
                    break;
                }
            }
        } catch (Exception e) {
            isEnglish = false;
        }
        return isEnglish;
    }

    /**
     * Same scan as isContainEnglish, but it looks for any character in the Gujarati block; for "Hi
     * નમ" it finds the Gujarati letter at index 3 while isContainEnglish also returns true.
     */
    private Boolean isContainGujarati(String string) {
        Boolean isGujarati = false;
        try {
            for (int i = 0; i < string.length(); i++) {
                if (i > GUJ_DETECTION_THRESHOLD) {
                    break;
                }
                char ch = string.charAt(i);
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
                if (Character.UnicodeBlock.GUJARATI == unicodeBlock) {
                    isGujarati = true;
                    break;
                }
            }
        } catch (Exception e) {
            isGujarati = false;
        }
        return isGujarati;
    }

    /**
     * Polling fallback used only below API 11: it compares the clipboard with oldClipValue, calls
     * showText on a change, then reposts itself on the same Handler, so one instance keeps polling
     * every POLL_DELAY ms.
     */
    class HandleService implements Runnable {
        final Handler handler;
        public final android.text.ClipboardManager clipboard;

        HandleService(android.text.ClipboardManager clipboardManager, Handler pollHandler) {
            clipboard = clipboardManager;
            handler = pollHandler;
        }

        public void run() {
            // oldClipValue must be set before the first run, which onStartCommand does; copying
            // the same text again is not a change and is skipped.
            if (!(oldClipValue.equals(String.valueOf(clipboard.getText())))) {
                txt = String.valueOf(clipboard.getText());
                if (GujaratiUtils.isServiceOn && !GujaratiUtils.isEditorActivity && GujaratiUtils.isCopyServiceOn) {
                    // My Main task Start
                    showText(String.valueOf(clipboard.getText()));
                    // My Main task End
                }
                // Updated even when the GujaratiUtils flags block the popup, so text copied while
                // they are off is not shown once they turn on.
                oldClipValue = String.valueOf(clipboard.getText());
            }
            // Schedule this job again
            handler.postDelayed(this, POLL_DELAY);
        }
    }

    private void remove() {
        // Detaches the overlay window immediately, unlike hide(), which keeps the window attached
        // and only sets it GONE.
        mWinManager.removeViewImmediate(mParentView);
    }


    @SuppressLint("NewApi")
    public void showText(final String text) {
        // Text with no Latin letter and at least one Gujarati character takes this branch; the next
        // branch is the reverse. Mixed text, or text with neither, falls through and shows
        // nothing.
        if (isContainEnglish(text) != true && isContainGujarati(text) == true) {
            // When that package is installed and the text has no space, the method returns without
            // storing or showing anything.
            if (appInstalledOrNot("com.arnion.glpopup") && !text.contains(" ")) {
                return;
            } else {
                if (isConnectingToInternet()) {
                    // The anonymous subclass reaches mTv through the enclosing service;
                    // onPostExecute runs on the main thread, so the view can be updated there.
                    new TranslateTask(text) {
                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            mTv.setText(translatedText);
                        }
                    }.execute();

                    // Saved in the preferences file named after the package, not MYPREF; apply
                    // writes asynchronously.
                    SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), CopyListener.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(SHARED_PREF_LAST_TEXT_KEY, text);
                    editor.apply();
                } else {
                    // Todo : Request user to connect to internet
                    mTv.setText("Please Connect to Internet for Translation..");
                }
                // show() runs right after execute(), so the popup appears at once and keeps its
                // previous text until onPostExecute replaces it.
                show();
            }
        } else if (isContainEnglish(text) == true && isContainGujarati(text) != true) {
            if (appInstalledOrNot("com.arnion.glpopup") && !text.contains(" ")) {
                return;
            } else {
                // This branch has no connectivity check; when offline, TranslateTask itself puts a
                // connection message into translatedText.
                new TranslateTask(text) {
                    @Override
                    protected void onPostExecute(Boolean aBoolean) {

                        mTv.setText(translatedText);
                    }
                }.execute();


                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), CopyListener.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(SHARED_PREF_LAST_TEXT_KEY, text);
                editor.apply();

                show();
            }
        }
    }

    /**
     * Translates input on a worker thread in the direction chosen by the same character scans as
     * showText. It leaves the result or an error message in translatedText for onPostExecute.
     */
    class TranslateTask extends AsyncTask<Void, Integer, Boolean> {
        HttpURLConnection httpURLConnection;
        String urlString;
        String lastWord;
        StringBuilder stringBuilder2;
        ArrayList<String> FinalString;

        String translatedText = "";
        String input = "";


        public TranslateTask(String inputText) {
            this.urlString = "";
            this.lastWord = "";
            this.stringBuilder2 = null;
            this.FinalString = new ArrayList<>();
            this.input = inputText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            int k;
            Random random = new Random();
            // Index 0, 1 or 2 into Yandex_key, picked anew for each task.
            k = random.nextInt(3);
            try {
                // Check Given Text is English or not..
                if (isContainEnglish(input) == true && isContainGujarati(input) != true) {

                    if (isConnectingToInternet()) {

                        // Translate.setKey sets a static key that the following execute call uses;
                        // any exception from the request becomes a fixed error message rather than
                        // failing the task.
                        try {
                            // Set your Yandex Translation key
                            Translate.setKey(Yandex_key[k]);
                            // Request the input string to be translated from English to Gujarati
                            translatedText = Translate.execute(input, Language.ENGLISH, Language.GUJARATI);

                        } catch (Exception ex) {
                            translatedText = "Something Went Wrong.. Plaese Try again!!";
                        }

                    } else {

                        translatedText = "Please Check Your Internet Connection...";
                    }

                }

                // Check Given Text is Gujarati or not..
                if (isContainEnglish(input) != true && isContainGujarati(input) == true) {
                    // Mirrors the English branch with the languages swapped; for text that is
                    // mixed or has neither script, both branches are skipped and translatedText
                    // stays empty.
                    if (isConnectingToInternet()) {
                        try {
                            // Set your Yandex Translation key
                            Translate.setKey(Yandex_key[k]);
                            // Request the input string to be translated from Gujarati to English
                            translatedText = Translate.execute(input, Language.GUJARATI, Language.ENGLISH);
                        } catch (Exception ex) {

                            translatedText = "Something Went Wrong.. Plaese Try again!!";

                        }

                    } else {

                        translatedText = "Please Check Your Internet Connection...";



                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Always null. The overrides in showText ignore the result and read translatedText:
            // the translation, or the message of what went wrong.
            return null;
        }

    }

    /* Detects whether the given text is English and stores the result
     * in the shared preferences.
     */
    class CheckEnglishLanguage extends AsyncTask<Void, Void, Boolean> {
        HttpURLConnection httpURLConnection;
        String urlString;
        String lastWord;
        StringBuilder stringBuilder2;
        ArrayList<String> FinalString;
        String translatedText = "";
        String input = "";


        public CheckEnglishLanguage(String inputText) {
            this.urlString = "";
            this.lastWord = "";
            this.stringBuilder2 = null;
            this.FinalString = new ArrayList<>();
            this.input = inputText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                int k;
                Random random = new Random();
                k = random.nextInt(3);
                // A random key is set before detection, as in TranslateTask.
                Translate.setKey(Yandex_key[k]);
                // The detected language's string form is compared with "en": any other code stores
                // false, and an exception skips both writes, so the previous value stays.
                String lang = Detect.execute(input).toString();
                if ("en".equals(lang.trim())) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("English", true);
                    // commit blocks until the value is written, which happens here on the worker
                    // thread.
                    editor.commit();

                } else {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("English", false);
                    editor.commit();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Returns the static isEnglish field, which this method does not change; the detection
            // itself is read from the "English" preference.
            return isEnglish;
        }


    }

    /**
     * True when any network listed by getAllNetworkInfo is CONNECTED; a missing manager or list
     * gives false. Only link state is checked, not whether a server can be reached.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Keeps the window attached so show() can reveal it again; the close button calls this.
     */
    public void hide() {
        mParentView.setVisibility(View.GONE);
    }


    /**
     * Inverse of dpToPx with the same xdpi factor; at xdpi 320, 20 px gives 10 dp.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onInterrupt() {
    }

    // Enabled in the accessibility settings, the service is bound rather than started: set it up
    // the same way.
    @Override
    protected void onServiceConnected() {
        onStartCommand(null, 0, 0);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "ClipListener is DESTROYED...");
        if (cb != null)
            cb.removePrimaryClipChangedListener(clipListener);
        // paste_clip_data may have removed the overlay already
        if (mParentView != null && mParentView.getParent() != null)
            remove();
        stopSelf();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sets up clipboard watching first, then builds the overlay that showText needs through
        // mTv and mParentView. A BadTokenException from addView is caught and ignored, and
        // START_STICKY asks the system to restart the service if it is killed.
        try {
            Log.i(TAG, "ClipListener is started...");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // use the new one
                Log.i(TAG, "METHOD: I'm going to use PrimaryClipListner");
                cb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cb.addPrimaryClipChangedListener(clipListener);
            } else {
                // use the old one
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Seeded with the current text so the first poll does not treat what was already
                // on the clipboard as a new copy.
                oldClipValue = String.valueOf(clipboard.getText());
                Handler handler = new Handler();
                handler.postDelayed(new HandleService(clipboard, handler), POLL_DELAY);
            }
            // Popup view


            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    // From Android 8 an app may not add a TYPE_PHONE window; an accessibility
                    // service shows its overlay with a type of its own.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // Anchors the popup at the top of the screen.
            params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;

            mWinManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

            LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mPopupLayout = (RelativeLayout) li.inflate(R.layout.popup_item, null);

            // Replaces the MATCH_PARENT width given to the constructor, so the window wraps its
            // content.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;


            params.windowAnimations = android.R.style.Animation_Translucent;

            // getting a reference to my text view

            mTv = (TextView) mPopupLayout.findViewById(R.id.guj_pop_text);
            // Lets long translations scroll inside the TextView.
            mTv.setMovementMethod(new ScrollingMovementMethod());
            ImageButton btn_close = (ImageButton) mPopupLayout.findViewById(R.id.btn_close);
            ImageButton btn_share = (ImageButton) mPopupLayout.findViewById(R.id.btn_paste);

            // setting text view font
            Typeface tf = Typeface.createFromAsset(getAssets(), "font/style1.ttf");
            mTv.setTypeface(tf, Typeface.NORMAL);


            btn_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hide();
                }
            });

            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares whatever the popup shows, translation or status message, and also
                    // stores it under "gujtext" in MYPREF.
                    String txt = mTv.getText().toString();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("gujtext", txt);
                    editor.commit();
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, txt);
                    // FLAG_ACTIVITY_NEW_TASK is required because the chooser is started from a
                    // service context, not an activity.
                    startActivity(Intent.createChooser(share, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


                }
            });

            //Popup View Layout
            mParentView = new FrameLayout(getApplicationContext());
            // The frame is added to the window before it is hidden and filled, so the window
            // exists from start-up and later calls only toggle its visibility.
            mWinManager.addView(mParentView, params);
            mParentView.setVisibility(View.GONE);
            mParentView.addView(mPopupLayout);
        } catch (WindowManager.BadTokenException exception) {

        }
        return Service.START_STICKY;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public class PrimaryClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {

        @Override
        public void onPrimaryClipChanged() {
            try {
                // Any null in this chain, such as no clip or an item without text, throws and is
                // caught, so such clips are ignored. Unlike the polling path, every change event
                // is handled, even a repeat copy of the same text.
                String text = cb.getPrimaryClip().getItemAt(0).getText().toString();
                if (text != null && GujaratiUtils.isServiceOn && !GujaratiUtils.isEditorActivity &&GujaratiUtils.isCopyServiceOn) {
                    // Main Task Start
                    showText(text);
                    // Main Task END
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Stores the popup text under "gujtext", detaches the overlay and opens EditorActivity in a
     * new task, as a start from a service requires.
     */
    public void paste_clip_data() {
        String content = mTv.getText().toString();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("gujtext", content);
        editor.commit();
        Intent intent = new Intent(CopyListener.this, EditorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remove();
        startActivity(intent);


    }


    /**
     * Adds a second listener that copies each new clip into the static
     * EditorActivity.mMainEditText; if that field is null or the clip has no text, the exception
     * is caught and logged.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void readFromClipboard() {

        {
            cb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cb.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    String text = null;
                    try {
                        text = cb.getPrimaryClip().getItemAt(0).getText().toString();
                        Log.e("READFROM_CLIP", "" + text);
                        if (text != null) {
                            EditorActivity.mMainEditText.setText(text);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("READFROM_CLIP", "" + text);
                    }
                }
            });
        }

    }


    /**
     * Reveals the overlay built in onStartCommand, which assumes mParentView is already set.
     */
    public void show() {
        mParentView.setVisibility(View.VISIBLE);
    }

}
