/*
 * Single named int identifier, mleng, inlined into callers at compile time.
 */
package com.ellavel.resource;

public final class Integers {
	public static final int mleng = 0x7f0a0000;
}
