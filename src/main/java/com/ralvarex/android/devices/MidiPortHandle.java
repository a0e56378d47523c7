/*
 * Identifies one port of a MIDI device by device, port type and port number, with value equality
 * and a readable label. The label is built on the first toString call and then cached, which holds
 * because the fields never change after construction.
 */
package com.ralvarex.android.devices;

import android.media.midi.MidiDeviceInfo;

/**
 * Handle to one port of a MIDI device.
 */
public class MidiPortHandle {
    private MidiDeviceInfo device;
    private int portNumber;
    private int portType;
    private String description;

    public MidiPortHandle(MidiDeviceInfo device, int portType, int portNumber) {
        this.device = device;
        this.portType = portType;
        this.portNumber = portNumber;
    }

    /**
     * A null device gives a placeholder. Otherwise, for example, device id 3 named Synth with a
     * matching port 0 named in becomes "#3, Synth[0], in".
     */
    private void updateDescription() {
        if (device == null) {
            description = "- - - - - -";
        } else {
            String deviceName;
            StringBuilder sb;

            deviceName = device.getProperties().getString(MidiDeviceInfo.PROPERTY_NAME);
            // With no name property, this falls back to manufacturer and product joined by a
            // comma; a missing one shows as the text null.
            if (deviceName == null) {
                deviceName = device.getProperties().getString(MidiDeviceInfo.PROPERTY_MANUFACTURER)
                        + ", " +
                        device.getProperties().getString(MidiDeviceInfo.PROPERTY_PRODUCT);
            }
            sb = new StringBuilder();
            sb.append("#" + device.getId());
            sb.append(", ").append(deviceName);
            MidiDeviceInfo.PortInfo port;
            port = findPort();
            sb.append("[" + portNumber + "]");
            if (port != null) {
                sb.append(", ").append(port.getName());
            } else {
                sb.append(", null");
            }

            description = sb.toString();
        }
    }

    /**
     * Needs a non-null device, which updateDescription guarantees; returns the first port whose
     * number and type both match, or null.
     */
    private MidiDeviceInfo.PortInfo findPort() {
        MidiDeviceInfo.PortInfo port = null;

        for (MidiDeviceInfo.PortInfo cur : device.getPorts()) {
            if (cur.getPortNumber() == portNumber && cur.getType() == portType) {
                port = cur;
                break;
            }
        }
        return port;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public MidiDeviceInfo getDevice() {
        return device;
    }

    @Override
    public String toString() {
        if (description == null) updateDescription();
        return description;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals;

        equals = o != null && o instanceof MidiPortHandle;
        if (equals) {
            MidiPortHandle h = (MidiPortHandle) o;
            // Equal when number, type and device all match, with two null devices counting as
            // equal.
            equals = portNumber == h.portNumber && portType == h.portType;
            if (equals) {
                if (device == null) equals = h.device == null;
                else equals = device.equals(h.device);
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int hash;

        // Uses the same three fields as equals. For example, port 1 of type 2 gives (31 + 1) * 31
        // + 2 = 994, then 994 * 31 plus the device hash.
        hash = 31 + portNumber;
        hash = hash * 31 + portType;
        return hash * 31 + (device == null ? 0 : device.hashCode());
    }
}
