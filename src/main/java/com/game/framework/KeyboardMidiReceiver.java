/*
 * Turns incoming MIDI bytes into calls on the host's current receiver. onSend drops filtered
 * messages and queues the rest in a MidiEventScheduler. The EventLoop thread drains due events
 * through a MidiFramer into NoteReceiver, which passes note-on messages to handleKeyEvent, and
 * handleKeyEvent maps each key number to a playNote method. The scheduler exists only between
 * start and stop, so nothing is queued outside that window. Subclasses supply the playNote methods
 * and screen-style lifecycle methods.
 */
package com.game.framework;

import android.media.midi.MidiReceiver;

import com.ralvarex.android.tools.events.MidiEventScheduler;
import com.ralvarex.android.tools.events.MidiFilter;
import com.ralvarex.android.tools.events.MidiFramer;
import com.belrevex.perfectpianoplus.AndroidBandGameMidi;

import java.io.IOException;

public abstract class KeyboardMidiReceiver extends MidiReceiver {

    /**
     * Created by start and cleared by stop; while it is null, onSend discards every message.
     */
    private MidiEventScheduler sequencer;
    private NoteReceiver noteReceiver;
    /**
     * Set only by the no-argument constructor; it delivers framed messages to noteReceiver.
     */
    private MidiFramer dispatcher;
    /**
     * Volatile so the loop thread sees the write made by stop and exits after its current pass.
     */
    private volatile boolean running;
    private Thread thread;
    public int pendingCount = 0;
    /**
     * Hold the drain time and the event in hand for the loop; only pumpEvents writes them.
     */
    long lastNanos = 0;
    MidiEventScheduler.MidiEvent currentEvent = null;
    /**
     * The object whose getCurrentReceiver is called for every key; the receiver that plays may be
     * a different instance from this one.
     */
    protected final SynthHost host;

    /**
     * Reads the host from AndroidBandGameMidi.activeInstance, so that must be set before
     * construction, then builds the framer-to-NoteReceiver path.
     */
    public KeyboardMidiReceiver() {
        host = AndroidBandGameMidi.activeInstance;
        noteReceiver = new NoteReceiver();
        dispatcher = new MidiFramer(noteReceiver);
    }

    /**
     * Sets only the host and leaves noteReceiver and dispatcher unset.
     */
    public KeyboardMidiReceiver(SynthHost host) {
        this.host = host;
    }

    /**
     * Runs on the caller's thread and only queues. The message keeps its incoming timestamp and is
     * played later by the loop thread, once the scheduler releases it.
     */
    @Override
    public void onSend(byte[] msg, int offset, int count, long timestamp)
            throws IOException {
        if (sequencer != null && !MidiFilter.isFiltered(msg, offset, count)) {
            sequencer.getReceiver().send(msg, offset, count, timestamp);
        }
    }

    /**
     * Final stage of the framer path. It reads the status byte at index 0 and splits it into
     * message type (high nibble) and channel (low nibble).
     */
    private class NoteReceiver extends MidiReceiver {

        @Override
        public void onSend(byte[] msg, int offset, int count,
                           long timestamp) {

            byte value = msg[0];
            byte line = (byte) (value & 0xF0);
            byte column = (byte) (value & 0x0F);

            // Java bytes are signed, so status 0x90 masked with 0xF0 stays -112, and note-off
            // (0x80, -128) is -128. Note-off and every other type match no case and are ignored.
            switch (line) {
                // Note on
                case -112:
                    handleKeyEvent(column, msg[1], msg[2]);
                    break;
            }
        }
    }

    /**
     * channel is accepted but not read. Keys outside 21 to 108 match no case and do nothing.
     */
    public void handleKeyEvent(int channel, int key, int velocity) {

        // A note-on with velocity 0 counts as a release, and it silences every note through
        // allNotesOff rather than only the given key.
        if (velocity == 0) {
            host.getCurrentReceiver().allNotesOff();

        } else {
            // Each key from 21 to 108 calls the playNote method with its own number, except 33 to
            // 35, 97 and 101 to 108. Those keys have no method of their own and call the one
            // twelve keys lower; for example, key 104 calls playNote92.
            switch (key) {
                case 21:
                    host.getCurrentReceiver().playNote21();
                    break;
                case 22:
                    host.getCurrentReceiver().playNote22();
                    break;
                case 23:
                    host.getCurrentReceiver().playNote23();
                    break;
                case 24:
                    host.getCurrentReceiver().playNote24();
                    break;
                case 25:
                    host.getCurrentReceiver().playNote25();
                    break;
                case 26:
                    host.getCurrentReceiver().playNote26();
                    break;
                case 27:
                    host.getCurrentReceiver().playNote27();
                    break;
                case 28:
                    host.getCurrentReceiver().playNote28();
                    break;
                case 29:
                    host.getCurrentReceiver().playNote29();
                    break;
                case 30:
                    host.getCurrentReceiver().playNote30();
                    break;
                case 31:
                    host.getCurrentReceiver().playNote31();
                    break;
                case 32:
                    host.getCurrentReceiver().playNote32();
                    break;
                // Keys 33, 34 and 35 go to playNote21, 22 and 23.
                case 33:
                    host.getCurrentReceiver().playNote21();
                    break;
                case 34:
                    host.getCurrentReceiver().playNote22();
                    break;
                case 35:
                    host.getCurrentReceiver().playNote23();
                    break;
                case 36:
                    host.getCurrentReceiver().playNote36();
                    break;
                case 37:
                    host.getCurrentReceiver().playNote37();
                    break;
                case 38:
                    host.getCurrentReceiver().playNote38();
                    break;
                case 39:
                    host.getCurrentReceiver().playNote39();
                    break;
                case 40:
                    host.getCurrentReceiver().playNote40();
                    break;
                case 41:
                    host.getCurrentReceiver().playNote41();
                    break;
                case 42:
                    host.getCurrentReceiver().playNote42();
                    break;
                case 43:
                    host.getCurrentReceiver().playNote43();
                    break;
                case 44:
                    host.getCurrentReceiver().playNote44();
                    break;
                case 45:
                    host.getCurrentReceiver().playNote45();
                    break;
                case 46:
                    host.getCurrentReceiver().playNote46();
                    break;
                case 47:
                    host.getCurrentReceiver().playNote47();
                    break;
                case 48:
                    host.getCurrentReceiver().playNote48();
                    break;
                case 49:
                    host.getCurrentReceiver().playNote49();
                    break;
                case 50:
                    host.getCurrentReceiver().playNote50();
                    break;
                case 51:
                    host.getCurrentReceiver().playNote51();
                    break;
                case 52:
                    host.getCurrentReceiver().playNote52();
                    break;
                case 53:
                    host.getCurrentReceiver().playNote53();
                    break;
                case 54:
                    host.getCurrentReceiver().playNote54();
                    break;
                case 55:
                    host.getCurrentReceiver().playNote55();
                    break;
                case 56:
                    host.getCurrentReceiver().playNote56();
                    break;
                case 57:
                    host.getCurrentReceiver().playNote57();
                    break;
                case 58:
                    host.getCurrentReceiver().playNote58();
                    break;
                case 59:
                    host.getCurrentReceiver().playNote59();
                    break;
                case 60:
                    host.getCurrentReceiver().playNote60();
                    break;
                case 61:
                    host.getCurrentReceiver().playNote61();
                    break;
                case 62:
                    host.getCurrentReceiver().playNote62();
                    break;
                case 63:
                    host.getCurrentReceiver().playNote63();
                    break;
                case 64:
                    host.getCurrentReceiver().playNote64();
                    break;
                case 65:
                    host.getCurrentReceiver().playNote65();
                    break;
                case 66:
                    host.getCurrentReceiver().playNote66();
                    break;
                case 67:
                    host.getCurrentReceiver().playNote67();
                    break;
                case 68:
                    host.getCurrentReceiver().playNote68();
                    break;
                case 69:
                    host.getCurrentReceiver().playNote69();
                    break;
                case 70:
                    host.getCurrentReceiver().playNote70();
                    break;
                case 71:
                    host.getCurrentReceiver().playNote71();
                    break;
                case 72:
                    host.getCurrentReceiver().playNote72();
                    break;
                case 73:
                    host.getCurrentReceiver().playNote73();
                    break;
                case 74:
                    host.getCurrentReceiver().playNote74();
                    break;
                case 75:
                    host.getCurrentReceiver().playNote75();
                    break;
                case 76:
                    host.getCurrentReceiver().playNote76();
                    break;
                case 77:
                    host.getCurrentReceiver().playNote77();
                    break;
                case 78:
                    host.getCurrentReceiver().playNote78();
                    break;
                case 79:
                    host.getCurrentReceiver().playNote79();
                    break;
                case 80:
                    host.getCurrentReceiver().playNote80();
                    break;
                case 81:
                    host.getCurrentReceiver().playNote81();
                    break;
                case 82:
                    host.getCurrentReceiver().playNote82();
                    break;
                case 83:
                    host.getCurrentReceiver().playNote83();
                    break;
                case 84:
                    host.getCurrentReceiver().playNote84();
                    break;
                case 85:
                    host.getCurrentReceiver().playNote85();
                    break;
                case 86:
                    host.getCurrentReceiver().playNote86();
                    break;
                case 87:
                    host.getCurrentReceiver().playNote87();
                    break;
                case 88:
                    host.getCurrentReceiver().playNote88();
                    break;
                case 89:
                    host.getCurrentReceiver().playNote89();
                    break;
                case 90:
                    host.getCurrentReceiver().playNote90();
                    break;
                case 91:
                    host.getCurrentReceiver().playNote91();
                    break;
                case 92:
                    host.getCurrentReceiver().playNote92();
                    break;
                case 93:
                    host.getCurrentReceiver().playNote93();
                    break;
                case 94:
                    host.getCurrentReceiver().playNote94();
                    break;
                case 95:
                    host.getCurrentReceiver().playNote95();
                    break;
                case 96:
                    host.getCurrentReceiver().playNote96();
                    break;
                // Key 97 goes to playNote85, and keys 101 to 108 below go to playNote89 to
                // playNote96.
                case 97:
                    host.getCurrentReceiver().playNote85();
                    break;
                case 98:
                    host.getCurrentReceiver().playNote98();
                    break;
                case 99:
                    host.getCurrentReceiver().playNote99();
                    break;
                case 100:
                    host.getCurrentReceiver().playNote100();
                    break;
                case 101:
                    host.getCurrentReceiver().playNote89();
                    break;
                case 102:
                    host.getCurrentReceiver().playNote90();
                    break;
                case 103:
                    host.getCurrentReceiver().playNote91();
                    break;
                case 104:
                    host.getCurrentReceiver().playNote92();
                    break;
                case 105:
                    host.getCurrentReceiver().playNote93();
                    break;
                case 106:
                    host.getCurrentReceiver().playNote94();
                    break;
                case 107:
                    host.getCurrentReceiver().playNote95();
                    break;
                case 108:
                    host.getCurrentReceiver().playNote96();
                    break;
            }
        }
    }

    /**
     * Samples the clock once, then repeatedly takes an event due by that time, sends it through
     * the framer and recycles it. It returns when none is left, so later events wait for the next
     * pass. An IOException from the send propagates and ends the loop.
     */
    private void pumpEvents() throws IOException {
        lastNanos = System.nanoTime();
        currentEvent = (MidiEventScheduler.MidiEvent) sequencer.getNextEvent(lastNanos);

        while (currentEvent != null) {
            // Forward the due event through the framer
            dispatcher.send(currentEvent.data, 0, currentEvent.count, currentEvent.getTimestamp());

            // Hand the event back to the scheduler
            sequencer.recycleEvent(currentEvent);

            // Reusing lastNanos rather than reading the clock again bounds a pass to events that
            // were due when it began, even while new ones arrive.
            currentEvent = (MidiEventScheduler.MidiEvent) sequencer.getNextEvent(lastNanos);
        }
    }

    // Processes scheduled events for as long as running is set
    class EventLoop implements Runnable {

        @Override
        public void run() {

            // Spins with no sleep between passes. Any exception ends the thread without logging,
            // and only another start creates a new loop.
            try {
                while (running) {
                    pumpEvents();
                }
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    /**
     * Calls stop first so at most one loop thread exists. Both running and the scheduler are
     * assigned before thread.start, which guarantees the new thread sees them.
     */
    public void start() {
        stop();
        running = true;
        thread = new Thread(new EventLoop());
        sequencer = new MidiEventScheduler();
        thread.start();
    }

    /**
     * Clearing running makes the loop exit after its current pass. The interrupt and a join of up
     * to 500 ms wait for that, and the thread and scheduler references are dropped even if the
     * join times out. With no thread, only running changes.
     */
    public void stop() {
        running = false;
        if (thread != null) {
            try {
                thread.interrupt();
                thread.join(500); // wait a while
            } catch (InterruptedException e) {
            }
            thread = null;
            sequencer = null;
        }
    }

    /**
     * The playNote methods are invoked by handleKeyEvent on the instance returned by
     * host.getCurrentReceiver(), which need not be this one.
     */
    public abstract void playNote47();

    public abstract void playNote48();

    public abstract void playNote49();

    public abstract void playNote50();

    public abstract void playNote51();

    public abstract void playNote52();

    public abstract void playNote53();

    public abstract void playNote54();

    public abstract void playNote55();

    public abstract void playNote56();

    public abstract void playNote57();

    public abstract void playNote58();

    public abstract void playNote59();

    public abstract void playNote60();

    public abstract void playNote61();

    public abstract void playNote62();

    public abstract void playNote63();

    public abstract void playNote64();

    public abstract void playNote65();

    public abstract void playNote66();

    public abstract void playNote67();

    public abstract void playNote68();

    public abstract void playNote69();

    public abstract void playNote70();

    public abstract void playNote71();

    public abstract void playNote72();

    /**
     * pause, update, resume, present and dispose match Screen's lifecycle methods; nothing in this
     * class calls them.
     */
    public abstract void pause();

    public abstract void update(float deltaTime);

    public abstract void playNote100();

    /**
     * Called for any note-on with velocity 0, whatever its key.
     */
    public abstract void allNotesOff();

    public abstract void playNote73();

    public abstract void playNote74();

    public abstract void playNote75();

    public abstract void playNote76();

    public abstract void playNote77();

    public abstract void playNote78();

    public abstract void playNote79();

    public abstract void playNote80();

    public abstract void playNote81();

    public abstract void playNote82();

    public abstract void playNote83();

    public abstract void playNote84();

    /**
     * Also reached from key 97.
     */
    public abstract void playNote85();

    public abstract void playNote86();

    public abstract void playNote87();

    public abstract void playNote88();

    /**
     * playNote89 to playNote96 are also reached from keys 101 to 108.
     */
    public abstract void playNote89();

    public abstract void playNote90();

    public abstract void playNote91();

    public abstract void playNote92();

    public abstract void playNote93();

    public abstract void playNote94();

    public abstract void playNote95();

    public abstract void playNote96();

    /**
     * No playNote97 exists, so key 97 goes to playNote85; only 98, 99 and 100 above 96 have their
     * own method.
     */
    public abstract void playNote98();

    public abstract void playNote99();

    public abstract void resume();

    public abstract void present(float deltaTime);

    public abstract void dispose();

    /**
     * playNote21 to playNote23 are also reached from keys 33 to 35, which have no methods here.
     */
    public abstract void playNote21();

    public abstract void playNote22();

    public abstract void playNote23();

    public abstract void playNote24();

    public abstract void playNote25();

    public abstract void playNote26();

    public abstract void playNote27();

    public abstract void playNote28();

    public abstract void playNote29();

    public abstract void playNote30();

    public abstract void playNote31();

    public abstract void playNote32();

    public abstract void playNote36();

    public abstract void playNote37();

    public abstract void playNote38();

    public abstract void playNote39();

    public abstract void playNote40();

    public abstract void playNote41();

    public abstract void playNote42();

    public abstract void playNote43();

    public abstract void playNote44();

    public abstract void playNote45();

    public abstract void playNote46();
}
