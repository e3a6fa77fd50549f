/*
 * Runs one character's per-tick behaviour as a two-level state machine: the outer state chooses
 * between action-driven animation (states 0, 1 and 11) and the taunt, walk-to-taunt, finish-action and walk-in
 * updates, while the byte action chooses which animation sequence plays. setState records a new
 * action, rewinds frameIndex and changes category only when toCategory maps the new kind to a
 * different one. In idle action 0 a countdown reloaded from resetDelay decides when a random next
 * action starts. Most other actions advance frames until the sequence's last frame and then return
 * to action 0, or move to 5 or 6 depending on hp. Any pending work is flushed at the end of
 * every tick.
 */
package unnamed;

public final class PlayerController extends SlotReelBase
        implements SlotReelControl {

    private int resetDelay = 20;
    /**
     * Idle countdown. Starting from 20, twenty state-0 idle ticks bring it to 0 and the
     * twenty-first tick sees 0, reloads it and fires the random choice.
     */
    private int delayLeft = 20;

    public PlayerController(byte baseKind, GameController ctrl) {
        super(baseKind, ctrl);
        byte[] kinds = new byte[]{
            0, 1, 37, 40, 3, 4, 5, 6, 32, 33, 30, 31
        };
    }

    private void resetDelayLeft() {
        delayLeft = resetDelay;
    }

    /**
     * Several kinds share one category: 1, 37, 38 and 39 all give 1, and 42 and 49 both give 10.
     * Any unlisted kind, such as 51, falls to 0, the same category as idle.
     */
    private static byte toCategory(byte kind) {
        switch (kind) {
            case 0:
                return 0;
            case 1:
            case 37:
            case 38:
            case 39:
                return 1;
            case 44:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 42:
            case 49:
                return 10;
            case 35:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * frameIndex is rewound even when the category stays the same, so setting the current kind
     * again restarts its animation. It is cleared a second time after setCategory so that the
     * new category also starts at frame 0, whatever that call leaves.
     */
    public final void setState(byte kind) {
        action = kind;
        frameIndex = 0;
        if (category != toCategory(action)) {
            setCategory(toCategory(action));
            frameIndex = 0;
        }
    }

    public final void update() {
        switch (state) {
            case 0:
            case 1:
            case 11:
                boolean delayExpired = false;
                // Most inner cases call updateFrame themselves and then break to the updateFrame
                // below the switch, so it can run twice in one tick.
                switch (action) {
                    case 0:
                        // The countdown runs only in outer state 0. In states 1 and 11 action 0
                        // skips straight to updateFrame.
                        if (state == 0) {
                            // idle countdown; when it runs out a random action is chosen
                            if (delayLeft == 0) {
                                resetDelayLeft();
                                delayExpired = true;
                            } else {
                                delayLeft--;
                            }

                            if (delayExpired) {
                                // For a roll of 0..99 the bands are: below 5 stays idle, 5..24
                                // gives 1, 25..54 gives 37, 55..84 gives 39, 85..89 gives 49, and
                                // 90 or more gives 38. For example, a roll of 60 selects 39.
                                begin();
                                int roll;
                                if ((roll = game.nextInt(100)) < 5) {
                                    setState((byte) 0);
                                } else if (roll < 25) {
                                    setState((byte) 1);
                                } else if (roll < 55) {
                                    setState((byte) 37);
                                } else if (roll < 85) {
                                    setState((byte) 39);
                                } else if (roll < 90) {
                                    setState((byte) 49);
                                } else {
                                    setState((byte) 38);
                                }
                            }
                        }

                        // Case 0 has no break, so after updateFrame it continues into default and
                        // also calls advance.
                        updateFrame();
                    default:
                        advance();
                        break;
                    // With hp at or below 0, a finished game ends before any frame check, and
                    // the last frame hands over to action 6. With hp above 0, the last frame
                    // returns to idle instead.
                    case 3:
                        if (hp <= 0) {
                            if (isFinished()) {
                                game.endGame();
                                break;
                            }

                            if (frameIndex == getSprite().frameCount() - 1) {
                                setState((byte) 6);
                                break;
                            }
                            advance();
                            break;
                        } else if (frameIndex == getSprite().frameCount() - 1) {
                            setState((byte) 0);
                            break;
                        } else {
                            advance();
                            break;
                        }
                    case 4:
                        // On frames 6, 7 and 8, position moves by 2 per frame: it decreases in
                        // direction 0 while getPosX is above 30, and increases in direction 2 while getPosX is
                        // below 210. Frame 8 simply falls into the default break.
                        switch (frameIndex) {
                            case 6:
                            case 7:
                            case 8:
                                if (direction == 0) {
                                    if (getPosX() > 30) {
                                        posX -= 2;
                                    }
                                } else if (direction == 2 && getPosX() < 210) {
                                    posX += 2;
                                }
                            default:
                                break;
                        }
                        
                        // Action 4 ends the opposite way from action 3. While hp is above 0 the
                        // last frame goes to action 5, and otherwise it follows the same end-game
                        // or action-6 path.
                        if (hp > 0) {
                            if (frameIndex == getSprite().frameCount() - 1) {
                                setState((byte) 5);
                            } else {
                                advance();
                            }
                            break;
                        } else {
                            if (isFinished()) {
                                game.endGame();
                                break;
                            }

                            if (frameIndex == getSprite().frameCount() - 1) {
                                setState((byte) 6);
                                break;
                            }
                            advance();
                            break;
                        }
                    // One-shot animations: they play through once, then return to idle.
                    case 5:
                    case 35:
                        if (frameIndex == getSprite().frameCount() - 1) {
                            setState((byte) 0);
                        } else {
                            advance();
                        }

                        updateFrame();
                        break;
                    // Action 6 stops on its last frame and stays there. Nothing in this case
                    // changes the action.
                    case 6:
                        if (frameIndex != getSprite().frameCount() - 1) {
                            advance();
                        }

                        updateFrame();
                        break;
                    // Uses the same hp split as action 4, but without the position moves or the
                    // end-game check.
                    case 22:
                        if (hp > 0) {
                            if (frameIndex == getSprite().frameCount() - 1) {
                                setState((byte) 5);
                            } else {
                                advance();
                            }

                            updateFrame();
                        } else {
                            if (frameIndex == getSprite().frameCount() - 1) {
                                setState((byte) 6);
                            } else {
                                advance();
                            }
                        }
                        break;
                    // step is called on every frame except the last, alongside advancing the
                    // frame.
                    case 1:
                        if (frameIndex == getSprite().frameCount() - 1) {
                                setState((byte) 0);
                            } else {
                                step();
                                advance();
                            }
                        updateFrame();
                        break;
                    // These kinds last only one tick here before reverting to idle.
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                        setState((byte) 0);
                        updateFrame();
                        break;
                    // These kinds have no last-frame check in this case, so here they only
                    // advance.
                    case 37:
                    case 38:
                    case 39:
                        advance();
                        updateFrame();
                        break;
                    // Frame 7 is a trigger: it sets direction 0 and shoots a random type. On the
                    // last frame the idle countdown is reloaded, so the return to idle starts a
                    // full delay. A frameIndex beyond the last frame matches neither branch and
                    // stays put.
                    case 42:
                        if (frameIndex == getSprite().frameCount() - 1) {
                            resetDelayLeft();
                            setState((byte) 0);
                        } else if (frameIndex < getSprite().frameCount() - 1) {
                            if (frameIndex == 7) {
                                setDirection(0);
                                launchShot(game.nextInt(2));
                            }

                            advance();
                        }

                        updateFrame();
                        break;
                    case 44:
                        if (frameIndex == getSprite().frameCount() - 1) {
                            resetDelayLeft();
                            setState((byte) 0);
                        } else if (frameIndex < getSprite().frameCount() - 1) {
                            advance();
                        }

                        updateFrame();
                        break;
                    // Same as action 42, except that frame 7 fixes direction 2 and shot type 2 instead
                    // of choosing at random.
                    case 49:
                        if (frameIndex == getSprite().frameCount() - 1) {
                            resetDelayLeft();
                            setState((byte) 0);
                        } else if (frameIndex < getSprite().frameCount() - 1) {
                            if (frameIndex == 7) {
                                setDirection(2);
                                launchShot(2);
                            }

                            advance();
                        }

                        updateFrame();
                        break;
                    case 51:
                        if (frameIndex == getSprite().frameCount() - 1) {
                            setState((byte) 0);
                        } else {
                            advance();
                        }

                        updateFrame();
                        break;
                }

                updateFrame();
                break;
            case 2:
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
        // Runs after whichever outer branch handled this tick.
        if (pending) {
            applyPending();
        }

    }

    /**
     * Repeats the frame-7 triggers of actions 42 and 49 but does not return to idle inside the
     * case. The shared block below then handles the end for every non-zero action: it sets phase 1
     * and returns to idle on the last frame, or advances otherwise. For 42 or 49 before the last
     * frame, advance can therefore run twice in one call.
     */
    protected final void updateFinishAction() {
        switch (action) {
            case 42:
                if (frameIndex == getSprite().frameCount() - 1) {
                    resetDelayLeft();
                } else if (frameIndex < getSprite().frameCount() - 1) {
                    if (frameIndex == 7) {
                        setDirection(0);
                        launchShot(game.nextInt(2));
                    }

                    advance();
                }

                updateFrame();
                break;
            default:
                break;
            case 49:
                if (frameIndex == getSprite().frameCount() - 1) {
                    resetDelayLeft();
                } else if (frameIndex < getSprite().frameCount() - 1) {
                    if (frameIndex == 7) {
                        setDirection(2);
                        launchShot(2);
                    }

                    advance();
                }

                updateFrame();
        }

        // Action 0 is left untouched. Any other action either finishes the step here or moves on a
        // frame.
        if (action != 0) {
            if (frameIndex == getSprite().frameCount() - 1) {
                setPhase(1);
                setState((byte) 0);
            } else {
                advance();
            }
        }

    }


    /**
     * Bands for a roll of 0..99: below 70 gives 44, 70..79 gives 42, 80..89 gives 49, and 90 or
     * more gives 38. For example, a roll of 85 returns 49.
     */
    public final byte pickNearKind() {
        int roll;
        if ((roll = game.nextInt(100)) < 70) {
            return 44;
        } else if (roll < 80) {
            return 42;
        } else {
            return roll < 90 ? 49 : (byte) 38;
        }
    }

    /**
     * Bands for a roll of 0..99: below 10 gives 44, 10..29 gives 42, and everything else gives 49.
     * For example, a roll of 15 returns 42.
     */
    public final byte pickFarKind() {
        int roll;
        if ((roll = game.nextInt(100)) < 10) {
            return 44;
        } else {
            return roll < 30 ? (byte) 42 : (byte) 49;
        }
    }
}
