/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: the settings the SDK is started with.
 */
package com.velrilio.sdk;

public class WMAdConfig {
    private final WMCustomController customController;

    private WMAdConfig(WMCustomController customController) {
        this.customController = customController;
    }

    public static class Builder {
        private WMCustomController customController;

        public Builder customController(WMCustomController controller) {
            customController = controller;
            return this;
        }

        public WMAdConfig build() {
            return new WMAdConfig(customController);
        }
    }
}
