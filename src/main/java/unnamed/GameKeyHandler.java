/*
 * Turns key presses into hero actions during play. What each key does depends on hero.state, and
 * every press is ignored while hero.getPauseState() is nonzero. Movement keys record the held key
 * in game.keyStates: slot 0 takes codes 1 and 2, slot 1 takes codes 4 and 8. keyReleased clears a
 * slot only if it still holds the released key's value. States 7 to 10 form a chain: key code
 * 262144 advances the hero one step when the combo count matches selectedSkill, and code 512 swaps
 * skill sets. update, paint and onEvent do nothing, so the object only routes input to the
 * GameController it holds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameKeyHandler implements Screen
{
    private GameController game;
    public GameKeyHandler(GameController game)
    {
        this.game = game;
    }
    /**
     * Presses are handled only while the hero is not paused. keyReleased has no such check, so a
     * key let go during a pause still clears its slot.
     */
    public void keyPressed(int keyCode)
    {
        if (game.hero.getPauseState() == 0)
        {
            // States without a case here, such as 11 or 29, ignore every press.
            switch (this.game.hero.state)
            {
                // The first if/else handles only codes 2 and 1. The next chain is a separate if,
                // so 2 and 1 pass through it without matching, and every key in this state ends
                // with game.handleKey.
                case 0:
                    if (keyCode == 2)
                    {
                        // Slot 0 holds whichever of codes 1 and 2 was pressed last, so pressing 1
                        // then 2 leaves it at 2.
                        if (game.keyStates[0] != 2)
                        {
                            game.keyStates[0] = 2;
                        }
                        game.hero.setState((byte) 2);
                    }
                    else if (keyCode == 1)
                    {
                        if (game.keyStates[0] != 1)
                        {
                            game.keyStates[0] = 1;
                        }
                        game.hero.setState((byte) 2);
                    }
                    // In state 0, code 8 while direction is 2 only turns the hero to direction 0,
                    // without setting a slot or changing state. A second press then sets slot 1 to
                    // 2 and enters state 2. Code 4 mirrors this with directions 0 and 2.
                    if (keyCode == 8)
                    {
                        if (game.hero.direction == 2)
                        {
                            game.hero.setDirection((byte) 0);
                        }
                        else
                        {
                            if (game.keyStates[1] != 2)
                            {
                                game.keyStates[1] = 2;
                            }
                            game.hero.setState((byte) 2);
                        }
                    }
                    else if (keyCode == 4)
                    {
                        if (game.hero.direction == 0)
                        {
                            game.hero.setDirection((byte) 2);
                        }
                        else
                        {
                            if (game.keyStates[1] != 1)
                            {
                                game.keyStates[1] = 1;
                            }
                            game.hero.setState((byte) 2);
                        }
                    }
                    else if (keyCode == 32)
                    {
                        if (game.hero.hasItem(game.hero.slot1))
                        {
                            game.hero.setState(game.hero.itemId1);
                        }
                    }
                    else if (keyCode == 64)
                    {
                        if (game.hero.hasItem(game.hero.slot2))
                        {
                            game.hero.setState(game.hero.itemId2);
                        }
                    }
                    else if (keyCode == 128)
                    {
                        if (game.hero.hasItem(game.hero.slot3))
                        {
                            game.hero.setState(game.hero.itemId3);
                        }
                    }
                    else if (keyCode == 256)
                    {
                        if (game.hero.hasItem(game.hero.slot4))
                        {
                            game.hero.setState(game.hero.itemId4);
                        }
                    }
                    else if (keyCode == 262144)
                    {
                        if (game.hero.state != 7)
                        {
                            game.hero.setState((byte) 7);
                        }
                    }
                    else if (keyCode == 16)
                    {
                        if (game.hero.selectedSkill == game.hero.skillsA)
                        {
                            if (game.hero.hasMana(10))
                            {
                                game.hero.selectedSkill = game.hero.skillsB;
                                game.hero.setState((byte) 7);
                            }
                        }
                        else
                        {
                            if (game.hero.hasMana(10))
                            {
                                game.hero.selectedSkill = game.hero.skillsA;
                                game.hero.setState((byte) 7);
                            }
                        }
                    }
                    else if (keyCode == 512)
                    {
                        game.hero.drinkLifePotion();
                    } 
                    else if (keyCode == 1024)
                    {
                        game.hero.drinkMagicPotion();
                    }
                    // Runs for every key in state 0, after the hero has reacted, so the controller
                    // sees the key even when no hero branch matched.
                    game.handleKey(keyCode);
                    break;
                // State 1 reacts like state 0 with three differences: codes 8 and 4 turn and move
                // in one press, code 16 is not handled, and game.handleKey is never called. Each
                // branch ends the case with its own break.
                case 1:
                    if (keyCode == 2)
                    {
                        if (game.keyStates[0] != 2)
                        {
                            game.keyStates[0] = 2;
                        }
                        game.hero.setState((byte) 2);
                    }
                    else if (keyCode == 1)
                    {
                        if (game.keyStates[0] != 1)
                        {
                            game.keyStates[0] = 1;
                        }
                        game.hero.setState((byte) 2);
                    }
                    // Turns toward direction 0 if facing 2, then always sets slot 1 to 2 and
                    // enters state 2.
                    if (keyCode == 8)
                    {
                        if (game.hero.direction == 2)
                        {
                            game.hero.setDirection((byte) 0);
                        }
                        if (game.keyStates[1] != 2)
                        {
                            game.keyStates[1] = 2;
                        }
                        game.hero.setState((byte) 2);
                        break;
                    }
                    if (keyCode == 4)
                    {
                        if (game.hero.direction == 0)
                        {
                            game.hero.setDirection((byte) 2);
                        }
                        if (game.keyStates[1] != 1)
                        {
                            game.keyStates[1] = 1;
                        }
                        game.hero.setState((byte) 2);
                        break;
                    }
                    if (keyCode == 32)
                    {
                        if (game.hero.hasItem(game.hero.slot1))
                        {
                            game.hero.setState(game.hero.itemId1);
                        }
                        break;
                    }
                    if (keyCode == 64)
                    {
                        if (game.hero.hasItem(game.hero.slot2))
                        {
                            game.hero.setState(game.hero.itemId2);
                        }
                        break;
                    }
                    if (keyCode == 128)
                    {
                        if (game.hero.hasItem(game.hero.slot3))
                        {
                            game.hero.setState(game.hero.itemId3);
                        }
                        break;
                    }
                    if (keyCode == 256)
                    {
                        if (game.hero.hasItem(game.hero.slot4))
                        {
                            game.hero.setState(game.hero.itemId4);
                        }
                        break;
                    }
                    if (keyCode == 262144)
                    {
                        if (game.hero.state != 7)
                        {
                            game.hero.setState((byte) 7);
                        }
                        break;
                    }
                    if (keyCode == 512)
                    {
                        game.hero.drinkLifePotion();
                        break;
                    }
                    if (keyCode == 1024)
                    {
                        game.hero.drinkMagicPotion();
                    }
                    break;
                // State 2 only updates slots and facing and never calls setState for movement.
                // Here code 262144 leads to state 29 instead of 7.
                case 2:
                    if (keyCode == 2)
                    {
                        if (game.keyStates[0] != 2)
                        {
                            game.keyStates[0] = 2;
                        }
                    }
                    else if (keyCode == 1)
                    {
                        if (game.keyStates[0] != 1)
                        {
                            game.keyStates[0] = 1;
                        }
                    }
                    else
                    {
                        // Codes 8 and 4 flip the facing and record slot 1 as in state 1, but leave
                        // the state unchanged.
                        if (keyCode == 8)
                        {
                            if (game.hero.direction == 2)
                            {
                                game.hero.setDirection((byte) 0);
                            }
                            if (game.keyStates[1] != 2)
                            {
                                game.keyStates[1] = 2;
                            }
                            break;
                        }
                        if (keyCode == 4)
                        {
                            if (game.hero.direction == 0)
                            {
                                game.hero.setDirection((byte) 2);
                            }
                            if (game.keyStates[1] != 1)
                            {
                                game.keyStates[1] = 1;
                            }
                            break;
                        }
                        if (keyCode == 32)
                        {
                            if (game.hero.hasItem(game.hero.slot1))
                            {
                                game.hero.setState(game.hero.itemId1);
                            }
                            break;
                        }
                        if (keyCode == 64)
                        {
                            if (game.hero.hasItem(game.hero.slot2))
                            {
                                game.hero.setState(game.hero.itemId2);
                            }
                            break;
                        }
                        if (keyCode == 128)
                        {
                            if (game.hero.hasItem(game.hero.slot3))
                            {
                                game.hero.setState(game.hero.itemId3);
                            }
                            break;
                        }
                        if (keyCode == 256)
                        {
                            if (game.hero.hasItem(game.hero.slot4))
                            {
                                game.hero.setState(game.hero.itemId4);
                            }
                            break;
                        }
                        if (keyCode == 262144)
                        {
                            if (game.hero.state != 29)
                            {
                                game.hero.setState((byte) 29);
                            }
                            break;
                        }
                        if (keyCode == 512)
                        {
                            game.hero.drinkLifePotion();
                            break;
                        }
                        if (keyCode == 1024)
                        {
                            game.hero.drinkMagicPotion();
                        }
                    }
                    break;
                // In state 7, code 262144 moves to state 8 without any combo check.
                case 7:
                    if (keyCode == 262144)
                    {
                        game.hero.setState((byte) 8);
                    }
                    else if (keyCode == 512)
                    {
                        if (game.hero.selectedSkill == game.hero.skillsA)
                        {
                            game.hero.selectedSkill = game.hero.skillsB;
                            game.hero.setState((byte) 7);
                        } 
                        else
                        {
                            game.hero.selectedSkill = game.hero.skillsA;
                            game.hero.setState((byte) 7);
                        }
                    }
                    break;
                // Each later step needs getComboCount() to equal the next entry of selectedSkill
                // and comboReady to be true. For example, with selectedSkill[1] = 3, a press at
                // combo count 3 reaches state 9 and a press at 2 is dropped.
                case 8:
                    if (keyCode == 262144)
                    {
                        if (game.hero.getComboCount() == game.hero.selectedSkill[1] && game.hero.comboReady)
                        {
                            game.hero.setState((byte) 9);
                        }
                    }
                    else if (keyCode == 512)
                    {
                        if (game.hero.selectedSkill == game.hero.skillsA)
                        {
                            game.hero.selectedSkill = game.hero.skillsB;
                            game.hero.setState((byte) 7);
                        }
                        else
                        {
                            game.hero.selectedSkill = game.hero.skillsA;
                            game.hero.setState((byte) 7);
                        }
                    }
                    break;
                // Same test against selectedSkill[2], leading to state 10.
                case 9:
                    if (keyCode == 262144)
                    {
                        if (game.hero.getComboCount() == game.hero.selectedSkill[2] && game.hero.comboReady)
                        {
                            game.hero.setState((byte) 10);
                        }
                    }
                    else if (keyCode == 512)
                    {
                        if (game.hero.selectedSkill == game.hero.skillsA)
                        {
                            game.hero.selectedSkill = game.hero.skillsB;
                            game.hero.setState((byte) 7);
                        }
                        else
                        {
                            game.hero.selectedSkill = game.hero.skillsA;
                            game.hero.setState((byte) 7);
                        }
                    }
                    break;
                // Last step: selectedSkill[3] gates the move to state 11. State 11 has no case of
                // its own, so further presses are ignored until the state changes elsewhere.
                case 10:
                    if (keyCode == 262144)
                    {
                        if (game.hero.getComboCount() == game.hero.selectedSkill[3] && game.hero.comboReady)
                        {
                            game.hero.setState((byte) 11);
                        }
                    }
                    else if (keyCode == 512)
                    {
                        if (game.hero.selectedSkill == game.hero.skillsA)
                        {
                            game.hero.selectedSkill = game.hero.skillsB;
                            game.hero.setState((byte) 7);
                        }
                        else
                        {
                            game.hero.selectedSkill = game.hero.skillsA;
                            game.hero.setState((byte) 7);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Clears a slot only when it still holds this key's value. After pressing 1 then 2, releasing
     * 1 leaves slot 0 at 2, and releasing 2 then sets it to 0.
     */
    public void keyReleased(int keyCode)
    {
        switch (keyCode)
        {
            case 1:
		if (game.keyStates[0] == 1)
		{
                    game.keyStates[0] = 0;
		}
		break;

            case 2:
		if (game.keyStates[0] == 2)
		{
                    game.keyStates[0] = 0;
		}
		break;

            case 4:
		if (game.keyStates[1] == 1)
		{
                    game.keyStates[1] = 0;
		}
		break;
            case 8:
		if (game.keyStates[1] == 2)
		{
                    game.keyStates[1] = 0;
		}

		break;
        }
    }

    /**
     * Input-only screen: it has no per-frame logic or drawing of its own.
     */
    public void update()
    {
    }
    public void paint(Graphics g)
    {
    }

    public void onEvent(int eventId)
    {
    }
}
