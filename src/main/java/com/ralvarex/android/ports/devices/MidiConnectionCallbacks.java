package com.ralvarex.android.ports.devices;

import android.media.midi.MidiDevice;

/**
 * Callbacks of the MIDI port connector (com.ralvarex.android.devices.MidiPortConnector).
 */
public class MidiConnectionCallbacks {

    /**
     * Told the outcome of each attempt to connect a device's output port to the destination input
     * port, on the main thread.
     */
    public interface MidiOpenCallback {
        /**
         * connection is the open connection, or null when a device or port could not be opened.
         */
        void onMidiConnectionOpened(MidiDevice.MidiConnection connection);
    }
}
