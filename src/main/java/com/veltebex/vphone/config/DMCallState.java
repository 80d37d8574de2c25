/*
 * Call progress states, from incoming or outgoing setup through release, as passed to call-state
 * listeners.
 */
package com.veltebex.vphone.config;

public enum DMCallState {
    IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected, StreamsRunning,
    Pausing, Paused, Resuming, Refered, Error, CallEnd, CallReleased
}
