package com.ralvarex.android.tools.events;

/**
 * Tells which incoming MIDI messages need not be scheduled.
 */
public class MidiFilter {
    private static final int TIMING_CLOCK = 0xF8;
    private static final int ACTIVE_SENSING = 0xFE;

    /**
     * True when the bytes hold nothing but Active Sensing and Timing Clock (the keep-alive and
     * clock bytes many keyboards send all the time), or nothing at all.
     */
    public static boolean isFiltered(byte[] msg, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            int b = msg[i] & 0xFF;
            if (b != ACTIVE_SENSING && b != TIMING_CLOCK) {
                return false;
            }
        }
        return true;
    }
}
