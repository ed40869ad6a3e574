/*
 * Stand-in for the OpenVPN client library's tunnel service: bound with START_SERVICE it answers
 * stopVPN; a session reports the states a tunnel would ("CONNECTED" a second after the start,
 * "NOPROCESS" on stop) and, while connected, this app's traffic as the byte counts. It builds no
 * tunnel.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import de.blinkt.openvpn.VpnProfile;

/**
 * Extends plain Service, unlike the library's OpenVPNService, which extends VpnService.
 */
public class OpenVPNService extends Service {

    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    private static final long CONNECT_DELAY_MS = 1000;
    private static final long BYTE_COUNT_INTERVAL_MS = 1000;

    private static Handler handler;
    private static boolean running;
    private static long rxBase;
    private static long txBase;

    private final IBinder binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            // replaceConnection is ignored in this stub, while the library's stopVPN passes it on.
            return OpenVPNService.stopVPN();
        }
    };

    private static final Runnable connected = new Runnable() {
        @Override
        public void run() {
            VpnStatus.updateStateString("CONNECTED", "SUCCESS", 0, ConnectionStatus.LEVEL_CONNECTED);
            VpnProfile profile = ProfileManager.getConnectedProfile();
            VpnStatus.setConnectedVPN(profile != null ? profile.getUUIDString() : null);
            handler.postDelayed(byteCount, BYTE_COUNT_INTERVAL_MS);
        }
    };

    private static final Runnable byteCount = new Runnable() {
        @Override
        public void run() {
            VpnStatus.updateByteCount(uidRx() - rxBase, uidTx() - txBase);
            handler.postDelayed(this, BYTE_COUNT_INTERVAL_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return null;
    }

    /** Starts a session for the profile, replacing any running one. */
    public static void startSession(VpnProfile profile) {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        handler.removeCallbacks(connected);
        handler.removeCallbacks(byteCount);
        running = true;
        rxBase = uidRx();
        txBase = uidTx();
        VpnStatus.updateByteCount(0, 0);
        VpnStatus.updateStateString("VPN_GENERATE_CONFIG", profile.mServerName + ":" + profile.mServerPort,
                0, ConnectionStatus.LEVEL_START);
        handler.postDelayed(connected, CONNECT_DELAY_MS);
    }

    public static boolean stopVPN() {
        if (!running) {
            return false;
        }
        running = false;
        handler.removeCallbacks(connected);
        handler.removeCallbacks(byteCount);
        VpnStatus.updateStateString("NOPROCESS", "No process running.", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }

    private static long uidRx() {
        return Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
    }

    private static long uidTx() {
        return Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
    }
}
