/*
 * Tests a whole game run in the paused emulator. Each test starts a new game in town with a fresh
 * save and settings, then drives it by key presses, by GameController ticks, or by the hero's
 * update alone. enemyInFront builds a field with one sturdy enemy 30 pixels ahead, and
 * tickRolling51 seeds the game's random number generator so the next roll is known. The checks
 * cover walking, town events, enemy action pickers, combos, skill sets, magic, potions, damage,
 * clearing a stage, the save round trip and death.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The town, the field, the hero's combat and the save. */
public class GameTest
{
    private GameController game;
    private Hero hero;

    @Before
    public void newGame() throws Exception
    {
        game = Emulator.pausedGame();
        hero = game.hero;
    }

    /** Clears the field and puts one enemy, with plenty of hit points, right in front of the hero. */
    private SlotReelBase enemyInFront()
    {
        Emulator.toField(game);
        game.actors.removeAllElements();
        SlotReelBase enemy = new Player2((byte) 4, game);
        enemy.hp = 1000;
        enemy.posX = hero.posX + 30;
        enemy.posY = hero.posY;
        enemy.state = 11;
        game.actors.addElement(enemy);
        return enemy;
    }

    /**
     * Only the hero advances, so enemies neither move nor react between presses.
     */
    private void heroTicks(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            hero.update();
        }
    }

    @Test
    public void heroWalksFourWaysInTown()
    {
        int x = hero.posX;
        int y = hero.posY;
        // Holding -1 for three ticks moves the hero up 9 pixels, 3 a tick; after release one tick
        // brings state 0.
        Emulator.canvas.keyPressed(-1);
        Emulator.tick(game, 3);
        assertEquals(y - 9, hero.posY);
        Emulator.canvas.keyReleased(-1);
        Emulator.tick(game, 1);
        assertEquals(0, hero.state);
        Emulator.canvas.keyPressed(-2);
        Emulator.tick(game, 3);
        Emulator.canvas.keyReleased(-2);
        assertEquals(y, hero.posY);
        // -4 moves right at 3 a tick: two ticks give x + 6.
        Emulator.canvas.keyPressed(-4);
        Emulator.tick(game, 2);
        Emulator.canvas.keyReleased(-4);
        assertEquals(x + 6, hero.posX);
        // facing right, the first left press only turns; the next one walks
        Emulator.tick(game, 1);
        Emulator.press(-3);
        assertEquals(2, hero.direction);
        assertEquals(0, hero.state);
        // The held left press then walks two ticks, 6 pixels, back to the starting x.
        Emulator.canvas.keyPressed(-3);
        Emulator.tick(game, 2);
        assertEquals(x, hero.posX);
    }

    @Test
    public void eachTownSpotRunsItsEventAfterThePause()
    {
        // At the spot at x 45, hp 1 shows when the event runs: still 1 after 12 ticks, full on the
        // 13th, while pause state 13 is shown.
        hero.hp = 1;
        hero.posX = 45;
        hero.posY = 130;
        Emulator.press(Canvas.KEY_NUM5);
        assertEquals(13, hero.getPauseState());
        // The screen has more black while the message shows than after the event.
        int blackDuringMessage = Emulator.count(game, 0);
        Emulator.tick(game, 12);
        assertEquals(1, hero.hp);
        Emulator.tick(game, 1);
        assertEquals(hero.maxHp, hero.hp);
        assertTrue(blackDuringMessage > Emulator.count(game, 0));

        // x 120 is the shop: item 35 is bought at its price from the 100 starting gold, and its
        // count at index 9 + 35 goes from 2 to 3.
        hero.posX = 120;
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.tick(game, 13);
        assertEquals(100 - ItemTable.itemStats[35][1], hero.gold);
        assertEquals(3, hero.toValues()[9 + 35]);

        // x 195 saves: stored stats index 6 must equal the current gold.
        hero.posX = 195;
        Emulator.press(Canvas.KEY_NUM5);
        Emulator.tick(game, 13);
        assertEquals(hero.gold, GameCanvas.loadStats()[6]);

        // The field holds five enemies, one of each class, in this order.
        Emulator.toField(game);
        assertEquals(5, game.actors.size());
        Class[] kinds = {Player.class, Player2.class, PlayerController.class, MoveController.class,
            ActionController.class};
        for (int i = 0; i < kinds.length; i++)
        {
            assertSame(kinds[i], game.actors.elementAt(i).getClass());
        }
    }

    @Test
    public void shopSellsNothingWithoutEnoughGold()
    {
        // One gold short of the price, the event runs after its timer but charges nothing, and the
        // count stays 2.
        hero.gold = ItemTable.itemStats[35][1] - 1;
        game.onEvent(0);
        game.setTimer(1);
        Emulator.tick(game, 1);
        assertEquals(ItemTable.itemStats[35][1] - 1, hero.gold);
        assertEquals(2, hero.toValues()[9 + 35]);
    }

    @Test
    public void villagersMove()
    {
        // The hero is 50 pixels away; five walking ticks move the villager 10 pixels right, two a
        // tick.
        SlotReelBase villager = (SlotReelBase) game.actors.elementAt(0);
        int x = villager.posX;
        hero.posX = x + 50;
        villager.begin();
        villager.setState((byte) 1);
        Emulator.tick(game, 5);
        assertEquals(x + 10, villager.posX);
    }

    /** One tick, in which the game's first roll of 100 is 51. */
    private void tickRolling51() throws Exception
    {
        // Replaces the private generator with seed 16, so the roll is the same on every run.
        Field random = GameController.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(game, new Random(16));
        Emulator.tick(game, 1);
    }

    /**
     * The single actor gets 100 hp at the given x and y 150, then one seeded tick.
     */
    private void tickAlone(SlotReelBase actor, int x) throws Exception
    {
        game.actors.removeAllElements();
        game.actors.addElement(actor);
        actor.hp = 100;
        actor.posX = x;
        actor.posY = 150;
        tickRolling51();
    }

    @Test
    public void actorsWaitingOnTheGameGetTheirOwnPickersAction() throws Exception
    {
        // in town, a villager has no hit points and still gets its picker's action
        SlotReelBase villager = (SlotReelBase) game.actors.elementAt(1);
        villager.state = 4;
        tickRolling51();
        assertEquals(40, villager.action);

        // action 0 in state 4; x 100 is near the hero, 200 far; a roll of 51 tells the pickers apart
        Emulator.toField(game);
        // Each row is an actor, its x, and the action it must pick.
        Object[][] cases = {{new Player((byte) 3, game), 200, 40}, {new Player2((byte) 4, game), 200, 37},
            {new Player2((byte) 4, game), 100, 1}, {new PlayerController((byte) 5, game), 200, 49},
            {new PlayerController((byte) 5, game), 100, 44}, {new ActionController((byte) 0, game), 200, 40},
            {new SlotReelSimple((byte) 1, game), 200, 40}};
        for (int i = 0; i < cases.length; i++)
        {
            SlotReelBase actor = (SlotReelBase) cases[i][0];
            actor.state = 4;
            tickAlone(actor, (Integer) cases[i][1]);
            assertEquals(cases[i][2], (int) actor.action);
        }

        // an engaged actor whose action has played its whole strip
        SlotReelBase player = new Player((byte) 3, game);
        player.state = 1;
        // Action 37 at its last frame, so the picker chooses again.
        player.setState((byte) 37);
        player.frameIndex = player.getSprite().frameCount() - 1;
        tickAlone(player, 200);
        assertEquals(40, player.action);

        // MoveController has no picker: it engages, or its looping action stops
        SlotReelBase mover = new MoveController((byte) 6, game);
        mover.state = 4;
        tickAlone(mover, 200);
        assertEquals(1, mover.state);
        mover.state = 0;
        mover.setState((byte) 0x21);
        mover.frameIndex = mover.getSprite().frameCount() - 1;
        tickAlone(mover, 200);
        assertEquals(0, mover.action);

        // a dead enemy gets action 0 and goes with its reward
        player.hp = 0;
        player.setState((byte) 3);
        player.frameIndex = player.getSprite().frameCount() - 1;
        game.actors.addElement(player);
        Emulator.tick(game, 1);
        assertEquals(1, game.actors.size());
        // 120 gold is the dead Player's 20 on top of the starting 100.
        assertEquals(120, hero.gold);
    }

    @Test
    public void repeatedFiveChainsTheComboOnlyWhenHitsLand()
    {
        // Each press of 5 while comboReady chains states 8 through 11, and four landed hits give
        // combo count 4. With no enemies the hits miss, so the third press restarts at 8 and the
        // count stays 0.
        enemyInFront();
        Emulator.press(Canvas.KEY_NUM5);
        for (int step = 8; step <= 11; step++)
        {
            heroTicks(5);
            assertTrue(hero.comboReady);
            Emulator.press(Canvas.KEY_NUM5);
            assertEquals(step, hero.state);
        }
        assertEquals(4, hero.getComboCount());

        game.actors.removeAllElements();
        hero.setState((byte) 0);
        Emulator.press(Canvas.KEY_NUM5);
        heroTicks(5);
        Emulator.press(Canvas.KEY_NUM5);
        heroTicks(5);
        Emulator.press(Canvas.KEY_NUM5);
        assertEquals(8, hero.state);
        assertEquals(0, hero.getComboCount());
    }

    @Test
    public void stepElevenHitsHard()
    {
        // After four hero ticks, step 11 takes twice itemBonuses[1][0] and causes the hard
        // reaction, action 4.
        SlotReelBase enemy = enemyInFront();
        hero.setState((byte) 11);
        heroTicks(4);
        enemy.update();
        assertEquals(1000 - 2 * ItemTable.itemBonuses[1][0], enemy.hp);
        assertEquals(4, enemy.action);
    }

    @Test
    public void fiveWhileWalkingDashes()
    {
        // 5 pressed while -4 is held gives the dash, state 29.
        Emulator.toField(game);
        Emulator.canvas.keyPressed(-4);
        Emulator.tick(game, 1);
        Emulator.press(Canvas.KEY_NUM5);
        assertEquals(29, hero.state);
    }

    @Test
    public void zeroSwitchesTheSkillSetOnlyWithTenMana()
    {
        Emulator.toField(game);
        // Ten mana is the threshold: with 9, key 0 keeps skillsA; with 10 it switches to skillsB
        // in state 7.
        hero.mp = 9;
        Emulator.press(Canvas.KEY_NUM0);
        assertSame(hero.skillsA, hero.selectedSkill);
        hero.mp = 10;
        Emulator.press(Canvas.KEY_NUM0);
        assertSame(hero.skillsB, hero.selectedSkill);
        assertEquals(7, hero.state);
        // star during a combo switches back
        Emulator.press(Canvas.KEY_STAR);
        assertSame(hero.skillsA, hero.selectedSkill);
    }

    @Test
    public void magicNeedsACatalystAndMana()
    {
        SlotReelBase enemy = enemyInFront();
        int[] items = (int[]) Emulator.get(hero, "items");
        // Key 1 starts state itemId1; after four ticks 10 mana is spent, slot1 holds 2, and the
        // enemy reacts with action 4.
        Emulator.press(Canvas.KEY_NUM1);
        assertEquals(hero.itemId1, hero.state);
        heroTicks(4);
        assertEquals(hero.maxMp - 10, hero.mp);
        assertEquals(2, items[hero.slot1]);
        enemy.update();
        assertEquals(4, enemy.action);

        hero.setState((byte) 0);
        // With 9 mana, key 3 spends neither mana nor slot2's item, which stays at 3.
        hero.mp = 9;
        Emulator.press(Canvas.KEY_NUM3);
        heroTicks(4);
        assertEquals(9, hero.mp);
        assertEquals(3, items[hero.slot2]);

        hero.setState((byte) 0);
        // With slot4 empty, key 9 does not start anything: state stays 0.
        items[hero.slot4] = 0;
        Emulator.press(Canvas.KEY_NUM9);
        assertEquals(0, hero.state);
    }

    @Test
    public void starAndPoundDrinkPotionsOnlyWhenOwned()
    {
        Emulator.toField(game);
        // Two star presses and one pound bring hp to full and mp to 50; after that a further star
        // press leaves hp at 10.
        hero.hp = 10;
        hero.mp = 0;
        Emulator.press(Canvas.KEY_STAR, Canvas.KEY_STAR, Canvas.KEY_POUND);
        assertEquals(hero.maxHp, hero.hp);
        assertEquals(50, hero.mp);
        hero.hp = 10;
        Emulator.press(Canvas.KEY_STAR);
        assertEquals(10, hero.hp);
    }

    @Test
    public void enemiesHurtTheHero()
    {
        SlotReelBase enemy = enemyInFront();
        // One tick from frame count / 2 - 1 of action 40 costs the hero 4 hp and puts it in state
        // 1.
        enemy.setState((byte) 40);
        enemy.frameIndex = enemy.getSprite().frameCount() / 2 - 1;
        Emulator.tick(game, 1);
        assertEquals(hero.maxHp - 4, hero.hp);
        assertEquals(1, hero.state);
    }

    @Test
    public void clearingTheFieldShowsTheResultSavesAndGoesBackToTown()
    {
        Emulator.toField(game);
        // With every enemy at 0 hp, one tick raises the level, refills hp and writes the save. On
        // the result screen, 5 returns to the same GameController, now in town with a
        // SlotReelSimple first.
        for (int i = 0; i < game.actors.size(); i++)
        {
            ((SlotReelBase) game.actors.elementAt(i)).hp = 0;
        }
        Emulator.tick(game, 1);
        assertEquals(1, Emulator.canvas.level);
        assertEquals(hero.maxHp, hero.hp);
        assertNotNull(GameCanvas.loadStats());
        Emulator.await(ResultScreen.class);
        Emulator.press(Canvas.KEY_NUM5);
        assertSame(game, Emulator.screen());
        assertTrue(game.actors.elementAt(0) instanceof SlotReelSimple);
    }

    @Test
    public void saveRoundTripKeepsTheHero()
    {
        // 23 gold on 100 gives 123, and 35 experience gives level 2. skillsB must come back
        // selected, and item 41, never added, stays absent.
        hero.addGold(23);
        hero.addItem(40);
        hero.gainExp(35);
        hero.selectedSkill = hero.skillsB;
        game.syncRecord();
        Hero restored = new GameController(Emulator.canvas).hero;
        assertEquals(123, restored.gold);
        assertEquals(2, restored.level);
        assertTrue(restored.hasItem(40));
        assertSame(restored.skillsB, restored.selectedSkill);
        assertFalse(restored.hasItem(41));
    }

    @Test
    public void dyingReturnsToTheMainMenu()
    {
        Emulator.toField(game);
        // hp 0 in the field: one tick returns to the main menu, a BattleScreen.
        hero.hp = 0;
        Emulator.tick(game, 1);
        assertTrue(Emulator.screen() instanceof BattleScreen);
    }
}
