/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldaren.pvn;

public class AdBanner {

}
