/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: what an ad is loaded for.
 */
package com.velrilio.sdk.base;

import java.util.Map;

public class WMAdRequest {
    private final String placementId;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
