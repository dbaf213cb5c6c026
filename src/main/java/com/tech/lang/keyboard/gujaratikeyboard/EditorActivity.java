/*
 * Runs a standalone text editor with its own on-screen keyboard. onCreate reads the per-row key
 * counts and label arrays, builds four rows of inflated buttons whose taps feed addText, and
 * restores saved text into the shared edit text. onClick(View) swaps label arrays, row counts and
 * key height when the mode keys are tapped. The tags on mBChange and mNum are the state that
 * decides which layout the next tap loads. Copy and paste go through a private SharedPreferences
 * entry, while share and rate hand off to other apps through intents. The lifecycle methods set
 * and clear the static isEditorActivity flag and, for a launch carrying the frmService extra,
 * start CopyListener on pause when it is not already running.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils.DpToPx;
import static com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils.isEditorActivity;
import static com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils.pxFromDp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Registers itself as the click, touch and focus listener. Only the editor and the mode keys reach
 * onClick(View), because letter, space, dot, comma and delete keys are given their own handlers in
 * onCreate and the row builders.
 */
public class EditorActivity extends Activity implements OnTouchListener, OnClickListener, OnFocusChangeListener {
    /**
     * Serves as the preferences file name, and the same text "gujtext" is the key under which
     * onCreate reads the editor text back.
     */
    public static String MYPREF = "gujtext";
    /**
     * The numRows parameters of the row builders shadow this field, so those builders never read
     * it.
     */
    public static int numRows = 0;
    /**
     * Static, and each onCreate rebinds it to this activity's edit text; every key handler reads
     * and writes the text through it.
     */
    static EditText mMainEditText;
    static SharedPreferences sharedpreferences;
    static CopyListener copylistener;
    int height, width;
    /**
     * Pixel height given to every key, recomputed by set_KeyHeight whenever the number of visible
     * rows changes.
     */
    int Key_Height;
    String data;
    /**
     * Number of keys drawn per row. The row builders take the first this many labels from the
     * active array, so each count must not exceed that array's length. They start from string
     * resources, and mNum's numeric branch overwrites them with 10, 9 and 7.
     */
    int num_firstrow, num_secondrow, num_thirdrow, num_forthrow;
    String guj_msg = "";
    int Forth_row_key_width;
    /**
     * Shared loop counter of all four row builders. Each key's click handler captures its own
     * final index instead, so later loops do not change which label an existing key inserts.
     */
    int rowIndex;
    String Toast_msg = null;
    int mPopupPreviewOffsetX, mPopupPreviewOffsetY;
    int[] mOffsetInWindow = null;
    int mPreviewOffset = 0;
    LayoutInflater inflater;
    LinearLayout row_first, row_forth, row_second, row_third;
    Typeface localTypeface;
    /**
     * Holds the most recently inflated key from any row builder; showPopup and changeSyNuLetters
     * act on this single button.
     */
    Button btn;
    private ClipboardManager myClipboard;
    int mWindowY;
    Point p;
    PopupWindow popup;
    Button stop_service;
    LinearLayout main;
    String MainText;
    ImageButton setting, share, copy, paste, selectAll, rate, save, slidemenu, slidemenuclose, how_to_use;
    int total_lines;
    Button viewClipboard;
    CountDownTimer mTimer;
    String lastcopied;
    LinearLayout mDrawerSlide, mKLayout;
    CopyListener.HandleService handler;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private Button mdot, mcomma,
            mNum;
    private Button mBack;
    private Button mBdone;
    private Button mBSpace;
    private Button mBChange;
    /**
     * Switched on by onFocusChange when the editor gains focus; isBack deletes nothing until then.
     */
    private boolean isEdit = false;
    private boolean isEdit1 = false;
    /**
     * Tag values stored on mBChange and compared in onClick to choose the layout that the next tap
     * of that key loads.
     */
    private String mUpper = "upper",
            mLower = "lower",
            qwerty = "QWERTY",
            Num = "numeric";
    /**
     * Labels for the capital layout, one array per row; this layout is shown at startup and after
     * each return from numeric mode.
     */
    private String[] Capital_First_Line = {"\u00d8\u00b9", "\u00d8\u00ba", "\u00ef\u00bf\u00bd?", "\u00d9\u0082",
            "\u00d8\u00ab", "\u00d8\u00b5", "\u00d8\u00b6", "\u00d8\u00ac", "\u00d8\u00ad", "\u00d8\u00ae",
            "\u00d9\u0087", "\u00da\u0086"
    };
    private String[] Capital_Second_Line = {"\u00d8\u00aa", "\u00d8\u00a7", "\u00d9\u0084", "\u00d8\u00a8",
            "\u00db\u008c", "\u00d8\u00b3", "\u00d8\u00b4", "\u00da\u00af", "\u00da\u00a9", "\u00d9\u0085",
            "\u00d9\u0086"
    };
    /**
     * Twelve empty labels, so the optional third row shows blank keys whose taps insert nothing
     * and leave the cursor where it was.
     */
    private String[] Capital_Third_Line = {"", "", "",
            "", "", "", "", "", "",
            "", "", ""
    };
    private String[] Capital_Forth_Line = {"\u00d8\u00a6", "\u00d9\u0088", "\u00d9\u00be",
            "\u00d8\u00af", "\u00d8\u00b0", "\u00d8\u00b2", "\u00d8\u00b7", "\u00d8\u00b8"
    };
    /**
     * Labels for the small layout, loaded when mBChange carries the lower tag; that tap then sets
     * the upper tag so the next tap returns to the capital arrays.
     */
    private String[] Small_First_Line = {" \u00d9\u008c", " \u00ef\u00bf\u00bd?", " \u00d9\u008b",
            " \u00ef\u00bf\u00bd?", " \u00ef\u00bf\u00bd?", " \u00d9\u008e", " \u00d9\u0091", "\u00d8\u00ae",
            "\u00d8\u00ad", "\u00d8\u00ac", "\u00da\u0086"
    };
    private String[] Small_Second_Line = {"\u00d8\u00a4", "\u00d8\u00a6", "\u00d9\u008a", "\u00d8\u00a5",
            "\u00d8\u00a3", "\u00d8\u00a2", "\u00d8\u00a9", "\u00d9\u0086", "\u00d9\u0085", "\u00da\u00a9",
            "\u00da\u00af"
    };
    private String[] Small_Third_Line = {"", "", "", "", "",
            "", "", "", "", "", ""
    };
    private String[] Small_Forth_Line = {"\u00d9\u0083", "\u00d8\u00b7", "\u00da\u0098", " \u00d9\u0093",
            " \u00d9\u0094", "\u00d8\u00a1", "\u00d9\u0088", "\u00d8\u00a6"
    };
    /**
     * Digits for the first numeric row; the count of 10 set for numeric mode draws all of them.
     */
    private String[] numeric_first_line = {"1", "2", "3", "4", "5",
            "6", "7", "8", "9", "0"
    };
    /**
     * With the second-row count of 9 that numeric mode sets, the first nine of these ten symbols
     * become keys.
     */
    private String[] numeric_Second_line = {"@", "#", "$", "%", "&",
            "*", "-", "+", "(", ")"
    };
    /**
     * Drawn on the fourth row in numeric mode; with a count of 7 the trailing empty entry is not
     * drawn.
     */
    private String[] numeric_Third_line = {"!", "\"", "'", ":", ";",
            "/", "?", ""
    };
    /**
     * Symbol layout reached from numeric mode through mBChange. It keeps the current counts of 10,
     * 9 and 7, which match these three arrays' lengths of 10, 9 and 7.
     */
    private String[] qwerty_first_line = {"~", "\u00c2\u00b1", "\u00c3\u0097", "\u00c3\u00b7", "\u00e2\u0080\u00a2",
            "\u00c2\u00b0", "`", "\u00c2\u00b4", "{", "}"
    };
    private String[] qwerty_Second_line = {"\u00c2\u00a9", "\u00c2\u00a3", "\u00e2\u0082\u00ac", "^", "\u00c2\u00ae",
            "\u00c2\u00a5", "+", "[", "]"
    };
    private String[] qwerty_Third_line = {"\u00c2\u00a1", "<", ">",
            "\u00c2\u00a2", "|", "\\", "\u00c2\u00bf"
    };
    /**
     * Labels for openPopupMenu's list; positions 0 and 1 select the share and store branches of
     * its click switch.
     */
    String[] arr = new String[]{
            "Tell your friend",
            "Rate Us"
    };
    /**
     * True only when the launching intent carries the frmService extra set to true; onPause starts
     * CopyListener only in that case.
     */
    private boolean frmService;
    private GestureDetector gestureScanner;
    private RelativeLayout mLayout;
    private ActionMode mActionMode;
    private InterstitialAd iad;
    private ClipData myClip;

    /**
     * Compares each of up to fifty running services against the name formed by the application
     * package plus ".CopyListener". A CopyListener class under a different package name would
     * therefore not be found.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service : manager.getRunningServices(50)) {
            if ((getPackageName() + ".CopyListener")
                    .equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        isEditorActivity = false;

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set in onCreate and onResume and cleared in onPause, onStop, onDestroy and
        // onBackPressed.
        isEditorActivity = false;

    }

    @Override
    protected void onResume() {

        isEditorActivity = true;

        // A new interstitial is built and loaded on every resume, so iad is non-null by the time
        // onBackPressed checks whether it has finished loading.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.khmerinterestial));

        AdRequest ar = new AdRequest.Builder().build();
        iad.loadAd(ar);

        // The banner in R.id.adView is also given a fresh request on each resume.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        super.onResume();
    }

    @Override
    protected void onPause() {
        isEditorActivity = false;
        // Starts the service only for a launch that came from it and only if isMyServiceRunning
        // finds no running copy; a failed start is logged and the pause still completes.
        if (isMyServiceRunning() == false) {
            try {
                if (frmService) {
                    getApplicationContext().startService(
                            new Intent(getApplicationContext(), CopyListener.class));
                }
            } catch (Exception e) {
                Log.e("Error:", "" + e);
            }
        }

        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_keyboard);

        isEditorActivity = true;

        try {
            // getExtras() returns null when the intent has no extras, and the catch turns that,
            // like any other failure here, into false.
            frmService = getIntent().getExtras().getBoolean("frmService");
        } catch (Exception e) {
            frmService = false;
        }
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // get font style ...
        localTypeface = Typeface.createFromAsset(getAssets(), "font/style2.ttf");
        row_first = (LinearLayout) findViewById(R.id.row1);
        row_second = (LinearLayout) findViewById(R.id.row2);
        row_third = (LinearLayout) findViewById(R.id.row3);
        row_forth = (LinearLayout) findViewById(R.id.row4);
        // Each count is parsed from a string resource, so a non-numeric value throws here and
        // stops onCreate.
        num_firstrow = Integer.parseInt(getResources().getString(R.string.First_row_element));
        num_secondrow = Integer.parseInt(getResources().getString(R.string.Second_row_element));
        num_thirdrow = Integer.parseInt(getResources().getString(R.string.Third_row_element));
        num_forthrow = Integer.parseInt(getResources().getString(R.string.Forth_row_element));
        //getting total number of lines..
        total_lines = Integer.parseInt(getResources().getString(R.string.Total_row));
        // Width reserved on the fourth row for the delete key; Forth_row subtracts it before
        // dividing the remaining width among the letter keys.
        Forth_row_key_width = (int) getResources().getDimension(R.dimen.forth_row_key_width);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        mMainEditText = (EditText) findViewById(R.id.edit_text);
        // This typeface is replaced further down by localTypeface, so the editor ends up in the
        // same font as the keys.
        mMainEditText.setTypeface(
                Typeface.createFromAsset(getAssets(), "font/style1.ttf"),
                Typeface.NORMAL
        );

        mMainEditText.setOnFocusChangeListener(this);
        mMainEditText.setOnClickListener(this);

        mLayout = (RelativeLayout) findViewById(R.id.xK1);
        mKLayout = (LinearLayout) findViewById(R.id.xKeyBoard);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // Must run before the rows are built, because each key takes Key_Height at the moment it
        // is inflated.
        set_KeyHeight(total_lines);

        main = (LinearLayout) findViewById(R.id.main_lay);
        // The keyboard area takes one third of the screen height, the same third that
        // set_KeyHeight divides among the rows.
        main.getLayoutParams().height = height / 3;

        // Any failure while building, such as a row count larger than its label array, is
        // swallowed, leaving only the rows built up to that point.
        try {
            First_row(num_firstrow, Capital_First_Line);
            Second_row(num_secondrow, Capital_Second_Line);
            // Only a total of 5 rows shows and fills the third key row; otherwise that row keeps
            // the visibility given by the layout.
            if (total_lines == 5) {
                row_third.setVisibility(View.VISIBLE);
                Third_row(num_thirdrow, Capital_Third_Line);
            }
            Forth_row(num_forthrow, Capital_Forth_Line);

        } catch (Exception e) {
        }

        mBack = (Button) findViewById(R.id.xBack);
        mBack.getLayoutParams().height = Key_Height;

        mBSpace = (Button) findViewById(R.id.xSpace);

        mBdone = (Button) findViewById(R.id.xDone);

        mBChange = (Button) findViewById(R.id.xChange);
        mBChange.getLayoutParams().height = Key_Height;

        mNum = (Button) findViewById(R.id.xNum);
        // full stop and comma buttons
        mdot = (Button) findViewById(R.id.btn_dot);
        mcomma = (Button) findViewById(R.id.btn_colon);
        // add onClick events ...
        mBSpace.setOnClickListener(this);
        mBdone.setOnClickListener(this);
        mBChange.setOnClickListener(this);
        mNum.setOnClickListener(this);
        // for full stop and comma...
        mdot.setOnClickListener(this);
        mcomma.setOnClickListener(this);

        mBSpace.setOnClickListener(this);

        // Delete is driven on touch by a RepeatButtonListener rather than by onClick(View), and
        // each callback it makes removes one character through isBack.
        mBack.setOnTouchListener(new RepeatButtonListener(400, 100, new OnClickListener() {
            public void onClick(View v) {
                isBack(v);
            }
        }));

        // A view holds only one click listener, so this replaces the activity listener set above.
        // Space, dot and comma never reach onClick(View). They go in at the cursor, as the letter
        // keys do.
        mBSpace.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Unlike addText, this edits the Editable in place instead of replacing the whole
                // text, and it does not replace any selected text.
                mMainEditText.getText().insert(mMainEditText.getSelectionStart(), " ");
            }
        });

        mdot.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mMainEditText.getText().insert(mMainEditText.getSelectionStart(), ".");
            }
        });
        mcomma.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mMainEditText.getText().insert(mMainEditText.getSelectionStart(), ",");
            }
        });
        // restore state of main text...
        sharedpreferences = getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        // Reads the saved editor text under key gujtext, falling back to R.string.default_str when
        // nothing is stored.
        MainText = sharedpreferences
                .getString("gujtext", getResources().getString(R.string.default_str));
        Log.e("", "" + MainText);
        mMainEditText.setText(MainText);
        mMainEditText.setTypeface(localTypeface, Typeface.NORMAL);

        // open activity fist time -------------
        SharedPreferences settings
                = getSharedPreferences("ActivityPREFGujaratiFontSupport", 0);
        // The default is true when the key is missing, so the first launch writes false and later
        // launches skip the block; nothing else in this class reads the flag.
        boolean firstStart = settings.getBoolean("activity_executed", true);
        if (firstStart) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("activity_executed", false);
            editor.apply();

        }
        ImageButton backbtn = (ImageButton) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageButton sharebtn = (ImageButton) findViewById(R.id.btn_share);
        sharebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        copy = (ImageButton) findViewById(R.id.btn_copy);
        copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy saves the whole editor text, not the selection, under GujaratiText in
                // preferences named after the package. Empty text only shows a toast and leaves
                // any earlier copy in place.
                copylistener = new CopyListener();
                String send = mMainEditText.getText().toString();
                if (send.equals("")) {
                    Toast_msg = "No Text..";
                    Show_Toast(Toast_msg);
                } else {
                    SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("GujaratiText", send);
                    editor.apply();
                    Toast_msg = "Copy Successfully..";
                    Show_Toast(Toast_msg);
                }
            }
        });

        selectAll = (ImageButton) findViewById(R.id.btn_select_all);
        selectAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText e = (EditText) findViewById(R.id.edit_text);
                // Selects from index 0 to the text length, which covers the entire text.
                e.setSelection(0, e.getText().length());
            }
        });

        paste = (ImageButton) findViewById(R.id.btn_paste);
        paste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paste reads the same GujaratiText entry that copy writes and replaces the whole
                // editor text with it, or with "Welcome" when nothing was ever copied.
                copylistener = new CopyListener();
                SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
                String restoredText = prefs.getString("GujaratiText", null);
                if (restoredText != null) {
                    mMainEditText.setText(restoredText);
                } else {
                    mMainEditText.setText("Welcome");
                }
            }
        });

        setting = (ImageButton) findViewById(R.id.btn_setting);
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditorActivity.this, MoreActivity.class);
                startActivity(intent);

            }
        });
    }

    public void First_row(final int numRows, final String[] keys) {
        // Clearing the row first means a layout switch never leaves keys from the previous array
        // behind. numRows must not exceed keys.length, or the label lookup throws.
        row_first.removeAllViews();
        for (rowIndex = 0; rowIndex < numRows; rowIndex++) {
            row1(rowIndex, keys);
            Log.e("Character:" + rowIndex, keys[rowIndex]);
        }
    }

    // adds one key of the first row; First_row calls it once per key
    private void row1(final int key1, final String[] keys) {
        View v = inflater.inflate(R.layout.btnview, null);
        btn = (Button) v.findViewById(R.id.button_view);
        btn.setText(keys[key1]);
        btn.setTypeface(localTypeface);
        // Width comes from the field num_firstrow, not the numRows argument, so callers keep the
        // two equal; for example, a 1080 px wide screen with 12 keys gives 90 px keys.
        btn.getLayoutParams().width = width / num_firstrow;
        btn.getLayoutParams().height = Key_Height;
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // key1 and keys are captured per key, so the handler inserts the label from the
                // array that was active when the row was built.
                addText(key1, keys);
            }
        });
        row_first.addView(v);
    }

    /* you can see in this page
     * row(rowIndex, rowKeys); is called
     * for all the rows...
     * for first row ===> row1(rowIndex, keys);
     * for secon row ===> row2(rowIndex, keys);
     * for ..............................
     * for third ......................
     * for forth ....................
     */

    // Second Row .....
    public void Second_row(int numRows, final String[] keys) {
        // Same pattern as First_row: clear the row, then add one key per index up to numRows.
        row_second.removeAllViews();
        for (rowIndex = 0; rowIndex < numRows; rowIndex++) {
            row2(rowIndex, keys);
        }
    }

    private void row2(final int key2, final String[] keys) {
        View v = inflater.inflate(R.layout.btnview, null);
        btn = (Button) v.findViewById(R.id.button_view);
        btn.setTypeface(localTypeface);
        btn.setText(keys[key2]);
        // Each key takes an equal share of the full screen width based on num_secondrow; for
        // example, 1080 px with 11 keys gives 98 px after integer division.
        btn.getLayoutParams().width = width / num_secondrow;
        btn.getLayoutParams().height = Key_Height;
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addText(key2, keys);
            }
        });
        row_second.addView(v);
    }

    public void Third_row(int numRows, final String[] keys) {
        // Only called when the third row is visible, that is when total_lines is 5 in a letter
        // layout.
        row_third.removeAllViews();
        for (rowIndex = 0; rowIndex < numRows; rowIndex++) {
            row3(rowIndex, keys);
        }
    }

    // Third row /////

    private void row3(final int key3, final String[] keys) {
        View v = inflater.inflate(R.layout.btnview, null);
        btn = (Button) v.findViewById(R.id.button_view);
        btn.setText(keys[key3]);
        btn.setTypeface(localTypeface);
        // Width is divided by num_thirdrow; because the numeric branch leaves that count
        // unchanged, the value from the resource still applies when letters return.
        btn.getLayoutParams().width = width / num_thirdrow;
        btn.getLayoutParams().height = Key_Height;
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addText(key3, keys);
            }
        });
        row_third.addView(v);
    }

    /* Forthrow ....
    the forth row also has the delete key,
    so the width will be (width - Forth_row_key_width)...
     */

    // forth row...//
    public void Forth_row(int numRows, final String[] keys) {
        row_forth.removeAllViews();
        // Example: on a 1080 px screen with a 160 px reserve, remain is 920 and eight keys get 115
        // px each.
        int remain = width - Forth_row_key_width;
        for (rowIndex = 0; rowIndex < numRows; rowIndex++) {
            row4(rowIndex, keys, remain);
        }
    }


    private void row4(final int key4, final String[] keys, final int remain) {
        View v = inflater.inflate(R.layout.btnview, null);
        btn = (Button) v.findViewById(R.id.button_view);
        btn.setText(keys[key4]);
        btn.setTypeface(localTypeface);
        // Every key on this row gets the same share of remain, and the reserved width stays free
        // for the delete key beside them.
        btn.getLayoutParams().width = remain / num_forthrow;
        btn.getLayoutParams().height = Key_Height;
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addText(key4, keys);
            }
        });
        row_forth.addView(v);

    }

    /**
     * Insert Row text on the specified curent cursor
     */

    public void addText(int position, String[] keys) {
        // Builds a new string with the label spliced in at the selection start, replaces the whole
        // text and puts the cursor after the label. For example, "ab" with the cursor at 1 and
        // label "x" gives "axb" with the cursor at 2. A selected range is kept, and the label goes
        // in before it. The selection start must lie within the text, because StringBuilder.insert
        // rejects any index outside 0 to length.
        String text = keys[position];
        if (text != null) {
            String initialText = mMainEditText.getText().toString();
            int selectedStart = mMainEditText.getSelectionStart();
            String text2 = new StringBuilder(initialText).insert(selectedStart, text).toString();
            mMainEditText.setText(text2);
            mMainEditText.setSelection(selectedStart + text.length());
        }
    }

    public void showPopup(Activity context, Point p) {
        // Opens a focusable popup sized 70 by 100 px, placed 100 px above the screen position of
        // btn, the most recently built key.
        int popupWidth = 70;
        int popupHeight = 100;
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_key, viewGroup);
        int OFFSET_Y = 100;
        int[] location = new int[2];
        btn.getLocationOnScreen(location);
        int popup_x = location[0];
        int popup_y = location[1] - OFFSET_Y;
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        popup.setFocusable(true);
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, popup_x, popup_y);
    }

    public void set_KeyHeight(int row) {
        // Looks up the change and back buttons itself so their heights match the keys, which lets
        // onCreate call it before it fetches those buttons.
        mBChange = (Button) findViewById(R.id.xChange);
        mBack = (Button) findViewById(R.id.xBack);
        // row must be above zero. Integer division, for example (1920 / 3) / 4 = 160 px.
        Key_Height = (height / 3) / row;
        mBChange.getLayoutParams().height = Key_Height;
        mBack.getLayoutParams().height = Key_Height;
    }

    private void deleteChar() {
        // The timer runs for 9999999 ms and ticks every 100 ms. On each tick it deletes the
        // character before the cursor until the cursor reaches 0, then keeps ticking without
        // effect. It stops only when mTimer is cancelled or the duration ends.
        mTimer = new CountDownTimer(9999999, 100) {
            public void onTick(long millisUntilFinished) {
                String initialText = mMainEditText.getText().toString();
                // Index of the character just before the cursor; it is -1 at the start of the
                // text, which the check below skips.
                int selectedStart = EditorActivity.mMainEditText.getSelectionStart() - 1;
                StringBuilder c = new StringBuilder(initialText);
                if (selectedStart >= 0) {
                    c.deleteCharAt(selectedStart);
                    mMainEditText.setText(c.toString());
                    mMainEditText.setSelection(selectedStart);

                }
            }

            public void onFinish() {

            }
        };
        mTimer.start();
    }

    /**
     * Deletes the character before the cursor, as a deleteChar tick does, but only once the editor
     * has gained focus. For example, "abc" with the cursor at 3 becomes "ab" with the cursor at 2.
     */
    private void isBack(View v) {
        if (isEdit) {
            String initialText = mMainEditText.getText().toString();
            int selectedStart = mMainEditText.getSelectionStart() - 1;
            StringBuilder c = new StringBuilder(initialText);
            if (selectedStart >= 0) {
                c.deleteCharAt(selectedStart);
                mMainEditText.setText(c.toString());
                mMainEditText.setSelection(selectedStart);
            }
        }
    }

    private void disableKeyboard() {
        // INVISIBLE keeps the keyboard's space in the layout, while onBackPressed uses GONE to
        // free it; enableKeyboard makes it visible again from either state.
        mLayout.setVisibility(View.INVISIBLE);
        mKLayout.setVisibility(View.INVISIBLE);
    }

    private void hideDefaultKeyboard() {
        // Sets the window's soft-input state so the system keyboard stays hidden, while
        // hideKeyboard closes one that is already open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void hideKeyboard(View v) {
        try {
            // Clearing focus does not reset isEdit, so delete keeps working afterwards; any
            // exception here is swallowed.
            v.clearFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void enableKeyboard() {
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
    }

    private void changeSyNuLetters() {
        // Every pass writes to the same btn, so that button ends up showing the last entry of
        // numeric_first_line, and mNum then reads ABC.
        for (int i = 0; i < numeric_first_line.length; i++) {
            btn.setText(numeric_first_line[i]);
        }
        mNum.setText("ABC");
    }

    @SuppressLint("NewApi")
    public void openPopupMenu(final Context context, ImageButton anchor) {

        LayoutInflater inflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds the list from arr and shows it as a focusable drop-down under anchor, shifted by
        // the popup_x and popup_y dimensions.
        View view = inflater.inflate(R.layout.khmer_popup, null);
        ListView lv = (ListView) view.findViewById(R.id.listView1);
        ArrayAdapter adapter = new ArrayAdapter(
                getApplicationContext(),
                R.layout.menu_list_items, R.id.textdata, arr);

        lv.setAdapter(adapter);
        final PopupWindow mDropdown
                = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        mDropdown.setBackgroundDrawable(new BitmapDrawable());
        mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
        int anc_popup_offset_X = (int) getResources().getDimension(R.dimen.popup_x);
        int anc_popup_offset_Y = (int) getResources().getDimension(R.dimen.popup_y);
        mDropdown.showAsDropDown(anchor, anc_popup_offset_X, anc_popup_offset_Y);
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 shares an invitation text containing the app's store link through a
                // chooser, and any failure is swallowed. Position 1 opens the store app. Both
                // branches dismiss the popup afterwards.
                switch (position) {
                    case 0:
                        try {
                            Intent myIntent = new Intent(Intent.ACTION_SEND);
                            myIntent.setType("text/plain");
                            String shareSubject = getResources().getString(R.string.app_name);
                            myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                            String shareBody
                                    = "\nLet me recommend you this application\n"
                                    + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n";
                            myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(myIntent, "Choose one"));
                        } catch (Exception e) {
                        }
                        mDropdown.dismiss();
                        break;

                    case 1:
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);

                        } catch (ActivityNotFoundException e) {
                            // Used when no installed app handles the market URI; the same listing
                            // is then opened as a web page.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                        mDropdown.dismiss();
                        break;
                }
            }
        });

    }

    public void share() {
        // Shares the whole editor text only when it has at least one character; otherwise a long
        // toast asks for text.
        if (mMainEditText.getText().length() >= 1) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT,mMainEditText.getText().toString());
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Enter Text to share!", Toast.LENGTH_LONG).show();
        }
    }

    public void rate() {
        // Opens the app's store page with ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when no app can view the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    public void more_apps() {
        // Opens a developer listing page on the store through ACTION_VIEW.
        Intent intent
                = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=example-developer")
        );
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared even when this press only hides the keyboard and the activity stays
        // open.
        isEditorActivity = false;
        // The first press hides a visible keyboard. The next press starts StartingActivity in a
        // new, cleared task and shows the interstitial only if it has finished loading.
        if (mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);

        } else {
            Intent intent = new Intent(getApplicationContext(), StartingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            if (iad.isLoaded()) {
                iad.show();
            }
        }
    }

    public void Show_Toast(String toast_msg) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        Toast.makeText(getApplicationContext(), toast_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, whichever was chosen, opens the share and rate popup anchored at the
        // settings button before handing control to the superclass.
        setting = (ImageButton) findViewById(R.id.btn_setting);
        openPopupMenu(getApplicationContext(), setting);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        // Returning false leaves every touch to the views' normal handling.
        return false;
    }

    @Override
    public void onClick(View v) {

        // A tap on the editor hides the system keyboard and shows this one in its place.
        if (v == mMainEditText) {
            hideDefaultKeyboard();
            hideKeyboard(mMainEditText);

            enableKeyboard();
        }

        if (v == mBChange) {
            mBChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Symbol and numeric modes alternate on this key. The qwerty tag loads the symbol
            // arrays and sets Num, and the Num tag loads the numeric arrays and sets qwerty. Both
            // keep the current counts, which mNum's numeric branch set to 10, 9 and 7.
            if (mBChange.getTag().equals(qwerty)) {
                row_third.setVisibility(View.GONE);
                // Three key rows plus the bottom row, so each key gets a quarter of the keyboard
                // height.
                set_KeyHeight(4);
                First_row(num_firstrow, qwerty_first_line);
                Second_row(num_secondrow, qwerty_Second_line);
                Forth_row(num_forthrow, qwerty_Third_line);

                mNum.setText("ABC");
                mNum.setTag("ABC");
                mBChange.setTag(Num);

                mBChange.setText("12#");
                mBChange.setGravity(Gravity.CENTER);
                int padding_bot = DpToPx(getApplicationContext(), 16);
                mBChange.setPadding(0, padding_bot, 0, 0);
            } else if (mBChange.getTag().equals(Num)) {

                row_third.setVisibility(View.GONE);
                set_KeyHeight(4);
                First_row(num_firstrow, numeric_first_line);
                Second_row(num_secondrow, numeric_Second_line);
                Forth_row(num_forthrow, numeric_Third_line);
                mNum.setText("ABC");
                mNum.setTag("ABC");
                mBChange.setTag(qwerty);
                mBChange.setText("=/<");
                mBChange.setGravity(Gravity.CENTER);

                int padding_bot = DpToPx(getApplicationContext(), 16);
                mBChange.setPadding(0, padding_bot, 0, 0);
            }

            // Checked after the symbol branches, which never set upper or lower, so one tap takes
            // at most one path. Upper loads the capital arrays and sets lower, and lower loads the
            // small arrays and sets upper.
            if (mBChange.getTag().equals(mUpper)) {

                mBChange.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_shift_off, 0, 0);
                int padding_bot = DpToPx(getApplicationContext(), 16);
                mBChange.setPadding(0, padding_bot, 0, 0);
                First_row(num_firstrow, Capital_First_Line);
                Second_row(num_secondrow, Capital_Second_Line);
                if (total_lines == 5) {
                    Third_row(num_thirdrow, Capital_Third_Line);
                }
                Forth_row(num_forthrow, Capital_Forth_Line);
                mNum.setText("?123");
                mBChange.setTag(mLower);
                mNum.setTag("num");
            } else if (mBChange.getTag().equals(mLower)) {
                mBChange.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_shift_on, 0, 0);
                int padding_bot = DpToPx(getApplicationContext(), 16);
                mBChange.setPadding(0, padding_bot, 0, 0);
                First_row(num_firstrow, Small_First_Line);
                Second_row(num_secondrow, Small_Second_Line);
                if (total_lines == 5) {
                    Third_row(num_thirdrow, Small_Third_Line);
                }
                Forth_row(num_forthrow, Small_Forth_Line);
                mBChange.setTag(mUpper);
                mNum.setText("?123");
                mNum.setTag("num");
            }

        }

        if (v == mBdone || v == mBack || v == mBChange || v == mNum) {
            if (v == mBdone) {
                // Appends at the end of the text regardless of where the cursor is, unlike the
                // letter keys.
                mMainEditText.append(" \n");
            } else if (v == mNum) {
                // The tag is read once into a local, so when the numeric branch sets it to ABC,
                // the letter branch below does not also run on the same tap.
                String tag = (String) mNum.getTag();
                if (tag.equals("num")) {
                    row_third.setVisibility(View.GONE);
                    mBChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    int padding_bot = pxFromDp(getApplicationContext(), 16);
                    mBack.setPadding(0, padding_bot, 0, 0);
                    mBdone.setPadding(0, padding_bot, 0, 0);
                    set_KeyHeight(4);
                    // Fixed counts for the numeric layout; the symbol layout reached from here
                    // through mBChange reuses them.
                    num_firstrow = 10;
                    num_secondrow = 9;
                    num_forthrow = 7;
                    First_row(num_firstrow, numeric_first_line);
                    Second_row(num_secondrow, numeric_Second_line);
                    Forth_row(num_forthrow, numeric_Third_line);

                    mNum.setText("ABC");
                    mNum.setGravity(Gravity.CENTER);
                    mNum.setTag("ABC");
                    mBChange.setTag(qwerty);
                    mBChange.setText("=/<");
                    mBChange.setGravity(Gravity.CENTER);
                    mBChange.setPadding(0, 0, 0, 0);
                }
                // Restores the resource counts and capital arrays, resizes keys for five or four
                // rows, and sets the lower tag so the next shift tap loads the small arrays.
                if (tag.equals("ABC")) {
                    if (total_lines == 5) {
                        row_third.setVisibility(View.VISIBLE);
                        set_KeyHeight(5);
                    } else {
                        set_KeyHeight(4);
                    }
                    mBChange.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_shift_off, 0, 0);
                    int padding_bot = pxFromDp(getApplicationContext(), 16);
                    mBChange.setPadding(0, padding_bot, 0, 0);

                    mBack.setPadding(0, padding_bot, 0, 0);
                    mBdone.setPadding(0, padding_bot, 0, 0);
                    num_firstrow
                            = Integer.parseInt(
                            getResources().getString(R.string.First_row_element));
                    num_secondrow
                            = Integer.parseInt(
                            getResources().getString(R.string.Second_row_element));
                    num_thirdrow
                            = Integer.parseInt(
                            getResources().getString(R.string.Third_row_element));
                    num_forthrow
                            = Integer.parseInt(
                            getResources().getString(R.string.Forth_row_element));
                    First_row(num_firstrow, Capital_First_Line);
                    Second_row(num_secondrow, Capital_Second_Line);
                    if (total_lines == 5) {
                        Third_row(num_thirdrow, Capital_Third_Line);
                    }
                    Forth_row(num_forthrow, Capital_Forth_Line);
                    mBChange.setTag(mLower);
                    mBChange.setText("");
                    mNum.setText("?123");
                    mNum.setGravity(Gravity.CENTER);
                    mNum.setTag("num");
                }

            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only gaining focus matters here; losing focus leaves isEdit true.
        if (v == mMainEditText && hasFocus) {
            isEdit = true;
        }

    }

    /**
     * Runs the same default capital-layout build as onCreate inside doInBackground and returns
     * true whether or not the build completed, because exceptions are swallowed.
     */
    public class RowCreationTask extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                First_row(num_firstrow, Capital_First_Line);
                Second_row(num_secondrow, Capital_Second_Line);
                if (total_lines == 5) {
                    row_third.setVisibility(View.VISIBLE);
                    Third_row(num_thirdrow, Capital_Third_Line);
                }
                Forth_row(num_forthrow, Capital_Forth_Line);
            } catch (Exception e) {
            }
            return true;
        }
    }

}
