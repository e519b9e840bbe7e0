/*
 * Holds six integer fields (X, Y, scale X and Y, angle, speed) describing a rectangle in game
 * coordinates, plus eight touch slots. updateSlots converts game-space touch points to board space
 * and overwrites every slot. It then gives each slot, as its target, the position that the same
 * pointer id had before the update. Slot reads, holds and searches go through the inner SlotState.
 * Each update also rebuilds a text description of the slots.
 */
package com.velraria.ballsup.touch;

import com.velraria.ballsup.gl.ScreenScale;

public class Canvas
{
	/**
	 * Parallel arrays indexed by slot 0 to 7; every accessor returns a default for an out-of-range
	 * index instead of throwing.
	 */
	private class SlotState
	{
		boolean[] active = new boolean[8];
		boolean[] held = new boolean[8];
		float[] x = new float[8];
		float[] y = new float[8];
		float[] targetX = new float[8];
		float[] targetY = new float[8];
		int[] ids = new int[8];

		public SlotState()
		{
			reset();
		}

		public void reset()
		{
			for (int i = 0; i < 8; i++)
			{
				active[i] = false;
				held[i] = false;
				x[i] = 0.0f;
				y[i] = 0.0f;
				targetX[i] = 0.0f;
				targetY[i] = 0.0f;
				ids[i] = -1;
			}
		}

		public void setSlot(int index, boolean isActive, float nx, float ny, int id)
		{
			if (index < 0 || index >= 8)
				return;

			active[index] = isActive;
			// Because setSlot clears held, a hold lasts only until the next updateSlots call.
			held[index] = false;
			x[index] = nx;
			y[index] = ny;
			ids[index] = id;
		}

		public void hold(int index)
		{
			if (index < 0 || index >= 8)
				return;

			held[index] = true;
		}

		public void release(int index)
		{
			if (index < 0 || index >= 8)
				return;

			held[index] = false;
		}

		public void setTarget(int index, float tx, float ty)
		{
			if (index < 0 || index >= 8)
				return;

			targetX[index] = tx;
			targetY[index] = ty;
		}

		public boolean isActive(int index)
		{
			if (index < 0 || index >= 8)
				return false;
			return active[index];
		}

		public boolean isHeld(int index)
		{
			// An inactive slot reports not held even if its held flag is set.
			if (!isActive(index))
				return false;
			return held[index];
		}

		public float getX(int index)
		{
			if (index < 0 || index >= 8)
				return 0.0f;
			return x[index];
		}

		public float getY(int index)
		{
			if (index < 0 || index >= 8)
				return 0.0f;
			return y[index];
		}

		public int getId(int index)
		{
			if (index < 0 || index >= 8)
				return -1;
			return ids[index];
		}

		/**
		 * Returns the first slot with a matching id, or -1. Unused slots store -1, so searching
		 * for -1 finds the first unused slot.
		 */
		public int findSlotById(int id)
		{
			int index = -1;
			for (int i = 0; i < 8; i++)
			{
				if (ids[i] == id)
				{
					index = i;
					i = 8;
				}
			}
			return index;
		}
	}

	/**
	 * Has nine entries: 0 and 1 map to 0, and n maps to n - 1 for n from 2 to 8.
	 */
	public static final int[] indexMap = 
		{
			0,
			0,
			0 + 1,
			0 + 2,
			0 + 3,
			0 + 4,
			0 + 5,
			0 + 6,
			0 + 7
		};
	
	/**
	 * Indices into values; FIELD_COUNT is the array size, so valid indices are 0 to 5.
	 */
	public static int FIELD_X = 0;
	public static int FIELD_Y = 1;
	public static int FIELD_SCALE_X = 2;
	public static int FIELD_SCALE_Y = 3;
	public static int FIELD_ANGLE = 4;
	public static int FIELD_SPEED = 5;
	public static int FIELD_COUNT = 6;
	private static int fieldCount = FIELD_COUNT;

	String description = "UNSET";
	boolean changed = false;

	int[] values = new int[fieldCount];
	SlotState slots = new SlotState();

	public Canvas()
	{
		super();

		clearValues();
	}

	public void markChanged()
	{
		changed = true;
	}
	
	public boolean isChanged()
	{
		return changed;
	}
	
	private void clearValues()
	{
		for (int i = 0; i < fieldCount; i++)
			values[i] = 0;
	}

	public boolean isValidIndex(int index)
	{
		return ((index >= 0) && (index < fieldCount ));
	}
	
	public int getValue(int index)
	{
		if (!isValidIndex(index))
			return 0;

		return values[index];
	}

	/**
	 * Returns what getValue now reports: the new value, or 0 when the index is out of range and
	 * nothing was stored.
	 */
	public int setValue(int index, int value)
	{
		if (isValidIndex(index))
		{
			values[index] = value;
		}

		return getValue(index);
	}

	/**
	 * The scale fields are used as float divisors, so a zero scale yields infinite or NaN
	 * coordinates rather than an exception.
	 */
	public void updateSlots(boolean[] mActive, float[] mXs, float[] mYs, int[] mIds, ScreenScale boardScale)
	{
		// Preserve previous positions so they can be kept as targets
		int[] prevIds = new int[8];
		// The snapshot must be taken before setSlot overwrites positions, because the current
		// positions become the new targets.
		float[] prevTargetX = new float[8];
		float[] prevTargetY = new float[8];
		for (int i = 0; i < 8; i++)
		{
			prevIds[i] = slots.getId(i);
			prevTargetX[i] = slots.getX(i);
			prevTargetY[i] = slots.getY(i);
		}

		// limit is the shortest input array length, capped at 8; slots at or past it are made
		// inactive with id -1.
		int limit = 8;
		if (mActive.length < limit)
			limit = mActive.length;
		if (mXs.length < limit)
			limit = mXs.length;
		if (mYs.length < limit)
			limit = mYs.length;
		if (mIds.length < limit)
			limit = mIds.length;

		for (int i = 0; i < 8; i++)
		{
			boolean active;
			float x;
			float y;
			int id;

			if (i < limit)
			{
				active = mActive[i];
				float gameX = mXs[i];
				float gameY = mYs[i];
				id = mIds[i];

				float deltaX = gameX - getValue(FIELD_X);
				float deltaY = gameY - getValue(FIELD_Y);

				float scaleX = getValue(FIELD_SCALE_X);
				float scaleY = getValue(FIELD_SCALE_Y);

				// Maps an offset of 0 to scale onto -1 to 1. Example: FIELD_X 100, scale 200,
				// gameX 150 gives delta 50, then 0.25 - 0.5 = -0.25, doubled to -0.5.
				float normalizedX = (deltaX / scaleX - 0.5f) * 2.0f;
				float normalizedY = (deltaY / scaleY - 0.5f) * 2.0f;

				x = boardScale.scaleX(normalizedX);
				y = boardScale.scaleY(normalizedY);
			}
			else
			{
				active = false;
				x = 0.0f;
				y = 0.0f;
				id = -1;
			}

			slots.setSlot(i, active, x, y, id);
		}

		// Restore targets from previous positions using pointer IDs
		for (int i = 0; i < 8; i++)
		{
			int id = prevIds[i];
			// Matching by id rather than by index means a pointer that moved to another slot still
			// gets its own previous position as its target. An old id of -1 matches the first
			// unused slot.
			int slot = slots.findSlotById(id);
			if (slot >= 0 && slot < 8)
				slots.setTarget(slot, prevTargetX[i], prevTargetY[i]);
		}

		// Debug state
		description = "";
		// Produces "D x y id" for each active slot and "U" for each inactive one.
		for (int i = 0; i < 8; i++)
		{
			if (slots.isActive(i))
			{
				description += "D  ";
				description += Float.toString(slots.getX(i)) + " ";
				description += Float.toString(slots.getY(i)) + " ";
				description += Integer.toString(slots.getId(i)) + "  ";
			}
			else
			{
				description += "U  ";
			}
		}
	}

	public void holdSlot(int index)
	{
		slots.hold(index);
	}

	public void releaseSlot(int index)
	{
		slots.release(index);
	}

	public boolean isActive(int index)
	{
		return slots.isActive(index);
	}

	public boolean isHeld(int index)
	{
		return slots.isHeld(index);
	}

	public float getX(int index)
	{
		return slots.getX(index);
	}
	
	public float getY(int index)
	{
		return slots.getY(index);
	}
	
	public int getId(int index)
	{
		return slots.getId(index);
	}
	
	public int findSlotById(int id)
	{
		return slots.findSlotById(id);
	}

	// Checks slots from index 1 onwards
	public boolean hasActiveSlot()
	{
		// Slot 0 is skipped, so only slots 1 to 7 count.
		boolean activeSlot = false;
		for(int slot = 1; slot < 8;++slot)
		{
			if(isActive(slot))
			{
				slot = 8;
				activeSlot = true;
			}
		}

		return activeSlot;
	}

}
