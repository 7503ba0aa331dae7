/*
 * Keeps an on/off flag that a tap flips through its own click listener, which then redraws and
 * tells the OnChangedListener. setCheck changes the flag and redraws without telling the listener,
 * so code can set the state without an echo.
 */
package com.dalrizo.art.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关: an on/off switch that the user flips by tapping it.
 */
public class SlipButton extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean checked;
	private OnChangedListener listener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		// A caller's later setOnClickListener replaces this listener and stops the tap from
		// flipping the switch.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checked = !checked;
				invalidate();
				if (listener != null) {
					listener.OnChanged(checked);
				}
			}
		});
	}

	public void setCheck(boolean check) {
		checked = check;
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 52 by 30 dp scaled by density: at density 2 that is 104 by 60 px, unless the
		// parent's spec limits it.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		track.set(0, 0, getWidth(), getHeight());
		paint.setColor(checked ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0xBD, 0xBD, 0xBD));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The knob sits at the right end when checked and the left when not, 3 px smaller than the
		// track's half height.
		canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 3, paint);
	}

	public interface OnChangedListener {

		void OnChanged(boolean CheckState);
	}
}
