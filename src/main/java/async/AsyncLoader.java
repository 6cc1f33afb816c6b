/*
 * Runs a ResultProducer on AsyncTask's shared thread pool and hands the outcome to an optional
 * Callback2 on the main thread. create stores the producer in a single LoadTask, and execute or
 * executeWith starts it. doInBackground wraps the producer's work in a Result2, and onPostExecute
 * routes that Result2 to onSuccess or onError.
 */
package async;

import android.os.AsyncTask;

public class AsyncLoader {

    /**
     * One task per loader. AsyncTask allows a single execution, so a second execute or executeWith
     * call on the same loader throws IllegalStateException.
     */
    private LoadTask result = new LoadTask();

    private AsyncLoader(ResultProducer call) {
        LoadTask.bindCall(result, call);
    }
    
    public static AsyncLoader create(ResultProducer call) {
        return new AsyncLoader(call);
    }

    /**
     * Starts without a callback, so the result is computed and then dropped by deliverResult.
     */
    public final void execute() {
        result.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void executeWith(Callback2 callback) {
        // Set before executeOnExecutor so the field is in place before the background work begins
        // and before onPostExecute reads it.
        LoadTask.bindCallback(result, callback);
        result.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    
    private static class LoadTask extends AsyncTask<Void, Void, Result2> {

        private Callback2 callback;
        private ResultProducer call;
    
        static void bindCallback(LoadTask loadTask, Callback2 callback) {
            loadTask.setCallback(callback);
        }
    
        static void bindCall(LoadTask loadTask, ResultProducer call) {
            loadTask.setCall(call);
        }
    
        private void setCallback(Callback2 callback) {
            this.callback = callback;
        }
    
        private void setCall(ResultProducer call) {
            this.call = call;
        }
    
        @Override
        protected Result2 doInBackground(Void... voids) {
            return runCall();
        }
    
        @Override
        protected void onPostExecute(Result2 result) {
            deliverResult(result);
        }
    
        /**
         * Runs on a worker thread. The producer fills the Result2 in place, and the method returns
         * that same object. If the producer throws, a new Result2 holding that error is returned.
         */
        protected Result2 runCall() {
            Result2 result = new Result2();
            try {
                call.call(result);
            } catch (RuntimeException e) {
                Result2 failed = new Result2();
                failed.setError(e);
                return failed;
            }
    
            return result;
        }
    
        protected void deliverResult(Result2 result) {
            if (callback == null) {
                return;
            }
    
            if (result.isSuccess()) {
                callback.onSuccess(result.getValue());
            } else {
                callback.onError(result.getError());
            }
        }
    }
}
