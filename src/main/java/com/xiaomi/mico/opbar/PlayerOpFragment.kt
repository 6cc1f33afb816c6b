/*
 * Shows the player's operation bar in a Compose view inside a fragment that must be nested under a
 * parent fragment, because its state comes from the PlayerOpViewModel scoped to that parent.
 * onViewCreated collects the view model's state with the lifecycle and draws the bar only while
 * isShow is set. The bar reports its showing when it appears or its bar_code changes, and a tap
 * routes its target schema and then reports the click. setSong only stores the song, and both
 * reports receive just whether one was set.
 */
package com.xiaomi.mico.opbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.stats2.StatsReporter
import app.theme.MicoTheme
import coil.compose.AsyncImage
import com.xiaomi.mico.music.player.controller.SongMetadata
import com.xiaomi.mico.ui.widget.SimpleText
import mico.schema.SchemaRouter

/**
 * The player's operation bar: the bar that the parent player page's PlayerOpViewModel holds for
 * the playing song, shown while the server marks it shown. A tap opens its target.
 */
class PlayerOpFragment : Fragment() {
    /**
     * Null until setSong runs. The reports pass only whether it is set, never the song itself.
     */
    private var song: SongMetadata? = null

    /** The parent page fetches the bar for this song; the bar's reports name it. */
    fun setSong(song: SongMetadata) {
        this.song = song
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // composition follows the fragment's view rather than the window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireParentFragment throws if this fragment is not nested. Scoping to the parent
        // shares one view model instance with the parent page, so both read the same state.
        val viewModel = ViewModelProvider(requireParentFragment())[PlayerOpViewModel::class.java]
        (view as ComposeView).setContent {
            MicoTheme {
                // Collecting stops while the lifecycle is below STARTED and resumes after, and
                // each new model recomposes the bar.
                val model by viewModel.state.collectAsStateWithLifecycle()
                if (model.isShow) {
                    // Each bar is reported once while it is shown.
                    LaunchedEffect(model.bar_code) {
                        // The last argument is a flag that is true once setSong has run; the click
                        // report passes the same flag.
                        StatsReporter.showBarItem(model.bar_code, model.tail_text, song != null)
                    }
                    PlayerOpBar(model) {
                        // The context is taken at tap time. Routing comes before the click report.
                        SchemaRouter.handleSchema(requireContext(), model.target)
                        StatsReporter.clickBarItem(model.bar_code, model.tail_text, song != null)
                    }
                }
            }
        }
    }
}

@Composable
private fun PlayerOpBar(model: PlayerOpModel, onClick: () -> Unit) {
    // The bar is 40dp tall and spans the full width, and the whole box is the tap target. The
    // background image fills it, cropped and clipped to 8dp corners, and the two texts sit on top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable(onClick = onClick)
    ) {
        AsyncImage(
            model = model.bar_bottom,
            contentDescription = null,
            modifier = Modifier.matchParentSize().clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        Row(modifier = Modifier.matchParentSize().padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Only the head text takes the model's title colour. The tail text keeps SimpleText's
            // default colour.
            SimpleText(text = model.head_text, color = model.titleColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            SimpleText(text = model.tail_text, modifier = Modifier.padding(start = 4.dp), fontSize = 13.sp)
        }
    }
}
