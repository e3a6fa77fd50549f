/*
 * Makes the game's bitmap font files from a TrueType font, in the formats BitmapFont reads:
 *   test.fon   - mode 1: 28-byte header, ASCII glyphs 6 pixels wide, then the 12x12 GB2312 block
 *   u2gb.table - Unicode ranges, each with two bytes (second byte, then first) per character
 * Run once, from the project root, with a CJK font of Debian's fonts-wqy-zenhei package:
 *   java tools/MakeFont.java /usr/share/fonts/truetype/wqy/wqy-zenhei.ttc src/main/resources
 */
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MakeFont {
    static final int SIZE = 12;
    static final int ASCII_WIDTH = 6;
    static final Charset GB2312 = Charset.forName("GB2312");

    public static void main(String[] args) throws Exception {
        Font font = null;
        for (Font f : Font.createFonts(new File(args[0]))) {
            if (font == null || f.getFontName().contains("Mono")) {
                font = f;
            }
        }
        font = font.deriveFont(Font.PLAIN, SIZE);

        ByteArrayOutputStream ascii = new ByteArrayOutputStream();
        int[] widths = new int[128];
        int[] offsets = new int[128];
        for (int c = 0; c < 128; c++) {
            offsets[c] = ascii.size();
            if (c >= 32 && c < 127) {
                widths[c] = ASCII_WIDTH;
                ascii.write(glyph(font, (char) c, ASCII_WIDTH));
            }
        }
        // rows 0xA1-0xA9 and 0xB0-0xF7, 94 cells each, as BitmapFont.drawText indexes them
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        for (int row = 0; row < 81; row++) {
            int first = row < 9 ? 0xA1 + row : 0xB0 + row - 9;
            for (int col = 0; col < 94; col++) {
                String s = new String(new byte[] {(byte) first, (byte) (0xA1 + col)}, GB2312);
                block.write(glyph(font, s.charAt(0), SIZE));
            }
        }

        ByteArrayOutputStream fon = new ByteArrayOutputStream();
        writeInt(fon, 1414418246);
        writeInt(fon, 0);
        writeShort(fon, 0);
        writeShort(fon, 1);
        writeInt(fon, ascii.size());
        writeInt(fon, block.size());
        writeShort(fon, 0);
        writeShort(fon, SIZE);
        writeShort(fon, SIZE);
        writeShort(fon, 0);
        for (int w : widths) {
            writeShort(fon, w);
        }
        for (int o : offsets) {
            writeInt(fon, o);
        }
        ascii.writeTo(fon);
        block.writeTo(fon);
        write(new File(args[1], "test.fon"), fon);
        write(new File(args[1], "u2gb.table"), table());
    }

    /** One glyph, 1 bit a pixel, high bit leftmost, each row padded to whole bytes. */
    static byte[] glyph(Font font, char c, int width) {
        BufferedImage img = new BufferedImage(width, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setFont(font);
        g.drawString(String.valueOf(c), 0, SIZE - 2);
        g.dispose();
        int rowBytes = (width + 7) / 8;
        byte[] bits = new byte[rowBytes * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < width; x++) {
                if ((img.getRGB(x, y) & 0xff) > 127) {
                    bits[y * rowBytes + x / 8] |= 0x80 >> (x % 8);
                }
            }
        }
        return bits;
    }

    /** Every character above 127 that GB2312 holds, in ranges joined across gaps of up to 256. */
    static ByteArrayOutputStream table() {
        List<int[]> ranges = new ArrayList<>();
        for (int c = 128; c < 0x10000; c++) {
            byte[] b = String.valueOf((char) c).getBytes(GB2312);
            if (Character.isSurrogate((char) c) || b.length != 2) {
                continue;
            }
            int[] last = ranges.isEmpty() ? null : ranges.get(ranges.size() - 1);
            if (last != null && c - last[1] <= 256) {
                last[1] = c;
            } else {
                ranges.add(new int[] {c, c});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ranges.size());
        for (int[] r : ranges) {
            writeShort(out, r[0]);
            writeShort(out, r[1]);
        }
        for (int[] r : ranges) {
            for (int c = r[0]; c <= r[1]; c++) {
                byte[] b = String.valueOf((char) c).getBytes(GB2312);
                boolean held = b.length == 2 && !Character.isSurrogate((char) c);
                out.write(held ? b[1] : 0);
                out.write(held ? b[0] : 0);
            }
        }
        return out;
    }

    static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }

    static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v);
        writeShort(out, v >> 16);
    }

    static void write(File file, ByteArrayOutputStream data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            data.writeTo(out);
        }
    }
}
