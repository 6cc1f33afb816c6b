/*
 * Base class for observing the lifecycle of calls. Every hook is an empty method, so a subclass
 * overrides only the events it needs. Factory produces the listener for a call from its callId and
 * its Call2.
 */
package api;

import com.mi.drariro.core.exception.CoreException;

public abstract class EventListener {
    public interface Factory {
        EventListener create(int callId, Call2 call);
    }

    /**
     * Returns the same listener for every call and ignores callId and call. That one listener
     * therefore sees events from all calls.
     */
    public static Factory factory(final EventListener listener) {
        return new Factory() {
            @Override
            public EventListener create(int callId, Call2 call) {
                return listener;
            }
        };
    }

    public void prepareRequestData(Call2 call, int callId) {

    }

    public void enterRequest() {

    }

    public void callStart(Call2 call) {
    }

    public void connectStart(Call2 call) {
    }

    public void connectSuccess(Call2 call) {

    }

    public void requestDataStart(Call2 call) {

    }

    public void requestDataEnd(Call2 call) {

    }

    public void waitingResponseData(Call2 call, int callId) {

    }

    public void waitingResponseEnd(Call2 call, int callId) {

    }

    public void responseDataStart(Call2 call, int callId) {

    }

    /**
     * Unlike the int callId of the other hooks, this one takes a long callID together with a long
     * responseSessionId.
     */
    public void responseDataEnd(Call2 call, long responseSessionId, long callID) {

    }

    public void retryAndFlowUpFailed(Call2 call) {

    }

    public void retryAndFlowUpEnd(Call2 call) {

    }

    /**
     * Failure and success end hooks: callFailed receives the CoreException, and callEnd receives
     * the Response.
     */
    public void callFailed(Call2 call, CoreException e) {

    }

    public void callEnd(Call2 call, Response response) {

    }
}
