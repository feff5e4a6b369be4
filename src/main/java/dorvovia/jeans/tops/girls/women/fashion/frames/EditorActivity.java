/*
 * Lets the user decorate the photo handed over through DataTransferModel with a border, a colour
 * filter and any number of stickers, then passes a snapshot of the result to SaveActivity. The
 * three horizontal pickers are filled from numbered PNG assets, and all their adapters report taps
 * back through onClick along with a type index. Stickers are StickerView children added to
 * editorRelativeLayout and kept in mViews, and at most one of them, mCurrentView, is in edit mode.
 * Banner and interstitial ads load only after MobileAds initialization completes, both on create
 * and on restart. The next button shows the interstitial when it is ready, and toNext runs either
 * directly or once the ad is closed.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;
import dorvovia.jeans.tops.girls.women.fashion.frames.adapter.ImageAdapter;
import dorvovia.jeans.tops.girls.women.fashion.frames.databinding.ActivityEditorBinding;
import dorvovia.jeans.tops.girls.women.fashion.frames.listener.RvItemSelectedListener_types;
import dorvovia.jeans.tops.girls.women.fashion.frames.sticker.StickerView;

public class EditorActivity extends AppCompatActivity implements RvItemSelectedListener_types {
    /**
     * Indexed by the adapter position that onClick receives; a slot whose asset could not be
     * opened stays null.
     */
    Bitmap[] borders, stickers, filters;
    /**
     * The unfiltered photo; every filter is overlaid on this and not on the view's current image,
     * so filters never stack (picking filter 2 and then filter 3 shows only filter 3).
     */
    Bitmap userImg;
    ActivityEditorBinding mBinding;

    /**
     * Replaced by a new instance each time setInterstitialAd runs; stays null until ads
     * initialization first completes.
     */
    InterstitialAd mInterstitialAd;


    /**
     * Null until the first sticker is added.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in the order they were added, with any sticker moved to the end by onTop.
     */
    private ArrayList<View> mViews;

    /**
     * These values are given to ImageAdapter and come back as the types argument of onClick,
     * where they pick the case.
     */
    final int borderIndex = 0, stickerIndex = 1, filterIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before any helper runs, because every helper reads mBinding.
        mBinding = ActivityEditorBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Sets userImg, which the filter case of onClick reads.
        loadImages();
        // Ad requests wait for the SDK's completion callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // It can come after onDestroy, which has released the binding.
                if (mBinding == null) return;
                loadAd();
                setInterstitialAd();
            }
        });
        // setStickerRv also creates mViews, which addStickerView relies on.
        setBorderRv();
        setStickerRv();
        setFilterRv();
        setNextBtn();
    }

    private void setInterstitialAd() {
        // The listener's onAdClosed calls toNext, so SaveActivity opens once the user dismisses
        // the ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.int_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                toNext();
            }
        });
    }

    private void setNextBtn() {
        mBinding.nextBtn.setOnClickListener(view -> {
            // When initialization has not finished or the ad has not loaded yet, the user goes
            // straight on.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                toNext();
            }
        });

    }

    private void setStickerRv() {
        mViews = new ArrayList<>();
        mBinding.stickerBtn.setOnClickListener(view -> {
            // Opening one panel hides the other two; tapping the same button again hides it.
            if (mBinding.editorStickerRv.getVisibility() == View.INVISIBLE) {
                mBinding.editorStickerRv.setVisibility(View.VISIBLE);
                mBinding.editorFilterRv.setVisibility(View.INVISIBLE);
                mBinding.editorBorderRv.setVisibility(View.INVISIBLE);

            } else {
                mBinding.editorStickerRv.setVisibility(View.INVISIBLE);
            }

        });
        mBinding.editorStickerRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The count is a string resource parsed as an int, and assets are read as folder/prefix +
        // i + ".png" for i from 0 to count - 1, so a count of 3 reads prefix0.png, prefix1.png and
        // prefix2.png.
        int count = Integer.parseInt(getString(R.string.sticker_count));
        stickers = new Bitmap[count];
        String sticker_folder = getString(R.string.sticker_folder);
        String sticker_prefix = getString(R.string.sticker_prefix);
        for (int i = 0; i < count; i++) {
            try {
                stickers[i] = getBitmapFromAsset(sticker_folder + "/" + sticker_prefix + i + ".png");
            } catch (IOException e) {
                // A missing asset leaves its slot null and the loop carries on.
                e.printStackTrace();
            }
        }
        // stickerIndex comes back in onClick so it knows which array the position refers to.
        ImageAdapter imageAdapter = new ImageAdapter(stickers, this, this, stickerIndex);
        mBinding.editorStickerRv.setAdapter(imageAdapter);
    }

    private void loadImages() {
        // userImg keeps the original so that filter position 0 can restore it.
        userImg = DataTransferModel.getDt_image();
        mBinding.editorEditedImage.setImageBitmap(DataTransferModel.getDt_image());
    }

    private void toNext() {
        // Edit mode is switched off and the sticker view locked so the snapshot holds no editing
        // controls.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mBinding.editorStickerView.setLocked(true);
        // Captures the photo, the border and the stickers exactly as they are drawn now.
        Bitmap bitmap = getBitmapFromLayout(mBinding.editorRelativeLayout);
        Intent intent = new Intent(EditorActivity.this, SaveActivity.class);
        // The bitmap travels through the static model, not as an Intent extra.
        DataTransferModel.setDt_image(bitmap);
        startActivity(intent);
    }

    private Bitmap getBitmapFromLayout(View view) {
        view.setDrawingCacheEnabled(true);
        // Destroying the cache right after enabling it forces a fresh render, so the snapshot
        // reflects the latest edits.
        view.destroyDrawingCache();
        Bitmap bmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bmap;
    }

    private void setBorderRv() {
        mBinding.borderBtn.setOnClickListener(view -> {
            if (mBinding.editorBorderRv.getVisibility() == View.INVISIBLE) {
                mBinding.editorBorderRv.setVisibility(View.VISIBLE);
                mBinding.editorFilterRv.setVisibility(View.INVISIBLE);
                mBinding.editorStickerRv.setVisibility(View.INVISIBLE);

            } else {
                mBinding.editorBorderRv.setVisibility(View.INVISIBLE);
            }

        });
        mBinding.editorBorderRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Same asset naming scheme as the stickers, using the border resources.
        int count = Integer.parseInt(getString(R.string.border_count));
        borders = new Bitmap[count];
        String border_folder = getString(R.string.border_folder);
        String border_prefix = getString(R.string.border_prefix);
        for (int i = 0; i < count; i++) {
            try {
                borders[i] = getBitmapFromAsset(border_folder + "/" + border_prefix + i + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ImageAdapter imageAdapter = new ImageAdapter(borders, this, this, borderIndex);
        mBinding.editorBorderRv.setAdapter(imageAdapter);
    }

    private void setFilterRv() {
        mBinding.filterBtn.setOnClickListener(view -> {
            if (mBinding.editorFilterRv.getVisibility() == View.INVISIBLE) {
                mBinding.editorFilterRv.setVisibility(View.VISIBLE);
                mBinding.editorBorderRv.setVisibility(View.INVISIBLE);
                mBinding.editorStickerRv.setVisibility(View.INVISIBLE);

            } else {
                mBinding.editorFilterRv.setVisibility(View.INVISIBLE);
            }

        });
        mBinding.editorFilterRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Same scheme again, using the effect resources.
        int count = Integer.parseInt(getString(R.string.effect_count));
        filters = new Bitmap[count];
        String filter_folder = getString(R.string.effect_folder);
        String filter_prefix = getString(R.string.effect_prefix);
        for (int i = 0; i < count; i++) {
            try {
                filters[i] = getBitmapFromAsset(filter_folder + "/" + filter_prefix + i + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ImageAdapter imageAdapter = new ImageAdapter(filters, this, this, filterIndex);
        mBinding.editorFilterRv.setAdapter(imageAdapter);
    }

    private Bitmap getBitmapFromAsset(String filePath) throws IOException {
        InputStream istr = getAssets().open(filePath);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    /**
     * Returns a new bitmap the size of bmp1, with bmp1 drawn at full opacity and bmp2 stretched
     * over it to the same width and height (ignoring aspect ratio) at alpha 90 of 255, roughly 35%
     * opacity.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        bmp2 = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), false);
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint=new Paint();
        paint.setAlpha(90);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, paint);
        return bmOverlay;
    }

    @Override
    public void onClick(int position, int types) {
        // types is the index that was given to the adapter that was tapped.
        switch (types) {
            case borderIndex:
                // Position 0 means no border, so borders[0] is never drawn.
                if(position!=0) {
                    mBinding.editorBorderIv.setImageBitmap(borders[position]);
                }else
                    mBinding.editorBorderIv.setImageBitmap(null);
                break;
            case stickerIndex:
                // Each tap adds a new sticker, even for a bitmap that is already placed.
                addStickerView(stickers[position]);
                break;
            case filterIndex:
                // Position 0 restores the original photo; any other position overlays that filter
                // on userImg.
                if (position == 0) {
                    mBinding.editorEditedImage.setImageBitmap(userImg);
                } else {
                    Bitmap newBMP = overlay(userImg, filters[position]);
                    mBinding.editorEditedImage.setImageBitmap(newBMP);
                }
        }
    }
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);
    }

    /**
     * Wraps the bitmap in a new StickerView that fills editorRelativeLayout, makes it the current
     * sticker and clears its edit mode after 5000 ms.
     */
    private void addStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is removed from both mViews and the layout.
                mViews.remove(stickerView);
                mBinding.editorRelativeLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Edit mode moves to the touched sticker, and a new 5000 ms clear is scheduled.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                clearEdit(5000);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // The sticker is moved to the end of mViews, so [a, b, c] becomes [b, c, a] for a;
                // a sticker that is already last returns early.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        // MATCH_PARENT lets the sticker view cover the whole layout, so its bitmap can be dragged
        // anywhere on it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mBinding.editorRelativeLayout.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
        clearEdit(5000);
    }

    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * The lambda reads mCurrentView when it runs, not when it is posted, so it clears whichever
     * sticker is current after the delay.
     */
    private void clearEdit(int delay) {
        if (mCurrentView != null) {
            Handler handler = new Handler();
            handler.postDelayed(() -> mCurrentView.setInEdit(false), delay);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets up the ads again when the activity restarts, for example on returning from
        // SaveActivity, giving a new interstitial.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (mBinding == null) return;
                loadAd();
                setInterstitialAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the binding is what the ad callbacks check for with mBinding == null.
        mBinding=null;
    }
}
