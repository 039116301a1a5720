package app.event

/**
 * Marker for the callback objects that take ad and user-centre events (AdEventCallback).
 */
interface EventConsumer
