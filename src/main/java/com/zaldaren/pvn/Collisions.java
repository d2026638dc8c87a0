/*
 * Buffers body-pair contacts reported by the physics side during a step, then hands each buffered
 * pair to both bodies in update. The list is static and shared: OnCollision appends to it, and
 * update drains it once and empties it.
 */
package com.zaldaren.pvn;

import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

/*
 *  OnCollision добавляет коллизии в центральную коллекцию
 *  update вызвает методы коллизий всех тел, указанных в текущей коллизии
 * 
 */

public class Collisions {
	public static ArrayList<Collision> collisions = new ArrayList<Collision>();
	static PhysicalGameObject obji;
	static PhysicalGameObject objj;
	static PhysicalGameObject objk;
	public static boolean allowMoving;
	/**
	 * Camera.scrollBackground clears it while the view is scrolled.
	 */
	public static boolean startCollisions;
	int size;

	public Collisions() {}
	int timer;

	/**
	 * The size is read once, so entries appended while the loop runs are not dispatched; they are
	 * removed by the clear. An exception in one pair is swallowed and the loop moves on to the
	 * next pair.
	 */
	public void update(int dt) {
		size = collisions.size();
		for (int i = 0; i < size; i++) {
			try{
				if(Box2d.level.physicalGameObjects.get(collisions.get(i).objIndex1)!=null && Box2d.level.physicalGameObjects.get(collisions.get(i).objIndex2)!=null){
				Box2d.level.physicalGameObjects.get(collisions.get(i).objIndex1).OnCollision(
					Box2d.level.physicalGameObjects.get(collisions.get(i).objIndex2), collisions.get(i).force);
				Box2d.level.physicalGameObjects.get(collisions.get(i).objIndex2).OnCollision(
					Box2d.level.physicalGameObjects.get(collisions.get(i).objIndex1), collisions.get(i).force);
			}}catch(Exception e){}
		}
		collisions.clear();
	}

	public void init() {
		collisions.clear();
	}

	public void reset() {

	}

	/**
	 * The force is stored times ten. A report identical to the last entry (same ordered indices
	 * and same scaled force) is dropped. Earlier duplicates and the reversed pair (b, a) are still
	 * added.
	 */
	public static void OnCollision(int objIndexa, int objIndexb, float f) {
		if (collisions.size() == 0) {
			Collision obj = new Collision();
			obj.objIndex1 = objIndexa;
			obj.objIndex2 = objIndexb;
			obj.force = f*10;
			collisions.add(obj);
			if (MainMenuScreen.showLogForce) {
				Log.i("-", "onCollision");
				Log.i("-", "index_a=" + String.valueOf(obj.objIndex1) + " type=" + String.valueOf(Box2d.level.physicalGameObjects.get(obj.objIndex1).getClass()) + "\n index_b=" + String.valueOf(obj.objIndex2) + " type=" + String.valueOf(Box2d.level.physicalGameObjects.get(obj.objIndex2).getClass()));
				Log.i("-", "force =" + String.valueOf(obj.force));
			}
		} else {
			if (collisions.get(collisions.size() - 1).objIndex1 != objIndexa || collisions.get(collisions.size() - 1).objIndex2 != objIndexb || collisions.get(collisions.size()-1).force!=(f*10)) {
				Collision obj = new Collision();
				obj.objIndex1 = objIndexa;
				obj.objIndex2 = objIndexb;
				obj.force = f*10;
				collisions.add(obj);
				if (MainMenuScreen.showLogForce) {
					Log.i("-", "onCollision");
					Log.i("-", "index_a=" + String.valueOf(obj.objIndex1) + " type=" + String.valueOf(Box2d.level.physicalGameObjects.get(obj.objIndex1).getClass()) + "\n index_b=" + String.valueOf(obj.objIndex2) + " type=" + String.valueOf(Box2d.level.physicalGameObjects.get(obj.objIndex2).getClass()));
					Log.i("-", "force =" + String.valueOf(obj.force));
				}
			}
		}
	}
}
