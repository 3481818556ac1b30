package de.evrirel.onetouch.util.kotlin

/**
 * Anonymous references helper.
 * It allowed for referencing (and capturing) methods, etc. in anonymous objects without naming them when they are created.
 * Example use:
 *
 * ```
 * object : CoolCallback {
 *          fun callback() {
 *              this@object?.coolFun() // Not working! Solution with counter is ugly!
 *          }
 * }
 * ```
 *
 * 1. Ugly solution with a counter:
 *
 * ```
 * var counter = 0
 * object : CoolCallback {
 *      override fun callback() {
 *          listAction(counter++)
 *      }
 * })
 *
 * ```
 *
 * 2. Solution with an explicit named variable:
 *
 * ```
 * val callback : CoolCallback = object : CoolCallback {
 *          override fun callback() {
 *              list.remove(callback)
 *          }
 *      }
 * list.apply {
 *          add(callback)
 * }
 *
 * ```
 *
 * 3. This class' solution:
 *
 * ```
 * list.apply {
 *  add(object : CoolCallback {
 *      override fun callback() {
 *          remove(self)
 *      }
 *  })
 * }
 *
 * ```
 */
class SelfReference<out T>(initializer: SelfReference<T>.() -> T) {
	/**
	 * Lazy, so self is read only after inner is assigned at construction.
	 */
	val self: T by lazy {
		if (inner != null) {
			inner
		} else {
			// Reached when self is read while initializer is still running, because inner is still
			// null then.
			throw IllegalStateException("Do not use `self` until `initializer` finishes.")
		}
	}

	/**
	 * Declared after self so the lazy delegate already exists when initializer runs; the object
	 * the initializer returns becomes self.
	 */
	private val inner: T = this.run(initializer)
}

fun <T> selfReference(initializer: SelfReference<T>.() -> T): T = SelfReference(initializer).self
