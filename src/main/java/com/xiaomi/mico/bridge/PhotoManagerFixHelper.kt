/*
 * Rebinds the photo_manager plugin, through reflection, to whichever Activity FlutterBoost
 * currently reports. install registers lifecycle callbacks, and every onActivityResumed then calls
 * repair. repair goes from FlutterBoost.instance() to its current Activity and engine, looks up
 * the registered plugin by class, unwraps the object that has bindActivity(Activity) and invokes
 * it. The FlutterBoost method handles and the plugin class are resolved lazily on first use and
 * then cached. A null at any step makes repair return quietly, and exceptions are logged rather
 * than thrown.
 */
package com.xiaomi.mico.bridge

import android.app.Activity
import android.app.Application
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.lang.reflect.Method

/**
 * 通过反射把 FlutterBoost 当前的 Activity 重新绑定到 photo_manager 插件,
 * 在任意 Activity onResumed 时执行。
 */
object PhotoManagerFixHelper {

    /**
     * Guards install so that a second call does not register a second set of callbacks, which
     * would run repair twice per resume.
     */
    private var installed = false

    private val flutterBoostClass: Class<*>? by lazy {
        FlutterBoost::class.java
    }

    /**
     * Each lookup is cached after first use; if the public method is missing it yields null, and
     * callers then treat FlutterBoost as unavailable.
     */
    private val flutterBoostInstanceMethod: Method? by lazy {
        try {
            flutterBoostClass?.getMethod("instance")
        } catch (e: Exception) {
            null
        }
    }

    private val flutterBoostCurrentActivityMethod: Method? by lazy {
        try {
            flutterBoostClass?.getMethod("currentActivity")
        } catch (e: Exception) {
            null
        }
    }

    private val flutterBoostGetEngineMethod: Method? by lazy {
        try {
            flutterBoostClass?.getMethod("getEngine")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Catches Throwable, so if the class is absent or fails to load this gives null and repair
     * returns without binding.
     */
    private val pmPluginClass: Class<*>? by lazy {
        try {
            Class.forName("com.fluttercandies.photo_manager.PhotoManagerPlugin")
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * 从注册的插件对象上反射拿到真正带 bindActivity 方法的 plugin 对象:
     * 先取 plugin 字段, 拿不到时扫描所有字段。
     */
    private fun findPlugin(getPlugin: Any): Any? {
        // Tries the field named plugin first; a missing field or a null value falls through to the
        // scan below.
        try {
            val pluginField = getPlugin.javaClass.getDeclaredField("plugin")
            pluginField.isAccessible = true
            val value = pluginField.get(getPlugin)
            if (value != null) return value
        } catch (e: NoSuchFieldException) {
        }
        // plugin 字段不存在或为空时, 找第一个带 bindActivity(Activity) 方法的字段值
        for (field in getPlugin.javaClass.declaredFields) {
            field.isAccessible = true
            val value = field.get(getPlugin) ?: continue
            try {
                // getDeclaredMethod only sees methods declared by the value's own class, not
                // inherited ones.
                value.javaClass.getDeclaredMethod("bindActivity", Activity::class.java)
                return value
            } catch (e: NoSuchMethodException) {
            }
        }
        return null
    }

    private fun findCurrentActivity(): Activity? {
        // instance() is static, so it is invoked with a null receiver; a null result ends the
        // lookup.
        val instance = flutterBoostInstanceMethod?.invoke(null) ?: return null
        return flutterBoostCurrentActivityMethod?.invoke(instance) as? Activity
    }

    private fun findEngine(): FlutterEngine? {
        val instance = flutterBoostInstanceMethod?.invoke(null) ?: return null
        return flutterBoostGetEngineMethod?.invoke(instance) as? FlutterEngine
    }

    /**
     * 注册 Activity 生命周期监听, 只安装一次。
     */
    fun install(application: Application) {
        if (installed) return
        installed = true

        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // 每次 Activity resumed 都尝试修复一次 photo_manager
                repair()
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }

        application.registerActivityLifecycleCallbacks(callbacks)
        android.util.Log.i("PhotoManagerFix", "installed")
    }

    /**
     * 真正执行绑定: 通过 FlutterBoost.instance().currentActivity() 拿到最新的
     * 显示容器 Activity, 反射调 plugin.bindActivity(activity)。
     */
    fun repair() {
        // Exceptions from reflection, including ones thrown inside bindActivity (wrapped as
        // InvocationTargetException), are logged and not rethrown.
        try {
            // Each step returns early on null, so repair does nothing until FlutterBoost has a
            // current Activity and an engine with the plugin registered.
            val activity = findCurrentActivity() ?: return
            val engine = findEngine() ?: return
            val pluginClass = pmPluginClass ?: return
            // getPlugins().get is keyed by plugin class; the cast only satisfies the generic
            // signature.
            @Suppress("UNCHECKED_CAST")
            val getPlugin = engine.getPlugins().get(pluginClass as Class<out FlutterPlugin>) ?: return
            val plugin = findPlugin(getPlugin) ?: return
            val method = plugin.javaClass.getDeclaredMethod("bindActivity", Activity::class.java)
            // Lets a non-public bindActivity be called.
            method.isAccessible = true
            method.invoke(plugin, activity)
            android.util.Log.i("PhotoManagerFix", "repair success: bindActivity($activity)")
        } catch (t: Exception) {
            android.util.Log.w("PhotoManagerFix", "repairPhotoManager failed: $t")
        }
    }
}
