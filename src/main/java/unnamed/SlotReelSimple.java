/*
 * Runs the same idle countdown and random trigger as the bonus reel, but toCategory knows only
 * actions 0 and 1, and update has its own cases only for those two. Any other action, including 40
 * and 37 chosen by the idle trigger, only advances in the default case, and pickAction uses the
 * same thresholds of 60 and 80 on r.
 */
package unnamed;

/**
 * 单种转轮 A
 * 
 */
public final class SlotReelSimple extends SlotReelBase implements SlotReelControl {
	/**
	 * 空闲状态下触发下一次随机动作前的等待帧数
	 * 
	 */
	private int delayReset = 20;
	/**
	 * This is initialised after delayReset because field initialisers run in declaration order, so
	 * it starts at 20.
	 */
	private int delayCounter = delayReset;

	public SlotReelSimple(byte index, GameController controller) {
		super(index, controller);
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

	/**
	 * Every action except 1 maps to category 0, so moving between actions 0, 37 and 40 leaves a
	 * category of 0 unchanged.
	 */
	private static byte toCategory(byte action) {
		switch (action) {
			case 0x00:
				return 0x00;
			case 0x01:
				return 0x01;
		}
		return 0x00;
	}

	public final void setState(byte action) {
		this.action = action;
		frameIndex = 0x0;
		if (category != toCategory(action)) {
			// 将action转为category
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
						// 处于正常转动时
						if (state == 0) {
							boolean delayElapsed;
							if (delayCounter == 0) {
								delayCounter = delayReset;
								delayElapsed = true;
							} else {
								delayCounter--;
								delayElapsed = false;
							}

							if (delayElapsed) {
								begin();
								int r;
								// These are the same thresholds as the bonus reel: 40 below 10, 0
								// for 10 to 19, 1 for 20 to 39, and 37 otherwise.
								setState((r = game.nextInt(100)) < 10 ? (byte) 40
										: r < 20 ? (byte) 0 : r < 40 ? (byte) 1 : (byte) 37);
							}
						}
						// 逐帧更新
						updateFrame();
						// fall through
					default:
						advance();
						break;
					case 0x01:
						if (frameIndex == getSprite().frameCount() - 1) {
							// 一轮动作结束时，将action重置为0
							setState((byte) 0x00);
						} else {// 转轮更新
							step();
							advance();
						}
						updateFrame();
						break;
				}
				updateFrame();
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
		if (pending) {
			applyPending();
		}
	}

	public final byte pickAction() {
		int r = game.nextInt(100);

		if (r < 60) {
			return 0x28;
		} else if (r < 80) {
			return 0x00;
		}

		return 0x01;
	}
}
