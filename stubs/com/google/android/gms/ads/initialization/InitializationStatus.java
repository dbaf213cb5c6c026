// Stand-in for the Google Mobile Ads SDK: never serves an ad. The status handed to the initialization callback (carries nothing).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
