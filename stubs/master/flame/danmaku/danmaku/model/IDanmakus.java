// Stand-in for the DanmakuFlameMaster library: a plain stand-in (see README).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
	int size();

	BaseDanmaku last();
}
