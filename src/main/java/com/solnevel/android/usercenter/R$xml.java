/*
 * Declares an empty final class whose private constructor prevents any instances.
 */
package com.solnevel.android.usercenter;

public final class R$xml {
	private R$xml() {}
}
