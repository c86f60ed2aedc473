package app.channel

/** The distribution channel this build was published to. */
object ChannelProvider {
    fun getChannel(): String = "official"
}
