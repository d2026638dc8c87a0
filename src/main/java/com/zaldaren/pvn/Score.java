/*
 * Splits the level score and the high score into fixed five-digit arrays for drawing digit
 * bitmaps, and caches the widths of the label and digit textures. init must run after Textures are
 * loaded. update redoes the score digits only when Level.score changes.
 */
package com.zaldaren.pvn;

public class Score {
    private static long oldScore;
    public static int[] mHiscore;
    public static int[] mScore;
    public static int hiscoreWidth;
    public static int scoreWidth;
    public static int digitWidth;


    public final static int SCORE_ARRAY_SIZE = 5;
    public final static int HIGHSCORE_ARRAY_SIZE = 5;

    public static void init(){
        oldScore=0;
        mHiscore = new int[HIGHSCORE_ARRAY_SIZE];
        mScore = new int[SCORE_ARRAY_SIZE];
        hiscoreWidth=Textures.score[0].getWidth();
        scoreWidth=Textures.score[1].getWidth();
        digitWidth=Textures.digits[0].getWidth();
    }

    /**
     * Digits come out most significant first, so 4207 gives [0,4,2,0,7]. Larger values put the
     * excess into the first slot: 123456 gives 12, then 3, 4, 5, 6.
     */
    public static void setHighscoreArray(){
        long res = Level.highscore;
        for(int i=HIGHSCORE_ARRAY_SIZE; i>0;i--){
            mHiscore[HIGHSCORE_ARRAY_SIZE-i]=(int)(res/(Math.pow(10,i-1)));
            res = (long)(res-mHiscore[HIGHSCORE_ARRAY_SIZE-i]*Math.pow(10,i-1));
        }
    }

    public static void setScoreArray(){
        long res = Level.score;
        for(int i=SCORE_ARRAY_SIZE; i>0;i--){
            mScore[SCORE_ARRAY_SIZE-i]=(int)(res/(Math.pow(10,i-1)));
            res = (long)(res-mScore[SCORE_ARRAY_SIZE-i]*Math.pow(10,i-1));
        }
    }

    public static void update() {
        if(oldScore != Level.score) {
            setScoreArray();
            oldScore = Level.score;
        }
    }
}
