/*
 * Two constants choosing monthly or weekly granularity.
 */
package com.alrario.gai.entity;

public enum Month_Week {
    month, week;
}
