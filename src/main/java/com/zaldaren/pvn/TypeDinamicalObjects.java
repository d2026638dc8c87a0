/*
 * Kinds of game object; waiting pandas are tagged PANDA.
 */
package com.zaldaren.pvn;

public enum TypeDinamicalObjects {
	LANDSCAPE, PANDA, NINJAS, OBSTACLE
}
