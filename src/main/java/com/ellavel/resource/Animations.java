/*
 * Named int identifiers for two animations, compiled into callers.
 */
package com.ellavel.resource;

public final class Animations {
	public static final int init_in = 0x7f040001;
	public static final int init_out = 0x7f040003;
}
