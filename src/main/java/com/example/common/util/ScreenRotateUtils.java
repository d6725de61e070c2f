/*
 * One instance for the process holds the sensor manager and a single listener. start registers the
 * listener and records the activity, stop unregisters it and clears the activity, and readings are
 * passed on only while an activity is set. Each reading is turned into an angle around the
 * screen's axis, and it is dropped when the device lies nearly flat.
 */
package com.example.common.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device's tilt with the accelerometer while a video screen is in front (start/stop
 * from onResume/onPause) and reports the angle (0-359, 0 = upright) to the screen, which turns the
 * player to full screen or back. {@link #orientationDirection} keeps which side the device leans
 * to, as the sign of the sensor's x axis, for the full-screen orientation.
 */
public class ScreenRotateUtils {

    public interface OrientationChangeListener {
        void orientationChange(int orientation);
    }

    /**
     * Kept after stop, holding the x value of the last reading that wasn't flat.
     */
    public static float orientationDirection;

    private static ScreenRotateUtils instance;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private OrientationChangeListener orientationChangeListener;
    private Activity activity;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // Too flat to tell an orientation.
            if ((x * x + y * y) * 4 < z * z) {
                return;
            }
            orientationDirection = event.values[0];
            // Worked values: upright, values (0, 9.8, 0) give atan2(9.8, 0) = 90°, and 90 − 90 =
            // 0; values (9.8, 0, 0) give atan2(0, −9.8) = 180°, so −90, which is folded to 270.
            int orientation = 90 - (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
            // atan2 spans −180° to 180°, so the raw angle spans −90 to 270; these loops bring it
            // into 0–359.
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
            if (orientationChangeListener != null && activity != null) {
                orientationChangeListener.orientationChange(orientation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private ScreenRotateUtils(Context context) {
        // The application context is taken so the singleton never holds the first caller's
        // activity through the manager.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer, start registers nothing and no angle is reported.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static ScreenRotateUtils getInstance(Context context) {
        if (instance == null) {
            // Created on the first call; contexts passed later are ignored.
            instance = new ScreenRotateUtils(context);
        }
        return instance;
    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    public void start(Activity activity) {
        this.activity = activity;
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        activity = null;
    }
}
