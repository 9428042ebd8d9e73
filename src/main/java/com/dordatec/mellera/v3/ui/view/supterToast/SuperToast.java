/*
 * Shows a styled Toast. show() builds a white TextView on a rounded GradientDrawable in the chosen
 * Background colour, may start a 250 ms fade-in, and hands the view to a Toast placed at the
 * stored gravity and offsets. Settings are plain fields that are read only in show(), so the
 * setters must come first. The static showing field holds the last toast shown by any instance,
 * and show() cancels it first, so only the newest one is kept.
 */
package com.dordatec.mellera.v3.ui.view.supterToast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with its own look: the text on a rounded background, shown for a duration in ms at a
 * gravity and offset, fading in when asked. cancelAll() takes away the one on screen.
 */
public class SuperToast {

	public enum Animations {
		FADE
	}

	public enum Background {
		BLACK(0xCC000000);

		final int color;

		Background(int color) {
			this.color = color;
		}
	}

	private static Toast showing;

	private final Context context;
	private CharSequence text = "";
	/**
	 * The millisecond value only chooses between the two Toast lengths in show(); the default 2000
	 * gives LENGTH_SHORT, and no exact timing is applied.
	 */
	private int duration = 2000;
	private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	private int xOffset;
	private int yOffset;
	private Animations animations;
	private Background background = Background.BLACK;

	public SuperToast(Context context) {
		this.context = context;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	/** Duration in ms; above 2000 the toast stays long. */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public void setAnimations(Animations animations) {
		this.animations = animations;
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	public void show() {
		cancelAll();
		float density = context.getResources().getDisplayMetrics().density;
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(0xFFFFFFFF);
		view.setTextSize(14);
		// 12 dp on the sides and half that above and below: at density 3 that is 36 px and 18 px.
		int padding = (int) (12 * density);
		view.setPadding(padding, padding / 2, padding, padding / 2);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(background.color);
		drawable.setCornerRadius(4 * density);
		view.setBackgroundDrawable(drawable);
		// Only FADE is handled; a null animations value shows the view without an animation.
		if (animations == Animations.FADE) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(250);
			view.startAnimation(fadeIn);
		}
		Toast toast = Toast.makeText(context, text,
				duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
		// Stored statically so that a later show() or cancelAll(), from any instance, can take
		// this toast down.
		showing = toast;
	}

	public static void cancelAll() {
		if (showing != null) {
			showing.cancel();
			showing = null;
		}
	}
}
