/*
 * Stand-in for the drariro link SDK's state observer (the SDK's core is not in the tree): login state, server
 * connection state (0 disconnected, 1 connecting, 2 connected), service binding and errors.
 */
package com.mi.drariro.sdk.client;

public abstract class DrariRoObserver {
    public abstract void onInternalError(int code, String message);

    public abstract void onLoginStateUpdate(int state);

    public abstract void onServerStateUpdate(int oldState, int newState);

    public abstract void onServiceConnected(long time);

    public abstract void onSuicideTime(int time);
}
