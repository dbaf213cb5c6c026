/*
 * Shows a text editor in the keyboard's current font so typed text can be previewed, forces the
 * soft keyboard open, and links to MoreActivity and to a share/rate popup. A static flag in
 * GujaratiUtils is set true in onCreate and onResume and cleared in onPause, onStop, onDestroy and
 * onBackPressed, so it stays true only between resume and pause. openPopupMenu builds a dropdown
 * anchored on a button the caller passes in and runs an action for the chosen row.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PreviewActivity extends Activity {
    ImageButton preview;
	EditText editor;
	ImageButton back;
 	Typeface fontstyle;
	/**
	 * Popup rows in display order; the switch in openPopupMenu maps index 0 to sharing and 1 to
	 * rating, so reordering this array changes which action each row runs.
	 */
	String[] arr = {"Tell your friend","Rate Us"};
	public static PreviewActivity act;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.preview_activity);
		editor = (EditText)this.findViewById(R.id.Editor);
		Typeface nirmala=Typeface.createFromAsset(getAssets(),"rob.ttf");
	    TextView PreviewTitle=(TextView)findViewById(R.id.textView1);
		PreviewTitle.setTypeface(nirmala);	
		// Marks the preview as open before the rest of setup; onResume sets it again after every
		// pause, since onPause clears it.
		GujaratiUtils.previewActivityisOpen = true;	
		
		// Language 1 uses the default bold face. Any other value loads a font file whose name is
		// looked up by CurrentFontStyle, which must be a valid index into fontCollectionFromAsset
		// or this throws.
		if(GujaratiUtils.CurrentLang==1)
		{
			editor.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else
		{
			fontstyle = Typeface.createFromAsset(getAssets(), GujaratiUtils.fontCollectionFromAsset[GujaratiUtils.CurrentFontStyle]);
	        editor.setTypeface(fontstyle);
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    // SHOW_FORCED opens the soft keyboard as soon as the screen appears, keyed on the editor's
	    // window token.
	    imm.toggleSoftInputFromWindow(editor.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED,0);
    preview=(ImageButton)findViewById(R.id.btnpreview);
    preview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
 			Intent previewIntent=new Intent(PreviewActivity.this,MoreActivity.class);
  			startActivity(previewIntent);
			}
		});
    
	  back = (ImageButton)findViewById(R.id.backpressbtn);
	  back.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			 onBackPressed();
		}
	});
	  
	}
	
	@SuppressLint("NewApi")
	public void openPopupMenu(final Context context,ImageButton moreoption) {
   	  	   	LayoutInflater layoutInflator = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     	final View popupView =layoutInflator.inflate(R.layout.khmer_popup, null);
    	final ListView lvsubtopic = (ListView)popupView.findViewById(R.id.listView1);  
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items,R.id.textdata,arr);
    	lvsubtopic.setAdapter(adapter);
    	// The popup is focusable and sized to its content; a background drawable is set next so
    	// that touches outside it can dismiss it.
    	final PopupWindow mDropdown =  new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT, true);
    	mDropdown.setBackgroundDrawable(new BitmapDrawable()); 
    	
    	mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
    	
        // Offsets come from dimension resources and are truncated to whole pixels, e.g. 12.7px
        // becomes 12. They are then applied relative to the anchor's bottom-left corner.
        int X_RES= (int) getResources().getDimension(R.dimen.popup_x);
        int Y_RES= (int) getResources().getDimension(R.dimen.popup_y);
    	
    	mDropdown.showAsDropDown(moreoption, X_RES, Y_RES);
    	
    	lvsubtopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		 	@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			 		switch (position) {
					case 0:
					{
						try
						{
							 // Share row: sends a plain-text message holding this app's store link
							 // through a chooser. Any failure to start it is ignored, and the
							 // popup still closes.
							 Intent i = new Intent(android.content.Intent.ACTION_SEND);
							 i.setType("text/plain");
							 i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							 String sAux = "\nLet me recommend you this application\n\n";
							 sAux = sAux + "https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n\n";
							 i.putExtra(Intent.EXTRA_TEXT, sAux);
							 startActivity(Intent.createChooser(i, "Choose one"));
						}catch(Exception ex){}
						mDropdown.dismiss();
						break;	
					}
					case 1:
					{
						// Rate row: tries the market: scheme first and, only if no activity
						// handles it, opens the same store page over http.
						Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
						   Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						 
						   try {                
							   startActivity(goToMarket);
						   } catch (ActivityNotFoundException e) {
							    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
						   }
						  
						   mDropdown.dismiss();
						break;
					}
					}
			 	}
			} );
	}
	@Override
	public void onBackPressed() 
	{
		GujaratiUtils.previewActivityisOpen=false;
		super.onBackPressed();	
	}
	@Override
	protected void onStop()
	{
	  GujaratiUtils.previewActivityisOpen=false;
	  super.onStop();
	}
	@Override
	protected void onPause()
	{
	  GujaratiUtils.previewActivityisOpen=false;
	  super.onPause();
	}
	@Override
	protected void onResume()
	{
	  GujaratiUtils.previewActivityisOpen=true;
	  super.onResume();
	}
	@Override
	protected void onDestroy() 
	{ 
	  GujaratiUtils.previewActivityisOpen=false;
	  super.onDestroy();
	}
}
