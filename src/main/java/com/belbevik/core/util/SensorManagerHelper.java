/*
 * Detects a shake from accelerometer readings and calls the registered OnShakeListener. start
 * registers this object with the system sensor service at game rate, and stop unregisters it.
 * Between those calls, onSensorChanged compares each sampled reading with the stored previous one
 * and fires when the change per unit of time reaches the threshold. On the first event
 * lastUpdateTime is 0, so the interval is the whole clock value and the speed comes out near zero.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度变化足够快时回调 onShake
 */
public class SensorManagerHelper implements SensorEventListener {

    /** 速度阈值，超过即认为摇动 */
    private static final int SPEED_THRESHOLD = 3000;
    /** 两次检测的最小间隔（毫秒） */
    private static final int UPDATE_INTERVAL_TIME = 50;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        // Readings less than 50 ms apart are dropped without updating the stored values, so every
        // compared pair is at least 50 ms apart.
        if (interval < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // The distance between successive readings is divided by the elapsed milliseconds and
        // scaled by 10000. For example, a change of 15 over 50 ms gives 15 / 50 * 10000 = 3000,
        // which is exactly the threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / interval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake(x, y, z);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake(float x, float y, float z);
    }
}
