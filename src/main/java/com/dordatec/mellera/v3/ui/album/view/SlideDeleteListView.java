/*
 * Extends ListView so that one row at a time can be "slid open" by a leftward drag. On a down
 * event, dispatchTouchEvent records the point, the row and the row's R.id.id_delete view. Unless
 * the touch falls in the computed delete-button area, it closes the previously opened row through
 * SlideListener with RIGHT and makes the pressed row the candidate. A move past the touch slop
 * with little vertical motion sets the direction, and onTouchEvent reports LEFT slides to the
 * listener and sets slideTriggered. The listener does the actual visual opening and closing, and
 * the owner must call adjustSlidingPosition when rows are removed.
 */
package com.dordatec.mellera.v3.ui.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;

/**<br>
 * 类说明：类似于QQ消息列表的删除列表 <br>
 */
public class SlideDeleteListView extends ListView {

    /**
     * Refreshed on every down event from the pressed row's measured height.
     */
    private int itemHeight;// 每项的高度

    public enum RemoveDirection {
        RIGHT, LEFT, NONE
    }

    private static final String TAG = "SlideDeleteListView";
    /**
     * The platform's minimum drag distance in pixels. It serves both as the horizontal threshold
     * for a slide and as the vertical tolerance.
     */
    private int touchSlop;
    private boolean isSliding = false; // 是否滑动
    private int downPosition; // down事件的位置
    private float downX; // down事件的x轴位置
    private float downY; // down事件的y轴位置
    private View downItemView; // down事件所在的view
    private View slidingItemView; // 已经滑动的view
    private TextView deleteView; // 删除按钮的view
    /**
     * -1 means no row is open; adjustSlidingPosition compares removed positions against this
     * value.
     */
    private int slidingPosition = -1; // 已经滑动的位置
    /**
     * Set only in onTouchEvent after the listener has been told of a LEFT slide; it gates both
     * resetSlidingItem and the delete-button hit test.
     */
    private boolean slideTriggered = false; // 是否已触发滑出

    private SlideListener slideListener; // 滑动监听器
    private RemoveItemListener removeItemListener; // 删除监听

    private RemoveDirection removeDirection; // 滑动方向

    private Context context;


    public SlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
    }

    /**
     * 收回显示编辑状态的view，需满足三个条件：<br>
     * 1、已滑出的view不为空 <br>
     * 2、滑动监听器不为空 <br>
     * 3、已触发滑出 <br>
     * 
     */
    private void resetSlidingItem() {
        // Closing reuses onSlide with RIGHT, so one listener handles both opening and closing a
        // row.
        if (slideListener != null && slidingItemView != null && slideTriggered) {
            slideListener.onSlide(slidingItemView, RemoveDirection.RIGHT, slidingPosition);
            slidingItemView = null;
            slidingPosition = -1;
            slideTriggered = false;
        }
    }

    /**
     * 判断按下点是否在删除按钮范围内
     * 
     * @return 是否是有效的删除触发
     */
    private boolean isDeleteButtonTouched() {

        if (downItemView == null || deleteView == null) {
            return false;
        }

        // 必须先测量itemView的高度，因为第一次可能是还没有布局，必须measure后可以得到正确的高度，否则高度为0
        downItemView.measure(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        itemHeight = downItemView.getMeasuredHeight();
        /*
         * 若要得到删除按钮的bounds的值，textView必须测量，测量需要在当前界
         * 面可见的情况测量，在View的onCreate方法和onAttachToWidow状态中获取到的宽和高都为0
         */
        deleteView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the currently open row's button can be hit; a down on any other row always counts
        // as a miss.
        if (slidingItemView != null && slidingItemView == downItemView && slideTriggered) {
            int location[] = new int[2];
            deleteView.getLocationOnScreen(location);
            int left = deleteView.getLeft() ;
            int right = deleteView.getRight();
            int statusHeight = AppCommonUtil.getStatusBarHeight(context);
            // The offset is the larger of statusHeight + screenHeight*98/1280 and 225. For
            // example, a status bar of 50 and a screen height of 1280 give 148, so 225 is used.
            int top = statusHeight + Constants.screenHeight * 98 / 1280>= 225? statusHeight + Constants.screenHeight * 98 / 1280:225 ;
            // top becomes the button's on-screen y minus that offset minus 50, and bottom below
            // adds twice the button's height.
            top = location[1] - top - 50;
            int bottom = top+(deleteView.getBottom() - deleteView.getTop())*2;

            DebugLog.logError( "点击删除按钮","left="+left+"right="+right+"downX="+downX+"       top="+top+"bottom="+bottom+"downY="+downY);
            // All four bounds are inclusive and are compared with the raw down coordinates.
            if (( downX >= left && downX <= right && downY >= top && downY <= bottom)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 如果删除的是已滑出项，则清除已滑出项；如果删除项在已滑出项之前，则已滑出位置-1
     * @param position 删除项的position
     */
    public void adjustSlidingPosition(int position) {
        // Adjusts only while a row is open; otherwise the next down event overwrites
        // slidingPosition anyway.
        if(slideTriggered) {
            if (position == slidingPosition) {
                slidingPosition = -1;
                slidingItemView = null;
            } else if (position < slidingPosition) {
                // For example, if row 5 is open and row 2 is removed, the open row becomes 4 and
                // its view is looked up again; getChildAt returns null if that row is off screen.
                slidingPosition -= 1;
                slidingItemView = getChildAt(slidingPosition - getFirstVisiblePosition());
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            // pointToPosition gives -1 for a point outside any row, so getChildAt receives a
            // negative index and downItemView becomes null, which makes the hit test below fail.
            downPosition = pointToPosition((int) downX, (int) downY);
            downItemView = getChildAt(downPosition - getFirstVisiblePosition());
            if (downItemView != null) {
                deleteView = (TextView) downItemView.findViewById(R.id.id_delete);// 得到删除按钮的view
            }

            /*
             * 如果没有点中删除按钮，则收回之前滑出的子项，并记录当前按下的子项<br>
             */
            if (!isDeleteButtonTouched()) {
                resetSlidingItem();
                // The pressed row becomes the slide candidate even if no slide follows.
                slidingPosition = downPosition;
                slidingItemView = downItemView;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaX = downX - event.getX();
            float deltaY = downY - event.getY();
            // The horizontal distance must exceed the slop while the vertical distance stays under
            // it, so vertical or diagonal drags keep normal list scrolling.
            if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop) {
                isSliding = true;
                // deltaX is down minus current x, so a positive value means the finger moved left.
                if (deltaX > 0) {
                    removeDirection = RemoveDirection.LEFT;
                } else {
                    /**
                     * 取消滑动的过程<br>
                     * 从左往右滑[正方向],取消滑动，由于每次从左往右是从第一个像素开始的，当前值不能代表滑动方向<br>
                     * 解决方案：放弃当前操作，事件传递给子组件的onTouch方法<br>
                     */
                    if (removeDirection == RemoveDirection.LEFT) {
                        // A rightward drag counts only after a LEFT slide in the same gesture,
                        // because ACTION_UP resets the direction to NONE.
                        removeDirection = RemoveDirection.RIGHT;
                    }else{
                        // Returning false skips super.dispatchTouchEvent for this move, so neither
                        // the list nor its rows receive it.
                        return false;
                    }
                }
            }
            break;
        }

        return super.dispatchTouchEvent(event);
    }
    
    

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

        case MotionEvent.ACTION_MOVE:
            // onSlide fires on every move event while sliding left, so the listener can be called
            // many times in one gesture.
            if (isSliding && removeDirection == RemoveDirection.LEFT) {
                if (slidingItemView != null && slideListener != null) {
                    slideListener.onSlide(slidingItemView, removeDirection,slidingPosition);
                    slideTriggered = true;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // Only the per-gesture direction and flag reset here; the open row and slideTriggered
            // stay until a later down event lands outside the delete button.
            removeDirection = RemoveDirection.NONE;
            isSliding = false;
            break;
        }
        return super.onTouchEvent(ev);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setmRemoveItemListener(RemoveItemListener removeItemListener) {
        this.removeItemListener = removeItemListener;
    }

    public interface SlideListener {
        /**
         * 在从有效滑动方向滑动一定的点之后激活
         * 
         * @param view
         *            当前滑动view
         * @param direction
         *            滑动方向
         * @param slidingPosition View的序号
         */
        void onSlide(View view, RemoveDirection direction, int slidingPosition);
    }

    public interface RemoveItemListener {
        /**
         * 当触发删除动作的时候发送
         * 
         * @param position
         *            当前删除项的position
         */
        void onItemRemove(int position);
    }

}
