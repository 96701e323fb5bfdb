/*
 * Shows one raw image picked from the grid and, on a button tap, scales it to cover the screen and
 * installs it as the system wallpaper. The resource id arrives in the "index" extra and is kept in
 * imageId, which both the Glide preview and setWallpaper read. A banner and an interstitial are
 * requested in onCreate. The interstitial is shown after the wallpaper call only if it has
 * finished loading by then.
 */
package zalbevan.com.gameofthroneswallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;

public class SetWallpaperActivity extends AppCompatActivity {

    private ImageView imageView;
    private RelativeLayout setWallpaperButton;

    AdView kicikReklam;
    InterstitialAd boyukReklam;

    /**
     * Holds the raw resource id from the "index" extra, or 0 when that extra is absent.
     */
    private int imageId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_set_wallpaper);

        imageId = getIntent().getIntExtra("index", 0);

        setWallpaperButton = findViewById(R.id.set);
        kicikReklam = findViewById(R.id.kicikReklam);

        imageView = findViewById(R.id.imageview);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.balacaReklamAppId));

        boyukReklam = new InterstitialAd(this);
        boyukReklam.setAdUnitId(getResources().getString(R.string.bokukReklamUnitId));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        boyukReklam.loadAd(adRequest);

        AdRequest kicikReklamRequest = new AdRequest.Builder()
                .build();

        kicikReklam.loadAd(kicikReklamRequest);

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallpaper();

                // setWallpaper runs first and on this thread, so the toast is queued before the
                // interstitial appears. An ad that is still loading is not shown for this tap.
                if (boyukReklam.isLoaded()) {
                    boyukReklam.show();
                }
            }
        });

        if (this instanceof Activity) {
            if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1))) {
                Glide.with(getApplicationContext()).load(imageId).into(imageView);
            }
        }
    }

    /**
     * Decodes the whole raw image, scales it with its aspect ratio kept so that it fills the
     * screen in both directions, and passes it to WallpaperManager. If the resource stream throws
     * an IOException, a failure toast is shown instead.
     */
    private void setWallpaper() {
        WallpaperManager wallpaperManager;
        DisplayMetrics metrics;
        Bitmap bitmap;
        try {
            wallpaperManager = WallpaperManager.getInstance(this);
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            InputStream stream = getResources().openRawResource(imageId);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();

            // Compares height-to-width ratios: an image at least as tall, relative to its width,
            // as the screen is matched on width, and any other image on height. For a 1080x1920
            // screen, a 1000x2000 image (2.0 vs 1.78) becomes 1080x2160, and a 2000x1000 image
            // becomes 3840x1920. Integer division truncates the derived side.
            if (1.0 * metrics.heightPixels / metrics.widthPixels <= 1.0 * bitmap.getHeight() / bitmap.getWidth()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, metrics.widthPixels * bitmap.getHeight() / bitmap.getWidth(), true);
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, metrics.heightPixels * bitmap.getWidth() / bitmap.getHeight(), metrics.heightPixels, true);
            }

            // Requests a wallpaper exactly the size of the screen, with a single offset step on
            // each axis.
            wallpaperManager.suggestDesiredDimensions(metrics.widthPixels, metrics.heightPixels);
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            wallpaperManager.setBitmap(bitmap);

            Toast.makeText(this, "Your wallpaper has been changed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Your wallpaper could not be changed", Toast.LENGTH_SHORT).show();
        }
    }
}
