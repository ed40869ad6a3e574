/*
 * Stand-in for the OpenVPN client library's profile: the name, the first remote of the config and
 * the config text.
 */
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {

    public String mName;
    public String mServerName;
    public int mServerPort;
    public String mConfig;
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }

    /**
     * Reads the first "remote host [port]" line (comments start with # or ;; the port defaults to
     * 1194). Returns null when the config has no remote.
     */
    public static VpnProfile parse(String name, String config) {
        if (config == null) {
            return null;
        }
        for (String line : config.split("\\r?\\n")) {
            String l = line.trim();
            if (l.isEmpty() || l.startsWith("#") || l.startsWith(";")) {
                continue;
            }
            String[] parts = l.split("\\s+");
            if (!"remote".equals(parts[0]) || parts.length < 2) {
                continue;
            }
            VpnProfile profile = new VpnProfile(name);
            profile.mServerName = parts[1];
            profile.mServerPort = 1194;
            if (parts.length > 2) {
                try {
                    profile.mServerPort = Integer.parseInt(parts[2]);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            profile.mConfig = config;
            return profile;
        }
        return null;
    }
}
