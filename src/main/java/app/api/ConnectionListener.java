package app.api;

import callbacks.BaseConnectionListener;

/**
 * Listener for successful connections.
 */
public abstract interface ConnectionListener extends BaseConnectionListener {}
