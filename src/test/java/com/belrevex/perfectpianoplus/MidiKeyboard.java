package com.belrevex.perfectpianoplus;

import android.media.midi.MidiReceiver;

import java.io.IOException;

/**
 * Stand-in for a MIDI keyboard (a device), joined to the app's own MIDI device as MidiPortConnector
 * joins a real one: a key sends a Note On (velocity 100) to the device's input port, and on release
 * a Note On with velocity 0, as most keyboards do.
 */
public class MidiKeyboard {
    private final MidiReceiver port;

    public MidiKeyboard(MidiReceiver port) {
        this.port = port;
    }

    /** Key N held for a moment, then released. */
    public void play(int note) throws IOException, InterruptedException {
        send(note, 100);
        Thread.sleep(200);
        send(note, 0);
    }

    private void send(int note, int velocity) throws IOException {
        port.send(new byte[] {(byte) 0x90, (byte) note, (byte) velocity}, 0, 3, System.nanoTime());
    }
}
