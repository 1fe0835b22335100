package app.player.gesture

/** The gesture handler's name for the one enum of what a touch does. */
typealias PlayerTransform = app.player.transform.PlayerTransform
