/*
 * Builds the wallpaper grid from every int constant in R.raw and hands the ids to
 * CustomImageAdapter. It then starts the ad SDK and loads the banner.
 */
package zalbevan.com.gameofthroneswallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private GridView gridView;

    private CustomImageAdapter customImageAdapter;

    private ArrayList<Integer> imgs;

    private AdView kicikReklam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        kicikReklam = findViewById(R.id.kicikReklam);

        gridView = findViewById(R.id.grid);

        // Reflection over the generated R.raw class yields one field per raw resource, in the
        // order getFields returns them. As a result, each raw file becomes a grid cell.
        Field[] rawFields =  R.raw.class.getFields();

        imgs = new ArrayList<>();
        for(Field field  : rawFields) {
            try {
                // The index comes from the list size, so each successful add moves on to the next
                // field. getInt(null) works because the resource fields are static.
                imgs.add(rawFields[imgs.size()].getInt(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        customImageAdapter = new CustomImageAdapter(this, imgs);

        gridView.setAdapter(customImageAdapter);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.balacaReklamAppId));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        kicikReklam.loadAd(adRequest);

    }
}
