// Stand-in for the Adobe AIR runtime's native extension API (com.adobe.fre), which can't be had.
package com.adobe.fre;

/**
 * A native function that the AIR app calls by the name its context gives it.
 */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
