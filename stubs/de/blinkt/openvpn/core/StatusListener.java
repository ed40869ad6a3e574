/*
 * Stand-in for the OpenVPN client library's status relay from the tunnel process: the stand-in
 * service runs in the app's process and reports to VpnStatus directly, so there is nothing to
 * connect to.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

public class StatusListener {

    public void init(Context context) {
    }
}
