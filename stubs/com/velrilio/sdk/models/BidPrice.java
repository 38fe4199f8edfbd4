/*
 * Stand-in for the ad SDK (com.velrilio.sdk), which this project does not hold and no registry
 * serves: the price a custom network bids.
 */
package com.velrilio.sdk.models;

public class BidPrice {
    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return price;
    }
}
