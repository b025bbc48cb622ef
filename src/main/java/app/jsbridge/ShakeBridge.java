/*
 * Turns accelerometer readings into shake notifications for a web page. toggleShake registers or
 * unregisters this listener. While registered, onSensorChanged detects a shake, vibrates for a
 * second and posts "start". A background thread then waits one second and posts "stop" on the UI
 * thread. The shaking flag blocks new shakes until that "stop" is sent, and each status goes out
 * through sendShakeStatus under method "shakeEnable" as message 200.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkShakeEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;

/**
 * The sensor and vibrator services are fetched once in the constructor. listening tracks
 * registration so that toggleShake alternates between its two states.
 */
@SuppressLint("HandlerLeak")
public class ShakeBridge implements SensorEventListener {

    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;
    private boolean listening = false;

    private Activity activity;
    private Handler handler;
    private boolean shaking;

    public ShakeBridge(Activity activity, Handler handler) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        this.handler = handler;
    }

    private void sendShakeStatus(String status) {
        JsSdkEntity jsSdkEntity = new JsSdkEntity<JsSdkShakeEntity>();
        jsSdkEntity.setMethod("shakeEnable");
        JsSdkShakeEntity shakeEntity = new JsSdkShakeEntity();
        shakeEntity.setStatus(status);
        jsSdkEntity.setData(shakeEntity);
        try {
            String json = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call flips the state: one call registers for the default accelerometer at normal delay,
     * and the next unregisters.
     */
    public void toggleShake() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        } else {
            listening = true;
            sensorManager.registerListener(this, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // A strong acceleration on any axis counts as a shake
            if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
                    .abs(values[2]) > 17) && !shaking) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        sendShakeStatus("start");
                    }
                });
                // Set right after "start" is posted, so readings during the next second are
                // ignored.
                shaking = true;
                vibrator.vibrate(1000);
                // Report the end of the shake after one second
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                sendShakeStatus("stop");
                                // Cleared only after "stop" is posted, so each detected shake
                                // sends its "stop" before another shake can be reported.
                                shaking = false;
                            }
                        });
                    }
                }.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
