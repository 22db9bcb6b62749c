/*
 * Runs an onboarding carousel that advances on its own and leads to login or registration.
 * onCreate gives a ViewPager2 a WelcomePagerAdapter with three page layouts and two callbacks, one
 * opening LoginActivity and one opening RegisterActivity, each closing this screen. It also builds
 * one indicator bar per page and starts a timed slide job. A page-change callback keeps
 * currentPage, the indicator bars and the root background in step with the visible page. The same
 * callback pauses the timer while the user drags and restarts it once scrolling stops, and
 * onDestroy cancels the job.
 */
package com.veldevio.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.sydalio.android.`$InternalALPlugin`
import com.pridevia.tradeinterceptormobile.R
import com.veldevio.adapters.WelcomePagerAdapter
import com.veldevio.views.login.LoginActivity
import com.veldevio.views.register.RegisterActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WelcomeActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager2
    private lateinit var indicatorContainer: LinearLayout
    private lateinit var rootLayout: ConstraintLayout
    /**
     * Index of the visible page. Both the timer loop and onPageSelected write it, so a manual
     * swipe also changes where the next automatic step starts.
     */
    private var currentPage = 0
    /**
     * Milliseconds to wait between automatic page changes.
     */
    private val slideDelay = 3000L
    /**
     * Holds the running timer so that a restart or stop can cancel it; it stays null until the
     * first startAutoSlide call.
     */
    private var autoSlideJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        viewPager = findViewById(R.id.viewPager)
        indicatorContainer = findViewById(R.id.indicatorContainer)
        rootLayout = findViewById(R.id.activityRootLayout)

        val layouts = listOf(
            R.layout.welcome_screen_1,
            R.layout.welcome_screen_2,
            R.layout.welcome_screen_3
        )

        // The first lambda opens LoginActivity and the second opens RegisterActivity; both call
        // finish, so this screen is removed once the user moves on.
        val adapter = WelcomePagerAdapter(
            layouts,
            {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            },
            {
                startActivity(Intent(this, RegisterActivity::class.java))
                finish()
            }
        )
        viewPager.adapter = adapter

        // The bar count comes from the same list the adapter uses, so bar i matches page i.
        setupIndicators(layouts.size)

        // The first automatic step waits slideDelay, and this main-thread coroutine cannot run
        // until onCreate returns, so the callback registered below is in place for it.
        startAutoSlide()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateIndicators(position)
                // Page 0 gets white, page 1 gets gray850, and every later index gets blue_welcome.
                when (position) {
                    0 -> rootLayout.setBackgroundColor(ContextCompat.getColor(applicationContext, com.pridevia.core.R.color.white))
                    1 -> rootLayout.setBackgroundColor(ContextCompat.getColor(applicationContext, com.pridevia.more.R.color.gray850))
                    else -> rootLayout.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.blue_welcome))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Idle restarts the full delay, so after a swipe the next automatic step waits
                    // a fresh 3000 ms; settling is ignored, so the timer stays stopped until the
                    // pager comes to rest.
                    ViewPager2.SCROLL_STATE_IDLE -> startAutoSlide()
                    ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoSlide()
                }
            }
        })
    }

    /**
     * Back opens LoginActivity instead of only closing the carousel.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
        super.onBackPressed()
    }

    private fun setupIndicators(count: Int) {
        val indicatorContainer = findViewById<LinearLayout>(R.id.indicatorContainer)
        // Clearing first means a repeated call leaves exactly count bars.
        indicatorContainer.removeAllViews()
        for (i in 0 until count) {
            val indicator = View(this).apply {
                // Zero width with weight 1 splits the row evenly, so three bars each take a third,
                // with 4 px margins on each side.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    .apply { setMargins(4, 0, 4, 0) }
                background = ContextCompat.getDrawable(
                    this@WelcomeActivity,
                    if (i == 0) R.drawable.progress_active else R.drawable.progress_inactive
                )
            }
            indicatorContainer.addView(indicator)
        }
    }

    private fun updateIndicators(position: Int) {
        val indicatorContainer = findViewById<LinearLayout>(R.id.indicatorContainer)
        // Every child is repainted, so only the bar at position ends up active; a position outside
        // the child range leaves all bars inactive.
        for (i in 0 until indicatorContainer.childCount) {
            val indicator = indicatorContainer.getChildAt(i)
            indicator.background = ContextCompat.getDrawable(
                this,
                if (i == position) R.drawable.progress_active else R.drawable.progress_inactive
            )
        }
    }

    private fun startAutoSlide() {
        // Cancelling first keeps at most one timer loop alive when idle states arrive repeatedly.
        stopAutoSlide()
        // The main dispatcher lets the loop touch viewPager directly. This scope is not tied to
        // the activity lifecycle, which is why onDestroy cancels the job.
        autoSlideJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                delay(slideDelay)
                // Wraps from the last page to the first: with 3 pages the order is 0, 1, 2, 0.
                // With no adapter the bound is 1 - 1 = 0, so currentPage stays 0.
                currentPage = if (currentPage < (viewPager.adapter?.itemCount ?: 1) - 1)
                    currentPage + 1 else 0
                // Jumps without animation; onPageSelected still updates the indicators and the
                // background.
                viewPager.setCurrentItem(currentPage, false)
            }
        }
    }

    private fun stopAutoSlide() {
        autoSlideJob?.cancel()
    }

    override fun onDestroy() {
        // Stops the timer loop before the activity is torn down.
        stopAutoSlide()
        super.onDestroy()
    }

    override fun attachBaseContext(context: Context) {
        // The base context goes through `$InternalALPlugin`.wrap before the activity uses it.
        super.attachBaseContext(`$InternalALPlugin`.wrap(context))
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // `$InternalALPlugin` sees each view name first; its result is ignored, and the default
        // AppCompat path creates the view.
        `$InternalALPlugin`.onCreateView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }
}
