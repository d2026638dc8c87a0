/*
 * Records one level's name, button and XML resource ids, its open, complete and locked state, its
 * scores and medal, and its counts of pandas used and not used, ninjas and obstacles, with static
 * helpers that look up resource ids by name.
 */
package com.zaldaren.pvn;

import android.content.Context;

public class LevelCompleteStat {
	public String name;
	public int idButton;
	public int idXml;
	
	public Boolean isOpen;
	public Boolean isComplete;
	public int hightscore;
	
	public String medal;
	public int pandaUsed;
	public int pandaNotUsed;
	
	public int ninjas;
	
	public int obstacles;
	public long score;
		
	
	/**
	 * Delegates to the full constructor with locked set to false.
	 */
	public LevelCompleteStat (String name_, int idButton_, int idXml_, Boolean isOpen_, Boolean isComlete_, int hightscore_, String medal_,
							  int pandaUsed_, int pandaNotUsed_, int ninjas_, int obstacles_, long score_) { 
		this(name_, idButton_, idXml_, isOpen_, isComlete_, hightscore_, medal_, pandaUsed_, pandaNotUsed_, ninjas_, obstacles_, score_, false);
	}

	public LevelCompleteStat (String name_, int idButton_, int idXml_, Boolean isOpen_, Boolean isComlete_, int hightscore_, String medal_,
			  int pandaUsed_, int pandaNotUsed_, int ninjas_, int obstacles_, long score_, boolean locked_) {
		
	  	name = name_;
		idButton = idButton_;  
		idXml = idXml_;
	    
	  	isOpen = isOpen_;
	  	isComplete = isComlete_;
	  	hightscore = hightscore_;
	  	
	  	medal = medal_;
	  	pandaUsed = pandaUsed_;
	  	pandaNotUsed = pandaNotUsed_;
	  	
	  	ninjas = ninjas_;
	  	obstacles = obstacles_; 
	  	score = score_;
	  	locked = locked_;
                  
	}
                  
                  
	/**
	 * Resolves the name against the app's own package; Resources.getIdentifier returns 0 when no
	 * such id exists.
	 */
	public static int getIdFromName(Context context , String name){
		String package_name = context.getPackageName(); 

		int id=context.getResources().getIdentifier(name, "id", package_name); 

		return id;
	}

	public static int getXmlIdFromName(Context context , String name, String levelName){
		String package_name = context.getPackageName(); 

		// For example, name "level" with levelName "a1" looks up the xml resource "level_a1".
		String xml_name = name + "_" + levelName;
		int id=context.getResources().getIdentifier(xml_name, "xml", package_name); 

		return id;
	}
	
	public boolean locked;

}
