// Stand-in for the engine's density helper: the stand-in works in design units, so a dp value is returned as is.
package com.wiyun.engine.utils;

public class ResolutionIndependent {
	public static float resolveDp(float dp) {
		return dp;
	}
}
