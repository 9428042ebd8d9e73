// Stand-in for the DanmakuFlameMaster library: a plain stand-in; the settings change nothing (see README).
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/**
 * Every setter here stores nothing; DanmakuFlameMaster's setters change how items are drawn.
 */
public class DanmakuContext {
	public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

	public static DanmakuContext create() {
		return new DanmakuContext();
	}

	public DanmakuContext setDanmakuStyle(int style, float... values) {
		return this;
	}

	public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
		return this;
	}

	public DanmakuContext setScrollSpeedFactor(float factor) {
		return this;
	}

	public DanmakuContext setScaleTextSize(float scale) {
		return this;
	}

	public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
		return this;
	}

	public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabledPairs) {
		return this;
	}
}
