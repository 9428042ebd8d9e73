/*
 * Lays out and manages a pool of sixteen cell views inside a parent play window, arranging them as
 * a grid from the split count and handling tap selection, maximizing, restoring and swapping.
 * initPageWindow must run first: it attaches this layout to the parent and builds the cell array
 * and position calculator that the other methods read. Layout changes go through setRelativeParam,
 * which stores a cell's rectangle as margins and size in its params, and are often also posted to
 * a handler so they run again on a later message. Touch input enters through dispatchTouchEvent,
 * which selects the hit cell or posts a delayed click that fires once the finger lifts. Positions
 * can exceed the pool size and are reduced modulo the split number to an array slot.
 */
package com.mm.uc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

public class PageWindow extends RelativeLayout {
	/**
	 * Size of the cell pool; loops over the whole array and the bound check in resetSplitMode use
	 * it.
	 */
	final int MAX_NUMBER = 16;

	/**
	 * Cells by array slot; slots below the split number are the ones in use, and swaps keep slot
	 * equal to position modulo split number.
	 */
	CellWindow[] mCellWindow;
	int mPageIndex;
	PlayWindow mParent;
	CellWindowPosition mPosition;
	/**
	 * Split count last applied, which resetSplitMode uses to tell which slots are newly in use.
	 */
	int mPageCellNumber;
	/**
	 * Set on the first onLayout so the initial cell placement runs once; later passes go to
	 * RelativeLayout.
	 */
	boolean bAddCellView = false;
	/**
	 * Raw screen coordinates of the last single-finger down, compared against by isMoving.
	 */
	float mDownX;
	float mDownY;
	private static final int clickMSG_ID = 5;
	/**
	 * Milliseconds before a tap on the already selected cell is reported as a click.
	 */
	private static final int click_DelayTime = 400;
	boolean mForcusLayout =false;
	/*
	 * PageWindow包含MAX_NUMBER个CellWindow
	 */
	public PageWindow(Context context) {
		super(context, null, 0);
	}

	public PageWindow(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public PageWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs the delayed click: once bClickUp is true it reports the cell in obj with the previous
	 * selected position from arg1; otherwise it reposts itself every 100 ms until the finger lifts
	 * or the message is removed.
	 */
	final Handler mClickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == clickMSG_ID) {
				if(bClickUp){
					CellWindow cell = (CellWindow) msg.obj;
					int lastSelectedIndex = msg.arg1;
					onWindowUserClick(cell, lastSelectedIndex,true);
				}else{
					// finger still down: check again shortly
					Message message = new Message();
					message.what = clickMSG_ID;
					message.obj = msg.obj;
					message.arg1 = msg.arg1;
					mClickHandler.sendMessageDelayed(message, 100);						
				}
			}
		}
	};
	
	/**
	 * Only the first visible in-use cell under the point is handled; every other in-use cell loses
	 * focus. Tapping a different cell selects it at once, while tapping the selected cell may
	 * schedule a click. Because mLastDownTime starts at 0 it is set to the current time first,
	 * giving a difference of 0, so the very first down on the selected cell never schedules a
	 * click. Downs at 1000 and 1500 ms differ by 500, so the second posts a click 400 ms later.
	 */
	private void dealSelecedEvent(MotionEvent ev) {
	    long current = ev.getEventTime();
	    if (mLastDownTime == 0)
		mLastDownTime = current;
	    boolean bFind = false;
	    for (int i = 0; i < mParent.getPageHandle().getSplitNumber(); i++) {
		Rect rect = new Rect();
		mCellWindow[i].getHitRect(rect);
		if ((rect.contains((int) ev.getX(), (int) ev.getY())) && bFind == false
			&& mCellWindow[i].getVisibility() == View.VISIBLE) {
			bFind = true;
			int select = mParent.getPageHandle().getSelectWinIndex();
			int selectCell = mParent.getPageHandle().getPositionByWinIndex(select);
			mParent.getPageHandle().getWinIndexByPostion(mCellWindow[i].getPosition());
			// selectCell is the position of the currently selected window, compared with the
			// tapped cell's position.
			if (mCellWindow[i].getPosition() != selectCell) {
			    onWindowUserClick(mCellWindow[i], selectCell, true);
			} else {
			    if(mCellWindow[i].isShowFocusState() == false)
			    	mCellWindow[i].showFocus();
			    
			    // A pending click is cleared before a new one may be posted, so at most one is
			    // queued.
			    if (mClickHandler.hasMessages(clickMSG_ID))
				mClickHandler.removeMessages(clickMSG_ID);
			    // a second tap within 300 ms does not schedule a click
			    if (current - mLastDownTime < 300) {
				mLastDownTime = current;
				return;
			    }
			    Message msg = new Message();
			    // 5 equals clickMSG_ID, so mClickHandler and cancelNotifyClick recognize this
			    // message.
			    msg.what = 5;
			    msg.obj = mCellWindow[i];
			    msg.arg1 = selectCell;
			    mClickHandler.sendMessageDelayed(msg, click_DelayTime);
			}
		} else {
		    mCellWindow[i].lostFocusCell();
		}
	    }
	    // Recorded on every down, so the 300 ms gap is measured from the previous down on any
	    // cell.
	    mLastDownTime = current;
	}


	/**
	 * Builds params sized to the rectangle and offset by its left and top, e.g. (100,50,400,250)
	 * gives 300x200 at margins 100,50; a null rectangle gives a zero-size view.
	 */
	private RelativeLayout.LayoutParams getRelativeParam(CellWindow cell,
			Rect rect) {
		if (rect == null) {
			return new RelativeLayout.LayoutParams(0, 0);
		}
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				rect.right - rect.left, rect.bottom - rect.top);
		param.leftMargin = rect.left;
		param.topMargin = rect.top;
		param.rightMargin = -250;
		param.bottomMargin = -250;
		return param;
	}
	/**
	 * False from a single-finger down until up or cancel; mClickHandler waits on it before
	 * reporting.
	 */
	boolean bClickUp = false;
	public void cancelNotifyClick() {
		if (mClickHandler.hasMessages(clickMSG_ID))
			mClickHandler.removeMessages(clickMSG_ID);
	}
	/**
	 * Reinitializes the cells in use (only slot 0 when maximized), gives slots 0 to split-1 the
	 * positions 0 to split-1, then fires the remove-all event.
	 */
	public void clearCellWindow(){
		this.mParent.getPageHandle().clearCamera();
		int number = this.getRealPageCellNumber();
		for(int i=0;i<number;i++){
			this.mCellWindow[i].initCellWindow(this.mParent.getCustomResource(), this.mParent.getEventHandle(),
					this.mParent.getPolicy());
		}
		this.doResetCellPosition(0, mParent.getSplitNumber());
		this.mParent.getEventHandle().onEvent(
				IWindowListener.EventType.Event_Remove_All_Camera, "", ""); // 提示所有的窗口是否可关闭了
	}


	/**
	 * Single-finger events update click tracking, then go to the parent's event handle; if it
	 * consumes one, the children never see it. A second finger cancels any pending click. Returns
	 * true in every case so this view keeps receiving the gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() == 1) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mDownX = ev.getRawX();
				mDownY = ev.getRawY();
				bClickUp = false;
				dealSelecedEvent(ev);
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// Moving more than 10 pixels from the down point cancels a pending click, so drags
				// are not reported as taps.
				if (isMoving(ev)) {
					if (mClickHandler.hasMessages(clickMSG_ID))
						mClickHandler.removeMessages(clickMSG_ID);
				}
			} else if ((ev.getAction() == MotionEvent.ACTION_UP)
					|| (ev.getAction() == MotionEvent.ACTION_CANCEL)) {
				bClickUp = true;
			}
			if (mParent.getEventHandle().dispatchTouchEvent(ev)) {
				return true;
			}
		} else {
			cancelNotifyClick();
		}
		super.dispatchTouchEvent(ev);
		return true;
	}


	/**
	 * Hides every in-use cell except the given one and sizes that one to the parent's full width
	 * and height.
	 */
	private void doMaxCellWindow(CellWindow window) {
		int number = mParent.getPageHandle().getSplitNumber();

		for (int i = 0; i < number; i++) {
			if (mCellWindow[i] != window) {
				mCellWindow[i].hideCellWindow();
			} else {
				mCellWindow[i].showCellWindow();
			}
		}

		Rect rect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
		setRelativeParam(window, rect);
	}
	
	public void doForceLayout(int width,int height) {
		resetCellLayout(width, height);
		refreshAllCellWindow();
	}

	/**
	 * Gives slots 0 onward the positions start to end-1, e.g. (8,12) sets slots 0-3 to positions
	 * 8-11; end-start must not exceed sixteen.
	 */
	public boolean doResetCellPosition(int start, int end) {
		int index = 0;
		for (int i = start; i < end; i++) {
			mCellWindow[index].setPosition(i);
			index++;
		}
		return true;
	}
	
	/**
	 * What 0 relayouts at the parent's measured size, what 1 forces a layout with a refresh, and
	 * what 2 relayouts to the width and height carried in the Intent extras, which default to 0 if
	 * absent.
	 */
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				needLayout(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
			}else if(msg.what == 1){
				doForceLayout(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
			}else if(msg.what == 2){
				Intent i = (Intent) msg.obj;
				int width = i.getIntExtra("width", 0);
				int height = i.getIntExtra("height", 0);
				needLayout(width, height);
			}
		}

	};
	
	/**
	 * Applies the layout now, then posts the same size as what 2 so needLayout runs again on a
	 * later message.
	 */
	public void forceLayout(int width,int height) {
		mForcusLayout = true;
		doForceLayout(width ,height);
		Message message = new Message();
		message.what = 2;
		message.obj = new Intent().putExtra("width", width).putExtra("height", height);
		handler.sendMessage(message);
	}

	/**
	 * Slot index of the cell by identity, or -1 if it is not in the pool.
	 */
	public int getAbsolutePostion(CellWindow cell) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i] == cell) {
				return i;
			}
		}
		return -1;
	}

	protected CellWindowPosition getCellPosition() {
		return mPosition;
	}

	/**
	 * The full rectangle when a cell is maximized; otherwise the position calculator's rectangle
	 * for the cell's slot.
	 */
	public Rect getCellRect(CellWindow cell, int width, int height) {
		Rect rect = new Rect(0, 0, width, height);
		int index = getAbsolutePostion(cell);
		if (mParent.getPageHandle().isMaxingCell()) {
			return rect;
		} else {
			Rect rect2 = mPosition.getCellWindowRect(index, rect);
			return rect2;
		}
	}

	protected CellWindow[] getCellWin() {
		return mCellWindow;
	}
	
	/**
	 * Builds a new array of sixteen hidden cells with positions 0-15, detaches all current
	 * children, then initializes and attaches only the first number cells; the rest stay detached
	 * until resetSplitMode adds them.
	 */
	public CellWindow[] getCellWindowArray(int number) {
		int maxnumber = MAX_NUMBER;
		CellWindow[] cell = new CellWindow[maxnumber];

		for (int i = 0; i < maxnumber; i++) {
			if (cell[i] == null) {
				cell[i] = new CellWindow(this.getContext());
				cell[i].setVisibility(View.GONE);
				cell[i].setPosition(i);
			}
		}
		this.detachAllViewsFromParent();
		for (int i = 0; i < number; i++) {

			cell[i].initCellWindow(this.mParent.getCustomResource(),
					this.mParent.getEventHandle(), this.mParent.getPolicy());
			if (cell[i].getParent() == null)
				this.addView(cell[i]);
		}
		return cell;

	}

	/**
	 * Position is reduced modulo the split number, e.g. split 4 and position 6 give slot 2.
	 */
	protected CellWindow getCellWindowByWinIndex(int windowIndex) {
		int position = this.mParent.getPageHandle().getPositionByWinIndex(
				windowIndex);
		return mCellWindow[position % mParent.getSplitNumber()];
	}

	/**
	 * First visible in-use cell other than src that the policy reports as a swap target, or null.
	 */
	protected CellWindow getDesSwapCell(CellWindow src) {
		int number = mParent.getPageHandle().getSplitNumber();
		CellWindow[] cell = getCellWin();
		for (int i = 0; i < number; i++) {
			if (cell[i] != src && cell[i].getVisibility() == View.VISIBLE) {
				if (this.mParent.getPolicy().isWindowSwapEventHappen(cell[i],
						src) == true)
					return cell[i];
			}
		}
		return null;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	/**
	 * Searches all sixteen slots, hidden ones included; the first matching position wins.
	 */
	public SurfaceView getPositionView(int pos) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i].getPosition() == pos) {
				return mCellWindow[i].getDispalyView();
			}
		}

		return null;
	}

	/**
	 * When maximized this is 1, so loops bounded by it touch only slot 0.
	 */
	protected int getRealPageCellNumber() {
		if (mParent.getPageHandle().isMaxingCell()) {
			return 1;
		} else {
			return mParent.getPageHandle().getSplitNumber();
		}

	}

	public int getSelectedWindowIndex() {
		int windowIndex = mParent.getPageHandle().getSelectWinIndex();
		return windowIndex;
	}

	/**
	 * Same full-pool search as getPositionView; logs and returns null when no cell has the
	 * position.
	 */
	public IWindow getWindowByPosition(int position) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i].getPosition() == position) {
				return mCellWindow[i];
			}
		}
		Log.d("apptest", "PageWindow getWindowByPosition Error!!!");
		return null;

	}
	
	/**
	 * Sizes the window to the calculator's rectangle for index 1 within the parent's current
	 * bounds.
	 */
	protected void setWindowRelative(CellWindow window) {
		Rect rect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
		window.setLayoutParams(getRelativeParam(window, mPosition.getCellWindowRect(1, rect)));
	}

	/**
	 * Splits 1, 4, 6, 9 and 16 divide the width by 1, 2, 3, 3 and 4; any other split gives 0. A
	 * 1280-wide page with 9 splits gives 426.
	 */
	private int getCellWidth(int width) {
		int mWidth=0;
		switch (mParent.getPageHandle().getSplitNumber()) {
		case 1:
			mWidth=width;
			break;
		case 4:
			mWidth=width/2;
			break;
		case 6:
		case 9:
			mWidth=width/3;
			break;			
		case 16:
			mWidth=width/4;
			break;
		}
		
		return mWidth;
	}
	

	
	/**
	 * Same divisors as getCellWidth; 720 high with 4 splits gives 360.
	 */
	private int getCellHeight(int height) {
		int mHeight=0;
		switch (mParent.getPageHandle().getSplitNumber()) {
		case 1:
			mHeight=height;
			break;
		case 4:
			mHeight=height/2;
			break;
		case 6:
		case 9:
			mHeight=height/3;
			break;			
		case 16:
			mHeight=height/4;
			break;
		}		
		return mHeight;
	}

	/**
	 * Shows and sizes the in-use cells from the parent's measured size and hides the rest. Each
	 * non-gone child is then laid out directly at its margins with one uniform cell size from
	 * getCellWidth and getCellHeight, not the calculator's rectangle.
	 */
	public void initAddCellView() {
		
		int width = mParent.getMeasuredWidth();
		int height = mParent.getMeasuredHeight();
		Rect rect = new Rect(0, 0, width, height);
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (i < mParent.getPageHandle().getSplitNumber()) {
				mCellWindow[i].setLayoutParams(getRelativeParam(mCellWindow[i],
						mPosition.getCellWindowRect(i, rect)));
				mCellWindow[i].setVisibility(View.VISIBLE);
			} else {
				mCellWindow[i].setVisibility(View.GONE);
			}
		}
		
		int count = getChildCount();
		int i1;
		for (i1 = 0; i1 < count; i1++) {
			View child = getChildAt(i1);
			if (child.getVisibility() != View.GONE) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) child
						.getLayoutParams();
				child.requestLayout();
				child.layout(param.leftMargin, param.topMargin, param.leftMargin
						+ getCellWidth(width), param.topMargin
						+ getCellHeight(height));

			}
		}
	}

	/**
	 * Adds this view to the parent filling it, builds the pool, focuses slot 0, unfocuses the
	 * other in-use cells, hides the rest, then applies the default grid unless a cell is
	 * maximized; returns true.
	 */
	public boolean initPageWindow(PlayWindow window, int pageIndex, int number) {

		window.addView(this, new RelativeLayout.LayoutParams(-1, -1));

		this.mParent = window;
		this.mPageIndex = pageIndex;
		this.mPageCellNumber = number;

		mCellWindow = getCellWindowArray(mPageCellNumber);
		this.mPosition = new CellWindowPosition(number);

		for (int i = 0; i < number; i++) {
			mCellWindow[i].stopVideo(); 
			mCellWindow[i].reloadToolbarResource();
			mCellWindow[i].showCellWindow();
			if (i == 0) {
				mCellWindow[i].showFocus();
			} else {
				mCellWindow[i].lostFocus();
			}

		}
		for (int i = number; i < MAX_NUMBER; i++) {
			if (mCellWindow[i] != null) {
				mCellWindow[i].hideCellWindow();
			}

		}
		setSplitModeInside(true);
		return true;
	}

	/**
	 * With notify true and no cell maximized, applies the default grid at the parent's current
	 * size; otherwise does nothing. Returns true.
	 */
	private boolean setSplitModeInside(boolean notify) {
		if (mParent.getPageHandle().isMaxingCell()) {

		} else {
			if (notify) {
				layoutScreenByDefault(0, 0, mParent.getWidth(),
						mParent.getHeight());
			} 
		}
		return true;
	}

	/**
	 * Squared distance is compared with 100, so the limit is 10 pixels: a move of (6,8) gives 100
	 * and is not moving, (6,9) gives 117 and is.
	 */
	boolean isMoving(MotionEvent ev) {
		float xMove = ev.getRawX() - mDownX;
		float yMove = ev.getRawY() - mDownY;
		float totalMove = (xMove * xMove) + (yMove * yMove);
		if (totalMove > 100)
			return true;
		else
			return false;
	}

	/**
	 * Checks only the in-use slots.
	 */
	public boolean isPositionExist(int postion) {
		boolean result = false;
		int number = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < number; i++) {
			if (mCellWindow[i].getPosition() == postion) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isWindowExist(int windowIndex) {
		return false;
	}

	/**
	 * Positions each non-gone child at once from getCellRect, without a RelativeLayout pass; every
	 * child is cast to CellWindow.
	 */
	public void layoutAllCell(int width, int height) {

		int count = getChildCount();
		int i1;
		for (i1 = 0; i1 < count; i1++) {
			View child = getChildAt(i1);
			if (child.getVisibility() != View.GONE) {
				CellWindow cell = (CellWindow) child;
				Rect rect = getCellRect(cell, width, height);
				cell.layout(rect.left, rect.top, rect.right, rect.bottom);
			}

		}


	}

	/**
	 * Stores each in-use slot's grid rectangle in its params; it takes effect on the next layout
	 * pass.
	 */
	private void layoutScreenByDefault(int l, int t, int r, int b) {
		Rect rect = new Rect(l, t, r, b);
		for (int i = 0; i < mParent.getPageHandle().getSplitNumber(); i++) {
			Rect rect2 = mPosition.getCellWindowRect(i, rect);
			setRelativeParam(mCellWindow[i], rect2);
		}
	}
	/**
	 * Uses the parent's maximized flag, unlike resetCellLayout, which asks the page handle; when
	 * maximized the selected window's cell gets the full rectangle.
	 */
	private void needLayout(int width, int height) {
		if (!mParent.isWindowMaximized()) {
			layoutScreenByDefault(0, 0, width, height);
		} else {
			Rect rect = new Rect(0, 0, width, height);
			CellWindow cell = (CellWindow) this
					.getWindowByPosition(mParent.getPageHandle()
							.getPositionByWinIndex(getSelectedWindowIndex()));
			setRelativeParam(cell, rect);
		}
	}
	/**
	 * The first call places the cells and posts what 0 for a grid layout. Later calls return early
	 * while a drag runs, so dragged cells keep their place and notifyMaxResume is skipped for that
	 * pass.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if((!isInEditMode())){
			Log.d("apptest", "page win onLayout "+changed+" "+l+" "+t+" "+r+" "+b);
			if(bAddCellView==false){
				bAddCellView = true;
				initAddCellView();
				handler.sendEmptyMessage(0);
			}else{
				if(mParent.getEventHandle().isDraging())
					return;
				super.onLayout(changed, l, t, r, b);					
			}
			mParent.getEventHandle().notifyMaxResume();
		}
	}


	/**
	 * Raises the cell to the top of the child order, then maximizes it.
	 */
	protected void maxCellWin(CellWindow cell) {
		bringChildToFront(cell);
		doMaxCellWindow(cell);
		Log.d("apptest", "VideoWindow max cell win");
	}

	/**
	 * Nothing happens if no cell holds the window's position; otherwise a maximized page
	 * re-maximizes that cell before focusing it.
	 */
	protected void notifyPageChange(int windowIndex) {
		int position = mParent.getPageHandle().getPositionByWinIndex(
				windowIndex);
		CellWindow cell = (CellWindow) getWindowByPosition(position);
		if (cell != null) {
			if (mParent.getPageHandle().isMaxingCell()) {
				cell.bringToFront();
				doMaxCellWindow(cell);
			}
			this.setCellSelected(cell, false);
		}
	}

	/**
	 * Stores the cell's window index as the selection, updates focus, then reports the previous
	 * and new positions to the event handle.
	 */
	protected void onWindowUserClick(CellWindow cell, int lastSelectedIndex,
			boolean bModifySelectIndex) {

		int position = cell.getPosition();
		int windowIndex = this.mParent.getPageHandle()
				.getWinIndexByPostion(position);
		mParent.getPageHandle().setSelectWinIndex(windowIndex);

		setCellSelected(cell, bModifySelectIndex);

		mParent.getEventHandle().onCurrentSelecteChange(lastSelectedIndex,
				position);

	}

	protected void refreshAllCellWindow() {
		for (int i = 0; i < getRealPageCellNumber(); i++) {
			mCellWindow[i].refreshCellWindow();
		}
	}

	public void resetCellLayout(int width, int height) {
		if (!mParent.getPageHandle().isMaxingCell()) {
			layoutScreenByDefault(0, 0, width, height);
		} else {
			Rect rect = new Rect(0, 0, width, height);
			CellWindow cell = (CellWindow) this
					.getWindowByPosition(mParent.getPageHandle()
							.getPositionByWinIndex(getSelectedWindowIndex()));
			setRelativeParam(cell, rect);
		}

	}

	/**
	 * Uses the parent's current size and only sets params; resetPostion below uses the measured
	 * size and also lays the cells out at once.
	 */
	public void resetPosition() {
		layoutScreenByDefault(0, 0, mParent.getWidth(), mParent.getHeight());
	}

	public void resetPostion() {
		int width = mParent.getMeasuredWidth();
		int height = mParent.getMeasuredHeight();
		resetCellLayout(width, height);
		layoutAllCell(width, height);
	}

	/**
	 * Rejects splits above sixteen with false. Slots newly in use are attached and initialized;
	 * each in-use slot i gets position currentPage*split+i, e.g. page 2 with split 4 gives 8-11.
	 * Slots beyond the split are hidden and detached, slot 0 gets focus, and the default grid is
	 * applied.
	 */
	public boolean resetSplitMode(int newSplitMode, int newPageIndex) {
		boolean bResult = false;
		if (newSplitMode <= MAX_NUMBER) {
			int oldSplitMode = mPageCellNumber;
			mPageCellNumber = newSplitMode;
			mPosition = new CellWindowPosition(newSplitMode);
			mPageIndex = newPageIndex;
			int startPos = mParent.getCurrentPage() * newSplitMode;
			for (int i = 0; i < newSplitMode; i++) {
				if (i >= oldSplitMode) {
					if (mCellWindow[i].getParent() == null) {
						this.addView(mCellWindow[i]);
					}
					mCellWindow[i]
							.initCellWindow(this.mParent.getCustomResource(),
									this.mParent.getEventHandle(),
									this.mParent.getPolicy());
					mCellWindow[i]
							.reloadToolbarResource();
				}
				mCellWindow[i].setPosition(startPos + i);
				mCellWindow[i].showCellWindow();
			}
			for (int i = newSplitMode; i < MAX_NUMBER; i++) {
				if (mCellWindow[i] != null) {
					mCellWindow[i].hideCellWindow();
					this.removeView(mCellWindow[i]);
				}
			}

			for (int i = 0; i < newSplitMode; i++) {
				if (i == 0) {
					mCellWindow[i].showFocus();
				} else {
					mCellWindow[i].lostFocus();
				}

				mCellWindow[i].refreshCellWindow();
			}
			bResult = true;
			resetPosition();
		}

		return bResult;
	}

	/**
	 * setSplitModeInside(false) changes nothing; the cells in use are shown, the given one
	 * focused, and what 1 is posted for a forced layout at the parent's measured size.
	 */
	protected void resumeCellWin(CellWindow cell) {
		setSplitModeInside(false);
		for (int i = 0; i < this.mParent.getPageHandle().getSplitNumber(); i++) {
			mCellWindow[i].showCellWindow();
		}
		setCellSelected(cell, false);
		handler.sendEmptyMessage(1);
		Log.d("apptest", "VideoWindow restore cell win");
	}

	/**
	 * Event time of the previous single-finger down; 0 before the first.
	 */
	long mLastDownTime = 0;

	/**
	 * When maximized only the given cell gains focus; otherwise every other in-use cell loses it.
	 * Returns 0.
	 */
	protected int setCellSelected(CellWindow cell, boolean needNotifySelect) {
		int lastSelectedIndex = 0;
		if (mParent.getPageHandle().isMaxingCell()) {
			cell.setFocusCell();
		} else {
			int n = getRealPageCellNumber();
			for (int i = 0; i < n; i++) {
				if (mCellWindow[i] == cell) {
					mCellWindow[i].setFocusCell();

				} else {
					mCellWindow[i].lostFocusCell();
				}
			}

		}

		return lastSelectedIndex;
	}

	/**
	 * Reuses the cell's params, creating them if absent, writes the rectangle's offset and size,
	 * then sets them back so the view requests a layout.
	 */
	private void setRelativeParam(CellWindow cell, Rect rect) {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cell
				.getLayoutParams();
		if (param == null)
			param = new RelativeLayout.LayoutParams(0, 0);
		param.leftMargin = rect.left;
		param.topMargin = rect.top;
		param.rightMargin = -250;
		param.bottomMargin = -250;
		param.width = rect.right - rect.left;
		param.height = rect.bottom - rect.top;
		cell.setLayoutParams(param);
	}
	
	/**
	 * For each visible in-use cell whose position the page handle reports empty, hides the
	 * playback view, shows the default view and redraws focus if the cell held it.
	 */
	public void showEmptyCellView() {
		int number = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < number; i++) {
			boolean bEmpty = mParent.getPageHandle().isCellEmpty(mCellWindow[i].getPosition());
			if (mCellWindow[i].getVisibility() == View.VISIBLE) {
				if (bEmpty) {
					mCellWindow[i].hidePlayRander();
					mCellWindow[i].showDefaultView();
					if(mCellWindow[i].isShowFocusState()) mCellWindow[i].showFocus();
				}
			}
		}
	}
	/**
	 * During a drag, highlights des, leaves current as it is and removes focus from the other
	 * in-use cells.
	 */
	protected void showMovingFocus(CellWindow current, CellWindow des) {
		for (int i = 0; i < getRealPageCellNumber(); i++) {
			if (mCellWindow[i] == des) {
				mCellWindow[i].setFocusCell();
			} else {
				if (mCellWindow[i] != current)
					mCellWindow[i].lostFocusCell();
			}
		}
	}

	/**
	 * The other cell is looked up by des before any position changes, so it is not desCell. With
	 * split 4, desCell at 5 and des 6: the other cell moves to slot 1 with position 5 and desCell
	 * to slot 2 with position 6; what 0 is then posted to relayout.
	 */
	protected void swapWindowPosition(int des, CellWindow desCell) {
		this.mParent.getPageHandle().doSwapCell(desCell.getPosition(), des);
		CellWindow cell2 = (CellWindow) getWindowByPosition(des);
		int indexDes = desCell.getPosition() % mParent.getSplitNumber();
		mCellWindow[indexDes] = cell2;
		cell2.setPosition(desCell.getPosition());

		int indexFrom = des % mParent.getSplitNumber();
		mCellWindow[indexFrom] = desCell;
		desCell.setPosition(des);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns the window index of the first visible in-use cell the policy says the dragged cell
	 * hits, read before the swap, or -1 if none.
	 */
	protected int trySwapWindow(CellWindow cell) {
		int result = -1;
		CellWindow[] win = getCellWin();
		for (int i = 0; i < getRealPageCellNumber(); i++) {
			if (win[i] != cell) {
				if (win[i].getVisibility() == View.VISIBLE) {
					if (this.mParent.getPolicy().isWindowSwapEventHappen(
							win[i], cell) == true) {
						result = this.mParent.getPageHandle()
								.getWinIndexByPostion(win[i].getPosition());
						swapWindowPosition(win[i].getPosition(), cell);
						break;
					}
				}
			}
		}
		return result;
	}
}
