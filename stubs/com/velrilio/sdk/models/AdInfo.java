/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: what is known of a loaded ad. Its text is a JSON object.
 */
package com.velrilio.sdk.models;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdInfo {
    private final String loadId;
    private final String placementId;
    private final int networkId;
    private final String eCPM;
    private final int adType;

    /**
     * adType is also the network's ad type: 1 for a reward ad, 4 for an interstitial.
     */
    public AdInfo(String loadId, String placementId, int networkId, String eCPM, int adType) {
        this.loadId = loadId;
        this.placementId = placementId;
        this.networkId = networkId;
        this.eCPM = eCPM;
        this.adType = adType;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String geteCPM() {
        return eCPM;
    }

    public int getAdType() {
        return adType;
    }

    public int getNetwork_adType() {
        return adType;
    }

    @Override
    public String toString() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("loadId", loadId);
        fields.put("placementId", placementId);
        fields.put("networkId", networkId);
        fields.put("eCPM", eCPM);
        fields.put("adType", adType);
        fields.put("network_adType", adType);
        return new JSONObject(fields).toString();
    }
}
