/*
 * Plain stand-in for the ad SDK's native ad type, which is not rebuilt here: the chapter screen
 * only declares a field of it.
 */
package com.heytap.msp.mobad.api.ad;

public class NativeAd {
}
