package com.alrario.gai.backup;

import android.content.Context;

/**
 * Restore of the original backup. The overtime tab only creates it; restoring runs through the
 * settings screen's backup and restore.
 */
public class ResumeOrigBackup {
	private Context context;

	public ResumeOrigBackup(Context context) {
		this.context = context;
	}
}
