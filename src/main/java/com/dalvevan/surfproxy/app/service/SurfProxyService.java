/*
 * Runs as a VPN service that times one connection session, publishes elapsed time and traffic once
 * per second, and ends the session after a configured number of minutes. onCreate enters the
 * foreground on Android O and later and registers a receiver for three actions. That receiver
 * starts the per-second timer on a connect broadcast, drops the timer on a stop broadcast, and
 * tears the session down when the wake-up alarm fires. Starting the timer records traffic
 * baselines and schedules an exact alarm for the same limit, so the session can end by either the
 * tick count or the alarm. Session figures are shared through static fields of ProxyStats and
 * SurfApplication.
 */
package com.dalvevan.surfproxy.app.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalvevan.surfproxy.R;
import com.dalvevan.surfproxy.SurfApplication;
import com.dalvevan.surfproxy.app.main.HomeFragment;
import com.tencent.mmkv.MMKV;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.ConnectionStates;
import unnamed.LogConfig;
import unnamed.ProxyStats;

public class SurfProxyService extends VpnService {

    public static final String ACTION_CONNECT_BROADCAST = "action_connect_broadcast";
    public static final String ACTION_CONNECT_STOP = "action_connect_stop";
    public static final String EXTRA_CONNECT_TYPE = "extra_connect_type";
    public static final String ALARM_WAKE_ACTION = "com.tamingtask.taming.ALARM_WAKE_ACTION";

    /**
     * Created and registered in onCreate, and unregistered in onDestroy or exit.
     */
    private ProxyReceiver proxyReceiver;

    /**
     * A null value means no session is being timed. Only the stop action and onDestroy set it back
     * to null.
     */
    private CountDownTimer connectionTimer;

    /**
     * Marks the app DISCONNECTED even when no connect timeout timer exists.
     */
    private void cancelTimeoutTimer() {
        if (HomeFragment.Companion.getConnectTimeoutTimer() != null) {
            HomeFragment.Companion.getConnectTimeoutTimer().cancel();
        }
        SurfApplication.connectionState = ConnectionStates.ConnectionState.DISCONNECTED;
    }

    /**
     * Elapsed session time, counted by adding 1000 per tick rather than read from a clock.
     */
    private long longMilliSeconds = 0;

    /**
     * Any exception while setting up is printed and swallowed, so a failure leaves the session
     * untimed without stopping the service.
     */
    private void startProxyTimer() {
        try {
            // If a timer already exists, it is cancelled and the counters are zeroed, but no new
            // timer starts. A stop broadcast must null the field before the next connect can start
            // timing again.
            if (connectionTimer != null) {
                connectionTimer.cancel();
                longMilliSeconds = 0;
                ProxyStats.txBase = 0;
                ProxyStats.rxBase = 0;

            } else {
                ProxyStats.stopRequested = false;
                // Device-wide byte totals at session start. Each tick subtracts them to get this
                // session's traffic.
                ProxyStats.rxBase = TrafficStats.getTotalRxBytes();
                ProxyStats.txBase = TrafficStats.getTotalTxBytes();

                // Schedules the alarm-based auto-disconnect before the per-tick check below
                // exists.
                startTimeTask();

                // Counts down 24 hours in 1-second ticks, and onFinish does nothing. The hour
                // field below wraps with % 24.
                connectionTimer = new CountDownTimer(86400 * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Lets other code end timing without holding a reference to this timer.
                        if (ProxyStats.stopRequested) {
                            cancel();
                        } else {
                            longMilliSeconds = longMilliSeconds + 1000;
                            String h = String.format(Locale.ENGLISH, getString(R.string.ji),
                                    TimeUnit.MILLISECONDS.toHours(longMilliSeconds) % 24);
                            String m = String.format(Locale.ENGLISH, getString(R.string.ji),
                                    TimeUnit.MILLISECONDS.toMinutes(longMilliSeconds) % 60);
                            // Seconds within the current minute are total seconds minus whole
                            // minutes in seconds. For 3,725,000 ms that gives h=1, m=62%60=2,
                            // s=3725-3720=5.
                            String s = String.format(Locale.ENGLISH, getString(R.string.ji),
                                    TimeUnit.MILLISECONDS.toSeconds(longMilliSeconds)
                                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(longMilliSeconds)));
                            //format: hh:mm:ss
                            ProxyStats.timeText = h + ":" + m + ":" + s;
                            ProxyStats.timeTextDetail = String.format(Locale.ENGLISH, getString(R.string.ji),
                                    TimeUnit.MILLISECONDS.toHours(longMilliSeconds) % 24) + ":" +
                                    String.format(Locale.ENGLISH, getString(R.string.ji),
                                            TimeUnit.MILLISECONDS.toMinutes(longMilliSeconds) % 60) + ":" +
                                    String.format(Locale.ENGLISH, getString(R.string.ji),
                                            TimeUnit.MILLISECONDS.toSeconds(longMilliSeconds)
                                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(longMilliSeconds)));
                            ProxyStats.elapsedMillis = longMilliSeconds;
                            // The limit is re-read on every tick, so a changed setting applies to
                            // a session that is already running. It defaults to 5 minutes.
                            int minute = MMKV.mmkvWithID("proxy_settings").decodeInt("auto_disconnect_time", 5);
                            try {
                                ProxyStats.rxDelta = TrafficStats.getTotalRxBytes() - ProxyStats.rxBase;
                                ProxyStats.txDelta = TrafficStats.getTotalTxBytes() - ProxyStats.txBase;
                                Intent intent = new Intent("surf_connect_time_broadcast");
                                // Restricting the broadcast to this package keeps the per-second
                                // update inside the app.
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With the default of 5, the limit is 300,000 ms, so stopProxy runs on
                            // the 300th tick.
                            if (ProxyStats.elapsedMillis >= (minute * 60L * 1000L)) {
                                stopProxy();
                            }
                        }
                    }

                    public void onFinish() {
                    }
                };
                connectionTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tells the main screen (type 1), stops OpenVPN and both timers, resets the displayed time,
     * then stops this service.
     */
    private void stopProxy() {
        Intent intent = new Intent("action_main_broadcast");
        intent.putExtra("broadcast_type", 1);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        SurfApplication.adsEnabled = false;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            OpenVPNService.stopVPN();
            if (connectionTimer != null) {
                connectionTimer.cancel();
            }
            cancelTimeoutTimer();
        } catch (RemoteException e) {
            e.printStackTrace();
            cancelTimeoutTimer();
        }
        // Resets the shared display values so a later screen does not show the ended session's
        // time.
        ProxyStats.timeText = "00:00:00";
        ProxyStats.timeTextDetail = "00:00:00";
        ProxyStats.elapsedMillis = 0;
        try {
            Intent vpn = new Intent(SurfApplication.appContext, VpnService.class);
            SurfApplication.appContext.stopService(vpn);
            // Stopping the service leads to onDestroy, which unregisters the receiver and clears
            // the timer.
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed here, for example when the receiver is no longer registered.
     */
    public void exit() {
        try {
            if (proxyReceiver != null) {
                unregisterReceiver(proxyReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ProxyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatch is by action: stop, alarm, and everything else, which covers
            // ACTION_CONNECT_BROADCAST.
            if (ACTION_CONNECT_STOP.equals(intent.getAction())) {
                if (connectionTimer != null) {
                    connectionTimer.cancel();
                    longMilliSeconds = 0;
                    connectionTimer = null;
                }
            } else if (ALARM_WAKE_ACTION.equals(intent.getAction())) {
                stopProxy();
            } else {
                // A broadcast without this extra reads as 0 and therefore starts the timer.
                int connectType = intent.getIntExtra(EXTRA_CONNECT_TYPE, 0);
                if (connectType == 0) {
                    startProxyTimer();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later, a started service must go foreground, which needs the
        // notification built here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(10005, AppUtils.getInstance()
                    .showConnectionNotification(this, getString(R.string.jg), ""));
        }
        proxyReceiver = new ProxyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONNECT_BROADCAST);
        filter.addAction(ACTION_CONNECT_STOP);
        filter.addAction(ALARM_WAKE_ACTION);
        // Handles the connect, stop and alarm actions. The receiver is flagged as not exported.
        ContextCompat.registerReceiver(this, proxyReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service through this method.
        return null;
    }

    @Override
    public void onDestroy() {
        if (proxyReceiver != null) {
            unregisterReceiver(proxyReceiver);
        }
        // Clears the timer so no further ticks broadcast or call stopProxy after destruction.
        if (connectionTimer != null) {
            connectionTimer.cancel();
            connectionTimer = null;
            longMilliSeconds = 0;
        }
        super.onDestroy();
    }

    public void startTimeTask() {
        // Uses the same setting and default as the per-tick check, so both stop paths agree on the
        // limit.
        int minute = MMKV.mmkvWithID("proxy_settings").decodeInt("auto_disconnect_time", 5);
        Intent intent = new Intent();
        intent.setAction(ALARM_WAKE_ACTION);
        PendingIntent sender;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sender = PendingIntent.getBroadcast(SurfApplication.appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            sender = PendingIntent.getBroadcast(SurfApplication.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager am = (AlarmManager) SurfApplication.appContext.getSystemService(ALARM_SERVICE);
        // Cancelling the matching PendingIntent first (request code 0, same action) means a
        // restart replaces the earlier alarm instead of adding a second one.
        am.cancel(sender);
        // Wall-clock deadline: with 5 minutes, the alarm fires 300,000 ms from now.
        long wakeTime = Calendar.getInstance().getTimeInMillis() + (minute * 60L * 1000L);
        LogConfig.Companion.logDebug("TIME-TASK", "TIME:" + wakeTime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC_WAKEUP with AllowWhileIdle lets the alarm fire even while the device is dozing.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeTime, sender);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, wakeTime, sender);
        }
        LogConfig.Companion.logDebug("TIME-TASK", "start:FINISH");
    }


}
