/*
 * Drives each drawer screen directly with Robolectric, without going through Home. The feedback
 * form is driven through its category picker, text fields, image pick and submit. The settings
 * switches are checked against the proxy_settings MMKV store, the about and web pages through
 * their intents, and the privacy screen through its buttons and the EventBus event it posts.
 * Feedback tests that reach the network point the app at a LocalBackend on a free port and read
 * back what it received. waitFor runs the main looper until the asynchronous outcome shows.
 */
package com.dalvevan.surfproxy.app.left

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.LocalBackend
import com.alibaba.fastjson.JSON
import com.dalvevan.surfproxy.AppStart.Companion.waitFor
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigStore
import unnamed.NavigationEvent

/** The drawer's screens: feedback, settings, about, privacy and the in-app web page. */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {

    /**
     * Collects the NavigationEvents received while the privacy test has this instance registered.
     */
    private val events = ArrayList<NavigationEvent>()

    @Subscribe
    fun onNavigationEvent(event: NavigationEvent) {
        events.add(event)
    }

    /**
     * Opens a fresh FeedBackActivity and fills it in. A null choice leaves the category unpicked;
     * otherwise the category row is tapped to open the picker, then the option with that id is
     * tapped.
     */
    private fun feedback(choice: Int?, content: String, email: String): FeedBackActivity {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        if (choice != null) {
            activity.findViewById<View>(R.id.category_view).performClick()
            activity.findViewById<View>(choice).performClick()
        }
        activity.findViewById<EditText>(R.id.content_input).setText(content)
        activity.findViewById<EditText>(R.id.email_input).setText(email)
        return activity
    }

    private fun submit(activity: Activity) = activity.findViewById<View>(R.id.submit_button).performClick()

    @Test
    fun feedbackEmptyFieldShowsI3AndSendsNothing() {
        val activity = feedback(null, "It drops every minute", "me@example.com")
        submit(activity)
        assertEquals(activity.getString(R.string.i3), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_indicator).visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun feedbackBadEmailShowsI4() {
        // An address with no dot after the @ fails the email check with i4, and the loading
        // indicator never shows.
        val activity = feedback(R.id.choice_two, "Slow at night", "me@example")
        submit(activity)
        assertEquals(activity.getString(R.string.i4), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_indicator).visibility)
    }

    @Test
    fun feedbackWithPictureReachesBackendAndCloses() {
        // LocalBackend.start(0) takes a free port and returns it, and the base-URL property points
        // the app's API calls there.
        System.setProperty("surfproxy.api.base", "http://127.0.0.1:" + LocalBackend.start(0))
        // Clears requests left by earlier tests, so single() below sees only this submission.
        LocalBackend.clearRequests()
        val activity = feedback(R.id.choice_six, "Please add more servers", "me@example.com")
        // Picking choice_six writes the i7 text into the category row and closes the options
        // panel.
        assertEquals(activity.getString(R.string.i7), activity.findViewById<TextView>(R.id.category_view).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.options_panel).visibility)

        // Attach a picture: the pick intent goes out, the chosen image comes back. This one is
        // detailed enough to stay above 100 KB even as a JPEG of the lowest quality.
        activity.findViewById<View>(R.id.screenshot_view).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)
        val picture = Uri.parse("content://com.dalvevan.surfproxy.test/picture.png")
        // The fixed seed gives the same noise image on every run. OR-ing 0xff into the top byte
        // makes every one of the 1600 × 1600 = 2,560,000 pixels opaque.
        val random = Random(7)
        val noise = IntArray(1600 * 1600) { random.nextInt() or (0xff shl 24) }
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(noise, 1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The content resolver answers the picked URI with these PNG bytes, as a gallery provider
        // would.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(png) }
        // Delivers the pick as RESULT_OK with that URI, after which the screen shows the picture
        // container.
        shadowOf(activity).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(picture))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.screenshot_container).visibility)

        submit(activity)
        // Submission is asynchronous, so waitFor runs the main looper until the screen closes
        // after the backend has answered.
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.i5), ShadowToast.getTextOfLatestToast())
        // Exactly one /api/feedback request arrived. Its JSON carries the category title, the
        // typed text, the email and a non-empty wallpaper field for the picture.
        val sent = JSON.parseObject(LocalBackend.requests("/api/feedback").single())
        assertEquals(activity.getString(R.string.i7), sent.getString("title"))
        assertEquals("Please add more servers", sent.getString("userSubstance"))
        assertEquals("me@example.com", sent.getString("stampEmail"))
        assertTrue(sent.getString("wallpaper").isNotEmpty())
    }

    @Test
    fun feedbackThatFailsToSendKeepsTheScreen() {
        System.setProperty("surfproxy.api.base", "http://127.0.0.1:" + LocalBackend.start(0))
        // Starting and then stopping the backend leaves a known port with nothing listening on it,
        // so the submission fails.
        LocalBackend.stop()
        val activity = feedback(R.id.choice_one, "It drops every minute", "me@example.com")
        submit(activity)
        // After the failure the loading indicator is hidden again, the screen stays open and the
        // typed text is kept.
        waitFor { activity.findViewById<View>(R.id.loading_indicator).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_indicator).visibility)
        assertFalse(activity.isFinishing)
        assertEquals("It drops every minute", activity.findViewById<EditText>(R.id.content_input).text.toString())
    }

    @Test
    fun settingsSwitchesPersistToProxySettings() {
        val switches = mapOf(
            R.id.allow_lan_switch to "allow_lan", R.id.allow_push_switch to "allow_push",
            R.id.auto_connect_switch to "allow_auto_connect", R.id.auto_retry_switch to "allow_auto_retry"
        )
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Auto-connect starts on, the others off; one tap each flips and stores them.
        assertTrue(activity.findViewById<CompoundButton>(R.id.auto_connect_switch).isChecked)
        switches.keys.forEach { activity.findViewById<View>(it).performClick() }
        val kv = MMKV.mmkvWithID("proxy_settings")
        // After one tap each, auto-connect should be off and the others on. Each key is read with
        // the default set to its starting value, so a key that was never stored fails. For
        // example, allow_lan expects true but defaults to false, so it passes only if true was
        // written.
        switches.forEach { (id, key) ->
            assertEquals(key, id != R.id.auto_connect_switch, kv.decodeBool(key, id == R.id.auto_connect_switch))
        }
        // A new SettingsActivity reads the stored values back: auto-connect off, LAN on.
        val reopened = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertFalse(reopened.findViewById<CompoundButton>(R.id.auto_connect_switch).isChecked)
        assertTrue(reopened.findViewById<CompoundButton>(R.id.allow_lan_switch).isChecked)
    }

    @Test
    fun aboutShowsVersionAndOpensPrivacyPage() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.0.2", activity.findViewById<TextView>(R.id.version_text).text.toString())
        // The privacy button opens WebActivity with the policy page in its intent_url extra.
        activity.findViewById<View>(R.id.privacy_policy_button).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component?.className)
        assertEquals("https://app.proxyvendor.example/PrivacyPolicy.html", next.getStringExtra("intent_url"))
    }

    @Test
    fun privacyBlocksBackAcceptClosesDeclineStoresFlag() {
        // Registering routes NavigationEvent posts to onNavigationEvent. EventBus's default
        // posting mode calls it on the posting thread, so events is filled by the time destroy
        // returns.
        EventBus.getDefault().register(this)
        // Sets the pending flag so the buttons below can be seen to keep or clear it.
        AppConfigStore.setPrivacyPending(true)
        val first = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        assertTrue(SurfApplication.isPrivacyShowing)
        // Back is swallowed while this screen is showing.
        first.get().onBackPressed()
        assertFalse(first.get().isFinishing)
        first.get().findViewById<View>(R.id.accept_button).performClick()
        assertTrue(first.get().isFinishing)
        // accept_button finishes the screen but leaves the pending flag set.
        assertTrue(AppConfigStore.isPrivacyPending())
        first.destroy()
        // Closing tells the waiting splash screen.
        assertFalse(SurfApplication.isPrivacyShowing)
        assertTrue(events.single().isFor(PrivacyActivity::class.java))

        val second = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // decline_button also finishes the screen, and it clears the pending flag.
        second.findViewById<View>(R.id.decline_button).performClick()
        assertTrue(second.isFinishing)
        assertFalse(AppConfigStore.isPrivacyPending())
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun webPageLoadsIntentUrl() {
        val url = "https://help.example/Help.html"
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java).putExtra("intent_url", url)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The web view is made in code, added as the first child of web_container, and loads the
        // intent_url extra.
        val webView = activity.webView
        assertNotNull(webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertSame(webView, activity.findViewById<ViewGroup>(R.id.web_container).getChildAt(0))
    }
}
