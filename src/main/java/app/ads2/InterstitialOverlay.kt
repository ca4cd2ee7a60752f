/*
 * Shows an interstitial ad and, when showLogo is set, lays a countdown over the ad's own activity
 * that finishes it after showTimeMs. show() stores the ad's AdSource and registers
 * application-wide lifecycle callbacks before telling the ad to show, so the activity it opens is
 * caught as it is created. AdFactory.getActivity turns that source and activity into a class. The
 * started instance of that class gets the countdown view and timer, and its destruction removes
 * them and unregisters the callbacks. The container is filled only once, so an instance overlays
 * at most one activity.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.solnevel.android.ads.library.R
import com.solnevel.android.restfulapi.ad.model.AdSource
import factory.AdFactory

class InterstitialOverlay(private val application: Application) {

    private var adSource: AdSource? = null
    /**
     * Every activity created while the callbacks are registered overwrites this class, as long as
     * adSource is set.
     */
    private var activityClass: Class<*>? = null

    private var container: FrameLayout? = null
    private var overlayView: View? = null
    private var countdownText: TextView? = null
    private var progressBar: CircularProgressBar? = null

    private var timer: CountDownTimer? = null

    private var showLogo = false

    /**
     * Countdown length in milliseconds; it stays 5000 unless setShowTime() is called.
     */
    private var showTimeMs = 5000L

    /**
     * The setters return this so they can be chained before show().
     */
    fun setShowLogo(showLogo: Boolean): InterstitialOverlay {
        this.showLogo = showLogo
        return this
    }

    fun setShowTime(showTimeInMilliseconds: Long): InterstitialOverlay {
        showTimeMs = showTimeInMilliseconds
        return this
    }

    fun show(activity: Activity, interstitialAdInterface: InterstitialAd) {
        adSource = interstitialAdInterface.getAdSource()
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        interstitialAdInterface.show(activity)
    }

    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (adSource != null) {
                    activityClass =
                        AdFactory.getActivity(adSource!!.source, activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                // Only an instance of activityClass gets the overlay; other activities pass
                // through untouched.
                if (activityClass != null && activityClass!!.isInstance(activity)) {

                    // Overlay a countdown on the ad activity that closes it when time runs out
                    if (container == null && showLogo) {
                        // android.R.id.content is the activity's content root, so the countdown is
                        // drawn above the ad's layout.
                        container = activity.findViewById(android.R.id.content)
                        // Inflated without attaching, to get the container's layout params, then
                        // added explicitly below.
                        overlayView = LayoutInflater.from(application)
                            .inflate(R.layout.interstitial_countdown, container, false)
                        container?.addView(overlayView)

                        countdownText = overlayView?.findViewById(R.id.countdown_text)
                        progressBar = overlayView?.findViewById(R.id.countdown_progress)

                        // Tapping the countdown closes the ad early.
                        overlayView?.setOnClickListener {
                            activity.finish()
                        }

                        // Progress counts seconds: 5000 ms gives a maximum and start value of 5.0.
                        progressBar?.progressMax = showTimeMs.toFloat().div(1000)
                        progressBar?.progress = showTimeMs.toFloat().div(1000)

                        timer = object : CountDownTimer(showTimeMs, 1000) {

                            override fun onTick(millisUntilFinished: Long) {
                                // Integer division truncates, so 4999 ms left shows 4, and a value
                                // of 0 leaves the display unchanged.
                                val seconds = millisUntilFinished / 1000
                                if (seconds > 0 && showLogo) {
                                    countdownText?.text = seconds.toString()
                                    progressBar?.progress = seconds.toFloat()
                                }
                            }

                            override fun onFinish() {
                                activity.finish()
                            }

                        }
                        timer?.start()
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            // Cleanup runs only for the ad activity; cancelling the timer keeps onFinish from
            // finishing a destroyed activity.
            override fun onActivityDestroyed(activity: Activity) {
                if (activityClass != null && activityClass!!.isInstance(activity)) {
                    container?.removeView(overlayView)
                    timer?.cancel()
                    // This is the only place the callbacks are removed, so they stay registered
                    // until a matching activity is destroyed.
                    application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        }

}
