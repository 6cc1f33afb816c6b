/*
 * Loads images into ImageViews through Glide. Most public entry points fill in an ImageRequest and
 * hand it to loadImage, which checks the target view, its context and the image source, and waits
 * for layout when the view's own size is wanted. It then turns scale type, corner radius,
 * placeholder, error and size into RequestOptions, and starts the load with a listener that logs
 * oversized bitmaps and re-runs loadImage after a failure while the request's retry budget lasts.
 * Retries reuse the same request object, so its counters and any url rewritten to https carry over
 * between attempts. loadUrl, loadUrlWithPlaceholder and loadResourceId go through applyRequest
 * instead, which submits a blurred load and puts a rounded copy on the view from the main thread,
 * while loadBitmap and loadWithCallback call Glide directly.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import jp.wasabeef.glide.transformations.BlurTransformation;
import logging.Logger;
import logging.Logger3;
import app.res2.Dimens;

import java.lang.ref.WeakReference;

public abstract class GlideUtils
{
   /**
    * Shared with the anonymous listener classes through getLogger, so every message from this
    * class goes out under the "Mico.glide" tag.
    */
   private static final Logger logger = Logger3.withTag("Mico.glide").build();
   /**
    * Maps a resource id to a WeakReference of a Drawable and is read by getPlaceholderOptions.
    * Because the references are weak, an entry can lose its drawable to garbage collection, and
    * the lookup then falls back to loading the placeholder by id.
    */
   private static SparseArray drawableCache = new SparseArray();

   /**
    * Both sizes go to setOverrideSize, and loadImage only overrides when both are above zero, so
    * passing 0 for either lets Glide size the image itself. A positive radius is applied after the
    * center crop.
    */
   public static void loadCenterCrop(String url, ImageView view, int cornerRadius, int placeholder, int error, int width, int height) {
      loadImage(new GlideUtils.ImageRequest().setUrl(url).setPlaceholder(placeholder).setError(error).setCornerRadius(cornerRadius).setScaleType(SCALE_TYPE.CENTER_CROP).setOverrideSize(width, height).setTarget(view));
   }

   /**
    * This sets no error drawable and no size override. Scale type NONE turns downsampling off,
    * while null adds no scaling option.
    */
   public static void loadWithScaleType(String url, SCALE_TYPE scaleType, int placeholder, ImageView view) {
      loadImage(new GlideUtils.ImageRequest().setUrl(url).setScaleType(scaleType).setPlaceholder(placeholder).setTarget(view));
   }

   /**
    * setOriginalSize(true) makes loadImage wait until the view has a size and then size the
    * request to the view, so no override size is passed here.
    */
   public static void loadWithPlaceholderAndError(String url, int placeholder, int error, ImageView view) {
      loadImage(new GlideUtils.ImageRequest().setUrl(url).setPlaceholder(placeholder).setError(error).setTarget(view).setOriginalSize(true));
   }

   // Laid-out height, falling back to the layout params when the view has not been measured yet.
   private static int getViewHeight(View view) {
      int height;
      // The fallback can return a negative layout constant such as MATCH_PARENT or WRAP_CONTENT,
      // which is why loadImage only calls this after hasValidSize has passed.
      if (view.getHeight() > 0) {
         height = view.getHeight();
      } else {
         ViewGroup.LayoutParams params = view.getLayoutParams();
         height = 0;
         if (params != null) {
            height = view.getLayoutParams().height;
         }
      }

      return height;
   }

   // Laid-out width, falling back to the layout params when the view has not been measured yet.
   private static int getViewWidth(View view) {
      int width;
      if (view.getWidth() > 0) {
         width = view.getWidth();
      } else {
         ViewGroup.LayoutParams params = view.getLayoutParams();
         width = 0;
         if (params != null) {
            width = view.getLayoutParams().width;
         }
      }

      return width;
   }

   /**
    * True when the laid-out width and height are both positive, or failing that when both
    * layout-param dimensions are positive. MATCH_PARENT and WRAP_CONTENT are negative, so an
    * unmeasured view declared with either has no valid size; params of 200 by WRAP_CONTENT, for
    * example, give false until layout.
    */
   private static boolean hasValidSize(View view) {
      boolean result = false;
      ViewGroup.LayoutParams params = view.getLayoutParams();
      boolean hasLaidOutSize = result;
      if (view.getWidth() > 0) {
         hasLaidOutSize = result;
         if (view.getHeight() > 0) {
            hasLaidOutSize = true;
         }
      }

      result = hasLaidOutSize;
      if (!hasLaidOutSize) {
         result = hasLaidOutSize;
         if (params != null) {
            result = hasLaidOutSize;
            if (params.width > 0) {
               result = hasLaidOutSize;
               if (params.height > 0) {
                  result = true;
               }
            }
         }
      }

      return result;
   }

   /**
    * Only logs: a warning is written once the byte count reaches 25165824 bytes (24 MiB), and the
    * bitmap is left untouched. A 3000x2100 ARGB_8888 bitmap, for example, takes 3000*2100*4 =
    * 25,200,000 bytes and is reported; a null bitmap is skipped.
    */
   public static void checkBitmapSize(String model, Bitmap bitmap) {
      if (bitmap != null) {
         int byteCount = bitmap.getByteCount();
         if (byteCount >= 25165824) {
            Logger warnLogger = logger;
            StringBuilder message = new StringBuilder();
            message.append("bitmap too large: ");
            message.append(byteCount);
            message.append(" bytes (");
            message.append(bitmap.getWidth());
            message.append("x");
            message.append(bitmap.getHeight());
            message.append("), threshold=25165824, model=");
            message.append(model);
            warnLogger.warn(message.toString());
         }
      }

   }

   /**
    * Drawables that are not BitmapDrawable are not checked.
    */
   public static void checkDrawableSize(String model, Drawable drawable) {
      if (drawable instanceof BitmapDrawable) {
         checkBitmapSize(model, ((BitmapDrawable)drawable).getBitmap());
      }

   }

   /**
    * Lets the anonymous listener classes reach the private logger.
    */
   static Logger getLogger() {
      return logger;
   }

   /**
    * False for null, and for an Activity that is finishing or already destroyed.
    */
   private static boolean isActivityAlive(Activity activity) {
      boolean alive;
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
         alive = true;
      } else {
         alive = false;
      }

      return alive;
   }

   /**
    * Any non-Activity context, such as the application context, counts as alive; an Activity
    * counts only while it is neither finishing nor destroyed. loadImage checks this on entry and
    * again right before Glide.with, because a deferred or retried call can run after the Activity
    * has gone.
    */
   private static boolean isContextAlive(Context context) {
      if (context == null) {
         return false;
      } else {
         boolean alive = false;
         if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (!activity.isFinishing()) {
               if (!activity.isDestroyed()) {
                  alive = true;
               }
            }
         } else {
            alive = true;
         }

         return alive;
      }
   }

   /**
    * Gives exactly the negation of isContextAlive for every input: null and dead Activities give
    * true, and all other contexts give false.
    */
   private static boolean isContextUnavailable(Context context) {
      if (context == null) {
         return true;
      } else {
         boolean unavailable;
         if (context instanceof Activity) {
            unavailable = !isActivityAlive((Activity)context);
         } else {
            unavailable = false;
         }

         return unavailable;
      }
   }

   /**
    * Guard for the applyRequest entry points and loadCenterCropWithDimens; it returns the same
    * value as isContextUnavailable.
    */
   private static boolean isContextUnusable(Context context) {
      return isContextUnavailable(context);
   }

   /**
    * Loads the url as a Bitmap into a CustomViewTarget bound to the view. On success, setBitmap
    * logs the size and sets the bitmap directly, bypassing loadImage's placeholders,
    * transformations and retries. Failures and clears leave the view's current image in place.
    */
   public static void loadBitmap(Context context, String url, final ImageView view) {
      Glide.with(context).asBitmap().load(url).into(new CustomViewTarget(view) {
         @Override
         protected void onResourceCleared(Drawable placeholder) {
         }

         public void setBitmap(Bitmap bitmap, Transition transition) {
            GlideUtils.getLogger().debugf("onResourceReady %d %d", bitmap.getWidth(), bitmap.getHeight());
            ((ImageView) view).setImageBitmap(bitmap);
         }

         @Override
         public void onResourceReady(Object resource, Transition transition) {
            setBitmap((Bitmap)resource, transition);
         }

         @Override
         public void onLoadFailed(Drawable errorDrawable) {
         }
      });
   }

   /**
    * The placeholder is reused as the error drawable, and a width and height of 0 mean no
    * override.
    */
   public static void loadCircleCrop(String url, ImageView view, int placeholder, int width, int height) {
      loadImage((new GlideUtils.ImageRequest()).setUrl(url).setPlaceholder(placeholder).setError(placeholder).setOverrideSize(width, height).setScaleType(SCALE_TYPE.CIRCLE_CROP).setTarget(view));
   }

   /**
    * Measured sizes are 0 until the view's first measure pass, in which case loadImage applies no
    * override.
    */
   public static void loadCircleCropMeasured(Context context, String url, ImageView view, int placeholder) {
      loadCircleCrop(url, view, placeholder, view.getMeasuredWidth(), view.getMeasuredHeight());
   }

   /**
    * A placeholder of 0 means none, since loadImage only sets a placeholder that is above zero.
    */
   public static void loadResource(Context context, int resourceId, ImageView view) {
      loadResourceWithPlaceholder(context, resourceId, view, 0);
   }

   /**
    * Goes through applyRequest, so the resource is blurred and shown as a rounded drawable. The
    * current width and height become the override size, and both are 0 if the view has not been
    * laid out.
    */
   public static void loadResourceId(Context context, ImageView view, Integer resourceId) {
      if (!isContextUnusable(context)) {
         RequestBuilder request = Glide.with(context).load(resourceId);
         applyRequest(context, view, view.getWidth(), view.getHeight(), request);
      }

   }

   /**
    * A resource id above zero makes loadImage ignore the url entirely.
    */
   public static void loadResourceWithPlaceholder(Context context, int resourceId, ImageView view, int placeholder) {
      loadImage((new GlideUtils.ImageRequest()).setResource(resourceId).setPlaceholder(placeholder).setTarget(view));
   }

   /**
    * Same path as loadResourceId but with a url as the model. Nothing is loaded when the context
    * is null or a dead Activity.
    */
   public static void loadUrl(Context context, ImageView view, String url) {
      if (!isContextUnusable(context)) {
         applyRequest(context, view, view.getWidth(), view.getHeight(), Glide.with(context).load(url));
      }

   }

   /**
    * Equivalent to loadWithSize with no placeholder, no error drawable and no override.
    */
   public static void loadUrlSimple(String url, ImageView view) {
      loadWithSize(url, view, 0, 0, 0);
   }

   /**
    * The placeholder comes from getPlaceholderOptions, which prefers a cached drawable over the
    * resource id.
    */
   public static void loadUrlWithPlaceholder(Context context, ImageView view, String url, Integer placeholder) {
      if (!isContextUnusable(context)) {
         applyRequest(context, view, view.getWidth(), view.getHeight(), Glide.with(context).load(url).apply(getPlaceholderOptions(placeholder)));
      }

   }

   /**
    * Fetches the url as a Bitmap through submit(), so nothing is set on the view here and the
    * Bitmap is handed to the callback. The view is used only by createLoadListener's failure path,
    * which reloads it through loadWithMeasuredSize.
    */
   public static void loadWithCallback(Context context, String url, ImageView view, GlideUtils.ImageResultCallback callback) {
      Glide.with(context).asBitmap().load(url).listener(createLoadListener(view, callback)).submit();
   }

   /**
    * As with loadCircleCropMeasured, a view that has not been measured yet yields 0 and therefore
    * no override.
    */
   public static void loadWithMeasuredSize(Context context, String url, ImageView view) {
      loadImage((new GlideUtils.ImageRequest()).setUrl(url).setTarget(view).setOverrideSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
   }

   public static void loadWithPlaceholder(String url, ImageView view, int placeholder) {
      loadWithSize(url, view, placeholder, 0, 0);
   }

   /**
    * Center crop with rounded corners, and no error drawable or size override.
    */
   public static void loadWithRadius(Context context, String url, ImageView view, int cornerRadius, int placeholder) {
      loadCenterCrop(url, view, cornerRadius, placeholder, 0, 0, 0);
   }

   /**
    * The dimension resources are converted to pixels with getDimensionPixelOffset, which
    * truncates, before they are used as the override size.
    */
   public static void loadCenterCropWithDimens(Context context, String url, ImageView view, int cornerRadius, int placeholder, int widthDimenRes, int heightDimenRes) {
      if (!isContextUnusable(context)) {
         loadCenterCrop(url, view, cornerRadius, placeholder, 0, context.getResources().getDimensionPixelOffset(widthDimenRes), context.getResources().getDimensionPixelOffset(heightDimenRes));
      }

   }

   /**
    * The placeholder also serves as the error drawable.
    */
   public static void loadWithSize(String url, ImageView view, int placeholder, int width, int height) {
      loadImage((new GlideUtils.ImageRequest()).setUrl(url).setPlaceholder(placeholder).setError(placeholder).setOverrideSize(width, height).setTarget(view));
   }

   /**
    * Uses the cached drawable while its weak reference still holds one, and otherwise lets Glide
    * load the resource id. A missing cache entry and a collected drawable both end in the id path.
    */
   private static RequestOptions getPlaceholderOptions(int resourceId) {
      WeakReference reference = (WeakReference)drawableCache.get(resourceId);
      Drawable drawable;
      if (reference != null) {
         drawable = (Drawable)reference.get();
      } else {
         drawable = null;
      }

      if (drawable != null) {
         return RequestOptions.placeholderOf(drawable);
      } else {
         return RequestOptions.placeholderOf(resourceId);
      }
   }

   /**
    * Both callbacks return false, so Glide still delivers the resource or error drawable to the
    * target itself. On success the callback, if there is one, receives the raw resource: a Bitmap
    * for asBitmap requests and a Drawable otherwise.
    */
   private static RequestListener createLoadListener(final ImageView view, final GlideUtils.ImageResultCallback callback) {
      return new RequestListener() {
         @Override
         public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            GlideUtils.ImageResultCallback resultCallback = callback;
            if (resultCallback != null) {
               resultCallback.onResourceLoaded(resource);
            }

            return false;
         }

         @Override
         public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            GlideUtils.getLogger().infof("onLoadFailed model: %s, isFirstResource: %b", model, isFirstResource);
            if (view != null && model != null) {
               // Failed plain http loads are retried once over https.
               String httpsUrl = model.toString().replace("http:", "https:");
               if (httpsUrl.contains("https")) {
                  ThreadPoolUtils.postToMain(() -> {
                     GlideUtils.getLogger().info("onLoadFailed model reload image : " + httpsUrl);
                     GlideUtils.loadWithMeasuredSize(view.getContext(), httpsUrl, view);
                  });
               }
            }

            return false;
         }
      };
   }

   /**
    * The chained options run in this order: memory cache allowed with automatic disk caching, then
    * an override to the given width and height, then a blur transformation. The request is
    * submitted rather than put into the view, so the view changes only through the callback below.
    * A failure goes through createLoadListener's https reload, which uses loadImage and therefore
    * has no blur.
    */
   private static void applyRequest(final Context context, final ImageView view, final int width, final int height, RequestBuilder request) {
      request.apply((new RequestOptions()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).apply(RequestOptions.overrideOf(width, height)).apply(new RequestOptions().transform(new BlurTransformation(18, 6))).apply(new RequestOptions()).listener(createLoadListener(view, new GlideUtils.ImageResultCallback() {
         @Override
         public void onResourceLoaded(Object resource) {
            this.showDrawable((Drawable)resource);
         }

         // Only BitmapDrawable results are shown, and any other drawable type leaves the view
         // unchanged. The bitmap is wrapped in a RoundedBitmapDrawable whose radius comes from
         // Dimens.size_26dp, and the view is touched only inside the runnable posted to the main
         // thread.
         public void showDrawable(final Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
               ThreadPoolUtils.postToMain(new Runnable() {
                  public void run() {
                     RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), ((BitmapDrawable)drawable).getBitmap());
                     roundedDrawable.setCornerRadius(ClickUtil.getPixelSize(Dimens.size_26dp));
                     view.setImageDrawable(roundedDrawable);
                  }
               });
            }
         }
      })).submit();
   }

   /**
    * Calls itself again from its size deferral, its listener failure path and its into() failure
    * path, always with the same request. Each call therefore draws on the request's counters and
    * sees any url rewritten by an earlier attempt.
    */
   public static void loadImage(final GlideUtils.ImageRequest request) {
      if (GlideUtils.ImageRequest.getTarget(request) == null) {
         logger.warn("loadImage target is null");
      } else {
         final Context context = GlideUtils.ImageRequest.getTarget(request).getContext();
         // A dead Activity stops the load with only a warning, and no placeholder is shown.
         if (!isContextAlive(context)) {
            logger.warn("loadImage context is invalid");
         } else {
            // Picks the source. A resource id above zero wins, and the url is not used. Otherwise
            // an empty or null url falls back to the placeholder resource, which is loaded as the
            // image itself; with no placeholder either, the call ends without touching the view.
            // For example, a null url with placeholder 7 loads resource 7, which is also shown as
            // its own placeholder.
            int resourceId = GlideUtils.ImageRequest.getResourceId(request);
            String url;
            if (resourceId <= 0) {
               if (TextUtils.isEmpty(GlideUtils.ImageRequest.getUrl(request))) {
                  logger.warn("loadImage url is invalid");
                  if (GlideUtils.ImageRequest.getPlaceholderRes(request) <= 0) {
                     return;
                  }

                  logger.warn("loadImage url is invalid and use holder res");
                  resourceId = GlideUtils.ImageRequest.getPlaceholderRes(request);
               }

               url = GlideUtils.ImageRequest.getUrl(request);
            } else {
               url = "";
            }

            final ImageView targetView = GlideUtils.ImageRequest.getTarget(request);
            // Because of short-circuiting, the size counter is only raised when original size is
            // wanted and the view still has no size. With maxSizeRetries at 3, calls one to three
            // defer through post, and the fourth finds the counter at 4 and loads without a
            // view-size override.
            if (GlideUtils.ImageRequest.isOriginalSize(request) && !hasValidSize(targetView) && request.canRetrySize()) {
               logger.warnf("loadImage image real size %b unexcepted: targetIv width %d height %d, url=%s", GlideUtils.ImageRequest.isOriginalSize(request), targetView.getWidth(), targetView.getHeight(), GlideUtils.ImageRequest.getUrl(request));
               // Wait for layout and try again once the view has a size.
               targetView.post(new Runnable() {
                  public void run() {
                     // If the view is detached when this runs, the request is dropped and nothing is
                     // loaded. If it still has no size, loadImage defers again until the budget is spent.
                     if (targetView.isAttachedToWindow()) {
                        GlideUtils.logger.warnf("loadImage retry while size updated, url=%s", GlideUtils.ImageRequest.getUrl(request));
                        GlideUtils.loadImage(request);
                     }

                  }
               });
            } else {
               // Each later step chains onto the options returned by the previous one, starting
               // from automatic disk caching.
               RequestOptions options = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
               GlideUtils.SCALE_TYPE scaleType = GlideUtils.ImageRequest.getScaleType(request);
               int cornerRadius = GlideUtils.ImageRequest.getCornerRadius(request);
               int overrideWidth = GlideUtils.ImageRequest.getOverrideWidth(request);
               int overrideHeight = GlideUtils.ImageRequest.getOverrideHeight(request);
               int placeholderRes = GlideUtils.ImageRequest.getPlaceholderRes(request);
               int errorRes = GlideUtils.ImageRequest.getErrorRes(request);
               // A null scale type adds no scaling option here, whereas NONE falls to the default
               // branch and turns downsampling off.
               if (scaleType != null) {
                  switch(scaleType) {
                  case CENTER_INSIDE:
                     options = options.centerInside();
                     break;
                  case CENTER_CROP:
                     // With a radius, the crop runs before the rounding, so the corners are cut
                     // from the cropped bitmap; without one, a plain centerCrop is used.
                     if (cornerRadius > 0) {
                        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius));
                        options = options.transform(transformation);
                     } else {
                        options = options.centerCrop();
                     }
                     break;
                  case FIT_CENTER:
                     options = options.fitCenter();
                     break;
                  case CIRCLE_CROP:
                     options = options.circleCrop();
                     break;
                  default:
                     options = options.downsample(DownsampleStrategy.NONE);
                  }
               }

               if (placeholderRes > 0) {
                  options = options.placeholder(placeholderRes);
               }

               if (errorRes > 0) {
                  options = options.error(errorRes);
               }

               // CENTER_CROP already handled its radius above, so for every other scale type,
               // including null, a positive radius is added here.
               if (cornerRadius > 0 && scaleType != GlideUtils.SCALE_TYPE.CENTER_CROP) {
                  options = options.transform(new RoundedCorners(cornerRadius));
               }

               if (GlideUtils.ImageRequest.isAnimationDisabled(request)) {
                  options = options.dontAnimate();
               }

               // An explicit override needs both sizes above zero and is ignored in original-size
               // mode; 120 by 0, for example, gives no override.
               if (overrideWidth > 0 && overrideHeight > 0 && !GlideUtils.ImageRequest.isOriginalSize(request)) {
                  options = options.override(overrideWidth, overrideHeight);
               }

               // In original-size mode the view's size is used, taken from layout or from positive
               // layout params. If the size budget ran out before the view got a size, neither
               // override applies.
               if (GlideUtils.ImageRequest.isOriginalSize(request) && hasValidSize(targetView)) {
                  options = options.override(getViewWidth(targetView), getViewHeight(targetView));
               }

               // Checked again because this call may be a deferred or retried one that runs after
               // the Activity has finished.
               if (!isContextAlive(context)) {
                  logger.warn("loadImage context is invalid");
               } else {
                  RequestBuilder builder;
                  if (resourceId > 0) {
                     // The id is boxed to Integer so Glide treats the model as a resource id.
                     builder = Glide.with(context).load(Integer.valueOf(resourceId)).apply(options);
                  } else {
                     builder = Glide.with(context).load(url).apply(options);
                  }

                  builder = builder.transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener() {
                     @Override
                     public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return this.onImageLoaded((Drawable)resource, model, target, dataSource, isFirstResource);
                     }

                     @Override
                     public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        Logger failLogger = GlideUtils.getLogger();
                        // canRetryUrl raises the shared counter, so with maxUrlRetries at 2 the
                        // first two failures retry and the third does not. Exceptions from into()
                        // below draw on the same budget.
                        boolean canRetry = request.canRetryUrl();
                        String message = String.format("loadImgFailed, model = %s, isFirstResource = %b, canRetryLoad = %b, retryCount = %d", model, isFirstResource, canRetry, GlideUtils.ImageRequest.getMaxUrlRetries(request) - 1);
                        failLogger.error(message, e);
                        if (canRetry) {
                           // Retry plain http urls over https.
                           if (model instanceof String) {
                              String modelUrl = (String)model;
                              if ("http".equals(Uri.parse(modelUrl).getScheme())) {
                                 modelUrl = modelUrl.replaceFirst("http", "https");
                                 request.setUrl(modelUrl);
                              }
                           }

                           // The retry is posted to the main thread, where into(view) must run,
                           // and it reuses the same request with its counters.
                           ThreadPoolUtils.postToMain(new Runnable() {
                              public void run() {
                                 GlideUtils.loadImage(request);
                              }
                           });
                        }

                        // Returning false lets Glide show the error drawable, if one was set,
                        // while a retry is pending.
                        return false;
                     }

                     // Only the size check runs here, and returning false lets Glide set the
                     // drawable on the view as usual.
                     public boolean onImageLoaded(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        GlideUtils.checkDrawableSize(String.valueOf(model), drawable);
                        return false;
                     }
                  });

                  try {
                     // If into() throws, the request is retried at once on the same thread while
                     // canRetryUrl allows, which bounds the recursion.
                     builder.into(targetView);
                  } catch (Exception e) {
                     logger.error(e.getMessage(), e);
                     if (request.canRetryUrl()) {
                        logger.warn("retry loadImage, ");
                        loadImage(request);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * In loadImage, NONE selects DownsampleStrategy.NONE, unlike a null scale type, which adds no
    * scaling option.
    */
   public enum SCALE_TYPE
   {
      CENTER_INSIDE,
      CENTER_CROP,
      FIT_CENTER,
      CIRCLE_CROP,
      NONE
   }

   /**
    * The runtime type of the resource depends on the request: a Bitmap for loadWithCallback's
    * asBitmap load, and a Drawable for applyRequest.
    */
   public interface ImageResultCallback<T> {
      void onResourceLoaded(T resource);
   }

   /**
    * Mutable, chainable description of one load, which GlideUtils reads through the static
    * accessors. Its retry counters are never reset, so the same object passed to loadImage again
    * after its budget is spent gets no further retries.
    */
   public static class ImageRequest {
      private boolean animationDisabled = false;
      private int cornerRadius = 0;
      private int errorRes = 0;
      private boolean originalSize = false;
      private int overrideHeight = 0;
      private int overrideWidth = 0;
      private int placeholderRes = 0;
      /**
       * A value of 0 means the image is loaded from the url; above zero, the url is ignored.
       */
      private int resourceId;
      private GlideUtils.SCALE_TYPE scaleType = null;
      private ImageView target;
      private String url;
      /**
       * Attempt counters raised by canRetryUrl and canRetrySize and compared with the limits
       * below.
       */
      private int urlRetryCount;
      private int sizeRetryCount;

      private int maxUrlRetries = 2;
      private int maxSizeRetries = 3;


      static int getCornerRadius(ImageRequest request) {
         return request.cornerRadius;
      }

      static int getErrorRes(ImageRequest request) {
         return request.errorRes;
      }

      static int getMaxUrlRetries(ImageRequest request) {
         return request.maxUrlRetries;
      }

      static int getOverrideHeight(ImageRequest request) {
         return request.overrideHeight;
      }

      static int getOverrideWidth(ImageRequest request) {
         return request.overrideWidth;
      }

      static int getPlaceholderRes(ImageRequest request) {
         return request.placeholderRes;
      }

      static int getResourceId(ImageRequest request) {
         return request.resourceId;
      }

      static GlideUtils.SCALE_TYPE getScaleType(ImageRequest request) {
         return request.scaleType;
      }

      static ImageView getTarget(ImageRequest request) {
         return request.target;
      }

      static String getUrl(ImageRequest request) {
         return request.url;
      }

      static boolean isAnimationDisabled(ImageRequest request) {
         return request.animationDisabled;
      }

      static boolean isOriginalSize(ImageRequest request) {
         return request.originalSize;
      }

      /**
       * Each call uses up one attempt even when its answer only goes into a log line. The counter
       * is raised before the comparison, so with maxUrlRetries at 2 successive calls return true,
       * true, false.
       */
      public boolean canRetryUrl() {
         this.urlRetryCount++;
         return this.urlRetryCount <= this.maxUrlRetries;
      }

      /**
       * Works the same way for size deferrals: with maxSizeRetries at 3, calls return true three
       * times and then false.
       */
      public boolean canRetrySize() {
         this.sizeRetryCount++;
         return this.sizeRetryCount <= this.maxSizeRetries;
      }

      public GlideUtils.ImageRequest setCornerRadius(int cornerRadius) {
         this.cornerRadius = cornerRadius;
         return this;
      }

      public GlideUtils.ImageRequest setPlaceholder(int placeholderRes) {
         this.placeholderRes = placeholderRes;
         return this;
      }

      public ImageRequest disableAnimation() {
         this.animationDisabled = true;
         return this;
      }

      public GlideUtils.ImageRequest setError(int errorRes) {
         this.errorRes = errorRes;
         return this;
      }

      public GlideUtils.ImageRequest setResource(int resourceId) {
         this.resourceId = resourceId;
         return this;
      }

      /**
       * When true, the setOverrideSize values are ignored, and the view's own size is used once it
       * has one.
       */
      public GlideUtils.ImageRequest setOriginalSize(boolean originalSize) {
         this.originalSize = originalSize;
         return this;
      }

      /**
       * Both values must be above zero for loadImage to apply them.
       */
      public GlideUtils.ImageRequest setOverrideSize(int width, int height) {
         this.overrideWidth = width;
         this.overrideHeight = height;
         return this;
      }

      public GlideUtils.ImageRequest setScaleType(GlideUtils.SCALE_TYPE scaleType) {
         this.scaleType = scaleType;
         return this;
      }

      public GlideUtils.ImageRequest setTarget(ImageView target) {
         this.target = target;
         return this;
      }

      public GlideUtils.ImageRequest setUrl(String url) {
         this.url = url;
         return this;
      }
   }
}
