/*
 * Runs the per-tick animation of a reel: while idle on action 0 in state 0 it counts down a delay
 * and then starts a random action, and otherwise it plays the current action's frames through
 * inherited SlotReelBase helpers. setState records an action and maps it to a category via
 * toCategory, update advances frames according to state and action, and pickAction gives a
 * separate weighted random choice. Actions 0x28 and 0x33 reset the idle delay when they reach
 * their last frame.
 */
package unnamed;

/**
 * 这是种转轮 b
 *
 */
public final class SlotReelBonus extends SlotReelBase implements SlotReelControl {
    /**
     * delayCounter counts down from delayReset (20) and fires on the tick it is found at 0, so the
     * idle trigger comes once every 21 idle ticks.
     */
    private int delayReset;
    private int delayCounter;

    public SlotReelBonus(byte index, GameController controller) {
        super(index, controller);
        delayReset = 20;
        delayCounter = delayReset;
        // 构造时填充的动作表，之后未被使用
        byte[] actionTable = new byte[12];
        actionTable[1] = 1;
        actionTable[2] = 37;
        actionTable[3] = 40;
        actionTable[4] = 3;
        actionTable[5] = 4;
        actionTable[6] = 5;
        actionTable[7] = 6;
        actionTable[8] = 32;
        actionTable[9] = 33;
        actionTable[10] = 30;
        actionTable[11] = 31;
    }

    private void resetDelay() {
        delayCounter = delayReset;
    }

    /**
     * Maps actions to categories 0 to 4: 0x28 gives 2, 0x33 gives 3 and 0x35 gives 4, and any
     * other value, such as 37, falls back to 0.
     */
    private static byte toCategory(byte action) {
        switch (action) {
            case 0x00:
                return 0x00;

            case 0x01:
                return 0x01;

            case 0x28:
                return 0x02;

            case 0x33:
                return 0x03;

            case 0x35:
                return 0x04;
        }
        return 0x00;
    }

    /**
     * frameIndex is cleared before and again after setCategory, so the new action starts at frame
     * 0 whatever setCategory does; setCategory is called only when the category actually changes.
     */
    public final void setState(byte action) {
        this.action = action;
        frameIndex = 0x0;
        if (category != toCategory(action)) {
            setCategory(toCategory(action));
            frameIndex = 0x0;
        }
    }

    public final void update() {
        switch (state) {
            case 0:
            case 1:
            case 11:
                switch (action) {
                    case 0x00:
                        if (state == 0) {
                            boolean delayElapsed;
                            if (delayCounter == 0) {
                                resetDelay();
                                delayElapsed = true;
                            } else {
                                delayCounter--;
                                delayElapsed = false;
                            }

                            if (delayElapsed) {
                                begin();
                                int r;
                                // r below 10 picks 40, 10 to 19 keeps 0, 20 to 39 picks 1, and 40
                                // or more picks 37; for example, r = 25 gives action 1.
                                setState((r = game.nextInt(100)) < 10 ? (byte) 40
                                        : r < 20 ? (byte) 0 : r < 40 ? (byte) 1 : (byte) 37);
                            }
                        }
                        // After the idle check, action 0 falls through into the default case and
                        // also calls advance.
                        updateFrame();
                        // fall through
                    default:
                        advance();
                        break;
                    case 0x01:
                        // Action 1 steps and advances until its sprite's last frame, then returns
                        // to action 0.
                        if (frameIndex == getSprite().frameCount() - 1) {
                            setState((byte) 0x00);
                        } else {
                            step();
                            advance();
                        }
                        updateFrame();
                        break;
                    case 0x28:
                        // Action 0x28 plays once and then resets the idle delay, so the next
                        // random trigger waits the full count again.
                        if (frameIndex == getSprite().frameCount() - 1) {
                            resetDelay();
                            setState((byte) 0x00);
                        } else if (frameIndex < getSprite().frameCount() - 1) {
                            advance();
                        }
                        updateFrame();
                        break;
                    case 0x33:
                        // Action 0x33 resets the idle delay on its last frame and then calls
                        // setCategory with 0x35 rather than setState.
                        if (frameIndex == getSprite().frameCount() - 1) {
                            resetDelay();
                            setCategory((byte) 0x35);
                        } else if (frameIndex < getSprite().frameCount() - 1) {
                            advance();
                        }
                        updateFrame();
                        break;
                    case 0x35:
                        updateFrame();
                        break;
                }
                // In states 0, 1 and 11, every action gets two more updateFrame calls after its
                // case.
                updateFrame();
                updateFrame();
                break;

            case 2:
                // States 2 to 5 each delegate to one inherited routine, and only state 2 also
                // updates the frame.
                updateTaunt();
                updateFrame();
                break;

            case 3:
                updateWalkToTaunt();
                break;

            case 4:
                updateFinishAction();
                break;

            case 5:
                updateWalkIn();
                break;
        }
        // Pending changes are applied after this tick's state work.
        if (pending) {
            applyPending();
        }

    }

    /**
     * This weighted pick is independent of the idle trigger: r below 60 gives 0x28, 60 to 79 gives
     * 0x00, and 80 or more gives 0x01.
     */
    public final byte pickAction() {
        int r = game.nextInt(100);

        if (r < 60) {
            return 0x28;
        }

        if (r < 80) {
            return 0x00;
        } else {
            return 0x01;
        }
    }
}
