/*
 * PullDownListener that holds a PullDownView and adds no method bodies of its own.
 */
package com.dalvario.dgq.widget;

final class PullDownCallbackAdapter implements
		PullDownView.PullDownListener {
	final PullDownView view;

	PullDownCallbackAdapter(PullDownView view) {
		this.view = view;
	}

}
