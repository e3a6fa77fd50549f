package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameKeyHandler implements Screen
{
    private GameController game;
    public GameKeyHandler(GameController g)
    {
        this.game = g;
    }
    public void keyPressed(int keyCode)
    {
        if (game.world.getPauseState() == 0)
        {
            switch (this.game.world.state)
            {
                case 0:
                    if (keyCode == 2)
                    {
                        if (game.keyStates[0] != 2)
                        {
                            game.keyStates[0] = 2;
                        }
                        game.world.setState((byte) 2);
                    }
                    else if (keyCode == 1)
                    {
                        if (game.keyStates[0] != 1)
                        {
                            game.keyStates[0] = 1;
                        }
                        game.world.setState((byte) 2);
                    }
                    if (keyCode == 8)
                    {
                        if (game.world.phase == 2)
                        {
                            game.world.setPhase((byte) 0);
                        }
                        else
                        {
                            if (game.keyStates[1] != 2)
                            {
                                game.keyStates[1] = 2;
                            }
                            game.world.setState((byte) 2);
                        }
                    }
                    else if (keyCode == 4)
                    {
                        if (game.world.phase == 0)
                        {
                            game.world.setPhase((byte) 2);
                        }
                        else
                        {
                            if (game.keyStates[1] != 1)
                            {
                                game.keyStates[1] = 1;
                            }
                            game.world.setState((byte) 2);
                        }
                    }
                    else if (keyCode == 32)
                    {
                        if (game.world.hasItem(game.world.slot1))
                        {
                            game.world.setState(game.world.itemId1);
                        }
                    }
                    else if (keyCode == 64)
                    {
                        if (game.world.hasItem(game.world.slot2))
                        {
                            game.world.setState(game.world.itemId2);
                        }
                    }
                    else if (keyCode == 128)
                    {
                        if (game.world.hasItem(game.world.slot3))
                        {
                            game.world.setState(game.world.itemId3);
                        }
                    }
                    else if (keyCode == 256)
                    {
                        if (game.world.hasItem(game.world.slot4))
                        {
                            game.world.setState(game.world.itemId4);
                        }
                    }
                    else if (keyCode == 262144)
                    {
                        if (game.world.state != 7)
                        {
                            game.world.setState((byte) 7);
                        }
                    }
                    else if (keyCode == 16)
                    {
                        if (game.world.selectedSkill == game.world.skillsA)
                        {
                            if (game.world.hasMana(10))
                            {
                                game.world.selectedSkill = game.world.skillsB;
                                game.world.setState((byte) 7);
                            }
                        }
                        else
                        {
                            if (game.world.hasMana(10))
                            {
                                game.world.selectedSkill = game.world.skillsA;
                                game.world.setState((byte) 7);
                            }
                        }
                    }
                    else if (keyCode == 512)
                    {
                        game.world.openInventory();
                    } 
                    else if (keyCode == 1024)
                    {
                        game.world.openOptions();
                    }
                    game.handleKey(keyCode);
                    break;
                case 1:
                    if (keyCode == 2)
                    {
                        if (game.keyStates[0] != 2)
                        {
                            game.keyStates[0] = 2;
                        }
                        game.world.setState((byte) 2);
                    }
                    else if (keyCode == 1)
                    {
                        if (game.keyStates[0] != 1)
                        {
                            game.keyStates[0] = 1;
                        }
                        game.world.setState((byte) 2);
                    }
                    if (keyCode == 8)
                    {
                        if (game.world.phase == 2)
                        {
                            game.world.setPhase((byte) 0);
                        }
                        if (game.keyStates[1] != 2)
                        {
                            game.keyStates[1] = 2;
                        }
                        game.world.setState((byte) 2);
                        break;
                    }
                    if (keyCode == 4)
                    {
                        if (game.world.phase == 0)
                        {
                            game.world.setPhase((byte) 2);
                        }
                        if (game.keyStates[1] != 1)
                        {
                            game.keyStates[1] = 1;
                        }
                        game.world.setState((byte) 2);
                        break;
                    }
                    if (keyCode == 32)
                    {
                        if (game.world.hasItem(game.world.slot1))
                        {
                            game.world.setState(game.world.itemId1);
                        }
                        break;
                    }
                    if (keyCode == 64)
                    {
                        if (game.world.hasItem(game.world.slot2))
                        {
                            game.world.setState(game.world.itemId2);
                        }
                        break;
                    }
                    if (keyCode == 128)
                    {
                        if (game.world.hasItem(game.world.slot3))
                        {
                            game.world.setState(game.world.itemId3);
                        }
                        break;
                    }
                    if (keyCode == 256)
                    {
                        if (game.world.hasItem(game.world.slot4))
                        {
                            game.world.setState(game.world.itemId4);
                        }
                        break;
                    }
                    if (keyCode == 262144)
                    {
                        if (game.world.state != 7)
                        {
                            game.world.setState((byte) 7);
                        }
                        break;
                    }
                    if (keyCode == 512)
                    {
                        game.world.openInventory();
                        break;
                    }
                    if (keyCode == 1024)
                    {
                        game.world.openOptions();
                    }
                    break;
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
                        if (keyCode == 8)
                        {
                            if (game.world.phase == 2)
                            {
                                game.world.setPhase((byte) 0);
                            }
                            if (game.keyStates[1] != 2)
                            {
                                game.keyStates[1] = 2;
                            }
                            break;
                        }
                        if (keyCode == 4)
                        {
                            if (game.world.phase == 0)
                            {
                                game.world.setPhase((byte) 2);
                            }
                            if (game.keyStates[1] != 1)
                            {
                                game.keyStates[1] = 1;
                            }
                            break;
                        }
                        if (keyCode == 32)
                        {
                            if (game.world.hasItem(game.world.slot1))
                            {
                                game.world.setState(game.world.itemId1);
                            }
                            break;
                        }
                        if (keyCode == 64)
                        {
                            if (game.world.hasItem(game.world.slot2))
                            {
                                game.world.setState(game.world.itemId2);
                            }
                            break;
                        }
                        if (keyCode == 128)
                        {
                            if (game.world.hasItem(game.world.slot3))
                            {
                                game.world.setState(game.world.itemId3);
                            }
                            break;
                        }
                        if (keyCode == 256)
                        {
                            if (game.world.hasItem(game.world.slot4))
                            {
                                game.world.setState(game.world.itemId4);
                            }
                            break;
                        }
                        if (keyCode == 262144)
                        {
                            if (game.world.state != 29)
                            {
                                game.world.setState((byte) 29);
                            }
                            break;
                        }
                        if (keyCode == 512)
                        {
                            game.world.openInventory();
                            break;
                        }
                        if (keyCode == 1024)
                        {
                            game.world.openOptions();
                        }
                    }
                    break;
                case 7:
                    if (keyCode == 262144)
                    {
                        game.world.setState((byte) 8);
                    }
                    else if (keyCode == 512)
                    {
                        if (game.world.selectedSkill == game.world.skillsA)
                        {
                            game.world.selectedSkill = game.world.skillsB;
                            game.world.setState((byte) 7);
                        } 
                        else
                        {
                            game.world.selectedSkill = game.world.skillsA;
                            game.world.setState((byte) 7);
                        }
                    }
                    break;
                case 8:
                    if (keyCode == 262144)
                    {
                        if (game.world.getComboCount() == game.world.selectedSkill[1] && game.world.comboReady)
                        {
                            game.world.setState((byte) 9);
                        }
                    }
                    else if (keyCode == 512)
                    {
                        if (game.world.selectedSkill == game.world.skillsA)
                        {
                            game.world.selectedSkill = game.world.skillsB;
                            game.world.setState((byte) 7);
                        }
                        else
                        {
                            game.world.selectedSkill = game.world.skillsA;
                            game.world.setState((byte) 7);
                        }
                    }
                    break;
                case 9:
                    if (keyCode == 262144)
                    {
                        if (game.world.getComboCount() == game.world.selectedSkill[2] && game.world.comboReady)
                        {
                            game.world.setState((byte) 10);
                        }
                    }
                    else if (keyCode == 512)
                    {
                        if (game.world.selectedSkill == game.world.skillsA)
                        {
                            game.world.selectedSkill = game.world.skillsB;
                            game.world.setState((byte) 7);
                        }
                        else
                        {
                            game.world.selectedSkill = game.world.skillsA;
                            game.world.setState((byte) 7);
                        }
                    }
                    break;
                case 10:
                    if (keyCode == 262144)
                    {
                        if (game.world.getComboCount() == game.world.selectedSkill[3] && game.world.comboReady)
                        {
                            game.world.setState((byte) 11);
                        }
                    }
                    else if (keyCode == 512)
                    {
                        if (game.world.selectedSkill == game.world.skillsA)
                        {
                            game.world.selectedSkill = game.world.skillsB;
                            game.world.setState((byte) 7);
                        }
                        else
                        {
                            game.world.selectedSkill = game.world.skillsA;
                            game.world.setState((byte) 7);
                        }
                    }
                    break;
            }
        }
    }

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
