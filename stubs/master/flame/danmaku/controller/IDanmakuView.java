// Stand-in for the DanmakuFlameMaster library: a plain stand-in (see README).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
	interface OnDanmakuClickListener {
		boolean onDanmakuClick(IDanmakus danmakus);

		boolean onViewClick(IDanmakuView view);
	}

	void setCallback(DrawHandler.Callback callback);

	void setOnDanmakuClickListener(OnDanmakuClickListener listener);

	void prepare(BaseDanmakuParser parser, DanmakuContext config);

	void enableDanmakuDrawingCache(boolean enable);

	void start();

	void show();

	void hide();

	void pause();

	void resume();

	void release();

	boolean isPrepared();

	boolean isPaused();

	void addDanmaku(BaseDanmaku item);

	long getCurrentTime();

	IDanmakus getCurrentVisibleDanmakus();
}
