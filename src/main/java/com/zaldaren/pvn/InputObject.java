package com.zaldaren.pvn;

import android.view.MotionEvent;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A pooled input event: Gravity fills one per touch and hands it to the game thread, which returns
 * it to its pool once handled. eventType is 1 for a key, 2 for a motion; action is 3 down, 4 move,
 * 5 up.
 */
public class InputObject {
	public ArrayBlockingQueue<InputObject> pool;
	public byte eventType;
	public int action;
	public int x;
	public int y;

	public InputObject(ArrayBlockingQueue<InputObject> pool) {
		this.pool = pool;
	}

	/**
	 * Only down, move and up are mapped; any other action, such as cancel or a second pointer,
	 * leaves action 0. Coordinates are truncated toward zero, so 12.9 becomes 12.
	 */
	public void useEvent(MotionEvent event) {
		eventType = 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			action = 3;
			break;
		case MotionEvent.ACTION_MOVE:
			action = 4;
			break;
		case MotionEvent.ACTION_UP:
			action = 5;
			break;
		default:
			action = 0;
		}
		x = (int) event.getX();
		y = (int) event.getY();
	}

	/**
	 * ArrayBlockingQueue.add throws IllegalStateException when the queue is full, so each object
	 * goes back once per use.
	 */
	public void returnToPool() {
		pool.add(this);
	}
}
