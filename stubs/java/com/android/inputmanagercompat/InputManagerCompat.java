/*
 * Stand-in for the Android sample class com.android.inputmanagercompat.InputManagerCompat, which no
 * registry serves. It holds only the members the game calls and hands them on to the platform's
 * android.hardware.input.InputManager.
 */
package com.android.inputmanagercompat;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public interface InputManagerCompat {
    InputDevice getInputDevice(int id);

    int[] getInputDeviceIds();

    void registerInputDeviceListener(InputDeviceListener listener, Handler handler);

    void unregisterInputDeviceListener(InputDeviceListener listener);

    void onGenericMotionEvent(MotionEvent event);

    void onPause();

    void onResume();

    interface InputDeviceListener {
        void onInputDeviceAdded(int deviceId);

        void onInputDeviceChanged(int deviceId);

        void onInputDeviceRemoved(int deviceId);
    }

    class Factory {
        public static InputManagerCompat getInputManager(Context context) {
            // This always builds the platform-backed manager, unlike the sample's factory, which
            // picks a polling version on releases before API 16.
            return new Platform((InputManager) context.getSystemService(Context.INPUT_SERVICE));
        }
    }

    /** Hands every call on to the platform's InputManager. */
    class Platform implements InputManagerCompat {
        private final InputManager m_kManager;
        private final Map<InputDeviceListener, InputManager.InputDeviceListener> m_kListeners = new HashMap<>();

        Platform(InputManager kManager) {
            m_kManager = kManager;
        }

        public InputDevice getInputDevice(int id) {
            return m_kManager.getInputDevice(id);
        }

        public int[] getInputDeviceIds() {
            return m_kManager.getInputDeviceIds();
        }

        public void registerInputDeviceListener(final InputDeviceListener listener, Handler handler) {
            InputManager.InputDeviceListener kPlatform = new InputManager.InputDeviceListener() {
                public void onInputDeviceAdded(int deviceId) { listener.onInputDeviceAdded(deviceId); }
                public void onInputDeviceChanged(int deviceId) { listener.onInputDeviceChanged(deviceId); }
                public void onInputDeviceRemoved(int deviceId) { listener.onInputDeviceRemoved(deviceId); }
            };
            m_kListeners.put(listener, kPlatform);
            m_kManager.registerInputDeviceListener(kPlatform, handler);
        }

        public void unregisterInputDeviceListener(InputDeviceListener listener) {
            InputManager.InputDeviceListener kPlatform = m_kListeners.remove(listener);
            if (kPlatform != null)
                m_kManager.unregisterInputDeviceListener(kPlatform);
        }

        // The platform reports device changes itself: nothing to poll.
        public void onGenericMotionEvent(MotionEvent event) {}

        public void onPause() {}

        public void onResume() {}
    }
}
