/*
 * Callback interface that receives one boolean flag each time the watched state changes.
 */
package app.consult.callback;

public interface ConsultStateListener {
    void onStateChanged(boolean typeSelected);
}
