/*
 * Declares one no-argument, no-result method, onComplete, for implementers to supply.
 */
package com.branoza.sdk.push;

public interface InAppCallback {
	void onComplete();
}
