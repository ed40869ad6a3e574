/*
 * Shows the server list in a single fragment hosted by a ViewPager2, lets the user pick a server,
 * and measures each server's delay by running the system ping command on a thread pool. onCreate
 * builds the pager, then initServerList either shows a cached list in the order chosen by the
 * shared sortMode or loads the list through SdkManager first. A speed test runs only when the
 * proxy is not connected; otherwise a dialog offers to stop the proxy and retry after 1.5 s.
 * startSpeedTest submits one ping task per server and waits for all of them. It then copies
 * ServerCache.serverList into a default-order list and a delay-sorted list, and hands one of them
 * to the fragment on the main thread. Picking a server writes its fields to MMKV, and finish posts
 * a NavigationEvent exactly once.
 */
package com.dalvevan.surfproxy.app.serverlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.ServerInfo
import com.dalvevan.surfproxy.app.bs.BaseActivity
import com.dalvevan.surfproxy.app.result.ConnectErrorActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import unnamed.ActivitySelectServerBinding
import unnamed.ConnectionStates
import unnamed.DialogLayer
import org.greenrobot.eventbus.EventBus
import unnamed.NavigationEvent
import unnamed.SdkManager
import unnamed.ServerCache
import unnamed.ServerInfoListener
import unnamed.ServerListFragment

class SelectServerActivity : BaseActivity() {

    private lateinit var serverFragment: ServerListFragment
    /**
     * Read from the "extra_speed_test" extra in onCreate, onNewIntent and onResume; when it is
     * true, applyCurrentOrder schedules a test 1 s after showing the cached list.
     */
    private var speedTestRequested = false
    private lateinit var binding: ActivitySelectServerBinding
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Set in startSpeedTest and cleared once every ping future is done; while it is set,
     * requestSpeedTest, toggleSortMode and sortByDelay return at once, so only one test runs at a
     * time.
     */
    private var speedTestRunning = false
    /**
     * True only when all five MMKV writes in selectServer completed without throwing.
     */
    private var selectionSaved = false
    /**
     * Makes finish run its body once, so the NavigationEvent is posted a single time even if
     * finish is called again.
     */
    private var finishing = false
    /**
     * Sent in the NavigationEvent; it stays false when the screen closes through the close button,
     * a load failure or an empty server list.
     */
    private var serverSelected = false
    /**
     * Set when a sort is asked for before any delays exist; startSpeedTest then shows the sorted
     * list and clears it.
     */
    private var sortPending = false
    /**
     * Reset at the start of each test; the submit loop stops queueing pings once it is true.
     */
    private var speedTestCancelled = false
    private var pingExecutor = createPingExecutor()
    private val pingFutures = mutableListOf<Future<*>>()

    /**
     * DEFAULT shows servers in the order of ServerCache.serverList; SORTED shows the copy ordered
     * by ascending delay.
     */
    enum class SortMode {
        DEFAULT,
        SORTED
    }

    companion object {
        private const val MSG_SPEED_TEST_TIMEOUT = 0x112
        private const val MSG_START_SPEED_TEST = 0x113
        /**
         * Kept in the companion so the chosen order outlives this activity and is applied again
         * the next time the screen opens.
         */
        var sortMode = SortMode.DEFAULT
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // MSG_START_SPEED_TEST calls requestSpeedTest(true), so if the proxy is still
            // connected the disconnect dialog appears instead; removeMessages drops any duplicate
            // still queued.
            when (msg.what) {
                MSG_SPEED_TEST_TIMEOUT -> {
                    removeMessages(MSG_SPEED_TEST_TIMEOUT)
                }
                MSG_START_SPEED_TEST -> {
                    removeMessages(MSG_START_SPEED_TEST)
                    requestSpeedTest(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SurfApplication.needShowAd = false
        binding = ActivitySelectServerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        speedTestRequested = intent.getBooleanExtra("extra_speed_test", false)
        // Created before setupViewPager because the adapter returns this same instance, and
        // submitServerList calls it directly.
        serverFragment = ServerListFragment()
        setupViewPager()
        initServerList()
    }

    override fun onDestroy() {
        fragmentTransaction!!.remove(serverFragment)
        fragmentTransaction = null
        fragmentManager = null
        // The pool's core threads never time out, so the closed screen ends them here.
        pingExecutor.shutdown()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        SurfApplication.needShowAd = false
        setIntent(intent)
        // Reads from the intent just passed to setIntent, so the newest extra replaces the old
        // value.
        speedTestRequested = this.intent.getBooleanExtra("extra_speed_test", false)
    }

    override fun onResume() {
        super.onResume()
        speedTestRequested = intent.getBooleanExtra("extra_speed_test", false)
    }

    override fun finish() {
        if (finishing) {
            return
        }
        finishing = true
        EventBus.getDefault().post(NavigationEvent(serverSelected, SelectServerActivity::class.java))
        super.finish()
    }

    /**
     * Values are read from the shown list at position, so a null entry or an out-of-range
     * position throws and ends in the failure toast.
     */
    fun selectServer(list: List<ServerInfo?>?, position: Int) {
        // A null or empty list does nothing at all: no write, no toast and no finish.
        if (list != null && list.isNotEmpty()) {
            try {
                // While connected, the choice is written to the connection_data_cache store; in
                // every other state it goes to connection_data.
                val mmkv: MMKV = if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTED) {
                    MMKV.mmkvWithID("connection_data_cache")
                } else {
                    MMKV.mmkvWithID("connection_data")
                }
                mmkv.encode("server_id", list[position]!!.id)
                mmkv.encode("server_name", list[position]!!.getServerNameByLang(this))
                mmkv.encode("server_icon", list[position]!!.enSimpleName)
                mmkv.encode("server_ip", list[position]!!.nodeIp)
                // The delay is stored as text, e.g. 120 becomes "120".
                mmkv.encode("server_delay", list[position]!!.delay.toString())
                selectionSaved = true
            } catch (e: Exception) {
                selectionSaved = false
            }
            if (selectionSaved) {
                serverSelected = true
                finish()
            } else {
                Toast.makeText(SurfApplication.appContext, getString(R.string.hb), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupViewPager() {
        // There is only one page, and swiping is turned off, so the pager only hosts the list
        // fragment.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.isUserInputEnabled = false
        try {
            fragmentManager = supportFragmentManager
            fragmentTransaction = fragmentManager!!.beginTransaction()
            binding.viewPager.adapter = object : FragmentStateAdapter(fragmentManager!!, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return serverFragment
                }

                override fun getItemCount(): Int {
                    return 1
                }
            }
        } catch (e: Exception) {
            finish()
        }

        // Commits the transaction begun above, which holds no operations.
        fragmentTransaction!!.commitAllowingStateLoss()
        binding.closeButton.setOnClickListener { view: View? -> finish() }
        binding.sortButton.setOnClickListener { view: View? -> toggleSortMode() }
        // The speed-test icon is shown only in the DISCONNECTED state; every other state hides it.
        if (SurfApplication.connectionState == ConnectionStates.ConnectionState.DISCONNECTED) {
            binding.speedTestIcon.visibility = View.VISIBLE
        } else {
            binding.speedTestIcon.visibility = View.GONE
        }
        binding.speedTestIcon.setOnClickListener { view: View? -> requestSpeedTest(true) }
    }

    /**
     * Switches between the two cached lists. From DEFAULT with a non-empty speed list it shows
     * that list as SORTED, and from SORTED with a non-empty default list it goes back. When the
     * target list is missing or empty, sortByDelay either sorts an existing speed list in place or
     * starts a test with sortPending set.
     */
    private fun toggleSortMode() {
        if (speedTestRunning) {
            return
        }
        if (ServerCache.serverDelaySpeedList != null &&
            ServerCache.serverDelaySpeedList!!.isNotEmpty() && sortMode == SortMode.DEFAULT
        ) {
            sortMode = SortMode.SORTED
            submitServerList(ServerCache.serverDelaySpeedList!!)
            return
        }
        if (ServerCache.serverDelayDefaultList != null &&
            ServerCache.serverDelayDefaultList!!.isNotEmpty() && sortMode == SortMode.SORTED
        ) {
            sortMode = SortMode.DEFAULT
            submitServerList(ServerCache.serverDelayDefaultList!!)
            return
        }
        sortByDelay()
    }

    private fun sortByDelay() {
        if (speedTestRunning) {
            return
        }
        if (ServerCache.serverDelaySpeedList != null &&
            ServerCache.serverDelaySpeedList!!.isNotEmpty()
        ) {
            // Sorts in place by ascending delay, e.g. delays 460, 35, 120 become 35, 120, 460;
            // callers that want it on screen must submit the list themselves.
            ServerCache.serverDelaySpeedList!!.sortWith(Comparator<ServerInfo> { server1, server2 ->
                server1.delay - server2.delay
            })
            return
        }
        // No measured delays yet: show the loading view, start a test and mark the sort so
        // startSpeedTest shows the sorted result.
        if (ServerCache.serverList != null && ServerCache.serverList!!.isNotEmpty()) {
            showLoadingView()
            requestSpeedTest(true)
            sortPending = true
            return
        }
    }

    /**
     * triggeredByUser decides the visible feedback: when true, a connected state opens the
     * disconnect dialog and a test shows the loading view. When false, as from applyCurrentOrder,
     * a connected state does nothing and the test runs without the loading view.
     */
    private fun requestSpeedTest(triggeredByUser: Boolean) {
        if (speedTestRunning) return

        if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTED) {
            if (triggeredByUser) {
                showDisconnectDialog()
            }
            return
        }

        if (triggeredByUser) {
            showLoadingView()
        }
        startSpeedTest()

    }

    private fun showDisconnectDialog() {
        val dialog: DialogLayer = DialogLayer(this).setLayoutId(R.layout.bf)
        dialog.setCancelable(true)
        dialog.setCancelableOnTouchOutside(true)
        dialog.setBackgroundColorRes(R.color.ds)
        dialog.setOnCancelListener { holder ->
            dialog.dismiss()
        }
        dialog.onClick({ holder, v ->
            dialog.dismiss()
            // Broadcasts "action_stop_proxy" so the proxy is asked to disconnect before the
            // delayed retry.
            sendBroadcast(Intent("action_stop_proxy"))
            hideSpeedIconAnimated()
            showLoadingView()
            // If the state is still CONNECTED when this fires, requestSpeedTest shows this
            // dialog again instead of testing.
            handler.sendEmptyMessageDelayed(MSG_START_SPEED_TEST, 1500)
        }, R.id.ru)
        dialog.onClick({ holder, v ->
            dialog.dismiss()
            // Cancelling the test choice hides the loading view and shows the icon again.
            showServerList()
        }, R.id.i2)
        dialog.show()
    }

    private fun hideSpeedIconAnimated() {
        binding.speedTestIcon.let { speedIcon ->
            val hideAnim = ObjectAnimator.ofFloat(speedIcon, "translationY", -3000f)
            hideAnim.interpolator = AccelerateInterpolator()
            hideAnim.duration = 1000
            hideAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (binding.loadingView.visibility == View.VISIBLE) {
                        speedIcon.visibility = View.GONE
                    }
                    speedIcon.translationY = 0f
                }
            })
            hideAnim.start()
        }
    }

    private fun showServerList() {
        binding.loadingView.visibility = View.GONE
        binding.speedTestIcon.visibility = View.VISIBLE
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun startSpeedTest() {
        // With no servers to test, the screen closes instead of testing.
        if (ServerCache.serverList == null || ServerCache.serverList!!.isEmpty()) {
            finish()
            return
        }
        speedTestCancelled = false
        speedTestRunning = true
        handler.sendEmptyMessageDelayed(MSG_SPEED_TEST_TIMEOUT, 10000)
        // Runs on the IO dispatcher inside the activity's lifecycleScope; each ping task writes
        // its result into the serverList entry at index i.
        lifecycleScope.launch(Dispatchers.IO) {
            for (i in ServerCache.serverList!!.indices) {
                val nodeIp = ServerCache.serverList!![i].nodeIp
                submitPing(nodeIp, i)
                if (speedTestCancelled)
                    break
            }
            // Busy-wait until every submitted ping task has finished
            while (true) {
                var allDone = true
                for (future in pingFutures) {
                    if (!future.isDone) {
                        allDone = false
                        break
                    }
                }
                if (allDone) {
                    break
                }
            }
            speedTestRunning = false
            // Copies are taken only after every ping is done, so both carry measured delays.
            // ArrayList copies references, so both lists share the same ServerInfo objects.
            ServerCache.serverDelayDefaultList = ArrayList(ServerCache.serverList!!)
            ServerCache.serverDelaySpeedList = ArrayList(ServerCache.serverList!!)
            // speedTestRunning is already false here and the speed list is non-empty, so this
            // sorts only the speed copy; the default copy keeps server order.
            sortByDelay()
            // Fragment and view updates must happen on the main thread.
            withContext(Dispatchers.Main) {
                // A sort asked for before any test applies once this one ends.
                if (sortMode == SortMode.SORTED || sortPending) {
                    sortMode = SortMode.SORTED
                    sortPending = false
                    submitServerList(ServerCache.serverDelaySpeedList!!)
                } else {
                    submitServerList(ServerCache.serverDelayDefaultList!!)
                }
                binding.speedTestProgress.visibility = View.GONE
                showServerList()
            }
        }
    }

    /**
     * Sends 4 packets 0.2 s apart with a 1 s wait and reads the summary line containing "avg". For
     * "rtt min/avg/max/mdev = 20.1/35.6/50.2/10.0 ms", the first "/" at or after index 20 is at 27
     * and the next "." is at 30, so the text "35" is parsed and the delay is 35.
     */
    private fun pingServer(ip: String, position: Int) {
        try {
            val p = Runtime.getRuntime().exec("ping -c 4 -i 0.2 -W 1  $ip")
            val reader = BufferedReader(InputStreamReader(p.inputStream))
            var line = reader.readLine()
            // Stays 1000 when no summary line appears, e.g. when every packet is lost; the cap
            // below then records 460.
            var delay = 1000
            while (line != null) {
                if (line.contains("avg")) {
                    val startIndex = line.indexOf("/", 20)
                    val endIndex = line.indexOf(".", startIndex)
                    line = line.substring(startIndex + 1, endIndex)
                    delay = line.toInt()
                }
                line = reader.readLine()
            }
            reader.close()
            p.waitFor()
            // Every result is capped at 460, so slow and unreachable servers sort together at the
            // end.
            if (delay > 460) {
                ServerCache.serverList!![position].delay = 460
            } else {
                ServerCache.serverList!![position].delay = delay
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (ServerCache.serverList!!.size >= position) {
                ServerCache.serverList!![position].delay = 460
            }
        }
    }

    private fun initServerList() {
        // A cached list is shown at once; otherwise the list is loaded first and applyCurrentOrder
        // runs when it arrives.
        if (ServerCache.serverList != null && ServerCache.serverList!!.isNotEmpty()) {
            applyCurrentOrder()
        } else {
            loadServerList()
        }
    }

    /**
     * Shows the cached list that matches sortMode and, if a test was requested, schedules one 1 s
     * later. When the mode's list is missing or empty, it runs a silent test, which does nothing
     * while connected.
     */
    private fun applyCurrentOrder() {
        when {
            ServerCache.serverDelayDefaultList != null &&
                    ServerCache.serverDelayDefaultList!!.isNotEmpty() && sortMode == SortMode.DEFAULT -> {
                submitServerList(ServerCache.serverDelayDefaultList!!)
                binding.speedTestProgress.visibility = View.GONE
                if (speedTestRequested) {
                    handler.sendEmptyMessageDelayed(MSG_START_SPEED_TEST, 1000)
                }
            }
            ServerCache.serverDelaySpeedList != null &&
                    ServerCache.serverDelaySpeedList!!.isNotEmpty() && sortMode == SortMode.SORTED -> {
                submitServerList(ServerCache.serverDelaySpeedList!!)
                binding.speedTestProgress.visibility = View.GONE
                if (speedTestRequested) {
                    handler.sendEmptyMessageDelayed(MSG_START_SPEED_TEST, 1000)
                }
            }
            else -> {
                requestSpeedTest(false)
            }
        }
    }

    private fun loadServerList() {
        SdkManager.getInstance().loadServerList(this, object : ServerInfoListener {
            // The list argument is not used; applyCurrentOrder works from ServerCache.
            override fun onServerList(list: List<ServerInfo>) {
                applyCurrentOrder()
            }

            // onFailed sends the user to the error screen and closes this one.
            override fun onFailed() {
                startActivity(Intent(this@SelectServerActivity, ConnectErrorActivity::class.java))
                finish()
            }
        })
    }

    /**
     * Fixed pool of 40 threads with a 128-slot queue; under the default rejection policy, submit
     * throws RejectedExecutionException once more than 168 tasks are pending at once.
     */
    private fun createPingExecutor(): ExecutorService {
        return ThreadPoolExecutor(
            40,
            40,
            0L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(128),
            DownloadThreadFactory(),
        )
    }

    private fun submitServerList(list: List<ServerInfo>) {
        // Every list shown on screen passes through here to the single fragment.
        serverFragment.updateServers(list)
    }

    private fun submitPing(ip: String, position: Int) {
        // Each future is kept so startSpeedTest can wait until every ping has ended.
        val future = pingExecutor.submit(Runnable { pingServer(ip, position) })
        pingFutures.add(future)
    }
}
