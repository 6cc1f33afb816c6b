/*
 * Connects a search EditText to a Flutter page that is added as a fragment into
 * fragmentContainerView. Text changes go to Flutter over the "mico.search.key" channel. Events
 * from Flutter come back on the same channel and are passed to onSugClick. Both flows are launched
 * in the activity's lifecycleScope, so they stop when the activity is destroyed.
 */
package com.xiaomi.mico.flutter.search

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.xiaomi.mico.flutter.channel.MicoChannel
import io.flutter.embedding.android.TransparencyMode
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

object SearchSugBinding {
    fun bindSearchSug(
        searchActivity: FragmentActivity,
        savedInstanceState: Bundle?,
        editText: EditText,
        fragmentContainerView: ViewGroup,
        onSugClick: (
            key: String,
            index: Int,
            useSugResult: Boolean,
            experiment: String,
            sessionId: String
        ) -> Unit
    ) {
        //初始化bridge
        if (savedInstanceState == null) {
            // The fragment is only built on a fresh start, because after recreation the fragment
            // manager restores the one added earlier, and adding another would stack a second
            // copy.
            val boostFragment: FlutterBoostFragment = FlutterBoostFragment.CachedEngineFragmentBuilder()
                .url("searchSugPage")
                .uniqueId("searchSugPage")
                .urlParams(emptyMap<String, Any>())
                .transparencyMode(TransparencyMode.transparent)
                .build()
            searchActivity.supportFragmentManager
                .beginTransaction()
                .add(fragmentContainerView.id, boostFragment)
                .commit()
        }
        val channel = MicoChannel("mico.search.key")
        editText.editTextChanges()
            .onEach {
                // Runs before the debounce, so the container becomes invisible at once when the
                // text is cleared and still keeps its layout space.
                fragmentContainerView.isInvisible = it.isNullOrEmpty()
            }
            .debounce(100)
            .map {
                // After the 100 ms debounce only the last text of a burst is sent. For example,
                // typing "a" then "ab" within 100 ms sends just "ab", and null text is sent as a
                // null key.
                it?.toString()
            }.onEach {
                channel.sendEventToFlutterPairs(

                    "key" to it
                )
            }.launchIn(searchActivity.lifecycleScope)
        channel.flutterEventFlow().onEach {
            // Each field must be present with exactly these types, because the casts throw
            // otherwise.
            onSugClick(
                it["key"] as String, //keyword
                it["index"] as Int, //index
                it["historyQuery"] as Boolean, //useSugResult
                it["experiment"] as String, //experiment
                it["requestId"] as String //sessionId
            )
        }.launchIn(searchActivity.lifecycleScope)
    }
}
