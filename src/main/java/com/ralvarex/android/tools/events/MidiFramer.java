package com.ralvarex.android.tools.events;

import android.media.midi.MidiReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Splits a MIDI byte stream into whole messages and sends each one to the target receiver on its
 * own, copied into a new array that starts at offset 0 (the target may read msg[0..] and ignore
 * offset). Handles running status, System Exclusive, and System Real-Time bytes anywhere in the
 * stream. Used from one thread.
 */
public class MidiFramer extends MidiReceiver {
    private final MidiReceiver target;
    private final byte[] buffer = new byte[3];
    private int count;
    private int needed;
    private int runningStatus;
    private boolean inSysEx;
    private final ByteArrayOutputStream sysEx = new ByteArrayOutputStream();

    public MidiFramer(MidiReceiver target) {
        this.target = target;
    }

    /**
     * Number of bytes in a message starting with this status byte, status included.
     */
    private static int messageLength(int status) {
        if (status < 0xC0) return 3;        // Note Off, Note On, Poly Pressure, Control Change
        if (status < 0xE0) return 2;        // Program Change, Channel Pressure
        if (status < 0xF0) return 3;        // Pitch Bend
        switch (status) {
            case 0xF1:                      // MIDI Time Code quarter frame
            case 0xF3:                      // Song Select
                return 2;
            case 0xF2:                      // Song Position
                return 3;
            default:                        // Tune Request, undefined, real-time
                return 1;
        }
    }

    @Override
    public void onSend(byte[] data, int offset, int length, long timestamp) throws IOException {
        for (int i = offset; i < offset + length; i++) {
            int b = data[i] & 0xFF;
            if (b >= 0xF8) {
                // System Real-Time: one byte, may come between any bytes, changes no state.
                deliver(new byte[] { (byte) b }, timestamp);
            } else if (b >= 0x80) {
                if (inSysEx && b == 0xF7) {
                    sysEx.write(b);
                    deliver(sysEx.toByteArray(), timestamp);
                    sysEx.reset();
                    inSysEx = false;
                    continue;
                }
                // Any other status byte ends an unfinished message or System Exclusive.
                inSysEx = false;
                sysEx.reset();
                count = 0;
                needed = 0;
                if (b == 0xF0) {
                    runningStatus = 0;
                    inSysEx = true;
                    sysEx.write(b);
                } else if (b == 0xF7) {
                    // End of System Exclusive without a start: ignored.
                    runningStatus = 0;
                } else {
                    // Channel messages set running status; System Common messages clear it.
                    runningStatus = b < 0xF0 ? b : 0;
                    buffer[0] = (byte) b;
                    count = 1;
                    needed = messageLength(b) - 1;
                    if (needed == 0) {
                        deliver(copy(), timestamp);
                        count = 0;
                    }
                }
            } else if (inSysEx) {
                sysEx.write(b);
            } else {
                if (needed == 0 && runningStatus != 0) {
                    // Running status: a data byte starts a new message with the last status.
                    buffer[0] = (byte) runningStatus;
                    count = 1;
                    needed = messageLength(runningStatus) - 1;
                }
                if (needed > 0) {
                    buffer[count++] = (byte) b;
                    if (--needed == 0) {
                        deliver(copy(), timestamp);
                        count = 0;
                    }
                }
                // Otherwise a data byte with no status before it: dropped.
            }
        }
    }

    private byte[] copy() {
        byte[] msg = new byte[count];
        System.arraycopy(buffer, 0, msg, 0, count);
        return msg;
    }

    private void deliver(byte[] msg, long timestamp) throws IOException {
        target.send(msg, 0, msg.length, timestamp);
    }
}
