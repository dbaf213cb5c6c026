/*
 * Sends the user on to StartingActivity once the CopyListener service is running, and otherwise
 * shows a button that opens the accessibility settings. The check runs in onResume, so coming back
 * from settings tests again. A result for request 0 with RESULT_OK and non-null data also moves
 * on.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

public class StarterActivity extends Activity {

	Button button1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!isCopyServiceRunning()){
			setContentView(R.layout.activity_starter);
			button1 = (Button) findViewById(R.id.button1);

			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent access = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
					startActivityForResult(access, 0);
				}
			});
			return;
		}else{
			startActivity(new Intent(getApplicationContext(),StartingActivity.class));
			finish();
		}
	 
		   
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0 && resultCode == Activity.RESULT_OK && data!= null){
			startActivity(new Intent(getApplicationContext(),StartingActivity.class));
			finish();
		}
	}
	
	/**
	 * Scans every running service, with no limit since the count is Integer.MAX_VALUE, comparing
	 * class names with CopyListener; true on the first match.
	 */
	public boolean isCopyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (CopyListener.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
