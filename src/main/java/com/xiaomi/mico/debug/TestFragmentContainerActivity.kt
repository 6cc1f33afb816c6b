/*
 * Hosts any single test fragment under an action-bar title. launch packs the fragment's class name
 * and a title into Intent extras, and onCreate reads them back. It then sets the title, builds the
 * fragment through the FragmentManager's factory and places it in the layout's container.
 */
package com.xiaomi.mico.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.xiaomi.mico.widget.setTitleOnly

class TestFragmentContainerActivity : NightModeTestActivity() {

    companion object {
        /**
         * Only the class name travels in the Intent. The class must be a Fragment that the default
         * FragmentFactory can build, which means a public no-argument constructor.
         */
        fun launch(context: Context, fragmentClass: Class<*>, title: String) {
            context.startActivity(
                Intent(context, TestFragmentContainerActivity::class.java).apply {
                    putExtra("fragment_class", fragmentClass.name)
                    putExtra("title", title)
                },
            )
        }
    }

    override val showActionBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(DebugLayoutIds.debug_activity_fragment_container)

        // A missing title extra gives an empty title instead of failing.
        val titleText = intent.getStringExtra("title") ?: ""

        getAppCompatActionBar().setTitleOnly(titleText)

        // Only on first creation: after recreation, such as a night-mode toggle, the fragment
        // manager restores the existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // Without a class name the screen keeps its title and an empty container.
            val className = intent.getStringExtra("fragment_class") ?: return
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            supportFragmentManager.beginTransaction().replace(DebugViewIds.fragmentContainer, fragment).commit()
        }
    }
}
