package app.core

import kotlin.reflect.KClass

/**
 * Marks a codec as the one for [forClass].
 */
public annotation class Serializable(public val forClass: KClass<*>)
