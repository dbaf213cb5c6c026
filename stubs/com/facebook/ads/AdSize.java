// Stand-in for the Facebook Audience Network SDK: never serves an ad. Banner heights.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
