package app.api;

import callbacks.BaseFailureListener;

/**
 * Listener for failed connections.
 */
public abstract interface FailureListener extends BaseFailureListener {}
