/*
 * Drives the in-game menu through the emulator by pressing keys and checking the game state, the
 * menu index, painted pixels and saved stats. Before each test, a paused game gets a left soft
 * press, so every test starts with the menu open. The last test checks that an SMS purchase
 * reports unpaid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The in-game menu, and purchases by SMS. */
public class MenuTest
{
    /**
     * Negative key codes for the direction and soft keys, passed to Emulator.press next to the
     * Canvas number keys.
     */
    private static final int UP = -1;
    private static final int DOWN = -2;
    private static final int LEFT_SOFT = -6;
    private static final int RIGHT_SOFT = -7;

    private GameController game;

    @Before
    public void openMenu() throws Exception
    {
        game = Emulator.pausedGame();
        Emulator.press(LEFT_SOFT);
    }

    @Test
    public void leftSoftOpensTheMenuOverTheGameAndRightSoftReturns()
    {
        assertEquals(3, game.getState());
        assertTrue(Emulator.count(game, 0xffd700) > 0);
        Emulator.tick(game, 5);
        Emulator.press(UP);
        // UP from the first row wraps to the last row, index 4, so the menu has five rows; two
        // DOWN presses then wrap through 0 to 1.
        assertEquals(4, game.getMenuIndex());
        Emulator.press(DOWN, DOWN);
        assertEquals(1, game.getMenuIndex());
        Emulator.press(RIGHT_SOFT);
        assertEquals(2, game.getState());
    }

    @Test
    public void eachRowShowsItsOwnSliceOfTheWordStrip() throws Exception
    {
        // five 16-pixel slices in the strip's 60x80, slice s in blue (s + 1) * 16
        int[] strip = new int[60 * 80];
        for (int i = 0; i < strip.length; i++)
        {
            // i / 60 is the pixel's row and / 16 its slice, so a pixel in row 20 falls in slice 1
            // and gets blue 32.
            strip[i] = 0xff000000 | (i / 60 / 16 + 1) * 16;
        }
        Object menu = Emulator.get(game, "menu");
        Field words = menu.getClass().getDeclaredField("wordImage");
        words.setAccessible(true);
        words.set(menu, Image.createRGBImage(strip, 60, 80, true));
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        int[] pixel = new int[1];
        for (int row = 0; row < 5; row++)
        {
            // Samples x 120, 8 pixels into menu row r, whose rows start at y 81 and are 22 apart,
            // so row 0 is read at y 89.
            image.getRGB(pixel, 0, 1, 120, 81 + 22 * row + 8, 1, 1);
            assertEquals((row + 1) * 16, pixel[0] & 0xffffff);
        }
    }

    @Test
    public void continueAndSave()
    {
        Emulator.press(Canvas.KEY_NUM5);
        assertEquals(2, game.getState());
        // No stats are stored until the save row is chosen.
        assertNull(GameCanvas.loadStats());
        // Reopens the menu, moves down to row 1 and confirms with left soft.
        Emulator.press(LEFT_SOFT, DOWN, LEFT_SOFT);
        assertEquals(2, game.getState());
        assertNotNull(GameCanvas.loadStats());
    }

    @Test
    public void soundSwitchesTheMusic()
    {
        Emulator.press(DOWN, DOWN, Canvas.KEY_NUM5);
        boolean playing = Emulator.canvas.isMusicPlaying();
        int whiteBefore = Emulator.count(game, 0xffffff);
        Emulator.press(Canvas.KEY_NUM5);
        assertEquals(!playing, Emulator.canvas.isMusicPlaying());
        // Switching the sound changes what is drawn, as well as the music.
        assertTrue(whiteBefore != Emulator.count(game, 0xffffff));
        Emulator.press(RIGHT_SOFT, RIGHT_SOFT);
        assertEquals(2, game.getState());
    }

    @Test
    public void helpShowsAndAnyKeyGoesBackToTheMenu()
    {
        Emulator.press(UP, UP, Canvas.KEY_NUM5);
        assertEquals(12, game.getState());
        assertTrue(Emulator.count(game, 0xffffff) > 500);
        Emulator.press(Canvas.KEY_NUM1);
        assertEquals(3, game.getState());
    }

    @Test
    public void returnToTheMainMenuAsksFirst()
    {
        // The right soft press on the prompt keeps the game on screen; the next step confirms with
        // KEY_NUM5 and left soft.
        Emulator.press(UP, Canvas.KEY_NUM5, RIGHT_SOFT);
        assertTrue(Emulator.screen() == game);
        Emulator.press(Canvas.KEY_NUM5, LEFT_SOFT);
        assertTrue(Emulator.screen() instanceof BattleScreen);
    }

    @Test
    public void smsPurchaseAnswersUnpaid()
    {
        SmsSender sender = SmsSender.getInstance();
        sender.prepare("10086", "buy");
        // The emulator opens no sms: connection, so send returns false.
        assertFalse(sender.send());
    }
}
