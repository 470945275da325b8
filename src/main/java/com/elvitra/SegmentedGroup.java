/*
 * Restyles each child button when setTintColor is called, giving it a background that changes with
 * its checked state, centred text and no radio circle.
 */
package com.elvitra;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup of RadioButtons drawn as segments: the checked one filled with the tint colour,
 * the others outlined in it.
 */
public class SegmentedGroup extends RadioGroup {

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTintColor(int tintColor) {
		// The empty state set matches every state, and a StateListDrawable takes the first match,
		// so the checked entry must come first.
		int[][] states = { { android.R.attr.state_checked }, {} };
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is cast to RadioButton, so a child of any other type throws.
			RadioButton button = (RadioButton) getChildAt(i);
			StateListDrawable background = new StateListDrawable();
			background.addState(states[0], segment(tintColor, tintColor));
			background.addState(states[1], segment(Color.WHITE, tintColor));
			button.setBackgroundDrawable(background);
			button.setButtonDrawable((Drawable) null);
			button.setGravity(Gravity.CENTER);
			// Text is white on the filled checked segment and in the tint colour on the white
			// ones.
			button.setTextColor(new ColorStateList(states, new int[] { Color.WHITE, tintColor }));
		}
	}

	private GradientDrawable segment(int fill, int stroke) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fill);
		// The outline is 2 px wide in both states.
		drawable.setStroke(2, stroke);
		return drawable;
	}
}
