/*
 * Runs one animated character's per-tick state machine on top of SlotReelBase. update
 * dispatches on state, and in states 0 and 1 on the current action, advancing frames and switching
 * actions when a sequence ends. setState restarts the frame count and changes category through
 * mapAction when it differs. While idle in state 0, a 20-tick countdown picks a random next
 * action.
 */
package unnamed;

public final class Player extends SlotReelBase implements SlotReelControl {
   private int maxTimer = 20;
   private int timer;

   public Player(byte id, GameController controller) {
      super(id, controller);
      this.timer = 20;
      byte[] returnActionIds = new byte[12];
      returnActionIds[1] = 1;
      returnActionIds[2] = 37;
      returnActionIds[3] = 40;
      returnActionIds[4] = 3;
      returnActionIds[5] = 4;
      returnActionIds[6] = 5;
      returnActionIds[7] = 6;
      returnActionIds[8] = 32;
      returnActionIds[9] = 33;
      returnActionIds[10] = 30;
      returnActionIds[11] = 31;
   }

   /**
    * Folds action ids into the category numbers given to setCategory; any unlisted action, such as
    * 37 or 40, falls to category 0 like action 0.
    */
   private static byte mapAction(byte action) {
      switch(action) {
      case 0:
         return 0;
      case 1:
         return 1;
      case 4:
         return 2;
      case 5:
         return 5;
      case 6:
         return 6;
      case 45:
         return 3;
      case 48:
         return 4;
      case 52:
         return 7;
      default:
         return 0;
      }
   }

   public final void setState(byte newAction) {
      this.action = newAction;
      // The frame is reset even when the action is unchanged, so setting the current action again
      // restarts its sequence.
      this.frameIndex = 0;
      if(this.category != mapAction(newAction)) {
         this.setCategory(mapAction(newAction));
         this.frameIndex = 0;
      }

   }

   public final void update() {
      boolean timerTriggered;
      switch(this.state) {
      case 0:
      case 1:
         switch(this.action) {
         case 0:
            timerTriggered = false;
            if(this.state == 0) {
               // timer drops from 20 to 0 over 20 ticks and triggers on the next one, so an idle
               // character rolls a new action every 21 ticks.
               if(this.timer == 0) {
                  this.timer = this.maxTimer;
                  timerTriggered = true;
               } else {
                  this.timer--;
               }

               if(timerTriggered) {
                  this.begin();
                  int roll = this.game.nextInt(100);
                  // Rolls 0–9 pick 40, 10–19 pick 0, 20–39 pick 1 and 40–99 pick 37; a roll of 25
                  // gives action 1.
                  this.setState(roll < 10 ? (byte)40 : (roll < 20 ? (byte)0 : (roll < 40 ? (byte)1 : (byte)37)));
               }
            }

            this.updateFrame();
            // falls through
         default:
            this.advance();
            break;
         case 1:
            if(this.frameIndex == this.getSprite().frameCount() - 1) {
               this.setState((byte)0);
            } else {
               this.step();
               this.advance();
            }

            this.updateFrame();
            break;
         case 45:
            if(this.frameIndex == this.getSprite().frameCount() - 1) {
               this.setState((byte)0);
            } else {
               this.advance();
            }

            this.updateFrame();
            break;
         case 4:
            switch(this.frameIndex) {
            case 2:
            case 3:
            case 4:
               // Only during frames 2–4 does action 4 move x by 2 per tick toward its direction,
               // and only while getPosX is above 30 for direction 0 or below 210 for direction
               // 2.
               if(this.direction == 0) {
                  if(this.getPosX() > 30) {
                     this.posX -= 2;
                  }
               } else if(this.direction == 2) {
                  if(this.getPosX() < 210) {
                     this.posX += 2;
                  }
               }
               break;
            default:
               break;
            }

            if(this.frameIndex == this.getSprite().frameCount() - 1) {
               // Action 4 chains into action 5, which returns to 0 after its last frame.
               this.setState((byte)5);
            } else {
               this.advance();
            }

            this.updateFrame();
            break;
         case 5:
            if(this.frameIndex == this.getSprite().frameCount() - 1) {
               this.setState((byte)0);
            } else {
               this.advance();
            }

            this.updateFrame();
            break;
         case 6:
            // Action 6 holds on its last frame; no branch here leaves it.
            if(this.frameIndex != this.getSprite().frameCount() - 1) {
               this.advance();
            }

            this.updateFrame();
            break;
         // Action 52 never advances its frame.
         case 52:
            this.updateFrame();
            break;
         }

         this.updateFrame();
         break;
      case 2:
         this.updateTaunt();
         break;
      case 3:
         this.updateWalkToTaunt();
         break;
      case 4:
         this.updateFinishAction();
         break;
      case 5:
         this.updateWalkIn();
         break;
      default:
         break;
      }

      // Queued changes are applied after the state handling, so they take effect at the end of the
      // tick.
      if(this.pending) {
         this.applyPending();
      }

   }

   protected final void updateFinishAction() {
      switch(this.action) {
      case 45:
         // At frame 7 of action 45 and frame 29 of action 48, direction and shot are set before
         // the inherited handler runs, so it sees the new values.
         if(this.frameIndex == 7) {
            this.setDirection(2);
            this.launchShot(0);
         }
         break;
      case 48:
         if(this.frameIndex == 29) {
            this.setDirection(0);
            this.launchShot(1);
         }
         break;
      default:
         break;
      }

      super.updateFinishAction();
   }

   public final byte randomAction() {
      int roll;
      // Rolls below 60 give action 40 (60%), 60–79 give 0 (20%) and 80–99 give 1 (20%).
      return (roll = this.game.nextInt(100)) < 60? (byte)40:(roll < 80? (byte)0:(byte)1);
   }
}
