/*
 * success turns true only through setValue, so a producer that never calls it yields onError.
 * error defaults to a fresh Throwable, not null.
 */
package async;

/**
 * 请求执行结果
 */
public class Result2 {

    private Object value;
    private Throwable error = new Throwable();
    private volatile boolean success = false;

    Object getValue() {
        return value;
    }

    Throwable getError() {
        return error;
    }

    boolean isSuccess() {
        return success;
    }

    public void setError(Throwable errorMessage) {
        this.error = errorMessage;
    }

    public void setValue(Object value) {
        this.value = value;
        success = true;
    }
}
