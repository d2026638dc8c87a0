/*
 * Names the ninja kinds that Ninja.createNinja looks up by string.
 */
package com.zaldaren.pvn.ninjas;

public enum NinjaTypes {
	NINJANORMAL,
	NINJASTRONG,
	NINJAREINFORCED,
	NINJASMART;

}
