package com.dalvario.dgq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** ID numbers: the check digit and birth date decide validity; the age comes from the birth date. */
public class IdCardUtilTest {

	@Test
	public void checkDigitAndBirthDate() {
		assertTrue(IdCardUtil.isValidIdCard("11010519491231002X"));
		assertFalse(IdCardUtil.isValidIdCard("110105194912310021"));
		assertFalse(IdCardUtil.isValidIdCard("110105194913310028"));
		assertTrue(IdCardUtil.isValid("110105491231002"));
		assertFalse(IdCardUtil.isValid("12345"));
	}

	@Test
	public void ageIsWholeYearsAndEmptyForBadNumbers() {
		int years = Calendar.getInstance().get(Calendar.YEAR) - 1950;
		assertEquals(String.valueOf(years), IdCardUtil.getAge("110105195001010012"));
		assertEquals("", IdCardUtil.encodeIdCard("110105194912310021"));
		// Born in 1996, a leap year, on today's month and day: the age is already a year more today.
		Calendar today = Calendar.getInstance();
		String id = String.format("11010596%1$tm%1$td002", today);
		assertEquals(String.valueOf(today.get(Calendar.YEAR) - 1996), IdCardUtil.getAge(id));
	}
}
