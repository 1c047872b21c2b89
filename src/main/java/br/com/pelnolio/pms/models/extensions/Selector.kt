/*
 * Movement happens through forward, backward and goTo, which change position and call the listener
 * registered with onMove; previous and next only peek at neighbours without moving. Lists change
 * through add and remove while position stays as it is, so current returns null once position
 * passes the end. Lists of fewer than two items never move.
 */
package br.com.pelnolio.pms.models.extensions

// Keeps a cursor over a list of items and notifies movements of that cursor
class Selector<T> {

    constructor()

    constructor(items: List<T>) {
        this.items = items.toMutableList()
    }

    /**
     * Only one listener is held; each onMove call replaces it.
     */
    private var onMoveListener: ((atPosition: Int, forward: Boolean) -> Unit)? = null
    var position: Int = 0
    var items: MutableList<T> = mutableListOf()

    fun add(item: T) {
        items.add(item)
    }

    fun add(item: T, position: Int) {
        items.add(position, item)
    }

    fun add(items: List<T>) {
        this.items.addAll(items)
    }

    fun add(items: List<T>, position: Int) {
        this.items.addAll(position, items)
    }

    fun contains(items: List<T>): Boolean {
        return this.items.containsAll(items)
    }

    fun remove(items: List<T>) {
        this.items.removeAll(items)
    }

    fun current(): T? {
        if (items.size < 1) return null
        if (position > items.size-1) return null

        return items[position]
    }

    /**
     * Steps one place ahead and reports (new position, true); false at the last item.
     */
    fun forward(): Boolean {
        if (items.size <= 1) return false
        if (position >= items.size - 1) return false

        position += 1

        onMoveListener?.invoke(position, true)

        return true
    }

    /**
     * Steps until the predicate accepts the new position or the end is reached, firing the
     * listener each step. With five items at 0 and until = { it == 3 }, it stops at 3 after three
     * steps.
     */
    fun forward(until: (position: Int) -> Boolean) {
        if (!this.forward()) return
        if (!until(position)) forward(until)
    }

    fun previous(): T? {
        if (items.size <= 1) return null
        if (position == 0) return null

        val atPosition = position - 1

        return items[atPosition]
    }

    fun next(): T? {
        if (items.size <= 1) return null
        if (position >= items.size - 1) return null

        val atPosition = position +1

        return items[atPosition]
    }

    fun backward(): Boolean {
        if (items.size <= 1) return false
        if (position <= 0) return false

        position -= 1

        onMoveListener?.invoke(position, false)

        return true
    }

    fun backward(until: (position: Int) -> Boolean) {
        if (!this.backward()) return
        if (!until(position)) backward(until)
    }

    fun isLast(): Boolean {
        // On an empty list size-1 is -1, so this is false at the default position 0.
        return position == items.size - 1
    }
    fun isBegin(): Boolean {
        return position == 0
    }

    fun onMove(movement: (atPosition: Int, forward: Boolean) -> Unit) {
        onMoveListener = movement
    }

    /**
     * Unlike forward and backward, the listener runs before position is updated, so inside the
     * callback position still holds the old index; direction is true when moving to a higher
     * index.
     */
    fun goTo(position: Int) {
        if (position < 0) return
        if (items.size <= 1) return
        if (this.position == position) return
        if (position > items.size-1) return

        onMoveListener?.invoke(position, (this.position < position))

        this.position = position
    }
}
