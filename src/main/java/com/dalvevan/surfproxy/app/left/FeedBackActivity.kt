/*
 * Collects a feedback form (a category picked from six choices, free text, an email and an
 * optional picked image), checks it and posts it as JSON through Volley. onCreate inflates the
 * views and calls bindListeners, which routes every tap and text edit to the handlers below.
 * Submitting goes onSubmitClick, then submitFeedback, then a shared queue's finished listener,
 * then onRequestFinished, which hides the spinner and closes the screen once a response was
 * delivered. The submitting flag is shared state between these steps: it is false while a request
 * is in flight, so repeated taps do nothing.
 */
package com.dalvevan.surfproxy.app.left

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.bs.BaseActivity

import java.util.regex.Pattern

import org.json.JSONObject

import unnamed.ApiUrls
import unnamed.AppUtils
import unnamed.FeedbackBinding
import unnamed.JsonPostRequest
import unnamed.RequestHeaders
import unnamed.VolleyProvider

/**
 * The activity is its own TextWatcher and focus listener for both input fields; bindListeners
 * attaches it.
 */
class FeedBackActivity : BaseActivity(), TextWatcher, View.OnFocusChangeListener {

    private lateinit var binding: FeedbackBinding
    /**
     * Base64 text of the picked image, set in onActivityResult and cleared by onRemoveImageClick;
     * null means the payload carries no image field.
     */
    private var imageBase64: String? = null
    /**
     * True means a submit may start. onSubmitClick sets it false, and every path that ends an
     * attempt (validation failure, error, finished request) sets it back to true.
     */
    private var submitting = true

    /**
     * Each choice handler writes its fixed string into the category view and collapses the options
     * panel, so a pick both fills and closes the list.
     */
    fun onChoiceOneClick(view: View) {
        binding.categoryView.setText(getString(R.string.ia))
        binding.optionsPanel.visibility = View.GONE
    }

    fun onChoiceTwoClick(view: View) {
        binding.categoryView.setText(getString(R.string.i6))
        binding.optionsPanel.visibility = View.GONE
    }

    fun onSubmitClick(view: View) {
        if (!submitting) {
            return
        }
        submitting = false
        val content = binding.contentInput.text.toString().trim { it <= ' ' }
        val email = binding.emailInput.text.toString().trim { it <= ' ' }
        val categ = binding.categoryView.text.toString().trim { it <= ' ' }

        // Computed before the emptiness check; an empty email fails both, but the empty-field
        // message wins because it is tested first.
        val isEmailOkay = emailValidator.isValidEmail(email)

        // Both failure branches restore submitting, so the user can correct the form and tap
        // again.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(email) || TextUtils.isEmpty(categ)) {
            Toast.makeText(SurfApplication.helper.appContext, getString(R.string.i3), Toast.LENGTH_LONG).show()
            submitting = true
        } else if (!isEmailOkay) {
            Toast.makeText(SurfApplication.helper.appContext, getString(R.string.i4), Toast.LENGTH_LONG).show()
            submitting = true
        } else {
            submitFeedback(categ, content, email)
        }
    }

    fun onChoiceThreeClick(view: View) {
        binding.categoryView.setText(getString(R.string.i_))
        binding.optionsPanel.visibility = View.GONE
    }

    fun onRemoveImageClick(view: View) {
        // Clearing imageBase64 makes the next submit omit the image.
        binding.screenshotView.setImageURI(Uri.EMPTY)
        imageBase64 = null
        binding.screenshotContainer.visibility = View.GONE
    }

    fun onChoiceFourClick(view: View) {
        binding.categoryView.setText(getString(R.string.i8))
        binding.optionsPanel.visibility = View.GONE
    }

    fun onChoiceFiveClick(view: View) {
        binding.categoryView.setText(getString(R.string.i9))
        binding.optionsPanel.visibility = View.GONE
    }

    /**
     * The screen stays open with its input; onRequestFinished also restores the flag and hides the
     * spinner for this request.
     */
    fun onFeedbackError(error: VolleyError) {
        submitting = true
    }

    fun onChoiceSixClick(view: View) {
        binding.categoryView.setText(getString(R.string.i7))
        binding.optionsPanel.visibility = View.GONE
    }

    fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Tapping the category view shows the panel when it is GONE or INVISIBLE and hides it (GONE)
     * when it is visible.
     */
    fun onToggleOptionsClick(view: View) {
        if (binding.optionsPanel.visibility == View.GONE) {
            binding.optionsPanel.visibility = View.VISIBLE
        } else if (binding.optionsPanel.visibility == View.INVISIBLE) {
            binding.optionsPanel.visibility = View.VISIBLE
        } else {
            binding.optionsPanel.visibility = View.GONE
        }
    }

    /**
     * Re-enables submitting and hides the spinner; once the feedback was delivered, shows the i5
     * message and closes the screen.
     */
    fun onRequestFinished(feedbackRequest: JsonPostRequest, finished: Request<*>) {
        // Only this activity's feedback request closes the screen; other requests finishing on the
        // shared queue are ignored. After an error the screen stays, with what was typed.
        if (feedbackRequest === finished) {
            // Runs before the delivery check, so the spinner is hidden and submitting restored
            // after success and error alike.
            submitting = true
            binding.loadingIndicator.visibility = View.GONE
            if (!finished.hasHadResponseDelivered()) return
            Toast.makeText(SurfApplication.helper.appContext, getString(R.string.i5), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * The same watcher serves both inputs, so s is ignored and all three fields are reread; only
     * when none is empty does the button get the second background.
     */
    override fun afterTextChanged(s: Editable) {
        val content = binding.contentInput.text.toString().trim { it <= ' ' }
        val email = binding.emailInput.text.toString().trim { it <= ' ' }
        val categ = binding.categoryView.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(email) || TextUtils.isEmpty(categ)) {
            binding.submitButton.setBackgroundResource(R.drawable.co)
            binding.submitButton.setTextColor(resources.getColor(R.color.bx))
        } else {
            binding.submitButton.setBackgroundResource(R.drawable.cn)
            binding.submitButton.setTextColor(resources.getColor(R.color.bx))
        }
    }

    /**
     * The category view takes no focus, so its text comes only from the choice handlers and a tap
     * goes to its click listener.
     */
    private fun bindListeners() {
        binding.categoryView.isFocusable = false
        binding.categoryView.isFocusableInTouchMode = false

        binding.emailInput.addTextChangedListener(this)
        binding.emailInput.onFocusChangeListener = this

        binding.contentInput.addTextChangedListener(this)
        binding.contentInput.onFocusChangeListener = this

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.categoryView.setOnClickListener { onToggleOptionsClick(it) }
        binding.choiceTwo.setOnClickListener { onChoiceTwoClick(it) }
        binding.choiceSix.setOnClickListener { onChoiceSixClick(it) }
        binding.choiceFour.setOnClickListener { onChoiceFourClick(it) }
        binding.choiceFive.setOnClickListener { onChoiceFiveClick(it) }
        binding.choiceThree.setOnClickListener { onChoiceThreeClick(it) }
        binding.choiceOne.setOnClickListener { onChoiceOneClick(it) }
        binding.submitButton.setOnClickListener { onSubmitClick(it) }
        // Tapping the preview picks another image; tapping its container removes the current one.
        binding.screenshotView.setOnClickListener { onPickImageClick(it) }
        binding.screenshotContainer.setOnClickListener { onRemoveImageClick(it) }
    }

    fun onPickImageClick(view: View) {
        openImagePicker()
    }

    /**
     * Asks for a pick from external image storage, limited to image MIME types; assigning flags
     * replaces any earlier ones before the read grant is added. Code 0x101 is matched in
     * onActivityResult.
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, 0x101)
    }

    /**
     * Any other request code, or a cancelled pick, leaves the current image and preview untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x101 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }

            // Decoding errors are printed and swallowed. The preview is set before decoding starts,
            // and removed again with imageBase64 when the picture can't be read.
            try {
                showSelectedImage(data)
                // The picked URI is turned into a bitmap by AppUtils and then into the Base64 text
                // that submitFeedback sends.
                val bitmap = AppUtils.loadScaledBitmap(this, data.data)
                imageBase64 = AppUtils.encodeBitmapToBase64(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                imageBase64 = null
            }
            if (imageBase64 == null) onRemoveImageClick(binding.screenshotContainer)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindListeners()
    }

    /**
     * The cast holds because only the two EditTexts register this listener. On focus the hint is
     * parked in the tag and cleared; on blur it is put back, which relies on focus having been
     * gained first.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val editText = v as EditText

        if (hasFocus) {
            editText.tag = editText.hint.toString()
            editText.hint = ""
        } else {
            editText.hint = editText.tag.toString()
        }

    }

    /**
     * Shows the picked URI in the preview and makes its container visible; a null intent changes
     * nothing.
     */
    private fun showSelectedImage(data: Intent?) {
        data ?: return
        val imageUri = data.data
        binding.screenshotView.setImageURI(imageUri)
        binding.screenshotContainer.visibility = View.VISIBLE
    }

    /**
     * Also sets submitting and the spinner itself, so the guard holds if this is reached without
     * onSubmitClick.
     */
    private fun submitFeedback(categ: String, content: String, email: String) {
        submitting = false
        binding.loadingIndicator.visibility = View.VISIBLE

        val appId = ApiUrls.appId()
        val macId = SurfApplication.helper.getDeviceId()

        val payload = HashMap<String, String>()
        payload["appId"] = appId
        payload["stampEmail"] = email
        payload["title"] = categ
        payload["userSubstance"] = content
        payload["macId"] = macId
        // The version value is a string resource followed by the fixed "/1.0.2" suffix.
        payload["verCall"] = getString(R.string.a8) + "/1.0.2"

        // The image field is added only when a picture was decoded; without one the request has
        // six fields.
        if (imageBase64 != null) {
            payload["wallpaper"] = imageBase64!!
        }
        val url = ApiUrls.feedbackUrl()
        // The map is turned into the JSON request body. The success callback does nothing, so
        // closing the screen is left to the finished listener.
        val request = FeedbackRequest(JSONObject(payload), url, Response.Listener { response ->
            onFeedbackResponse(response)
        }, Response.ErrorListener { error ->
            onFeedbackError(error)
        })

        VolleyProvider.get(this).addRequest(request)
        // The queue is shared, so this listener is called for every request it finishes;
        // onRequestFinished filters by identity. It fires after both success and error responses,
        // then is removed once the queue has called its listeners.
        val queue = VolleyProvider.get(this).requestQueue()
        queue.addRequestFinishedListener(object : RequestQueue.RequestFinishedListener<Any> {
            override fun onRequestFinished(finished: Request<Any>) {
                this@FeedBackActivity.onRequestFinished(request, finished)
                if (finished === request) Handler(Looper.getMainLooper()).post { queue.removeRequestFinishedListener(this) }
            }
        })
    }

    /**
     * Left empty; a delivered response is acted on in onRequestFinished through
     * hasHadResponseDelivered.
     */
    fun onFeedbackResponse(response: JSONObject) {}

    /**
     * A POST JSON request whose headers are replaced wholesale by RequestHeaders.defaultHeaders.
     */
    private class FeedbackRequest(
        payload: JSONObject, url: String, successListener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : JsonPostRequest(Request.Method.POST, url, payload, successListener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> {
            return RequestHeaders.defaultHeaders()
        }
    }

    private class EmailValidator {
        fun isValidEmail(email: String?): Boolean {
            val EMAIL_REGEX = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"
            val EMAIL_ADDRESS_PATTERN = Pattern.compile(EMAIL_REGEX)
            return email != null && EMAIL_ADDRESS_PATTERN.matcher(email).matches()
        }
    }

    companion object {
        /**
         * One validator shared by all instances of the activity.
         */
        private val emailValidator = EmailValidator()
    }

    /**
     * Required by TextWatcher; only afterTextChanged reacts to edits.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
