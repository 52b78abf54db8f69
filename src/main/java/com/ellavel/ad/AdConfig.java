/*
 * Mutable ad display settings; the showFrom* methods read only durationMs, in milliseconds.
 */
package com.ellavel.ad;

public class AdConfig {
	public int mode = 0;
	public int showFrom;
	public int height;
	public int pos;
	public int durationMs;
}
