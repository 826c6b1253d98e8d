package com.quavalio.company.lib.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money.
 */
public class Arith {

    /**
     * v1 + v2 without binary rounding, e.g. 0.1 + 0.2 gives 0.3.
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * The exact product, e.g. 0.1 * 3 gives 0.3.
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
