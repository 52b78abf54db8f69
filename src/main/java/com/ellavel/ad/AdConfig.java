package com.ellavel.ad;

public class AdConfig {
	public int mode = 0;
	public int posX;
	public int posY;
	public int width;
	public int durationMs;
}
