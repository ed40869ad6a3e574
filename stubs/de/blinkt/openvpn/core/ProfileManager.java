/*
 * Stand-in for the OpenVPN client library's profile store: profiles kept in memory for the
 * process, and the profile of the running connection.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {

    private static ProfileManager instance;
    private static VpnProfile connectedProfile;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    /**
     * The context is ignored and nothing is loaded from storage.
     */
    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public synchronized VpnProfile getProfileByName(String name) {
        for (VpnProfile profile : profiles.values()) {
            if (profile.getName().equals(name)) {
                return profile;
            }
        }
        return null;
    }

    /**
     * The context is unused here, while the library's removeProfile also deletes the saved profile
     * from storage.
     */
    public synchronized void removeProfile(Context context, VpnProfile profile) {
        profiles.remove(profile.getUUIDString());
        if (connectedProfile == profile) {
            connectedProfile = null;
        }
    }

    public static void setConnectedVpnProfile(Context context, VpnProfile profile) {
        connectedProfile = profile;
    }

    public static VpnProfile getConnectedProfile() {
        return connectedProfile;
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }
}
