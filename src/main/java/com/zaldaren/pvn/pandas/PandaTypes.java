package com.zaldaren.pvn.pandas;


/**
 * Panda kinds; PANDATRIPLE splits into three PandaMini bodies.
 */
public enum PandaTypes {
    /**Обычная панда**/
    PANDANORMAL,
    PANDAACCELERATE,
    /**Умеет делиться на 3**/
    PANDATRIPLE,
    PANDAEXPLODE
}
