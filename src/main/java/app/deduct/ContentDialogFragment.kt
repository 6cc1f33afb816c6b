/*
 * Shows a view built by the caller full-screen inside a DialogFragment. show() stores the view on
 * a new fragment and passes it to the activity's fragment manager, and onCreateView returns that
 * same view instead of inflating one. onStart then hides the system bars. When transparent is
 * true, onCreateView clears the window background and onStart removes the dim behind the dialog.
 */
package app.deduct

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mico.music.StyleRes

class ContentDialogFragment : DialogFragment() {
    private var contentView: View? = null
    /**
     * Read by onCreateView and onStart. It decides whether the window background and the dim
     * behind the dialog are removed.
     */
    private var transparent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleRes.Music_Dialog_FullScreen)
        // Rebuilt after the activity was recreated, it no longer has the view handed to show(), so
        // it closes instead of showing an empty dialog.
        if (contentView == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (transparent && this.dialog != null) {
            val window = this.dialog!!.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (this.dialog != null) {
            val window = this.dialog!!.window
            if (window != null) {
                // This is set in onStart because the dialog window and its decor view exist by
                // then. Sticky immersive mode keeps the status and navigation bars hidden, and a
                // swipe only shows them for a short time.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                if (transparent) {
                    val attributes = window.attributes
                    // A dim of 0 leaves the screen behind the dialog undarkened, which matches the
                    // transparent background set in onCreateView.
                    attributes.dimAmount = 0f
                    window.attributes = attributes
                }
            }
        }
    }

    companion object {
        fun show(context: Context, contentView: View): ContentDialogFragment {
            // The cast means the context must be a FragmentActivity, or the call throws
            // ClassCastException.
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            val fragment = ContentDialogFragment()
            fragment.contentView = contentView
            // After the activity has saved its state, showing would throw IllegalStateException.
            // In that case the fragment is returned but never shown.
            if (!fragmentManager.isStateSaved) {
                fragment.show(fragmentManager, "")
            }
            return fragment
        }
    }
}
