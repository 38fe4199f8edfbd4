/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: the ids of a granted reward.
 */
package com.velrilio.sdk.reward;

public class WMRewardInfo {
    private final String trans_id;
    private final String third_trans_id;

    public WMRewardInfo(String trans_id, String third_trans_id) {
        this.trans_id = trans_id;
        this.third_trans_id = third_trans_id;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getThird_trans_id() {
        return third_trans_id;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{trans_id=" + trans_id + ", third_trans_id=" + third_trans_id + "}";
    }
}
