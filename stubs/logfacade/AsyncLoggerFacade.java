package logfacade;

import android.os.Process;

import com.elvishew.xlog.printer.Printer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log2.LogPrinter;
import logging.LogInterceptor;

/**
 * Stand-in for the drariro link SDK's log facade (the SDK's core is not in the tree): one per link
 * client; each line runs through its interceptors (one may rewrite or drop it) and then goes to
 * each printer, on one background thread so that logging never blocks the link.
 */
public class AsyncLoggerFacade implements Printer {
    private final String tagPrefix;
    private final List<LogPrinter> printers = new CopyOnWriteArrayList<>();
    private final List<LogInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "drariro-log");
        thread.setDaemon(true);
        return thread;
    });

    public AsyncLoggerFacade(String tagPrefix) {
        this.tagPrefix = tagPrefix == null ? "" : tagPrefix;
    }

    public void addPrinter(LogPrinter printer) {
        if (printer != null) {
            printers.add(printer);
        }
    }

    public void addInterceptor(LogInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        final int pid = Process.myPid();
        final String thread = Thread.currentThread().getName();
        executor.execute(() -> {
            String line = msg;
            for (LogInterceptor interceptor : interceptors) {
                line = interceptor.intercept(logLevel, pid, thread, tag, line);
                if (line == null || line.isEmpty()) {
                    return;
                }
            }
            for (LogPrinter printer : printers) {
                printer.print(logLevel, pid, thread, tagPrefix + tag, line);
            }
        });
    }
}
