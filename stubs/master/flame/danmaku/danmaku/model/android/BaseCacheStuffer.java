// Stand-in for the DanmakuFlameMaster library: a plain stand-in; nothing is cached (see README).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
	public abstract static class Proxy {
		public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

		public abstract void releaseResource(BaseDanmaku danmaku);
	}
}
