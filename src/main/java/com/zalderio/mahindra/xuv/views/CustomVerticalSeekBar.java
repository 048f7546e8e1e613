/*
 * Makes a stock SeekBar stand upright. Measuring and sizing swap width and height, and drawing
 * rotates the canvas, so the superclass still lays out a horizontal bar. Touches never reach the
 * superclass: onTouchEvent turns the vertical position into progress itself.
 */
package com.zalderio.mahindra.xuv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn rotated by -90 degrees, with the maximum at the top. Touch drags are handled
 * here and reported to the listener set by setOnSeekBarChangeListener.
 */
public class CustomVerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener mListener;

	public CustomVerticalSeekBar(Context context) {
		super(context);
	}

	public CustomVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		// Not passed to super, so the superclass never calls it and setProgress from code notifies
		// no one; only onTouchEvent calls it.
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// Moves the rotated bar back inside the view's bounds.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	/** Places the thumb for the current progress; call after setProgress. */
	public void updateThumb() {
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mListener != null) {
					mListener.onStartTrackingTouch(this);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// With max 100 and height 400, a touch at y 100 gives 100 - 25 = 75. Touches above
				// or below the view give values that setProgress clamps to 0..max.
				setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
				updateThumb();
				if (mListener != null) {
					mListener.onProgressChanged(this, getProgress(), true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mListener != null) {
					mListener.onStopTrackingTouch(this);
				}
				break;
		}
		// Returning true keeps move and up events coming.
		return true;
	}
}
