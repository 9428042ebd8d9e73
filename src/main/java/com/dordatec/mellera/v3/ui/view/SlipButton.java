/*
 * A two-state slide switch drawn from an on background, an off background and a knob bitmap.
 * onTouch stores the finger position in sliderX and updates the pressed and checked flags, then
 * invalidates; onDraw chooses background and knob position from those fields alone. On lift or
 * cancel the side of the background's midpoint decides the new state, and the OnChangedListener
 * hears only real changes. setCheck sets the state from code without calling the listener.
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

public class SlipButton extends View implements View.OnTouchListener {
	
	private float downX;
	
	/**
	 * Finger x while pressed; after release it holds a snapped value that only affects the
	 * background choice.
	 */
	private float sliderX;
	
	/** 开关的切换状态是否变化了 */
	private boolean checkPending =false;
	
	private boolean checked =false;
	private boolean pressed=false;
	// 标记控件是否具有OnChangeListener
	private boolean hasListener =false;
	
	/**
	 * Hit tests, the midpoint and the knob clamp all measure against onBitmap's size.
	 */
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap slipBitmap;
	/**
	 * Knob-sized rectangles at the two ends of the off background; onDraw uses only their left
	 * edges, 0 and offWidth minus knobWidth, as the resting knob x.
	 */
	private Rect leftBounds;
	private Rect rightBounds;
	
	private OnChangedListener changeListener;
	
	public SlipButton(Context context) {
		super(context);
		initBitmaps();
	}
	
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}
	
	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}
	
	/**
	 * 初始化前台，背景图片的绘制区域
	 */
	private void initBitmaps() {
		onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.register_agree);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.register_disagree);
		slipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.register_slip);
		leftBounds = new Rect(0, 0, slipBitmap.getWidth(), slipBitmap.getHeight());
		rightBounds = new Rect(offBitmap.getWidth()- slipBitmap.getWidth(), 
								0, offBitmap.getWidth(), 
								slipBitmap.getHeight());
		setOnTouchListener(this);
	}
	
	
	/**
	 * 回调接口
	 */
	public interface OnChangedListener {
		public void onChanged(boolean checkState);
	}
	
	
	public void setOnChangedListener(OnChangedListener listener) {
		hasListener = true;
		this.changeListener = listener;
	}
	
	/**
	 * 返回开关状态
	 */
	public boolean getCheck() {
		return checked;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		// 画出背景图片(画不同状态下的背景)
		if (sliderX < (onBitmap.getWidth() / 2)) {
			x = sliderX - (slipBitmap.getWidth() / 2);
			canvas.drawBitmap(offBitmap, matrix, paint); 
		} else {
			x = onBitmap.getWidth() - (slipBitmap.getWidth() / 2);
			canvas.drawBitmap(onBitmap, matrix, paint); 
		}
		// 画出当前的前台图片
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
			// When released the knob and, if checked, the on background follow checked rather than
			// sliderX.
			if (checked) {
				x = rightBounds.left;
				canvas.drawBitmap(onBitmap, matrix, paint); 
			} else {
				x = leftBounds.left;
			}
		}
		
		// One-shot after setCheck(true): draws the on state, then clears the flag so later draws
		// use the branches above.
		if (checkPending) {
			canvas.drawBitmap(onBitmap, matrix, paint); 
			x = rightBounds.left; 
			checkPending =!checkPending; 
		}
		
		// 位置越界判断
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
            // Presses right of or below the on bitmap return false, leaving the event to the
            // view's own onTouchEvent.
            if (event.getX() > onBitmap.getWidth() 
            		|| event.getY() > onBitmap.getHeight()) {  
                return false; 
            } else {
            	pressed = true;  
            	downX = event.getX(); 
            	sliderX = downX; 
			}
            break;  
        case MotionEvent.ACTION_MOVE:{
            sliderX = event.getX();  
            break;
        }  
        case MotionEvent.ACTION_UP: {  
            pressed = false;  
            boolean lastChecked= checked; 
            
            // The lift position, not sliderX, is compared with the midpoint.
            if(event.getX() >= (onBitmap.getWidth() / 2)) {  
                sliderX = onBitmap.getWidth() - slipBitmap.getWidth() / 2;  
                checked= true;  
            } else {
                sliderX -= slipBitmap.getWidth() / 2;  
                checked = false;  
            }  
            
            if(hasListener) {
                if(lastChecked!= checked) {
                    changeListener.onChanged(checked);  
                }  
            }  
            break;  
        }
        case MotionEvent.ACTION_CANCEL:{  
            pressed = false;  
            boolean lastChecked= checked;  
            
            // Cancel has no lift position, so the last sliderX decides the state.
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
		// Every accepted event redraws and returns true to keep receiving the gesture.
		invalidate();
		return true;
	}

	/**
	 * 设置开关状态；checkPending 使下一次绘制时滑块直接画在右端
	 */
	public void setCheck(boolean chk){
		// The pending flag is raised only when turning on; turning off relies on checked alone.
		checkPending=chk;
		checked=chk;
		invalidate();
		
	}
}
