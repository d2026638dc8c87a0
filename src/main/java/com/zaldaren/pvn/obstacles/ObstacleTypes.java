/*
 * Lists the material kinds stored in an obstacle's type field.
 */
package com.zaldaren.pvn.obstacles;

public enum ObstacleTypes {

	WOOD,BRICK,GLASS,STONE, RUBBER,CLAY, METAL, BOX;
}
