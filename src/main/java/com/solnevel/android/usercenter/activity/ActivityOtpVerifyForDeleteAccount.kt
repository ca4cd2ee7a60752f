package com.solnevel.android.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import account.UserManager
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.model.Feedback
import com.solnevel.android.restfulapi.usercenter.model.SendVerifyCodeRequest
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.viewmodel.DeleteAccountViewModel
import usercenter.databinding.InputPageBinding
import storage.PointPrefs
import app.util.AppUtils
import app.util.ResponseUtils

class ActivityOtpVerifyForDeleteAccount : BaseActivity() {

    private lateinit var binding: InputPageBinding

    private val viewModel: DeleteAccountViewModel by viewModels()

    private var verifyRequest: SendVerifyCodeRequest? = null

    private var countDownTimer: CountDownTimer? = null
    private var remainingMillis: Long = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InputPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()

        // check if we have recorded count down time, restore the time then.
        val endTime = PointPrefs.get(this).get("key_count_down_time", Long::class.javaObjectType) ?: 0L
        // A missing key reads as 0, which gives a large negative value. Zero or negative means no
        // countdown is pending.
        remainingMillis = endTime - System.currentTimeMillis()
        if (remainingMillis > 0) {
            // Rebuild the request for the code already sent, without sending a new one.
            buildVerifyRequest()
            startCountdownTimer(remainingMillis)
        } else {
            // No pending countdown, request a new code
            requestVerifyCode()
        }
    }

     override fun onDestroy() {
        super.onDestroy()
         // record the count down time
        val endTime = System.currentTimeMillis() + remainingMillis
        PointPrefs.get(this).put("key_count_down_time", endTime)

        countDownTimer?.cancel()
         countDownTimer = null
    }

    override fun onStop() {
        super.onStop()
        AppUtils.hideKeyboard(this)
    }

    private fun setupViews() {
        initToolbar()

        binding.statusView.setup { onRetryClick() }
        // Handle confirm button click (primary button)
        binding.firstButton.setOnClickListener {
            val verifyCode = binding.inputField.text
            // Taps do nothing while the field is empty or no request has been built.
            if (verifyCode.isNotEmpty() && verifyRequest != null) {
                AppUtils.hideKeyboard(this)
                showLoadingDialog()
                // The same request object that sent the code is reused, so verification targets
                // the same phone or email.
                verifyRequest?.verifyCode = verifyCode
                viewModel.useVerifyCode(verifyRequest!!)
            }
        }

        // Handle resend button click
        binding.secondButton.setOnClickListener {
            showLoadingDialog()
            requestVerifyCode()
        }
    }


    private fun onRetryClick() {
    }

    private fun observeViewModel() {
        viewModel.mVerifyCodeResult.observe(this) { resp ->
            hideLoadingDialog()

            // This runs on both success and failure, so the resend button stays hidden for 60
            // seconds after every send attempt.
            startCountdownTimer(60*1000)
            if (!ResponseUtils.isSuccess(resp)) {
                // Show error if the request isn't successful
                ResponseUtils.showError(resp, this)
            } else {
                binding.inputField.reset()
                if (!verifyRequest?.phone.isNullOrEmpty()) {
                    binding.subtitleText.text = getString(R.string.otp_sent_to_phone, verifyRequest?.phone)
                } else if (!verifyRequest?.email.isNullOrEmpty()) {
                    binding.subtitleText.text = getString(R.string.otp_sent_to_email, verifyRequest?.email)
                }
            }
        }

        viewModel.mUseVerifyCodeResult.observe(this) { resp ->
            // check if otp verify ok. if ok, send feedback to server to delete account.
            if (!ResponseUtils.isSuccess(resp)) {
                // On success the loading dialog stays up through the feedback post and is hidden
                // by the feedbackResult observer.
                hideLoadingDialog()
                // show server error
                ResponseUtils.showError(resp, this)
            } else {
                // otp verify ok. post one feedback to server..
                sendDeleteFeedback()
            }
        }

        viewModel.mFeedbackResult.observe(this) { resp ->
            hideLoadingDialog()
            if (!ResponseUtils.isSuccess(resp)) {
                // show server error
                ResponseUtils.showError(resp, this)
            } else {
                // close this screen
                finish()
            }
        }
    }

    private fun sendDeleteFeedback() {
        val feedback = Feedback()
        val user = UserManager.getInstance().getUser()
        // Email and phone are set independently, so the feedback may carry both.
        if (!user?.email.isNullOrEmpty()) {
            feedback.contact = user?.email
        }
        if (!user?.phone.isNullOrEmpty()) {
            feedback.phoneNo = user?.phone
        }
        feedback.category = "delete_user"
        feedback.content = "delete user"
        viewModel.postFeedback(feedback)
    }


    /*--------------------------------------------------------------------------
     * Define method for post verify code
     *------------------------------------------------------------------------*/
    private fun requestVerifyCode() {
        if (buildVerifyRequest()) {
            verifyRequest?.let { viewModel.postVerifyCode(it) }
        }
    }

    /** Sets verifyRequest from the signed-in user; false, and nothing set, without one. */
    private fun buildVerifyRequest(): Boolean {
        val user = UserManager.getInstance().getUser() ?: return false
        // Phone takes precedence over email. If the user has neither, verifyRequest keeps its
        // previous value.
        if (!user.phone.isNullOrEmpty()) {
            // Send phone number to ver. code.
            verifyRequest = SendVerifyCodeRequest(user.countryCode, user.phone)
        } else if (!user.email.isNullOrEmpty()) {
            // Send EMAIL to ver.code.
            verifyRequest = SendVerifyCodeRequest(user.email)
        }
        return true
    }

    // Function to start the countdown timer
    private fun startCountdownTimer(remainms: Long) {
        binding.statusView.showContent()
        binding.titleText.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's layout space while the countdown shows.
        binding.secondButton.visibility = View.INVISIBLE

        // Cancel any existing countdown timer and start a new one
        countDownTimer?.cancel()
        // The extra second makes the first tick show the full count. With 60000 ms the timer runs
        // 61000 ms, so the first tick shows 60s instead of 59s.
        countDownTimer =  object : CountDownTimer(remainms + 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                // Update the countdown text with the remaining seconds
                binding.titleText.text = (remainingMillis / 1000).toString() + "s"
            }

            override fun onFinish() {
                // Resetting to 0 makes onDestroy store the current time, so the next launch
                // requests a fresh code.
                remainingMillis = 0
                // When the countdown finishes, show the resend button
                binding.titleText.visibility = View.INVISIBLE
                binding.secondButton.visibility = View.VISIBLE
            }
        }.start()
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ActivityOtpVerifyForDeleteAccount::class.java)
            context.startActivity(intent)
        }
    }
}
