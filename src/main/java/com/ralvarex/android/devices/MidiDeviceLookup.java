/*
 * Scans every device a MidiManager reports and returns the first one whose manufacturer and
 * product properties both equal the given strings, or null when none does.
 */
package com.ralvarex.android.devices;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

/**
 * Locate a MidiDeviceInfo by manufacturer and product.
 */
public class MidiDeviceLookup {
    public static MidiDeviceInfo findDevice(MidiManager m, String manufacturer, String name) {
        MidiDeviceInfo device =  null;

        for(MidiDeviceInfo i : m.getDevices()) {
            String curMfr = i.getProperties().getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);
            // A null manufacturer or name never matches, so the result is then null; the product
            // is read only once the manufacturer matches.
            if (manufacturer != null && manufacturer.equals(curMfr)) {
                String curProduct = i.getProperties().getString(MidiDeviceInfo.PROPERTY_PRODUCT);
                if (name != null && name.equals(curProduct)) {
                    device = i;
                    break;
                }
            }
        }
        return device;
    }
}
