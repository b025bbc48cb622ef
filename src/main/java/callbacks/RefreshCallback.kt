/*
 * Declares a no-argument hook that callers invoke to request a refresh.
 */
package callbacks

interface RefreshCallback {
    fun onRefresh()
}
