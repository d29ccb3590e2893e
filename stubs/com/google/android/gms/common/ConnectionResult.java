// Stand-in for Google Play Services (not served here): a failed connection's result.
package com.google.android.gms.common;

/**
 * Empty in this stub, unlike Play Services, whose result carries an error code.
 */
public class ConnectionResult {
}
