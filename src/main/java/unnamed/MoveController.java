/*
 * Drives one actor's per-tick behaviour with the same action machine as ActionController, using
 * 0x2A as its randomly chosen move. Its update switches on state a second time, and inner state 1
 * walks posX and posY one pixel per tick toward targetX and targetY before dropping back to state
 * 0 and action 0. Outer states 2 to 5 go to helpers in the base class, and any pending change is
 * applied after every tick.
 */
package unnamed;

public final class MoveController extends SlotReelBase implements SlotReelControl {
	private int counterMax = 20;
	private int counter = 20;

	public MoveController(byte id, GameController controller) {
		super(id, controller);
		byte[] stateMap = new byte[12];
		stateMap[0x01] = 0x01;
		stateMap[0x02] = 0x25;
		stateMap[0x03] = 0x28;
		stateMap[0x04] = 0x03;
		stateMap[0x05] = 0x04;
		stateMap[0x06] = 0x05;
		stateMap[07] = 0x06;
		stateMap[0x08] = 0x20;
		stateMap[0x09] = 0x21;
		stateMap[0x0a] = 0x1E;
		stateMap[0x0b] = 0x1F;
	}

	private void resetCounter() {
		counter = counterMax;
	}

	/**
	 * Here 0x01 alone gives category 1, and codes not listed, such as 0x16 and 0x23, fall to
	 * category 0.
	 */
	private static byte toCategory(byte action) {
		byte category = 0;

		switch (action) {
		case 0x00:
			category = 0;
			break;
		case 0x01:
			category = 1;
			break;
		case 0x2A:
			category = 2;
			break;
		case 0x03:
			category = 3;
			break;
		case 0x04:
			category = 4;
			break;
		case 0x05:
			category = 5;
			break;
		case 0x20:
		case 0x21:
			category = 7;
			break;
		case 0x1E:
		case 0x1F:
			category = 8;
			break;
		case 0x06:
			category = 6;
			break;
		}

		return category;
	}

	/**
	 * The category changes only when the new action maps to a different one, and frameIndex is
	 * cleared on both sides of setCategory.
	 */
	public final void setState(byte action) {
		this.action = action;
		this.frameIndex = 0;

		if (category != toCategory(action)) {
			setCategory(toCategory(action));
			this.frameIndex = 0;
		}
	}

	public final void update() {
		switch (state) {
		case 0:
		case 1:
		case 11:
			// The inner switch reads state again, so outer state 11 matches no inner case and only
			// reaches the closing updateFrame.
			switch (state) {
			case 0:
				switch (action) {
				case 0x00:
					if (this.state == 0) {
						boolean expired;

						// From 20, the counter reaches zero after 20 idle ticks, and the 21st idle
						// tick refills it and picks an action.
						if (counter == 0) {
							resetCounter();
							expired = true;
						} else {
							counter--;
							expired = false;
						}

						if (expired) {
							this.begin();

							int n = this.game.nextInt(100);
							byte nextAction = 0x00;

							// With n below 40 the next action is 0x2A, below 60 it stays 0x00, and
							// otherwise it is 0x01, so n = 50 keeps idling through another full
							// countdown.
							if (n < 40)
								nextAction = 0x2A;
							else if (n < 60)
								nextAction = 0x00;
							else
								nextAction = 0x01;

							setState(nextAction);
						}
					}

					updateFrame();
					// falls through: the idle animation keeps advancing
				default:
					advance();
					break;
				case 0x2A:
					if (frameIndex == getSprite().frameCount() - 1) {
						// Refilling the counter when 0x2A ends makes the actor idle through a full
						// countdown before the next pick.
						this.resetCounter();
						setState((byte) 0x00);
					} else if (frameIndex < getSprite().frameCount() - 1) {
						// Both velocities are zeroed on the first frame of 0x2A, so the move
						// starts from rest.
						if (frameIndex == 0) {
							setVelocityX(0);
							setVelocityY(0);
						}

						advance();
					}

					updateFrame();
					break;
				case 0x1E:
				case 0x1F:
					if (frameIndex == getSprite().frameCount() - 1)
						setState((byte) 0x04);
					else
						advance();

					updateFrame();
					break;
				case 0x20:
					if (repeat > 0)
						repeat--;
					else {
						// Once repeat reaches zero, this moves to 0x21 and refills repeat from
						// repeatLimit, and state is held at 0 so the action dispatch keeps
						// running.
						setState((byte) 0x21);
						state = 0x00;
						repeat = this.repeatLimit;
					}

					updateFrame();
					break;
				case 0x21:
					advance();
					break;
				case 0x01:
					if (frameIndex == getSprite().frameCount() - 1) {
						setState((byte) 0x00);
					} else {
						step();

						advance();
					}

					updateFrame();
					break;
				case 0x03:
					// With no hp left, the game ends if isFinished reports true. Otherwise the
					// animation runs out and switches to 0x06, which stays on its last frame.
					if (this.hp <= 0) {
						if (isFinished()) {
							game.endGame();
						} else {
							if (frameIndex == getSprite().frameCount() - 1)
								setState((byte) 0x06);
							else
								advance();
						}
					} else {
						if (frameIndex == getSprite().frameCount() - 1)
							setState((byte) 0x00);
						else
							advance();
					}

					break;
				case 0x04:
					// Here the slide covers frames 4 to 7, moving posX by 2 per tick only while it
					// is above 30 or below 210.
					switch (frameIndex) {
					case 0x04:
					case 0x05:
					case 0x06:
					case 0x07:
						if (direction == 0x00) {
							if (getPosX() > 30)
								posX -= 2;
						} else if (direction == 0x02) {
							if (getPosX() < 210)
								posX += 2;
						}

						break;
					}

					if (this.hp <= 0) {
						if (isFinished()) {
							game.endGame();
						} else {
							if (frameIndex == getSprite().frameCount() - 1)
								setState((byte) 0x06);
							else
								advance();
						}
					} else {
						// A finished 0x04 leads into 0x05, which returns to idle 0x00 on its own
						// last frame.
						if (frameIndex == getSprite().frameCount() - 1) {
							setState((byte) 0x05);
						} else
							advance();
					}

					break;
				case 0x05:
					if (frameIndex == getSprite().frameCount() - 1) {
						setState((byte) 0x00);
					} else {
						advance();
					}

					updateFrame();
					break;
				case 0x06:
					if (frameIndex != getSprite().frameCount() - 1)
						advance();

					updateFrame();
					break;
				case 0x16:
					if (this.hp <= 0) {
						if (frameIndex == getSprite().frameCount() - 1)
							setState((byte) 0x06);
						else
							advance();
					} else {
						if (frameIndex == getSprite().frameCount() - 1)
							setState((byte) 0x05);
						else
							advance();

						updateFrame();
					}

					break;
				}

				updateFrame();
				break;
			case 1:
				// The first walk tick only switches to category 1, and stepping begins on the next
				// tick.
				if (category != 0x01) {
					setCategory((byte) 0x01);
				} else {
					// Each axis moves one pixel per tick, so going from (10, 5) to a target of
					// (12, 5) takes two ticks, after which state and action both return to 0.
					if (posX < targetX)
						posX++;
					else if (posX > targetX)
						posX--;

					if (posY < targetY)
						posY++;
					else if (posY > targetY)
						posY--;

					if ((posX == targetX) && (posY == targetY)) {
						state = 0x00;
						setState((byte) 0x00);
					}
					
					advance();
				}

				updateFrame();
				break;
			case 2:
				if (action == 0x23) {
					advance();

					if (frameIndex == getSprite().frameCount() - 1) {
						state = 0x00;
						setState((byte) 0x00);
					}
				}
				else
					setState((byte) 0x23);
				
				break;
			case 3:
				if (category != 0x01) {
					setCategory((byte) 0x01);
				} else {
					advance();

					if (posX < targetX)
						posX++;
					else if (posX > targetX)
						posX--;

					if (posY < targetY)
						posY++;
					else if (posY > targetY)
						posY--;

					if ((posX == targetX) && (posY == targetY)) {
						state = 0x02;
					}
				}

				break;
			case 4:
				if (this.action != 0x00) {
					setState((byte) 0x00);
				} else {
					if (frameIndex == getSprite().frameCount() - 1)
						state = 0x01;

					advance();
				}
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

		// Pending changes are applied after the whole state branch has run this tick.
		if (pending)
			applyPending();
	}
}
