/*
 * Holds which of four image keys, "zan1" to "zan4", a new heart uses. A default is fixed at random
 * when the object is built, and the current selection is either re-randomized or reset to that
 * default before getSelectedZan reads it.
 */
package com.dordatec.mellera.v3.ui.video.view.surfaceview;

import java.util.Random;

public class FavorLayoutSurfaceviewUtils {
	private Random random = new Random();
	private String targetZan = "";
	private String defaultZan = "";

	public FavorLayoutSurfaceviewUtils() {
		// nextInt(4) only yields 0 to 3, so one of the four cases always sets the default.
		int r = random.nextInt(4);
		switch (r) {
		case 0:
			defaultZan = "zan1";
			break;
		case 1:
			defaultZan = "zan2";
			break;
		case 2:
			defaultZan = "zan3";
			break;
		case 3:
			defaultZan = "zan4";
			break;
		default:
			break;
		}

	}

	/** 随机选择 */
	public void randomizeSelection() {
		synchronized (this) {
			int r = random.nextInt(4);
			switch (r) {
			case 0:
				targetZan = "zan1";
				break;
			case 1:
				targetZan = "zan2";
				break;
			case 2:
				targetZan = "zan3";
				break;
			case 3:
				targetZan = "zan4";
				break;
			default:
				break;
			}

		}
	}

	/** 设置默认值 */
	public void resetToDefault() {
		targetZan = defaultZan;
	}

	public String getSelectedZan() {
		// Returns the empty string until one of the two selection methods has been called.
		return targetZan;
	}

}
