// Stand-in for the Adobe AIR runtime's native extension API (com.adobe.fre), which can't be had.
package com.adobe.fre;

/**
 * A native extension; the AIR runtime asks it for a context and disposes it at the end.
 */
public interface FREExtension {
	FREContext createContext(String contextType);

	void dispose();
}
