package com.ralvarex.android.devices;

import android.app.Activity;
import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ralvarex.android.ports.devices.MidiConnectionCallbacks;

import java.io.Closeable;
import java.io.IOException;

/**
 * Connects an output port of an attached MIDI device to one input port of a destination device.
 * The spinner with the given id lists every output port (as MidiPortHandle items, the first one
 * "none") and follows devices as they come and go. The connector connects on its own: at start
 * and whenever a device is added while nothing is connected, it picks the first output port; a
 * choice in the spinner switches to that port, "none" disconnects. Each attempt ends in
 * MidiOpenCallback.onMidiConnectionOpened. With no destination device nothing is connected.
 * Everything runs on the main thread.
 */
public class MidiPortConnector {
    private static final String TAG = "MidiPortConnector";

    private final MidiManager midiManager;
    private final MidiDeviceInfo destDeviceInfo;
    private final int destPortNumber;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayAdapter<MidiPortHandle> adapter;
    private final Spinner spinner;
    private final MidiPortHandle noneHandle = new MidiPortHandle(null, MidiDeviceInfo.PortInfo.TYPE_OUTPUT, 0);
    private MidiConnectionCallbacks.MidiOpenCallback openCallback;

    private MidiDevice destDevice;
    private MidiDevice sourceDevice;
    private MidiDevice.MidiConnection connection;
    /** The port connected or being connected; noneHandle when there is none. */
    private MidiPortHandle currentHandle;
    /** Raised on every new attempt and on disconnect, so late results of older ones are dropped. */
    private int attempt;
    private boolean closed;

    private final MidiManager.DeviceCallback deviceCallback = new MidiManager.DeviceCallback() {
        @Override
        public void onDeviceAdded(MidiDeviceInfo info) {
            addPorts(info);
            if (currentHandle == noneHandle) connectFirstPort();
        }

        @Override
        public void onDeviceRemoved(MidiDeviceInfo info) {
            removePorts(info);
            if (currentHandle != noneHandle && info.equals(currentHandle.getDevice())) {
                disconnect();
                connectFirstPort();
            }
        }
    };

    public MidiPortConnector(MidiManager midiManager, Activity activity, int spinnerId,
                             MidiDeviceInfo destDevice, int destPort) {
        this.midiManager = midiManager;
        this.destDeviceInfo = destDevice;
        this.destPortNumber = destPort;
        currentHandle = noneHandle;
        adapter = new ArrayAdapter<MidiPortHandle>(activity, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add(noneHandle);
        for (MidiDeviceInfo info : midiManager.getDevices()) {
            addPorts(info);
        }
        spinner = (Spinner) activity.findViewById(spinnerId);
        if (spinner != null) {
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    MidiPortHandle handle = adapter.getItem(position);
                    if (handle != null && !handle.equals(currentHandle)) connect(handle);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        midiManager.registerDeviceCallback(deviceCallback, handler);
        if (destDevice == null) {
            Log.w(TAG, "destination device not found; nothing will be connected");
        } else {
            midiManager.openDevice(destDevice, new MidiManager.OnDeviceOpenedListener() {
                @Override
                public void onDeviceOpened(MidiDevice device) {
                    if (closed) {
                        closeQuietly(device);
                    } else if (device == null) {
                        Log.e(TAG, "could not open destination device " + destDeviceInfo);
                    } else {
                        MidiPortConnector.this.destDevice = device;
                        connectFirstPort();
                    }
                }
            }, handler);
        }
    }

    public void setOpenCallback(MidiConnectionCallbacks.MidiOpenCallback callback) {
        this.openCallback = callback;
    }

    private void addPorts(MidiDeviceInfo info) {
        if (info.equals(destDeviceInfo)) return;
        for (MidiDeviceInfo.PortInfo port : info.getPorts()) {
            if (port.getType() == MidiDeviceInfo.PortInfo.TYPE_OUTPUT) {
                MidiPortHandle handle = new MidiPortHandle(info, port.getType(), port.getPortNumber());
                if (adapter.getPosition(handle) < 0) adapter.add(handle);
            }
        }
    }

    private void removePorts(MidiDeviceInfo info) {
        for (int i = adapter.getCount() - 1; i > 0; i--) {
            MidiPortHandle handle = adapter.getItem(i);
            if (handle != null && info.equals(handle.getDevice())) adapter.remove(handle);
        }
        select(currentHandle);
    }

    private void select(MidiPortHandle handle) {
        if (spinner == null) return;
        int position = adapter.getPosition(handle);
        spinner.setSelection(position < 0 ? 0 : position);
    }

    /**
     * Connects the first listed output port, when the destination is open and nothing is
     * connected or being connected.
     */
    private void connectFirstPort() {
        if (closed || destDevice == null || currentHandle != noneHandle) return;
        if (adapter.getCount() > 1) connect(adapter.getItem(1));
    }

    private void connect(final MidiPortHandle handle) {
        disconnect();
        if (closed || handle.getDevice() == null || destDevice == null) {
            // Without an open destination nothing connects now; connectFirstPort runs once it
            // opens.
            select(noneHandle);
            return;
        }
        currentHandle = handle;
        select(handle);
        final int thisAttempt = attempt;
        midiManager.openDevice(handle.getDevice(), new MidiManager.OnDeviceOpenedListener() {
            @Override
            public void onDeviceOpened(MidiDevice device) {
                if (closed || thisAttempt != attempt) {
                    closeQuietly(device);
                    return;
                }
                MidiDevice.MidiConnection newConnection = null;
                if (device != null) {
                    sourceDevice = device;
                    MidiInputPort inputPort = destDevice.openInputPort(destPortNumber);
                    if (inputPort != null) {
                        newConnection = device.connectPorts(inputPort, handle.getPortNumber());
                        if (newConnection == null) closeQuietly(inputPort);
                    }
                }
                if (newConnection == null) {
                    Log.e(TAG, "could not connect " + handle);
                    disconnect();
                }
                connection = newConnection;
                if (openCallback != null) openCallback.onMidiConnectionOpened(newConnection);
            }
        }, handler);
    }

    /**
     * Closes the current connection and its source device and selects "none". Does nothing more
     * when nothing is connected. An attempt still opening is abandoned.
     */
    public void disconnect() {
        attempt++;
        closeQuietly(connection);
        connection = null;
        closeQuietly(sourceDevice);
        sourceDevice = null;
        if (currentHandle != noneHandle) {
            currentHandle = noneHandle;
            select(noneHandle);
        }
    }

    /**
     * Disconnects, closes the destination device and stops following devices. The connector is
     * not used again afterwards.
     */
    public void close() {
        disconnect();
        closed = true;
        midiManager.unregisterDeviceCallback(deviceCallback);
        closeQuietly(destDevice);
        destDevice = null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
    }
}
