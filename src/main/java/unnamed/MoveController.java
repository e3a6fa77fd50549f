package unnamed;

public final class MoveController extends SlotReelBase implements SlotReelControl {
	private int counter = 20;
	private int initialCounter = 20;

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
		initialCounter = counter;
	}

	private static byte mapStateCode(byte stateCode) {
		byte code = 0;

		switch (stateCode) {
		case 0x00:
			code = 0;
			break;
		case 0x01:
			code = 1;
			break;
		case 0x2A:
			code = 2;
			break;
		case 0x03:
			code = 3;
			break;
		case 0x04:
			code = 4;
			break;
		case 0x05:
			code = 5;
			break;
		case 0x20:
		case 0x21:
			code = 7;
			break;
		case 0x1E:
		case 0x1F:
			code = 8;
			break;
		case 0x06:
			code = 6;
			break;
		}

		return code;
	}

	public final void setState(byte stateCode) {
		this.stateCode = stateCode;
		this.index = 0;

		if (modelState != mapStateCode(stateCode)) {
			setModelState(mapStateCode(stateCode));
			this.index = 0;
		}
	}

	public final void update() {
		switch (phase) {
		case 0:
		case 1:
		case 11:
			switch (phase) {
			case 0:
				switch (stateCode) {
				case 0x00:
					if (this.phase == 0) {
						boolean expired;

						if (initialCounter == 0) {
							resetCounter();
							expired = true;
						} else {
							initialCounter--;
							expired = false;
						}

						if (expired) {
							this.prepare();

							int n = this.stage.nextInt(100);
							byte nextState = 0x00;

							if (n < 40)
								nextState = 0x2A;
							else if (n < 60)
								nextState = 0x00;
							else
								nextState = 0x01;

							setState(nextState);
						}
					}

					refresh();
					// falls through: the idle animation keeps advancing
				default:
					advance();
					break;
				case 0x2A:
					if (index == track().length() - 1) {
						this.resetCounter();
						setState((byte) 0x00);
					} else if (index < track().length() - 1) {
						if (index == 0) {
							setVelocityX(0);
							setVelocityY(0);
						}

						advance();
					}

					refresh();
					break;
				case 0x1E:
				case 0x1F:
					if (index == track().length() - 1)
						setState((byte) 0x04);
					else
						advance();

					refresh();
					break;
				case 0x20:
					if (repeat > 0)
						repeat--;
					else {
						setState((byte) 0x21);
						phase = 0x00;
						repeat = this.repeatLimit;
					}

					refresh();
					break;
				case 0x21:
					advance();
					break;
				case 0x01:
					if (index == track().length() - 1) {
						setState((byte) 0x00);
					} else {
						turn();

						advance();
					}

					refresh();
					break;
				case 0x03:
					if (this.delay <= 0) {
						if (isFinished()) {
							stage.finish();
						} else {
							if (index == track().length() - 1)
								setState((byte) 0x06);
							else
								advance();
						}
					} else {
						if (index == track().length() - 1)
							setState((byte) 0x00);
						else
							advance();
					}

					break;
				case 0x04:
					switch (index) {
					case 0x04:
					case 0x05:
					case 0x06:
					case 0x07:
						if (direction == 0x00) {
							if (getRange() > 30)
								posX -= 2;
						} else if (direction == 0x02) {
							if (getRange() < 210)
								posX += 2;
						}

						break;
					}

					if (this.delay <= 0) {
						if (isFinished()) {
							stage.finish();
						} else {
							if (index == track().length() - 1)
								setState((byte) 0x06);
							else
								advance();
						}
					} else {
						if (index == track().length() - 1) {
							setState((byte) 0x05);
						} else
							advance();
					}

					break;
				case 0x05:
					if (index == track().length() - 1) {
						setState((byte) 0x00);
					} else {
						advance();
					}

					refresh();
					break;
				case 0x06:
					if (index != track().length() - 1)
						advance();

					refresh();
					break;
				case 0x16:
					if (this.delay <= 0) {
						if (index == track().length() - 1)
							setState((byte) 0x06);
						else
							advance();
					} else {
						if (index == track().length() - 1)
							setState((byte) 0x05);
						else
							advance();

						refresh();
					}

					break;
				}

				refresh();
				break;
			case 1:
				if (modelState != 0x01) {
					setModelState((byte) 0x01);
				} else {
					if (posX < targetX)
						posX++;
					else if (posX > targetX)
						posX--;

					if (posY < targetY)
						posY++;
					else if (posY > targetY)
						posY--;

					if ((posX == targetX) && (posY == targetY)) {
						phase = 0x00;
						setState((byte) 0x00);
					}
					
					advance();
				}

				refresh();
				break;
			case 2:
				if (stateCode == 0x23) {
					advance();

					if (index == track().length() - 1) {
						phase = 0x00;
						setState((byte) 0x00);
					}
				}
				else
					setState((byte) 0x23);
				
				break;
			case 3:
				if (modelState != 0x01) {
					setModelState((byte) 0x01);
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
						phase = 0x02;
					}
				}

				break;
			case 4:
				if (this.stateCode != 0x00) {
					setState((byte) 0x00);
				} else {
					if (index == track().length() - 1)
						phase = 0x01;

					advance();
				}
			}

			refresh();
			break;
		case 2:
			updateTwo();

			refresh();
			break;
		case 3:
			updateThree();
			break;
		case 4:
			updateFour();
			break;
		case 5:
			updateFive();
			break;
		}

		if (dirty)
			draw();
	}
}
