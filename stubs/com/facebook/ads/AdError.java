// Stand-in for the ad service's client (not served here): the error handed to onError.
package com.facebook.ads;

public class AdError {
}
