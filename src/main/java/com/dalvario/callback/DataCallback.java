package com.dalvario.callback;

/**
 * A ResultCallback that gets a parsed result: onData with it, or onError with the message.
 */
public interface DataCallback extends ResultCallback {
}
