package com.xiaomi.mico.api;

/**
 * An error handed to a request's listener: a server error code from the response body, an HTTP
 * status, or one of the client-side codes below (see ApiErrorMsg for the codes and their texts).
 */
public class ApiError {
    public static final int CODE_UNKNOWN = ApiErrorMsg.ErrorMsg.UNKNOWN_ERROR.getCode();
    public static final int CODE_INVALID_TOKEN = ApiErrorMsg.ErrorMsg.INVALID_TOKEN.getCode();
    public static final int CODE_HTTP_TIMEOUT = ApiErrorMsg.ErrorMsg.HTTP_TIMEOUT.getCode();
    /** The network could not be reached (no HTTP status). */
    public static final int CODE_NETWORK = 10005;

    /** No signed-in account or no service token: nothing was sent; the user has to sign in. */
    public static final ApiError TOKEN_INSUFFICIENT = new ApiError(CODE_INVALID_TOKEN, "service token insufficient");

    private final int code;
    private final String message;
    private final Throwable rawThrowable;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Throwable rawThrowable) {
        this.code = code;
        this.message = message;
        this.rawThrowable = rawThrowable;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public Throwable getRawThrowable() {
        return rawThrowable;
    }

    public ApiErrorException toException() {
        return new ApiErrorException(this);
    }

    public Throwable toThrowable() {
        return toException();
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + "}";
    }

    /**
     * Carries an ApiError through an Rx stream's error channel.
     */
    public static class ApiErrorException extends RuntimeException {
        private final ApiError apiError;

        public ApiErrorException(ApiError apiError) {
            super(apiError.getMessage(), apiError.getRawThrowable());
            this.apiError = apiError;
        }

        public ApiError getApiError() {
            return apiError;
        }

        public int getCode() {
            return apiError.getCode();
        }
    }
}
