/*
 * Stand-in for the OpenVPN client library's connection levels (the ones the stand-in reports).
 */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_START,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED
}
