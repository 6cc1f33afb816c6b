package logging;

/** The logging entry point of Logs; also hands out one logger per numbered link client. */
public final class LoggerFactory extends Logs {

    private LoggerFactory() {
    }

    public static Logger get(int clientId) {
        return getLogger(clientId);
    }

    public static Logger getLogger(int clientId) {
        return getLogger("DrariRo#" + clientId);
    }
}
