/* Stand-in for the Smaato SDK, which only works against its ad network: only what this library uses. */
package com.smaato.soma.debug;

public class Debugger {

	private static int debugMode;

	public static void setDebugMode(int mode) {
		debugMode = mode;
	}
}
