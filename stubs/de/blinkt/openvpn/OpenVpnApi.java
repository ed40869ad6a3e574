/*
 * Stand-in for the OpenVPN client library's start call (the library is not served): it reads the
 * remote host and port from an OpenVPN-style config, keeps the profile in ProfileManager and has
 * OpenVPNService report the states and byte counts a tunnel would. It builds no tunnel.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

public class OpenVpnApi {

    /** The name the app looks its profile up by. */
    public static final String PROFILE_NAME = "SurfProxy";

    public static void startVpn(Context context, String config) throws RemoteException {
        VpnProfile profile = VpnProfile.parse(PROFILE_NAME, config);
        if (profile == null) {
            VpnStatus.updateStateString("NOPROCESS", "config has no remote", 0,
                    ConnectionStatus.LEVEL_NOTCONNECTED);
            throw new RemoteException("Invalid config: no remote");
        }
        ProfileManager pm = ProfileManager.getInstance(context);
        VpnProfile old = pm.getProfileByName(PROFILE_NAME);
        if (old != null) {
            pm.removeProfile(context, old);
        }
        pm.addProfile(profile);
        ProfileManager.setConnectedVpnProfile(context, profile);
        OpenVPNService.startSession(profile);
    }
}
