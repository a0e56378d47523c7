/*
 * Exposes the app as an Android MIDI device service whose input port is served by one
 * KeyboardMidiReceiver created in the constructor. The framework fetches that receiver through
 * onGetInputPortReceivers. onDeviceStatusChanged starts it when input port 0 opens and stops it
 * when the port closes, and the inputPortOpen flag makes each start or stop happen only on a
 * change of state. onDestroy stops the receiver as the service goes away. The receiver's game and
 * note callbacks are all empty, so its behaviour comes from KeyboardMidiReceiver itself.
 */
package com.ralvarex.android.midisynth;

import android.media.midi.MidiDeviceService;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiReceiver;

import com.game.framework.KeyboardMidiReceiver;

public class MidiSynthDeviceService extends MidiDeviceService {
    /**
     * Created once per service instance and shared by every input-port request, so all incoming
     * MIDI reaches the same object.
     */
    private KeyboardMidiReceiver synth;
    /**
     * Records whether port 0 was last seen open, so repeated status reports with no change do not
     * call start or stop again.
     */
    private boolean inputPortOpen = false;

    public MidiSynthDeviceService() {
        // Anonymous subclass with empty bodies; it overrides no MidiReceiver send method, so for
        // it to compile that handling must come from KeyboardMidiReceiver or its parents.
        synth = new KeyboardMidiReceiver() {
            // Frame and lifecycle hooks do nothing in this receiver.
            @Override
            public void update(float deltaTime) {
            }

            @Override
            public void present(float deltaTime) {
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void allNotesOff() {
            }

            // Every playNote override from here down is empty, so a call to any of them has no
            // effect of its own here.
            @Override
            public void playNote100() {
            }

            @Override
            public void playNote99() {
            }

            @Override
            public void playNote98() {
            }

            @Override
            public void playNote96() {
            }

            @Override
            public void playNote95() {
            }

            @Override
            public void playNote94() {
            }

            @Override
            public void playNote93() {
            }

            @Override
            public void playNote92() {
            }

            @Override
            public void playNote91() {
            }

            @Override
            public void playNote90() {
            }

            @Override
            public void playNote89() {
            }

            @Override
            public void playNote88() {
            }

            @Override
            public void playNote87() {
            }

            @Override
            public void playNote86() {
            }

            @Override
            public void playNote85() {
            }

            @Override
            public void playNote84() {
            }

            @Override
            public void playNote83() {
            }

            @Override
            public void playNote82() {
            }

            @Override
            public void playNote81() {
            }

            @Override
            public void playNote80() {
            }

            @Override
            public void playNote79() {
            }

            @Override
            public void playNote78() {
            }

            @Override
            public void playNote77() {
            }

            @Override
            public void playNote76() {
            }

            @Override
            public void playNote75() {
            }

            @Override
            public void playNote74() {
            }

            @Override
            public void playNote73() {
            }

            @Override
            public void playNote72() {
            }

            @Override
            public void playNote71() {
            }

            @Override
            public void playNote70() {
            }

            @Override
            public void playNote69() {
            }

            @Override
            public void playNote68() {
            }

            @Override
            public void playNote67() {
            }

            @Override
            public void playNote66() {
            }

            @Override
            public void playNote65() {
            }

            @Override
            public void playNote64() {
            }

            @Override
            public void playNote63() {
            }

            @Override
            public void playNote62() {
            }

            @Override
            public void playNote61() {
            }

            @Override
            public void playNote60() {
            }

            @Override
            public void playNote59() {
            }

            @Override
            public void playNote58() {
            }

            @Override
            public void playNote57() {
            }

            @Override
            public void playNote56() {
            }

            @Override
            public void playNote55() {
            }

            @Override
            public void playNote54() {
            }

            @Override
            public void playNote53() {
            }

            @Override
            public void playNote52() {
            }

            @Override
            public void playNote51() {
            }

            @Override
            public void playNote50() {
            }

            @Override
            public void playNote49() {
            }

            @Override
            public void playNote48() {
            }

            @Override
            public void playNote47() {
            }

            @Override
            public void playNote46() {
            }

            @Override
            public void playNote45() {
            }

            @Override
            public void playNote44() {
            }

            @Override
            public void playNote43() {
            }

            @Override
            public void playNote42() {
            }

            @Override
            public void playNote41() {
            }

            @Override
            public void playNote40() {
            }

            @Override
            public void playNote39() {
            }

            @Override
            public void playNote38() {
            }

            @Override
            public void playNote37() {
            }

            @Override
            public void playNote36() {
            }

            @Override
            public void playNote32() {
            }

            @Override
            public void playNote31() {
            }

            @Override
            public void playNote30() {
            }

            @Override
            public void playNote29() {
            }

            @Override
            public void playNote28() {
            }

            @Override
            public void playNote27() {
            }

            @Override
            public void playNote26() {
            }

            @Override
            public void playNote25() {
            }

            @Override
            public void playNote24() {
            }

            @Override
            public void playNote23() {
            }

            @Override
            public void playNote22() {
            }

            @Override
            public void playNote21() {
            }

            // dispose frees nothing here; the service only ever calls start and stop on this
            // receiver.
            @Override
            public void dispose() {
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Runs whether or not the port was ever opened, and before super.onDestroy, so the
        // receiver is stopped before the base service tears down.
        synth.stop();
        super.onDestroy();
    }

    @Override
    public MidiReceiver[] onGetInputPortReceivers() {
        // The framework routes data for input port N to element N of this array, so this single
        // element serves port 0. Each call makes a new array, but it always holds the same synth.
        return new MidiReceiver[] { synth };
    }

    @Override
    public void onDeviceStatusChanged(MidiDeviceStatus status) {
        // Only port 0 is checked. An open report while the flag is false starts the receiver and
        // sets the flag; for example, reports of open, open, closed give start, nothing, stop.
        if (status.isInputPortOpen(0) && !inputPortOpen) {
            synth.start();
            inputPortOpen = true;
        } else if (!status.isInputPortOpen(0) && inputPortOpen) {
            synth.stop();
            inputPortOpen = false;
        }
    }
}
