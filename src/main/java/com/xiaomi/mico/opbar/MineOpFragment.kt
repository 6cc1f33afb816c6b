/*
 * Shows the operation card list in a Compose view. The fragment returns a ComposeView and sets its
 * content once the view exists. It asks the view model to fetch on each resume and renders the
 * collected state once loading ends. Taps open the card's target schema through SchemaRouter and
 * report its code and name to StatsReporter.
 */
package com.xiaomi.mico.opbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import logging.Logger3
import mico.schema.SchemaRouter
import app.stats2.StatsReporter
import app.theme.MicoTheme

class MineOpFragment : Fragment() {
    companion object {
        const val TAG = "MineOpFragment"
        /**
         * Shared by every instance through the companion; this class only clears it, on hide and
         * on stop.
         */
        val exposedCardIds = HashSet<Long>()
    }

    private val viewModel by viewModels<MineOpViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so it follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            exposedCardIds.clear()
        }
    }

    @Composable
    private fun Content() {
        val listState by viewModel.getState().collectAsStateWithLifecycle()
        // Nothing is drawn while loading is true, and the default state starts with loading set to
        // true.
        if (listState.loading) return
        OpCardList(
            uiState = listState,
            navigateToMainTarget = { item -> openMainTarget(item) },
            navigateToSubTarget = { item -> openSubTarget(item) })
    }

    private fun openMainTarget(item: MineOpModel) {
        SchemaRouter.handleSchema(requireContext(), item.main_target)
        StatsReporter.showBarItem(item.mainCardCode, item.cardName)
    }

    private fun openSubTarget(item: MineOpModel) {
        SchemaRouter.handleSchema(requireContext(), item.sub_target)
        StatsReporter.showBarItem(item.subCardCode, item.sub_text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent {
            MicoTheme {
                Content()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchMineOpIfUsable()
    }

    override fun onStop() {
        super.onStop()
        Logger3.tag(TAG).w("onStop")
        exposedCardIds.clear()
    }
}
