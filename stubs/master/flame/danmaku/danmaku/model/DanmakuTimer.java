// Stand-in for the DanmakuFlameMaster library: a plain stand-in; never reported (see README).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
