package com.solnevel.android.usercenter;

/**
 * Style ids use type byte 0x14: 2132017550 is 0x7F14018E.
 */
public final class R$style {
	// Style resource ids, named after their values
	public static final int style_2132017550 = 2132017550;
	public static final int style_2132017565 = 2132017565;
	public static final int style_2132017571 = 2132017571;
	private R$style() {}
}
