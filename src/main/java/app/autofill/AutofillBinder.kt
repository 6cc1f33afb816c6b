package app.autofill

import android.view.View
import android.view.autofill.AutofillManager

/**
 * Client implementation for autofill service.
 *
 * @property view The host view to implement autofill for.
 * @property autofillTree The autofill tree storing `autofillId`s and values.
 * @property autofillManager The [AutofillManager] of the current context.
 */
class AutofillBinder(val view: View, val autofillTree: AutofillTree) : AutofillHost {

    /**
     * The [AutofillManager] of the current context.
     */
    val autofillManager: AutofillManager =
            view.context.getSystemService(AutofillManager::class.java)
                ?: throw IllegalStateException("Autofill service could not be located.")

    /**
     * Set to YES so the framework includes the host view when it builds the autofill structure for
     * this window.
     */
    init {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
