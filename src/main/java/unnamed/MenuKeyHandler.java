/*
 * Routes key presses for a GameController while its hero is not paused, and only hero states 0 and
 * 2 react. State 0 forwards every key to game.handleKey before any hero handling. Code 262144
 * raises controller events chosen by hero.getEventCode(). Movement and potion keys work as they do
 * in GameKeyHandler, and releases clear the movement slots by the same rule.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuKeyHandler implements Screen
{
    private GameController game;
    public MenuKeyHandler(GameController game)
    {
        this.game = game;
    }
    public void keyPressed(int keyCode)
    {
        if (game.hero.getPauseState() == 0)
        {
            switch (this.game.hero.state)
            {
                // handleKey runs first here, so the controller sees every key before the hero
                // reacts, including keys that later break out.
                case 0:
                    game.handleKey(keyCode);

                    if (keyCode == 2)
                    {
                        if (game.keyStates[0] != 2)
                        {
                            game.keyStates[0] = 2;
                        }
                        game.hero.setState((byte) 2);
                        break;
                    }
                    if (keyCode == 1)
                    {
                        if (game.keyStates[0] != 1)
                        {
                            game.keyStates[0] = 1;
                        }
                        game.hero.setState((byte) 2);
                        break;
                    }
                    // Code 8 while facing 2 only turns the hero to 0 and stops. Otherwise it
                    // records slot 1 and enters state 2. Code 4 mirrors this with directions 0 and
                    // 2.
                    if (keyCode == 8)
                    {
                        if (game.hero.direction == 2)
                        {
                            game.hero.setDirection((byte) 0);
                            break;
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
                            break;
                        }
                        if (game.keyStates[1] != 1)
                        {
                            game.keyStates[1] = 1;
                        }
                        game.hero.setState((byte) 2);
                        break;
                    }
                    // Item slot codes are swallowed in this handler.
                    if ((keyCode == 32) || (keyCode == 64) || (keyCode == 128) || (keyCode == 256))
                    {
                        break;
                    }
                    if (keyCode == 262144)
                    {
                        // Each event code pairs a timer value with an event id. Codes 3, 4 and 5
                        // also drop both movement slots, while 1 and 2 leave them set. Code 0 and
                        // any unlisted value do nothing.
                        switch (game.hero.getEventCode())
                        {
                            case 0:
                                break;
                            case 1:
                                game.setTimer(13);
                                game.onEvent(9);
                                break;
                            case 2:
                                game.setTimer(13);
                                game.onEvent(0);
                                break;
                            case 4:
                                game.setTimer(5);
                                game.onEvent(5);
                                // Zeroing both slots means they no longer report a held key. When
                                // that key is later released, keyReleased finds no match and
                                // leaves the slot at 0.
                                if (game.keyStates[0] > 0)
                                {
                                    game.keyStates[0] = 0;
                                }
                                if (game.keyStates[1] > 0)
                                {
                                    game.keyStates[1] = 0;
                                }
                                break;
                            case 3:
                                game.setTimer(5);
                                game.onEvent(5);
                                if (game.keyStates[0] > 0)
                                {
                                    game.keyStates[0] = 0;
                                }
                                if (game.keyStates[1] > 0)
                                {
                                    game.keyStates[1] = 0;
                                }
                                break;
                            case 5:
                                game.setTimer(13);
                                game.onEvent(12);
                                if (game.keyStates[0] > 0)
                                {
                                    game.keyStates[0] = 0;
                                }
                                if (game.keyStates[1] > 0)
                                {
                                    game.keyStates[1] = 0;
                                }
                                break;
                        }

                    }
                    else
                    {
                        // Reached only for keys not matched above, so 512 and 1024 drink potions
                        // just as during play.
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
                // State 2 updates slots and facing without changing state. Codes 16 and 262144 and
                // the item codes do nothing here.
                case 2:
                    if (keyCode == 2)
                    {
                        if (game.keyStates[0] != 2)
                        {
                            game.keyStates[0] = 2;
                        }
                        break;
                    }
                    else
                    {
                        if (keyCode == 1)
                        {
                            if (game.keyStates[0] != 1)
                            {
                                game.keyStates[0] = 1;
                            }
                            break;
                        }
                        else
                        {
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
                            else
                            {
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
                            }
                        }
                    }
                // Every other state, including 1 and 7 to 10, ignores presses in this handler.
                default:
                    break;
            }

        }
    }
    /**
     * Uses the same release rule as GameKeyHandler: a slot is cleared only if it still holds this
     * key's value.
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
