/*
 * Callbacks that AllActivityCommonTask runs: first on a worker thread, then on the UI thread.
 */
package com.valdatix.eventp;

public interface AllActivityCommonInterface {
	void loadDoInBackground();

	void loadOnPostExecute();
}
