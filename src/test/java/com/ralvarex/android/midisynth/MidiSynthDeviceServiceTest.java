package com.ralvarex.android.midisynth;

import static com.belrevex.perfectpianoplus.lesson.MidiGameDriver.port0;
import static org.junit.Assert.assertEquals;

import android.media.midi.MidiReceiver;

import com.belrevex.perfectpianoplus.AndroidBandGameMidi;
import com.belrevex.perfectpianoplus.lesson.MidiGameDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** A MIDI keyboard's bytes on the app's device service reach the current MIDI screen's keys. */
@RunWith(RobolectricTestRunner.class)
public class MidiSynthDeviceServiceTest {

    @Rule
    public final MidiGameDriver midi = new MidiGameDriver();

    @Test
    public void noteBytesOnTheInputPortPlayTheLessonsKeys() throws Exception {
        // Lesson 1 resumed at the right-hand warm-up, which waits for C4.
        AndroidBandGameMidi game = midi.resume(1, 34);

        // Not created: MidiDeviceService.onCreate registers with the system's MIDI manager, which
        // Robolectric has not; the framework asks a registered service for its port receivers.
        ServiceController<MidiSynthDeviceService> controller =
                Robolectric.buildService(MidiSynthDeviceService.class);
        MidiSynthDeviceService service = controller.get();
        MidiReceiver input = service.onGetInputPortReceivers()[0];
        service.onDeviceStatusChanged(port0(true));
        try {
            // Active sensing, D4 on, C4 on by running status, C4 off (velocity 0), split across sends.
            byte[] bytes = {(byte) 0xFE, (byte) 0x90, 62, 100, 60};
            input.send(bytes, 0, bytes.length, System.nanoTime());
            input.send(new byte[] {100, 60, 0}, 0, 3, System.nanoTime());
            long end = System.currentTimeMillis() + 3000;
            while (game.getCorrectHits() < 1 && System.currentTimeMillis() < end) Thread.sleep(20);
            assertEquals(1, game.getCorrectHits());
            assertEquals(1, game.getMissedHits());
        } finally {
            service.onDeviceStatusChanged(port0(false));
            controller.destroy();
        }
    }
}
