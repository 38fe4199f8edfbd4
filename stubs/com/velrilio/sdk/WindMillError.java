/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: an error the SDK reports.
 */
package com.velrilio.sdk;

public class WindMillError {
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600401, "adapter load error");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600402, "adapter play error");
    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindMillError{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
