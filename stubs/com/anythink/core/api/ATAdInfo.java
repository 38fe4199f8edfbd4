/*
 * Stand-in for the Taku ad SDK (com.anythink), which this project does not hold and no registry
 * serves: what is known of a filled ad.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final double ecpm;

    public ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", ecpm=" + ecpm + "}";
    }
}
