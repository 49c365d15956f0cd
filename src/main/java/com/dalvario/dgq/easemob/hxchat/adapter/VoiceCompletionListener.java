/*
 * Releases the finished MediaPlayer and clears the owner's reference, then calls stopPlayVoice,
 * which skips its own stop and release because the field is already null.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.media.MediaPlayer;

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener owner;

    VoiceCompletionListener(VoicePlayClickListener owner){
    	this.owner = owner;
    }
    
	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.mediaPlayer.release();
		owner.mediaPlayer = null;
		owner.stopPlayVoice(); // stop animation
	}

}
