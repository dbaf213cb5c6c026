/*
 * Shows emoji with the rsc_emoji_item layout and forwards each tap to the running keyboard
 * service. getView inflates a row once, keeps its EmojiTextView in a ViewHolder tag for reuse,
 * sets the emoji text and attaches a touch listener that, on finger-up, calls one of
 * GujaratiKeypad's click handlers, chosen by the items field, with the row position. Rows are
 * recycled, so the listener is replaced on every bind and reports the current position.
 */
package com.tech.lang.keyboard.gujaratikeyboard.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tech.lang.keyboard.gujaratikeyboard.GujaratiKeypad;
import com.tech.lang.keyboard.gujaratikeyboard.R;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emoji> {
	/**
	 * Picks the handler a tap reaches: 0 to 6 map to the handlers in onTouch, and other values
	 * make taps do nothing. Only the Emoji[]-with-items constructor sets it; the others leave 0.
	 */
	int items=0;
	private boolean mUseSystemDefault = false;

	public EmojiAdapter(final Context context, final List<Emoji> data) {
		super(context, R.layout.rsc_emoji_item, data);
	}

	public EmojiAdapter(final Context context, final List<Emoji> data,
			boolean useSystemDefault) {
		super(context, R.layout.rsc_emoji_item, data);
		this.mUseSystemDefault = useSystemDefault;
	}
	
	public EmojiAdapter(final Context context, final Emoji[] data,int items) {
		super(context, R.layout.rsc_emoji_item, data);
		this.items=items;
	}

	public EmojiAdapter(final Context context, final Emoji[] data,
			boolean useSystemDefault) {
		super(context, R.layout.rsc_emoji_item, data);
		this.mUseSystemDefault = useSystemDefault;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A null convertView means there is no recycled row, so one is inflated and its holder
		// cached to spare findViewById on later binds.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.rsc_emoji_item,
					null);
			convertView.setTag(new ViewHolder(convertView,
					mUseSystemDefault));
		}

		// Null items skip the text update.
		if (getItem(position) != null) {
			final Emoji emoji = getItem(position);
			final ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.icon.setText(emoji.getEmoji());

		}
// A new listener is set on every call because the captured position changes when a row is reused.
convertView.setOnTouchListener(new View.OnTouchListener() {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // The handler fires once, on release. Returning true consumes every event, including
		 // down, so the view's own click handling never runs. Example: items 3 at position 5 calls
		 // clickeventcar(5).
		 if (event.getAction() == MotionEvent.ACTION_UP) {
			 if(items==0)
			 {
				 ((GujaratiKeypad)GujaratiKeypad.ims).clickevent(position);
			 }
			 else if(items==1)
			 {
				 ((GujaratiKeypad)GujaratiKeypad.ims).clickeventfl(position);
			 }
			 else if(items==2)
			 {
				 ((GujaratiKeypad)GujaratiKeypad.ims).clickeventfg(position);
			 }
			 else if(items==3)
			 {
				 ((GujaratiKeypad)GujaratiKeypad.ims).clickeventcar(position);
			 }
			 else if(items==4)
			 {
				 ((GujaratiKeypad)GujaratiKeypad.ims).clickeventsymbol(position);
			 }
			 else if(items==5)
			 {
				 ((GujaratiKeypad)GujaratiKeypad.ims).clickeventfood(position);
			 }
			 else if(items==6)
			 {
				 ((GujaratiKeypad)GujaratiKeypad.ims).clickeventElectronics(position);
			 }
	        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	 
	        }
		return true;
	}
});
		return convertView;
	}

	static class ViewHolder {

		EmojiTextView icon;

		public ViewHolder(final View convertView,
				Boolean useSystemDefault) {

			icon = (EmojiTextView) convertView.findViewById(R.id.emoji_icon);
		}
	}
}
