// Stand-in for the DanmakuFlameMaster library: a plain stand-in; makes empty items (see README).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
	public BaseDanmaku createDanmaku(int type) {
		// Every type gives the same plain item here; DanmakuFlameMaster builds a scrolling or
		// fixed-position item according to the type.
		return new BaseDanmaku();
	}
}
