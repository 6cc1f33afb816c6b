package logging;

/**
 * Rewrites one log record's message before it is printed; an empty or null result drops it.
 */
public interface LogInterceptor {

    String intercept(int level, int pid, String tid, String tag, String message);
}
