/*
 * Holds fixed integer constants: three arrays of resource identifiers and, for each array, named
 * int positions that share its prefix.
 */
package com.ellavel.xmzk;

public final class ResourceIds {
	public static final int Panel_animationDuration = 0;
	public static final int Panel_closeHandle = 3;
	public static final int Panel_content = 4;
	public static final int Panel_linearFlying = 5;
	public static final int Panel_openHandle = 2;
	public static final int Panel_position = 1;
	public static final int Panel_weight = 6;
	public static final int RoundAngleImageView_roundHeight = 1;
	public static final int RoundAngleImageView_roundWidth = 0;
	public static final int main_title_hasback = 3;
	public static final int main_title_hashome = 0;
	public static final int main_title_hassetting = 1;
	public static final int main_title_hastitle = 2;
	public static final int main_title_title_height = 4;
	/**
	 * Panel has seven entries and the Panel_ constants cover exactly 0 to 6, so Panel_weight = 6
	 * selects its last entry.
	 */
	public static final int Panel[] = {
		0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
		0x7f01000a, 0x7f01000b
	};
	/**
	 * Two entries, matching the RoundAngleImageView_ values 0 and 1.
	 */
	public static final int RoundAngleImageView[] = {
		0x7f01000c, 0x7f01000d
	};
	/**
	 * Five entries, matching the main_title_ values 0 through 4.
	 */
	public static final int main_title[] = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
	};
}
