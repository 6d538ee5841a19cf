/*
 * Plain stand-in for the ad SDK's native ad data type, which is not rebuilt here: the chapter
 * screen only declares a field of it.
 */
package com.heytap.msp.mobad.api.params;

public interface INativeAdData {
}
