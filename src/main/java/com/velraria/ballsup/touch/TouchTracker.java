/*
 * Tracks up to eight touch pointers from MotionEvents in parallel arrays. Active slots are kept at
 * the front, because removal shifts later entries down. Each slot holds a pointer id, a position
 * with Y flipped to count from the bottom, and a slot number from 1 to 8 that stays with the
 * pointer while it is down. updateTouches drops slots whose pointer has gone, updates existing
 * pointers by id, and puts new ones into the first free slot with the lowest unused number.
 * Getters return defaults for invalid indices, and xs and ys are also public.
 */
package com.velraria.ballsup.touch;

import android.view.MotionEvent;

public class TouchTracker
{
	private boolean[] active = new boolean[8];
	private int[] pointerIds = new int[8];
	/**
	 * 1 to 8 for active slots, 0 when unused. Unlike the array position, a pointer's number does
	 * not change when an earlier slot is removed.
	 */
	private int[] slotNumbers = new int[8];
	public float[] xs = new float[8];
	public float[] ys = new float[8];
	public String debugState;

	public TouchTracker()
	{
		for (int i = 0; i < 8; i++)
		{
			active[i] = false;
			xs[i] = 0.0f;
			ys[i] = 0.0f;
			pointerIds[i] = -1;
			slotNumbers[i] = 0;
		}
	}

	public boolean isValidIndex(int index)
	{
		return ((index >= 0) &&
				(index < 8) &&
				(active.length > index) &&
				(xs.length > index) &&
				(ys.length > index) &&
				(pointerIds.length > index) &&
				(slotNumbers.length > index));
	}

	private int findFreeSlot()
	{
		int freeSlot = -1;

		for (int i = 0; i < 8; i++)
		{
			if (active[i] == false)
			{
				freeSlot = i;
				i = 8;
			}
		}

		return freeSlot;
	}

	public int findSlotByPointer(int pointerId)
	{
		int foundSlot = -1;

		for (int i = 0; i < 8; i++)
		{
			if (active[i] && pointerIds[i] == pointerId)
			{
				foundSlot = i;
				i = 8;
			}
		}

		return foundSlot;
	}

	private boolean hasSlotNumber(int slotNumber)
	{
		boolean exists = false;

		for (int i = 0; i < 8; i++)
		{
			if (active[i] && slotNumbers[i] == slotNumber)
			{
				exists = true;
				i = 8;
			}
		}

		return exists;
	}

	/**
	 * Shifts the later entries down by one and clears the last, keeping active slots contiguous;
	 * returns false for an invalid or inactive index.
	 */
	private boolean removeSlot(int index)
	{
		boolean removed = false;

		if (isValidIndex(index) && active[index])
		{
			for (int i = index; i < 7; i++)
			{
				xs[i] = xs[i + 1];
				ys[i] = ys[i + 1];
				active[i] = active[i + 1];
				pointerIds[i] = pointerIds[i + 1];
				slotNumbers[i] = slotNumbers[i + 1];
			}

			xs[7] = 0.0f;
			ys[7] = 0.0f;
			active[7] = false;
			pointerIds[7] = -1;
			slotNumbers[7] = 0;

			removed = true;
		}

		return removed;
	}

	/**
	 * Returns the lowest number from 1 to 8 not used by an active slot, or -1 when all eight are
	 * taken. Example: with numbers 1 and 3 in use it returns 2.
	 */
	private int findFreeNumber()
	{
		int freeNumber = -1;

		for (int i = 0; i < 8; i++)
		{
			if (!hasSlotNumber(i + 1))
			{
				freeNumber = i + 1;
				i = 9;
			}
		}

		return freeNumber;
	}

	/**
	 * Returns false only when a new pointer finds no free slot or no free number; a known pointer
	 * just gets its position updated.
	 */
	private boolean updateOrAdd(int pointerId, float x, float y)
	{
		boolean ok = true;

		int existing = findSlotByPointer(pointerId);
		if (isValidIndex(existing))
		{
			xs[existing] = x;
			ys[existing] = y;
			return ok;
		}

		int freeSlot = findFreeSlot();
		if (!isValidIndex(freeSlot))
			return false;

		int freeNumber = findFreeNumber();
		if (freeNumber <= 0)
			return false;

		active[freeSlot] = true;
		pointerIds[freeSlot] = pointerId;
		slotNumbers[freeSlot] = freeNumber;
		xs[freeSlot] = x;
		ys[freeSlot] = y;

		return ok;
	}

	public boolean updateTouches(MotionEvent event, float screenHeight)
	{
		int pointerCount = event.getPointerCount();
		int pointerIndex = event.getActionIndex();
		int activeCount = pointerCount;
		// On ACTION_UP and ACTION_POINTER_UP the lifting pointer is still reported in the event,
		// so it is left out of the count. ACTION_CANCEL clears all slots.
		boolean isUpEvent = (event.getActionMasked() == MotionEvent.ACTION_UP) ||
				(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP);

		if (isUpEvent)
			activeCount = pointerCount - 1;
		if (event.getActionMasked() == MotionEvent.ACTION_CANCEL)
			activeCount = 0;

		if (activeCount <= 0)
		{
			for (int i = 0; i < 8; i++)
			{
				xs[i] = 0.0f;
				ys[i] = 0.0f;
				active[i] = false;
				pointerIds[i] = -1;
				slotNumbers[i] = 0;
			}
		}
		else
		{
			float[] currentXs = new float[activeCount];
			float[] currentYs = new float[activeCount];
			int[] currentIds = new int[activeCount];

			int writeIndex = 0;
			for (int i = 0; i < pointerCount; i++)
			{
				float x = event.getX(i);
				// Y is flipped to count from the bottom: with height 800, a touch at y 100 becomes
				// 700.
				float y = screenHeight - event.getY(i);
				int pointerId = event.getPointerId(i);

				boolean include = true;
				if (isUpEvent && i == pointerIndex)
					include = false;

				if (include)
				{
					currentXs[writeIndex] = x;
					currentYs[writeIndex] = y;
					currentIds[writeIndex] = pointerId;
					writeIndex++;
				}
			}

			for (int i = 0; i < 8; i++)
			{
				if (!active[i])
					continue;

				int pointerId = pointerIds[i];
				boolean stillPresent = false;

				for (int j = 0; j < activeCount; j++)
				{
					if (currentIds[j] == pointerId)
					{
						stillPresent = true;
						j = activeCount;
					}
				}

				if (!stillPresent)
				{
					removeSlot(i);
					// After removal the later slots shift down, so i is decremented to examine the
					// same index again.
					i--;
				}
			}

			// Runs after the removals, so freed slots and numbers can be reused by new pointers.
			for (int i = 0; i < activeCount; i++)
				updateOrAdd(currentIds[i], currentXs[i], currentYs[i]);
		}

		debugState = "";
		// Coordinates are truncated to integers here, unlike the float description in Canvas.
		for (int i = 0; i < 8; i++)
		{
			if (isActive(i))
			{
				debugState += "D  ";
				debugState += Integer.toString((int)getX(i)) + " ";
				debugState += Integer.toString((int)getY(i)) + " ";
				debugState += Integer.toString(getPointerId(i)) + "  ";
			}

			else
			{
				debugState += "U  ";
			}
		}

		// Always returns true, including when a new pointer could not be stored.
		return true;
	}

	public boolean isActive(int index)
	{
		return isValidIndex(index) ? active[index] : false;
	}

	public float getX(int index)
	{
		return isValidIndex(index) ? xs[index] : 0.0f;
	}

	public float getY(int index)
	{
		return isValidIndex(index) ? ys[index] : 0.0f;
	}

	public int getPointerId(int index)
	{
		return isValidIndex(index) ? pointerIds[index] : -1;
	}
}
