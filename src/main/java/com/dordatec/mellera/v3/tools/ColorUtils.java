/*
 * Picks a colour by level from a fixed eight-entry table, and falls back to the level 1 colour
 * when a colour string cannot be parsed.
 */
package com.dordatec.mellera.v3.tools;

import android.graphics.Color;

/** The colour of each grow level, used for avatar rings and level badges. */
public class ColorUtils {
	private static final int[] LEVEL_COLORS = {
			0xFF8FC31F, 0xFF22AC38, 0xFF00A0E9, 0xFF0068B7, 0xFF920783, 0xFFE4007F, 0xFFF39800, 0xFFE60012};

	/** Level 1 and below take the first colour, levels past the last take the last. */
	public static int getColorForLevel(int level) {
		// Clamped at both ends: level 0 gives index max(0,-1)=0, level 3 gives index 2, and level
		// 20 gives min(20,8)-1 = 7.
		return LEVEL_COLORS[Math.max(0, Math.min(level, LEVEL_COLORS.length) - 1)];
	}

	/** "#RRGGBB" or "#AARRGGBB"; the level 1 colour when unreadable. */
	public static int parseColor(String color) {
		try {
			return Color.parseColor(color);
		} catch (Exception e) {
			return getColorForLevel(1);
		}
	}
}
