/*
 * Base activity that applies a day or night theme to each screen, lays out content under the
 * system bars and shows a loading dialog. attachBaseContext pins the font scale to 1 and turns a
 * night baseline into day. onCreate then applies a day/night theme taken from the launch intent,
 * by overriding the configuration's night bits, before the window theme and super.onCreate. Every
 * setContentView overload installs view-tree owners first and an insets listener afterwards. The
 * loading dialog goes through one pending show runnable on a main-looper handler, and onDestroy
 * clears that runnable, the dialog and the bound requests.
 */
package com.xiaomi.mico.base

import app.activityresult.ActivityResultHandler
import app.adapt.AdaptConfig
import app.diagnostics.LogChannels
import app.res2.StringResources
import app.res2.StyleIds
import router.UriRouter
import theme.DayNightThemeProvider

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.setViewTreeFullyDrawnReporterOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.core.graphics.Insets
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.common.util.DensityUtils
import com.xiaomi.mico.theme.DayNightTheme
import com.xiaomi.mico.widget.createSpinnerDialog
import com.xiaomi.mico.widget.setContentPadding
import com.xiaomi.smarthome.component.VelvaVioRouter

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import miuix.appcompat.app.ActionBar
import miuix.appcompat.app.AppCompatActivity
import miuix.appcompat.app.ProgressDialog

open class MiuixBaseActivity : AppCompatActivity(),
    ProgressDialogHost, ApiRequest.ICleanQueue, AdaptConfig, UriRouter, DayNightThemeProvider {

    companion object {
        /**
         * If a progress dialog is asked for within this many milliseconds of onCreate, showing it
         * is postponed by DIALOG_DELAY_TIME_MILLS_DEFAULT.
         */
        private const val AFTER_ON_CREATE_TIME_MILLS = 2000L
        private const val DIALOG_DELAY_TIME_MILLS_DEFAULT = 500L
        /**
         * Extra start padding in dp for the action bar title, added to the style's own
         * paddingStart.
         */
        private const val ACTION_BAR_BACK_ICON_PADDING = 8f

        /**
         * Built once per class, so the default locale is read once; used only for log timestamps
         * with milliseconds.
         */
        @SuppressLint("ConstantLocale")
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault())

        private fun formatTimestamp(millis: Long): String = dateFormat.format(Date(millis))
    }

    /**
     * Created on the first show and reused by later shows until dismissProgressDialog or onDestroy
     * clears it.
     */
    private var mLoadingDialog: ProgressDialog? = null
    /**
     * At most one pending show; every new show, dismiss and onDestroy removes the previous one
     * from the handler first.
     */
    private var dialogRunnable: Runnable? = null
    /**
     * Weak references keep bound requests from being held by the activity; created on the first
     * bind and cancelled in onDestroy.
     */
    private var mRequestQueue: MutableList<WeakReference<ApiRequest<*>>>? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays 0 until onCreate runs, so a dialog asked for earlier is shown at once, because the
     * elapsed time is far above the threshold.
     */
    private var onCreateTimeTills: Long = 0
    private var dayNightTheme: DayNightTheme? = null
    /**
     * Set by the first applyNightModeIfNeeded call, from setTheme or onCreate, whichever runs
     * first; getResources switches on it.
     */
    private var isDayNightThemeInitialized = false

    /**
     * The router lookup runs on first use and its result, possibly null, is kept for the
     * activity's lifetime.
     */
    private val mBaseActivityApi: ActivityResultHandler? by lazy {
        createBaseActivityApi()
    }

    open val showActionBar: Boolean = false
    open val useCustomTheme: Boolean = false

    override fun getContext(): Activity = this

    /**
     * True makes onCreate draw behind the system bars and setupWindowInsets pad the root; false
     * hands insets to onSetupWindowInsetsWithoutImmersive.
     */
    open fun needImmersiveSystemBar(): Boolean = true

    // 不需要沉浸式时调用，得到WindowsInsets后自行处理View偏移
    protected open fun onSetupWindowInsetsWithoutImmersive() {
    }

    protected open fun useSimpleExpandedTitleBreakStrategy(): Boolean = true

    /**
     * Posted to the action bar view's queue, so the title views are changed after the view's
     * pending work instead of during setup.
     */
    private fun scheduleTitleBreakStrategy(actionBar: ActionBar) {
        if (!useSimpleExpandedTitleBreakStrategy()) {
            return
        }
        // 标题使用简单换行策略
        actionBar.getActionBarView().post { setTitleBreakStrategy(actionBar) }
    }

    /**
     * The safe casts skip a title or subtitle view that is null or not a TextView.
     */
    private fun setTitleBreakStrategy(actionBar: ActionBar) {
        (actionBar.getTitleView(2) as? TextView)?.let {
            it.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
        (actionBar.getSubtitleView(2) as? TextView)?.let {
            it.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
    }

    /**
     * Example: a uiMode of 0x21 (normal type, night yes) becomes 0x11 (night no); an undefined
     * night value is left alone, and a null context is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        val localizedBaseContext = newBase?.let { baseContext ->
            val adjustedConfiguration = Configuration(baseContext.resources.configuration).apply {
                fontScale = 1.0f
                val currentNightMode = uiMode and Configuration.UI_MODE_NIGHT_MASK
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                        Configuration.UI_MODE_NIGHT_NO
                }
            }
            baseContext.createConfigurationContext(adjustedConfiguration)
        }

        super.attachBaseContext(localizedBaseContext ?: newBase)
    }

    /**
     * The night-mode override is applied before any theme is set and before super.onCreate; this
     * explicit call matters when useCustomTheme keeps setTheme from being called here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateTimeTills = System.currentTimeMillis()
        applyNightModeIfNeeded("onCreate")
        if (!useCustomTheme) {
            if (showActionBar) {
                setTheme(getActionBarThemeRes())
                scheduleActionBarSetup()
            } else {
                setTheme(StyleIds.AppThemeMiuixLightNoTitle)
            }
        }

        // dayNightTheme is non-null only when the intent supplied one.
        dayNightTheme?.applyTheme(this)

        if (needImmersiveSystemBar()) {
            val window = window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // By default true only for the overlay action bar theme, which also needs the legacy
            // stable and fullscreen layout flags.
            if (needLegacyTranslucentStatusFlag()) {
                // 叠加主题下补充旧的稳定布局与全屏布局标志
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Posted to the main handler, so it runs after onCreate returns; a missing action bar skips
     * setup entirely.
     */
    private fun scheduleActionBarSetup() {
        handler.post {
            val actionBar = getAppCompatActionBar() ?: return@post
            val setupActionBar = {
                actionBar.setContentPadding(getActionBarTitlePaddingStart())
                initActionBar(actionBar)
                scheduleTitleBreakStrategy(actionBar)
            }

            // Subclasses can push setup one more step, onto actionBar.getActionBarView()'s queue, when the bar is
            // not ready yet on the first post.
            if (shouldDeferActionBarSetup()) {
                actionBar.getActionBarView().post { setupActionBar() }
            } else {
                setupActionBar()
            }
        }
    }

    protected open fun getActionBarThemeRes(): Int = StyleIds.AppThemeMiuixLight

    protected open fun shouldDeferActionBarSetup(): Boolean = false

    protected open fun needLegacyTranslucentStatusFlag(): Boolean =
        showActionBar && getActionBarThemeRes() == StyleIds.AppThemeMiuixLightOverlay

    /**
     * paddingStart is read from the Widget_ActionBar_Light style rather than from the current
     * theme, and becomes 0 when the style has none; the typed array is recycled before returning.
     */
    protected open fun getActionBarTitlePaddingStart(): Int {
        val paddingStartAttr = intArrayOf(android.R.attr.paddingStart)
        val typedArray = theme.obtainStyledAttributes(
            StyleIds.Widget_ActionBar_Light,
            paddingStartAttr
        )
        val paddingStart = typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()
        // 在主题的起始内边距上再加返回图标的间距
        return paddingStart + DensityUtils.dpToPx(this, ACTION_BAR_BACK_ICON_PADDING)
    }

    /**
     * Hook run by the scheduled action bar setup, after the content padding has been applied.
     */
    open fun initActionBar(actionBar: ActionBar) {}

    /**
     * Runs the block at once, only when showActionBar is true and an action bar exists.
     */
    fun initActionBar(block: ActionBar.() -> Unit) {
        if (showActionBar) {
            getAppCompatActionBar()?.block()
        }
    }

    /**
     * Looks up the result handler service by its interface name; null when the router has none
     * registered.
     */
    private fun createBaseActivityApi(): ActivityResultHandler? =
        VelvaVioRouter.getService(
            ActivityResultHandler::class.java,
            "com.xiaomi.mico.base.api.IBaseActivityApi"
        )

    open fun getNavigationBarColor(): Int = Color.WHITE
    open fun needFitsStatusBar(): Boolean = false
    open fun needFitsNavigationBar(): Boolean = true

    /**
     * Owners are set on the decor view before content is attached, so views inflated into it can
     * find the lifecycle, view models, saved state and back dispatcher.
     */
    private fun setupViewTreeOwners() {
        window.decorView.setViewTreeLifecycleOwner(this)
        window.decorView.setViewTreeViewModelStoreOwner(this)
        window.decorView.setViewTreeSavedStateRegistryOwner(this)
        window.decorView.setViewTreeOnBackPressedDispatcherOwner(this)
        window.decorView.setViewTreeFullyDrawnReporterOwner(this)
    }

    /**
     * Example with status inset 80 and navigation inset 60 and the defaults: root padding becomes
     * (0, 0, 0, 60) and children receive status 80 but navigation 0, so a fitted bar is never
     * padded twice. The root background shows through the padded strip.
     */
    private fun setupWindowInsets() {
        if (!needImmersiveSystemBar()) {
            onSetupWindowInsetsWithoutImmersive()
            return
        }
        val rootView = window.decorView.rootView ?: return
        rootView.setBackgroundColor(getNavigationBarColor())
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v: View, insets: WindowInsetsCompat ->
            val statusBarInsets: Insets =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets: Insets =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                0, if (needFitsStatusBar()) statusBarInsets.top else 0,
                0, if (needFitsNavigationBar()) navigationBarInsets.bottom else 0
            )
            WindowInsetsCompat.Builder(insets)
                .setInsets(
                    WindowInsetsCompat.Type.statusBars(),
                    if (needFitsStatusBar()) Insets.NONE else statusBarInsets
                )
                .setInsets(
                    WindowInsetsCompat.Type.navigationBars(),
                    if (needFitsNavigationBar()) Insets.NONE else navigationBarInsets
                )
                .build()
        }
    }

    /**
     * Each overload follows the same order: owners, content, then insets.
     */
    override fun setContentView(layoutResID: Int) {
        setupViewTreeOwners()
        super.setContentView(layoutResID)
        setupWindowInsets()
    }

    override fun setContentView(view: View) {
        setupViewTreeOwners()
        super.setContentView(view)
        setupWindowInsets()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        setupViewTreeOwners()
        super.setContentView(view, params)
        setupWindowInsets()
    }

    /**
     * The night-mode override is applied before the theme is set, so the theme resolves against
     * the overridden configuration.
     */
    override fun setTheme(resId: Int) {
        LogChannels.activityLogger.log("DYT setTheme, themeRes:$resId, isDayNightThemeInitialized:$isDayNightThemeInitialized")
        applyNightModeIfNeeded("setTheme")
        super.setTheme(resId)
    }

    /**
     * Routed through getResources so assets follow the same switch between base and wrapped
     * resources.
     */
    override fun getAssets(): AssetManager = resources.assets

    /**
     * Until the override is in place, the base context's resources are returned, so the wrapper's
     * own resources are not created early; ContextThemeWrapper rejects applyOverrideConfiguration
     * once they exist.
     */
    override fun getResources(): Resources {
        return if (isDayNightThemeInitialized) {
            super.getResources()
        } else {
            baseContext.resources
        }
    }

    override fun getCommonParams(): Bundle? = null

    /**
     * After the first call it only lets the theme revise uiMode on the current resources. Example
     * of the first call: a night theme over a 0x11 baseline targets 0x20, producing 0x21 through
     * applyOverrideConfiguration, and the theme is marked as switched.
     */
    private fun applyNightModeIfNeeded(from: String) {
        LogChannels.activityLogger.log("┌────── [$from] ─────┐\n" +
            "DYT applyNightModeIfNeed, isDayNightThemeInitialized:$isDayNightThemeInitialized"
        )

        if (isDayNightThemeInitialized) {
            dayNightTheme?.reviseUiMode(resources)
            LogChannels.activityLogger.log("DYT applyNightModeIfNeed, [SKIP] dayNightTheme:$dayNightTheme \n" +
                "└────── [$from] ─────┘")
            return
        }

        dayNightTheme = resolveDayNightTheme()?.apply {
            val targetUiMode = if (isNightMode()) {
                Configuration.UI_MODE_NIGHT_YES
            } else {
                Configuration.UI_MODE_NIGHT_NO
            }
            val nightModeContext = baseContext
            val currentConfiguration = nightModeContext.resources.configuration
            val currentUiMode = currentConfiguration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            LogChannels.activityLogger.log("DYT applyNightModeIfNeed, currentUiMode: $currentUiMode, targetUiMode:$targetUiMode")
            if (currentUiMode != targetUiMode) {
                val targetConfiguration = Configuration(currentConfiguration).apply {
                    uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or targetUiMode
                }
                applyOverrideConfiguration(targetConfiguration)
                setUiModeSwitched(true)
                LogChannels.activityLogger.log("DYT applyNightModeIfNeed, switch local ui mode from ${currentConfiguration.uiMode} to ${targetConfiguration.uiMode}")
            }
            LogChannels.activityLogger.log(
                "DYT applyNightModeIfNeed, final ui mode:${super.getResources().configuration.uiMode}, " +
                    "resources:${super.getResources()}, baseContext#resources:${baseContext.resources}"
            )
        }
        // Set even when the intent carries no theme, so the extra is read only once per activity.
        isDayNightThemeInitialized = true
        LogChannels.activityLogger.log("DYT applyNightModeIfNeed, dayNightTheme:$dayNightTheme \n" +
            "└────── [$from] ─────┘")
    }

    override fun getDayNightTheme(): DayNightTheme? = dayNightTheme

    /**
     * Subclasses can override this to supply a theme from somewhere other than the intent extra.
     */
    open fun resolveDayNightTheme(): DayNightTheme? =
        IntentCompat.getParcelableExtra(intent, "obj_day_night_theme", DayNightTheme::class.java)

    /**
     * The queue is created lazily; duplicates are not checked, so the same request can be added
     * more than once.
     */
    override fun bindToLifecycle(apiRequest: ApiRequest<*>) {
        if (mRequestQueue == null) {
            mRequestQueue = ArrayList()
        }
        mRequestQueue?.add(WeakReference<ApiRequest<*>>(apiRequest))
    }

    /**
     * Does nothing when the router returned no handler.
     */
    override fun reportAppStart() {
        mBaseActivityApi?.prepare(this)
    }

    /**
     * The message-only and cancelable-only overloads all end up in the three-argument version; the
     * message-only path defaults cancelable to true.
     */
    override fun showProgressDialog() = showProgressDialog(null)

    override fun showProgressDialog(message: CharSequence?) {
        showProgressDialog(message, true, null)
    }

    open fun showProgressDialog(cancelable: Boolean) = showProgressDialog(null, cancelable, null)

    /**
     * The dialog's text and cancelability come from the call that first creates it; later calls
     * reuse it and only replace the cancel listener. A blank or null message falls back to the
     * loading string. Example: a call 500 ms after onCreate shows after a further 500 ms; a call
     * 3000 ms after runs synchronously.
     */
    override fun showProgressDialog(message: CharSequence?, cancelable: Boolean, onCancelListener: DialogInterface.OnCancelListener?) {
        dialogRunnable?.let {
            handler.removeCallbacks(it)
        }
        dialogRunnable = Runnable {
            if (mLoadingDialog == null) {
                mLoadingDialog = this@MiuixBaseActivity.createSpinnerDialog(
                    if (message != null && !message.isBlank())
                        message.toString() else getString(StringResources.new_loading),
                    cancelable
                )
            }
            mLoadingDialog?.setOnCancelListener(onCancelListener)
            if (!isDestroyed && !isFinishing) {
                LogChannels.activityLogger.log(
                    "showProgressDialog page: $this, dialog: ${mLoadingDialog}, message: $message"
                        + ", cancelable: $cancelable, time: ${formatTimestamp(System.currentTimeMillis())}"
                )
                mLoadingDialog?.show()
            }
        }

        val duration = System.currentTimeMillis() - onCreateTimeTills
        if (duration < AFTER_ON_CREATE_TIME_MILLS) {
            handler.postDelayed(dialogRunnable!!, DIALOG_DELAY_TIME_MILLS_DEFAULT)
        } else {
            dialogRunnable?.run()
        }
    }

    /**
     * While the activity is finishing or destroyed, the dialog reference is kept, and onDestroy
     * dismisses it.
     */
    override fun dismissProgressDialog() {
        dialogRunnable?.let {
            handler.removeCallbacks(it)
        }
        dialogRunnable = null
        mLoadingDialog?.takeIf { !isDestroyed && !isFinishing }?.let {
            LogChannels.activityLogger.log(
                "dismissProgressDialog page: $this, dialog: ${mLoadingDialog}" +
                    ", time: ${formatTimestamp(System.currentTimeMillis())}"
            )
            it.dismiss()
            mLoadingDialog = null
        }
    }

    /**
     * Requests whose references are still alive are cancelled, and the final handler clear also
     * drops any pending action bar setup.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogRunnable?.let {
            handler.removeCallbacks(it)
        }
        dialogRunnable = null
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
        mRequestQueue?.let { queue ->
            for (ref in queue) {
                ref.get()?.cancel()
            }
            queue.clear()
            mRequestQueue = null
        }
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogChannels.activityLogger.log("onNewIntent: $this")
    }

    override fun onRestart() {
        super.onRestart()
        LogChannels.activityLogger.log("onRestart: $this")
    }

    override fun onRestoreInstanceState(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        LogChannels.activityLogger.log("onRestoreInstanceState: $this")
    }

    open fun isHomePage(): Boolean = false

    open fun updateCurrentVolume(currentVolume: Int) {
    }

    /**
     * The handler may consume the intent, in which case nothing is started. A NullPointerException
     * from the start is logged and swallowed, so the start is dropped.
     */
    @Suppress("DEPRECATION")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (mBaseActivityApi?.handleIntent(this, intent) == true) {
            return
        }

        try {
            super.startActivityForResult(intent, requestCode, options)
        } catch (e: NullPointerException) {
            LogChannels.activityLogger.logFormat(
                "startActivityForResult NPE in cancelPendingInputEvents: %s", e.message
            )
        }
    }

    /**
     * The base class sees the result first, then the handler.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mBaseActivityApi?.handleActivityResult(this, requestCode, resultCode, data)
    }
}
