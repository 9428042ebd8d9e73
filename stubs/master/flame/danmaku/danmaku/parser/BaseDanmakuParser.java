// Stand-in for the DanmakuFlameMaster library: a plain stand-in; the displayer gives the screen density (see README).
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
	protected abstract IDanmakus parse();

	public IDisplayer getDisplayer() {
		return new IDisplayer() {
			@Override
			public float getDensity() {
				return Resources.getSystem().getDisplayMetrics().density;
			}
		};
	}
}
