/*
 * Pairs each template with a display alias and resolves templates by alias or by position, where
 * the companion alias lookup falls back to WHITE when nothing matches.
 */
package com.pridevia.core.ui.style

enum class ApplicationTemplateType(val alias: String) {
    WHITE("Light"),
    BLACK("Dark");

    companion object {

        fun getFromAlias(alias: String): ApplicationTemplateType {
            return ApplicationTemplateType.entries.find {
                it.alias == alias
            } ?: WHITE
        }

        /**
         * Index must be 0 or 1 (WHITE, BLACK), since entries[index] throws for anything else, such
         * as 2 or -1.
         */
        fun getFromIndex(index: Int): ApplicationTemplateType {
            return ApplicationTemplateType.entries[index]
        }
    }

    // Unlike the companion variant, this one throws when no entry matches.
    fun getFromAlias(alias: String): ApplicationTemplateType {
        return ApplicationTemplateType.entries.first {
            it.alias == alias
        }
    }
}
