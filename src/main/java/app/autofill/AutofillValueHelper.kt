/*
 * Passes AutofillValue type checks and text reads, and ViewStructure autofill id, hint and type
 * calls, straight to the platform methods; the object holds no state.
 */
package app.autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillValueHelper {
    fun isDate(autofillValue: AutofillValue) = autofillValue.isDate

    fun isList(autofillValue: AutofillValue) = autofillValue.isList

    fun isText(autofillValue: AutofillValue) = autofillValue.isText

    fun isToggle(autofillValue: AutofillValue) = autofillValue.isToggle

    /**
     * The platform throws IllegalStateException for a value that is not text, so check isText
     * first.
     */
    fun getTextValue(autofillValue: AutofillValue): CharSequence = autofillValue.textValue

    fun getAutofillId(structure: ViewStructure) = structure.autofillId

    fun setAutofillHints(structure: ViewStructure, hints: Array<String>) {
        structure.setAutofillHints(hints)
    }

    /**
     * Makes the structure a virtual child of parent, identified by virtualId within it.
     */
    fun setAutofillId(structure: ViewStructure, parent: AutofillId, virtualId: Int) {
        structure.setAutofillId(parent, virtualId)
    }

    fun setAutofillType(structure: ViewStructure, type: Int) {
        structure.setAutofillType(type)
    }
}
