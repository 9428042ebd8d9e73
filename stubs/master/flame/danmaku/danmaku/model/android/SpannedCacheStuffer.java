// Stand-in for the DanmakuFlameMaster library: a plain stand-in (see README).
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
