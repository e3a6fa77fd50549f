package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** Issue 5: the in-game menu, and purchases by SMS. */
public class MenuTest
{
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
        assertEquals(4, game.getMenuIndex());
        Emulator.press(DOWN, DOWN);
        assertEquals(1, game.getMenuIndex());
        Emulator.press(RIGHT_SOFT);
        assertEquals(2, game.getState());
    }

    @Test
    public void continueAndSave()
    {
        Emulator.press(Canvas.KEY_NUM5);
        assertEquals(2, game.getState());
        assertNull(GameCanvas.loadStats());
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
        assertFalse(sender.send());
    }
}
