/*
 * Shows a splash layout with no action bar, then after a 1.5 second delay starts MainActivity as
 * the root of a new task. The delayed start is posted on a Handler that onDestroy clears, so the
 * two lifecycle methods share that one pending callback.
 */
package zalbevan.com.gameofthroneswallpaper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class ButovEkranActivity extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butov_ekran);

        // Only devices below API 16 get the fullscreen window flag from this code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        final Intent intent = new Intent(ButovEkranActivity.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task first, so Back from
        // MainActivity leaves the app instead of returning to this splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends drops the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
