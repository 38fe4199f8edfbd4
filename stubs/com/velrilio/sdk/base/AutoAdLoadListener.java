/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: told when an ad has loaded its next one by itself.
 */
package com.velrilio.sdk.base;

import com.velrilio.sdk.WindMillError;

public interface AutoAdLoadListener {
    void onAutoAdLoadSuccess(String placementId);

    void onAutoAdLoadFail(WindMillError error, String placementId);
}
