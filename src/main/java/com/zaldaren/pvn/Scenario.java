/*
 * Tracks progress through one group of levels: counts, total score, open and locked flags, and
 * per-level results in the level list. saveResult copies the outcome of the static Level fields
 * into the entry at GameParameters.indexCurrentLevel, and getIdFromName resolves an XML resource
 * id by name.
 */
package com.zaldaren.pvn;

import android.content.Context;

import java.util.ArrayList;

public class Scenario {
    public int id;
    public String name;
    public boolean isOpen;
    /**
     * None of the constructors fill this list, so it must be assigned before saveResult is called.
     */
    public ArrayList<LevelCompleteStat> level;
    public int countLevels;
    public int totalScore;
    public int levelsComplete;
    public boolean locked;

    public Scenario(int id, String name, boolean isOpen, int countLevels, int totalScore, int levelsComplete) {
        this(id, name, isOpen, countLevels, totalScore, levelsComplete, false);
    }

    public Scenario(int id, String name, boolean isOpen, int countLevels, int totalScore, int levelsComplete, boolean locked) {
        this.id = id;
        this.name = name;
        this.isOpen = isOpen;
        this.countLevels = countLevels;
        this.totalScore = totalScore;
        this.levelsComplete = levelsComplete;
        this.locked = locked;
    }
    /**
     * This constructor sets only the name and the level count; id, flags and scores keep Java
     * defaults.
     */
    public Scenario(String Name, int countTasks, String LevelScore ) {
        this.name = Name;
        this.countLevels = countTasks;

    }

    /**
     * Medals never downgrade. Gold overwrites anything, silver replaces only a non-gold medal, and
     * bronze only an empty-tier one. With silver 2000, a score of 2500 on a level already at
     * "gold" keeps gold. medal must be non-null here.
     */
    public void saveResult() {
        int i = GameParameters.indexCurrentLevel;
            if (Level.highscore < Level.score)
                level.get(i).hightscore = Level.score;
            if (Level.score >= Level.gold)
                level.get(i).medal = "gold";
            else if (Level.score >= Level.silver) {
                if (!level.get(i).medal.equals("gold"))
                    level.get(i).medal = "silver";
            } else if (Level.score >= Level.bronze) {
                if (!level.get(i).medal.equals("gold") && !level.get(i).medal.equals("silver"))
                    level.get(i).medal = "bronze";
            }
            if (i < level.size()) {
                if (Level.onWin) {
                    // Checking isComplete first means a level counts toward levelsComplete only
                    // once.
                    if (!level.get(i).isComplete)
                        levelsComplete++;
                    level.get(i).isComplete = true;
                }
                // The next level is opened whenever the current one is not the last, whether or
                // not Level.onWin is set.
                if (i < level.size()-1)
                    level.get(i+1).isOpen = true;
            }
    }

    public void openScenario() {

    }
    public static int getIdFromName(Context ctx, String name){
        String package_name =ctx.getPackageName();
        // getIdentifier returns 0 when no XML resource has that name.
        int xml_id = ctx.getResources().getIdentifier(name, "xml", package_name);
        return xml_id;
    }
}
