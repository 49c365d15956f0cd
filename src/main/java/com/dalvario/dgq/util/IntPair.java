package com.dalvario.dgq.util;

/**
 * Immutable pair of ints, both fixed at construction.
 */
final class IntPair {
	IntPair(int paramInt1, int paramInt2) {
		this.first = paramInt1;
		this.second = paramInt2;
	}

	private int first;
	private int second;

	public final int getFirst() {
		return this.first;
	}

	public final int getSecond() {
		return this.second;
	}
}
