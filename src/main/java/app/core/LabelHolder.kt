/*
 * Keeps one mutable label in the companion, shared by the sealed class and all its subclasses. If
 * the label is still null when the companion initializes, it is replaced by a default.
 */
package app.core

internal sealed class LabelHolder : AbstractBase() {
    companion object {
        private var label: String? = null

        @JvmStatic
        fun setLabel(label: String?) {
            LabelHolder.label = label
        }

        @JvmStatic
        fun getLabel(): String? {
            return label
        }

        init {
            if (label == null) {
                setLabel("")
            }
        }
    }
}
