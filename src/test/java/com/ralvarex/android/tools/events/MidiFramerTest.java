/*
 * Runs unit checks of three stages of the MIDI input chain under Robolectric, so the platform
 * MidiReceiver class is available. The framer test collects what MidiFramer passes to a receiver
 * and compares whole messages. The second test calls MidiFilter.isFiltered on byte runs, then
 * queues timestamped events in MidiEventScheduler and pulls them by time.
 */
package com.ralvarex.android.tools.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.midi.MidiReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The MIDI input chain in front of KeyboardMidiReceiver: filter, scheduler, framer. */
@RunWith(RobolectricTestRunner.class)
public class MidiFramerTest {

    @Test
    public void framerHandsOnWholeMessagesAtOffsetZero() throws Exception {
        final List<byte[]> messages = new ArrayList<>();
        // Copying count bytes keeps each message as it was sent, whatever the framer later does
        // with its array.
        MidiFramer framer = new MidiFramer(new MidiReceiver() {
            @Override
            public void onSend(byte[] msg, int offset, int count, long timestamp) {
                assertEquals(0, offset);
                messages.add(java.util.Arrays.copyOf(msg, count));
            }
        });
        // Note on split over two sends with a clock byte inside, then one by running status,
        // a program change, a system exclusive message, and a stray data byte after it.
        framer.send(new byte[] {0, (byte) 0x90, 60}, 1, 2, 0);
        // The clock byte 0xF8 comes out alone and first, though it arrives inside the split note
        // on. The 100 then completes 0x90 60, and 62 90 reuse status 0x90.
        framer.send(new byte[] {(byte) 0xF8, 100, 62, 90, (byte) 0xC0, 5,
                (byte) 0xF0, 1, 2, (byte) 0xF7, 7}, 0, 11, 0);
        // Five messages result: the trailing 7 after the system exclusive end has no status, so it
        // yields nothing.
        assertEquals(5, messages.size());
        assertArrayEquals(new byte[] {(byte) 0xF8}, messages.get(0));
        assertArrayEquals(new byte[] {(byte) 0x90, 60, 100}, messages.get(1));
        assertArrayEquals(new byte[] {(byte) 0x90, 62, 90}, messages.get(2));
        assertArrayEquals(new byte[] {(byte) 0xC0, 5}, messages.get(3));
        assertArrayEquals(new byte[] {(byte) 0xF0, 1, 2, (byte) 0xF7}, messages.get(4));
    }

    @Test
    public void onlyKeepAliveAndClockAreFilteredAndEventsComeWhenDue() throws Exception {
        // A run of only 0xFE and 0xF8 bytes counts as filtered, while one note on among them keeps
        // the whole run.
        assertTrue(MidiFilter.isFiltered(new byte[] {(byte) 0xFE, (byte) 0xF8}, 0, 2));
        // A count of zero also reports filtered, since no byte is left to pass.
        assertTrue(MidiFilter.isFiltered(new byte[] {(byte) 0x90}, 0, 0));
        assertFalse(MidiFilter.isFiltered(new byte[] {(byte) 0xFE, (byte) 0x90, 60, 100}, 0, 4));

        MidiEventScheduler scheduler = new MidiEventScheduler();
        scheduler.getReceiver().send(new byte[] {(byte) 0x90, 64, 1}, 0, 3, 2_000);
        // This one is sent second but stamped 1000, and offset 1 skips the leading 9.
        scheduler.getReceiver().send(new byte[] {9, (byte) 0x90, 60, 1}, 1, 3, 1_000);
        // At time 500 neither event, stamped 1000 and 2000, is due yet.
        assertNull(scheduler.getNextEvent(500));             // nothing due yet
        MidiEventScheduler.MidiEvent first = scheduler.getNextEvent(2_000);
        assertEquals(60, first.data[1]);                      // earliest first, copied from its offset
        assertEquals(3, first.count);
        // After the recycle, the event stamped 2000 is due at 2000, and the queue is then empty.
        scheduler.recycleEvent(first);
        assertEquals(64, scheduler.getNextEvent(2_000).data[1]);
        assertNull(scheduler.getNextEvent(2_000));
    }
}
