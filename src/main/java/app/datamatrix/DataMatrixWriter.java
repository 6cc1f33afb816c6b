/*
 * Encodes a non-empty string as a Data Matrix BitMatrix. encode checks its arguments, takes the
 * symbol shape from the hints and runs the pipeline: high-level encoding to codewords, a symbol
 * lookup for that codeword count and shape, error-correction codewords appended, then module
 * placement into the data area. buildMatrix frames the placed data regions with their edge
 * patterns, and toBitMatrix converts the result.
 */
package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import barcode.Writer2;

import java.util.Map;

import barcodeencoder.DefaultPlacement;
import barcodeencoder.ErrorCorrection;
import barcodeencoder.HighLevelEncoder;
import barcodeencoder.SymbolInfo;

import barcodecommon.BitMatrix;

public final class DataMatrixWriter implements Writer2 {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        SymbolShapeHint shape;
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }
        // Width and height are only checked to be non-negative; the output size comes from the
        // chosen symbol.
        if (width >= 0 && height >= 0) {
            // FORCE_NONE leaves the shape unforced unless the DATA_MATRIX_SHAPE hint gives one.
            shape = SymbolShapeHint.FORCE_NONE;
            if (hints != null) {
                SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shape = requestedShape;
                }

                android.support.v4.media.session.b_2.a(hints.get(EncodeHintType.MIN_SIZE));
                android.support.v4.media.session.b_2.a(hints.get(EncodeHintType.MAX_SIZE));
            }
        {
            String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);
            SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);
            String codewords = ErrorCorrection.appendErrorCorrection(encoded, symbolInfo);
            DefaultPlacement placementObj = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
            placementObj.place();
            return buildMatrix(placementObj, symbolInfo);
        }
        } else {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }
    }

    /**
     * Puts each data region of matrixWidth x matrixHeight modules inside a frame. The frame has a
     * solid dark column on the left, a row alternating dark and light on top, an alternating
     * column on the right and a solid dark row below. Each region therefore grows by two in each
     * direction, so a single 8 x 8 region becomes a 10 x 10 symbol. matrixX and matrixY track the
     * output position, which runs ahead of the data x and y by the frame modules written so far.
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        barcodematrix.ByteMatrix matrix = new barcodematrix.ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;

        for(int y = 0; y < symbolHeight; ++y) {
            if (y % symbolInfo.matrixHeight == 0) {
                int matrixX = 0;

                for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
                    // x % 2 == 0 starts the alternation dark at the left edge of the symbol.
                    matrix.set(matrixX, matrixY, x % 2 == 0);
                    ++matrixX;
                }

                ++matrixY;
            }

            int matrixX = 0;

            for(int x = 0; x < symbolWidth; ++x) {
                if (x % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX, matrixY, true);
                    ++matrixX;
                }

                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                ++matrixX;
                if (x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    matrix.set(matrixX, matrixY, y % 2 == 0);
                    ++matrixX;
                }
            }

            ++matrixY;
            // After a region's last data row, the solid bottom row closes it.
            if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                matrixX = 0;

                for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
                    matrix.set(matrixX, matrixY, true);
                    ++matrixX;
                }

                ++matrixY;
            }
        }

        return toBitMatrix(matrix);
    }

    /**
     * Only cells holding exactly 1 become dark; clear() starts every bit light.
     */
    private static BitMatrix toBitMatrix(barcodematrix.ByteMatrix input) {
        int width = input.getWidth();
        int height = input.getHeight();
        BitMatrix output = new BitMatrix(width, height);
        output.clear();

        for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
                if (input.get(x, y) == 1) {
                    output.set(x, y);
                }
            }
        }

        return output;
    }
}
