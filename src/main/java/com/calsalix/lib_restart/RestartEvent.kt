package com.calsalix.lib_restart

/**
 * Posted on EventBus when a finished life restarts; every open game page closes on it.
 */
class RestartEvent
