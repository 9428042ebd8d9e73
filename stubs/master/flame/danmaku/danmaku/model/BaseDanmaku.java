// Stand-in for the DanmakuFlameMaster library: a plain stand-in; one item's text and look (see README).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
	public static final int TYPE_SCROLL_RL = 1;
	public static final int TYPE_FIX_TOP = 5;

	public CharSequence text;
	public int padding;
	public int priority;
	public boolean isLive;
	public float textSize;
	public int textColor;
	public int textShadowColor;
	private long time;

	public void setTime(long time) {
		this.time = time;
	}
}
