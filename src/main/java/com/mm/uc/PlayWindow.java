/*
 * A RelativeLayout that joins three parts: a player component that plays video per window index, a
 * window-control component that maps window indices to pages and positions, and a PageWindow that
 * holds the visible cells. The constructors load resources from the XML attributes and then build
 * the policy, event manager, window control and player in a fixed order, ending with a 4-way split
 * that creates the PageWindow. Single-window playback calls update the playing flag through the
 * page handle, show or hide the cell's render view, and then forward to the player. Cell lookups
 * always convert a window index to a position first, then ask the PageWindow for the cell at that
 * position. Arbitrary per-window key/value flags are kept in a local store.
 */
package com.mm.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.mm.Api.Camera;
import com.mm.Api.CameraFactory;
import com.mm.Api.PlayerComponentApi;
import com.mm.Api.Time;
import com.mm.Api.WindowControlApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UseSparseArrays lint is suppressed because mFlagStore is a HashMap keyed by Integer window
 * indices.
 */
@SuppressLint("UseSparseArrays")
public class PlayWindow extends RelativeLayout implements IWindowComponent {

	final int MAX_NUMBER = 16;
	// 窗口策略接口
	IWindowPolicy mPolicy;
	// 窗口资源接口
	PlayWindowResource mResource;
	// 页面窗口
	PageWindow mPageWindow;
	// 消息管理类
	EventManager mEventManager;
	// 窗口交互回调
	IWindowListener mListener;
	// 播放控制接口
	PlayerComponentApi mPlayComponent;
	// 页面操作接口
	WindowControlApi mWinComponent;

	// 窗口绑定参数存储器
	Map<Integer, Map<Object, Object>> mFlagStore = new HashMap<Integer, Map<Object, Object>>();

	// 创建可视播放窗口对象
	public PlayWindow(Context context) {
		super(context);
		// setAttribute must run before initVideoWindow, because initVideoWindow applies the
		// background from mResource. A window built in code has no attributes, so it passes null.
		setAttribute(context, null);
		initVideoWindow(context);
	}

	// 创建可视播放窗口对象
	public PlayWindow(Context context, AttributeSet attr) {
		super(context, attr);
		// Same order as the context-only constructor: resources from the attributes first, then
		// the components.
		setAttribute(context, attr);
		initVideoWindow(context);
	}

	// 创建可视播放窗口对象
	public PlayWindow(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		setAttribute(context, attr);
		initVideoWindow(context);
	}

	/**
	 * 设置绑定播放的设备列表
	 * 
	 * @param cameras
	 */
	@Override
	public void setCameras(Map<Integer, Camera> cameras) {

	}

	/**
	 * 添加单个设备
	 * 
	 * @param winIndex
	 * @param camera
	 */
	@Override
	public void addCamera(int winIndex, Camera camera) {
		// The player receives the camera as JSON first. insertCellWindow then registers the index
		// with the window-control side, so both components know the window.
		mPlayComponent.addCamera(winIndex, camera.toJsonString());
		insertCellWindow(winIndex);

	}

	/**
	 * 删除单个设备
	 * 
	 * @param winIndex
	 */
	@Override
	public void removeCamera(int winIndex) {
		// Mirrors addCamera: the player drops the camera, then removeCellWindow resets the cell
		// and unregisters the index.
		mPlayComponent.removeCamera(winIndex);
		removeCellWindow(winIndex);
	}

	/**
	 * 添加关联设备
	 * 
	 * @param winIndex
	 * @param brotherIndex
	 * @param camera
	 * @return 是否添加成功
	 */
	@Override
	public boolean addBrotherCamera(int winIndex, int brotherIndex, Camera camera) {
		// The camera is passed to the player as JSON. The player's boolean result is returned
		// unchanged.
		return mPlayComponent.addBrotherCamera(winIndex, brotherIndex, camera.toJsonString());
	}

	/**
	 * 获取关联设备
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public Camera getBrotherCamera(int winIndex) {
		String brotherJson = mPlayComponent.getBrotherCamera(winIndex);
		// A null or zero-length JSON string from the player means there is no brother camera, and
		// the method returns null without calling the factory.
		if (brotherJson == null || brotherJson.length() == 0) {
			return null;
		}
		return CameraFactory.getCameraByJson(brotherJson);
	}

	/**
	 * 删除关联设备
	 * 
	 * @param winIndex
	 */
	@Override
	public void removeBrotherCamera(int winIndex) {
		mPlayComponent.removeBrotherCamera(winIndex);
	}

	/**
	 * 清除设备列表
	 * 
	 */
	@Override
	public void clearCameras() {
		// Player cameras are cleared first, then every cell in the page window is cleared.
		mPlayComponent.clearCameras();
		clearCellWindow();
	}

	/**
	 * 清除窗口
	 * 
	 */
	@Override
	public void clearCellWindow() {
		mPageWindow.clearCellWindow();
	}

	/**
	 * 改变分屏模式
	 * 
	 * @param winSplitMode
	 * @return 是否设置成功
	 */
	@Override
	public boolean setSplitMode(int winSplitMode) {
		// result starts as true and becomes false if either the pre hook or the post hook rejects
		// the mode.
		boolean result = true;
		// If the pre hook rejects the mode, nothing is changed and false is returned.
		if (!mWinComponent.onPreSetSpllitWindow(winSplitMode)) {
			result = false;
			Log.d("apptest", "onPreSetSpllitWindow fail");
		} else {

			// mPageWindow is null only on the first call, made from initVideoWindow, so that call
			// creates the page. Later calls reset the existing page to the new mode on the current
			// page index.
			if (mPageWindow != null) {
				mPageWindow.resetSplitMode(winSplitMode,
						mWinComponent.getCurrentPageIndex());
			} else {
				mPageWindow = createNewPageWindowWithData(
						mWinComponent.getCurrentPageIndex(), winSplitMode);
			}

			// 处理最大化窗口的请求
			if (!mWinComponent.onAfterSetSpllitWindow(winSplitMode)) {
				// The page has already been rebuilt at this point. A failing post hook only skips
				// the refresh and makes the result false.
				result = false;
				Log.d("apptest", "onAfterSetSpllitWindow fail");
			} else {
				mPageWindow.refreshAllCellWindow();
			}
		}
		return result;
	}

	/**
	 * 初始化窗口
	 * 
	 * @param curPage
	 * @param oWinSplitMode
	 * @param preSplitWindows
	 */
	@Override
	public void init(int curPage, int oWinSplitMode, int preSplitWindows) {
		setSplitMode(oWinSplitMode);
	}

	/**
	 * 播放视频
	 * 
	 * @param winIndex
	 * @return 是否播放成功
	 */
	@Override
	public int play(int winIndex) {

		// The flag is set and the render view shown before the player starts, so the cell is
		// switched to its playing view even if play returns an error code.
		getPageHandle().setPlayingFlag(winIndex, true);
		showPlayRander(winIndex);
		return mPlayComponent.play(winIndex);
	}

	/**
	 * 停止播放视频
	 * 
	 * @param winIndex
	 * @return 是否停止播放成功
	 */
	@Override
	public int stop(int winIndex) {
		// Stop clears the flag and hides the render view before the player is told to stop.
		getPageHandle().setPlayingFlag(winIndex, false);
		hidePlayRander(winIndex);
		return mPlayComponent.stop(winIndex);
	}

	/**
	 * 暂停播放视频
	 * 
	 * @param winIndex
	 * @return 是否暂存播放成功
	 */
	@Override
	public int pause(int winIndex) {
		// Pause clears the playing flag but leaves the render view visible, unlike stop.
		getPageHandle().setPlayingFlag(winIndex, false);
		return mPlayComponent.pause(winIndex);
	}

	/**
	 * 重新播放视频
	 * 
	 * @param winIndex
	 * @return 是否重新播放成功
	 */
	@Override
	public int resume(int winIndex) {
		getPageHandle().setPlayingFlag(winIndex, true);
		// Unlike play, resume calls the player before showing the render view, and returns the
		// player's code afterwards.
		int result = mPlayComponent.resume(winIndex);
		showPlayRander(winIndex);
		return result;
	}

	/**
	 * 播放当前页全部播放窗口
	 * 
	 */
	@Override
	public void playCurPageAsync() {
		mPlayComponent.playCurPageAsync();
	}

	/**
	 * 停止当前页全部播放窗口
	 * 
	 */
	@Override
	public void stopCurPageAsync() {
		mPlayComponent.stopCurPageAsync();
	}

	/**
	 * 暂停当前页全部播放窗口
	 * 
	 */
	@Override
	public void pauseCurPageAsync() {
		mPlayComponent.pauseCurPageAsync();
	}

	/**
	 * 恢复当前页全部播放窗口
	 * 
	 */
	@Override
	public void resumeCurPageAsync() {
		mPlayComponent.resumeCurPageAsync();
	}

	/**
	 * 播放视频
	 * 
	 * @param winIndex
	 */
	@Override
	public void playAsync(int winIndex) {

		// Same order as play, except that the player call is asynchronous and returns no code.
		getPageHandle().setPlayingFlag(winIndex, true);
		showPlayRander(winIndex);
		mPlayComponent.playAsync(winIndex);
	}

	/**
	 * 停止播放视频
	 * 
	 * @param winIndex
	 */
	@Override
	public void stopAsync(int winIndex) {
		getPageHandle().setPlayingFlag(winIndex, false);
		// Same as stop, with an asynchronous player call.
		hidePlayRander(winIndex);
		mPlayComponent.stopAsync(winIndex);
	}

	/**
	 * 暂停播放视频
	 * 
	 * @param winIndex
	 */
	@Override
	public void pauseAsync(int winIndex) {
		// Same as pause: the render view stays visible.
		getPageHandle().setPlayingFlag(winIndex, false);
		mPlayComponent.pauseAsync(winIndex);
	}

	/**
	 * 重新播放视频
	 * 
	 * @param winIndex
	 */
	@Override
	public void resumeAsync(int winIndex) {
		getPageHandle().setPlayingFlag(winIndex, true);
		// The render view is shown after the asynchronous resume request has been issued.
		mPlayComponent.resumeAsync(winIndex);
		showPlayRander(winIndex);
	}

	/**
	 * 播放音频
	 * 
	 * @param winIndex
	 * @return 是否播放成功
	 */
	@Override
	public int playAudio(int winIndex) {

		return mPlayComponent.playAudio(winIndex);
	}

	/**
	 * 停止播放音频
	 * 
	 * @param winIndex
	 * @return 是否成功
	 */
	@Override
	public int stopAudio(int winIndex) {
		return mPlayComponent.stopAudio(winIndex);
	}

	/**
	 * 快进播放视频
	 * 
	 * @param winIndex
	 * @param time
	 * @return 是否播放成功
	 */
	@Override
	public int seek(int winIndex, Time time) {

		// The player takes the seek position as seconds, so the Time value is converted with
		// toSeconds.
		return mPlayComponent.seek(winIndex, time.toSeconds());
	}

	/**
	 * 快进播放视频
	 * 
	 * @param winIndex
	 * @param time
	 */
	@Override
	public void seekAsync(int winIndex, Time time) {

		// Same conversion to seconds as seek.
		mPlayComponent.seekAsync(winIndex, time.toSeconds());
	}

	/**
	 * 抓取图像
	 * 
	 * @param winIndex
	 * @param url
	 * @return 是否抓拍成功
	 */
	@Override
	public int snapShot(int winIndex, String url) {

		return mPlayComponent.snapShot(winIndex, url);
	}

	/**
	 * 移动图像
	 * 
	 * @param winIndex
	 * @param TransX
	 *            横坐标
	 * @param TransY
	 *            纵坐标
	 */
	@Override
	public void translate(int winIndex, float TransX, float TransY) {
		mPlayComponent.translate(winIndex, TransX, TransY);
	}

	/**
	 * 缩放图像
	 * 
	 * @param winIndex
	 * @param curValue
	 */
	@Override
	public void scale(int winIndex, int curValue) {
		mPlayComponent.scale(winIndex, curValue);
	}

	/**
	 * 获取缩放系数
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public float getScale(int winIndex) {
		return mPlayComponent.getScale(winIndex);
	}

	/**
	 * 获取 横坐标的平移位置
	 * 
	 * @param winIndex
	 * @return
	 */

	@Override
	public float getTranslateX(int winIndex) {
		return mPlayComponent.getTranslateX(winIndex);
	}

	/**
	 * 获取 纵坐标的平移位置
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public float getTranslateY(int winIndex) {
		return mPlayComponent.getTranslateY(winIndex);

	}

	/**
	 * 开启电子缩放
	 * 
	 * @param winIndex
	 */
	@Override
	public void enableEZoom(int winIndex) {
		mWinComponent.setEPTZMode(winIndex, true);
	}

	/**
	 * 关闭电子缩放
	 * 
	 * @param winIndex
	 */
	@Override
	public void disableEZoom(int winIndex) {
		mWinComponent.setEPTZMode(winIndex, false);
	}

	/**
	 * 开启云台控制，同时关闭电子缩放
	 * 
	 * @param winIndex
	 */
	@Override
	public void enablePTZ(int winIndex) {
		// Electronic zoom is always switched off before PTZ mode is switched on for the same
		// window.
		disableEZoom(winIndex);
		mWinComponent.setPTZMode(winIndex, true);
	}

	/**
	 * 关闭云台控制
	 * 
	 * @param winIndex
	 */
	@Override
	public void disablePTZ(int winIndex) {
		mWinComponent.setPTZMode(winIndex, false);
	}

	/**
	 * 强制布局操作
	 * 
	 * @param width
	 * @param height
	 */
	public void forceLayout(int width, int height) {
		// Forwards the size to the page window without checking for null, so it needs a
		// PageWindow, which initVideoWindow creates.
		this.mPageWindow.forceLayout(width, height);
	}

	/**
	 * 获取当前页编号
	 * 
	 * @return pageIndex
	 */
	@Override
	public int getCurrentPage() {
		return mWinComponent.getCurrentPageIndex();
	}

	/**
	 * 切换到指定窗口所在的页
	 * 
	 * @param winIndex
	 */

	@Override
	public void switchToPage(int winIndex) {

		// The page comes from the window index, so callers pass a window index rather than a page
		// number. After the switch, that window's cell is selected.
		int pageIndex = mWinComponent.getPageIndexByWinIndex(winIndex);
		mWinComponent.switchPage(pageIndex);
		setCellSelected(winIndex);

	}

	/**
	 * 获取页面总数
	 * 
	 * @return
	 */
	@Override
	public int getPageCount() {
		return mWinComponent.getTotalPageNumber();
	}

	/**
	 * 获取页分屏数
	 * 
	 * @return
	 */
	@Override
	public int getSplitNumber() {
		return mWinComponent.getSplitNumber();
	}

	/**
	 * 获取页显示的分屏数
	 * 
	 * @return
	 */
	@Override
	public int getPageCellNumber() {
		// While a cell is maximized, only one cell is shown. For example, a 4-way split reports 1
		// when maximized and 4 otherwise.
		return mWinComponent.isMaxingCell() ? 1 : getSplitNumber();
	}

	/**
	 * 判断当前窗口是否处于最大化状态
	 * 
	 * @return
	 */
	@Override
	public boolean isWindowMaximized() {
		return mWinComponent.isMaxingCell();
	}

	/**
	 * 最大化指定窗口, 索引为窗口在分页中的索引值
	 * 
	 * @param winIndex
	 */
	@Override
	public void maximizeWindow(int winIndex) {
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		// doMaxResumeCellWin serves both maximize and resume. The isMaxingCell check limits this
		// call to the maximize case.
		if (!mWinComponent.isMaxingCell()) {
			this.mEventManager.doMaxResumeCellWin(cellWindow);
		}
	}

	/**
	 * 恢复已经最大化的窗口, 索引为窗口在分页中的索引值
	 * 
	 * @param winIndex
	 */
	@Override
	public void resumeWindow(int winIndex) {
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		// Resume runs only when a cell is currently maximized and the lookup found a cell for
		// winIndex.
		if (mWinComponent.isMaxingCell() && cellWindow != null) {
			this.mEventManager.doMaxResumeCellWin(cellWindow);
		}
	}

	/**
	 * 通知窗口触发云台按钮
	 * 
	 * @param winIndex
	 * @param direction
	 */
	@Override
	public void notifyPTZEvent(int winIndex, IWindowListener.Direction direction) {
		// The direction image is shown only when the window index resolves to a cell on the
		// current page.
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow != null) {
			cellWindow.showDictionPic(direction);
		}
	}

	/**
	 * 选中指定窗口
	 * 
	 * @param winIndex
	 * @return 窗口存在时返回true
	 */
	@Override
	public boolean setCellSelected(int winIndex) {
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow == null) {
			return false;
		}
		// This overload passes true as the second argument to PageWindow.setCellSelected, while
		// the overload that takes a CellWindow passes false.
		this.mPageWindow.setCellSelected(cellWindow, true);
		return true;
	}

	/**
	 * 获取当前选中窗口的窗口索引
	 * 
	 * @return
	 */
	@Override
	public int getSelectedWindowIndex() {
		// The selected index is kept by the page window, not by the window-control component.
		return mPageWindow.getSelectedWindowIndex();
	}

	/**
	 * 设置播放速度
	 * 
	 * @param winIndex
	 * @param speed
	 */
	@Override
	public void setPlaySpeed(int winIndex, float speed) {

		mPlayComponent.setPlaySpeed(winIndex, speed);
	}

	/**
	 * 获取播放速度
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public float getPlaySpeed(int winIndex) {
		return mPlayComponent.getPlaySpeed(winIndex);
	}

	/**
	 * 注册交互回调
	 * 
	 * @param listener
	 */
	@Override
	public void setWindowListener(IWindowListener listener) {
		this.mListener = listener;
	}

	/**
	 * 获取当前播放时间
	 * 
	 * @param winIndex
	 */
	@Override
	public long getCurTime(int winIndex) {
		return mPlayComponent.getCurTime(winIndex);
	}

	/**
	 * 按帧播放视频，继续播放
	 * 
	 * @param winIndex
	 * @return
	 */
	public int playNextFrame(int winIndex) {
		return mPlayComponent.playNextFrame(winIndex);
	}

	/**
	 * 连续播放
	 * 
	 * @param winIndex
	 * @return
	 */
	public int playContinuousFrame(int winIndex) {
		return mPlayComponent.playContinuousFrame(winIndex);
	}

	/**
	 * 开启录像
	 * 
	 * @param winIndex
	 * @param filename
	 * @return
	 */
	@Override
	public int startRecord(int winIndex, String filename, int recordMode) {
		return mPlayComponent.startRecord(winIndex, filename, recordMode);
	}

	/**
	 * 停止录像
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public int stopRecord(int winIndex) {
		return mPlayComponent.stopRecord(winIndex);
	}

	/**
	 * 设置播放器个数 推荐数值：1 到MAX_NUMBER(16)之间
	 * 
	 * @param iSize
	 */
	@Override
	public void setIdentity(int iSize) {
		mPlayComponent.setIdentity(iSize);
	}

	/**
	 * 设置网络环境参数，当设备网络环境发生变化时建议调用
	 * 
	 * @param param
	 */
	@Override
	public void setNetworkParameter(int param) {
		mPlayComponent.setNetworkParameter(param);
	}

	/**
	 * 关闭所有音频
	 * 
	 */
	@Override
	public void closeAllAudio() {
		mPlayComponent.closeAllAudio();
	}

	/**
	 * 添加操作策略
	 * 
	 * @param winIndex
	 * @param streamType
	 * @param linkMode
	 */
	@Override
	public void addStrategy(int winIndex, int streamType, int linkMode) {
		mPlayComponent.addStrategy(winIndex, streamType, linkMode);
	}

	/**
	 * 清除操作策略
	 * 
	 */
	@Override
	public void cleanStrategy() {
		mPlayComponent.cleanStrategy();
	}

	/**
	 * 查询视频是否存在
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public boolean isStreamPlayed(int winIndex) {

		return mPlayComponent.isStreamPlayed(winIndex);
	}

	/**
	 * 获取播放状态
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public int getPlayerStatus(int winIndex) {

		return mPlayComponent.getPlayerStatus(winIndex);
	}

	/**
	 * 切换当前拉流方式
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public boolean switchPlayer(int winIndex, boolean bFlash) {

		return mPlayComponent.switchPlayer(winIndex, bFlash);
	}

	/**
	 * 获取分窗(cell)对象
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public IWindow getWindow(int winIndex) {

		int position = mWinComponent.getPositionByWinIndex(winIndex);
		IWindow cellWindow = mPageWindow.getWindowByPosition(position);
		return cellWindow;
	}

	/**
	 * 获取位置索引
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public int getWinPosition(int winIndex) {

		return mWinComponent.getPositionByWinIndex(winIndex);
	}

	/**
	 * 获取分窗(cell)的窗口索引
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public int getWinIndex(int position) {

		return mWinComponent.getWinIndexByPostion(position);
	}

	/**
	 * 设置控制方式
	 * 
	 * @param winIndex
	 * @param mode
	 */
	@Override
	public void setUIControlMode(int winIndex, int mode) {

		mWinComponent.setUIControlMode(winIndex, mode);
	}

	/**
	 * 获取控制方式
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public int getUIControlMode(int winIndex) {
		return mWinComponent.getUIControlMode(winIndex);
	}

	/**
	 * 开启窗口状态
	 * 
	 * @param status
	 */
	@Override
	public void setFreezeMode(boolean status) {

		mWinComponent.setFreezeMode(status);
	}

	/**
	 * 设置工具栏上的文本(通常为摄像机名字)
	 * 
	 * @param winIndex
	 * @param text
	 */
	@Override
	public void setToolbarText(int winIndex, String text) {

		mWinComponent.setToolbarText(winIndex, text);
		// The text is stored in the window-control component first. The cell's toolbar bar is then
		// refreshed so it shows the new text, if the window has a visible cell.
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow != null) {
			((CellWindowBar) cellWindow.getToolBar()).refreshToolbar();
		}

	}

	/**
	 * 隐藏工具栏上的文本(即摄像设备名字)
	 * 
	 * @param winIndex
	 */
	@Override
	public void cleanToolbarText(int winIndex) {
		// Same path as setToolbarText, with an empty string stored as the text.
		mWinComponent.setToolbarText(winIndex, "");
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow != null) {
			((CellWindowBar) cellWindow.getToolBar()).refreshToolbar();
		}
	}

	/**
	 * 获取当前播放对象
	 * 
	 */
	@Override
	public Camera getCamera(int winIndex) {
		// A negative window index returns null without asking the player.
		if (winIndex < 0) {
			return null;
		}
		String cameraJson = mPlayComponent.getCamera(winIndex);
		// A null or empty JSON string from the player means no camera is bound, and null is
		// returned.
		if (cameraJson == null || cameraJson.length() == 0) {
			return null;
		}
		Camera camera = CameraFactory.getCameraByJson(cameraJson);
		return camera;
	}

	/**
	 * 获取所有的播放对象
	 * 
	 */
	@Override
	public Map<Integer, Camera> getAllCameras() {
		Map<Integer, Camera> cameras = new HashMap<Integer, Camera>();
		// An empty map is returned when the player gives a null or empty index string.
		String cameraIndexJson = mPlayComponent.getAllCameraIndex();
		if (cameraIndexJson != null && cameraIndexJson.length() != 0) {
			try {
				JSONObject cameraIndexObj = new JSONObject(cameraIndexJson);
				// The player's reply is expected as an object with an "indexs" array of window
				// indices. For example, {"indexs":[0,3]} gives a map with keys 0 and 3.
				JSONArray indexs = cameraIndexObj.getJSONArray("indexs");

				for (int i = 0; i < indexs.length(); ++i) {
					int cameraIndex = indexs.getInt(i);
					// Each camera is fetched through getCamera, so a map value can be null when
					// the player has no JSON for that index.
					Camera camera = getCamera(cameraIndex);
					cameras.put(cameraIndex, camera);
				}
			} catch (JSONException e) {
				// On a parse error the trace is printed, and the map is returned holding the
				// entries added before the failure.
				e.printStackTrace();
			}
		}
		return cameras;
	}

	/**
	 * 判断是否存在该播放窗口
	 * 
	 * @param cameraIndex
	 * @return
	 */
	public boolean isCameraExist(int cameraIndex) {
		return mPlayComponent.isCameraExist(cameraIndex);
	}

	/**
	 * 判断播放窗口Map是否为空
	 * 
	 * @return
	 */
	public boolean isCameraMapEmpty() {
		return mPlayComponent.isCameraMapEmpty();
	}

	/**
	 * 查询当前设备是否正在录像
	 * 
	 * @param winIndex
	 * @return
	 */
	@Override
	public boolean isRecording(int winIndex) {
		return mPlayComponent.isRecording(winIndex);
	}

	/**
	 * 获取PlayWindow控制接口
	 * 
	 * @return
	 */
	public WindowControlApi getPageHandle() {
		return mWinComponent;
	}

	/**
	 * 获取页面窗口对象
	 * 
	 * @return
	 */
	public PageWindow getPageWin() {
		return this.mPageWindow;
	}

	/**
	 * 获取播放控制接口
	 * 
	 * @return
	 */
	public PlayerComponentApi getPlayerComponent() {
		return this.mPlayComponent;
	}

	/**
	 * 设置窗口大小改变时的策略，此功能设定拖动排序或者拉动窗口边缘的行为，默认支持拖动操作，如果应用场景不需要此功能，则通过此方法移除
	 * 
	 * @param policy
	 */
	public void setWindowPolicy(IWindowPolicy policy) {
		// A null policy falls back to a new default WindowPolicy. The policy is then bound to this
		// window, and the event manager refreshes its move policy so it uses the new one.
		this.mPolicy = policy == null ? new WindowPolicy() : policy;
		this.mPolicy.initWindowPolicy(this);
		this.mEventManager.refreshMovePolicy();
	}

	/**
	 * 初始化可视播放窗口
	 * 
	 * @param context
	 *            按键触发的上下文
	 */
	private void initVideoWindow(Context context) {
		// The order matters: the event manager must exist before WindowControlApi, which takes it,
		// and the player needs both the event manager as its listener and the window control's
		// page handle.
		this.mPolicy = new WindowPolicy();
		this.mPolicy.initWindowPolicy(this);
		this.mResource.setPlayWinBackground(this);
		this.mEventManager = new EventManager(this);
		this.mWinComponent = new WindowControlApi(this.mEventManager);
		mPlayComponent = new PlayerComponentApi();
		mPlayComponent.setWindowListener(mEventManager);
		// The split-mode call that follows runs last, because it uses mWinComponent and creates
		// mPageWindow on this first call.
		mPlayComponent.setPageHandle(mWinComponent.getPageHandle());
		// 设置分屏模式
		setSplitMode(4);
	}

	private void setAttribute(Context context, AttributeSet attr) {
		// Called from every constructor. attr is null when the view is built in code.
		this.mResource = new PlayWindowResource(context, attr);
	}

	// 设置PageWin的相对父布局参数
	private void setPageRelativeParam(PageWindow page, Rect pageRect) {
		// The page's existing RelativeLayout params are reused when present. Otherwise new params
		// are created with zero size before the rect values are applied.
		RelativeLayout.LayoutParams pParams = (LayoutParams) page
				.getLayoutParams();
		if (pParams == null) {
			pParams = new RelativeLayout.LayoutParams(0, 0);
		}
		pParams.leftMargin = pageRect.left;
		pParams.topMargin = pageRect.top;
		pParams.rightMargin = -2500;
		pParams.bottomMargin = -2500;
		// The size comes from the given rect. setRelativeParam below differs only here and takes
		// this view's own width and height.
		pParams.width = pageRect.width();
		pParams.height = pageRect.height();
		page.setLayoutParams(pParams);
		page.requestLayout();
	}

	// 设置窗口的相对父布局参数
	private void setRelativeParam(PageWindow page, Rect pageRect) {
		RelativeLayout.LayoutParams pParams = (LayoutParams) page
				.getLayoutParams();
		if (pParams == null) {
			pParams = new RelativeLayout.LayoutParams(0, 0);
		}
		pParams.leftMargin = pageRect.left;
		pParams.topMargin = pageRect.top;
		pParams.rightMargin = -2500;
		pParams.bottomMargin = -2500;
		// This uses the PlayWindow's current size, which is 0 before the view has been laid out.
		pParams.width = getWidth();
		pParams.height = getHeight();
		page.setLayoutParams(pParams);
		page.requestLayout();
	}

	// 创建新的页面。
	private PageWindow createNewPageWindowWithData(int curPage, int splitMode) {
		PageWindow page = new PageWindow(getContext());

		// The new page is bound to this PlayWindow with the given page index and split mode before
		// it is returned.
		page.initPageWindow(this, curPage, splitMode);

		return page;
	}

	/**
	 * 插入新节点，用表格布局方式初始化新的节点。
	 * 
	 */

	@Override
	public void insertCellWindow(int winIndex) {

		// Only registers the index with the window-control side. The player's camera is added
		// separately in addCamera.
		mWinComponent.addCamera(winIndex);

	}

	/**
	 * 删除节点，并将对应窗口恢复为默认视图。
	 * 
	 */
	@Override
	public void removeCellWindow(int winIndex) {
		// The cell is looked up and reset before mWinComponent.removeCamera runs, while winIndex
		// is still registered there.
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow != null) {
			cellWindow.showDefaultView();
			cellWindow.refreshCellWindow();
		}
		mWinComponent.removeCamera(winIndex);

	}

	public void setCellMoveFlag(boolean isMove) {
		// The move flag is held by the window-control component, not by the page or the cells.
		mWinComponent.setMoveMode(isMove);
	}

	public void maxCellWin(CellWindow win) {
		this.mPageWindow.maxCellWin(win);
	}

	/**
	 * 按布局改变大小,布局处理
	 * 
	 */
	protected void layoutAllCell() {

		// Measured sizes are used, so the result is meaningful only after a measure pass.
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		mPageWindow.layoutAllCell(width, height);

	}

	protected void setWindowRelative(CellWindow cellWindow) {
		mPageWindow.setWindowRelative(cellWindow);

	}

	protected void notifyPageChange(int curPage) {

		mPageWindow.notifyPageChange(curPage);
	}

	protected PageWindow getPreCellMovingWin(boolean isNext) {
		return null;

	}

	protected IWindowListener getListener() {

		return this.mListener;
	}

	protected IResource getCustomResource() {
		return this.mResource;
	}

	protected IWindowPolicy getPolicy() {
		return this.mPolicy;
	}

	protected IMessage getEventHandle() {
		return this.mEventManager;
	}

	/**
	 * Passes false as the selection argument, unlike setCellSelected(int).
	 */
	public void setCellSelected(CellWindow cellWindow) {
		this.mPageWindow.setCellSelected(cellWindow, false);
	}

	public void resumeCellWin(CellWindow win) {
		this.mPageWindow.resumeCellWin(win);
	}

	@Override
	public void showPlayRander(int winIndex) {
		// Nothing happens when the window index has no cell on the current page.
		if (getWindow(winIndex) != null) {
			((CellWindow) getWindow(winIndex)).showPlayRander();
		}
	}

	@Override
	public void hidePlayRander(int winIndex) {
		if (getWindow(winIndex) != null) {
			((CellWindow) getWindow(winIndex)).hidePlayRander();
		}
	}

	/**
	 * 增加窗口绑定参数对象。
	 * 
	 * @param winIndex
	 *            窗口索引，绑定参数的依附者。
	 * @param key
	 *            绑定参数键值。
	 * @param flag
	 *            绑定参数，键值。
	 * @return 增加绑定参数是否成功。
	 */
	@Override
	public boolean addFlag(int winIndex, Object key, Object flag) {
		// Each window gets its own inner map the first time a flag is added. Adding the same key
		// again overwrites its value, and the method always returns true.
		if (this.mFlagStore.containsKey(winIndex)) {
			this.mFlagStore.get(winIndex).put(key, flag);
		} else {
			Map<Object, Object> item = new HashMap<Object, Object>();
			item.put(key, flag);
			this.mFlagStore.put(winIndex, item);
		}
		return true;
	}

	/**
	 * 获取窗口绑定参数键值的对象。
	 * 
	 * @param winIndex
	 *            窗口索引，绑定参数的依附者。
	 * @param key
	 *            绑定参数键值。
	 * @return 窗口绑定参数。
	 */
	@Override
	public Object getFlag(int winIndex, Object key) {
		// Returns null both when the window has no flags and when the key is absent. A key stored
		// with a null value also gives null.
		if (this.mFlagStore.containsKey(winIndex)) {
			return this.mFlagStore.get(winIndex).get(key);
		}

		return null;
	}

	/**
	 * 设置播放操作条按钮策略
	 * 
	 * @param strategy
	 */
	public void setControlBtnStrategy(ControlImageStrategy strategy) {
		// Only a strategy of type 0 is accepted here. Any other type is logged and ignored.
		if (strategy.getStategyType() != 0) {
			Log.d("apptest", "setControlBtnStategy stategy fail");
			return;
		}
		mEventManager.setControlBtnStategy(strategy);
	}

	/**
	 * 设置添加操作按钮策略
	 * 
	 * @param strategy
	 */
	public void setSurfaceStrategy(ControlImageStrategy strategy) {
		// Only a type 1 strategy is accepted. Any other type is logged and ignored.
		if (strategy.getStategyType() != 1) {
			Log.d("apptest", "setSurfaceStategy stategy fail");
			return;
		}
		mEventManager.setSurfaceStategy(strategy);

	}

	/**
	 * 设置工具栏按钮策略
	 * 
	 * @param btnPosition
	 * @param strategy
	 */
	public void setToolbarBtnStrategy(int btnPosition,
			ControlImageStrategy strategy) {
		// Only a type 2 strategy is accepted, for the toolbar button at btnPosition.
		if (strategy.getStategyType() != 2) {
			Log.d("apptest", "setToolbarBtnStategy stategy fail");
			return;
		}
		mEventManager.setToolbarBtnStategy(btnPosition, strategy);
	}

	/**
	 * 开启关闭视图操作属性窗口
	 * 
	 * @param flag
	 */
	public void setViewStrategyFlag(boolean flag) {
		mEventManager.setViewStrategyFlag(flag);
	}

	/**
	 * 设置底部栏高度
	 * 
	 * @param height
	 */
	public void setToolbarHeight(int height) {
		mResource.setToolbarHeight(height);
		// All cells are refreshed so the new height from the resource takes effect on every
		// toolbar.
		mPageWindow.refreshAllCellWindow();
	}

	/**
	 * 设置底部栏背景
	 * 
	 * @param resName
	 * @param index
	 */
	@Override
	public void setToolbarImage(String resName, int index) {
		mResource.setToolbarImage(resName, index);
	}

	/**
	 * 设置底部栏图标
	 * 
	 * @param winIndex
	 * @param iconIndex
	 * @param resName
	 */
	@Override
	public void showToolbarImage(int winIndex, int iconIndex, String resName) {
		// The icon is set on the cell, and the whole cell is refreshed so it is redrawn.
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow != null) {
			cellWindow.setToolbarImage(iconIndex, resName);
			cellWindow.refreshCellWindow();
		}
	}

	/**
	 * 设置是否显示底部栏图标
	 * 
	 * @param winIndex
	 * @param iconIndex
	 * @param flag
	 */
	@Override
	public void setToolbarImageVisible(int winIndex, int iconIndex, int flag) {
		// Unlike showToolbarImage, no refresh follows the change here.
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow != null) {
			cellWindow.setToolbarImageVisible(iconIndex, flag);
		}
	}

	/**
	 * 图标闪烁
	 * 
	 * @param winIndex
	 * @param iconIndex
	 * @param flag
	 *            闪烁方式
	 * @return
	 */
	@Override
	public boolean startToolbarBtnFlash(int winIndex, int iconIndex,
			FlashMode flag) {
		// False is returned when the window has no cell or the cell has no toolbar. Otherwise the
		// result of startShining is passed through.
		CellWindow cellWindow = (CellWindow) getWindow(winIndex);
		if (cellWindow == null || cellWindow.getToolBar() == null) {
			return false;
		}
		return ((CellWindowBar) cellWindow.getToolBar()).startShining(
				iconIndex, flag);
	}

	/**
	 * 停止图标闪烁
	 * 
	 * @param winIndex
	 * @param iconIndex
	 * @param flag
	 *            闪烁方式
	 * @return
	 */
	@Override
	public boolean stopToolbarBtnFlash(int winIndex, int iconIndex,
			FlashMode flag) {

		CellWindow cellWindow = (CellWindow) getWindow(winIndex);

		// Mirrors startToolbarBtnFlash: false without a cell or toolbar, otherwise the result of
		// stopShining.
		if (cellWindow != null && cellWindow.getToolBar() != null) {
			return ((CellWindowBar) cellWindow.getToolBar()).stopShining(
					iconIndex, flag);
		} else {
			return false;
		}
	}
}
