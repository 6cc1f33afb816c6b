/*
 * Shows a browsable list of file entries supplied by SandboxBrowserViewModel and turns user
 * actions into calls back into that view model. Clicking an entry enters a directory. A long press
 * offers share or delete, and back presses first step back inside the listing. The view model
 * answers through three flows collected while the screen is started: a UI state that picks which
 * views are visible, one-shot events (delete confirmation, share ready, toast message), and a
 * boolean that drives a cancelable share-progress dialog. Sharing hands the prepared file to other
 * apps through a FileProvider content URI and a chooser.
 */
package com.xiaomi.mico.debug.sandbox

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.debug.sandbox.SandboxBrowserBinding
import app.resources.ColorResources
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.debug.DebugStringResources
import com.xiaomi.mico.widget.ActionPopupBuilder
import com.xiaomi.mico.widget.createSpinnerDialog
import com.xiaomi.mico.widget.showAlertDialog
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import miuix.appcompat.app.ProgressDialog
import java.io.File

class SandboxBrowserActivity :
    BaseVMActivity<SandboxBrowserBinding, SandboxBrowserViewModel>() {
    override val showActionBar: Boolean = true

    /**
     * Built lazily through a factory that receives the application, so it is only created on first
     * access, once the activity has its application.
     */
    override val viewModel: SandboxBrowserViewModel by lazy {
        ViewModelProvider(
            this,
            SandboxBrowserViewModel.ViewModelFactory(application)
        )[SandboxBrowserViewModel::class.java]
    }

    /**
     * Assigned in initViews; render calls setEntries on it, so it must exist before any Content
     * state arrives.
     */
    private lateinit var adapter: SandboxEntryAdapter
    /**
     * Non-null only between showing a share spinner and dismissShareProgressDialog.
     */
    private var progressDialog: ProgressDialog? = null

    override fun createBinding(): SandboxBrowserBinding = SandboxBrowserBinding.inflate(layoutInflater)

    override fun initViews(binding: SandboxBrowserBinding) {
        // Clicks are forwarded straight to enterDirectory; the long-click lambda returns true so
        // the press is consumed after the menu opens.
        adapter = SandboxEntryAdapter(
            onClick = viewModel::enterDirectory,
            onLongClick = { view, entry ->
                showEntryMenu(view, entry)
                true
            }
        )

        binding.entriesList.layoutManager = LinearLayoutManager(this)
        binding.entriesList.adapter = adapter
        binding.retryButton.setOnClickListener {
            viewModel.refresh()
        }

        // Step back inside the sandbox first; leave the screen only when there is nothing to go back to.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // goBack returns false when there is no level to go back to. The callback is then
                // disabled before re-dispatching, so the dispatcher falls through to the default
                // back handling instead of calling this callback again.
                override fun handleOnBackPressed() {
                    if (!viewModel.goBack()) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(
        this,
        ColorResources.color_bg_canvas_low
    )

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitle(DebugStringResources.debug_sandbox_title)
        actionBar.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low))
        )
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Each collector gets its own launch because collect suspends forever.
            // repeatOnLifecycle cancels all three on stop and restarts them on start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiStateFlow.collect(::render)
                }
                launch {
                    viewModel.eventFlow.collect(::handleEffect)
                }
                launch {
                    viewModel.loadingState.collect(::renderShareProgress)
                }
            }
        }
    }

    /**
     * The progress dialog is dismissed before super so its window does not outlive the activity.
     */
    override fun onDestroy() {
        dismissShareProgressDialog()
        super.onDestroy()
    }

    private fun render(state: SandboxBrowserViewModel.UiState) {
        // Nothing is rendered while the binding is null.
        val viewBinding = binding ?: return
        // Each state shows exactly one group: Loading shows the progress bar, Empty shows the
        // empty text, Error shows the error text plus retry, and Content shows the list.
        viewBinding.progressBar.visibility = if (state is SandboxBrowserViewModel.UiState.Loading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val empty = state is SandboxBrowserViewModel.UiState.Empty
        viewBinding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE

        val error = state is SandboxBrowserViewModel.UiState.Error
        viewBinding.errorView.visibility = if (error) View.VISIBLE else View.GONE
        viewBinding.retryButton.visibility = if (error) View.VISIBLE else View.GONE

        val content = state is SandboxBrowserViewModel.UiState.Content
        viewBinding.entriesList.visibility = if (content) View.VISIBLE else View.GONE

        // Loading changes only visibility, so it has no extra branch work; the other states also
        // set the action bar title.
        when (state) {
            is SandboxBrowserViewModel.UiState.Content -> {
                adapter.setEntries(state.entries)
                appCompatActionBar?.title = state.title
            }

            is SandboxBrowserViewModel.UiState.Empty -> {
                appCompatActionBar?.title = state.title
                viewBinding.emptyView.text = getString(DebugStringResources.debug_sandbox_empty)
            }

            is SandboxBrowserViewModel.UiState.Error -> {
                appCompatActionBar?.title = state.title
                viewBinding.errorView.text = state.message
            }

            SandboxBrowserViewModel.UiState.Loading -> Unit
        }
    }

    private fun handleEffect(effect: SandboxBrowserViewModel.ViewEvent) {
        when (effect) {
            is SandboxBrowserViewModel.ViewEvent.ConfirmDelete -> showDeleteConfirm(effect)
            is SandboxBrowserViewModel.ViewEvent.ShareReady -> shareFile(effect.file)
            is SandboxBrowserViewModel.ViewEvent.Message -> Toast.makeText(this, effect.text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A true value shows at most one spinner: repeated trues while it is showing are ignored. A
     * false value dismisses it, and cancelling the dialog asks the view model to stop sharing.
     */
    private fun renderShareProgress(sharing: Boolean) {
        if (!sharing) {
            dismissShareProgressDialog()
            return
        }
        if (progressDialog?.isShowing == true) {
            return
        }
        // Clears a dialog that exists but is no longer showing before a new one replaces it.
        dismissShareProgressDialog()
        // If createSpinnerDialog returns null, nothing is shown and progressDialog stays null.
        progressDialog = createSpinnerDialog(
            title = getString(DebugStringResources.debug_sandbox_preparing_share),
            cancelable = true
        )?.apply {
            setOnCancelListener { viewModel.cancelShare() }
            show()
        }
    }

    private fun shareFile(file: File) {
        // getUriForFile throws when the authority or the file's path is not covered by a matching
        // FileProvider configuration. runCatching turns that into null, and the null leads to the
        // failure toast.
        val authority = "$packageName.fileprovider"
        val uri = runCatching {
            FileProvider.getUriForFile(this, authority, file)
        }.getOrNull()
        if (uri == null) {
            Toast.makeText(this, DebugStringResources.debug_sandbox_share_failed, Toast.LENGTH_SHORT).show()
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The MIME type comes from the lowercased extension, for example "trace.TXT" gives
            // "txt" and then text/plain. An unknown or missing extension falls back to a generic
            // binary type.
            type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(file.extension.lowercase())
                ?: "application/octet-stream"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The receiving app gets temporary read access to the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // ActivityNotFoundException is caught so a missing share target ends in a toast
            // instead of a crash.
            startActivity(Intent.createChooser(shareIntent, getString(DebugStringResources.debug_sandbox_share_chooser_title)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, DebugStringResources.debug_sandbox_share_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showEntryMenu(anchor: View, entry: SandboxEntry) {
        // The ids "share" and "delete" must match the strings checked in the listener. Any action
        // that is not a Text action maps to a null id and does nothing.
        ActionPopupBuilder(this)
            .addText("share", getString(DebugStringResources.debug_sandbox_share))
            .addText("delete", getString(DebugStringResources.debug_sandbox_delete))
            .setListener { action ->
                when ((action as? ActionPopupBuilder.Action.Text)?.id) {
                    "share" -> viewModel.share(entry)
                    "delete" -> viewModel.prepareDelete(entry)
                }
            }
            .show(anchor)
    }

    /**
     * Root entries get the "clear" title and others get the "delete" title. The message shows the
     * item count and formatted size, and deleteEntry runs only on the positive button.
     */
    private fun showDeleteConfirm(effect: SandboxBrowserViewModel.ViewEvent.ConfirmDelete) {
        val title = if (effect.entry.isRoot) {
            getString(DebugStringResources.debug_sandbox_clear_title, effect.entry.name)
        } else {
            getString(DebugStringResources.debug_sandbox_delete_title, effect.entry.name)
        }
        showAlertDialog(
            title = title,
            message = getString(
                DebugStringResources.debug_sandbox_delete_message,
                effect.itemCount,
                formatSize(effect.byteSize)
            ),
            positiveText = getString(DebugStringResources.debug_sandbox_delete),
            positiveBlock = {
                viewModel.deleteEntry(effect.entry)
            },
            negativeText = getString(DebugStringResources.debug_sandbox_cancel)
        )
    }

    private fun dismissShareProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Uses 1024-based units, one decimal place and the default locale. For example, 500 gives "500
     * B", 1536 gives "1.5 KB" and 3145728 gives "3.0 MB".
     */
    private fun formatSize(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format("%.1f KB", bytes / 1024f)
        else -> String.format("%.1f MB", bytes / (1024f * 1024f))
    }

    companion object {
        @JvmStatic
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, SandboxBrowserActivity::class.java))
        }
    }
}
