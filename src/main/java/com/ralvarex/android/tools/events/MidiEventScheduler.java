package com.ralvarex.android.tools.events;

import android.media.midi.MidiReceiver;

import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Queues incoming MIDI bytes as timestamped events, earliest first, and hands them out once they
 * are due. The receiver is written from the binder thread and the events are read from another
 * thread, so every access holds the scheduler's lock.
 */
public class MidiEventScheduler {
    /** Longest wait in getNextEvent when nothing is due, so an idle reader does not spin. */
    private static final long MAX_WAIT_NANOS = 50_000_000L;
    private static final int MAX_POOL_SIZE = 64;

    private final Object lock = new Object();
    private final LinkedList<MidiEvent> queue = new LinkedList<MidiEvent>();
    private final ArrayDeque<MidiEvent> pool = new ArrayDeque<MidiEvent>();
    private final MidiReceiver receiver = new SchedulingReceiver();

    /**
     * One MIDI message (or chunk of bytes) and the time, in System.nanoTime units, it is due.
     */
    public static class MidiEvent {
        public byte[] data;
        public int count;
        private long timestamp;

        MidiEvent(int capacity) {
            data = new byte[capacity];
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    private class SchedulingReceiver extends MidiReceiver {
        @Override
        public void onSend(byte[] msg, int offset, int count, long timestamp) {
            MidiEvent event = obtainEvent(count);
            System.arraycopy(msg, offset, event.data, 0, count);
            event.count = count;
            event.timestamp = timestamp;
            add(event);
        }
    }

    /**
     * Receiver whose bytes are stored as events, due at the timestamp they are sent with.
     */
    public MidiReceiver getReceiver() {
        return receiver;
    }

    private MidiEvent obtainEvent(int count) {
        synchronized (lock) {
            MidiEvent event = pool.poll();
            if (event != null && event.data.length >= count) {
                return event;
            }
        }
        return new MidiEvent(Math.max(count, 3));
    }

    private void add(MidiEvent event) {
        synchronized (lock) {
            // Events with equal timestamps keep their arrival order.
            ListIterator<MidiEvent> it = queue.listIterator(queue.size());
            while (it.hasPrevious()) {
                if (it.previous().timestamp <= event.timestamp) {
                    it.next();
                    break;
                }
            }
            it.add(event);
            lock.notifyAll();
        }
    }

    /**
     * Returns the earliest event due at or before time, removed from the queue, or null. When
     * none is due, waits briefly (until an event arrives, the earliest one falls due, or at most
     * 50 ms) before returning null, so a caller polling in a loop does not spin. An interrupt
     * ends the wait; the thread's interrupt flag stays set.
     */
    public MidiEvent getNextEvent(long time) {
        synchronized (lock) {
            MidiEvent first = queue.peek();
            if (first != null && first.timestamp <= time) {
                return queue.poll();
            }
            long waitNanos = first == null ? MAX_WAIT_NANOS
                    : Math.min(MAX_WAIT_NANOS, first.timestamp - time);
            try {
                lock.wait(waitNanos / 1_000_000L, (int) (waitNanos % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }

    /**
     * Gives an event handed out by getNextEvent back for reuse. It must not be touched after.
     */
    public void recycleEvent(MidiEvent event) {
        if (event == null) return;
        synchronized (lock) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.push(event);
            }
        }
    }
}
