/*
 * Stores 21 numbered slots as parallel arrays, each slot holding an active flag, an origin, a
 * kind, a countdown, a speed and up to four amounts. One of the setSlot methods fills and
 * activates a slot, each writing a different subset of fields. clear only drops the active flag,
 * so earlier values stay readable through the getters. advanceCounts runs each active slot's
 * countdown toward zero, and isReady reports an active slot whose countdown has reached zero.
 * Getters return zero for slot numbers outside 0 to 20.
 */
package com.velraria.ballsup.physics;

public class SlotTable {
	boolean[] active = new boolean[21];
	float[] originX = new float[21];
	float[] originY = new float[21];
	int[] kinds = new int[21];
	int[] counts = new int[21];
	float[] amountA = new float[21];
	float[] amountB = new float[21];
	float[] amountC = new float[21];
	float[] amountD = new float[21];
	float[] speeds = new float[21];

	public void clearAll() {
		for(int slotNum = 0; slotNum < 21; ++slotNum) {
			this.clear(slotNum);
		}
	}
	public void clear(int slotNum) {
		// Out-of-range slot numbers are ignored rather than throwing.
		if(slotNum >= 0 && slotNum < 21) {
			this.active[slotNum] = false;
		}
	}
	public boolean isSlot1() {
		return this.active[1];
	}
	public boolean isSlot2() {
		return this.active[2];
	}
	public boolean isSlot3() {
		return this.active[3];
	}
	public boolean isSlot4() {
		return this.active[4];
	}
	public boolean isSlot5() {
		return this.active[5];
	}
	public boolean isSlot6() {
		return this.active[6];
	}
	public boolean isSlot7() {
		return this.active[7];
	}
	public boolean isSlot8() {
		return this.active[8];
	}
	public boolean isSlot9() {
		return this.active[9];
	}
	public boolean isSlot10() {
		return this.active[10];
	}
	public boolean isActive(int slotNum) {
		return this.isValidSlot(slotNum) ? this.active[slotNum]: false;
	}
	public boolean isReady(int slotNum) {
		// Ready means active with a countdown at or below zero. A slot set with count 0 is
		// therefore ready at once, and an inactive slot is never ready.
		return this.isActive(slotNum) ? this.counts[slotNum] <= 0: false;
	}
	public void setSlot1(float x, float y, int count, float speed, int kind) {
		this.active[1] = true;
		this.originX[1] = x;
		this.originY[1] = y;
		this.counts[1] = count;
		this.speeds[1] = speed;
		this.kinds[1] = kind;
	}
	public void setSlot4(float amount, int count, float speed, int kind) {
		this.active[4] = true;
		this.amountA[4] = amount;
		this.counts[4] = count;
		this.speeds[4] = speed;
		this.kinds[4] = kind;
	}
	public void setSlot7(float amount, int count, float speed, int kind) {
		this.active[7] = true;
		this.amountA[7] = amount;
		this.counts[7] = count;
		this.speeds[7] = speed;
		this.kinds[7] = kind;
	}
	/**
	 * Unlike the other setters, this leaves kinds[10] unchanged.
	 */
	public void setSlot10(float amountA, float amountB, float amountC, float amountD, int count, float speed) {
		this.active[10] = true;
		this.amountA[10] = amountA;
		this.amountB[10] = amountB;
		this.amountC[10] = amountC;
		this.amountD[10] = amountD;
		this.counts[10] = count;
		this.speeds[10] = speed;
	}
	private boolean isValidSlot(int slotNum) {
	    return slotNum >= 0 && slotNum < 21;
	}
	public int getCount(int slotNum) {
		return this.isValidSlot(slotNum) ? this.counts[slotNum]: 0;
	}
	public float getSpeed(int slotNum) {
		return this.isValidSlot(slotNum) ? this.speeds[slotNum]: 0.0F;
	}
	public float getOriginX(int slotNum) {
		return this.isValidSlot(slotNum) ? this.originX[slotNum]: 0.0F;
	}
	public float getOriginY(int slotNum) {
		return this.isValidSlot(slotNum) ? this.originY[slotNum]: 0.0F;
	}
	public int getKind(int slotNum) {
		return this.isValidSlot(slotNum) ? this.kinds[slotNum]: 0;
	}
	public float getAmountA(int slotNum) {
		return this.isValidSlot(slotNum) ? this.amountA[slotNum]: 0.0F;
	}
	public float getAmountA2(int slotNum) {
		return this.isValidSlot(slotNum) ? this.amountA[slotNum]: 0.0F;
	}
	public float getAmountA3(int slotNum) {
		return this.isValidSlot(slotNum) ? this.amountA[slotNum]: 0.0F;
	}
	public float getAmountB(int slotNum) {
		return this.isValidSlot(slotNum) ? this.amountB[slotNum]: 0.0F;
	}
	public float getAmountC(int slotNum) {
		return this.isValidSlot(slotNum) ? this.amountC[slotNum]: 0.0F;
	}
	public float getAmountD(int slotNum) {
		return this.isValidSlot(slotNum) ? this.amountD[slotNum]: 0.0F;
	}
	public void advanceCounts(int deltaMs) {
		for(int slotNum = 0; slotNum < 21; ++slotNum) {
			// Only positive countdowns move, so a slot set with a negative count keeps it. The
			// result is clamped: count 30 after a step of 50 becomes 0, not -20.
			if(this.isActive(slotNum) && this.getCount(slotNum) > 0) {
				this.counts[slotNum] -= deltaMs;
				if(this.counts[slotNum] < 0) {
					this.counts[slotNum] = 0;
				}
			}
		}
	}
}
