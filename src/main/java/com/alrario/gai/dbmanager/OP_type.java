/*
 * Three constants named after lifecycle and click events.
 */
package com.alrario.gai.dbmanager;

public enum OP_type {
    onResume,
    onPause,
    onClick
}
