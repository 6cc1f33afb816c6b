/*
 * Decodes bitmap subtitle data into cues. c wraps the input in a reusable buffer and inflates it
 * when it starts with 0x78, the usual first byte of a zlib stream. It then reads segments made of
 * a type byte and a 16-bit length. Types 20 (palette), 21 (pixel data) and 22 (page layout)
 * accumulate in DvbPageState, and type 128 turns that state into one bitmap cue and clears it. All
 * cues from one call go to the consumer as a single Subtitle. Because the buffers are reused
 * fields, calls on one instance should not overlap.
 */
package subtitle.dvb;

import text.Subtitle;
import text.SubtitleDecoder;

import cue.Cue;

import util.AutofillHost;
import util.DeviceSlotBinding;
import util.PermissionFragment;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Inflater;

public final class DvbSubtitleDecoder
        implements SubtitleDecoder {

  private Inflater inflater;
  private final DeviceSlotBinding buffer = new DeviceSlotBinding();
  private final DeviceSlotBinding inflatedBuffer = new DeviceSlotBinding();
  private final DvbPageState pageState = new DvbPageState();

  @Override
  public int b() {
    return 2;
  }

  @Override
  public void c(byte[] data, int offset, int length, SubtitleDecoder.b_2 callback, AutofillHost resultConsumer) {
    // The limit is set to offset + length, so only this chunk is read, starting at offset.
    buffer.setData(data, offset + length);
    buffer.setPosition(offset);
    inflateIfCompressed(buffer);
    // State is cleared per call, so a partial page from an earlier chunk never leaks into this
    // one.
    pageState.reset();
    List<Cue> list = new ArrayList<>();
    // Three bytes is the smallest segment header: one type byte and two length bytes.
    while (buffer.bytesLeft() >= 3) {
      Cue cue = parseSegment(buffer, pageState);
      if (cue != null) {
        list.add(cue);
      }
    }
    resultConsumer.accept(new Subtitle(list, -9223372036854775807L, -9223372036854775807L));
  }

  private void inflateIfCompressed(DeviceSlotBinding buffer) {
    // peekUnsignedByte does not advance, so uncompressed data is parsed from its first byte. If
    // inflation fails, the original bytes are parsed as they are.
    if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      if (PermissionFragment.inflate(buffer, inflatedBuffer, inflater)) {
        buffer.setData(inflatedBuffer.getData(), inflatedBuffer.getLimit());
      }
    }
  }

  /**
   * Header bytes 0x14 0x00 0x07 give type 20 and length 7, so next points seven bytes past the
   * header.
   */
  private static Cue parseSegment(DeviceSlotBinding buffer, DvbPageState pageState) {
    int limit = buffer.getLimit();
    int currentType = buffer.readUnsignedByte();
    int length = buffer.readUnsignedShort();
    int next = buffer.getPosition() + length;
    Cue cue = null;
    // A segment claiming more bytes than remain is dropped, and jumping to the limit ends the loop
    // in c.
    if (next > limit) {
      buffer.setPosition(limit);
      return null;
    }
    if (currentType != 128) {
      switch (currentType) {
        case 20:
          pageState.readClut(buffer, length);
          break;
        case 21:
          pageState.readObjectData(buffer, length);
          break;
        case 22:
          pageState.readPageComposition(buffer, length);
          break;
      }
    } else {
      cue = pageState.buildBitmap();
      pageState.reset();
    }
    // Jumping to next, not trusting each reader, keeps parsing aligned when a reader returns early
    // or reads less, and it skips unknown types.
    buffer.setPosition(next);
    return cue;
  }

  private static final class DvbPageState {
    /**
     * Collects one object's pixel bytes across type-21 segments; it is complete when its position
     * reaches its limit.
     */
    private final DeviceSlotBinding buffer;
    private final int[] palette;
    private boolean clutLoaded;
    private int pageWidth;
    private int pageHeight;
    private int positionX;
    private int positionY;
    private int bitmapWidth;
    private int bitmapHeight;

    public DvbPageState() {
      buffer = new DeviceSlotBinding();
      palette = new int[256];
    }

    private void readObjectData(DeviceSlotBinding buffer, int length) {
      if (length >= 4) {
        buffer.skipBytes(3);
        // The top bit marks the first fragment. It carries a 24-bit size and the bitmap width and
        // height, and later fragments only append bytes.
        boolean flag = (buffer.readUnsignedByte() & 128) != 0;
        int i = length - 4;
        if (flag) {
          if (i < 7) {
            return;
          }
          int int1 = (buffer.readUnsignedShort() << 8) | buffer.readUnsignedByte();
          if (int1 < 4) {
            return;
          }
          bitmapWidth = buffer.readUnsignedShort();
          bitmapHeight = buffer.readUnsignedShort();
          // The size counts the 4 bytes of width and height, so only size - 4 bytes of pixels are
          // expected.
          this.buffer.setData(new byte[int1 - 4], int1 - 4);
          this.buffer.setPosition(0);
          // 4 header bytes, 3 size bytes and 4 dimension bytes make 11. A 30-byte first fragment
          // carries 19 pixel bytes.
          i = length - 11;
        }
        int position = this.buffer.getPosition();
        int limit = this.buffer.getLimit();
        if (position < limit && i > 0) {
          // Copies no more than fits, so surplus bytes are left for parseSegment to skip.
          int min = Math.min(i, limit - position);
          buffer.readBytes(this.buffer.getData(), position, min);
          this.buffer.setPosition(position + min);
        }
      }
    }

    private void readPageComposition(DeviceSlotBinding buffer, int length) {
      // 19 bytes are read in all: 2 + 2, then 11 skipped, then 2 + 2.
      if (length < 19) {
        return;
      }
      pageWidth = buffer.readUnsignedShort();
      pageHeight = buffer.readUnsignedShort();
      buffer.skipBytes(11);
      positionX = buffer.readUnsignedShort();
      positionY = buffer.readUnsignedShort();
    }

    private void readClut(DeviceSlotBinding buffer, int length) {
      // The segment holds 2 leading bytes plus 5-byte entries of index, Y, Cr, Cb and alpha.
      // Length 12 gives 12 % 5 == 2 and 12 / 5 = 2 entries.
      if (length % 5 != 2) {
        return;
      }
      buffer.skipBytes(2);
      // Clearing first makes every index not listed in this segment transparent black (0).
      Arrays.fill(palette, 0);
      int n = length / 5;
      for (int i = 0; i < n; ++i) {
        int index = buffer.readUnsignedByte();
        int y_ = buffer.readUnsignedByte();
        int cr = buffer.readUnsignedByte();
        int cb = buffer.readUnsignedByte();
        int a = buffer.readUnsignedByte();
        double dY = y_;
        double dCr = (cr - 128);
        double dCb = (cb - 128);
        // Full-range YCbCr-to-RGB coefficients build an ARGB value. Y=128, Cr=128, Cb=128,
        // alpha=255 gives 0xFF808080.
        palette[index] = (PermissionFragment.constrainValue((int) (dY + (dCr * 1.402D)), 0,
            255) << 16) | (a << 24) | (PermissionFragment.constrainValue((int) (dY - (dCb * 0.34414D) - (dCr * 0.71414D)), 0,
            255) << 8) | PermissionFragment.constrainValue((int) (dY + (dCb * 1.772D)), 0, 255);
      }
      clutLoaded = true;
    }

    public Cue buildBitmap() {
      // A cue is built only when the page and bitmap sizes are known, every expected pixel byte
      // has arrived and a palette is loaded; otherwise the result is null.
      if (pageWidth != 0 && pageHeight != 0 && bitmapWidth != 0 && bitmapHeight != 0 && buffer.getLimit() != 0
          && buffer.getPosition() == buffer.getLimit() && clutLoaded) {
        buffer.setPosition(0);
        int[] array = new int[bitmapWidth * bitmapHeight];
        int currIndex = 0;
        int length = 0;
        int color = 0;
        // Run-length decoding: a non-zero byte is a palette index, a zero byte starts a run
        while (currIndex < array.length && buffer.bytesLeft() > 0) {
          int pixelIndex = buffer.readUnsignedByte();
          if (pixelIndex != 0) {
            int i2 = currIndex + 1;
            array[currIndex] = palette[pixelIndex];
            currIndex = i2;
          } else {
            // The byte after a zero sets a run. Bit 6 chooses a 6-bit or 14-bit length, and bit 7
            // chooses an explicit palette index over palette[0]. Bytes 00 C1 05 07 give length
            // (1<<8)|5 = 261 in palette[7]. A second zero byte emits nothing.
            int n6 = buffer.readUnsignedByte();
            if (n6 != 0) {
              if ((n6 & 64) == 0) {
                length = (n6 & 63);
              } else {
                length = ((n6 & 63) << 8) | buffer.readUnsignedByte();
              }
              if ((n6 & 128) != 0) {
                color = palette[buffer.readUnsignedByte()];
              } else {
                color = palette[0];
              }
              // Runs are clipped to the array, and pixels never written stay 0.
              int end = Math.min(length + currIndex, array.length);
              Arrays.fill(array, currIndex, end, color);
              currIndex = end;
            }
          }
        }
        Bitmap bitmap = Bitmap.createBitmap(array, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // Position and size are passed as page fractions, so positionX 360 on a 720-wide page
        // gives 0.5.
        return new Cue.Builder()
            .setBitmap(bitmap)
            .k((float) positionX / pageWidth)
            .l(0)
            .h((float) positionY / pageHeight, 0)
            .i(0)
            .n((float) bitmapWidth / pageWidth)
            .g((float) bitmapHeight / pageHeight)
            .build();
      }
      return null;
    }

    public void reset() {
      pageWidth = 0;
      pageHeight = 0;
      positionX = 0;
      positionY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      // A zero limit makes buildBitmap refuse until new object data arrives.
      buffer.setLimit(0);
      clutLoaded = false;
    }
  }
}
