/*
 * Runnable that, when run, hands its stored request and the owning PendingCall's target to that
 * owner's dispatcher.
 */
package app.task;

import app.request.CallRequest;

final class RunnableCall implements Runnable {
    final CallRequest request;
    final PendingCall owner;

    RunnableCall(PendingCall owner, CallRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        PendingCall owner = this.owner;
        owner.dispatcher.dispatch(owner.target, request);
    }
}
