/*
 * Routes each button of the screen to a share, rate or developer-page intent, or to the privacy
 * policy screen.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Share the app, rate it, see more apps, or read the privacy policy.
 */
public class MoreActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		findViewById(R.id.btnShare).setOnClickListener(this);
		findViewById(R.id.btnRate).setOnClickListener(this);
		findViewById(R.id.btnMoreApps).setOnClickListener(this);
		findViewById(R.id.btnPrivacy).setOnClickListener(this);
		findViewById(R.id.backpressbtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The final else catches the back button and any other view given this listener, so a new
		// button needs its own branch above it.
		if (id == R.id.btnShare)
			AppDataClass.doShare(this);
		else if (id == R.id.btnRate)
			AppDataClass.doRate(this);
		else if (id == R.id.btnMoreApps)
			AppDataClass.OpenDevloperAccount(this);
		else if (id == R.id.btnPrivacy)
			startActivity(new Intent(this, Privacy_Policy.class));
		else
			onBackPressed();
	}
}
