/*
 * Fans each event-listener callback out to a list of listeners, calling them in list order with
 * the same arguments it received. A null list makes every callback a no-op, and null entries are
 * skipped. Calls are made directly with no catching, so an exception from one listener stops the
 * later ones and reaches the caller of the callback.
 */
package app.net.call;

import api.Call2;
import api.EventListener;
import api.Response;
import com.mi.drariro.core.exception.CoreException;

import java.util.List;

public class CompositeCallListener extends EventListener {
    /**
     * Raw list whose entries are iterated as EventListener; it is the caller's list, not a copy.
     */
    public final List listeners;

    /**
     * Stores the given reference unchanged, so later edits the caller makes to the list change who
     * receives events. Null is accepted.
     */
    public CompositeCallListener(List list) {
        this.listeners = list;
    }

    /**
     * Passes the finished call and its response to each listener.
     */
    @Override
    public void callEnd(Call2 call, Response response) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.callEnd(call, response);
                }
            }
        }
    }

    /**
     * Passes the call and the CoreException describing its failure unchanged.
     */
    @Override
    public void callFailed(Call2 call, CoreException coreException) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.callFailed(call, coreException);
                }
            }
        }
    }

    /**
     * Forwards the start of a call.
     */
    @Override
    public void callStart(Call2 call) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.callStart(call);
                }
            }
        }
    }

    /**
     * Forwards the beginning of connection setup for the call.
     */
    @Override
    public void connectStart(Call2 call) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.connectStart(call);
                }
            }
        }
    }

    /**
     * Forwards a successful connection; nothing here checks that connectStart came first.
     */
    @Override
    public void connectSuccess(Call2 call) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.connectSuccess(call);
                }
            }
        }
    }

    /**
     * Takes no call argument, so listeners cannot tell which call entered. CancelInterceptor
     * invokes this first in intercept.
     */
    @Override
    public void enterRequest() {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.enterRequest();
                }
            }
        }
    }

    /**
     * Forwards the integer id along with the call, untouched.
     */
    @Override
    public void prepareRequestData(Call2 call, int callId) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.prepareRequestData(call, callId);
                }
            }
        }
    }

    /**
     * Forwards the end of sending request data.
     */
    @Override
    public void requestDataEnd(Call2 call) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.requestDataEnd(call);
                }
            }
        }
    }

    /**
     * Forwards the start of sending request data.
     */
    @Override
    public void requestDataStart(Call2 call) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.requestDataStart(call);
                }
            }
        }
    }

    /**
     * The two long values reach every listener exactly as received; this class gives them no
     * meaning.
     */
    @Override
    public void responseDataEnd(Call2 call, long first, long second) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.responseDataEnd(call, first, second);
                }
            }
        }
    }

    /**
     * Forwards the start of receiving response data with the call's integer id.
     */
    @Override
    public void responseDataStart(Call2 call, int callId) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.responseDataStart(call, callId);
                }
            }
        }
    }

    /**
     * CancelInterceptor calls this after the chain returns a response for a call that was not
     * canceled.
     */
    @Override
    public void retryAndFlowUpEnd(Call2 call) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.retryAndFlowUpEnd(call);
                }
            }
        }
    }

    /**
     * CancelInterceptor calls this on every IOException, including the CanceledException it raises
     * itself.
     */
    @Override
    public void retryAndFlowUpFailed(Call2 call) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.retryAndFlowUpFailed(call);
                }
            }
        }
    }

    /**
     * Forwards that the call is waiting for response data, with its integer id.
     */
    @Override
    public void waitingResponseData(Call2 call, int callId) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.waitingResponseData(call, callId);
                }
            }
        }
    }

    /**
     * Forwards the end of that wait, with the same kind of integer id.
     */
    @Override
    public void waitingResponseEnd(Call2 call, int callId) {
        List<EventListener> list = this.listeners;
        if (list != null) {
            for (EventListener eventListener : list) {
                if (eventListener != null) {
                    eventListener.waitingResponseEnd(call, callId);
                }
            }
        }
    }
}
