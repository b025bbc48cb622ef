package com.drabetro.cloud.listener;

/**
 * The commands and states passed between the audio player service and the views that show it.
 */
public enum AudioPlayerType {
    /** Play the audio the message names. */
    SERVICE_PLAY_ENTRY,
    SERVICE_PREPARING,
    SERVICE_PREPARED,
    SERVICE_PAUSE,
    SERVICE_RESUME_PLAYING,
    SERVICE_SEEK_TO,
    /** The name (and progress) shown for the audio playing changed. */
    SERVICE_UPDATE_NAME,
    /** The audio played to its end. */
    SERVICE_AUDIO_OVER,
    SERVICE_RELEASE,
    SERVICE_CLEAR_PLAYER
}
