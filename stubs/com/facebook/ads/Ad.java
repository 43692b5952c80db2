// Stand-in for the ad service's client (not served here): an ad as the listener callbacks see it.
package com.facebook.ads;

public interface Ad {
}
