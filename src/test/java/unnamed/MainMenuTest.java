/*
 * Tests the menu flow in the running emulator. Each test resets to screen 3, the main menu, then
 * presses the down and fire key codes and waits for the expected screen class. Pixel counts by
 * colour show that text was drawn: yellow for the highlight, white for entries and help, and red
 * for the no-save message. The last test pauses the MIDlet and resumes it with the pause menu's
 * continue command.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import main.MainMidlet;

/** The start, the main menu and its four entries, and the pause menu. */
public class MainMenuTest
{
    /**
     * Down and fire key codes; down steps through the entries from new game to continue to help.
     */
    private static final int DOWN = -2;
    private static final int FIRE = -5;

    @Before
    public void toMainMenu()
    {
        Emulator.start();
        Emulator.canvas.setScreen(3);
    }

    @Test
    public void startShowsTheMainMenuInTheBitmapFont()
    {
        Screen menu = (Screen) Emulator.screen();
        assertTrue(menu instanceof BattleScreen);
        // the first entry is highlighted in yellow, the others white: both come from the font
        assertTrue(Emulator.count(menu, 0xffff00) > 40);
        assertTrue(Emulator.count(menu, 0xffffff) > 100);
    }

    @Test
    public void newGameGoesThroughTheStageScreenToTheGame()
    {
        Emulator.press(FIRE);
        Emulator.await(StageScreen.class);
        GameController game = (GameController) Emulator.await(GameController.class);
        assertEquals(0, Emulator.canvas.level);
        assertEquals(2, game.getState());
    }

    @Test
    public void continueWithoutASaveSaysSoAndStays() throws Exception
    {
        // Create, then delete, so no save exists whatever earlier tests stored.
        javax.microedition.rms.RecordStore.openRecordStore("mandata", true).closeRecordStore();
        javax.microedition.rms.RecordStore.deleteRecordStore("mandata");
        Emulator.press(DOWN, FIRE);
        Screen menu = (Screen) Emulator.screen();
        assertTrue(menu instanceof BattleScreen);
        assertTrue(Emulator.count(menu, 0xff0000) > 20);
    }

    @Test
    public void continueGoesOnFromTheSave()
    {
        Emulator.press(FIRE);
        GameController game = (GameController) Emulator.await(GameController.class);
        // Level 2 and 777 gold are saved, then level is reset, so continue has to restore both.
        Emulator.canvas.level = 2;
        game.hero.gold = 777;
        game.syncRecord();
        Emulator.canvas.level = 0;
        Emulator.canvas.setScreen(3);
        Emulator.press(DOWN, FIRE);
        game = (GameController) Emulator.await(GameController.class);
        assertEquals(2, Emulator.canvas.level);
        assertEquals(777, game.hero.gold);
    }

    @Test
    public void helpShowsTheHelpTextAndAnyKeyReturns()
    {
        Emulator.press(DOWN, DOWN, FIRE);
        Screen help = (Screen) Emulator.await(MenuScreen.class);
        assertTrue(Emulator.count(help, 0xffffff) > 500);
        Emulator.press(-1);
        Emulator.await(BattleScreen.class);
    }

    @Test
    public void hidingTheCanvasShowsThePauseMenuAndContinueReturns()
    {
        MainMidlet midlet = Emulator.midlet;
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        Emulator.until(() -> midlet.display.getCurrent() == midlet.pauseMenu && !Emulator.canvas.isActive());
        midlet.commandAction((Command) Emulator.get(midlet, "continueCommand"), midlet.pauseMenu);
        // Waits until the canvas is shown again and its private update flag is back on.
        Emulator.until(() -> midlet.display.getCurrent() == Emulator.canvas
            && (Boolean) Emulator.get(Emulator.canvas, "updateEnabled"));
        assertTrue(Emulator.canvas.isActive());
        // the game runs again: the stage screen moves on to the game by itself
        Emulator.canvas.setScreen(2);
        Emulator.await(GameController.class);
    }
}
