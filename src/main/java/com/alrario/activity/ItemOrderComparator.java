package com.alrario.activity;

import java.util.Comparator;

/**
 * Orders SalaryRecord items by dayNumber, reversed when ascending is false. Equal orders give 0, and
 * any other type throws ClassCastException.
 */
public final class ItemOrderComparator implements Comparator {
	boolean ascending = true;
	
	public ItemOrderComparator(boolean order) {
		this.ascending = order;
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		int ret = 0;
		SalaryRecord so1 = (SalaryRecord) o1;
		SalaryRecord so2 = (SalaryRecord) o2;
		int v1 = so1.dayNumber;
		int v2 = so2.dayNumber;
		// Explicit comparisons avoid the int overflow that v1 - v2 could cause.
		if (ascending) {
			if (v1 > v2) {
				ret = 1;
			}
			if (v1 < v2) {
				ret = -1;
			}
		} else {
			if (v1 < v2) {
				ret = 1;
			}
			if (v1 > v2) {
				ret = -1;
			}
		}
		return ret;
	}
}
