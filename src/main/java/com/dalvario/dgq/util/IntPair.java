/*
 * Holds two int values set once by the constructor and read back through getters.
 */
package com.dalvario.dgq.util;

final class IntPair {
	IntPair(int first, int second) {
		this.first = first;
		this.second = second;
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
