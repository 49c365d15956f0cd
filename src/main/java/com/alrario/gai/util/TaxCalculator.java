/*
 * Computes monthly income tax with a progressive bracket formula. The 3500 threshold from
 * AppConstants is subtracted first, and the remainder is multiplied by its bracket rate minus a
 * quick deduction. Each result is rounded to two decimals by NumberRounder.
 */
package com.alrario.gai.util;

/**
 * 个人所得税计算
 */
public final class TaxCalculator {

    /**
     * 根据月收入计算应缴个税
     */
    public static float calculateTax(float incomeBeforeTax) {
        float taxable = incomeBeforeTax - AppConstants.TAX_FREE_THRESHOLD;
        float taxValue = 0.0f;

        // Income below the threshold owes nothing.
        if (taxable < 0) {
            taxValue = 0.0f;
        } else if (taxable > 0 && taxable <= 1500.0f) {
            taxValue = (float) (taxable * 0.03);
            taxValue = NumberRounder.round(taxValue);
        } else if (taxable <= 4500.0f && taxable > 1500.0f) {
            // Example: income 6000 gives taxable 2500, so 250 − 105 = 145.
            taxValue = (float) (taxable * 0.1) - 105.0f;
            taxValue = NumberRounder.round(taxValue);
        } else if (taxable <= 9000.0f && taxable > 4500.0f) {
            // Each deduction makes adjacent formulas agree at the boundary: at 4500, 0.1×4500−105
            // and 0.2×4500−555 both give 345.
            taxValue = (float) (taxable * 0.2) - 555.0f;
            taxValue = NumberRounder.round(taxValue);
        } else if (taxable <= 35000.0f && taxable > 9000.0f) {
            // Example: income 20000 gives taxable 16500, so 4125 − 1005 = 3120.
            taxValue = (float) (taxable * 0.25) - 1005.0f;
            taxValue = NumberRounder.round(taxValue);
        } else if (taxable <= 55000.0f && taxable > 35000.0f) {
            taxValue = (float) (taxable * 0.3) - 2755.0f;
            taxValue = NumberRounder.round(taxValue);
        } else if (taxable <= 80000.0f && taxable > 55000.0f) {
            taxValue = (float) (taxable * 0.35) - 5505.0f;
            taxValue = NumberRounder.round(taxValue);
        } else if (taxable > 80000.0f) {
            taxValue = (float) (taxable * 0.45) - 13505.0f;
            taxValue = NumberRounder.round(taxValue);
        } else {
            // 应税额为 0（或非数值）时原样返回
            taxValue = taxable;
        }

        return taxValue;
    }
}
