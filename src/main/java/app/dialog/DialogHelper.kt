/*
 * Shows simple two-button alert dialogs on an activity. Each of the three public entry points
 * picks fixed resource ids for the message and positive button, and optionally a title. They all
 * go through one private path. That path checks that the activity is still alive, builds the
 * dialog through a builder lambda, attaches a dismiss listener and shows it. If the activity is
 * finishing or destroyed, no dialog is made: onDismiss runs at once and null is returned.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import com.xiaomi.mico.widget.createMiuiDialog
import miuix.appcompat.app.AlertDialog

object DialogHelper {
    private fun showDialog(activity: Activity, titleResId: Int?, messageResId: Int, positiveResId: Int, onPositive: Runnable?, onDismiss: Runnable?): AlertDialog? {
        var dialog: AlertDialog? = null
        // A finishing or destroyed activity gets no dialog. The else branch then runs onDismiss
        // synchronously, so the caller's dismiss work still happens.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog = activity.createMiuiDialog {
                configureDialog(titleResId, messageResId, positiveResId, onPositive, this)
            }
            dialog?.setOnDismissListener { di -> onDialogDismiss(onDismiss, di) }
            dialog?.show()
        } else if (onDismiss != null) {
            onDismiss.run()
        }
        return dialog
    }

    private fun configureDialog(titleResId: Int?, messageResId: Int, positiveResId: Int, onPositive: Runnable?, builder: AlertDialog.Builder) {
        if (titleResId != null) {
            builder.setTitle(titleResId)
        }
        builder.setMessage(messageResId)
        // The negative button has no click handler of its own. Whatever closes the dialog still
        // reaches onDialogDismiss through the listener set in showDialog.
        builder.setNegativeButton(2131952327, null as DialogInterface.OnClickListener?)
        builder.setPositiveButton(positiveResId) { di, which ->
            onButtonClick(onPositive, di, which)
        }
    }

    private fun onButtonClick(onPositive: Runnable?, di: DialogInterface?, which: Int) {
        // The DialogInterface and which index are ignored, and only onPositive runs.
        onPositive?.run()
    }

    private fun onDialogDismiss(onDismiss: Runnable?, di: DialogInterface) {
        if (onDismiss != null) {
            onDismiss.run()
        }
    }

    @JvmStatic
    fun showConfirmDialog(activity: Activity, onPositive: Runnable?, onDismiss: Runnable?): AlertDialog? {
        return showDialog(activity, null, 2131955613, 2131954293, onPositive, onDismiss)
    }

    @JvmStatic
    fun showTipDialog(activity: Activity, onPositive: Runnable?, onDismiss: Runnable?): AlertDialog? {
        return showDialog(activity, null, 2131955214, 2131955809, onPositive, onDismiss)
    }

    @JvmStatic
    fun showWarningDialog(activity: Activity, onPositive: Runnable?, onDismiss: Runnable?): AlertDialog? {
        // This is the only variant that sets a title. Its positive-button label id is the same one
        // showTipDialog uses.
        return showDialog(activity, 2131955632, 2131955637, 2131955809, onPositive, onDismiss)
    }
}
