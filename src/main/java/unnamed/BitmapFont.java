/*
 * Loads a bitmap font resource and draws strings with it pixel by pixel. open reads a 28-byte
 * little-endian header, 128 glyph widths and 128 byte offsets for characters 0–127, their bitmap
 * block, and, in mode 1, a second block of fixed-size glyphs. load, called on the same instance,
 * reads a range table that maps wider character codes to two-byte codes indexing that second
 * block. drawText plots each set bit as one pixel and wraps lines by taking a running pixel
 * advance modulo the line width. Without load, rangeCount stays zero and every character above 127
 * is drawn as a filled box.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {
   /**
    * Indexed by column modulo 8 from the most significant bit down, so the leftmost pixel of each
    * bitmap byte is its high bit.
    */
   private static byte[] BIT_MASKS;
   private int magic;
   private int mode;
   private int dataLength;
   private int extraLength;
   private int charWidth;
   private int charHeight;
   private int[] glyphWidths;
   private int[] glyphOffsets;
   private byte[] glyphData;
   private byte[] extraData;
   private int rangeCount;
   private int[] rangeStart;
   private int[] rangeEnd;
   private byte[][] rangeData;
   /**
    * Two-byte buffer reused for every looked-up character; drawText hands it out as glyphCode and
    * adjusts it in place, so its contents only last for one character.
    */
   private byte[] scratch = new byte[2];

   private BitmapFont() {
   }

   public static BitmapFont open(String path) {
      // A relative path resolves against this class's package, so callers pass an absolute path.
      InputStream in = BitmapFont.class.getResourceAsStream(path);
      if (in == null) {
         return null;
      } else {
         try {
            BitmapFont font = new BitmapFont();
            font.magic = readInt(in);
            // "FONT" in little-endian byte order
            if (font.magic != 1414418246) {
               return null;
            }

            // These header fields are read and discarded only to keep the stream aligned: 4-byte
            // magic, 4, 2, mode 2, dataLength 4, extraLength 4, 2, charWidth 2, charHeight 2 and
            // 2, which is 28 bytes in all.
            readInt(in);
            readUnsignedShort(in);
            font.mode = readUnsignedShort(in);
            font.dataLength = readInt(in);
            font.extraLength = readInt(in);
            readUnsignedShort(in);
            font.charWidth = readUnsignedShort(in);
            font.charHeight = readUnsignedShort(in);
            readUnsignedShort(in);
            font.glyphWidths = new int[128];
            font.glyphOffsets = new int[128];
            int index = 0;

            // The first 128 passes read two-byte widths; once index passes 127 the branch reads
            // 128 four-byte offsets and both data blocks, then returns from inside the loop.
            while(true) {
               if (index > 127) {
                  for(index = 0; index <= 127; ++index) {
                     font.glyphOffsets[index] = readInt(in);
                  }

                  font.glyphData = new byte[font.dataLength];
                  // A stream that ends before the whole block makes the whole open return null.
                  if (readFully(in, font.glyphData, font.dataLength) != font.dataLength) {
                     return null;
                  }

                  // Only mode 1 carries the fixed-size glyph block; in any other mode extraData
                  // stays null.
                  if (font.mode == 1) {
                     font.extraData = new byte[font.extraLength];
                     if (readFully(in, font.extraData, font.extraLength) != font.extraLength) {
                        return null;
                     }
                  }

                  return font;
               }

               font.glyphWidths[index] = readUnsignedShort(in);
               ++index;
            }
         } catch (IOException e) {
            // IOExceptions, including those thrown by the read helpers on a truncated header, end
            // here and lead to null after the finally block closes the stream.
            e.printStackTrace();
         } finally {
            if (in != null) {
               try {
                  in.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

         }

         return null;
      }
   }

   /**
    * cursor is a running pixel advance: a glyph goes at x plus cursor modulo lineWidth, and 14
    * pixels down per whole lineWidth. With lineWidth 100 and cursor 130, it lands at x+30, y+14.
    * lineWidth must be nonzero, or the modulo throws ArithmeticException.
    */
   public final int drawText(Graphics graphics, String text, int x, int y, int lineWidth, int anchor) {
      if (graphics != null && text != null) {
         int cursor = 0;

         for (int index = 0; index < text.length(); ++index) {
            char ch;
            if ((ch = text.charAt(index)) <= 127) {
               int drawX = x + cursor % lineWidth;
               int drawY = y + cursor / lineWidth * 14;
               int glyph = ch & 127;
               int width = this.glyphWidths[glyph];
               // Each bitmap row is padded to whole bytes, so a 10-pixel-wide glyph uses 2 bytes
               // per row.
               int bytesPerRow = (width + 7) / 8;
               int px = drawX;
               int py = drawY;
               int offset = this.glyphOffsets[glyph];

               for (int row = 0; row < this.charHeight; ++row) {
                  for (int col = 0; col < width; ++col) {
                     if ((this.glyphData[offset + col / 8] & BIT_MASKS[col % 8]) != 0) {
                        // A line from a point to itself plots a single pixel in the current
                        // colour.
                        graphics.drawLine(px, py, px, py);
                     }

                     ++px;
                  }

                  offset += bytesPerRow;
                  px = drawX;
                  ++py;
               }

               // Glyphs 0–127 advance by their own width plus a fixed 6-pixel gap.
               cursor += width + 6;
            } else {
               int charCode = ch & '\uffff';
               byte[] glyphCode = null;

               // look up the two-byte code of the character; zero entries are skipped
               for (int range = 0; range < this.rangeCount; ++range) {
                  if (charCode >= this.rangeStart[range] && charCode <= this.rangeEnd[range]) {
                     // Each range stores two bytes per character, in the order second byte then
                     // first. A character 1 above rangeStart starts at offset 2.
                     int at = (charCode - this.rangeStart[range]) << 1;
                     this.scratch[0] = this.rangeData[range][at + 1];
                     this.scratch[1] = this.rangeData[range][at];
                     if (this.scratch[0] != 0 || this.scratch[1] != 0) {
                        glyphCode = this.scratch;
                        break;
                     }
                  }
               }

               if (glyphCode != null) {
                  int drawX = x + cursor % lineWidth;
                  int drawY = y + cursor / lineWidth * 14;
                  // A first byte of 170 or more loses 6, so 176 maps to row 170-161=9. Bytes
                  // 176,161 give glyph 9*94+0=846, and with a 12x12 cell (24 bytes each) that
                  // glyph starts at 20304.
                  if ((glyphCode[0] & 255) >= 170) {
                     glyphCode[0] -= 6;
                  }

                  // 94 glyphs per row, both bytes starting at 0xA1
                  int glyph = ((glyphCode[0] & 255) - 161) * 94 + ((glyphCode[1] & 255) - 161);
                  int bytesPerRow = (this.charWidth + 7) / 8;
                  int px = drawX;
                  int py = drawY;
                  int offset = glyph * (bytesPerRow * this.charHeight);

                  for (int row = 0; row < this.charHeight; ++row) {
                     for (int col = 0; col < this.charWidth; ++col) {
                        if ((this.extraData[offset + col / 8] & BIT_MASKS[col % 8]) != 0) {
                           graphics.drawLine(px, py, px, py);
                        }

                        ++px;
                     }

                     offset += bytesPerRow;
                     px = drawX;
                     ++py;
                  }

                  // Fixed-size glyphs advance by charWidth with no gap.
                  cursor += this.charWidth;
               } else {
                  // Characters with no mapping become a solid charWidth by charHeight box in the
                  // current colour, and cursor is not advanced here.
                  graphics.fillRect(x + cursor % lineWidth, y + cursor / lineWidth * 14, this.charWidth, this.charHeight);
               }
            }
         }

         return cursor;
      } else {
         return 0;
      }
   }

   /**
    * Reads a little-endian 16-bit value; read returns -1 at end of stream, so a negative OR means
    * either byte was missing.
    */
   private static int readUnsignedShort(InputStream in) throws IOException {
      int low = in.read();
      int high = in.read();
      if ((low | high) < 0) {
         throw new IOException();
      } else {
         return low | high << 8;
      }
   }

   /**
    * Reads a little-endian 32-bit value. Bytes 1, 2, 0, 0 give 1 + 2*256 = 513; any end-of-stream
    * byte throws instead.
    */
   private static int readInt(InputStream in) throws IOException {
      int byte0 = in.read();
      int byte1 = in.read();
      int byte2 = in.read();
      int byte3 = in.read();
      if ((byte0 | byte1 | byte2 | byte3) < 0) {
         throw new IOException();
      } else {
         return byte0 | byte1 << 8 | byte2 << 16 | byte3 << 24;
      }
   }

   /**
    * Reads until data holds length bytes or the stream ends, since one read call may deliver fewer
    * bytes than asked for; returns how many it read.
    */
   private static int readFully(InputStream in, byte[] data, int length) throws IOException {
      int total = 0;
      int count;
      while (total < length && (count = in.read(data, total, length - total)) > 0) {
         total += count;
      }
      return total;
   }

   static {
      BIT_MASKS = new byte[8];
      BIT_MASKS[0] = -128;
      BIT_MASKS[1] = 64;
      BIT_MASKS[2] = 32;
      BIT_MASKS[3] = 16;
      BIT_MASKS[4] = 8;
      BIT_MASKS[5] = 4;
      BIT_MASKS[6] = 2;
      BIT_MASKS[7] = 1;
   }

   public final boolean load(String path) {
      InputStream in = BitmapFont.class.getResourceAsStream(path);
      if (in == null) {
         return false;
      } else {
         try {
            this.rangeCount = in.read();
            this.rangeStart = new int[this.rangeCount];
            this.rangeEnd = new int[this.rangeCount];
            this.rangeData = new byte[this.rangeCount][];

            // All range bounds come first, then every range's table in the same order.
            for(int range = 0; range < this.rangeCount; ++range) {
               this.rangeStart[range] = readUnsignedShort(in);
               this.rangeEnd[range] = readUnsignedShort(in);
            }

            for(int range = 0; range < this.rangeCount; ++range) {
               // Ranges are inclusive, at two bytes per character: start 256 and end 271 cover 16
               // characters, which is 32 bytes.
               int length = (this.rangeEnd[range] - this.rangeStart[range] + 1) << 1;
               this.rangeData[range] = new byte[length];
               // A short read returns false with the ranges read so far already stored in the
               // fields.
               if (readFully(in, this.rangeData[range], length) != length) {
                  return false;
               }
            }

            return true;
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if (in != null) {
               try {
                  in.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

         }

         return false;
      }
   }
}
