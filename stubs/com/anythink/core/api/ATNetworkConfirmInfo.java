/*
 * Stand-in for the Taku ad SDK (com.anythink), which this project does not hold and no registry
 * serves: what a network asks to confirm before a download.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
