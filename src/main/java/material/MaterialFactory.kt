package material

import common.AutofillHost
import common.ISyncListener
import materialpreset.ButtonMaterials

/** Makes the background material that a bar (BottomNavigator.setMaterial) draws with while its blur is active. */
object MaterialFactory {
    @JvmStatic
    fun create(preset: ButtonMaterials): AutofillHost = PresetMaterial(preset)

    /** A material given by its preset; the bar paints it as its translucent background. */
    data class PresetMaterial(val preset: ButtonMaterials) : AutofillHost, ISyncListener
}
