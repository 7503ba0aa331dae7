/*
 * Tracks the finger's vertical travel while the list sits at its top or bottom. A release after
 * more than 50 dp of pull at the top starts a refresh; the same at the bottom, or a tap on the
 * footer, starts a load more. The refreshing and loading flags block repeats until the caller ends
 * them with stopRefresh or stopLoadMore.
 */
package com.dalrizo.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-down header (position 0) that asks for a refresh, and a footer that asks for
 * more, tapped or pulled up past the end of the list.
 */
public class XListView extends ListView {

	private final TextView header;
	private final TextView footer;
	private final float pullDistance;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private float lastY;
	private float pulledDown;
	private float pulledUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50 dp in pixels: 100 px at density 2.
		pullDistance = 50 * context.getResources().getDisplayMetrics().density;
		header = hint(context, "下拉刷新");
		addHeaderView(header, null, false);
		footer = hint(context, "查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private static TextView hint(Context context, String text) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		hint.setPadding(0, 24, 0, 24);
		hint.setText(text);
		return hint;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** Shows or hides the load-more footer. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Checking the footer count keeps repeated enables from adding the footer twice.
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footer);
		} else if (!enable) {
			removeFooterView(footer);
		}
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledDown = pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Once a pull has started it keeps counting as the finger moves back up, so a pull
			// undone below the threshold does not refresh.
			if (getFirstVisiblePosition() == 0 && (dy > 0 || pulledDown > 0)) {
				pulledDown += dy;
				if (!refreshing) {
					header.setText(pulledDown > pullDistance ? "松开刷新数据" : "下拉刷新");
				}
			} else if (getLastVisiblePosition() == getCount() - 1 && (dy < 0 || pulledUp > 0)) {
				// dy is negative when moving up, so subtracting makes upward travel positive.
				pulledUp -= dy;
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture and resets both counts
			// below.
			if (pulledDown > pullDistance && !refreshing) {
				refreshing = true;
				header.setText("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (pulledUp > pullDistance) {
				startLoadMore();
			}
			pulledDown = pulledUp = 0;
			break;
		}
		// Always passes the event on so normal scrolling still works.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading) {
			loading = true;
			footer.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	public interface IXListViewListener {

		void onRefresh();

		void onLoadMore();
	}
}
