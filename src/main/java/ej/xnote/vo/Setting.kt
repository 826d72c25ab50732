package ej.xnote.vo

/** A per-user setting such as "FONT_SIZE", "FONT_COLOR", "BACKGROUND_PATH", "THEME_STYLE". */
data class Setting(
    var id: Int = 0,
    var key: String? = null,
    var value: String? = null,
    var updateTime: Long? = null,
    var userId: String? = null
)
