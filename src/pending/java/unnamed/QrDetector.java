package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public class QrDetector {

  public final BitMatrix image;
  public ResultPointCallback resultPointCallback;

  public QrDetector(BitMatrix image) {
    this.image = image;
  }

  /**
   * <p>Detects a QR Code in an image, simply.</p>
   *
   * @param hints optional hints to detector
   * @return {@link DetectorResult} encapsulating results of detecting a QR Code
   * @throws NotFoundException if QR Code cannot be found
   * @throws FormatException if a QR Code cannot be decoded
   */
  public final DetectorResult detect(Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {
    // Kept on the instance so findAlignmentInRegion can pass it on. A null hints map or a missing
    // entry leaves it null.
    resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

    FinderPatternFinder finder = new FinderPatternFinder(image, resultPointCallback);
    FinderPatternInfo info = finder.f(hints);

    return processFinderPatternInfo(info);
  }

  public final DetectorResult processFinderPatternInfo(FinderPatternInfo info)
      throws NotFoundException, FormatException {

    ResultPoint topLeft = info.b();
    ResultPoint topRight = info.c();
    ResultPoint bottomLeft = info.a();

    float moduleSize = calculateModuleSize(topLeft, topRight, bottomLeft);
    // Below one pixel per module the grid cannot be sampled, so detection stops here.
    if (moduleSize < 1.0f) {
      throw NotFoundException.a();
    }
    int dimension = calculateDimension(topLeft, topRight, bottomLeft, moduleSize);
    Version provisionalVersion = Version.g(dimension);
    int modulesBetweenFPCenters = provisionalVersion.e() - 7;

    AlignmentPattern alignmentPattern = null;
    // Only versions with alignment pattern centers have an alignment pattern
    if (provisionalVersion.d().length > 0) {

      // Guess where a "bottom right" finder pattern would have been
      float bottomRightX = topRight.c() - topLeft.c() + bottomLeft.c();
      float bottomRightY = topRight.d() - topLeft.d() + bottomLeft.d();

      // Estimate that alignment pattern is closer by 3 modules
      // from "bottom right" to known top left location
      float correctionToTopLeft = 1.0f - 3.0f / (float) modulesBetweenFPCenters;
      // With modulesBetweenFPCenters at 18, correctionToTopLeft is 1 - 3/18 ≈ 0.833, so the
      // estimate lies five sixths of the way from topLeft to the guessed corner.
      int estAlignmentX = (int) (topLeft.c() + correctionToTopLeft * (bottomRightX - topLeft.c()));
      int estAlignmentY = (int) (topLeft.d() + correctionToTopLeft * (bottomRightY - topLeft.d()));

      // Kind of arbitrary -- expand search radius before giving up
      for (int i = 4; i <= 16; i <<= 1) {
        // Tried with allowance factors 4, 8 and 16. The first region that yields a pattern ends
        // the loop. If all three throw, alignmentPattern stays null and the transform uses the
        // made-up fourth corner.
        try {
          alignmentPattern = findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, (float) i);
          break;
        } catch (NotFoundException re) {
          // try next round
        }
      }
      // If we didn't find alignment pattern... well try anyway without it
    }

    PerspectiveTransform transform =
      createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension);

    BitMatrix bits = sampleGrid(image, transform, dimension);

    // Three points without an alignment pattern and four with one, always with bottomLeft first.
    ResultPoint[] points =
      alignmentPattern == null ?
      new ResultPoint[] { bottomLeft, topLeft, topRight } :
        new ResultPoint[] { bottomLeft, topLeft, topRight, alignmentPattern };
    return new DetectorResult(bits, points);
  }

  public static PerspectiveTransform createTransform(ResultPoint topLeft,
                                                     ResultPoint topRight,
                                                     ResultPoint bottomLeft,
                                                     ResultPoint alignmentPattern,
                                                     int dimension) {
    // Finder-pattern centres lie 3.5 modules inside the symbol, so for dimension 25 the far
    // centres map to 21.5. The alignment pattern centre is placed three modules further in, at
    // 18.5.
    float dimMinusThree = (float) dimension - 3.5f;
    float bottomRightX;
    float bottomRightY;
    float sourceBottomRightX;
    float sourceBottomRightY;
    if (alignmentPattern != null) {
      bottomRightX = alignmentPattern.c();
      bottomRightY = alignmentPattern.d();
      sourceBottomRightX = sourceBottomRightY = dimMinusThree - 3.0f;
    } else {
      // Don't have an alignment pattern, just make up the bottom-right point
      bottomRightX = (topRight.c() - topLeft.c()) + bottomLeft.c();
      bottomRightY = (topRight.d() - topLeft.d()) + bottomLeft.d();
      sourceBottomRightX = sourceBottomRightY = dimMinusThree;
    }

    // Source and destination corners must be listed in the same order: top-left, top-right,
    // bottom-right, bottom-left.
    return PerspectiveTransform.b(
        3.5f,
        3.5f,
        dimMinusThree,
        3.5f,
        sourceBottomRightX,
        sourceBottomRightY,
        3.5f,
        dimMinusThree,
        topLeft.c(),
        topLeft.d(),
        topRight.c(),
        topRight.d(),
        bottomRightX,
        bottomRightY,
        bottomLeft.c(),
        bottomLeft.d());
  }

  public static BitMatrix sampleGrid(BitMatrix image,
                                     PerspectiveTransform transform,
                                     int dimension) throws NotFoundException {

    // The sampled grid is square, dimension by dimension modules, and sampling may throw
    // NotFoundException.
    return GridSampler.b().d(image, dimension, dimension, transform);
  }

  /**
   * <p>Computes the dimension (number of modules on a size) of the QR Code based on the position
   * of the finder patterns and estimated module size.</p>
   */
  public static int calculateDimension(ResultPoint topLeft,
                                       ResultPoint topRight,
                                       ResultPoint bottomLeft,
                                       float moduleSize) throws NotFoundException {
    int tltrCentersDimension = MathUtils.c(ResultPoint.b(topLeft, topRight) / moduleSize);
    int tlblCentersDimension = MathUtils.c(ResultPoint.b(topLeft, bottomLeft) / moduleSize);
    // Valid side lengths leave remainder 1 when divided by 4. Centre counts 22 and 23 average to
    // 22 by integer division, giving 29, which is kept. A sum of 28 becomes 29, 30 becomes 29, and
    // 31 is rejected.
    int dimension = ((tltrCentersDimension + tlblCentersDimension) / 2) + 7;
    switch (dimension & 0x03) { // mod 4
      case 0:
        dimension++;
        break;
        // 1? do nothing
      case 2:
        dimension--;
        break;
      case 3:
        throw NotFoundException.a();
    }
    return dimension;
  }

  public final AlignmentPattern findAlignmentInRegion(float overallEstModuleSize,
                                                      int estAlignmentX,
                                                      int estAlignmentY,
                                                      float allowanceFactor)
      throws NotFoundException {
    // Look for an alignment pattern (3 modules in size) around where it
    // should be
    int allowance = (int) (allowanceFactor * overallEstModuleSize);
    // The window is clamped to the image. If clamping leaves it narrower than three modules, this
    // attempt throws and the caller retries with a larger allowance.
    int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
    int alignmentAreaRightX = Math.min(image.l() - 1, estAlignmentX + allowance);
    if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3) {
      throw NotFoundException.a();
    }

    int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
    int alignmentAreaBottomY = Math.min(image.i() - 1, estAlignmentY + allowance);
    if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3) {
      throw NotFoundException.a();
    }

    AlignmentPatternFinder alignmentFinder =
        new AlignmentPatternFinder(
            image,
            alignmentAreaLeftX,
            alignmentAreaTopY,
            alignmentAreaRightX - alignmentAreaLeftX,
            alignmentAreaBottomY - alignmentAreaTopY,
            overallEstModuleSize,
            resultPointCallback);
    return alignmentFinder.c();
  }

  /**
   * Averages the module size estimated along the top-left/top-right and
   * top-left/bottom-left axes.
   */
  public final float calculateModuleSize(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft) {
    // Take the average
    return (calculateModuleSize(topLeft, topRight) + calculateModuleSize(topLeft, bottomLeft)) / 2.0f;
  }

  /**
   * Estimates module size based on two finder patterns -- it uses
   * {@link #sizeOfBlackWhiteBlackRunBothWays(int, int, int, int)} to figure the
   * width of each, measuring along the axis between their centers.
   */
  public final float calculateModuleSize(ResultPoint pattern1, ResultPoint pattern2) {
    float size1 = sizeOfBlackWhiteBlackRunBothWays((int) pattern1.c(), (int) pattern1.d(), (int) pattern2.c(), (int) pattern2.d());
    float size2 = sizeOfBlackWhiteBlackRunBothWays((int) pattern2.c(), (int) pattern2.d(), (int) pattern1.c(), (int) pattern1.d());
    // If only one direction found a run, that run alone spans seven modules. If both are NaN, the
    // result is NaN.
    if (Float.isNaN(size1)) {
      return size2 / 7.0f;
    }
    if (Float.isNaN(size2)) {
      return size1 / 7.0f;
    }
    // Average them, and divide by 7 since we've counted the width of 3 black modules,
    // and 1 white and 1 black module on either side. Ergo, divide sum by 14.
    return (size1 + size2) / 14.0f;
  }

  /**
   * Walks a Bresenham line from the start point towards the end point and returns the
   * distance at which a black-white-black run ends, or NaN if none was found.
   */
  public final float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
    // Walk along the longer axis so every step advances by one pixel
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    // Starting the error at -dx/2 makes y advance at the midpoint between rows instead of at the
    // first step.
    int error = -dx / 2;
    int xstep = fromX < toX ? 1 : -1;
    int ystep = fromY < toY ? 1 : -1;

    // Counts the colour transitions seen so far
    int state = 0;
    int xLimit = toX + xstep;
    for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
      int realX = steep ? y : x;
      int realY = steep ? x : y;

      // In states 0 and 2 a pixel for which f() returns false advances the state, and in state 1 a
      // true one does. The third advance ends the run.
      if ((state == 1) == image.f(realX, realY)) {
        if (state == 2) {
          return MathUtils.b(x, y, fromX, fromY);
        }
        state++;
      }

      error += dy;
      if (error > 0) {
        // Stop instead of stepping y past the end row.
        if (y == toY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }
    // Reached the end point while in the last state: count up to it
    if (state == 2) {
      // xLimit is one step beyond toX along the walked axis, so the run counts up to just past the
      // end point.
      return MathUtils.b(xLimit, toY, fromX, fromY);
    }
    return Float.NaN;
  }

  /**
   * Measures the black-white-black run from the start point towards the end point and also
   * in the opposite direction, clipped to the image.
   */
  public final float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
    float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);

    // Mirror the end point through the start point, scaling back inside the image
    int otherToX = fromX - (toX - fromX);
    float scale;
    if (otherToX < 0) {
      // fromX 40 and toX 100 give otherToX -20. The scale 40/60 ≈ 0.67 shortens the mirrored
      // segment so it stops at column 0.
      scale = (float) fromX / (fromX - otherToX);
      otherToX = 0;
    } else if (otherToX >= image.l()) {
      scale = (float) (image.l() - 1 - fromX) / (otherToX - fromX);
      otherToX = image.l() - 1;
    } else {
      scale = 1.0f;
    }

    // The y offset is shortened by the same x scale so the mirrored end point stays on the line
    // through the start.
    int candidateY = (int) (fromY - (toY - fromY) * scale);
    int otherToY;
    float scaleY;
    // If the mirrored y leaves the image, scaleY shortens the segment to end on row 0 or the last
    // row. The final call scales the x offset by scaleY too, so the direction is kept.
    if (candidateY < 0) {
      scaleY = (float) fromY / (fromY - candidateY);
      otherToY = 0;
    } else if (candidateY >= image.i()) {
      scaleY = (float) (image.i() - 1 - fromY) / (candidateY - fromY);
      otherToY = image.i() - 1;
    } else {
      otherToY = candidateY;
      scaleY = 1.0f;
    }

    // The start pixel is counted by both runs, so subtract one
    return result + sizeOfBlackWhiteBlackRun(fromX, fromY, (int) (fromX + (otherToX - fromX) * scaleY), otherToY) - 1.0f;
  }
}
