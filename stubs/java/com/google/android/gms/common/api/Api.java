/*
 * Stand-in for com.google.android.gms.common.api.Api (Google Play services), which no registry
 * serves as a jar: names a service that a GoogleApiClient connects to.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
}
