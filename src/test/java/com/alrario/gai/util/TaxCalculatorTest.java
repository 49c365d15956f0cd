package com.alrario.gai.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaxCalculatorTest {

	/** No tax up to the 3500 threshold, then each band's rate less its quick deduction. */
	@Test
	public void taxFollowsTheMonthlyBands() {
		assertEquals(0f, TaxCalculator.calculateTax(3000f), 0.001f);
		assertEquals(45f, TaxCalculator.calculateTax(5000f), 0.001f);
		assertEquals(345f, TaxCalculator.calculateTax(8000f), 0.001f);
		assertEquals(445f, TaxCalculator.calculateTax(8500f), 0.001f);
		assertEquals(1245f, TaxCalculator.calculateTax(12500f), 0.001f);
		assertEquals(31495f, TaxCalculator.calculateTax(103500f), 0.001f);
	}

	/** A tax whose third decimal is 5 rounds half up: 89.5 taxable × 0.03 = 2.685 owes 2.69. */
	@Test
	public void halfACentRoundsUp() {
		assertEquals(2.69f, TaxCalculator.calculateTax(3589.5f), 0.0001f);
	}
}
