/*
 * Forwards ViewStructure child creation, bounds and resource id calls unchanged to the platform,
 * with no state of its own.
 */
package app.autofill

import android.view.ViewStructure

object ViewStructureHelper {

    /**
     * Returns the index of the first child added, which is where newChild calls for these children
     * start.
     */
    fun addChildCount(structure: ViewStructure, num: Int): Int {
        return structure.addChildCount(num)
    }

    fun newChild(structure: ViewStructure, index: Int) = structure.newChild(index)

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(structure: ViewStructure, id: Int, packageName: String?, typeName: String?, entryName: String?) {
        structure.setId(id, packageName, typeName, entryName)
    }
}
