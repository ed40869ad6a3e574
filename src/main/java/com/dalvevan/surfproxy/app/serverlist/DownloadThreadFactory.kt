/*
 * Gives each new pool thread the name DownloadTask# plus a counter that starts at 1 and rises by
 * one per thread.
 */
package com.dalvevan.surfproxy.app.serverlist

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class DownloadThreadFactory : ThreadFactory {

    private val threadCounter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, "DownloadTask#${threadCounter.getAndIncrement()}")
    }
}
