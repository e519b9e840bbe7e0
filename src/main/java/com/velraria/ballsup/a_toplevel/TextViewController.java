/*
 * Shows one string resource at a time in a single TextView, which it creates lazily and adds to a
 * RelativeLayout once, and cycles the text colour of certain messages. showMessage and
 * clearMessage update the current and previous message ids and the view's text. attachAndUpdate is
 * meant to be called repeatedly with an Activity. It creates and attaches the view when needed,
 * advances a colour index in 50 ms steps of elapsed time, clears an expired message and colours
 * the listed messages from the cycle. showMessage returns false until attachAndUpdate has created
 * the view.
 */
package com.velraria.ballsup.a_toplevel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraria.ballsup.R;

public class TextViewController
{
	/**
	 * Holds 32 colour resource ids, and colorIndex wraps over its length; the o group appears
	 * twice, at positions 4 to 7 and 28 to 31.
	 */
	int[] colorCycle = { 
			R.color.cycle_color_r1, R.color.cycle_color_r2, R.color.cycle_color_r3, R.color.cycle_color_r4,
			R.color.cycle_color_o4, R.color.cycle_color_o3, R.color.cycle_color_o2, R.color.cycle_color_o1,  
            R.color.cycle_color_y1, R.color.cycle_color_y2, R.color.cycle_color_y3, R.color.cycle_color_y4,  
            R.color.cycle_color_g4, R.color.cycle_color_g3, R.color.cycle_color_g2, R.color.cycle_color_g1,
            R.color.cycle_color_c1, R.color.cycle_color_c2, R.color.cycle_color_c3, R.color.cycle_color_c4,
            R.color.cycle_color_b4, R.color.cycle_color_b3, R.color.cycle_color_b2, R.color.cycle_color_b1,
            R.color.cycle_color_p1, R.color.cycle_color_p2, R.color.cycle_color_p3, R.color.cycle_color_p4,
            R.color.cycle_color_o4, R.color.cycle_color_o3, R.color.cycle_color_o2, R.color.cycle_color_o1
            };
	
	// Constants
	final long frameMillis = 50;
	
	// Members
	private int currentMessage = R.string.empty_string;
	/**
	 * Absolute wall-clock time in ms after which attachAndUpdate clears the message; it is 0 while
	 * no message is set.
	 */
	private long messageExpiry = 0;
	/**
	 * The message shown before the current one, used to ignore an immediate repeat unless force is
	 * given.
	 */
	private int previousMessage = R.string.empty_string;
	
	int colorIndex = 0;
	/**
	 * Milliseconds left before the next colour step; it can go negative, and the debt carries over
	 * to the next call.
	 */
	long frameRemainder = frameMillis;
	/**
	 * -1 means no update has run yet, so the first call measures zero elapsed time.
	 */
	long lastUpdateTime = -1;
	
	TextView textView = null;
	
	/**
	 * Returns true even when the message is ignored (same as current, unforced repeat of previous,
	 * or the empty string), and returns false only for a negative id or when no view exists yet.
	 * Example: after showing A then B, showing A without force is ignored, because A is
	 * previousMessage, so B stays.
	 */
	public boolean showMessage(int newMsg, long timeout, boolean force)
	{
		if (newMsg < 0)
			return false;
		
		// Ignore same string twice
		if (newMsg == currentMessage)
			return true;

		// Ignore a repeat of the previous message unless force is specified
		if(force == false && newMsg == previousMessage)
			return true;
		
		// Ignore empty messages
		if (newMsg == R.string.empty_string)
			return true;
		
		// Show new message
		if (textView != null)
		{
			previousMessage = currentMessage;
			currentMessage = newMsg;
			// With a timeout of 0, expiry equals now, so the message clears on the first update
			// after the clock advances.
			messageExpiry = System.currentTimeMillis() + timeout;
			textView.setText(currentMessage);
			// Padding is applied only while text shows; clearMessage resets it to zero so the
			// empty view takes no padded space.
			textView.setPadding(10, 5, 10, 5);
		}
		else
		{
			return false;
		}

		return true;	    		
	}
	
	public boolean hasMessage()
	{
		return (currentMessage != R.string.empty_string);
	}
	
	/**
	 * When inView is false only the state is reset and the view keeps its text; either way the
	 * cleared message becomes previousMessage, so showing it again without force is ignored.
	 */
	public void clearMessage(boolean inView)
	{
		if(textView != null && inView)
		{
			textView.setText(R.string.empty_string);
			textView.setPadding(0, 0, 0, 0);
		}
		previousMessage = currentMessage;
		currentMessage = R.string.empty_string;
		messageExpiry = 0;
		
	}
	
	
	/**
	 * With a null layout only the view is created; no attaching, colour stepping or expiry check
	 * happens.
	 */
	public void attachAndUpdate(Activity activity, RelativeLayout layout, StringList stringList)
	{
		if (textView == null)
			textView = new TextView(activity);
		
	    // Attach text view to layout
		if(layout != null)
		{
			// The tag is looked up in both the layout and the StringList, so a view already
			// recorded in the list is not added a second time.
			boolean attached = (layout.findViewWithTag(activity.getResources().getString(R.string.textview_tag)) != null || 
					stringList.indexOf(activity.getResources().getString(R.string.textview_tag)) != -1);

			// If not attached, try to add one
			if(attached == false)
			{
				// Assumes success and reverts if addView throws IllegalStateException, which it
				// does when the view already has a parent.
				attached = true;

				// Set up view parameters
				textView.setBackgroundColor(activity.getResources().getColor(R.color.textview_underlay) ); 
				textView.setTextAppearance(activity, android.R.style.TextAppearance_Large);
				textView.setShadowLayer(6.0f, 0.0f, 0.0f, activity.getResources().getColor(R.color.text_shadow) );
				textView.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.text_color_back) ));
				// Text size is overridden only when the Y scale is above 1, as scaleY × 64/2048;
				// for example, a scale of 1536 gives 48 dip.
				if(GameState.getScreenScaleY() > 1.0f)
				{
					float scaleRatio = 64.0f / 2048.0f;

					float size = GameState.getScreenScaleY() * scaleRatio;
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
				}
				textView.setTextColor(activity.getResources().getColor(R.color.text_color));
				textView.setTag(activity.getResources().getString(R.string.textview_tag));
				textView.setPadding(0, 0, 0, 0);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				params.setMargins(0, 0, 0, 0);

				// Use textview
				try
				{
					layout.addView(textView, params);
				}
				catch(IllegalStateException e)
				{
					attached = false;
				}

				if(attached)
				{
					// Recording the tag makes later calls treat the view as attached.
					stringList.addItem(activity.getResources().getString(R.string.textview_tag));

					// Ensure all effective
					layout.findViewWithTag(activity.getResources().getString(R.string.textview_tag)).setVisibility(TextView.VISIBLE);
					layout.invalidate();
					layout.requestLayout();
				}
			}

			long timeNow = System.currentTimeMillis();
			if(lastUpdateTime == -1)
				lastUpdateTime = timeNow;
			long timeInterval = timeNow - lastUpdateTime;
			lastUpdateTime = timeNow;

			frameRemainder -= timeInterval;

			// Catchup updates
			int limit = 20, updates = 0;
			// One colour step per 50 ms, at most 20 per call. Example: remainder 50 with 130 ms
			// elapsed gives -80, then -30, then 20, so 2 steps. With 2000 ms elapsed, 20 steps
			// leave -950, which the next calls work off.
			while(frameRemainder < 0 && limit > 0)
			{
				--limit;
				frameRemainder += frameMillis;
				++updates;
			}
			colorIndex += updates;
			// Since updates is at most 20 and the array has 32 entries, one subtraction wraps an
			// in-range index; the two clamps below keep it inside the array in any case.
			if(colorIndex >= colorCycle.length)
				colorIndex -= colorCycle.length; 
			if(colorIndex < 0)
				colorIndex = 0;
			if(colorIndex >= colorCycle.length)
				colorIndex = colorCycle.length - 1;

			if(hasMessage())
			{
				if(messageExpiry < timeNow)
				{
					// Resetting the text colour matters because a cycled message may have left a
					// cycle colour on the view.
					clearMessage(true);

					textView.setTextColor(activity.getResources().getColor(R.color.text_color));
				}
				else if(currentMessage == R.string.touchballtoplay ||
						currentMessage == R.string.gameover_local_winner ||
						currentMessage == R.string.gameover_local_loser || 
						currentMessage == R.string.playing_self_destroyed ||
						currentMessage == R.string.game_complete ||
						currentMessage == R.string.thank_you ||
						currentMessage == R.string.gameover_next_level_unlocked
						)  
				{
					// Only the listed messages get the cycling colour; any other message keeps the
					// colour set at the last reset.
					int col = colorCycle[colorIndex];
					textView.setTextColor(activity.getResources().getColor(col));
				}
			}
		}
	}		

}
