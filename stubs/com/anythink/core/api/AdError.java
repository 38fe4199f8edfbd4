/*
 * Stand-in for the Taku ad SDK (com.anythink), which this project does not hold and no registry
 * serves: an error the SDK reports; its code is numeric text.
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return code + " " + desc;
    }
}
