/*
 * Holds the package-scoped JPUSH_MESSAGE permission name as a constant.
 */
package com.melvebex.weiqipei4s;

public final class Manifest {
	public static final class permission {

		public static final String JPUSH_MESSAGE = "com.melvebex.weiqipei4s.permission.JPUSH_MESSAGE";

	}
}
