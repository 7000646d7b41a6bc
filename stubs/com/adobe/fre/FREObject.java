// Stand-in for the Adobe AIR runtime's native extension API (com.adobe.fre), which can't be had.
package com.adobe.fre;

/**
 * A value passed between the AIR app and a native function.
 */
public class FREObject {
	private final String value;

	private FREObject(String value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return value;
	}
}
