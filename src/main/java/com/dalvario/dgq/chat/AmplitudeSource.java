/*
 * Supplies the current recording level that RecordTask samples every 100 ms.
 */
package com.dalvario.dgq.chat;

public interface AmplitudeSource {
	double getAmplitude();
}
