// Stand-in for the DanmakuFlameMaster library: a plain stand-in; a list of items (see README).
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

	public boolean addItem(BaseDanmaku item) {
		return items.add(item);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public BaseDanmaku last() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}
}
