/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: what the app lets the SDK read of the device.
 */
package com.velrilio.sdk;

public interface WMCustomController {
    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseAppList();
}
