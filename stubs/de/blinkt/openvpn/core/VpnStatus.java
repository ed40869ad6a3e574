/*
 * Stand-in for the OpenVPN client library's status hub: state and byte-count listeners, fed by
 * the stand-in OpenVPNService.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level,
                         Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static long lastIn;
    private static long lastOut;

    /**
     * A listener added here hears nothing until the next update, while the library's
     * addStateListener replays the last state to it at once.
     */
    public static void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Likewise, the last byte counts are not replayed to a new listener here.
     */
    public static void addByteCountListener(ByteCountListener listener) {
        if (!byteCountListeners.contains(listener)) {
            byteCountListeners.add(listener);
        }
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        for (StateListener listener : stateListeners) {
            listener.updateState(state, msg, resId, level, null);
        }
    }

    public static void setConnectedVPN(String uuid) {
        for (StateListener listener : stateListeners) {
            listener.setConnectedVPN(uuid);
        }
    }

    /** Totals since the session start; the differences are since the previous report. */
    public static void updateByteCount(long in, long out) {
        long diffIn = Math.max(0, in - lastIn);
        long diffOut = Math.max(0, out - lastOut);
        lastIn = in;
        lastOut = out;
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }
}
