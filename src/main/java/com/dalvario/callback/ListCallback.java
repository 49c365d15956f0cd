/*
 * Extends the paging callback with hooks for a parsed item list and completion.
 */
package com.dalvario.callback;

import java.util.List;

public interface ListCallback extends PageCallback {

	<T> void onItems(List<T> items);
	
	<T> void onComplete();
}
