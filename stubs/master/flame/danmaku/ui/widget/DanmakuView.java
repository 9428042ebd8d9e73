// Stand-in for the DanmakuFlameMaster library: a plain stand-in. It keeps the items added and draws their text
// in plain lines, newest first; prepare() calls back prepared() on the main thread (see README).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DrawHandler.Callback callback;
	private boolean prepared, paused, shown = true;
	private long startTime = -1;

	public DanmakuView(Context context) {
		super(context);
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCallback(DrawHandler.Callback callback) {
		this.callback = callback;
	}

	@Override
	public void setOnDanmakuClickListener(final OnDanmakuClickListener listener) {
		setOnClickListener(listener == null ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any click calls only onViewClick here. DanmakuFlameMaster first calls
				// onDanmakuClick when items lie under the touch.
				listener.onViewClick(DanmakuView.this);
			}
		});
	}

	@Override
	public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
		// Here the parser's items are never read and config is ignored, so only prepared() is
		// reported. DanmakuFlameMaster loads the parser's items and also calls updateTimer as it
		// plays.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				prepared = true;
				if (callback != null) {
					callback.prepared();
				}
			}
		});
	}

	@Override
	public void enableDanmakuDrawingCache(boolean enable) {}

	@Override
	public void start() {
		startTime = SystemClock.uptimeMillis();
		paused = false;
	}

	@Override
	public void show() {
		shown = true;
		invalidate();
	}

	@Override
	public void hide() {
		shown = false;
		invalidate();
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void release() {
		items.clear();
		prepared = false;
		callback = null;
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void addDanmaku(BaseDanmaku item) {
		// The item is drawn at once, whatever time was set on it. DanmakuFlameMaster shows an item
		// only when its timer reaches that time.
		items.add(item);
		invalidate();
	}

	@Override
	public long getCurrentTime() {
		return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
	}

	/** The items added, while the view is shown. */
	@Override
	public IDanmakus getCurrentVisibleDanmakus() {
		Danmakus visible = new Danmakus();
		for (int i = 0; shown && i < items.size(); i++) {
			visible.addItem(items.get(i));
		}
		return visible;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = 0;
		for (int i = items.size() - 1; shown && i >= 0 && y < getHeight(); i--) {
			BaseDanmaku d = items.get(i);
			paint.setColor(d.textColor);
			paint.setTextSize(d.textSize);
			y += d.textSize + d.padding;
			canvas.drawText(String.valueOf(d.text), d.padding, y, paint);
		}
	}
}
