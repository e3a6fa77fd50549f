/*
 * Tests enemy behaviour in a paused new game that has already been walked into the field. Each
 * test ticks the whole controller or calls one enemy's update and state handlers directly. The
 * helper only() empties the actor list and places a single enemy with 100 hit points, so moves,
 * rewards and stage-end checks see just that enemy plus any actors a test adds itself. Results are
 * checked as numbers: state and action codes, positions, hit points, experience and gold.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The enemies on their one base, run by the game. */
public class EnemyTest
{
    private GameController game;
    private Hero hero;

    @Before
    public void toField() throws Exception
    {
        game = Emulator.pausedGame();
        hero = game.hero;
        Emulator.toField(game);
    }

    /**
     * Clearing the list comes first because toField leaves the field's own enemies in actors, and
     * the reward and last-death checks count what stays there.
     */
    private SlotReelBase only(SlotReelBase enemy, int x, int y)
    {
        game.actors.removeAllElements();
        game.actors.addElement(enemy);
        enemy.hp = 100;
        enemy.posX = x;
        enemy.posY = y;
        return enemy;
    }

    @Test
    public void enemiesWalkInAndTheLastTauntsBeforeItFights()
    {
        // The last actor starts off-screen to the right (x above 240), so it must walk in. Within
        // 150 ticks it has to show state 2 with action 35 at least once.
        SlotReelBase last = (SlotReelBase) game.actors.lastElement();
        assertTrue(last.posX > 240);
        boolean taunted = false;
        for (int i = 0; i < 150; i++)
        {
            Emulator.tick(game, 1);
            taunted |= last.state == 2 && last.action == 35;
        }
        assertTrue(taunted);
        // After walking in, every enemy is on screen (x at most 224) and in state 0, 1 or 4.
        for (int i = 0; i < game.actors.size(); i++)
        {
            SlotReelBase enemy = (SlotReelBase) game.actors.elementAt(i);
            assertTrue(enemy.posX <= 224);
            assertTrue(enemy.state == 0 || enemy.state == 1 || enemy.state == 4);
        }
    }

    @Test
    public void roamingEnemyFacesTheHeroAndStepsTowardIt()
    {
        // The enemy stands at x 120 facing direction 0, and the hero is at 60, to its left. Within
        // 21 ticks the enemy turns to direction 2 and takes the hero's x as its target.
        SlotReelBase enemy = only(new PlayerController((byte) 5, game), 120, 210);
        enemy.direction = 0;
        hero.posX = 60;
        Emulator.tick(game, 21);
        assertEquals(2, enemy.direction);
        assertEquals(60, enemy.targetX);
        // setState(1) starts the step; three ticks move it from 120 to 114, six pixels toward the
        // target.
        enemy.setState((byte) 1);
        Emulator.tick(game, 3);
        assertEquals(114, enemy.posX);
    }

    @Test
    public void engagedEnemyRoamsAgainWhenTheHeroComesNear()
    {
        // State 1 holds while the hero is where toField left it; moving the hero to x 120 drops
        // the enemy to state 0 on the next tick.
        SlotReelBase enemy = only(new Player((byte) 3, game), 200, 210);
        enemy.state = 1;
        Emulator.tick(game, 1);
        assertEquals(1, enemy.state);
        hero.posX = 120;
        Emulator.tick(game, 1);
        assertEquals(0, enemy.state);
    }

    @Test
    public void shotsLaunchAtTheTriggerFrameHurtTheHeroAndGo()
    {
        // A single update in state 11 with action 45 at frame 11 launches one shot at speed -4,
        // leftward. The hero is then placed 12 pixels left of the enemy's x 100, which three ticks
        // at 4 a tick cover, so the shot lands and leaves the list.
        SlotReelBase enemy = only(new Player2((byte) 4, game), 100, hero.posY);
        enemy.state = 11;
        enemy.setState((byte) 45);
        enemy.frameIndex = 11;
        enemy.update();
        assertEquals(1, game.shots.size());
        SlotReelPlain shot = (SlotReelPlain) game.shots.elementAt(0);
        assertEquals(-4, shot.getSpeed());
        hero.posX = 88;
        Emulator.tick(game, 3);
        assertEquals(hero.maxHp - shot.getDamage(), hero.hp);
        assertTrue(game.shots.isEmpty());

        // A shot sent off in direction 0 must leave the shot list within 40 ticks without anyone
        // calling for it.
        enemy.setDirection(0);
        enemy.launchShot(2);
        Emulator.tick(game, 40);
        assertTrue(game.shots.isEmpty());
    }

    @Test
    public void everyEnemyTakesLightAndHardHits()
    {
        // One of each enemy class, each starting at 100 hp from only(). A light hit of 30 gives 70
        // hp and action 3; a hard hit of 70 gives 0 hp and action 4, so hard hits get their own
        // reaction.
        SlotReelBase[] enemies = {new Player((byte) 3, game), new Player2((byte) 4, game),
            new PlayerController((byte) 5, game), new MoveController((byte) 6, game),
            new ActionController((byte) 0, game)};
        for (int i = 0; i < enemies.length; i++)
        {
            SlotReelBase enemy = only(enemies[i], 200, 150);
            enemy.queueHit(30, false);
            enemy.update();
            assertEquals(70, enemy.hp);
            assertEquals(3, enemy.action);
            enemy.queueHit(70, true);
            enemy.update();
            assertEquals(0, enemy.hp);
            assertEquals(4, enemy.action);
        }
    }

    @Test
    public void theDeadAreRemovedWithTheirReward()
    {
        // In one tick the dead MoveController is removed and the living other one stays. With
        // settings[2] at 2 the reward is 20 experience and 20 gold on top of the new game's 100.
        SlotReelBase enemy = only(new MoveController((byte) 6, game), 200, 150);
        enemy.hp = 0;
        SlotReelBase other = new ActionController((byte) 0, game);
        other.hp = 10;
        game.actors.addElement(other);
        GameCanvas.settings[2] = 2;
        enemy.setState((byte) 6);
        Emulator.tick(game, 1);
        assertEquals(1, game.actors.size());
        assertEquals(20, hero.exp);
        assertEquals(120, hero.gold);
    }

    @Test
    public void theLastDeathEndsTheStage()
    {
        // One enemy is dead and the other is falling in action 4, so a single tick ends the stage.
        // Level goes to 1 and the reward is paid; the result screen is only awaited afterwards.
        SlotReelBase enemy = only(new PlayerController((byte) 5, game), 200, 150);
        enemy.hp = 0;
        enemy.setState((byte) 3);
        // killed by the same magic, still falling when the stage ends
        SlotReelBase other = new Player((byte) 3, game);
        game.actors.addElement(other);
        other.setState((byte) 4);
        Emulator.tick(game, 1);
        assertEquals(1, Emulator.canvas.level);
        assertEquals(140, hero.gold);
        assertEquals(20, hero.exp);
        Emulator.await(ResultScreen.class);
    }

    @Test
    public void walkingPlayerStepsOneFrameATick()
    {
        // One update of a walking Player advances exactly one frame and keeps action 1.
        SlotReelBase enemy = only(new Player((byte) 3, game), 150, 150);
        enemy.state = 1;
        enemy.setState((byte) 1);
        enemy.update();
        assertEquals(1, enemy.frameIndex);
        assertEquals(1, enemy.action);
    }

    @Test
    public void moveControllerWalksToItsTargetWhenEngaged()
    {
        // The target lies two pixels left and one down. Two updates reach 149, and the third
        // returns the enemy to state 0, with the hero far away at x 16.
        SlotReelBase enemy = only(new MoveController((byte) 6, game), 150, 150);
        enemy.state = 1;
        enemy.targetX = 148;
        enemy.targetY = 151;
        hero.posX = 16;
        enemy.update();
        enemy.update();
        assertEquals(149, enemy.posX);
        enemy.update();
        assertEquals(0, enemy.state);
    }

    @Test
    public void outerStateHandlers()
    {
        SlotReelBase enemy = only(new Player((byte) 3, game), 150, 150);
        // Index of the sprite's final frame; the handlers below finish there.
        int last = enemy.getSprite().frameCount() - 1;

        enemy.state = 2;
        enemy.updateTaunt();
        assertEquals(35, enemy.action);
        enemy.frameIndex = last;
        enemy.updateTaunt();
        assertEquals(0, enemy.state);
        assertEquals(0, enemy.action);

        // The target is four pixels left; three walk steps reach it and hand over to the taunt
        // state 2.
        enemy.state = 3;
        enemy.targetX = 146;
        enemy.targetY = 150;
        for (int i = 0; i < 3; i++)
        {
            enemy.updateWalkToTaunt();
        }
        assertEquals(2, enemy.state);

        // Even with the target equal to its x, walk-in takes three calls before it reaches state
        // 0.
        enemy.state = 5;
        enemy.targetX = 150;
        enemy.updateWalkIn();
        assertEquals(5, enemy.state);
        enemy.updateWalkIn();
        enemy.updateWalkIn();
        assertEquals(0, enemy.state);

        // State 4 holds mid-action. At the last frame of action 1, the handler sets state 1 and
        // action 0.
        enemy.state = 4;
        enemy.updateFinishAction();
        assertEquals(4, enemy.state);
        enemy.setState((byte) 1);
        enemy.frameIndex = last;
        enemy.updateFinishAction();
        assertEquals(1, enemy.state);
        assertEquals(0, enemy.action);
    }

    @Test
    public void beginSendsAFarEnemyToStateFour()
    {
        // With the hero at 99, 101 pixels from the enemy at 200, begin() sends it to state 4; at
        // exactly 100 away the state stays 0.
        SlotReelBase enemy = only(new Player((byte) 3, game), 200, 150);
        hero.posX = 99;
        enemy.begin();
        assertEquals(4, enemy.state);
        enemy.state = 0;
        hero.posX = 100;
        enemy.begin();
        assertEquals(0, enemy.state);
    }

    @Test
    public void isFinishedOnlyWhenNoOtherEnemyHasHitPoints()
    {
        // isFinished looks at the other actors' hit points: 1 hp left on the other keeps it false,
        // and 0 makes it true.
        SlotReelBase enemy = only(new Player((byte) 3, game), 200, 150);
        SlotReelBase other = new Player2((byte) 4, game);
        game.actors.addElement(other);
        other.hp = 1;
        assertFalse(enemy.isFinished());
        other.hp = 0;
        assertTrue(enemy.isFinished());
    }
}
