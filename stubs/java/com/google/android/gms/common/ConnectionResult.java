/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services), which no
 * registry serves as a jar: the reason a GoogleApiClient failed to connect. The local stand-in
 * client always connects, so none is made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
