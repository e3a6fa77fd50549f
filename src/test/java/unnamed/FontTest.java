/*
 * Tests the bitmap font: loading its font and table resources through a class loader that serves
 * them from a jar, the width that drawText returns, and where drawAligned puts lit pixels for each
 * of nine alignments. Emulator.start() runs before each test; the alignment test uses the running
 * canvas's text renderer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The bitmap font: reading it, and where BitmapFont and TextRenderer put the text. */
public class FontTest
{
    @Before
    public void start()
    {
        Emulator.start();
    }

    @Test
    public void openAndLoadReadTheFontFromAJar() throws Exception
    {
        // The compiled classes location also holds test.fon and u2gb.table, which are copied into
        // the temporary jar.
        URL classes = BitmapFont.class.getProtectionDomain().getCodeSource().getLocation();
        File jar = File.createTempFile("font", ".jar");
        jar.deleteOnExit();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        String[] names = {"test.fon", "u2gb.table"};
        for (int i = 0; i < names.length; i++)
        {
            out.putNextEntry(new JarEntry(names[i]));
            Files.copy(Paths.get(classes.toURI()).resolve(names[i]), out);
        }
        out.close();
        // the jar comes first, so the resources arrive as a MIDlet's jar hands them out: in chunks
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL(), classes}, getClass().getClassLoader())
        {
            // BitmapFont is defined by this loader instead of the parent, so its resource lookups
            // resolve against this loader and reach the jar.
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
            {
                return name.equals(BitmapFont.class.getName()) ? findClass(name) : super.loadClass(name, resolve);
            }

            // Only this loader's own URLs are searched, jar first, so the jar copies win over the
            // class directory.
            public URL getResource(String name)
            {
                return findResource(name);
            }
        };
        Class<?> type = loader.loadClass(BitmapFont.class.getName());
        // Called by reflection: the class comes from another loader, so a cast to the test's
        // BitmapFont would fail.
        Object font = type.getMethod("open", String.class).invoke(null, "/test.fon");
        assertNotNull(font);
        assertEquals(Boolean.TRUE, type.getMethod("load", String.class).invoke(font, "/u2gb.table"));
    }

    @Test
    public void drawTextReturnsTheWidthWhereverItStarts()
    {
        BitmapFont font = BitmapFont.open("/test.fon");
        font.load("/u2gb.table");
        Graphics g = Image.createImage(240, 320).getGraphics();
        // Two 12-wide glyphs give 24 from x 0 and from x 50 alike, so the result is a width, not
        // an end x.
        assertEquals(24, font.drawText(g, "游戏", 0, 0, 210, 0));
        assertEquals(24, font.drawText(g, "游戏", 50, 0, 210, 0));
    }

    @Test
    public void eachAlignmentPutsTheTextAtItsSideOfThePoint()
    {
        for (int align = 0; align < 9; align++)
        {
            Image image = Image.createImage(240, 320);
            Graphics g = image.getGraphics();
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            Emulator.canvas.textRenderer.drawAligned(g, "游戏", 120, 160, align, 0xffffff);
            // two 12x12 glyphs: left, centre or right by align % 3; top, middle or bottom by align / 3
            int left = 120 - 12 * (align % 3);
            // For align 4, for example, left is 108 and top is 154, a 24x12 box centred on
            // 120,160.
            int top = 160 - 6 * (align / 3);
            int[] pixels = new int[240 * 320];
            image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
            int lit = 0;
            for (int i = 0; i < pixels.length; i++)
            {
                if ((pixels[i] & 0xffffff) == 0xffffff)
                {
                    lit++;
                    int x = i % 240;
                    int y = i / 240;
                    // Every white pixel must lie inside the expected box, and lit > 20 makes sure
                    // text was actually drawn.
                    assertTrue("align " + align, x >= left && x < left + 24 && y >= top && y < top + 12);
                }
            }
            assertTrue(lit > 20);
        }
    }
}
