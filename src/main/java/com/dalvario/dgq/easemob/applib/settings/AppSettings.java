package com.dalvario.dgq.easemob.applib.settings;

/**
 * The chat settings: a chat room's owner may leave it, and voice messages play on the speaker.
 */
public class AppSettings {
	private boolean chatroomOwnerLeaveAllowed = true;

	private boolean speakerOn = true;

	public static AppSettings load() {
		return new AppSettings();
	}

	public boolean isChatroomOwnerLeaveAllowed() {
		return chatroomOwnerLeaveAllowed;
	}

	public boolean isSpeakerOn() {
		return speakerOn;
	}
}
