package com.zaldaren.pvn;

/**
 * 
 * Contains the values for a given scenario of the games
 * 
 *
 */
public class Statistics {
	
	public String scenario;
	public long score;
	public int medalGold;
	public int medalSilver;
	public int medalBronze;
	public int pandaUsed;
	public int pandaNotUsed;
	public int ninjas;
	public int obstacles;
	
	public Statistics(String sc) {
		this(sc,0,0,0,0,0,0,0,0);
	}
	
	/**
	 * The arguments are not stored, so every field keeps Java's default of null or 0.
	 */
	public Statistics(String sc, long s, int mg, int ms, int mb, int pu,
							int pnu, int ns, int o)	{
		
	}
}
