/*
 * Stand-in for the OpenVPN client library's SecureRandom fix, which only concerns Android 4.3 and
 * older (below this app's minimum SDK), so there is nothing to apply.
 */
package de.blinkt.openvpn.core;

public class PRNGFixes {

    public static void apply() {
    }
}
