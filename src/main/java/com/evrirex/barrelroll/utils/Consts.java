/*
 * Holds two shared float constants, 3 and 30, and no behavior.
 */
package com.evrirex.barrelroll.utils;

public class Consts {
	public static final float Z_SIDE_DIFF = 3;
	public static final float Z_FAR = 30;
}
