package logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logfacade.AsyncLoggerFacade;

/** The logging entry point of Logs; also hands out one logger per numbered link client. */
public final class LoggerFactory extends Logs {

    private LoggerFactory() {
    }

    public static Logger get(int clientId) {
        return getLogger(clientId);
    }

    private static final Map<Integer, AsyncLoggerFacade> FACADES = new ConcurrentHashMap<>();

    public static Logger getLogger(int clientId) {
        AsyncLoggerFacade facade = FACADES.get(clientId);
        return facade == null ? getLogger("DrariRo#" + clientId) : new Logger("DrariRo#" + clientId, null, facade);
    }

    /** The client's lines then go to the facade's printers, not the app's log. */
    public static void registerLoggerFacade(int clientId, AsyncLoggerFacade facade) {
        FACADES.put(clientId, facade);
    }
}
