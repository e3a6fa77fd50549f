/*
 * Drives a computer-controlled enemy as a frame-by-frame state machine whose next states are
 * chosen at random through the controller. Each tick dispatches on the phase inherited from
 * SlotReelBase. Phases 0, 1 and 11 run the per-state animation logic, while phases 2 to 5 hand
 * over to updateTaunt, updateWalkToTaunt, updateFinishAction and updateWalkIn. setState is the one place states
 * change: it restarts the frame and swaps the animation through toMoveType only when the action
 * differs. While idle in phase 0, a countdown picks a random new state every 21st tick, and
 * finished moves refill that countdown.
 */
package unnamed;

/**
 * A player whose next states are chosen at random.
 */
public final class Player2 extends SlotReelBase implements SlotReelControl
{

  /**
   * Countdown for idle spawning: it falls from 20 to 0 over 20 ticks, and the tick that finds it
   * at 0 spawns a state and refills it, giving one spawn per 21 idle ticks.
   */
  private int counterMax = 20;
  private int counter = counterMax;
  
  
  public Player2(byte whichPlayer, GameController parent) {
    super(whichPlayer, parent);
    byte[] actionMapping = new byte[12];
    actionMapping[1] = 1;                     actionMapping[2] = 37;
    actionMapping[3] = 40;                    actionMapping[4] = 3;
    actionMapping[5] = 4;                     actionMapping[6] = 5;
    actionMapping[7] = 6;                     actionMapping[8] = 32;
    actionMapping[9] = 33;                    actionMapping[10] = 30;
    actionMapping[11] = 31;
  }
  
  private void resetCounter() {
    counter = counterMax;
  }
  
  // maps a state to the action whose animation it uses
  private static byte toMoveType(byte action) {
    // Several states share one animation; for example, 1, 37, 38 and 39 all give 1, and 42, 45 and
    // 49 give 4. Unlisted states fall back to 0.
    switch(action) {
      case 0: return 0;
      case 1: case 37: case 38: case 39: return 1;
      case 3: return 3;
      case 4: return 5;
      case 5: case 35:
        return 7;
      case 6: return 6;
      case 40: return 2;
      case 42: case 45: case 49: return 4;
      case 51: return 8;
    }
    return 0;
  }
  
  public final void setState(byte newState) {
      action = newState;
      frameIndex = 0;
      // setCategory runs only when the animation really differs, so moving between states that
      // share one (say 1 to 37) keeps the sprite and only restarts its frames. frameIndex is
      // zeroed again afterwards so the new action starts at its first frame.
      if(category != toMoveType(newState)) {
        setCategory(toMoveType(newState));
        frameIndex = 0;
      }
  } 
  
  
  public final void update() {
      int random;
        switch(state) {
          case 0: case 1: case 11: {
           switch(action) {
             case 0: {
               if(state == 0) {
                 boolean spawn;
                 if(counter != 0) {
                   counter--;
                   spawn = false;
                 } else {
                   spawn = true;
                   resetCounter();
                 }
                 if(spawn) {
                   begin();
                   // With a roll r, values 0–19 keep state 0, 20–49 give 1, 50–69 give 37, and 70
                   // and above give 49.
                   setState((byte) ((random = game.nextInt(100)) < 20 ? 0 : random < 50 ? 1 : random < 70 ? 37 : random < 15 ? 38 : 
                     random < 15 ? 39 : 49));
                  }
                 }
                 updateFrame();
             }
             // falls through
             default:{
               // State 0 ends up here too, so the idle animation advances one frame every tick in
               // these phases, and a freshly picked state already moves past its first frame.
               advance();
               break; 
             }    
             case 1: {
               // Plays once: when the last frame is reached the player returns to idle.
               if(frameIndex == getSprite().frameCount() - 1) {
                 setState((byte) 0);
               } else { 
                 step();
                 advance(); 
               }
               updateFrame();
               break;
             }case 3: {
              // Once hp has run out, the round ends if isFinished holds; otherwise the
              // animation plays to its end and settles into state 6. While hp remains, it plays
              // once and returns to idle.
              if(hp <= 0) {
                if(isFinished()) {
                  game.endGame();
                } else if(frameIndex == getSprite().frameCount() - 1) {
                  setState((byte) 6);  
                } else advance();  
              } else if(frameIndex == getSprite().frameCount() - 1) {
                setState((byte) 0);
              } else advance();
              break; 
            } case 4: {
              // The player slides 2 pixels only on frames 2 to 4, toward lower x when direction is 0
              // and higher x when it is 2. It slides only while its position is inside 30..210, so
              // it is not pushed further once past those bounds.
              switch(frameIndex) {
                case 2: case 3: case 4: {
                  if(direction == 0) {
                    if(getPosX() > 30) {
                      posX -= 2;
                    }
                  } else if(direction == 2) {
                    if(getPosX() < 210) {
                      posX += 2;
                    }
                  }
                  break;
                }
              }
              if(hp <= 0) {
                if(isFinished()) {
                  game.endGame();
                } else if(frameIndex == getSprite().frameCount() - 1) {
                  setState((byte) 6);  
                } else advance();  
              } else if(frameIndex == getSprite().frameCount() - 1) {
                // Unlike state 3, a move that ends with hp left goes to state 5 rather than
                // straight to idle.
                setState((byte) 5);
              } else advance();
              break; 
            }case 5: case 35: case 51: {
               // States 5, 35 and 51 play once and then return to idle.
               if(frameIndex == getSprite().frameCount() - 1) {
                 setState((byte) 0);
               } else { 
                 advance();
               }
               updateFrame();
               break;
             } case 6: {
               // State 6 holds on its last frame and has no transition in this method.
               if(frameIndex != getSprite().frameCount() - 1) {
                 advance();
               }
               updateFrame();
               break;
             }
             case 22: {
              // When hp has run out, this branch breaks before its own updateFrame call; the
              // call after the inner switch still runs.
              if(hp <= 0) {
                if(frameIndex == getSprite().frameCount() - 1) {
                  setState((byte) 6);
                } else advance();
                break;
              }
              if(frameIndex == getSprite().frameCount() - 1) {
                setState((byte) 5);
              } else advance();
              updateFrame();
              break;
             }
             case 30: case 31: case 32: case 33: {
              // States 30 to 33 last a single tick before going back to idle.
              setState((byte) 0);
              updateFrame();
              break;
            }
             case 37: case 38: case 39: {
              advance();
              updateFrame();
              break;
            }
             case 40: {
              if(frameIndex == getSprite().frameCount() - 1) {
                // Refilling counter here restarts the idle wait, so the next random state comes a
                // full 21 ticks after this move ends.
                resetCounter();
                setState((byte) 0);
              } else if(frameIndex < getSprite().frameCount() - 1) {
                advance();
              }
              updateFrame();
              break;
            }
             case 42: {
              if(frameIndex == getSprite().frameCount() - 1) {
                resetCounter();
                setState((byte) 0);
              } else if(frameIndex < getSprite().frameCount() - 1) {
                // Frame 11 is where states 42, 45 and 49 pass their own setDirection and launchShot pair:
                // (0,0), (2,1) and (2,2).
                if(frameIndex == 11) {
                  setDirection(0);
                  launchShot(0);
                }
                advance();
              }
              updateFrame();
              break;
            }
             case 45: {
              if(frameIndex == getSprite().frameCount() - 1) {
                resetCounter();
                setState((byte) 0);
              } else if(frameIndex < getSprite().frameCount() - 1) {
                if(frameIndex == 11) {
                  setDirection(2);
                  launchShot(1);
                }
                advance();
              }
              updateFrame();
              break;
            }
             case 49: {
              if(frameIndex == getSprite().frameCount() - 1) {
                resetCounter();
                setState((byte) 0);
              } else if(frameIndex < getSprite().frameCount() - 1) {
                if(frameIndex == 11) {
                  setDirection(2);
                  launchShot(2);
                }
                advance();
              }
              updateFrame();
              break;
            }
           }//switch 
          // Runs after every inner case, in addition to any updateFrame call the case made itself.
          updateFrame(); 
          break;
        }
        case 2: {
          updateTaunt();
          updateFrame(); 
          break;
        }
        case 3: {
          // Phases 3 to 5 make no updateFrame call of their own here.
          updateWalkToTaunt();
          break;
        }
        case 4: {
          updateFinishAction();
          break;
        }
        case 5: {
          updateWalkIn();
          break;
        }
      }//switch  
    // pending is checked once after whichever branch ran, so applyPending can follow any phase.
    if(pending) applyPending();
  }//update()
  
  

  /**
   * Runs in phase 4. States 42, 45 and 49 repeat their tick logic without returning to idle; the
   * common block below then either ends any non-idle state at its last frame with setPhase(1) and
   * state 0, or advances it once more. On a non-final frame, a 42, 45 or 49 state can therefore
   * move two frames in one call.
   */
  protected final void updateFinishAction() {
    switch(action) {
      case 42: {
        if(frameIndex == getSprite().frameCount() - 1) {
          resetCounter();  
        } else if(frameIndex < getSprite().frameCount() - 1){
          if(frameIndex == 11) {
            setDirection(0);
            launchShot(0);
          }
          advance();
        }
         updateFrame();
         break;
      }
      case 45: {
        if(frameIndex == getSprite().frameCount() - 1) {
          resetCounter();  
        } else if(frameIndex < getSprite().frameCount() - 1){
          if(frameIndex == 11) {
            setDirection(2);
            launchShot(1);
          }
          advance();
        }
         updateFrame();
         break;
      }
      
      case 49: {
        if(frameIndex == getSprite().frameCount() - 1) {
          resetCounter();  
        } else if(frameIndex < getSprite().frameCount() - 1){
          if(frameIndex == 11) {
            setDirection(2);
            launchShot(2);
          }
          advance();
        }
           updateFrame();
           break;
      }
    } 
    if(action != 0) {
      if(frameIndex == getSprite().frameCount() - 1) {
        setPhase(1);
        setState((byte) 0);
        return;
      }
      advance();
    }
  }
  
  public final byte randomNearAction() {
    int i = game.nextInt(100);
    // Maps a roll i onto fixed bands: 0–39 gives 40, then each further ten values give 0, 1, 42,
    // 39 and 49, and 90 and above gives 45. For example, i=65 gives 42.
    return (byte) (i<40 ? 40 : i<50 ? 0 : i<60 ? 1 : i<70 ? 42 : i<80 ? 39 : i<90 ? 49 : 45);
  }
  
  public final byte randomAction() {
    // Bands: below 10 gives 0, below 25 gives 1, below 45 gives 40, below 55 gives 37, below 65
    // gives 42, below 70 gives 49, and anything higher gives 45. For example, i=50 gives 37.
    int i = game.nextInt(100);
    return (byte) (i<10 ? 0 : i<25 ? 1 : i<45 ? 40 : i<55 ? 37 : i<65 ? 42 : i<70 ? 49 : 45);
  }
}//class: Player2
