/*
 * Draws strings through a BitmapFont loaded from two resources in the constructor. Text is white
 * unless drawAligned is given another colour, and the Graphics colour is changed only when it
 * differs. drawAligned shifts the start point to one of nine anchor positions, assuming glyphs 12
 * pixels wide and tall.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer
{

    /**
     * Each TextRenderer loads its own BitmapFont from both resources.
     */
    private BitmapFont font;
    private int lineY = 286;
    private int lineX = 15;
    private int offsetY = 0;
    private int maxWidth = 210;
    private int screenHeight = 320;
    private static int lineHeight = 16;

    public TextRenderer()
    {
        this.font = BitmapFont.open("/test.fon");
        this.font.load("/u2gb.table");
    }

    /**
     * Passes a width of 150 instead of the 210 in maxWidth.
     */
    public void drawText(Graphics g, String s, int x, int y)
    {
        if (g.getColor() != 0xffffff)
        {
            g.setColor(0xffffff);
        }
        if (s != null)
        {
            drawTextLine(g, s, x, y, 150, this.screenHeight);
        }
    }

    public void drawTextWithDefaultColor(Graphics g, String s, int x, int y, int align)
    {
        drawAligned(g, s, x, y, align, 0xffffff);
    }

    public void drawAligned(Graphics g, String s, int x, int y, int align, int color)
    {
        if (g.getColor() != color)
        {
            g.setColor(color);
        }
        if (s != null)
        {
            int offX = 0;
            int offY = 0;
            int len = s.length();
            // Column is align % 3 and row is align / 3; each step moves 6 pixels per character
            // left, or 6 pixels up. For example, "ABCD" with align 4 starts 24 left and 6 up. Any
            // other value draws at (x, y).
            switch (align)
            {
                case 0:
                    offX = 0;
                    offY = 0;
                    break;
                case 1:
                    offX = -6 * len;
                    offY = 0;
                    break;
                case 2:
                    offX = -12 * len;
                    offY = 0;
                    break;
                case 3:
                    offX = 0;
                    offY = -6;
                    break;
                case 4:
                    offX = -6 * len;
                    offY = -6;
                    break;
                case 5:
                    offX = -12 * len;
                    offY = -6;
                    break;
                case 6:
                    offX = 0;
                    offY = -12;
                    break;
                case 7:
                    offX = -6 * len;
                    offY = -12;
                    break;
                case 8:
                    offX = -12 * len;
                    offY = -12;
                    break;
            }

            this.font.drawText(g, s, x + offX, y + offY, this.maxWidth, 0);
        }
    }

    public void drawTextLine(Graphics g, String s, int x, int y, int lineWidth, int height)
    {
        if (g.getColor() != 0xffffff)
        {
            g.setColor(0xffffff);
        }
        if (s != null)
        {
            this.font.drawText(g, s, x, y, lineWidth, 0);
        }
    }

    /**
     * The first two characters go at (9, 266) and the rest at (15, 286). A string shorter than two
     * characters makes substring throw.
     */
    public void drawTwoLines(Graphics g, String s)
    {
        if (g.getColor() != 0xffffff)
        {
            g.setColor(0xffffff);
        }
        if (s != null)
        {
            drawTextLine(g, s.substring(0, 2), 9, 266, this.maxWidth, this.screenHeight);
            drawTextLine(g, s.substring(2, s.length()), this.lineX, this.lineY, this.maxWidth, this.screenHeight);
        }
    }

}
