package app.player.transform

/** What a touch on the player does, fixed on its first move past the touch slop. */
enum class PlayerTransform { TAP, BRIGHTNESS, VOLUME, CHANNEL, IGNORE }
