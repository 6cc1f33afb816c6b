/*
 * Stand-in for the maker's UI library material mode (the glass surfaces of its phone OS, which
 * can't be had): whether a material is drawn as a light or a dark surface.
 */
package materialmode

enum class MaterialMode {
    LIGHT,
    DARK,
}
