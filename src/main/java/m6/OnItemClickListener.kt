package m6

/** Reports a tap on a row's view and the row's position. */
interface OnItemClickListener<T> {
    fun onItemClick(view: T, position: Int)
}
