/*
 * Static drawing helpers for Lottie content: trimming a path to a window of its length, building a
 * line or cubic segment, reading scale and degeneracy from a Matrix, hashing four floats, closing
 * quietly and comparing day-month-year triples. The trim and matrix helpers reuse static scratch
 * objects (pathMeasure, segmentPath, tempPath and points), so each call overwrites the state of
 * the one before it.
 */
package drawing;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.io.Closeable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

public abstract class PathUtils {
  private static final PathMeasure pathMeasure = new PathMeasure();
  private static final Path segmentPath = new Path();
  private static final Path tempPath = new Path();
  private static final float[] points = new float[4];
  private static final float SQRT2 = (float) Math.sqrt(2);

  /**
   * Set to -1 until the first getDisplayDensity call caches the system density.
   */
  private static float displayDensity = -1f;

  /**
   * Fractions of the length pick the kept window. For example, length 100, start 0.2, end 0.5 and
   * offset 0.9 give 110..140, which wraps to 10..40. With start 0.8, end 1.0 and offset 0.1 the
   * window is 90..110; getSegment pins that to 90..100, and 0..10 is added as a second piece.
   */
  public static void applyTrimPath(Path path, float trimPathStart, float trimPathEnd,
      float trimPathOffset) {
    L.beginSection("applyTrimPathIfNeeded");
    pathMeasure.setPath(path, false);
    float length = pathMeasure.getLength();
    if (trimPathStart == 1f && trimPathEnd == 0f) {
      L.endSection("applyTrimPathIfNeeded");
      return;
    }
    // A path shorter than 1, or a window spanning about the whole path such as 0..1, is left
    // unchanged.
    if (length < 1f || Math.abs((trimPathEnd - trimPathStart) - 1f) < .01) {
      L.endSection("applyTrimPathIfNeeded");
      return;
    }
    float start = length * trimPathStart;
    float end = length * trimPathEnd;
    float newStart = Math.min(start, end);
    float newEnd = Math.max(start, end);

    float offset = trimPathOffset * length;
    newStart += offset;
    newEnd += offset;

    // If the trim path has rotated around the path, we need to shift it back.
    if (newStart >= length && newEnd >= length) {
      // floorMod works on ints, so fractional parts of the positions are dropped.
      newStart = Math.floorMod((int) newStart, (int) length);
      newEnd = Math.floorMod((int) newEnd, (int) length);
    }

    if (newStart < 0) {
      newStart = Math.floorMod((int) newStart, (int) length);
    }
    if (newEnd < 0) {
      newEnd = Math.floorMod((int) newEnd, (int) length);
    }

    // If the start and end are equal, return an empty path.
    if (newStart == newEnd) {
      path.reset();
      L.endSection("applyTrimPathIfNeeded");
      return;
    }
    // A window that wraps, such as start 90 and end 20 on length 100, becomes -10..20, which the
    // branches below split into 0..20 and 90..100.
    if (newStart >= newEnd) {
      newStart -= length;
    }
    segmentPath.reset();
    pathMeasure.getSegment(newStart, newEnd, segmentPath, true);
    if (newEnd > length) {
      tempPath.reset();
      pathMeasure.getSegment(0, newEnd % length, tempPath, true);
      segmentPath.addPath(tempPath);
    } else if (newStart < 0) {
      tempPath.reset();
      pathMeasure.getSegment(newStart + length, length, tempPath, true);
      segmentPath.addPath(tempPath);
    }
    path.set(segmentPath);
    L.endSection("applyTrimPathIfNeeded");
  }

  public static void applyTrimPathKeyframes(Path path, TrimPathContent trimPath) {
    if (trimPath != null && !trimPath.isHidden()) {
      // Start and end are percentages and the offset is in degrees, so an offset of 90 shifts the
      // window by a quarter of the length.
      float startValue = ((FloatKeyframeAnimation) trimPath.getStart()).getFloatValue() / 100f;
      float endValue = ((FloatKeyframeAnimation) trimPath.getEnd()).getFloatValue() / 100f;
      float offsetValue = ((FloatKeyframeAnimation) trimPath.getOffset()).getFloatValue() / 360f;

      applyTrimPath(path, startValue, endValue, offsetValue);
    }
  }

  /**
   * Runtime exceptions still propagate; only checked exceptions from close() are swallowed.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (RuntimeException rethrown) {
        throw rethrown;
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Control points are given relative to the endpoints. If either direction is null, or both have
   * zero length, a straight line is drawn instead.
   */
  public static Path createCubicPath(PointF start, PointF end, PointF inDirection, PointF outDirection) {
    Path path = new Path();
    path.moveTo(start.x, start.y);
    if (inDirection != null && outDirection != null && (inDirection.length() != 0 || outDirection.length() != 0)) {
      path.cubicTo(start.x + inDirection.x, start.y + inDirection.y,
          end.x + outDirection.x, end.y
              + outDirection.y,
          end.x, end.y);
    } else {
      path.lineTo(end.x, end.y);
    }
    return path;
  }

  public static float getDisplayDensity() {
    if (displayDensity == -1f) {
      displayDensity = Resources.getSystem().getDisplayMetrics().density;
    }
    return displayDensity;
  }

  /**
   * The vector (√2, √2) has length 2, so halving the mapped length gives the scale; a uniform
   * scale of 3 maps it to length 6, which returns 3.
   */
  public static float getMatrixScale(Matrix m) {
    points[0] = 0;
    points[1] = 0;
    points[2] = SQRT2;
    points[3] = SQRT2;
    m.mapPoints(points);
    return (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2;
  }

  /**
   * True when the mapped points share an x or a y, meaning the matrix collapses that axis; a scale
   * of (0, 1) maps both x values to 0.
   */
  public static boolean isDegenerate(Matrix m) {
    points[0] = 0;
    points[1] = 0;
    points[2] = 37394.73f;
    points[3] = 39575.234f;
    m.mapPoints(points);
    return points[0] == points[2] || points[1] == points[3];
  }

  // Combines the non-zero values into a hash.
  public static int computeHash(float first, float second, float third, float fourth) {
    // Zero arguments are skipped; computeHash(2, 0, 0, 0) gives 1054, and computeHash(0, 1, 0, 0)
    // gives 17 × 31 = 527.
    int result;
    if (first != 0) {
      result = (int) (527 * first);
    } else {
      result = 17;
    }
    if (second != 0) {
      result = (int) (result * 31 * second);
    }
    if (third != 0) {
      result = (int) (result * 31 * third);
    }
    return fourth != 0 ? (int) (result * 31 * fourth) : result;
  }

  /**
   * Years are compared first, then months, then days; for example, day 5 of month 3 in 2020 is not
   * greater or equal to day 1 of month 4 in 2020.
   */
  public static boolean isGreaterOrEqual(int dayOne, int monthOne, int yearOne, int dayTwo,
      int monthTwo, int yearTwo) {
    if (yearOne < yearTwo) {
      return false;
    } else if (yearOne > yearTwo) {
      return true;
    }

    // Same year
    if (monthOne < monthTwo) {
      return false;
    } else if (monthOne > monthTwo) {
      return true;
    }

    // Same month
    return dayOne >= dayTwo;
  }
}
