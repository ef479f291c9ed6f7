/*
 * Stand-in for the Mediastream player SDK's model.config.ConfigMain, which no registry here serves:
 * the media's player settings. Only the members the code reads.
 */
package am.mediastre.mediastreamplatformsdkandroid.model.config

class ConfigMain(
    val title: String? = null,
    val player: Player? = null,
) {
    class Player(
        val base_color: String? = null,
        val show_title: Boolean? = null,
        val subtitles: Boolean? = null,
    )
}
