/*
 * Holds one shared RuntimeHost that bundles a DescriptorFactory, an ExecutorService and a
 * FlutterJNI.c_2. The first getInstance call builds it through Builder, which creates whichever
 * part is still null, and later calls return that same object. The factory is built last, from
 * jni.a() and the executor, so it shares the host's thread pool.
 */
package app.engine;

import app.flutter.FlutterJniListener;
import app.flutter2.DescriptorFactory;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class RuntimeHost {
    private static RuntimeHost instance;
    private static boolean initialized;
    private DescriptorFactory dispatcher;
    private ExecutorService executor;
    private FlutterJNI.c_2 jni;

    public static RuntimeHost getInstance() {
        initialized = true;
        if (instance == null) {
            instance = new Builder().build();
        }
        return instance;
    }

    public FlutterJniListener getSettings() {
        return null;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    public DescriptorFactory getDispatcher() {
        return this.dispatcher;
    }

    public FlutterJNI.c_2 getJni() {
        return this.jni;
    }

    private RuntimeHost(DescriptorFactory dispatcher, FlutterJniListener settings, FlutterJNI.c_2 jni, ExecutorService executor) {
        this.dispatcher = dispatcher;
        this.jni = jni;
        this.executor = executor;
    }

    public static final class Builder {
        private DescriptorFactory dispatcher;
        private FlutterJNI.c_2 jni;
        private ExecutorService executor;

        private class WorkerThreadFactory implements ThreadFactory {
            private int counter = 0;

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // Each new thread takes the current counter and then increments it, giving
                // flutter-worker-0, flutter-worker-1 and so on; names are not reused when idle
                // threads of the cached pool end.
                thread.setName("flutter-worker-" + this.counter++);
                return thread;
            }
        }

        /**
         * Order matters: the dispatcher step reads jni and executor, so both defaults must be set
         * first, or jni.a() would throw NullPointerException.
         */
        private void ensureDefaults() {
            if (this.jni == null) {
                this.jni = new FlutterJNI.c_2();
            }
            if (this.executor == null) {
                this.executor = Executors.newCachedThreadPool(new WorkerThreadFactory());
            }
            if (this.dispatcher == null) {
                this.dispatcher = new DescriptorFactory(this.jni.a(), this.executor);
            }
        }

        public RuntimeHost build() {
            ensureDefaults();
            return new RuntimeHost(this.dispatcher, null, this.jni, this.executor);
        }
    }
}
