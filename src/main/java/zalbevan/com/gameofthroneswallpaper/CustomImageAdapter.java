/*
 * Feeds a grid with one image view per raw resource id. Each cell loads its picture through Glide
 * and, when tapped, opens SetWallpaperActivity with that id in the "index" extra. The list passed
 * in is kept by reference, and both the count and each item are read straight from it.
 */
package zalbevan.com.gameofthroneswallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomImageAdapter extends BaseAdapter {

    private ArrayList<Integer> imgs;
    private Context mContext;

    LayoutInflater layoutInflater;

    public CustomImageAdapter(Context context , ArrayList<Integer> imgs) {
        mContext = context;
        this.imgs = imgs;

        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int i) {
        return imgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        View v = layoutInflater.inflate(R.layout.custom_image_adapter , null);

        ImageView imageView= v.findViewById(R.id.imageview);

        // Glide is skipped when the context is null or a destroyed activity, which leaves the cell
        // blank. The load itself uses the application context rather than the activity.
        if (checkActivity()) {
            Glide.with(mContext.getApplicationContext()).load((int) getItem(position)).into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SetWallpaperActivity.class);
                // The extra carries the raw resource id itself, not the grid position, and the
                // receiving activity opens that resource directly.
                intent.putExtra("index",(int) getItem(position));
                mContext.startActivity(intent);
            }
        });

        return v;
    }

    /**
     * Returns false for a null context or a destroyed activity, and true otherwise, including for
     * a context that is not an activity. isDestroyed is an API 17 call, which the annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean checkActivity() {
        if (mContext != null) {
            if (mContext instanceof Activity) {
                if (((Activity)mContext).isDestroyed()) {
                    return false;
                }
            } else if (mContext instanceof FragmentActivity) {
                if (((FragmentActivity)mContext).isDestroyed()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
