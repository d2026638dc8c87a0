package com.zaldaren.pvn;

/*
 * Класс хранящий информацию о коллизиях
 * В нем перечисляются тела, которые пересекаются
 * 
 */

public class Collision {
	int objIndex1;
	int objIndex2;
	/**
	 * This is the force as passed in, times 10.
	 */
	float force;

}
