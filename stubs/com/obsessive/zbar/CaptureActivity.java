// Stand-in for the ZBar scan module (com.obsessive.zbar.CaptureActivity): not served by any registry.
// The camera scanner can't run on the host: the screen closes at once with no result.
package com.obsessive.zbar;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
