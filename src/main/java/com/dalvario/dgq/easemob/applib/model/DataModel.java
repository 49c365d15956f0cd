package com.dalvario.dgq.easemob.applib.model;

/**
 * The chat's local data, as the app keeps it.
 */
public abstract class DataModel {
	/** The package the chat data belongs to. */
	public abstract String getAppPackage();
}
