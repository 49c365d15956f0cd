package com.dalvario.dgq.net;

import org.json.JSONObject;

/**
 * Answer of a RequestClient call: the JSON object the server sent, or an error.
 */
public abstract class VolleyListener {

	protected abstract void loadComplete(JSONObject response);

	protected abstract void loadError();
}
