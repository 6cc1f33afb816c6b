/*
 * Reads a Data Matrix symbol from a binarized image and returns its text, raw bytes, corner points
 * and metadata. With the PURE_BARCODE hint, decode samples the module grid straight from the
 * image's dark bounds through extractPureBits and moduleSize. Otherwise the zxing Detector locates
 * and samples the symbol. Both routes feed the one shared Decoder.
 */
package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

import barcode.BinaryBitmap;
import barcode.Reader2;
import barcode.Result2;
import barcode.ResultPoint;

import java.util.List;
import java.util.Map;

import barcodecommon.BitMatrix;
import barcodecommon.DecoderResult;
import barcodecommon.DetectorResult;

public final class DataMatrixReader implements Reader2 {
    /**
     * Shared empty array returned as the points in pure mode, where no corners are located.
     */
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    /**
     * Nothing to reset: no per-call state is kept in this reader's fields.
     */
    @Override
    public void reset() {
    }

    /**
     * Assumes the image holds only the symbol, unrotated and without noise. The bounding box of
     * dark pixels is divided into whole modules, and the centre pixel of each module is read.
     * Example: left 10, right 49 and module size 4 give (49 - 10 + 1) / 4 = 10 columns, sampled at
     * x = 12, 16, ..., 48 after the half-module nudge.
     */
    private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        if (leftTopBlack != null && rightBottomBlack != null) {
            int moduleSize = moduleSize(leftTopBlack, image);
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth > 0 && matrixHeight > 0) {
                int nudge = moduleSize >> 1;
                top += nudge;
                left += nudge;
                BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

                for(int y = 0; y < matrixHeight; ++y) {
                    int iOffset = top + y * moduleSize;

                    for(int x = 0; x < matrixWidth; ++x) {
                        if (image.get(left + x * moduleSize, iOffset)) {
                            bits.set(x, y);
                        }
                    }
                }

                return bits;
            } else {
                throw NotFoundException.getNotFoundInstance();
            }
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Measures the run of dark pixels going right from the top-left dark pixel. In a pure symbol
     * that run is one module, since the top edge alternates dark and light. A run that reaches the
     * image's right edge has no end and is rejected, as is an empty run.
     */
    private static int moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];

        while(x < width && image.get(x, y)) {
            ++x;
        }

        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            int moduleSize = x - leftTopBlack[0];
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            } else {
                return moduleSize;
            }
        }
    }

    @Override
    public Result2 decode(BinaryBitmap image, Map hints) throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the hint key matters; its value is never read.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = this.decoder.decode(bits);
            points = NO_POINTS;
        } else {
            DetectorResult detectorResult = (new Detector(image.getBlackMatrix())).detect();
            decoderResult = this.decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }

        Result2 result = new Result2(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        // Metadata is added only for the values the decoder supplied.
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }
}
