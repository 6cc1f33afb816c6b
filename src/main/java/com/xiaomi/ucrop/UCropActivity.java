/*
 * Shows the image from the intent's input Uri in a crop view, lets the user scale or rotate it,
 * and on the crop button writes the cropped bitmap to the output Uri. onCreate runs setupUi, which
 * finds the views, then loadImageUris, which applies intent options and starts loading, then
 * enables gestures and adds a touch-blocking view. The transform listener and the crop callback
 * report back. A successful load unblocks touches, while a load or crop failure sets result code
 * 96 with the Throwable and finishes. A successful crop sets RESULT_OK with the Uri, ratio and
 * size extras.
 */
package com.xiaomi.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.util.ArrayList;

/**
 * Crops the image given by the "ucrop.InputUri" extra into "ucrop.OutputUri".
 * It provides some customization through {@link Intent} extras that are passed in.
 * It reports any operation results by finishing with the following result code and extras:
 * <ul>
 * <li>RESULT_OK - everything went fine, results are in extras:</li>
 * <li>{@code ucrop.OutputUri} - {@link Uri} of the cropped image</li>
 * <li>{@code ucrop.CropAspectRatio} - the resulting aspect ratio, or 0 if none was set</li>
 * </ul>
 * <ul>
 * <li>96 - cropping failed, error is in extras:</li>
 * <li>{@code ucrop.Error} - a {@link Throwable} on cropping failure</li>
 * </ul>
 */
public class UCropActivity extends BaseActivity {

    /**
     * Used when the intent names no compression format.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    static {
        // Lets AppCompat inflate vector drawables from resources; this runs once, when the class
        // loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private TitleBar titleBar;
    private Button cropButton;

    private UCropView cropView;
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    /**
     * Full-size view below the toolbar; while it is clickable it takes touches, so the crop view
     * cannot be used.
     */
    private View blockingView;

    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = 90;
    /**
     * One gesture code per position, indexed by applyGestureMode; it is replaced only by an intent
     * array of exactly three entries.
     */
    private int[] allowedGestures = {1, 2, 3};

    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onLoadFailure(Exception e) {
            // A failed load sets result 96 and closes the screen.
            sendError(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            // Once the image is in, touches are let through again and the options menu is rebuilt.
            blockingView.setClickable(false);
            supportInvalidateOptionsMenu();
        }
    };
    private int rootViewBackgroundColor;

    private void addBlockingView() {
        // Adding View to intercept touches while cropImageView is animated
        if (blockingView == null) {
            blockingView = new View(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed below the toolbar, so the back button still works while touches on the photo
            // area are blocked.
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
            blockingView.setLayoutParams(lp);
            blockingView.setClickable(true);
        }

        ((RelativeLayout) findViewById(R.id.ucrop_photobox)).addView(blockingView);
    }

    private void initViews() {
        cropView = (UCropView) findViewById(R.id.ucrop);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        cropImageView.setTransformImageListener(transformListener);

        findViewById(R.id.ucrop_frame).setBackgroundColor(rootViewBackgroundColor);
    }

    private void onCropClicked(View view) {
        cropAndSave();
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void applyIntentOptions(@NonNull Intent intent) {
        String compressFormatName = intent.getStringExtra("ucrop.CompressionFormatName");
        if (!TextUtils.isEmpty(compressFormatName)) {
            // valueOf throws IllegalArgumentException for a name that is not a CompressFormat
            // constant, for example lowercase jpeg.
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        } else {
            compressFormat = null;
        }
        compressFormat = compressFormat == null ? DEFAULT_COMPRESS_FORMAT : compressFormat;
        compressQuality = intent.getIntExtra("ucrop.CompressionQuality", 90);
        int[] allowedGestures = intent.getIntArrayExtra("ucrop.AllowedGestures");
        // Any other length leaves the default {1, 2, 3}, so the fixed index in
        // applyDefaultGestureMode stays in range.
        if (allowedGestures != null && allowedGestures.length == 3) {
            this.allowedGestures = allowedGestures;
        }

        // Crop image view options
        cropImageView.setMaxBitmapSize(intent.getIntExtra("ucrop.MaxBitmapSize", 0));
        // Values are passed through unchanged; absent extras give 10 for the scale multiplier and
        // 500 ms for the animation.
        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("ucrop.MaxScaleMultiplier", 10.0F));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("ucrop.ImageToCropBoundsAnimDuration", 500));

        // Overlay view options
        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("ucrop.FreeStyleCrop", false));
        overlayView.setDimmedColor(intent.getIntExtra("ucrop.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("ucrop.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("ucrop.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("ucrop.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("ucrop.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(intent.getBooleanExtra("ucrop.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("ucrop.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("ucrop.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("ucrop.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("ucrop.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("ucrop.AspectRatioX", -1);
        float aspectRatioY = intent.getFloatExtra("ucrop.AspectRatioY", -1);

        int aspectRatioSelectedByDefault = intent.getIntExtra("ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("ucrop.AspectRatioOptions");

        // Both extras default to -1, so an explicit ratio needs both to be set. For X 16 and Y 9
        // the target is about 1.78; for 0 and 0 the division gives NaN and 0 is used.
        if (aspectRatioX >= 0 && aspectRatioY >= 0) {
            float ratio = aspectRatioX / aspectRatioY;
            cropImageView.setTargetAspectRatio(Float.isNaN(ratio) ? 0.0F : ratio);
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
            // Ratio is x over y of the selected option.
            float ratio = aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY();
            // Used only when no explicit ratio is given and the default index is below the list
            // size; otherwise the target ratio falls back to 0.
            cropImageView.setTargetAspectRatio(Float.isNaN(ratio) ? 0.0F : ratio);
        } else {
            cropImageView.setTargetAspectRatio(0.0F);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("ucrop.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("ucrop.MaxSizeY", 0);

        // Both limits must be positive; if either is 0 or missing, neither is set.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * position indexes allowedGestures; with the default array, position 2 reads 3, so both
     * scaling and rotation are enabled.
     */
    private void applyGestureMode(int position) {
        // 1 = scale, 2 = rotate, 3 = both
        cropImageView.setScaleEnabled(allowedGestures[position] == 3 || allowedGestures[position] == 1);
        cropImageView.setRotateEnabled(allowedGestures[position] == 3 || allowedGestures[position] == 2);
    }

    private void loadImageUris(@NonNull Intent intent) {
        Uri inputUri = (Uri) intent.getParcelableExtra("ucrop.InputUri");
        Uri outputUri = (Uri) intent.getParcelableExtra("ucrop.OutputUri");
        // Options are applied before setImageUri, so they are already on the view when it loads
        // the image; cropImageView must exist, which setupUi ensures.
        applyIntentOptions(intent);
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                sendError(e);
                finish();
            }
        } else {
            // A missing input or output Uri ends the screen with result 96.
            Throwable throwable = new NullPointerException("setImageData error");
            sendError(throwable);
            finish();
        }
    }

    private void applyDefaultGestureMode() {
        // Always index 2, the last of the three gesture codes.
        int position = 2;
        applyGestureMode(position);
    }

    private void setupTitleBar() {
        titleBar = findViewById(R.id.toolbar);
        // Back finishes with no result set, which the caller receives as RESULT_CANCELED.
        titleBar.setOnBackClickListener(this::finish);
        titleBar.setTitle(getString(R.string.ucrop_crop));
    }

    private void setupUi(@NonNull Intent intent) {
        rootViewBackgroundColor = intent.getIntExtra("ucrop.UcropRootViewBackgroundColor", ContextCompat.getColor(this, R.color.colorWhite90));

        // Init buttons
        cropButton = (Button) findViewById(R.id.btn_crop);
        cropButton.setOnClickListener(this::onCropClicked);

        setupTitleBar();
        // initViews needs the colour read above and must run before loadImageUris, which uses the
        // crop and overlay views.
        initViews();
    }

    protected void cropAndSave() {
        // Touches are blocked again while the crop runs; the callback finishes the screen either
        // way.
        blockingView.setClickable(true);
        supportInvalidateOptionsMenu();

        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri uri, int imageWidth, int imageHeight) {
                // The reported ratio is the view's target ratio at the moment of success. The
                // library reports no offsets of the cropped part.
                sendResult(uri, cropImageView.getTargetAspectRatio(), 0, 0, imageWidth, imageHeight);
                finish();
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                // Failure sets result 96 with the Throwable.
                sendError(t);
                finish();
            }


        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity_photobox);

        Intent intent = getIntent();
        // Order matters: views first, then options and image loading, then gestures, then the
        // blocking view, which stays clickable until onLoadComplete.
        setupUi(intent);
        loadImageUris(intent);
        applyDefaultGestureMode();
        addBlockingView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null if onCreate did not reach initViews.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    protected void sendError(Throwable t) {
        Intent intent = new Intent();
        // Sets the result only; callers call finish themselves.
        setResult(96, intent.putExtra("ucrop.Error", t));
    }

    protected void sendResult(Uri uri, float ratio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        Intent intent = new Intent().putExtra("ucrop.OutputUri", uri)
                .putExtra("ucrop.CropAspectRatio", ratio)
                .putExtra("ucrop.ImageWidth", imageWidth)
                .putExtra("ucrop.ImageHeight", imageHeight)
                .putExtra("ucrop.OffsetX", offsetX)
                .putExtra("ucrop.OffsetY", offsetY);
        // The only caller passes 0 for both offsets.
        setResult(RESULT_OK, intent);
    }

}
