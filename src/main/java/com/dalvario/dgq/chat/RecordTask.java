/*
 * Polls a RecordButton every 100 ms while its recordState is 1, storing the amplitude and posting
 * message 1 to its handler unless cancelled; an interrupt does not end the loop.
 */
package com.dalvario.dgq.chat;

final class RecordTask implements Runnable {

	final RecordButton button;

	RecordTask(RecordButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		RecordButton.access$3900(this.button);
		while ((this.button.recordState == 1))
			try {
				Thread.sleep(100L);
				RecordButton.access$4100(this.button);
				if (!this.button.cancelled) {
					this.button.amplitude = this.button.amplitudeSource.getAmplitude();
					this.button.handler.sendEmptyMessage(1);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}

}
