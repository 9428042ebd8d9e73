/*
 * A slide switch for sound built from open, closed and knob bitmaps. Touches update sliderX and
 * the pressed and checked flags, then invalidate; onDraw derives background and knob position from
 * them. Releasing or cancelling decides the state by which side of the background's midpoint the
 * finger or slider is on, and the listener fires only when checked actually changes. setCheck only
 * stores the state and flags, so it appears at the next draw pass.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mellera.android.R;

/**
 * 自定义slip 按钮 
 */
public class VideoSlipButton extends View implements View.OnTouchListener {
	
	private float downX;
	
	/**
	 * Finger x during a press; once released it keeps a snapped value used only for picking the
	 * background.
	 */
	private float sliderX;
	
	// 开关的切换状态是否变化了 
	private boolean checkPending =false;
	
	private boolean checked =false; 
	private boolean pressed=false;
	// 标记控件是否具有OnChangeListener
	private boolean hasListener =false;
	
	/**
	 * All hit testing, midpoint and clamp arithmetic use onBitmap's dimensions.
	 */
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap slipBitmap;
	/**
	 * Rectangles the size of the knob at each end of the closed background; only their left edges,
	 * 0 and closedWidth minus knobWidth, are used, as knob positions.
	 */
	private Rect leftBounds;
	private Rect rightBounds;
	
	private OnChangedListener changeListener;
	
	public VideoSlipButton(Context context) {
		super(context);
		initBitmaps();
	}
	
	public VideoSlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}
	
	public VideoSlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}
	
	private void initBitmaps() {
		onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sound_open);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sound_close);
		slipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sound_slip);
		leftBounds = new Rect(0, 
								0, 
								slipBitmap.getWidth(), 
								slipBitmap.getHeight());
		rightBounds = new Rect(offBitmap.getWidth()- slipBitmap.getWidth(), 
								0, 
								offBitmap.getWidth(), 
								slipBitmap.getHeight());
		setOnTouchListener(this);
	}
	
	public interface OnChangedListener {
		public void onChanged(boolean checkState);
	}
	
	
	/**
	 * 设置开关状态变化的回调
	 */
	public void setOnChangedListener(OnChangedListener listener) {
		// This flag gates every change callback in onTouch.
		hasListener = true;
		this.changeListener = listener;
	}
	
	public boolean getCheck() {
		return checked;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		// The halved width is an integer: a 100-wide bitmap puts sliderX 49 on the closed side and
		// 50 on the open side.
		if (sliderX < (onBitmap.getWidth() / 2)) {
			// 画出背景图片，滑块左边图片
			x = sliderX - (slipBitmap.getWidth() / 2);
			canvas.drawBitmap(offBitmap, matrix, paint); 
		} else {
			// 滑块右边图片 （居中）
			x = onBitmap.getWidth() - (slipBitmap.getWidth() / 2);
			canvas.drawBitmap(onBitmap, matrix, paint); 
		}
		
		// 画出滑块图案
		if (pressed) {
			if (sliderX >= onBitmap.getWidth()) {
				x = onBitmap.getWidth() - slipBitmap.getWidth() / 2;
			} else {
				if (sliderX < 0) {
					x = 0;
				} else {
					x = sliderX - slipBitmap.getWidth() / 2;
				}
			}
		} else {
			// At rest the knob and, when checked, the open background depend on checked, not on
			// sliderX.
			if (checked) {
				x = rightBounds.left;
				canvas.drawBitmap(onBitmap, matrix, paint); 
			} else {
				x = leftBounds.left;
			}
		}
		// 画出滑块
		if (checkPending) {
			canvas.drawBitmap(onBitmap, matrix, paint); 
			x = rightBounds.left; 
			checkPending =!checkPending; 
		}
		
		// Clamps the knob into [0, openWidth - knobWidth], e.g. [0, 60] for widths 100 and 40.
		if (x < 0) {
			x = 0;
		} else {
			if (x > onBitmap.getWidth() - slipBitmap.getWidth()) {
				x = onBitmap.getWidth() - slipBitmap.getWidth();
			}
		} 
		canvas.drawBitmap(slipBitmap, x, 0, paint);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
        	// 当前动作为在该控件按下时  
            if (event.getX() > onBitmap.getWidth() 
            		|| event.getY() > onBitmap.getHeight()) {  
                // Returning false for presses outside the bitmap hands the event to the view's own
                // onTouchEvent.
                return false; 
            } else {
            	pressed = true;  
            	downX = event.getX(); 
            	sliderX = downX; 
			}
            break;  
        case MotionEvent.ACTION_MOVE:{
        	 // 当前动作为手指移动  
            sliderX = event.getX();  
            break;
        }  
        case MotionEvent.ACTION_UP: {  
        	// 当前动作为手指离开屏幕  
            pressed = false;  
            boolean lastChecked= checked; 
            
            // The decision uses the lift x, not the stored sliderX; the right side snaps sliderX
            // to width minus half a knob.
            if(event.getX() >= (onBitmap.getWidth() / 2)) {  
                sliderX = onBitmap.getWidth() - slipBitmap.getWidth() / 2;  
                checked= true;  
            } else {
            	sliderX -= slipBitmap.getWidth() / 2;  
                checked= false;  
            }  
            if (hasListener) {
                if(lastChecked!= checked) {
                    changeListener.onChanged(checked);  
                }  
            }  
            
            break;  
        }
        
        case MotionEvent.ACTION_CANCEL:{  
        	// 当前手势被取消
            pressed = false;  
            boolean lastChecked= checked;  
            
            // No lift coordinate exists on cancel, so the last tracked sliderX decides.
            if (sliderX >= (onBitmap.getWidth() / 2)) {  
                sliderX = onBitmap.getWidth() - slipBitmap.getWidth() / 2;  
                checked= true;  
            } else {
            	sliderX -= slipBitmap.getWidth() / 2; 
                checked= false;  
            }  
            if (hasListener) {
                if(lastChecked!= checked) {
                    changeListener.onChanged(checked);  
                } 
            } 
            break;  
       }  
		}
		
		// 重绘控件
		invalidate();
		// True keeps the rest of the gesture coming to this listener.
		return true;
	}

	/**
	 * 设置开关状态；checkPending 使下一次绘制时滑块直接画在右端
	 */
	public void setCheck(boolean chk){
		// Only turning on raises the pending flag; the off state is drawn from checked alone, and
		// the listener is not called.
		checkPending=chk;
		checked=chk;
	}
}
