package input

/** Player commands that remote, keyboard and media keys map to. */
enum class KeyCommand { BACK, OPEN_CHANNEL_LIST, OPEN_ADJUSTMENTS, PREVIOUS_CHANNEL, NEXT_CHANNEL, VOLUME_UP, VOLUME_DOWN, VOLUME_MUTE, TOGGLE_INFO }
