/*
 * A ScrollView that gives up gestures whose summed horizontal travel exceeds their vertical
 * travel, so a horizontally swiping child such as a ViewPager keeps them, and that can report its
 * scroll position to an OnScrollListener after each finger lift. Reporting works only after
 * getView() finds a first child: that call installs a touch listener whose ACTION_UP posts a
 * delayed message, and the handler answers it by comparing scrollY and the view height with the
 * child's measured height.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 具有ViewPager的自定义触摸事件ScollView
 *
 */
public class ScrollViewWithViewPager extends ScrollView {
	
	/**
	 * Summed absolute vertical travel of the current gesture, reset on every ACTION_DOWN;
	 * horizontalMove is its horizontal twin.
	 */
	private float verticalMove;
	
	private float horizontalMove;
	
	/**
	 * Previous touch position, so each ACTION_MOVE adds only the delta since the last event.
	 */
	private float lastX;
	
	private float lastY;

	private Handler handler;

	private View contentView;

	private OnScrollListener scrollListener;

	public ScrollViewWithViewPager(Context context) {
		super(context);
	}

	public ScrollViewWithViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewWithViewPager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 回调接口
	 */
	public interface OnScrollListener {
		public void onReachTop();
		public void onReachBottom();
		public void onScrolling();
	}

	/**
	 * Needs contentView already set, because the handler reads its measured height; getView()
	 * guarantees that.
	 */
	private void initListeners() {
		setOnTouchListener(touchListener);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Bottom is tested before top: child 1200 tall, view 800, scrollY 400 gives
					// 1200 <= 1200, so onReachBottom; a child no taller than the view also counts
					// as bottom even at scrollY 0.
					if (contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
						if (scrollListener != null) {
							scrollListener.onReachBottom();
						}
					} else if (getScrollY() == 0) {
						if (scrollListener != null) {
							scrollListener.onReachTop();
						}
					} else {
						if (scrollListener != null) {
							scrollListener.onScrolling();
						}
					}
					break;
				}
			}
		};
	}


	/**
	 * Returns nothing despite its name; it caches the first child and wires the listeners only if
	 * one exists, so call it after the child is added.
	 */
	public void getView() {
		contentView = getChildAt(0);
		if (contentView != null) {
			initListeners();
		}
	}

	OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (contentView != null && scrollListener != null) {
					// 延迟200ms发送handler消息
					handler.sendMessageDelayed(handler.obtainMessage(1), 200);
				}
				break;
			}
			// Returning false leaves the event to ScrollView's normal scrolling.
			return false;
		}

	};

	/**
	 * 判断是否拦截子view的触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalMove = 0.0f;
			horizontalMove = 0.0f;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float thisX = ev.getX();
			float thisY = ev.getY();
			// Travel accumulates across moves, e.g. deltas (5,3) then (2,6) give horizontal 7
			// against vertical 9, so the second move falls through to ScrollView's own decision.
			horizontalMove += Math.abs(thisX - lastX);
			verticalMove += Math.abs(thisY - lastY);
			lastX = thisX;
			lastY = thisY;
			//如果水平move大，就不拦截，交给子view（如ViewPager）处理
			if (horizontalMove > verticalMove) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Down, up and vertical-dominant moves use ScrollView's own interception rule.
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}
}
