package ej.easyjoy.nmplatform

/**
 * Links between launches and callbacks.
 * Keeps a callback URL delivered while no channel is active and hands it
 * to the next channel that activates.
 */
object NmWebAuthBridge {
    private var target: NmWebAuthChannel? = null
    /**
     * Only one URL is held. A second delivery while inactive replaces the first.
     */
    private var pendingUrl: String? = null

    @Synchronized
    fun activate(channel: NmWebAuthChannel) {
        target = channel
        val url = pendingUrl
        if (url != null) {
            pendingUrl = null
            channel.sendCallback(url)
        }
    }

    @Synchronized
    fun deactivate(channel: NmWebAuthChannel) {
        // The identity check keeps a late deactivate from an old channel from unhooking a newer
        // active one.
        if (target === channel) {
            target = null
        }
    }

    @Synchronized
    fun deliver(url: String) {
        val t = target
        if (t != null) {
            t.sendCallback(url)
        } else {
            pendingUrl = url
        }
    }
}
